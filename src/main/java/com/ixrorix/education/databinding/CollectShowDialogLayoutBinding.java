/*
 * Binds the collect_show_dialog_layout layout, whose root is a CardView, and exposes its text,
 * image, card, container, flexbox and guideline children. Every instance comes from bind, called
 * directly or through the inflate overloads. bind resolves each child by id in order and stops at
 * the first absent one with a NullPointerException naming its resource. One field,
 * collectDialogLayout, is never looked up: it is the root itself, so it and getRoot() are the same
 * object.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ixrorix.education.R;

public final class CollectShowDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView collectCancel;

  /**
   * Same object as rootView; it comes from a cast in bind, not from a findViewById lookup.
   */
  @NonNull
  public final CardView collectDialogLayout;

  @NonNull
  public final ImageView collectEditTag;

  @NonNull
  public final TextView collectInfo;

  @NonNull
  public final ImageView collectInfoIv;

  @NonNull
  public final TextView collectInfoSummary;

  @NonNull
  public final TextView collectInfoTitle;

  @NonNull
  public final TextView collectOk;

  @NonNull
  public final CardView collectShowCard;

  @NonNull
  public final ConstraintLayout collectShowContainer;

  @NonNull
  public final TextView collectShowTitle;

  /**
   * A FlexboxLayout from the Google flexbox library. The binding holds the container only, not any
   * views placed inside it.
   */
  @NonNull
  public final FlexboxLayout collectTag;

  /**
   * Guideline is a ConstraintLayout helper. It is kept like the other children, so bind fails if
   * the layout lacks it.
   */
  @NonNull
  public final Guideline guideLine4;

  private CollectShowDialogLayoutBinding(@NonNull CardView rootView,
      @NonNull TextView collectCancel, @NonNull CardView collectDialogLayout,
      @NonNull ImageView collectEditTag, @NonNull TextView collectInfo,
      @NonNull ImageView collectInfoIv, @NonNull TextView collectInfoSummary,
      @NonNull TextView collectInfoTitle, @NonNull TextView collectOk,
      @NonNull CardView collectShowCard, @NonNull ConstraintLayout collectShowContainer,
      @NonNull TextView collectShowTitle, @NonNull FlexboxLayout collectTag,
      @NonNull Guideline guideLine4) {
    this.rootView = rootView;
    this.collectCancel = collectCancel;
    this.collectDialogLayout = collectDialogLayout;
    this.collectEditTag = collectEditTag;
    this.collectInfo = collectInfo;
    this.collectInfoIv = collectInfoIv;
    this.collectInfoSummary = collectInfoSummary;
    this.collectInfoTitle = collectInfoTitle;
    this.collectOk = collectOk;
    this.collectShowCard = collectShowCard;
    this.collectShowContainer = collectShowContainer;
    this.collectShowTitle = collectShowTitle;
    this.collectTag = collectTag;
    this.guideLine4 = guideLine4;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectShowDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectShowDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps bind working on the CardView root. An
    // attaching call would return the parent, and the cast to CardView would then fail unless the
    // parent happened to be a CardView.
    View root = inflater.inflate(R.layout.collect_show_dialog_layout, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectShowDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the message after a break names the view that failed.
    missingId: {
      id = R.id.collect_cancel;
      TextView collectCancel = (TextView) rootView.findViewById(id);
      if (collectCancel == null) {
        break missingId;
      }

      // This field gets no lookup and no id update. The cast runs after only the collect_cancel
      // lookup, so a root that is not a CardView fails here with a ClassCastException even if
      // later children are also absent.
      CardView collectDialogLayout = (CardView) rootView;

      id = R.id.collect_edit_tag;
      ImageView collectEditTag = (ImageView) rootView.findViewById(id);
      if (collectEditTag == null) {
        break missingId;
      }

      id = R.id.collect_info;
      TextView collectInfo = (TextView) rootView.findViewById(id);
      if (collectInfo == null) {
        break missingId;
      }

      id = R.id.collect_info_iv;
      ImageView collectInfoIv = (ImageView) rootView.findViewById(id);
      if (collectInfoIv == null) {
        break missingId;
      }

      id = R.id.collect_info_summary;
      TextView collectInfoSummary = (TextView) rootView.findViewById(id);
      if (collectInfoSummary == null) {
        break missingId;
      }

      id = R.id.collect_info_title;
      TextView collectInfoTitle = (TextView) rootView.findViewById(id);
      if (collectInfoTitle == null) {
        break missingId;
      }

      id = R.id.collect_ok;
      TextView collectOk = (TextView) rootView.findViewById(id);
      if (collectOk == null) {
        break missingId;
      }

      id = R.id.collect_show_card;
      // collect_show_card is a second CardView nested under the root, separate from the root
      // CardView held in collectDialogLayout.
      CardView collectShowCard = (CardView) rootView.findViewById(id);
      if (collectShowCard == null) {
        break missingId;
      }

      id = R.id.collect_show_container;
      ConstraintLayout collectShowContainer = (ConstraintLayout) rootView.findViewById(id);
      if (collectShowContainer == null) {
        break missingId;
      }

      id = R.id.collect_show_title;
      TextView collectShowTitle = (TextView) rootView.findViewById(id);
      if (collectShowTitle == null) {
        break missingId;
      }

      id = R.id.collect_tag;
      FlexboxLayout collectTag = (FlexboxLayout) rootView.findViewById(id);
      if (collectTag == null) {
        break missingId;
      }

      // The id guide_line_4 maps to the field guideLine4: underscored ids become camel-case field
      // names.
      id = R.id.guide_line_4;
      Guideline guideLine4 = (Guideline) rootView.findViewById(id);
      if (guideLine4 == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as collectDialogLayout, and both are
      // cast to CardView.
      return new CollectShowDialogLayoutBinding((CardView) rootView, collectCancel,
          collectDialogLayout, collectEditTag, collectInfo, collectInfoIv, collectInfoSummary,
          collectInfoTitle, collectOk, collectShowCard, collectShowContainer, collectShowTitle,
          collectTag, guideLine4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
