/*
 * Binds the fragment_emoticon_selector layout: a ConstraintLayout root with an ImageClicker ivDel,
 * a RecyclerView and a material TabLayout. inflate turns the layout into views and defers to bind.
 * bind looks up the three children in that order and builds the binding only if all exist,
 * otherwise throwing with the first missing id.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.draneto.mindereditor.R;
import com.draneto.mindereditor.view.ImageClicker;

public final class FragmentEmoticonSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageClicker ivDel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentEmoticonSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageClicker ivDel, @NonNull RecyclerView recyclerView,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmoticonSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root layout params from that parent
   * without adding it. Passing true also adds it via addView and then requires a non-null parent.
   */
  @NonNull
  public static FragmentEmoticonSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_emoticon_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if recyclerView and tabLayout are both absent, the search passes ivDel, stops at
   * R.id.recyclerView, and only recyclerView is named in the exception.
   */
  @NonNull
  public static FragmentEmoticonSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivDel;
      ImageClicker ivDel = rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // TabLayout comes from the material components library, so the view under this id must be
      // that class or a subclass, or the assignment throws ClassCastException.
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new FragmentEmoticonSelectorBinding((ConstraintLayout) rootView, ivDel, recyclerView,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
