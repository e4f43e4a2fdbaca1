/*
 * Binds the collect_input_tag layout, a ConstraintLayout root holding one EditText exposed as
 * collectInputEt. Both inflate overloads finish in bind, which looks the field up by the
 * collect_input_et id.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class CollectInputTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText collectInputEt;

  private CollectInputTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText collectInputEt) {
    this.rootView = rootView;
    this.collectInputEt = collectInputEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectInputTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectInputTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collect_input_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectInputTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id uses underscores while the field uses camel case. If the id is renamed in
      // the layout, this R.id reference must change with it, or the class will not compile.
      id = R.id.collect_input_et;
      EditText collectInputEt = (EditText) rootView.findViewById(id);
      if (collectInputEt == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. collectInputEt is the same EditText instance that
      // sits in the tree, so reading its text gives the current contents of that field.
      return new CollectInputTagBinding((ConstraintLayout) rootView, collectInputEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
