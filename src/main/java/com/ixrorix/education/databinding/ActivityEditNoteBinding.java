/*
 * Binds the note editing screen's ConstraintLayout root to nine children: five images, a Layer, a
 * category text view, a list and an editable title. Both inflate overloads end in bind, which
 * resolves each id in declaration order and throws on the first one absent, so no field of a
 * returned binding is null.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityEditNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addMedia;

  @NonNull
  public final ImageView addVideo;

  @NonNull
  public final ImageView back;

  /**
   * Layer is a ConstraintLayout helper view. It is found by id like any other view, but its bounds
   * are computed from the views it references, and it works only inside a ConstraintLayout.
   */
  @NonNull
  public final Layer categoryClick;

  @NonNull
  public final TextView chooseCategory;

  @NonNull
  public final RecyclerView editRecycle;

  @NonNull
  public final ImageView imageView48;

  @NonNull
  public final ImageView imageView49;

  /**
   * title is an EditText, so its content is user-editable and getText() returns an Editable.
   */
  @NonNull
  public final EditText title;

  /**
   * Ten positional arguments, five of them ImageViews, must be passed in exactly this order; since
   * the constructor is private, bind's call is the only one.
   */
  private ActivityEditNoteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addMedia,
      @NonNull ImageView addVideo, @NonNull ImageView back, @NonNull Layer categoryClick,
      @NonNull TextView chooseCategory, @NonNull RecyclerView editRecycle,
      @NonNull ImageView imageView48, @NonNull ImageView imageView49, @NonNull EditText title) {
    this.rootView = rootView;
    this.addMedia = addMedia;
    this.addVideo = addVideo;
    this.back = back;
    this.categoryClick = categoryClick;
    this.chooseCategory = chooseCategory;
    this.editRecycle = editRecycle;
    this.imageView48 = imageView48;
    this.imageView49 = imageView49;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params because attachToRoot stays false. The flag
    // below decides attachment, and a true flag with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNoteBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.addMedia;
      ImageView addMedia = rootView.findViewById(id);
      if (addMedia == null) {
        break missingId;
      }

      id = R.id.addVideo;
      ImageView addVideo = rootView.findViewById(id);
      if (addVideo == null) {
        break missingId;
      }

      // back is looked up after addMedia and addVideo, so a layout missing all three reports
      // addMedia.
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.categoryClick;
      Layer categoryClick = rootView.findViewById(id);
      if (categoryClick == null) {
        break missingId;
      }

      id = R.id.chooseCategory;
      TextView chooseCategory = rootView.findViewById(id);
      if (chooseCategory == null) {
        break missingId;
      }

      id = R.id.editRecycle;
      RecyclerView editRecycle = rootView.findViewById(id);
      if (editRecycle == null) {
        break missingId;
      }

      id = R.id.imageView48;
      ImageView imageView48 = rootView.findViewById(id);
      if (imageView48 == null) {
        break missingId;
      }

      id = R.id.imageView49;
      ImageView imageView49 = rootView.findViewById(id);
      if (imageView49 == null) {
        break missingId;
      }

      // findViewById's generic result is cast at this assignment, so if the layout used a plain
      // TextView under this id, this line would throw a ClassCastException.
      id = R.id.title;
      EditText title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityEditNoteBinding((ConstraintLayout) rootView, addMedia, addVideo, back,
          categoryClick, chooseCategory, editRecycle, imageView48, imageView49, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
