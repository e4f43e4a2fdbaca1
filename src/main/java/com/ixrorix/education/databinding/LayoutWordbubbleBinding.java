/*
 * Binds the word-bubble layout, a LinearLayout with a word, its phonetic and translation text
 * views, and a play container. inflate creates the tree and hands the root to bind. bind finds the
 * four children by ID in the order phonetic, play, translation, word, and throws naming the first
 * one absent, so a returned binding holds all four views.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class LayoutWordbubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phonetic;

  /**
   * A LinearLayout rather than a button, so the view with ID play must be that class or a
   * subclass, or the lookup throws ClassCastException.
   */
  @NonNull
  public final LinearLayout play;

  @NonNull
  public final TextView translation;

  @NonNull
  public final TextView word;

  private LayoutWordbubbleBinding(@NonNull LinearLayout rootView, @NonNull TextView phonetic,
      @NonNull LinearLayout play, @NonNull TextView translation, @NonNull TextView word) {
    this.rootView = rootView;
    this.phonetic = phonetic;
    this.play = play;
    this.translation = translation;
    this.word = word;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWordbubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWordbubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the root goes to bind; a true attachToParent then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.layout_wordbubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWordbubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.phonetic;
      TextView phonetic = rootView.findViewById(id);
      if (phonetic == null) {
        break missingId;
      }

      id = R.id.play;
      LinearLayout play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.translation;
      TextView translation = rootView.findViewById(id);
      if (translation == null) {
        break missingId;
      }

      id = R.id.word;
      TextView word = rootView.findViewById(id);
      if (word == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new LayoutWordbubbleBinding((LinearLayout) rootView, phonetic, play, translation,
          word);
    }
    // id holds the failed lookup's ID. For example, if only word is missing, the three earlier
    // lookups passed and the message names word.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
