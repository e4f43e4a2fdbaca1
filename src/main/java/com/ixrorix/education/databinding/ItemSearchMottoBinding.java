/*
 * Holds the item_search_motto layout: a CardView root with a cover image and labels for a sentence
 * and its source. Inflation ends in bind, which looks up coverAbout, sentence and source in that
 * order. bind returns a holder only when all three exist and otherwise throws with the first
 * missing ID's resource name.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemSearchMottoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView coverAbout;

  @NonNull
  public final TextView sentence;

  @NonNull
  public final TextView source;

  private ItemSearchMottoBinding(@NonNull CardView rootView, @NonNull ImageView coverAbout,
      @NonNull TextView sentence, @NonNull TextView source) {
    this.rootView = rootView;
    this.coverAbout = coverAbout;
    this.sentence = sentence;
    this.source = source;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMottoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMottoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives layout parameters without attaching; attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_search_motto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMottoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break carries the first missing ID;
    // for example, with sentence and source both absent, only sentence is named.
    missingId: {
      id = R.id.coverAbout;
      ImageView coverAbout = rootView.findViewById(id);
      if (coverAbout == null) {
        break missingId;
      }

      id = R.id.sentence;
      TextView sentence = rootView.findViewById(id);
      if (sentence == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      // A root that is not a CardView fails this cast with ClassCastException even when all three
      // children were found.
      return new ItemSearchMottoBinding((CardView) rootView, coverAbout, sentence, source);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
