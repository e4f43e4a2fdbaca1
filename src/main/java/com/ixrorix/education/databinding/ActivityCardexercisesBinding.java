/*
 * Wraps the exercises screen's root LinearLayout and three of its children, a confirm text view, a
 * list and a check image, in one object that callers reach through public final fields. Both
 * inflate overloads funnel into bind, which resolves the ids in declaration order and fails fast
 * on the first one that is absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityCardexercisesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RecyclerView exercisesList;

  @NonNull
  public final ImageView ivCheck;

  private ActivityCardexercisesBinding(@NonNull LinearLayout rootView, @NonNull TextView confirm,
      @NonNull RecyclerView exercisesList, @NonNull ImageView ivCheck) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.exercisesList = exercisesList;
    this.ivCheck = ivCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardexercisesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root comes back detached, so callers attach getRoot() themselves,
    // for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardexercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cardexercises, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardexercisesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to report its resource name.
    int id;
    missingId: {
      // Order matters for the error message: if both confirm and ivCheck are missing, the
      // exception names confirm because its check runs first.
      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.exercisesList;
      RecyclerView exercisesList = rootView.findViewById(id);
      if (exercisesList == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      // The LinearLayout cast ties this binding to the layout's root type; a different root
      // element would make this line throw a ClassCastException.
      return new ActivityCardexercisesBinding((LinearLayout) rootView, confirm, exercisesList,
          ivCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
