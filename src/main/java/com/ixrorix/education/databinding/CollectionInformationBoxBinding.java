/*
 * Binds the collection_information_box layout: a ConstraintLayout root with two text views and two
 * image views. The inflate overloads build the tree and hand it to bind. bind finds
 * categoryTextBox, collect_info_logo, collect_info_source and setCategoryImage in that order and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class CollectionInformationBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTextBox;

  @NonNull
  public final ImageView collectInfoLogo;

  @NonNull
  public final TextView collectInfoSource;

  @NonNull
  public final ImageView setCategoryImage;

  private CollectionInformationBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryTextBox, @NonNull ImageView collectInfoLogo,
      @NonNull TextView collectInfoSource, @NonNull ImageView setCategoryImage) {
    this.rootView = rootView;
    this.categoryTextBox = categoryTextBox;
    this.collectInfoLogo = collectInfoLogo;
    this.collectInfoSource = collectInfoSource;
    this.setCategoryImage = setCategoryImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionInformationBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionInformationBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is added by hand below, so bind always
    // receives the inflated ConstraintLayout rather than the parent.
    View root = inflater.inflate(R.layout.collection_information_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionInformationBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids mix styles: categoryTextBox and setCategoryImage are camel case, while
      // collect_info_logo and collect_info_source use underscores. Field names are camel case
      // either way, so collect_info_logo becomes collectInfoLogo.
      id = R.id.categoryTextBox;
      TextView categoryTextBox = (TextView) rootView.findViewById(id);
      if (categoryTextBox == null) {
        break missingId;
      }

      id = R.id.collect_info_logo;
      ImageView collectInfoLogo = (ImageView) rootView.findViewById(id);
      if (collectInfoLogo == null) {
        break missingId;
      }

      id = R.id.collect_info_source;
      TextView collectInfoSource = (TextView) rootView.findViewById(id);
      if (collectInfoSource == null) {
        break missingId;
      }

      id = R.id.setCategoryImage;
      ImageView setCategoryImage = (ImageView) rootView.findViewById(id);
      if (setCategoryImage == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root must also be a
      // ConstraintLayout, or this cast throws.
      return new CollectionInformationBoxBinding((ConstraintLayout) rootView, categoryTextBox,
          collectInfoLogo, collectInfoSource, setCategoryImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
