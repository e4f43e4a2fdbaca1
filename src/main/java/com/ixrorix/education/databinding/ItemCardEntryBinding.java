/*
 * Holds typed references to the views of the item_card_entry layout, whose root is a LinearLayout.
 * Both inflate methods end in bind, and a view inflated elsewhere can also be passed to bind
 * directly. bind looks up five child views by ID and builds the holder only when all five are
 * found. Otherwise it throws, so every field of an instance is non-null.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemCardEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allStart;

  @NonNull
  public final TextView bookText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView planStart;

  @NonNull
  public final TextView titleIntroduce;

  /**
   * Private, so instances come only from bind, after it has checked that each view exists.
   */
  private ItemCardEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView allStart,
      @NonNull TextView bookText, @NonNull CardView cardView, @NonNull TextView planStart,
      @NonNull TextView titleIntroduce) {
    this.rootView = rootView;
    this.allStart = allStart;
    this.bookText = bookText;
    this.cardView = cardView;
    this.planStart = planStart;
    this.titleIntroduce = titleIntroduce;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the root's layout params are resolved against it.
    // Attaching is left to the addView call below. When attachToParent is true the parent must not
    // be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_card_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardEntryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so a break leaves id naming the first
    // missing view in this order. For example, a layout lacking both book_text and plan_start
    // reports only book_text.
    missingId: {
      id = R.id.all_start;
      TextView allStart = rootView.findViewById(id);
      if (allStart == null) {
        break missingId;
      }

      id = R.id.book_text;
      TextView bookText = rootView.findViewById(id);
      if (bookText == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.plan_start;
      TextView planStart = rootView.findViewById(id);
      if (planStart == null) {
        break missingId;
      }

      id = R.id.title_introduce;
      TextView titleIntroduce = rootView.findViewById(id);
      if (titleIntroduce == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemCardEntryBinding((LinearLayout) rootView, allStart, bookText, cardView,
          planStart, titleIntroduce);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
