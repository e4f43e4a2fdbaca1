/*
 * Wraps item_unit_words, a LinearLayout root with seven bound children: the arrow and play-button
 * images, the play-button text, a nested RecyclerView childitemWord, the LinearLayout
 * listenandwrite, the TextView unit and the RelativeLayout unitParentitem. inflate builds the tree
 * and calls bind, which finds every child in a fixed order and fails on the first missing id.
 * Because the item holds its own RecyclerView, that inner list shows nothing until it is given a
 * layout manager and an adapter.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemUnitWordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 箭头图标
   */
  @NonNull
  public final ImageView arrowLogo;

  /**
   * 内部子布局列表
   */
  @NonNull
  public final RecyclerView childitemWord;

  /**
   * 播放按钮图标
   */
  @NonNull
  public final ImageView listenBtnImg;

  /**
   * 播放按钮文字
   */
  @NonNull
  public final TextView listenBtnText;

  @NonNull
  public final LinearLayout listenandwrite;

  /**
   * 第几单元
   */
  @NonNull
  public final TextView unit;

  /**
   * Looked up by R.id.unit_parentitem. It must be a RelativeLayout separate from the LinearLayout
   * root.
   */
  @NonNull
  public final RelativeLayout unitParentitem;

  /**
   * Takes the seven children in the order bind finds them. bind is the only caller, so every
   * argument is non-null.
   */
  private ItemUnitWordsBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowLogo,
      @NonNull RecyclerView childitemWord, @NonNull ImageView listenBtnImg,
      @NonNull TextView listenBtnText, @NonNull LinearLayout listenandwrite, @NonNull TextView unit,
      @NonNull RelativeLayout unitParentitem) {
    this.rootView = rootView;
    this.arrowLogo = arrowLogo;
    this.childitemWord = childitemWord;
    this.listenBtnImg = listenBtnImg;
    this.listenBtnText = listenBtnText;
    this.listenandwrite = listenandwrite;
    this.unit = unit;
    this.unitParentitem = unitParentitem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnitWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnitWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the call returns the item's own root, even when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_unit_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitWordsBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in field order. For example, if the first three succeed but
    // listen_btn_text is absent, id holds R.id.listen_btn_text and the exception reports that
    // name, and the later ids are never tried.
    missingId: {
      id = R.id.arrow_logo;
      ImageView arrowLogo = rootView.findViewById(id);
      if (arrowLogo == null) {
        break missingId;
      }

      id = R.id.childitem_word;
      RecyclerView childitemWord = rootView.findViewById(id);
      if (childitemWord == null) {
        break missingId;
      }

      id = R.id.listen_btn_img;
      ImageView listenBtnImg = rootView.findViewById(id);
      if (listenBtnImg == null) {
        break missingId;
      }

      id = R.id.listen_btn_text;
      TextView listenBtnText = rootView.findViewById(id);
      if (listenBtnText == null) {
        break missingId;
      }

      id = R.id.listenandwrite;
      LinearLayout listenandwrite = rootView.findViewById(id);
      if (listenandwrite == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.unit_parentitem;
      RelativeLayout unitParentitem = rootView.findViewById(id);
      if (unitParentitem == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown after all seven lookups have passed.
      return new ItemUnitWordsBinding((LinearLayout) rootView, arrowLogo, childitemWord,
          listenBtnImg, listenBtnText, listenandwrite, unit, unitParentitem);
    }
    // Turns the integer id into its resource name so the message shows which layout child is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
