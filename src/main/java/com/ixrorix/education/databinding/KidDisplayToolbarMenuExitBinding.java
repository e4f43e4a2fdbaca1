/*
 * Binds the kid_display_toolbar_menu_exit layout: a LinearLayout root holding an ImageView
 * imageView4 and a TextView textView. bind looks up the two children and treats the root itself as
 * llExitParent, so getRoot and that field return the same object. A missing child is reported by
 * id in a NullPointerException.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class KidDisplayToolbarMenuExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView4;

  /**
   * Not a separate child: bind fills it from the root view, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout llExitParent;

  @NonNull
  public final TextView textView;

  private KidDisplayToolbarMenuExitBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView4, @NonNull LinearLayout llExitParent,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.llExitParent = llExitParent;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidDisplayToolbarMenuExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KidDisplayToolbarMenuExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching follows the flag, which needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.kid_display_toolbar_menu_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidDisplayToolbarMenuExitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in order, imageView4 and then textView. A break leaves id on the one that
    // failed, so the message names that view.
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      // No lookup is needed, because the root carries the llExitParent id itself. The cast throws
      // ClassCastException if the root is not a LinearLayout, and id is left unchanged here.
      LinearLayout llExitParent = (LinearLayout) rootView;

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as llExitParent, so both fields refer to
      // one view.
      return new KidDisplayToolbarMenuExitBinding((LinearLayout) rootView, imageView4,
          llExitParent, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
