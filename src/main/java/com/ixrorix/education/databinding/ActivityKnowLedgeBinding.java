/*
 * Wraps the activity_know_ledge layout and exposes four children as typed fields: a Button, a
 * TreeParent, a RecyclerView and a view typed as TitleBarActivity. The inflate overloads build the
 * tree and pass it to bind, which looks up each child once and fails at the first one it cannot
 * find.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draneto.minder.view.TreeParent;
import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;

public final class ActivityKnowLedgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button exercisesEntry;

  @NonNull
  public final TreeParent flTreeParent;

  @NonNull
  public final RecyclerView outLine;

  @NonNull
  public final TitleBarActivity ttb;

  private ActivityKnowLedgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button exercisesEntry, @NonNull TreeParent flTreeParent,
      @NonNull RecyclerView outLine, @NonNull TitleBarActivity ttb) {
    this.rootView = rootView;
    this.exercisesEntry = exercisesEntry;
    this.flTreeParent = flTreeParent;
    this.outLine = outLine;
    this.ttb = ttb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKnowLedgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKnowLedgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the root is added to it on the next line, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_know_ledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKnowLedgeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order exercisesEntry, flTreeParent, outLine, ttb. id always holds the ID
    // being checked, so the exception below names the first absent view.
    missingId: {
      id = R.id.exercisesEntry;
      Button exercisesEntry = rootView.findViewById(id);
      if (exercisesEntry == null) {
        break missingId;
      }

      id = R.id.flTreeParent;
      TreeParent flTreeParent = rootView.findViewById(id);
      if (flTreeParent == null) {
        break missingId;
      }

      id = R.id.outLine;
      RecyclerView outLine = rootView.findViewById(id);
      if (outLine == null) {
        break missingId;
      }

      id = R.id.ttb;
      // findViewById casts its result to the declared type, so a view with this ID that is not a
      // TitleBarActivity fails with ClassCastException instead of reaching the null check.
      TitleBarActivity ttb = rootView.findViewById(id);
      if (ttb == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityKnowLedgeBinding((ConstraintLayout) rootView, exercisesEntry, flTreeParent,
          outLine, ttb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
