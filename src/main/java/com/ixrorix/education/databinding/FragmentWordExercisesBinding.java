/*
 * Holds typed references to the thirteen named views of the fragment_word_exercises layout under a
 * RelativeLayout root. Both inflate overloads inflate that layout and pass its root to bind. bind
 * finds each id in alphabetical order of the fields and stops with a NullPointerException naming
 * the first id it cannot find. Otherwise bind passes the views positionally to the private
 * constructor. All fields are final and non-null once bind returns.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ixrorix.education.R;

public final class FragmentWordExercisesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button checkanswer;

  /**
   * A FlexboxLayout, while flexLayout below is a LinearLayout despite its name; each field takes
   * its type from the view under its id, not from the name.
   */
  @NonNull
  public final FlexboxLayout fillLayout;

  @NonNull
  public final LinearLayout flexLayout;

  @NonNull
  public final ImageView ivCheck;

  /**
   * Like options below, this is found separately; a layout holding both a FlexboxLayout and a
   * RecyclerView needs both ids present, or bind fails.
   */
  @NonNull
  public final FlexboxLayout optionlayout;

  @NonNull
  public final RecyclerView options;

  @NonNull
  public final ImageView playAudio;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView suggestion;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final TextView transTitle;

  /**
   * Eleven of these thirteen parameters share their type with at least one other (five TextViews,
   * three ImageViews, two FlexboxLayouts, two LinearLayouts), so the call in bind must keep this
   * exact order.
   */
  private FragmentWordExercisesBinding(@NonNull RelativeLayout rootView,
      @NonNull Button checkanswer, @NonNull FlexboxLayout fillLayout,
      @NonNull LinearLayout flexLayout, @NonNull ImageView ivCheck,
      @NonNull FlexboxLayout optionlayout, @NonNull RecyclerView options,
      @NonNull ImageView playAudio, @NonNull LinearLayout resultLayout,
      @NonNull TextView subTitle, @NonNull TextView suggestion, @NonNull TextView title,
      @NonNull ImageView titleImage, @NonNull TextView transTitle) {
    this.rootView = rootView;
    this.checkanswer = checkanswer;
    this.fillLayout = fillLayout;
    this.flexLayout = flexLayout;
    this.ivCheck = ivCheck;
    this.optionlayout = optionlayout;
    this.options = options;
    this.playAudio = playAudio;
    this.resultLayout = resultLayout;
    this.subTitle = subTitle;
    this.suggestion = suggestion;
    this.title = title;
    this.titleImage = titleImage;
    this.transTitle = transTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordExercisesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back unattached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as this layout's root; attaching, if requested, is done by
    // addView below.
    View root = inflater.inflate(R.layout.fragment_word_exercises, parent, false);
    // A true attachToParent with a null parent throws from addView, so callers must pass a parent
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordExercisesBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.checkanswer;
      Button checkanswer = rootView.findViewById(id);
      if (checkanswer == null) {
        break missingId;
      }

      id = R.id.fillLayout;
      FlexboxLayout fillLayout = rootView.findViewById(id);
      if (fillLayout == null) {
        break missingId;
      }

      id = R.id.flexLayout;
      LinearLayout flexLayout = rootView.findViewById(id);
      if (flexLayout == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.optionlayout;
      FlexboxLayout optionlayout = rootView.findViewById(id);
      if (optionlayout == null) {
        break missingId;
      }

      id = R.id.options;
      RecyclerView options = rootView.findViewById(id);
      if (options == null) {
        break missingId;
      }

      id = R.id.playAudio;
      ImageView playAudio = rootView.findViewById(id);
      if (playAudio == null) {
        break missingId;
      }

      id = R.id.resultLayout;
      LinearLayout resultLayout = rootView.findViewById(id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.suggestion;
      TextView suggestion = rootView.findViewById(id);
      if (suggestion == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleImage;
      ImageView titleImage = rootView.findViewById(id);
      if (titleImage == null) {
        break missingId;
      }

      // The field is transTitle, but the id it is looked up by is trans_title.
      id = R.id.trans_title;
      TextView transTitle = rootView.findViewById(id);
      if (transTitle == null) {
        break missingId;
      }

      // The cast needs the passed view to be a RelativeLayout; a ConstraintLayout root, as the
      // other screens use, would fail here.
      return new FragmentWordExercisesBinding((RelativeLayout) rootView, checkanswer, fillLayout,
          flexLayout, ivCheck, optionlayout, options, playAudio, resultLayout, subTitle, suggestion,
          title, titleImage, transTitle);
    }
    // Only reached after a break, when id still names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
