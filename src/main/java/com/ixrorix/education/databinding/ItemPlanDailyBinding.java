/*
 * Holds the item_plan_daily layout: a CardView root with a done icon, a plan icon, and labels for
 * goStudy, the plan name and its time. Each inflate path inflates without attaching, adds the view
 * to the parent on request, then calls bind. bind requires all five children and throws, naming
 * the first one it cannot find.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemPlanDailyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView done;

  @NonNull
  public final TextView goStudy;

  @NonNull
  public final ImageView iconPlan;

  @NonNull
  public final TextView planName;

  @NonNull
  public final TextView timePlan;

  private ItemPlanDailyBinding(@NonNull CardView rootView, @NonNull ImageView done,
      @NonNull TextView goStudy, @NonNull ImageView iconPlan, @NonNull TextView planName,
      @NonNull TextView timePlan) {
    this.rootView = rootView;
    this.done = done;
    this.goStudy = goStudy;
    this.iconPlan = iconPlan;
    this.planName = planName;
    this.timePlan = timePlan;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives correct layout parameters without attaching; attachToParent true
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_plan_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanDailyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run done, goStudy, iconPlan, planName, timePlan. For example, if iconPlan and
    // timePlan are both absent, id holds R.id.iconPlan at the break, and only that name appears in
    // the message.
    missingId: {
      id = R.id.done;
      ImageView done = rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.goStudy;
      TextView goStudy = rootView.findViewById(id);
      if (goStudy == null) {
        break missingId;
      }

      id = R.id.iconPlan;
      ImageView iconPlan = rootView.findViewById(id);
      if (iconPlan == null) {
        break missingId;
      }

      id = R.id.planName;
      TextView planName = rootView.findViewById(id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.timePlan;
      TextView timePlan = rootView.findViewById(id);
      if (timePlan == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root must be a CardView or this cast
      // throws ClassCastException.
      return new ItemPlanDailyBinding((CardView) rootView, done, goStudy, iconPlan, planName,
          timePlan);
    }
    // Resolves the ID of the failed lookup to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
