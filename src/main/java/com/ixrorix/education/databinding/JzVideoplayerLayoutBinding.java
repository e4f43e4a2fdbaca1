/*
 * Binds the jz_videoplayer_layout layout to 35 typed child references under a RelativeLayout root.
 * The inflate methods load the layout and call bind. bind looks up each child by its R.id constant
 * in a fixed order and passes all of them to the private constructor only when every lookup
 * returns a view. The first id that matches nothing stops the lookups, and its resource name goes
 * into a NullPointerException. The fields are public and final, so callers reach the player's
 * controls directly and never through findViewById.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class JzVideoplayerLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. Its type is fixed by the cast in bind, so the
   * layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is assigned once in the constructor and holds a view that bind has already
   * checked. After a successful bind, none of the fields is null.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backTiny;

  @NonNull
  public final ImageView batteryLevel;

  @NonNull
  public final LinearLayout batteryTimeLayout;

  /**
   * bottomProgress is a ProgressBar and bottomSeekProgress is a SeekBar. Each lookup assigns to a
   * variable of the field's type, so the layout must use those widget classes under these ids or
   * the assignment throws ClassCastException.
   */
  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final SeekBar bottomSeekProgress;

  @NonNull
  public final ProgressBar brightnessProgressbar;

  @NonNull
  public final TextView btnFinish;

  @NonNull
  public final TextView clarity;

  @NonNull
  public final TextView current;

  @NonNull
  public final LinearLayout dialogFinish;

  @NonNull
  public final LinearLayout dialogProgress;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView ivBv;

  @NonNull
  public final ImageView ivScreencast;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * The only child typed from the androidx ConstraintLayout library, so that library must be
   * present at runtime and the layout must use that class under layout_top.
   */
  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llScreencastHint;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView playSpeed;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final TextView replayText;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final LinearLayout retryLayout;

  @NonNull
  public final TextView selections;

  @NonNull
  public final ImageView start;

  @NonNull
  public final LinearLayout startLayout;

  /**
   * Typed as a FrameLayout, so callers can add child views to it with the ViewGroup methods.
   */
  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView tvBrightness;

  @NonNull
  public final TextView tvReturnToLocal;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView videoCurrentTime;

  /**
   * Private, so bind is the only way to build an instance. The 36 arguments, the root plus 35
   * children, are positional and must follow the order used in bind. Many share the type TextView
   * or ImageView, so a swap would compile and then put the wrong view in a field.
   */
  private JzVideoplayerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView backTiny, @NonNull ImageView batteryLevel,
      @NonNull LinearLayout batteryTimeLayout, @NonNull ProgressBar bottomProgress,
      @NonNull SeekBar bottomSeekProgress, @NonNull ProgressBar brightnessProgressbar,
      @NonNull TextView btnFinish, @NonNull TextView clarity, @NonNull TextView current,
      @NonNull LinearLayout dialogFinish, @NonNull LinearLayout dialogProgress,
      @NonNull ImageView fullscreen, @NonNull ImageView ivBv, @NonNull ImageView ivScreencast,
      @NonNull LinearLayout layoutBottom, @NonNull ConstraintLayout layoutTop,
      @NonNull LinearLayout llLoading, @NonNull LinearLayout llScreencastHint,
      @NonNull ProgressBar loading, @NonNull TextView playSpeed, @NonNull ImageView poster,
      @NonNull TextView replayText, @NonNull TextView retryBtn, @NonNull LinearLayout retryLayout,
      @NonNull TextView selections, @NonNull ImageView start, @NonNull LinearLayout startLayout,
      @NonNull FrameLayout surfaceContainer, @NonNull TextView title, @NonNull TextView total,
      @NonNull TextView tvBrightness, @NonNull TextView tvReturnToLocal, @NonNull TextView tvVolume,
      @NonNull TextView videoCurrentTime) {
    this.rootView = rootView;
    this.back = back;
    this.backTiny = backTiny;
    this.batteryLevel = batteryLevel;
    this.batteryTimeLayout = batteryTimeLayout;
    this.bottomProgress = bottomProgress;
    this.bottomSeekProgress = bottomSeekProgress;
    this.brightnessProgressbar = brightnessProgressbar;
    this.btnFinish = btnFinish;
    this.clarity = clarity;
    this.current = current;
    this.dialogFinish = dialogFinish;
    this.dialogProgress = dialogProgress;
    this.fullscreen = fullscreen;
    this.ivBv = ivBv;
    this.ivScreencast = ivScreencast;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.llLoading = llLoading;
    this.llScreencastHint = llScreencastHint;
    this.loading = loading;
    this.playSpeed = playSpeed;
    this.poster = poster;
    this.replayText = replayText;
    this.retryBtn = retryBtn;
    this.retryLayout = retryLayout;
    this.selections = selections;
    this.start = start;
    this.startLayout = startLayout;
    this.surfaceContainer = surfaceContainer;
    this.title = title;
    this.total = total;
    this.tvBrightness = tvBrightness;
    this.tvReturnToLocal = tvReturnToLocal;
    this.tvVolume = tvVolume;
    this.videoCurrentTime = videoCurrentTime;
  }

  /**
   * Returns the RelativeLayout that bind received, not a copy, so changes made through it reach
   * the displayed layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no layout params from a container, so its layout_ attributes
   * take effect only once some parent adds it and builds params.
   */
  @NonNull
  public static JzVideoplayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JzVideoplayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params of the parent's kind. The false
    // keeps it detached until the explicit check below decides.
    View root = inflater.inflate(R.layout.jz_videoplayer_layout, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from jz_videoplayer_layout and resolves every child from it.
   * Callers that inflate the layout some other way can still get the typed fields by passing the
   * root here.
   */
  @NonNull
  public static JzVideoplayerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the constructor and goes straight to the error
    // path. Because each step writes id before its lookup, id still holds the failing lookup's id
    // when control arrives there.
    missingId: {
      // The order of these lookups decides which id is reported when more than one view is
      // missing. If both back and title were absent, only back would be named, because the lookups
      // stop at the first failure.
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_tiny;
      ImageView backTiny = rootView.findViewById(id);
      if (backTiny == null) {
        break missingId;
      }

      id = R.id.battery_level;
      ImageView batteryLevel = rootView.findViewById(id);
      if (batteryLevel == null) {
        break missingId;
      }

      id = R.id.battery_time_layout;
      LinearLayout batteryTimeLayout = rootView.findViewById(id);
      if (batteryTimeLayout == null) {
        break missingId;
      }

      id = R.id.bottom_progress;
      ProgressBar bottomProgress = rootView.findViewById(id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.bottom_seek_progress;
      SeekBar bottomSeekProgress = rootView.findViewById(id);
      if (bottomSeekProgress == null) {
        break missingId;
      }

      id = R.id.brightness_progressbar;
      ProgressBar brightnessProgressbar = rootView.findViewById(id);
      if (brightnessProgressbar == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      TextView btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.clarity;
      TextView clarity = rootView.findViewById(id);
      if (clarity == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = rootView.findViewById(id);
      if (current == null) {
        break missingId;
      }

      id = R.id.dialog_finish;
      LinearLayout dialogFinish = rootView.findViewById(id);
      if (dialogFinish == null) {
        break missingId;
      }

      // Field names follow the id constants: snake_case ids such as back_tiny become camelCase
      // fields, and camelCase ids such as dialogProgress keep their names.
      id = R.id.dialogProgress;
      LinearLayout dialogProgress = rootView.findViewById(id);
      if (dialogProgress == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = rootView.findViewById(id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.iv_bv;
      ImageView ivBv = rootView.findViewById(id);
      if (ivBv == null) {
        break missingId;
      }

      id = R.id.ivScreencast;
      ImageView ivScreencast = rootView.findViewById(id);
      if (ivScreencast == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.llScreencastHint;
      LinearLayout llScreencastHint = rootView.findViewById(id);
      if (llScreencastHint == null) {
        break missingId;
      }

      // loading is a ProgressBar, while llLoading is a separate LinearLayout found under its own
      // id. The two are distinct views, so both must exist.
      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.playSpeed;
      TextView playSpeed = rootView.findViewById(id);
      if (playSpeed == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = rootView.findViewById(id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.replay_text;
      TextView replayText = rootView.findViewById(id);
      if (replayText == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryBtn = rootView.findViewById(id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.retry_layout;
      LinearLayout retryLayout = rootView.findViewById(id);
      if (retryLayout == null) {
        break missingId;
      }

      id = R.id.selections;
      TextView selections = rootView.findViewById(id);
      if (selections == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.start_layout;
      LinearLayout startLayout = rootView.findViewById(id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = rootView.findViewById(id);
      if (surfaceContainer == null) {
        break missingId;
      }

      // Generic ids such as title, start and total are searched only under this root, so views
      // with the same ids elsewhere in the app do not interfere.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      id = R.id.tv_brightness;
      TextView tvBrightness = rootView.findViewById(id);
      if (tvBrightness == null) {
        break missingId;
      }

      id = R.id.tvReturnToLocal;
      TextView tvReturnToLocal = rootView.findViewById(id);
      if (tvReturnToLocal == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = rootView.findViewById(id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.video_current_time;
      TextView videoCurrentTime = rootView.findViewById(id);
      if (videoCurrentTime == null) {
        break missingId;
      }

      // Reached only after all 35 lookups returned a view. Only the root cast can still fail here,
      // with ClassCastException if the top element is not a RelativeLayout.
      return new JzVideoplayerLayoutBinding((RelativeLayout) rootView, back, backTiny, batteryLevel,
          batteryTimeLayout, bottomProgress, bottomSeekProgress, brightnessProgressbar, btnFinish,
          clarity, current, dialogFinish, dialogProgress, fullscreen, ivBv, ivScreencast,
          layoutBottom, layoutTop, llLoading, llScreencastHint, loading, playSpeed, poster,
          replayText, retryBtn, retryLayout, selections, start, startLayout, surfaceContainer,
          title, total, tvBrightness, tvReturnToLocal, tvVolume, videoCurrentTime);
    }
    // Converts the failing numeric id into its package:type/name string. For example, a missing
    // video_current_time is reported by that name and not by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
