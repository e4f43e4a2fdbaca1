/*
 * Binds a layout with a FrameLayout root that holds one required TextView with id menuText.
 * inflate builds the tree and delegates to bind, which looks the child up under the root. If the
 * child is missing, bind throws a NullPointerException that names the id. Otherwise it stores root
 * and child for callers.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

/**
 * A view binding for {@code R.layout.item_four_menu}.
 * <p>
 * Use {@code ItemFourMenuBinding.inflate(getLayoutInflater())} as a shortcut
 * to create an instance of this class.
 * </p>
 */
public final class ItemFourMenuBinding implements ViewBinding {
  /**
   * {@code R.layout.item_four_menu}
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set only from a successful lookup in bind, so it is never null on a built binding.
   */
  @NonNull
  public final TextView menuText;

  private ItemFourMenuBinding(@NonNull FrameLayout rootView, @NonNull TextView menuText) {
    this.rootView = rootView;
    this.menuText = menuText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFourMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout params fall back to the layout's defaults and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFourMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the explicit addView below alone decides attachment; a
    // true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.item_four_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFourMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit to the error path. id holds the id that was just tried, so
    // the message names the view that was missing.
    missingId: {
      id = R.id.menuText;
      TextView menuText = rootView.findViewById(id);
      if (menuText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new ItemFourMenuBinding((FrameLayout) rootView, menuText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
