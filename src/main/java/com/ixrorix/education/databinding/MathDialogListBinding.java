/*
 * Binds the math_dialog_list layout, whose LinearLayout root holds one RecyclerView. inflate
 * creates the tree and bind looks the list up, so a returned object never has a null field.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class MathDialogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerlist;

  /**
   * Private, so bind is the only way to get an instance, and only after the lookup has succeeded.
   */
  private MathDialogListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerlist) {
    this.rootView = rootView;
    this.recyclerlist = recyclerlist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MathDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MathDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below rather than by the inflater, so bind receives the layout root that
    // it casts to LinearLayout.
    View root = inflater.inflate(R.layout.math_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MathDialogListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If recyclerlist is absent, the break leaves id at this value and the thrown message names
      // it.
      id = R.id.recyclerlist;
      RecyclerView recyclerlist = rootView.findViewById(id);
      if (recyclerlist == null) {
        break missingId;
      }

      return new MathDialogListBinding((LinearLayout) rootView, recyclerlist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
