/*
 * Binds the card_tag layout, whose FrameLayout root holds a single TextView with the id tag. Both
 * inflate overloads end in bind, which throws a NullPointerException naming that id if the view is
 * absent.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class CardTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tag;

  private CardTagBinding(@NonNull FrameLayout rootView, @NonNull TextView tag) {
    this.rootView = rootView;
    this.tag = tag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is done separately so that bind
    // gets the inflated FrameLayout, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.card_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tag;
      TextView tag = (TextView) rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      // Because of this cast, bind also requires the view it is given to be a FrameLayout.
      return new CardTagBinding((FrameLayout) rootView, tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
