/*
 * Binds the item_write_guide layout, whose root is a CardView, to three TextView references:
 * visitNumber, writeGuideContent and writeGuideTitle. Either inflate method ends in bind. bind
 * looks the three children up in that order and builds an instance only when all of them exist.
 * Otherwise it throws a NullPointerException that names the first id it could not find.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemWriteGuideBinding implements ViewBinding {
  /**
   * Typed as a CardView, so getRoot hands callers the card itself without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView visitNumber;

  @NonNull
  public final TextView writeGuideContent;

  @NonNull
  public final TextView writeGuideTitle;

  private ItemWriteGuideBinding(@NonNull CardView rootView, @NonNull TextView visitNumber,
      @NonNull TextView writeGuideContent, @NonNull TextView writeGuideTitle) {
    this.rootView = rootView;
    this.visitNumber = visitNumber;
    this.writeGuideContent = writeGuideContent;
    this.writeGuideTitle = writeGuideTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWriteGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWriteGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; attaching is left to the flag check,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_write_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWriteGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any lookup skip the constructor and fall through to the error path
    // with id still set to the failing lookup. For example, a missing writeGuideTitle leaves id at
    // R.id.writeGuideTitle.
    missingId: {
      id = R.id.visitNumber;
      TextView visitNumber = rootView.findViewById(id);
      if (visitNumber == null) {
        break missingId;
      }

      id = R.id.writeGuideContent;
      TextView writeGuideContent = rootView.findViewById(id);
      if (writeGuideContent == null) {
        break missingId;
      }

      id = R.id.writeGuideTitle;
      TextView writeGuideTitle = rootView.findViewById(id);
      if (writeGuideTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a CardView; any other class throws
      // ClassCastException.
      return new ItemWriteGuideBinding((CardView) rootView, visitNumber, writeGuideContent,
          writeGuideTitle);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
