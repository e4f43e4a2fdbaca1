/*
 * Binds the fragment_choose_category layout, whose root is a CardView holding one RecyclerView.
 * inflate creates the tree, optionally adds it to the parent, and then calls bind. bind wraps the
 * root together with homeCategoryList, or throws a NullPointerException that names the missing id.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentChooseCategoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView homeCategoryList;

  private FragmentChooseCategoryBinding(@NonNull CardView rootView,
      @NonNull RecyclerView homeCategoryList) {
    this.rootView = rootView;
    this.homeCategoryList = homeCategoryList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step so that the CardView root is returned. A true
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_choose_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCategoryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.homeCategoryList;
      // This is the only child looked up; other views in the layout are reached through getRoot.
      RecyclerView homeCategoryList = rootView.findViewById(id);
      if (homeCategoryList == null) {
        break missingId;
      }

      // The root must be a CardView, which is unusual for a fragment layout, so changing the
      // layout's top element also means changing this cast and getRoot's return type.
      return new FragmentChooseCategoryBinding((CardView) rootView, homeCategoryList);
    }
    // R.id.homeCategoryList is the only id that can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
