/*
 * Binds the activity_exercises layout: a LinearLayout root and seven required views, among them a
 * ViewPager2, a PaintView, a ProgressBar and a TextView. inflate builds the tree and delegates to
 * bind, which finds each id in order and throws on the first one missing, so a returned holder
 * never holds a null view. The binding only keeps references; paging, drawing and progress updates
 * belong to the code that uses it.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ixrorix.education.R;
import com.ixrorix.education.view.PaintView;

public final class ActivityExercisesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ViewPager2 exercisesView;

  /**
   * findViewById's generic result is cast to PaintView on assignment in bind. The layout must
   * therefore declare PaintView, or a subclass of it, under this id, or bind throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final PaintView paintView;

  @NonNull
  public final ProgressBar progressstyle;

  @NonNull
  public final ImageView refreshPaint;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final ImageView viewControl;

  private ActivityExercisesBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ViewPager2 exercisesView, @NonNull PaintView paintView,
      @NonNull ProgressBar progressstyle, @NonNull ImageView refreshPaint,
      @NonNull TextView tvProgress, @NonNull ImageView viewControl) {
    this.rootView = rootView;
    this.back = back;
    this.exercisesView = exercisesView;
    this.paintView = paintView;
    this.progressstyle = progressstyle;
    this.refreshPaint = refreshPaint;
    this.tvProgress = tvProgress;
    this.viewControl = viewControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExercisesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. The root is attached afterwards only
    // when attachToParent is true, which then requires that parent.
    View root = inflater.inflate(R.layout.activity_exercises, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExercisesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are used as declared in the layout. Most here are camelCase, while view_control maps
      // to the field viewControl.
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.exercisesView;
      ViewPager2 exercisesView = rootView.findViewById(id);
      if (exercisesView == null) {
        break missingId;
      }

      id = R.id.paintView;
      PaintView paintView = rootView.findViewById(id);
      if (paintView == null) {
        break missingId;
      }

      id = R.id.progressstyle;
      ProgressBar progressstyle = rootView.findViewById(id);
      if (progressstyle == null) {
        break missingId;
      }

      id = R.id.refreshPaint;
      ImageView refreshPaint = rootView.findViewById(id);
      if (refreshPaint == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.view_control;
      ImageView viewControl = rootView.findViewById(id);
      if (viewControl == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Passing a view of another class to bind throws
      // ClassCastException at this cast.
      return new ActivityExercisesBinding((LinearLayout) rootView, back, exercisesView, paintView,
          progressstyle, refreshPaint, tvProgress, viewControl);
    }
    // Example: with paintView absent, back and exercisesView are found first, the break happens at
    // the third check, and the message names com.ixrorix.education:id/paintView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
