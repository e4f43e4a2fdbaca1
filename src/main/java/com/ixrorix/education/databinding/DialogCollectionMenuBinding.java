/*
 * Binds the dialog_collection_menu layout, whose only required child is the manageGroup text view
 * under a LinearLayout root. inflate builds the view tree and passes it to bind. bind checks for
 * that one child and either constructs the binding or throws with the missing ID's resource name.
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

public final class DialogCollectionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView manageGroup;

  private DialogCollectionMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView manageGroup) {
    this.rootView = rootView;
    this.manageGroup = manageGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCollectionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCollectionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, so bind can cast it to LinearLayout.
    // Attachment happens below by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_collection_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCollectionMenuBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block; the null check throws directly.
    int id = R.id.manageGroup;
    TextView manageGroup = rootView.findViewById(id);
    if (manageGroup == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new DialogCollectionMenuBinding((LinearLayout) rootView, manageGroup);
  }
}
