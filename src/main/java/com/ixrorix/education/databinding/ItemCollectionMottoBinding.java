/*
 * Binds the item_collection_motto layout: a LinearLayout root holding a CardView, two TextViews
 * and an inner LinearLayout. bind checks the four children in a fixed order (card, content text,
 * inner layout, author text). It stops at the first absent one, so the exception reports only that
 * id even when later ones are missing too.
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

public final class ItemCollectionMottoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardCollection;

  @NonNull
  public final TextView collectionMottoContent;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView mottoAuthor;

  private ItemCollectionMottoBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardCollection, @NonNull TextView collectionMottoContent,
      @NonNull LinearLayout linearLayout4, @NonNull TextView mottoAuthor) {
    this.rootView = rootView;
    this.cardCollection = cardCollection;
    this.collectionMottoContent = collectionMottoContent;
    this.linearLayout4 = linearLayout4;
    this.mottoAuthor = mottoAuthor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionMottoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionMottoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the branch below.
    View root = inflater.inflate(R.layout.item_collection_motto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionMottoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardCollection;
      CardView cardCollection = rootView.findViewById(id);
      if (cardCollection == null) {
        break missingId;
      }

      id = R.id.collectionMottoContent;
      TextView collectionMottoContent = rootView.findViewById(id);
      if (collectionMottoContent == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.mottoAuthor;
      TextView mottoAuthor = rootView.findViewById(id);
      if (mottoAuthor == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which is what keeps the
      // constructor's @NonNull fields truthful.
      return new ItemCollectionMottoBinding((LinearLayout) rootView, cardCollection,
          collectionMottoContent, linearLayout4, mottoAuthor);
    }
    // Suppose cardCollection and collectionMottoContent are found but linearLayout4 is absent.
    // Then id is R.id.linearLayout4 here and the message ends in id/linearLayout4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
