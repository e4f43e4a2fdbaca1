/*
 * Binds the foot_choose_subject layout, a FrameLayout root with one required ImageView. inflate
 * creates the view tree and delegates to bind, which finds the image by id and builds the object
 * through the private constructor.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FootChooseSubjectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView14;

  private FootChooseSubjectBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView14) {
    this.rootView = rootView;
    this.imageView14 = imageView14;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootChooseSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootChooseSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the root receives parent's layout parameters;
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.foot_choose_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootChooseSubjectBinding bind(@NonNull View rootView) {
    int id;
    // If imageView14 is absent the break skips construction and the code below throws with that
    // id's resource name; the casts also require the root to be a FrameLayout.
    missingId: {
      id = R.id.imageView14;
      ImageView imageView14 = (ImageView) rootView.findViewById(id);
      if (imageView14 == null) {
        break missingId;
      }

      return new FootChooseSubjectBinding((FrameLayout) rootView, imageView14);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
