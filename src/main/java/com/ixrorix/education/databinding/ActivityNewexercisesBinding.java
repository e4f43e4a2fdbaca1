/*
 * Gives typed access to the twenty child views of the activity_newexercises layout, whose root
 * must be a RelativeLayout. The inflate overloads inflate that layout without attaching it,
 * optionally add it to a parent, and pass the root to bind; bind can also be used alone on a root
 * obtained elsewhere. bind looks up each of the twenty children in turn, stopping at the first
 * missing one and throwing an exception that names its resource id, so every field of a returned
 * binding is non-null. The binding only holds references and sets no listeners or state on the
 * views.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.view.ForbidTouchViewpager;
import com.ixrorix.math.view.calendarview.weiget.CalendarView;
import com.ixrorix.math.view.calendarview.weiget.WeekView;

public final class ActivityNewexercisesBinding implements ViewBinding {
  /**
   * The layout root is not looked up by id but taken from the view passed to bind, and getRoot
   * returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout autoIgnoreLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView done;

  @NonNull
  public final ImageView except;

  @NonNull
  public final ForbidTouchViewpager exercisesView;

  @NonNull
  public final LinearLayout finishLayout;

  @NonNull
  public final TextView finishLearnCount;

  @NonNull
  public final RecyclerView ignoreList;

  @NonNull
  public final TextView last;

  @NonNull
  public final TextView learnDayCount;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView nowDate;

  @NonNull
  public final TextView page;

  @NonNull
  public final ImageView replay;

  @NonNull
  public final ForbidTouchViewpager showCard;

  /**
   * Required here: a missing toolbar id makes bind throw, so this field is never null.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final WeekView weekView;

  /**
   * Parameters follow the field order, and bind passes the found views positionally, so adding or
   * reordering a view means changing both this parameter list and the call in bind together.
   */
  private ActivityNewexercisesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout autoIgnoreLayout, @NonNull ImageView back,
      @NonNull LinearLayout bottomLayout, @NonNull CalendarView calendarView,
      @NonNull LinearLayout dateLayout, @NonNull TextView done, @NonNull ImageView except,
      @NonNull ForbidTouchViewpager exercisesView, @NonNull LinearLayout finishLayout,
      @NonNull TextView finishLearnCount, @NonNull RecyclerView ignoreList, @NonNull TextView last,
      @NonNull TextView learnDayCount, @NonNull TextView next, @NonNull TextView nowDate,
      @NonNull TextView page, @NonNull ImageView replay, @NonNull ForbidTouchViewpager showCard,
      @NonNull RelativeLayout toolbar, @NonNull WeekView weekView) {
    this.rootView = rootView;
    this.autoIgnoreLayout = autoIgnoreLayout;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.calendarView = calendarView;
    this.dateLayout = dateLayout;
    this.done = done;
    this.except = except;
    this.exercisesView = exercisesView;
    this.finishLayout = finishLayout;
    this.finishLearnCount = finishLearnCount;
    this.ignoreList = ignoreList;
    this.last = last;
    this.learnDayCount = learnDayCount;
    this.next = next;
    this.nowDate = nowDate;
    this.page = page;
    this.replay = replay;
    this.showCard = showCard;
    this.toolbar = toolbar;
    this.weekView = weekView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewexercisesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewexercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent; a
    // parent, when given, still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.activity_newexercises, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewexercisesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: each check sets id before searching, and a
    // null result jumps past the block with id still set. For example, with every view present
    // except nowDate, the fourteen lookups before it succeed, nowDate returns null, and the
    // exception names the nowDate id; page and the later views are never searched.
    missingId: {
      id = R.id.autoIgnoreLayout;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth of the layout, not only as direct children.
      LinearLayout autoIgnoreLayout = rootView.findViewById(id);
      if (autoIgnoreLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = rootView.findViewById(id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.except;
      ImageView except = rootView.findViewById(id);
      if (except == null) {
        break missingId;
      }

      id = R.id.exercisesView;
      ForbidTouchViewpager exercisesView = rootView.findViewById(id);
      if (exercisesView == null) {
        break missingId;
      }

      id = R.id.finish_layout;
      LinearLayout finishLayout = rootView.findViewById(id);
      if (finishLayout == null) {
        break missingId;
      }

      id = R.id.finish_learn_count;
      TextView finishLearnCount = rootView.findViewById(id);
      if (finishLearnCount == null) {
        break missingId;
      }

      id = R.id.ignoreList;
      RecyclerView ignoreList = rootView.findViewById(id);
      if (ignoreList == null) {
        break missingId;
      }

      id = R.id.last;
      TextView last = rootView.findViewById(id);
      if (last == null) {
        break missingId;
      }

      id = R.id.learn_day_count;
      TextView learnDayCount = rootView.findViewById(id);
      if (learnDayCount == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.nowDate;
      TextView nowDate = rootView.findViewById(id);
      if (nowDate == null) {
        break missingId;
      }

      id = R.id.page;
      TextView page = rootView.findViewById(id);
      if (page == null) {
        break missingId;
      }

      id = R.id.replay;
      ImageView replay = rootView.findViewById(id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.showCard;
      ForbidTouchViewpager showCard = rootView.findViewById(id);
      if (showCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.weekView;
      WeekView weekView = rootView.findViewById(id);
      if (weekView == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; any other type throws ClassCastException
      // here, after all lookups have succeeded.
      return new ActivityNewexercisesBinding((RelativeLayout) rootView, autoIgnoreLayout, back,
          bottomLayout, calendarView, dateLayout, done, except, exercisesView, finishLayout,
          finishLearnCount, ignoreList, last, learnDayCount, next, nowDate, page, replay, showCard,
          toolbar, weekView);
    }
    // id is the lookup that broke the block, so the message names exactly that view, for example
    // "com.ixrorix.education:id/weekView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
