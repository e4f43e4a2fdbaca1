/*
 * Holds direct references to the views of the fragment_pronunc layout, so callers can reach them
 * without repeated lookups. Either inflate overload builds the layout and passes its root to bind.
 * bind finds each of seventeen child views by id, checks that it is present and hands them all to
 * the private constructor. bind can also be used on a view tree inflated elsewhere. A binding
 * exists only when every view was found, so all public fields stay non-null for its whole life,
 * and the root must be a NestedScrollView or the cast in bind throws ClassCastException.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentPronuncBinding implements ViewBinding {
  /**
   * The root of the inflated layout, kept private and exposed only through getRoot; it is the same
   * object that bind received, only cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView contentExercises;

  @NonNull
  public final TextView fluencyScore;

  @NonNull
  public final TextView integrityScore;

  @NonNull
  public final LinearLayout layoutAudio;

  @NonNull
  public final LinearLayout layoutRecord;

  @NonNull
  public final ImageView playAudio;

  @NonNull
  public final ImageView playRecord;

  @NonNull
  public final TextView pronunciationScore;

  @NonNull
  public final ImageView recordControl;

  @NonNull
  public final TextView recordingInform;

  @NonNull
  public final TextView scoreComment;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final TextView sentenceguide;

  @NonNull
  public final ImageView showHideSentence;

  @NonNull
  public final TextView totalScore;

  @NonNull
  public final RecyclerView wordList;

  @NonNull
  public final LinearLayout wordsScoreLayout;

  private FragmentPronuncBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView contentExercises, @NonNull TextView fluencyScore,
      @NonNull TextView integrityScore, @NonNull LinearLayout layoutAudio,
      @NonNull LinearLayout layoutRecord, @NonNull ImageView playAudio,
      @NonNull ImageView playRecord, @NonNull TextView pronunciationScore,
      @NonNull ImageView recordControl, @NonNull TextView recordingInform,
      @NonNull TextView scoreComment, @NonNull LinearLayout scoreLayout,
      @NonNull TextView sentenceguide, @NonNull ImageView showHideSentence,
      @NonNull TextView totalScore, @NonNull RecyclerView wordList,
      @NonNull LinearLayout wordsScoreLayout) {
    this.rootView = rootView;
    this.contentExercises = contentExercises;
    this.fluencyScore = fluencyScore;
    this.integrityScore = integrityScore;
    this.layoutAudio = layoutAudio;
    this.layoutRecord = layoutRecord;
    this.playAudio = playAudio;
    this.playRecord = playRecord;
    this.pronunciationScore = pronunciationScore;
    this.recordControl = recordControl;
    this.recordingInform = recordingInform;
    this.scoreComment = scoreComment;
    this.scoreLayout = scoreLayout;
    this.sentenceguide = sentenceguide;
    this.showHideSentence = showHideSentence;
    this.totalScore = totalScore;
    this.wordList = wordList;
    this.wordsScoreLayout = wordsScoreLayout;
  }

  /**
   * Narrows ViewBinding's return type to NestedScrollView, so callers get the concrete root
   * without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentPronuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPronuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so that the root's layout params are built for that container, but always
    // passes false for attaching. With true, LayoutInflater would return the parent rather than
    // the inflated root, and bind needs the root itself. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_pronunc, parent, false);
    // When attachToParent is true, parent must not be null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPronuncBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming exactly the
    // view that failed. Lookups run in a fixed order and stop at the first miss, so later views
    // are neither checked nor reported. findViewById searches rootView and its descendants, and
    // each cast throws ClassCastException if a view with that id exists but has another type.
    missingId: {
      id = R.id.content_exercises;
      TextView contentExercises = (TextView) rootView.findViewById(id);
      if (contentExercises == null) {
        break missingId;
      }

      id = R.id.fluency_score;
      TextView fluencyScore = (TextView) rootView.findViewById(id);
      if (fluencyScore == null) {
        break missingId;
      }

      id = R.id.integrity_score;
      TextView integrityScore = (TextView) rootView.findViewById(id);
      if (integrityScore == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      LinearLayout layoutAudio = (LinearLayout) rootView.findViewById(id);
      if (layoutAudio == null) {
        break missingId;
      }

      id = R.id.layout_record;
      LinearLayout layoutRecord = (LinearLayout) rootView.findViewById(id);
      if (layoutRecord == null) {
        break missingId;
      }

      id = R.id.playAudio;
      ImageView playAudio = (ImageView) rootView.findViewById(id);
      if (playAudio == null) {
        break missingId;
      }

      id = R.id.playRecord;
      ImageView playRecord = (ImageView) rootView.findViewById(id);
      if (playRecord == null) {
        break missingId;
      }

      id = R.id.pronunciation_score;
      TextView pronunciationScore = (TextView) rootView.findViewById(id);
      if (pronunciationScore == null) {
        break missingId;
      }

      id = R.id.recordControl;
      ImageView recordControl = (ImageView) rootView.findViewById(id);
      if (recordControl == null) {
        break missingId;
      }

      id = R.id.recordingInform;
      TextView recordingInform = (TextView) rootView.findViewById(id);
      if (recordingInform == null) {
        break missingId;
      }

      id = R.id.score_comment;
      TextView scoreComment = (TextView) rootView.findViewById(id);
      if (scoreComment == null) {
        break missingId;
      }

      id = R.id.score_layout;
      LinearLayout scoreLayout = (LinearLayout) rootView.findViewById(id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.sentenceguide;
      TextView sentenceguide = (TextView) rootView.findViewById(id);
      if (sentenceguide == null) {
        break missingId;
      }

      id = R.id.show_hide_sentence;
      ImageView showHideSentence = (ImageView) rootView.findViewById(id);
      if (showHideSentence == null) {
        break missingId;
      }

      id = R.id.total_score;
      TextView totalScore = (TextView) rootView.findViewById(id);
      if (totalScore == null) {
        break missingId;
      }

      id = R.id.wordList;
      RecyclerView wordList = (RecyclerView) rootView.findViewById(id);
      if (wordList == null) {
        break missingId;
      }

      id = R.id.words_score_layout;
      LinearLayout wordsScoreLayout = (LinearLayout) rootView.findViewById(id);
      if (wordsScoreLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded.
      return new FragmentPronuncBinding((NestedScrollView) rootView, contentExercises, fluencyScore,
          integrityScore, layoutAudio, layoutRecord, playAudio, playRecord, pronunciationScore,
          recordControl, recordingInform, scoreComment, scoreLayout, sentenceguide,
          showHideSentence, totalScore, wordList, wordsScoreLayout);
    }
    // Turns the numeric id into its resource name. For example, if fluency_score is absent, id
    // still holds R.id.fluency_score and the message ends with a name of the form
    // package:id/fluency_score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
