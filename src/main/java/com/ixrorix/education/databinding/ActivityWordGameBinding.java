/*
 * Wraps the word-game screen's layout so callers reach thirteen of its views through typed final
 * fields instead of repeated lookups. A caller gets an instance from either inflate overload,
 * which inflates the layout and passes the new view to bind. A caller can also call bind directly
 * on a view that already holds this layout. bind looks up each view by id in a fixed order. It
 * either builds the binding from all of them or throws on the first one it cannot find, so a
 * returned binding never holds a null field.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.view.ForbidTouchViewpager;

/**
 * 单词游戏
 */
public final class ActivityWordGameBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and exposed only through getRoot; the cast in bind
   * requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomController;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ForbidTouchViewpager exercisesView;

  @NonNull
  public final TextView last;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView page;

  @NonNull
  public final RelativeLayout progressbar;

  @NonNull
  public final ProgressBar progressstyle;

  @NonNull
  public final ImageView replay;

  @NonNull
  public final ForbidTouchViewpager showCard;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private, so bind is the only caller, and it passes each view only after checking it for null.
   */
  private ActivityWordGameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout bottomController, @NonNull ImageView close,
      @NonNull ForbidTouchViewpager exercisesView, @NonNull TextView last, @NonNull TextView next,
      @NonNull TextView page, @NonNull RelativeLayout progressbar,
      @NonNull ProgressBar progressstyle, @NonNull ImageView replay,
      @NonNull ForbidTouchViewpager showCard, @NonNull TextView title,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.bottomController = bottomController;
    this.close = close;
    this.exercisesView = exercisesView;
    this.last = last;
    this.next = next;
    this.page = page;
    this.progressbar = progressbar;
    this.progressstyle = progressstyle;
    this.replay = replay;
    this.showCard = showCard;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same root handed to bind, typed as RelativeLayout rather than the plain View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached, so the
   * caller has to place getRoot() itself.
   */
  @NonNull
  public static ActivityWordGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityWordGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the inflater build layout params suited to
    // parent without attaching. bind therefore receives the layout's own root rather than parent,
    // which is what inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_word_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordGameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out of this block, skipping the constructor and reaching the throw
    // below. id holds the last id tried, so the error names the first missing view in this order.
    // For example, if back is found but bottom_controller is not, id equals R.id.bottom_controller
    // at the break.
    missingId: {
      id = R.id.back;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id; a view of the wrong class makes this assignment throw ClassCastException instead.
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_controller;
      LinearLayout bottomController = rootView.findViewById(id);
      if (bottomController == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.exercisesView;
      ForbidTouchViewpager exercisesView = rootView.findViewById(id);
      if (exercisesView == null) {
        break missingId;
      }

      id = R.id.last;
      TextView last = rootView.findViewById(id);
      if (last == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.page;
      TextView page = rootView.findViewById(id);
      if (page == null) {
        break missingId;
      }

      id = R.id.progressbar;
      RelativeLayout progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressstyle;
      ProgressBar progressstyle = rootView.findViewById(id);
      if (progressstyle == null) {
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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the view passed to bind is not a RelativeLayout.
      return new ActivityWordGameBinding((RelativeLayout) rootView, back, bottomController, close,
          exercisesView, last, next, page, progressbar, progressstyle, replay, showCard, title,
          toolbar);
    }
    // The message carries the full resource name, e.g. "com.ixrorix.education:id/back" when back
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without one of these ids fails here, when the binding is made, rather than later
    // through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
