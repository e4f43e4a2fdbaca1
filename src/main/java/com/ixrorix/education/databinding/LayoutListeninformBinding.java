/*
 * Binds the listen-inform layout: a LinearLayout with cancel and start text views and a checkbox
 * with ID noinform. inflate builds the view tree and passes its root to bind. bind finds the three
 * children by ID in the order cancel, noinform, start, and throws naming the first one it cannot
 * find, so a returned binding holds all three views.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class LayoutListeninformBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Typed as AppCompatCheckBox, so the view with ID noinform must be that class or a subclass;
   * otherwise the assignment from the generic findViewById throws ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox noinform;

  @NonNull
  public final TextView start;

  private LayoutListeninformBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull AppCompatCheckBox noinform, @NonNull TextView start) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.noinform = noinform;
    this.start = start;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListeninformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListeninformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching is left to the check that
    // follows, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_listeninform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListeninformBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.noinform;
      AppCompatCheckBox noinform = rootView.findViewById(id);
      if (noinform == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      // The root cast assumes the layout's outer element is a LinearLayout; any other class throws
      // ClassCastException.
      return new LayoutListeninformBinding((LinearLayout) rootView, cancel, noinform, start);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
