/*
 * Wraps the ppw_edit_map_menu layout, a ConstraintLayout holding one required TextView,
 * tvCreateImages. inflate produces the root and passes it to bind. bind either returns a binding
 * that holds both views or throws a NullPointerException whose message names the missing id.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draneto.mindereditor.R;

public final class PpwEditMapMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required child; bind fails rather than leave it null.
   */
  @NonNull
  public final TextView tvCreateImages;

  private PpwEditMapMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCreateImages) {
    this.rootView = rootView;
    this.tvCreateImages = tvCreateImages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PpwEditMapMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; callers that need it inside a container must add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PpwEditMapMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent supplies layout params without attaching; the explicit addView
    // then attaches, so attachToParent true needs a real parent.
    View root = inflater.inflate(R.layout.ppw_edit_map_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PpwEditMapMenuBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tvCreateImages;
      TextView tvCreateImages = (TextView) rootView.findViewById(id);
      if (tvCreateImages == null) {
        break missingId;
      }

      return new PpwEditMapMenuBinding((ConstraintLayout) rootView, tvCreateImages);
    }
    // Only reached by break, when tvCreateImages was absent; getResourceName renders its id as
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
