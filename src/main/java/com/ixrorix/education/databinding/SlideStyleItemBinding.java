/*
 * Binds the slide_style_item layout: a ConstraintLayout root with one ImageView, ivStyle. inflate
 * builds the view, attaches it if asked, then calls bind. bind looks up ivStyle and either returns
 * a binding holding it or throws a NullPointerException naming the ID. The binding is a plain
 * holder of these two references.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class SlideStyleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivStyle;

  private SlideStyleItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivStyle) {
    this.rootView = rootView;
    this.ivStyle = ivStyle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root the parent's layout params but
    // leaves it unattached, so the caller adds it.
    View root = inflater.inflate(R.layout.slide_style_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideStyleItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, the only failure path reports R.id.ivStyle.
    missingId: {
      id = R.id.ivStyle;
      ImageView ivStyle = rootView.findViewById(id);
      if (ivStyle == null) {
        break missingId;
      }

      return new SlideStyleItemBinding((ConstraintLayout) rootView, ivStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
