/*
 * Binds the item_motto_new layout: a CardView root with a LinearLayout named box and two
 * TextViews, sentenceT and sourceT. Each inflate overload passes its inflated root to bind, which
 * finds the three children in order and throws with the first missing ID's name instead of
 * returning a partial binding.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemMottoNewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout box;

  @NonNull
  public final TextView sentenceT;

  @NonNull
  public final TextView sourceT;

  private ItemMottoNewBinding(@NonNull CardView rootView, @NonNull LinearLayout box,
      @NonNull TextView sentenceT, @NonNull TextView sourceT) {
    this.rootView = rootView;
    this.box = box;
    this.sentenceT = sentenceT;
    this.sourceT = sourceT;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMottoNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMottoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_motto_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMottoNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // box is searched from the root like the TextViews; findViewById does not require sentenceT
      // or sourceT to sit inside box.
      id = R.id.box;
      LinearLayout box = rootView.findViewById(id);
      if (box == null) {
        break missingId;
      }

      id = R.id.sentenceT;
      TextView sentenceT = rootView.findViewById(id);
      if (sentenceT == null) {
        break missingId;
      }

      id = R.id.sourceT;
      TextView sourceT = rootView.findViewById(id);
      if (sourceT == null) {
        break missingId;
      }

      return new ItemMottoNewBinding((CardView) rootView, box, sentenceT, sourceT);
    }
    // For example, with box and sentenceT present but sourceT missing, the ID held here is the one
    // for sourceT.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
