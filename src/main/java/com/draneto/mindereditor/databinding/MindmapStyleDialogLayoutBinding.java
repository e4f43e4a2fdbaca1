/*
 * Gives typed access to the mindmap_style_dialog_layout layout: a ConstraintLayout root holding
 * one LinearLayout and eleven ImageViews. The inflate overloads create the tree and pass its root
 * to bind. bind resolves the twelve children one after another and, once all are present, casts
 * the root and builds the binding. A single missing child stops the whole bind with an exception,
 * so callers never see a partly filled binding.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draneto.mindereditor.R;

public final class MindmapStyleDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ll is a LinearLayout, while every other bound child here is an ImageView. findViewById infers
   * its type from the local variable it is assigned to. If a view's type in the XML changes
   * without this field and the local in bind changing with it, the mismatch shows up as a
   * ClassCastException at bind time, not at compile time.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ImageView tvBottom;

  @NonNull
  public final ImageView tvBottomCombine;

  @NonNull
  public final ImageView tvBottomLeftLine;

  @NonNull
  public final ImageView tvBottomLine;

  @NonNull
  public final ImageView tvFishRight;

  @NonNull
  public final ImageView tvForm;

  @NonNull
  public final ImageView tvLeft;

  @NonNull
  public final ImageView tvRight;

  @NonNull
  public final ImageView tvRightLine;

  @NonNull
  public final ImageView tvSurround;

  @NonNull
  public final ImageView tvTop;

  /**
   * The parameter order must match the argument order at the return in bind. Eleven parameters
   * share the ImageView type, so a swap would compile and quietly bind the wrong view to a field.
   */
  private MindmapStyleDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ll, @NonNull ImageView tvBottom, @NonNull ImageView tvBottomCombine,
      @NonNull ImageView tvBottomLeftLine, @NonNull ImageView tvBottomLine,
      @NonNull ImageView tvFishRight, @NonNull ImageView tvForm, @NonNull ImageView tvLeft,
      @NonNull ImageView tvRight, @NonNull ImageView tvRightLine, @NonNull ImageView tvSurround,
      @NonNull ImageView tvTop) {
    this.rootView = rootView;
    this.ll = ll;
    this.tvBottom = tvBottom;
    this.tvBottomCombine = tvBottomCombine;
    this.tvBottomLeftLine = tvBottomLeftLine;
    this.tvBottomLine = tvBottomLine;
    this.tvFishRight = tvFishRight;
    this.tvForm = tvForm;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvRightLine = tvRightLine;
    this.tvSurround = tvSurround;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MindmapStyleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, for callers that add the root to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MindmapStyleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mindmap_style_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MindmapStyleDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // ll is checked first, so its absence is reported even when image views are missing as well.
      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tvBottom;
      ImageView tvBottom = rootView.findViewById(id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tvBottomCombine;
      ImageView tvBottomCombine = rootView.findViewById(id);
      if (tvBottomCombine == null) {
        break missingId;
      }

      id = R.id.tvBottomLeftLine;
      ImageView tvBottomLeftLine = rootView.findViewById(id);
      if (tvBottomLeftLine == null) {
        break missingId;
      }

      id = R.id.tvBottomLine;
      ImageView tvBottomLine = rootView.findViewById(id);
      if (tvBottomLine == null) {
        break missingId;
      }

      id = R.id.tvFishRight;
      ImageView tvFishRight = rootView.findViewById(id);
      if (tvFishRight == null) {
        break missingId;
      }

      id = R.id.tvForm;
      ImageView tvForm = rootView.findViewById(id);
      if (tvForm == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      ImageView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvRight;
      ImageView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvRightLine;
      ImageView tvRightLine = rootView.findViewById(id);
      if (tvRightLine == null) {
        break missingId;
      }

      id = R.id.tvSurround;
      ImageView tvSurround = rootView.findViewById(id);
      if (tvSurround == null) {
        break missingId;
      }

      // tvTop is the last lookup. If it is missing, the eleven earlier finds are discarded, and id
      // still holds R.id.tvTop for the message.
      id = R.id.tvTop;
      ImageView tvTop = rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      return new MindmapStyleDialogLayoutBinding((ConstraintLayout) rootView, ll, tvBottom,
          tvBottomCombine, tvBottomLeftLine, tvBottomLine, tvFishRight, tvForm, tvLeft, tvRight,
          tvRightLine, tvSurround, tvTop);
    }
    // Reachable only through a break, so id always holds the id of the view that was just found to
    // be null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
