/*
 * Wraps the item_study_plan_list layout, whose root is a CardView, with one required image view,
 * imageView44. Both inflate overloads pass the parsed root to bind. bind looks up the image by id
 * and throws a NullPointerException naming that id when it is missing.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemStudyPlanListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageView44;

  private ItemStudyPlanListBinding(@NonNull CardView rootView, @NonNull ImageView imageView44) {
    this.rootView = rootView;
    this.imageView44 = imageView44;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyPlanListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyPlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Deferring the attach lets the parent shape layout parameters while bind still receives the
    // card root.
    View root = inflater.inflate(R.layout.item_study_plan_list, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyPlanListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView44;
      ImageView imageView44 = rootView.findViewById(id);
      if (imageView44 == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws a ClassCastException.
      return new ItemStudyPlanListBinding((CardView) rootView, imageView44);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
