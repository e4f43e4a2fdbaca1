/*
 * Holds typed references to the eight child views of the item_cardview_phonogram layout, whose
 * root is a LinearLayout. inflate creates the tree and hands its root to bind. bind looks up each
 * child by ID and returns a holder only if all eight exist. Otherwise it throws with the name of
 * the first missing ID, so no field of an instance is ever null.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemCardviewPhonogramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final CardView cvPreview;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final LinearLayout llFrom;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView previewImg;

  /**
   * Typed as plain View, so any widget with this ID satisfies the lookup in bind.
   */
  @NonNull
  public final View vFrom;

  /**
   * Private, so only bind constructs it, and only after every lookup has succeeded.
   */
  private ItemCardviewPhonogramBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull CardView cvPreview, @NonNull TextView linkText,
      @NonNull LinearLayout llFrom, @NonNull TextView nameText, @NonNull ImageView previewImg,
      @NonNull View vFrom) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.cvPreview = cvPreview;
    this.linkText = linkText;
    this.llFrom = llFrom;
    this.nameText = nameText;
    this.previewImg = previewImg;
    this.vFrom = vFrom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardviewPhonogramBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardviewPhonogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The parent supplies layout params, and the addView below
    // attaches only on request. A null parent with attachToParent true throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.item_cardview_phonogram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardviewPhonogramBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before calling findViewById, so a break exits with id set to the
    // first absent view. For example, if llFrom is missing, name_text, preview_img and vFrom are
    // never looked up.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.cvPreview;
      CardView cvPreview = rootView.findViewById(id);
      if (cvPreview == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = rootView.findViewById(id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.llFrom;
      LinearLayout llFrom = rootView.findViewById(id);
      if (llFrom == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.preview_img;
      ImageView previewImg = rootView.findViewById(id);
      if (previewImg == null) {
        break missingId;
      }

      id = R.id.vFrom;
      // As a plain View this lookup cannot fail on type; it fails only when no view with this ID
      // exists.
      View vFrom = rootView.findViewById(id);
      if (vFrom == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, otherwise the cast throws ClassCastException.
      return new ItemCardviewPhonogramBinding((LinearLayout) rootView, appIcon, appName, cvPreview,
          linkText, llFrom, nameText, previewImg, vFrom);
    }
    // Only reachable through a break, when id holds the ID of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
