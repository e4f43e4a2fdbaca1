/*
 * Binds a layout that exposes only its LinearLayout root and no child views. inflate builds the
 * tree and passes the root to bind. bind rejects a null root and casts it to LinearLayout.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

/**
 * A view binding for {@code R.layout.item_learned_fourword}.
 * <p>
 * Use {@code ItemLearnedFourwordBinding.inflate(getLayoutInflater())} as a shortcut
 * to create an instance of this class.
 * </p>
 */
public final class ItemLearnedFourwordBinding implements ViewBinding {
  /**
   * {@code R.layout.item_learned_fourword}
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private; instances come only from bind after the null check and cast.
   */
  private ItemLearnedFourwordBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLearnedFourwordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLearnedFourwordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent's layout params but attaches only through the explicit step below.
    View root = inflater.inflate(R.layout.item_learned_fourword, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLearnedFourwordBinding bind(@NonNull View rootView) {
    // There is no child lookup to fail first, so this check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the layout root is not a LinearLayout.
    return new ItemLearnedFourwordBinding((LinearLayout) rootView);
  }
}
