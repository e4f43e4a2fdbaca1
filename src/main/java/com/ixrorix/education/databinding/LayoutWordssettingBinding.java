/*
 * Holds typed references to the root LinearLayout and four child views of the wordssetting layout,
 * so callers use fields instead of repeated lookups. Both inflate overloads build the tree and
 * pass it to bind, which resolves each child by ID and throws if one is absent. bind also works on
 * a tree inflated elsewhere.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class LayoutWordssettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView decrease;

  @NonNull
  public final ImageView increase;

  @NonNull
  public final Switch random;

  @NonNull
  public final TextView time;

  private LayoutWordssettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView decrease,
      @NonNull ImageView increase, @NonNull Switch random, @NonNull TextView time) {
    this.rootView = rootView;
    this.decrease = decrease;
    this.increase = increase;
    this.random = random;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWordssettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWordssettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params but makes inflate return the layout's own
    // root rather than the parent, and bind casts that root. Attaching is then done by hand, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_wordssetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWordssettingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the absent view's ID, so the
    // exception names the first view missing in this order.
    missingId: {
      id = R.id.decrease;
      ImageView decrease = rootView.findViewById(id);
      if (decrease == null) {
        break missingId;
      }

      id = R.id.increase;
      ImageView increase = rootView.findViewById(id);
      if (increase == null) {
        break missingId;
      }

      id = R.id.random;
      Switch random = rootView.findViewById(id);
      if (random == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new LayoutWordssettingBinding((LinearLayout) rootView, decrease, increase, random,
          time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
