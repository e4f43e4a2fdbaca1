/*
 * Binds the word-plan settings layout to seven typed final fields, from action_start through
 * word_count, one of them a PickerScrollView. Callers get an instance from either inflate
 * overload, which passes the new view to bind, or call bind on an existing view. bind resolves the
 * ids in the order the fields are declared. It either returns a fully populated binding or throws
 * a NullPointerException naming the first id it could not find, so no field of a returned binding
 * is null.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.view.PickerScrollView;

public final class ActivityWordplansettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionStart;

  @NonNull
  public final ImageView bookImg;

  @NonNull
  public final TextView bookText;

  @NonNull
  public final TextView changebook;

  @NonNull
  public final TextView daysCount;

  @NonNull
  public final PickerScrollView selector;

  @NonNull
  public final TextView wordCount;

  /**
   * Private; bind is its only caller and passes only views it has already checked.
   */
  private ActivityWordplansettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionStart, @NonNull ImageView bookImg, @NonNull TextView bookText,
      @NonNull TextView changebook, @NonNull TextView daysCount, @NonNull PickerScrollView selector,
      @NonNull TextView wordCount) {
    this.rootView = rootView;
    this.actionStart = actionStart;
    this.bookImg = bookImg;
    this.bookText = bookText;
    this.changebook = changebook;
    this.daysCount = daysCount;
    this.selector = selector;
    this.wordCount = wordCount;
  }

  /**
   * Returns the root as RelativeLayout, narrower than the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must attach getRoot() itself.
   */
  @NonNull
  public static ActivityWordplansettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView on null throws.
   */
  @NonNull
  public static ActivityWordplansettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, not parent, while parent is
    // still used to generate layout params.
    View root = inflater.inflate(R.layout.activity_wordplansetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordplansettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so at a break it holds the view just found missing;
    // the lookups after it never run.
    missingId: {
      id = R.id.action_start;
      TextView actionStart = rootView.findViewById(id);
      if (actionStart == null) {
        break missingId;
      }

      id = R.id.book_img;
      ImageView bookImg = rootView.findViewById(id);
      if (bookImg == null) {
        break missingId;
      }

      id = R.id.book_text;
      TextView bookText = rootView.findViewById(id);
      if (bookText == null) {
        break missingId;
      }

      id = R.id.changebook;
      TextView changebook = rootView.findViewById(id);
      if (changebook == null) {
        break missingId;
      }

      id = R.id.days_count;
      TextView daysCount = rootView.findViewById(id);
      if (daysCount == null) {
        break missingId;
      }

      id = R.id.selector;
      // The view with id selector must be a PickerScrollView, or this assignment throws
      // ClassCastException.
      PickerScrollView selector = rootView.findViewById(id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.word_count;
      TextView wordCount = rootView.findViewById(id);
      if (wordCount == null) {
        break missingId;
      }

      // All seven lookups succeeded by here; the cast requires the root view itself to be a
      // RelativeLayout.
      return new ActivityWordplansettingBinding((RelativeLayout) rootView, actionStart, bookImg,
          bookText, changebook, daysCount, selector, wordCount);
    }
    // Example message: "Missing required view with ID: com.ixrorix.education:id/action_start".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
