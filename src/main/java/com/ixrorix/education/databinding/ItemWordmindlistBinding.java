/*
 * Binds the item_wordmindlist layout to typed view references. Either inflate method loads the
 * layout and passes its root to bind, which finds the ImageView img_mind and the TextView
 * title_mind under that root and wraps them, with the root, in an instance whose fields never
 * change. The root must be a RelativeLayout. A missing child id ends in a NullPointerException
 * that names the id.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemWordmindlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgMind;

  @NonNull
  public final TextView titleMind;

  private ItemWordmindlistBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgMind,
      @NonNull TextView titleMind) {
    this.rootView = rootView;
    this.imgMind = imgMind;
    this.titleMind = titleMind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordmindlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordmindlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params that match the parent's type, while false
    // stops the inflater from attaching it. Attaching happens just below, and only when asked for;
    // with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_wordmindlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordmindlistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being looked up, so a break leaves it on the first view not found.
    // For example, if img_mind is found and title_mind is not, the exception names title_mind.
    missingId: {
      id = R.id.img_mind;
      ImageView imgMind = rootView.findViewById(id);
      if (imgMind == null) {
        break missingId;
      }

      id = R.id.title_mind;
      TextView titleMind = rootView.findViewById(id);
      if (titleMind == null) {
        break missingId;
      }

      // Reached only when both lookups returned a view; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new ItemWordmindlistBinding((RelativeLayout) rootView, imgMind, titleMind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
