/*
 * Wraps the activity_kid_setting layout so callers reach its nine child views through typed final
 * fields instead of repeated lookups. Either inflate overload creates the view tree and hands it
 * to bind, which finds every child by ID once, in a fixed order, and builds the instance. bind can
 * also be called directly on a tree that already exists. Once built, the instance only holds
 * references, and getRoot returns the ConstraintLayout at the top of the tree.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityKidSettingBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ConstraintLayout cvUser;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final ImageView ivKidMode;

  @NonNull
  public final LinearLayout llKidMode;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private so that instances come only from bind, where every argument has already passed its
   * null check.
   */
  private ActivityKidSettingBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout cl, @NonNull ConstraintLayout cvUser,
      @NonNull ImageView imageView16, @NonNull ImageView imageView22, @NonNull ImageView ivKidMode,
      @NonNull LinearLayout llKidMode, @NonNull TextView textView26, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cl = cl;
    this.cvUser = cvUser;
    this.imageView16 = imageView16;
    this.imageView22 = imageView22;
    this.ivKidMode = ivKidMode;
    this.llKidMode = llKidMode;
    this.textView26 = textView26;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attach, so the returned root is not added to any view
   * group.
   */
  @NonNull
  public static ActivityKidSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKidSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built for it. Attaching is
    // always false here and is done by hand below, so bind runs on the same root either way.
    View root = inflater.inflate(R.layout.activity_kid_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKidSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before the null check, so breaking out here leaves id
    // holding the first missing view; IDs after it are not checked.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = rootView.findViewById(id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.cvUser;
      ConstraintLayout cvUser = rootView.findViewById(id);
      if (cvUser == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = rootView.findViewById(id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imageView22;
      ImageView imageView22 = rootView.findViewById(id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.ivKidMode;
      ImageView ivKidMode = rootView.findViewById(id);
      if (ivKidMode == null) {
        break missingId;
      }

      id = R.id.llKidMode;
      LinearLayout llKidMode = rootView.findViewById(id);
      if (llKidMode == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = rootView.findViewById(id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a ConstraintLayout, even when
      // every child was found.
      return new ActivityKidSettingBinding((ConstraintLayout) rootView, cardView, cl, cvUser,
          imageView16, imageView22, ivKidMode, llKidMode, textView26, tvUserName);
    }
    // Turns the numeric ID into its full resource name; if cl were missing, the message would end
    // with a name of the form package:id/cl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
