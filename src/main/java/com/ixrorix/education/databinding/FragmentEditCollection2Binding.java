/*
 * Gives typed access to the fragment_edit_collection2 layout: a LinearLayout root holding a scroll
 * view, a title EditText, a RecyclerView, click targets, and several images and texts. The inflate
 * overloads inflate the layout and hand the root to bind. bind looks up all twelve children by id
 * in a fixed order and builds the binding only when every one is found; otherwise it throws,
 * naming the first missing id.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentEditCollection2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addClick;

  /**
   * Looked up as a ConstraintLayout, so the layout must declare this id on a ConstraintLayout or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout categoryClick;

  @NonNull
  public final TextView chooseCategory;

  @NonNull
  public final EditText collectionTitle;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final RecyclerView editRecycle;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ScrollView layoutMain;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final ImageView upImage;

  /**
   * Typed as plain View, so any widget type under this id is accepted.
   */
  @NonNull
  public final View view3;

  private FragmentEditCollection2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView addClick, @NonNull ConstraintLayout categoryClick,
      @NonNull TextView chooseCategory, @NonNull EditText collectionTitle,
      @NonNull ConstraintLayout constraintLayout4, @NonNull RecyclerView editRecycle,
      @NonNull ImageView imageView, @NonNull ImageView imageView11,
      @NonNull ScrollView layoutMain, @NonNull TextView textView12, @NonNull ImageView upImage,
      @NonNull View view3) {
    this.rootView = rootView;
    this.addClick = addClick;
    this.categoryClick = categoryClick;
    this.chooseCategory = chooseCategory;
    this.collectionTitle = collectionTitle;
    this.constraintLayout4 = constraintLayout4;
    this.editRecycle = editRecycle;
    this.imageView = imageView;
    this.imageView11 = imageView11;
    this.layoutMain = layoutMain;
    this.textView12 = textView12;
    this.upImage = upImage;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCollection2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root gets no container layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCollection2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always receives the layout root itself. Attachment, when
    // requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_collection2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCollection2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump past the constructor, with id still holding
    // the id just searched. Lookups follow field order, so when several views are missing the
    // earliest one, starting at addClick, is reported.
    missingId: {
      id = R.id.addClick;
      TextView addClick = rootView.findViewById(id);
      if (addClick == null) {
        break missingId;
      }

      id = R.id.categoryClick;
      ConstraintLayout categoryClick = rootView.findViewById(id);
      if (categoryClick == null) {
        break missingId;
      }

      id = R.id.chooseCategory;
      TextView chooseCategory = rootView.findViewById(id);
      if (chooseCategory == null) {
        break missingId;
      }

      id = R.id.collectionTitle;
      EditText collectionTitle = rootView.findViewById(id);
      if (collectionTitle == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = rootView.findViewById(id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.editRecycle;
      RecyclerView editRecycle = rootView.findViewById(id);
      if (editRecycle == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = rootView.findViewById(id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      ScrollView layoutMain = rootView.findViewById(id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.upImage;
      ImageView upImage = rootView.findViewById(id);
      if (upImage == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the inflated root to be
      // a LinearLayout.
      return new FragmentEditCollection2Binding((LinearLayout) rootView, addClick, categoryClick,
          chooseCategory, collectionTitle, constraintLayout4, editRecycle, imageView, imageView11,
          layoutMain, textView12, upImage, view3);
    }
    // Converts the numeric id to its full resource name in package:type/entry form so the
    // exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
