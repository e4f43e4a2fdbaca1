/*
 * Binds the two text views of the card_four_word layout, fourWordText and spellText. Unlike the
 * other bindings, inflate adds the layout's contents straight into the caller's parent and uses
 * that parent as the binding's root. As a result, getRoot returns a view the caller already owns.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class CardFourWordBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView fourWordText;

  @NonNull
  public final TextView spellText;

  private CardFourWordBinding(@NonNull View rootView, @NonNull TextView fourWordText,
      @NonNull TextView spellText) {
    this.rootView = rootView;
    this.fourWordText = fourWordText;
    this.spellText = spellText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFourWordBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the result. The parent itself is
    // then passed to bind, which searches it for both ids.
    inflater.inflate(R.layout.card_four_word, parent);
    return bind(parent);
  }

  @NonNull
  public static CardFourWordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fourWordText;
      TextView fourWordText = (TextView) rootView.findViewById(id);
      if (fourWordText == null) {
        break missingId;
      }

      id = R.id.spellText;
      TextView spellText = (TextView) rootView.findViewById(id);
      if (spellText == null) {
        break missingId;
      }

      // No cast of rootView is needed, because the root field is a plain View, so any parent that
      // contains both text views can be bound.
      return new CardFourWordBinding(rootView, fourWordText, spellText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
