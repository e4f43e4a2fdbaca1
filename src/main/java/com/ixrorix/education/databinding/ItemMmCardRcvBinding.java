/*
 * Binds the item_mm_card_rcv layout, whose root is a HolderConstraint holding eight child views: a
 * SlideView, a HorizontalScrollView, a LinearLayout, two ImageViews, two TextViews and a
 * Guideline. Both inflate overloads pass the root to bind, which resolves the children one after
 * another in a fixed order. A binding is returned only when all eight are found and the root can
 * be cast to HolderConstraint; otherwise bind throws before building anything.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.view.slide.HolderConstraint;
import com.ixrorix.education.view.slide.SlideView;

public final class ItemMmCardRcvBinding implements ViewBinding {
  @NonNull
  private final HolderConstraint rootView;

  @NonNull
  public final ImageView collect;

  /**
   * A Guideline shapes the layout's constraints rather than showing content, yet bind still
   * requires it, so a layout without guideline6 makes every bind of this item throw.
   */
  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final ImageView ivFinishStudy;

  @NonNull
  public final LinearLayout labelParent;

  @NonNull
  public final HorizontalScrollView labelSV;

  @NonNull
  public final SlideView llSlideParent;

  @NonNull
  public final TextView tvSample;

  @NonNull
  public final TextView tvStudyDetail;

  private ItemMmCardRcvBinding(@NonNull HolderConstraint rootView, @NonNull ImageView collect,
      @NonNull Guideline guideline6, @NonNull ImageView ivFinishStudy,
      @NonNull LinearLayout labelParent, @NonNull HorizontalScrollView labelSV,
      @NonNull SlideView llSlideParent, @NonNull TextView tvSample,
      @NonNull TextView tvStudyDetail) {
    this.rootView = rootView;
    this.collect = collect;
    this.guideline6 = guideline6;
    this.ivFinishStudy = ivFinishStudy;
    this.labelParent = labelParent;
    this.labelSV = labelSV;
    this.llSlideParent = llSlideParent;
    this.tvSample = tvSample;
    this.tvStudyDetail = tvStudyDetail;
  }

  @Override
  @NonNull
  public HolderConstraint getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMmCardRcvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMmCardRcvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives and casts the HolderConstraint root, not the parent.
    View root = inflater.inflate(R.layout.item_mm_card_rcv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMmCardRcvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so if both labelSV and tvSample are
      // missing, the message names labelSV.
      id = R.id.collect;
      ImageView collect = rootView.findViewById(id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = rootView.findViewById(id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.ivFinishStudy;
      ImageView ivFinishStudy = rootView.findViewById(id);
      if (ivFinishStudy == null) {
        break missingId;
      }

      id = R.id.labelParent;
      LinearLayout labelParent = rootView.findViewById(id);
      if (labelParent == null) {
        break missingId;
      }

      id = R.id.labelSV;
      HorizontalScrollView labelSV = rootView.findViewById(id);
      if (labelSV == null) {
        break missingId;
      }

      id = R.id.llSlideParent;
      SlideView llSlideParent = rootView.findViewById(id);
      if (llSlideParent == null) {
        break missingId;
      }

      id = R.id.tvSample;
      TextView tvSample = rootView.findViewById(id);
      if (tvSample == null) {
        break missingId;
      }

      id = R.id.tvStudyDetail;
      TextView tvStudyDetail = rootView.findViewById(id);
      if (tvStudyDetail == null) {
        break missingId;
      }

      // The cast happens only after all eight lookups succeed, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      return new ItemMmCardRcvBinding((HolderConstraint) rootView, collect, guideline6,
          ivFinishStudy, labelParent, labelSV, llSlideParent, tvSample, tvStudyDetail);
    }
    // For example, a layout without tvStudyDetail passes seven checks and breaks at the last one,
    // and the message is the prefix joined to that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
