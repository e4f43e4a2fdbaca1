/*
 * Binds the math_player_play_speed layout, a LinearLayout with three TextViews whose IDs are
 * tv1_0X, tv1_25X and tv1_5X; the field names drop the underscore. inflate creates the tree and
 * bind resolves the three children in that order, throwing for the first one absent.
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

public final class MathPlayerPlaySpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up through ID tv1_0X; the same mapping applies to tv125X and tv15X.
   */
  @NonNull
  public final TextView tv10X;

  @NonNull
  public final TextView tv125X;

  @NonNull
  public final TextView tv15X;

  private MathPlayerPlaySpeedBinding(@NonNull LinearLayout rootView, @NonNull TextView tv10X,
      @NonNull TextView tv125X, @NonNull TextView tv15X) {
    this.rootView = rootView;
    this.tv10X = tv10X;
    this.tv125X = tv125X;
    this.tv15X = tv15X;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MathPlayerPlaySpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MathPlayerPlaySpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent's layout params here, so the returned view is the
    // layout root that bind casts. A true attachToParent then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.math_player_play_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MathPlayerPlaySpeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv1_0X;
      TextView tv10X = rootView.findViewById(id);
      if (tv10X == null) {
        break missingId;
      }

      id = R.id.tv1_25X;
      TextView tv125X = rootView.findViewById(id);
      if (tv125X == null) {
        break missingId;
      }

      id = R.id.tv1_5X;
      TextView tv15X = rootView.findViewById(id);
      if (tv15X == null) {
        break missingId;
      }

      return new MathPlayerPlaySpeedBinding((LinearLayout) rootView, tv10X, tv125X, tv15X);
    }
    // id still holds the lookup that broke the block, for example tv1_25X if the first view was
    // found and the second was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
