/*
 * Gives typed access to the views of the fragment_register layout: three EditText fields, three
 * TextInputLayout wrappers and one TextView. inflate creates the layout and delegates to bind.
 * bind looks up each view by id under the root and fails on the first one that is absent;
 * otherwise it builds the binding through the private constructor, so every public field is
 * non-null. The layout root must be a ConstraintLayout for the final cast in bind to succeed.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.ixrorix.education.R;

public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etEnsurePassword;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextInputLayout tilEnsurePassword;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilUsername;

  @NonNull
  public final TextView tvRegister;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private FragmentRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etEnsurePassword, @NonNull EditText etName, @NonNull EditText etPassword,
      @NonNull TextInputLayout tilEnsurePassword, @NonNull TextInputLayout tilPassword,
      @NonNull TextInputLayout tilUsername, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.etEnsurePassword = etEnsurePassword;
    this.etName = etName;
    this.etPassword = etPassword;
    this.tilEnsurePassword = tilEnsurePassword;
    this.tilPassword = tilPassword;
    this.tilUsername = tilUsername;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, because passing true would make inflate
    // return the parent instead of the new root that bind must receive. parent still supplies
    // layout params. Attaching happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it on the first view not found. For example,
    // with etName missing it holds R.id.etName, and etPassword and the later views are not looked
    // up at all. A view found under an id but of another class makes its cast throw
    // ClassCastException instead.
    missingId: {
      id = R.id.etEnsurePassword;
      EditText etEnsurePassword = (EditText) rootView.findViewById(id);
      if (etEnsurePassword == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = (EditText) rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = (EditText) rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tilEnsurePassword;
      TextInputLayout tilEnsurePassword = (TextInputLayout) rootView.findViewById(id);
      if (tilEnsurePassword == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = (TextInputLayout) rootView.findViewById(id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tilUsername;
      TextInputLayout tilUsername = (TextInputLayout) rootView.findViewById(id);
      if (tilUsername == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = (TextView) rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      return new FragmentRegisterBinding((ConstraintLayout) rootView, etEnsurePassword, etName,
          etPassword, tilEnsurePassword, tilPassword, tilUsername, tvRegister);
    }
    // getResourceName turns the stored id into a readable name such as package:id/etName for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
