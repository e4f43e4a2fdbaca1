/*
 * Binds the slide_style_dialog layout: a LinearLayout root holding a RecyclerView and a TextView.
 * inflate creates the views and hands the root to bind. bind requires both children and otherwise
 * throws with the missing ID's resource name. The binding does not set up the RecyclerView, so a
 * caller still has to give it a layout manager and an adapter before it shows items.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class SlideStyleDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvSlideStyle;

  @NonNull
  public final TextView textView39;

  private SlideStyleDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvSlideStyle, @NonNull TextView textView39) {
    this.rootView = rootView;
    this.rcvSlideStyle = rcvSlideStyle;
    this.textView39 = textView39;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideStyleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideStyleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so bind receives the layout root itself. That root must be a
    // LinearLayout for the cast in bind to succeed.
    View root = inflater.inflate(R.layout.slide_style_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideStyleDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // rcvSlideStyle is checked before textView39. If both are missing, only rcvSlideStyle is
    // reported.
    missingId: {
      id = R.id.rcvSlideStyle;
      RecyclerView rcvSlideStyle = rootView.findViewById(id);
      if (rcvSlideStyle == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = rootView.findViewById(id);
      if (textView39 == null) {
        break missingId;
      }

      return new SlideStyleDialogBinding((LinearLayout) rootView, rcvSlideStyle, textView39);
    }
    // getResourceName yields the package-qualified name of the ID that stopped the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
