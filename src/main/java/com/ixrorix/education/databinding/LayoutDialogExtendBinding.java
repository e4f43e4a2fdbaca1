/*
 * Binds the views of layout_dialog_extend, whose ConstraintLayout root also serves as the clRoot
 * field. inflate builds the tree and calls bind. bind takes the root as clRoot without a lookup,
 * then finds by id, in order, the close ImageView, a FloatingActionButton, a TreeParent, two
 * Guidelines, a TextView, a ProgressBar and a JzvdStd. It throws on the first one missing.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.jzvd.JzvdStd;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draneto.minder.view.TreeParent;
import com.ixrorix.education.R;

/**
 * Instances come only from bind, so each public field is non-null in any binding a caller holds.
 */
public final class LayoutDialogExtendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root to it rather than looking up an id, so the
   * two fields always refer to one view.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FloatingActionButton fabChangeTreeStyle;

  @NonNull
  public final TreeParent flTreeParent;

  /**
   * Guidelines are views too, so they are found by id like any other child and must be present for
   * bind to succeed.
   */
  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final TextView mindSlide;

  @NonNull
  public final ProgressBar pbTree;

  @NonNull
  public final JzvdStd videoExtend;

  private LayoutDialogExtendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView close,
      @NonNull FloatingActionButton fabChangeTreeStyle, @NonNull TreeParent flTreeParent,
      @NonNull Guideline glBottom, @NonNull Guideline glTop, @NonNull TextView mindSlide,
      @NonNull ProgressBar pbTree, @NonNull JzvdStd videoExtend) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.close = close;
    this.fabChangeTreeStyle = fabChangeTreeStyle;
    this.flTreeParent = flTreeParent;
    this.glBottom = glBottom;
    this.glTop = glTop;
    this.mindSlide = mindSlide;
    this.pbTree = pbTree;
    this.videoExtend = videoExtend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogExtendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogExtendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; if attachToParent is true,
    // parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.layout_dialog_extend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogExtendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing-id check.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // Lookups start at close; the first absent id in this sequence is the only one named in the
      // error.
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fabChangeTreeStyle;
      FloatingActionButton fabChangeTreeStyle = rootView.findViewById(id);
      if (fabChangeTreeStyle == null) {
        break missingId;
      }

      id = R.id.flTreeParent;
      TreeParent flTreeParent = rootView.findViewById(id);
      if (flTreeParent == null) {
        break missingId;
      }

      id = R.id.glBottom;
      Guideline glBottom = rootView.findViewById(id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.glTop;
      Guideline glTop = rootView.findViewById(id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.mind_slide;
      TextView mindSlide = rootView.findViewById(id);
      if (mindSlide == null) {
        break missingId;
      }

      id = R.id.pbTree;
      ProgressBar pbTree = rootView.findViewById(id);
      if (pbTree == null) {
        break missingId;
      }

      id = R.id.video_extend;
      JzvdStd videoExtend = rootView.findViewById(id);
      if (videoExtend == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as clRoot, both the same cast reference.
      return new LayoutDialogExtendBinding((ConstraintLayout) rootView, clRoot, close,
          fabChangeTreeStyle, flTreeParent, glBottom, glTop, mindSlide, pbTree, videoExtend);
    }
    // Resolves the failing id to its resource name, so a missing video_extend is named in the
    // message rather than given as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
