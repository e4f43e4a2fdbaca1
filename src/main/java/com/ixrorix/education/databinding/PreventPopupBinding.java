/*
 * Binds the prevent_popup layout: a FrameLayout root holding a close ImageButton, an icon
 * ImageView and a loading TextView. inflate creates the tree, adds it to a parent if asked, and
 * then calls bind. bind finds the three children by ID and fails with the missing ID's name if one
 * is absent. The returned object only stores references; it sets no listeners or content.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class PreventPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ImageView iconPopup;

  @NonNull
  public final TextView textViewLoading;

  private PreventPopupBinding(@NonNull FrameLayout rootView, @NonNull ImageButton close,
      @NonNull ImageView iconPopup, @NonNull TextView textViewLoading) {
    this.rootView = rootView;
    this.close = close;
    this.iconPopup = iconPopup;
    this.textViewLoading = textViewLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreventPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreventPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // then casts to FrameLayout.
    View root = inflater.inflate(R.layout.prevent_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreventPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If close is missing, the break happens with id still equal to R.id.close, so that name goes
    // into the exception. The later IDs are never looked up.
    missingId: {
      id = R.id.close;
      ImageButton close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icon_popup;
      ImageView iconPopup = rootView.findViewById(id);
      if (iconPopup == null) {
        break missingId;
      }

      id = R.id.textViewLoading;
      TextView textViewLoading = rootView.findViewById(id);
      if (textViewLoading == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, after all the
      // children have been found.
      return new PreventPopupBinding((FrameLayout) rootView, close, iconPopup, textViewLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
