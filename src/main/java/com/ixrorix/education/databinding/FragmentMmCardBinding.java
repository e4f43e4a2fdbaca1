/*
 * Wraps the fragment_mm_card layout: a FrameLayout, a ZoomRecyclerView and a floating action
 * button inside a ConstraintLayout root, held as final fields. inflate creates the tree and passes
 * it to bind, which resolves the three children by id in order and throws on the first one absent.
 * bind can also wrap a tree that was already inflated.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixrorix.education.R;
import com.ixrorix.education.view.ZoomRecyclerView;

public final class FragmentMmCardBinding implements ViewBinding {
  /**
   * These fields are set once in the private constructor, which only bind calls after non-null
   * checks, so each stays non-null for the binding's lifetime.
   */
  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final ZoomRecyclerView rcvCard;

  @NonNull
  public final FloatingActionButton testPdf;

  @NonNull
  private final ConstraintLayout rootView;

  private FragmentMmCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flProgress, @NonNull ZoomRecyclerView rcvCard,
      @NonNull FloatingActionButton testPdf) {
    this.rootView = rootView;
    this.flProgress = flProgress;
    this.rcvCard = rcvCard;
    this.testPdf = testPdf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMmCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ size attributes are not applied until the view is
    // attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMmCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mm_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMmCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each findViewById, so the throw below can name whichever view was missing.
    missingId: {
      id = R.id.flProgress;
      FrameLayout flProgress = rootView.findViewById(id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.rcvCard;
      ZoomRecyclerView rcvCard = rootView.findViewById(id);
      if (rcvCard == null) {
        break missingId;
      }

      id = R.id.testPdf;
      FloatingActionButton testPdf = rootView.findViewById(id);
      if (testPdf == null) {
        break missingId;
      }

      return new FragmentMmCardBinding((ConstraintLayout) rootView, flProgress, rcvCard, testPdf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with flProgress and rcvCard present but testPdf absent, id is R.id.testPdf and
    // the message ends with id/testPdf.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
