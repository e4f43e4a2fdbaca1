/*
 * Wraps the fragment_login layout and exposes two EditText views, two TextInputLayout containers
 * and a TextView as typed final fields. inflate creates the tree from the layout and calls bind.
 * bind looks up the five children by id in field order and returns a binding only when all are
 * present; otherwise it throws with the resource name of the first missing id. getRoot gives the
 * ConstraintLayout to install as the fragment's view.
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

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * 姓名
   */
  @NonNull
  public final EditText etName;

  /**
   * 输入框
   */
  @NonNull
  public final EditText etPassword;

  /**
   * 输入框
   */
  @NonNull
  public final TextInputLayout tilPassword;

  /**
   * 输入框
   */
  @NonNull
  public final TextInputLayout tilUsername;

  /**
   * 登录
   */
  @NonNull
  public final TextView tvLogin;

  @NonNull
  private final ConstraintLayout rootView;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etName,
      @NonNull EditText etPassword, @NonNull TextInputLayout tilPassword,
      @NonNull TextInputLayout tilUsername, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.etName = etName;
    this.etPassword = etPassword;
    this.tilPassword = tilPassword;
    this.tilUsername = tilUsername;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // Adding the view here, after an unattached inflation, keeps the view handed to bind as the
    // layout root; had the inflater attached it, inflate would have returned the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id into id before the null check, so a break leaves id pointing at
    // the absent view. Because the checks run in order, only the first missing view is reported.
    missingId: {
      id = R.id.etName;
      // findViewById searches rootView and its descendants. The result type is taken from the
      // local variable, so a view with this id but another class throws ClassCastException.
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = rootView.findViewById(id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tilUsername;
      TextInputLayout tilUsername = rootView.findViewById(id);
      if (tilUsername == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      return new FragmentLoginBinding((ConstraintLayout) rootView, etName, etPassword, tilPassword,
          tilUsername, tvLogin);
    }
    // Example: if tilUsername were absent, the three earlier lookups succeed, id holds
    // R.id.tilUsername, and the message ends with id/tilUsername.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
