/*
 * Binds item_collection_url: a LinearLayout root with a CardView, an ImageView and a title
 * TextView. bind resolves the three children by id in that order and builds the instance only when
 * all are found. The first absent one is named in a thrown NullPointerException.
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

/**
 * 链接（收集箱）
 */
public final class ItemCollectionUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardCollection;

  /**
   * Resource ids here are snake case while the fields are camel case. collectInfoIv comes from
   * collect_info_iv and collectInfoTitle from collect_info_title, so searching the layout for the
   * field names finds nothing.
   */
  @NonNull
  public final ImageView collectInfoIv;

  @NonNull
  public final TextView collectInfoTitle;

  private ItemCollectionUrlBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardCollection, @NonNull ImageView collectInfoIv,
      @NonNull TextView collectInfoTitle) {
    this.rootView = rootView;
    this.cardCollection = cardCollection;
    this.collectInfoIv = collectInfoIv;
    this.collectInfoTitle = collectInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_collection_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionUrlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardCollection;
      CardView cardCollection = rootView.findViewById(id);
      if (cardCollection == null) {
        break missingId;
      }

      id = R.id.collect_info_iv;
      ImageView collectInfoIv = rootView.findViewById(id);
      if (collectInfoIv == null) {
        break missingId;
      }

      id = R.id.collect_info_title;
      TextView collectInfoTitle = rootView.findViewById(id);
      if (collectInfoTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the layout's root is another
      // view type.
      return new ItemCollectionUrlBinding((LinearLayout) rootView, cardCollection, collectInfoIv,
          collectInfoTitle);
    }
    // id still holds whichever lookup broke out, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
