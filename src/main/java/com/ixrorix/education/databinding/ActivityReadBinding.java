/*
 * Binds the views of the activity_read layout into one object whose public final fields give typed
 * access to each of them. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or hands an already inflated root view to bind directly. bind
 * looks up each required view by ID under the root in a fixed order. It stops at the first view it
 * cannot find and throws with that ID's resource name; otherwise it passes every found view to the
 * private constructor. Fields are set once, so a binding reflects the view tree as it was when
 * bind ran.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.view.MySeekBar;
import com.ixrorix.education.view.NewImageView;

public final class ActivityReadBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the supplied view to
   * DrawerLayout, so the layout root must be a DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final ImageView closeController;

  @NonNull
  public final ImageView closeReplayInform;

  @NonNull
  public final RelativeLayout controller;

  /**
   * Same object as rootView: bind assigns the cast root view here instead of looking up a child,
   * so no ID check guards it.
   */
  @NonNull
  public final DrawerLayout drawerlayout;

  @NonNull
  public final ImageView firstFuncImg;

  @NonNull
  public final TextView firstFuncText;

  @NonNull
  public final LinearLayout follow;

  @NonNull
  public final LinearLayout guideText;

  @NonNull
  public final ImageView guidefigure;

  @NonNull
  public final FrameLayout guidelayout;

  @NonNull
  public final NewImageView image;

  @NonNull
  public final LinearLayout layoutNormal;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final ImageView menuClose;

  @NonNull
  public final LinearLayout menuWithoutPage;

  /**
   * The only field allowed to be null. bind looks it up without a check, so callers must test it
   * before use.
   */
  @Nullable
  public final MySeekBar myseekbar;

  @NonNull
  public final RecyclerView pageJump;

  @NonNull
  public final TextView pageall;

  @NonNull
  public final TextView pagenow;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final TextView pauseInform;

  @NonNull
  public final LinearLayout replay;

  @NonNull
  public final RelativeLayout replayInform;

  @NonNull
  public final LinearLayout rlLeft;

  /**
   * Child view whose ID is root, found by lookup. It is a separate view from rootView, which is
   * what getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView secondFuncImg;

  @NonNull
  public final TextView secondFuncText;

  @NonNull
  public final LinearLayout sequence;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final TextView textReplay;

  @NonNull
  public final ImageView thirdFuncImg;

  @NonNull
  public final TextView thirdFuncText;

  @NonNull
  public final RecyclerView unitlist;

  /**
   * Stores each argument in the field of the same name. Only bind calls it, after every required
   * view has been checked for null.
   */
  private ActivityReadBinding(@NonNull DrawerLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout bottomMenu, @NonNull ImageView closeController,
      @NonNull ImageView closeReplayInform, @NonNull RelativeLayout controller,
      @NonNull DrawerLayout drawerlayout, @NonNull ImageView firstFuncImg,
      @NonNull TextView firstFuncText, @NonNull LinearLayout follow,
      @NonNull LinearLayout guideText, @NonNull ImageView guidefigure,
      @NonNull FrameLayout guidelayout, @NonNull NewImageView image,
      @NonNull LinearLayout layoutNormal, @NonNull LinearLayout menu, @NonNull ImageView menuClose,
      @NonNull LinearLayout menuWithoutPage, @Nullable MySeekBar myseekbar,
      @NonNull RecyclerView pageJump, @NonNull TextView pageall, @NonNull TextView pagenow,
      @NonNull ImageView pause, @NonNull TextView pauseInform, @NonNull LinearLayout replay,
      @NonNull RelativeLayout replayInform, @NonNull LinearLayout rlLeft,
      @NonNull RelativeLayout root, @NonNull ImageView secondFuncImg,
      @NonNull TextView secondFuncText, @NonNull LinearLayout sequence, @NonNull ImageView setting,
      @NonNull TextView textReplay, @NonNull ImageView thirdFuncImg,
      @NonNull TextView thirdFuncText, @NonNull RecyclerView unitlist) {
    this.rootView = rootView;
    this.back = back;
    this.bottomMenu = bottomMenu;
    this.closeController = closeController;
    this.closeReplayInform = closeReplayInform;
    this.controller = controller;
    this.drawerlayout = drawerlayout;
    this.firstFuncImg = firstFuncImg;
    this.firstFuncText = firstFuncText;
    this.follow = follow;
    this.guideText = guideText;
    this.guidefigure = guidefigure;
    this.guidelayout = guidelayout;
    this.image = image;
    this.layoutNormal = layoutNormal;
    this.menu = menu;
    this.menuClose = menuClose;
    this.menuWithoutPage = menuWithoutPage;
    this.myseekbar = myseekbar;
    this.pageJump = pageJump;
    this.pageall = pageall;
    this.pagenow = pagenow;
    this.pause = pause;
    this.pauseInform = pauseInform;
    this.replay = replay;
    this.replayInform = replayInform;
    this.rlLeft = rlLeft;
    this.root = root;
    this.secondFuncImg = secondFuncImg;
    this.secondFuncText = secondFuncText;
    this.sequence = sequence;
    this.setting = setting;
    this.textReplay = textReplay;
    this.thirdFuncImg = thirdFuncImg;
    this.thirdFuncText = thirdFuncText;
    this.unitlist = unitlist;
  }

  /**
   * Returns the DrawerLayout passed to bind, which is also what drawerlayout holds.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container. The caller must add getRoot() to a hierarchy or set it as content.
   */
  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is always off inside the inflater call, so it returns the layout root itself rather
   * than parent; the root is then attached by hand when asked. Passing parent still lets the
   * inflater build layout parameters suited to it. When attachToParent is true, parent must not be
   * null, since addView is called on it.
   */
  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view is reported even though the root may
    // already sit in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityReadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its ID in id before searching, and a null result breaks out of this
    // block. That leaves id naming the first missing view in this order. Reaching the end of the
    // block means every required view was found.
    missingId: {
      id = R.id.back;
      // findViewById searches rootView and all its descendants, so a required view may sit at any
      // depth. The result is assigned to a typed local, so a view of another type under this ID
      // throws ClassCastException.
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_menu;
      LinearLayout bottomMenu = rootView.findViewById(id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.close_controller;
      ImageView closeController = rootView.findViewById(id);
      if (closeController == null) {
        break missingId;
      }

      id = R.id.close_replay_inform;
      ImageView closeReplayInform = rootView.findViewById(id);
      if (closeReplayInform == null) {
        break missingId;
      }

      id = R.id.controller;
      RelativeLayout controller = rootView.findViewById(id);
      if (controller == null) {
        break missingId;
      }

      // This is a cast rather than a lookup: if the root is not a DrawerLayout it throws
      // ClassCastException, not the missing-view exception below.
      DrawerLayout drawerlayout = (DrawerLayout) rootView;

      id = R.id.first_func_img;
      ImageView firstFuncImg = rootView.findViewById(id);
      if (firstFuncImg == null) {
        break missingId;
      }

      id = R.id.first_func_text;
      TextView firstFuncText = rootView.findViewById(id);
      if (firstFuncText == null) {
        break missingId;
      }

      id = R.id.follow;
      LinearLayout follow = rootView.findViewById(id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.guideText;
      LinearLayout guideText = rootView.findViewById(id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.guidefigure;
      ImageView guidefigure = rootView.findViewById(id);
      if (guidefigure == null) {
        break missingId;
      }

      id = R.id.guidelayout;
      FrameLayout guidelayout = rootView.findViewById(id);
      if (guidelayout == null) {
        break missingId;
      }

      id = R.id.image;
      NewImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_normal;
      LinearLayout layoutNormal = rootView.findViewById(id);
      if (layoutNormal == null) {
        break missingId;
      }

      id = R.id.menu;
      LinearLayout menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_close;
      ImageView menuClose = rootView.findViewById(id);
      if (menuClose == null) {
        break missingId;
      }

      id = R.id.menu_without_page;
      LinearLayout menuWithoutPage = rootView.findViewById(id);
      if (menuWithoutPage == null) {
        break missingId;
      }

      // Optional view: present only in some layout variants
      MySeekBar myseekbar = rootView.findViewById(R.id.myseekbar);

      // The optional seek bar lookup above does not touch id, so id is set afresh here and a
      // missing page_jump is still reported with its own ID.
      id = R.id.page_jump;
      RecyclerView pageJump = rootView.findViewById(id);
      if (pageJump == null) {
        break missingId;
      }

      id = R.id.pageall;
      TextView pageall = rootView.findViewById(id);
      if (pageall == null) {
        break missingId;
      }

      id = R.id.pagenow;
      TextView pagenow = rootView.findViewById(id);
      if (pagenow == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = rootView.findViewById(id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.pause_inform;
      TextView pauseInform = rootView.findViewById(id);
      if (pauseInform == null) {
        break missingId;
      }

      id = R.id.replay;
      LinearLayout replay = rootView.findViewById(id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.replay_inform;
      RelativeLayout replayInform = rootView.findViewById(id);
      if (replayInform == null) {
        break missingId;
      }

      id = R.id.rl_left;
      LinearLayout rlLeft = rootView.findViewById(id);
      if (rlLeft == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.second_func_img;
      ImageView secondFuncImg = rootView.findViewById(id);
      if (secondFuncImg == null) {
        break missingId;
      }

      id = R.id.second_func_text;
      TextView secondFuncText = rootView.findViewById(id);
      if (secondFuncText == null) {
        break missingId;
      }

      id = R.id.sequence;
      LinearLayout sequence = rootView.findViewById(id);
      if (sequence == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.text_replay;
      TextView textReplay = rootView.findViewById(id);
      if (textReplay == null) {
        break missingId;
      }

      id = R.id.third_func_img;
      ImageView thirdFuncImg = rootView.findViewById(id);
      if (thirdFuncImg == null) {
        break missingId;
      }

      id = R.id.third_func_text;
      TextView thirdFuncText = rootView.findViewById(id);
      if (thirdFuncText == null) {
        break missingId;
      }

      id = R.id.unitlist;
      RecyclerView unitlist = rootView.findViewById(id);
      if (unitlist == null) {
        break missingId;
      }

      // The root appears twice in effect, once cast as rootView and once as drawerlayout, and both
      // are the same object.
      return new ActivityReadBinding((DrawerLayout) rootView, back, bottomMenu, closeController,
          closeReplayInform, controller, drawerlayout, firstFuncImg, firstFuncText, follow,
          guideText, guidefigure, guidelayout, image, layoutNormal, menu, menuClose,
          menuWithoutPage, myseekbar, pageJump, pageall, pagenow, pause, pauseInform, replay,
          replayInform, rlLeft, root, secondFuncImg, secondFuncText, sequence, setting, textReplay,
          thirdFuncImg, thirdFuncText, unitlist);
    }
    // Turns the numeric ID left by the failed lookup into its resource name, of the form
    // package:id/entry. Example: if bottom_menu is absent, id is R.id.bottom_menu and the message
    // ends in ":id/bottom_menu".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any object is built, so bind never returns a binding with a required field set
    // to null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
