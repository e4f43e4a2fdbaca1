/*
 * Binds the fragment_select_review_wrong layout: a list, two text views and an included title bar,
 * all under a ConstraintLayout root. bind looks the views up in order and fails with the name of
 * the first missing id. The included title bar is wrapped in its own LayoutTitlebarBackBtnBinding
 * rather than exposed as a plain View.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentSelectReviewWrongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the view with id backButton, made by LayoutTitlebarBackBtnBinding.bind
   * while this class is bound; the title bar's own child views are reached through it.
   */
  @NonNull
  public final LayoutTitlebarBackBtnBinding backButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView titleSubject;

  private FragmentSelectReviewWrongBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTitlebarBackBtnBinding backButton, @NonNull RecyclerView list,
      @NonNull TextView next, @NonNull TextView titleSubject) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.list = list;
    this.next = next;
    this.titleSubject = titleSubject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectReviewWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectReviewWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so bind always receives the inflated root. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_select_review_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectReviewWrongBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.backButton;
      // Fetched as a plain View with no cast, since only the nested binding's bind needs its
      // contents.
      View backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }
      // Runs before list, next and titleSubject are looked up, so anything this nested bind raises
      // comes ahead of the checks for those views.
      LayoutTitlebarBackBtnBinding binding_backButton = LayoutTitlebarBackBtnBinding.bind(backButton);

      id = R.id.list;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = (TextView) rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.titleSubject;
      TextView titleSubject = (TextView) rootView.findViewById(id);
      if (titleSubject == null) {
        break missingId;
      }

      return new FragmentSelectReviewWrongBinding((ConstraintLayout) rootView, binding_backButton,
          list, next, titleSubject);
    }
    // Reports the id of the first failed lookup by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
