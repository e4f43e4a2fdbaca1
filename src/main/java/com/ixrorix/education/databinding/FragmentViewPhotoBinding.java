/*
 * Holds typed references to seven views of the fragment_view_photo layout (a Layer, two
 * ImageViews, an inner ConstraintLayout, a PhotoView from the photoview library, and two
 * TextViews) together with the ConstraintLayout root. The inflate overloads inflate the layout and
 * pass the root to bind. bind checks the ids in declaration order and throws a
 * NullPointerException naming the first id it cannot find. This binding holds no nested binding,
 * so every field is a plain view found directly in the tree.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.ixrorix.education.R;

public final class FragmentViewPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Layer is a ConstraintLayout helper, but it is still a View, so it has to sit in the inflated
   * tree under this id for bind to find it.
   */
  @NonNull
  public final Layer crop;

  @NonNull
  public final ImageView imageView51;

  @NonNull
  public final ImageView imageView52;

  /**
   * A ConstraintLayout nested inside the root; getRoot returns the outer layout, not this one.
   */
  @NonNull
  public final ConstraintLayout menu;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView textView47;

  private FragmentViewPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull Layer crop,
      @NonNull ImageView imageView51, @NonNull ImageView imageView52,
      @NonNull ConstraintLayout menu, @NonNull PhotoView photoView, @NonNull TextView textView46,
      @NonNull TextView textView47) {
    this.rootView = rootView;
    this.crop = crop;
    this.imageView51 = imageView51;
    this.imageView52 = imageView52;
    this.menu = menu;
    this.photoView = photoView;
    this.textView46 = textView46;
    this.textView47 = textView47;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that the returned view is this layout's root; the optional attach happens
    // separately below.
    View root = inflater.inflate(R.layout.fragment_view_photo, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewPhotoBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.crop;
      Layer crop = rootView.findViewById(id);
      if (crop == null) {
        break missingId;
      }

      id = R.id.imageView51;
      ImageView imageView51 = rootView.findViewById(id);
      if (imageView51 == null) {
        break missingId;
      }

      id = R.id.imageView52;
      ImageView imageView52 = rootView.findViewById(id);
      if (imageView52 == null) {
        break missingId;
      }

      id = R.id.menu;
      ConstraintLayout menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.photoView;
      // The assignment casts the result to PhotoView, so a view of another class under this id
      // throws ClassCastException instead of the missing-view error.
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = rootView.findViewById(id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView textView47 = rootView.findViewById(id);
      if (textView47 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new FragmentViewPhotoBinding((ConstraintLayout) rootView, crop, imageView51, imageView52,
          menu, photoView, textView46, textView47);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
