/*
 * Binds the fragment_artical_list layout, a ConstraintLayout root with a single RecyclerView.
 * inflate creates the tree and optionally attaches it, then bind looks up the one child and either
 * wraps both views or throws a NullPointerException naming the missing id.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentArticalListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvArticle;

  private FragmentArticalListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvArticle) {
    this.rootView = rootView;
    this.rcvArticle = rcvArticle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so that inflate returns the layout's own root. A true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_artical_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticalListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.rcvArticle;
      RecyclerView rcvArticle = rootView.findViewById(id);
      if (rcvArticle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and rcvArticle is non-null by this point.
      return new FragmentArticalListBinding((ConstraintLayout) rootView, rcvArticle);
    }
    // With only one lookup, the only id that can be reported is R.id.rcvArticle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
