/*
 * Binds the activity_oral_choose layout, rooted at a ConstraintLayout, to typed fields, one of
 * which is a nested binding built from a child view. inflate creates the view tree and hands its
 * root to bind. bind looks up the required views in order, builds the nested binding from the
 * chooseGrade view, and throws naming the first id it cannot find.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityOralChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Holds the binding built from the chooseGrade view, not the view itself, so that part of the
   * layout is reached through this object.
   */
  @NonNull
  public final KidDisplayToolbarMenuGradeBinding chooseGrade;

  @NonNull
  public final ConstraintLayout constraintLayout9;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RecyclerView rcvOralChoose;

  @NonNull
  public final TextView title;

  private ActivityOralChooseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull KidDisplayToolbarMenuGradeBinding chooseGrade,
      @NonNull ConstraintLayout constraintLayout9, @NonNull ImageView ivRight,
      @NonNull RecyclerView rcvOralChoose, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.chooseGrade = chooseGrade;
    this.constraintLayout9 = constraintLayout9;
    this.ivRight = ivRight;
    this.rcvOralChoose = rcvOralChoose;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOralChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOralChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root that bind expects;
    // attaching, if asked for, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_oral_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOralChooseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.chooseGrade;
      // Looked up as a plain View because it is not stored itself; it is only passed to the nested
      // bind.
      View chooseGrade = rootView.findViewById(id);
      if (chooseGrade == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the later lookups of
      // constraintLayout9, ivRight, rcvOralChoose and title run.
      KidDisplayToolbarMenuGradeBinding binding_chooseGrade = KidDisplayToolbarMenuGradeBinding.bind(chooseGrade);

      id = R.id.constraintLayout9;
      ConstraintLayout constraintLayout9 = rootView.findViewById(id);
      if (constraintLayout9 == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.rcvOralChoose;
      RecyclerView rcvOralChoose = rootView.findViewById(id);
      if (rcvOralChoose == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout and throws ClassCastException for any other root
      // type.
      return new ActivityOralChooseBinding((ConstraintLayout) rootView, back, binding_chooseGrade,
          constraintLayout9, ivRight, rcvOralChoose, title);
    }
    // id names the failed lookup. If chooseGrade is absent, the message reads
    // "com.ixrorix.education:id/chooseGrade".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
