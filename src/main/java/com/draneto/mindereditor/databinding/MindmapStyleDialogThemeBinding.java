/*
 * Gives typed access to the mindmap_style_dialog_theme layout, a ConstraintLayout holding fourteen
 * required ImageViews. inflate builds the tree and passes its root to bind, which finds the views
 * one by one in declaration order and stops at the first one that is absent. When all are found,
 * it casts the root and passes the views to the private constructor. The constructor stores them
 * in final fields, and no method changes them afterwards.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draneto.mindereditor.R;

public final class MindmapStyleDialogThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBlueOcean;

  @NonNull
  public final ImageView ivChampagne;

  @NonNull
  public final ImageView ivDarkBlue;

  @NonNull
  public final ImageView ivDarkPurple;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final ImageView ivOrangeColorful;

  /**
   * ivOrangeColorful2 is looked up by its own id, separate from ivOrangeColorful, so both views
   * must exist in the layout for bind to succeed.
   */
  @NonNull
  public final ImageView ivOrangeColorful2;

  @NonNull
  public final ImageView ivPinkParty;

  @NonNull
  public final ImageView ivPrairie;

  /**
   * The last five fields hold ImageViews just like the first nine, whatever their prefix. The
   * declared type, not the name, decides which methods callers can use.
   */
  @NonNull
  public final ImageView tvBlockColorful;

  @NonNull
  public final ImageView tvColorful;

  @NonNull
  public final ImageView tvDefault;

  @NonNull
  public final ImageView tvRed;

  @NonNull
  public final ImageView tvStrokeDecrease;

  /**
   * All fourteen view parameters share the ImageView type, so their order here must match the
   * argument list at the return in bind. A swap would compile yet point fields at the wrong views.
   */
  private MindmapStyleDialogThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBlueOcean, @NonNull ImageView ivChampagne,
      @NonNull ImageView ivDarkBlue, @NonNull ImageView ivDarkPurple, @NonNull ImageView ivFrame,
      @NonNull ImageView ivOrangeColorful, @NonNull ImageView ivOrangeColorful2,
      @NonNull ImageView ivPinkParty, @NonNull ImageView ivPrairie,
      @NonNull ImageView tvBlockColorful, @NonNull ImageView tvColorful,
      @NonNull ImageView tvDefault, @NonNull ImageView tvRed,
      @NonNull ImageView tvStrokeDecrease) {
    this.rootView = rootView;
    this.ivBlueOcean = ivBlueOcean;
    this.ivChampagne = ivChampagne;
    this.ivDarkBlue = ivDarkBlue;
    this.ivDarkPurple = ivDarkPurple;
    this.ivFrame = ivFrame;
    this.ivOrangeColorful = ivOrangeColorful;
    this.ivOrangeColorful2 = ivOrangeColorful2;
    this.ivPinkParty = ivPinkParty;
    this.ivPrairie = ivPrairie;
    this.tvBlockColorful = tvBlockColorful;
    this.tvColorful = tvColorful;
    this.tvDefault = tvDefault;
    this.tvRed = tvRed;
    this.tvStrokeDecrease = tvStrokeDecrease;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MindmapStyleDialogThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MindmapStyleDialogThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params at this step; the root joins it
    // below, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.mindmap_style_dialog_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MindmapStyleDialogThemeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each of the fourteen lookups searches the tree from rootView. bind is therefore best
      // called once per inflated tree, with the binding kept rather than rebuilt on every use.
      id = R.id.ivBlueOcean;
      ImageView ivBlueOcean = rootView.findViewById(id);
      if (ivBlueOcean == null) {
        break missingId;
      }

      id = R.id.ivChampagne;
      ImageView ivChampagne = rootView.findViewById(id);
      if (ivChampagne == null) {
        break missingId;
      }

      id = R.id.ivDarkBlue;
      ImageView ivDarkBlue = rootView.findViewById(id);
      if (ivDarkBlue == null) {
        break missingId;
      }

      id = R.id.ivDarkPurple;
      ImageView ivDarkPurple = rootView.findViewById(id);
      if (ivDarkPurple == null) {
        break missingId;
      }

      id = R.id.ivFrame;
      ImageView ivFrame = rootView.findViewById(id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.ivOrangeColorful;
      ImageView ivOrangeColorful = rootView.findViewById(id);
      if (ivOrangeColorful == null) {
        break missingId;
      }

      id = R.id.ivOrangeColorful2;
      ImageView ivOrangeColorful2 = rootView.findViewById(id);
      if (ivOrangeColorful2 == null) {
        break missingId;
      }

      id = R.id.ivPinkParty;
      ImageView ivPinkParty = rootView.findViewById(id);
      if (ivPinkParty == null) {
        break missingId;
      }

      id = R.id.ivPrairie;
      ImageView ivPrairie = rootView.findViewById(id);
      if (ivPrairie == null) {
        break missingId;
      }

      id = R.id.tvBlockColorful;
      ImageView tvBlockColorful = rootView.findViewById(id);
      if (tvBlockColorful == null) {
        break missingId;
      }

      id = R.id.tvColorful;
      ImageView tvColorful = rootView.findViewById(id);
      if (tvColorful == null) {
        break missingId;
      }

      id = R.id.tvDefault;
      ImageView tvDefault = rootView.findViewById(id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tvRed;
      ImageView tvRed = rootView.findViewById(id);
      if (tvRed == null) {
        break missingId;
      }

      // This is the final check. Leaving the block from here means every other view was found and
      // only tvStrokeDecrease was absent.
      id = R.id.tvStrokeDecrease;
      ImageView tvStrokeDecrease = rootView.findViewById(id);
      if (tvStrokeDecrease == null) {
        break missingId;
      }

      // The root cast comes after all fourteen checks, so a missing view is reported before a
      // wrong root type would be.
      return new MindmapStyleDialogThemeBinding((ConstraintLayout) rootView, ivBlueOcean,
          ivChampagne, ivDarkBlue, ivDarkPurple, ivFrame, ivOrangeColorful, ivOrangeColorful2,
          ivPinkParty, ivPrairie, tvBlockColorful, tvColorful, tvDefault, tvRed, tvStrokeDecrease);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the resolved name, in package:type/entry form, of the first
    // missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
