/*
 * Gives typed access to the views of the activity_mindpicture layout, whose root must be a
 * DrawerLayout. Callers either use an inflate overload, which inflates the layout and passes its
 * root to bind, or call bind directly on a root they already hold. bind looks up every required
 * child by id and builds the binding only when all are present; otherwise it throws for the first
 * id not found, and the toolbar is the one child allowed to be absent.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.view.ForbidTouchViewpager;

public final class ActivityMindpictureBinding implements ViewBinding {
  /**
   * Same object as drawerlayout, since bind passes the cast root for both; it stays private and is
   * exposed through getRoot, typed as DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final DrawerLayout drawerlayout;

  @NonNull
  public final TextView last;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final ForbidTouchViewpager mindDetail;

  @NonNull
  public final TextView next;

  @NonNull
  public final ImageView play;

  @NonNull
  public final LinearLayout rlLeft;

  /**
   * Nullable because bind never checks the toolbar lookup, so callers must test it before use;
   * every other field has passed a null check in bind.
   */
  @Nullable
  public final LinearLayout toolbar;

  private ActivityMindpictureBinding(@NonNull DrawerLayout rootView, @NonNull ImageView back,
      @NonNull DrawerLayout drawerlayout, @NonNull TextView last, @NonNull ImageView menu,
      @NonNull RecyclerView menuList, @NonNull ForbidTouchViewpager mindDetail,
      @NonNull TextView next, @NonNull ImageView play, @NonNull LinearLayout rlLeft,
      @Nullable LinearLayout toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.drawerlayout = drawerlayout;
    this.last = last;
    this.menu = menu;
    this.menuList = menuList;
    this.mindDetail = mindDetail;
    this.next = next;
    this.play = play;
    this.rlLeft = rlLeft;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMindpictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMindpictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // and a non-null parent still supplies its layout parameters; attaching then happens by hand,
    // which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mindpicture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMindpictureBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before calling findViewById, so a break out of this labeled block
    // leaves id naming the view that was not found. The checks run in the order shown, so if both
    // last and play are absent, only last is reported.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // The drawer field is the root itself rather than a child, so it needs no lookup; the cast
      // throws ClassCastException if the root is any other view type.
      DrawerLayout drawerlayout = (DrawerLayout) rootView;

      id = R.id.last;
      TextView last = rootView.findViewById(id);
      if (last == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_list;
      RecyclerView menuList = rootView.findViewById(id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.mind_detail;
      ForbidTouchViewpager mindDetail = rootView.findViewById(id);
      if (mindDetail == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.rl_left;
      LinearLayout rlLeft = rootView.findViewById(id);
      if (rlLeft == null) {
        break missingId;
      }

      // The toolbar is optional in this layout.
      LinearLayout toolbar = rootView.findViewById(R.id.toolbar);

      return new ActivityMindpictureBinding((DrawerLayout) rootView, back, drawerlayout, last, menu,
          menuList, mindDetail, next, play, rlLeft, toolbar);
    }
    // id still holds the lookup that failed, so the message names that view, for example
    // "com.ixrorix.education:id/menu".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
