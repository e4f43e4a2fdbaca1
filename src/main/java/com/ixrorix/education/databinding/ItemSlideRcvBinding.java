/*
 * Holds the LinearLayout root of item_slide_rcv and its SlideView child with id llSlideParent.
 * Both inflate overloads end in bind. bind requires that child and throws a NullPointerException
 * naming the id when it is missing.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.view.slide.SlideView;

public final class ItemSlideRcvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlideView llSlideParent;

  private ItemSlideRcvBinding(@NonNull LinearLayout rootView, @NonNull SlideView llSlideParent) {
    this.rootView = rootView;
    this.llSlideParent = llSlideParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSlideRcvBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false attach leave the root detached, and its XML layout parameters are
    // not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSlideRcvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes bind receive the layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_slide_rcv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlideRcvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llSlideParent;
      // findViewById is generic, so a view with this id that is not a SlideView fails at this
      // assignment with a ClassCastException.
      SlideView llSlideParent = rootView.findViewById(id);
      if (llSlideParent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ItemSlideRcvBinding((LinearLayout) rootView, llSlideParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
