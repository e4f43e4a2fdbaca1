/*
 * Binds the kid_display_toolbar_menu_grade layout: a LinearLayout root with an ImageView
 * imageView17 and a TextView tvGrade. Either inflate method ends in bind. bind finds both
 * children, builds an instance only when both exist, and otherwise throws a NullPointerException
 * that names the first missing id.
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
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class KidDisplayToolbarMenuGradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final TextView tvGrade;

  private KidDisplayToolbarMenuGradeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView17, @NonNull TextView tvGrade) {
    this.rootView = rootView;
    this.imageView17 = imageView17;
    this.tvGrade = tvGrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidDisplayToolbarMenuGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KidDisplayToolbarMenuGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only; attaching happens below when the flag is set, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.kid_display_toolbar_menu_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidDisplayToolbarMenuGradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so breaking out leaves it on the failing one. For example, a
    // missing tvGrade reports R.id.tvGrade by name, since imageView17 was found first.
    missingId: {
      id = R.id.imageView17;
      ImageView imageView17 = rootView.findViewById(id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      // The variable's type drives the cast inside findViewById, so a non-TextView under tvGrade
      // throws ClassCastException.
      TextView tvGrade = rootView.findViewById(id);
      if (tvGrade == null) {
        break missingId;
      }

      // Reached only when both children exist; a root that is not a LinearLayout fails at this
      // cast.
      return new KidDisplayToolbarMenuGradeBinding((LinearLayout) rootView, imageView17, tvGrade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
