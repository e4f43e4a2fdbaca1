/*
 * Holds typed references to the views of the node_edit_dialog layout: a LinearLayout root with a
 * content EditText, two ImageViews, eight CardViews and a confirm TextView. Either inflate
 * overload builds the layout and hands its root to bind. bind looks up each child by id and
 * constructs an instance only when every lookup succeeds. Callers may also call bind directly on a
 * view they inflated themselves. All fields are final and set once, so an instance always points
 * at the children of the single root it was bound from.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.draneto.mindereditor.R;

public final class NodeEditDialogBinding implements ViewBinding {
  /**
   * The root is returned by getRoot and stays private, while the child views are public so callers
   * can reach them without findViewById.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivAddImage;

  /**
   * ivBlack through ivYellow are typed as CardView, so the layout must put those ids on CardView
   * elements or bind fails at its cast.
   */
  @NonNull
  public final CardView ivBlack;

  @NonNull
  public final CardView ivBlue;

  @NonNull
  public final CardView ivCyan;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final CardView ivGreen;

  @NonNull
  public final CardView ivPurple;

  @NonNull
  public final CardView ivRed;

  @NonNull
  public final CardView ivWhite;

  @NonNull
  public final CardView ivYellow;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private NodeEditDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
      @NonNull ImageView ivAddImage, @NonNull CardView ivBlack, @NonNull CardView ivBlue,
      @NonNull CardView ivCyan, @NonNull ImageView ivDel, @NonNull CardView ivGreen,
      @NonNull CardView ivPurple, @NonNull CardView ivRed, @NonNull CardView ivWhite,
      @NonNull CardView ivYellow, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivAddImage = ivAddImage;
    this.ivBlack = ivBlack;
    this.ivBlue = ivBlue;
    this.ivCyan = ivCyan;
    this.ivDel = ivDel;
    this.ivGreen = ivGreen;
    this.ivPurple = ivPurple;
    this.ivRed = ivRed;
    this.ivWhite = ivWhite;
    this.ivYellow = ivYellow;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NodeEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NodeEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand below; attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.node_edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All id checks live in bind, so inflating and binding report a missing view the same way.
    return bind(root);
  }

  @NonNull
  public static NodeEditDialogBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    // Views are checked in this order and only the first absent one is named, for example
    // "com.draneto.mindereditor:id/etContent" when etContent is missing.
    missingId: {
      id = R.id.etContent;
      EditText etContent = (EditText) rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivAddImage;
      ImageView ivAddImage = (ImageView) rootView.findViewById(id);
      if (ivAddImage == null) {
        break missingId;
      }

      id = R.id.ivBlack;
      CardView ivBlack = (CardView) rootView.findViewById(id);
      if (ivBlack == null) {
        break missingId;
      }

      id = R.id.ivBlue;
      CardView ivBlue = (CardView) rootView.findViewById(id);
      if (ivBlue == null) {
        break missingId;
      }

      id = R.id.ivCyan;
      CardView ivCyan = (CardView) rootView.findViewById(id);
      if (ivCyan == null) {
        break missingId;
      }

      id = R.id.ivDel;
      ImageView ivDel = (ImageView) rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivGreen;
      CardView ivGreen = (CardView) rootView.findViewById(id);
      if (ivGreen == null) {
        break missingId;
      }

      id = R.id.ivPurple;
      CardView ivPurple = (CardView) rootView.findViewById(id);
      if (ivPurple == null) {
        break missingId;
      }

      id = R.id.ivRed;
      CardView ivRed = (CardView) rootView.findViewById(id);
      if (ivRed == null) {
        break missingId;
      }

      id = R.id.ivWhite;
      CardView ivWhite = (CardView) rootView.findViewById(id);
      if (ivWhite == null) {
        break missingId;
      }

      id = R.id.ivYellow;
      CardView ivYellow = (CardView) rootView.findViewById(id);
      if (ivYellow == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups have passed, so a wrong root class is
      // reported only once every child was found.
      return new NodeEditDialogBinding((LinearLayout) rootView, etContent, ivAddImage, ivBlack,
          ivBlue, ivCyan, ivDel, ivGreen, ivPurple, ivRed, ivWhite, ivYellow, tvConfirm);
    }
    // Reached only through break; getResourceName turns the stored id into the package:type/name
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never holds a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
