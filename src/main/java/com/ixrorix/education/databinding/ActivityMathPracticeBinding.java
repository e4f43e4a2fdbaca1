/*
 * Gives typed access to four views of the activity_math_practice layout: two TextViews, a Button
 * and an androidx ViewPager. inflate creates the tree from that layout, and bind finds each child
 * by id. bind throws on the first one absent and casts the root to LinearLayout.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ixrorix.education.R;

public final class ActivityMathPracticeBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView practiceNum;

  @NonNull
  public final Button practiceSubmit;

  @NonNull
  public final TextView practiceTime;

  @NonNull
  public final ViewPager practiceWindow;

  /**
   * Reachable only through bind, once all four views have been found.
   */
  private ActivityMathPracticeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView practiceNum, @NonNull Button practiceSubmit, @NonNull TextView practiceTime,
      @NonNull ViewPager practiceWindow) {
    this.rootView = rootView;
    this.practiceNum = practiceNum;
    this.practiceSubmit = practiceSubmit;
    this.practiceTime = practiceTime;
    this.practiceWindow = practiceWindow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMathPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // container or window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMathPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false for the inflater and is handled below. That way the inflater
    // returns this layout's root, which bind expects.
    View root = inflater.inflate(R.layout.activity_math_practice, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMathPracticeBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below with its id.
    int id;
    // Each step stores its id before the lookup, so if practice_time is missing after practice_num
    // and practice_submit were found, the message names practice_time.
    missingId: {
      id = R.id.practice_num;
      TextView practiceNum = rootView.findViewById(id);
      if (practiceNum == null) {
        break missingId;
      }

      id = R.id.practice_submit;
      Button practiceSubmit = rootView.findViewById(id);
      if (practiceSubmit == null) {
        break missingId;
      }

      id = R.id.practice_time;
      TextView practiceTime = rootView.findViewById(id);
      if (practiceTime == null) {
        break missingId;
      }

      id = R.id.practice_window;
      // This is the original androidx ViewPager, so the layout must declare that class under
      // practice_window for the assignment to hold.
      ViewPager practiceWindow = rootView.findViewById(id);
      if (practiceWindow == null) {
        break missingId;
      }

      // Only reached after all four lookups return non-null. The cast requires a LinearLayout
      // root.
      return new ActivityMathPracticeBinding((LinearLayout) rootView, practiceNum, practiceSubmit,
          practiceTime, practiceWindow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Any absent view ends here as an unchecked NullPointerException carrying the full resource
    // name of its id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
