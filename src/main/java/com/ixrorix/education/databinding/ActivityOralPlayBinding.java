/*
 * Holds typed references to the views of the activity_oral_play layout so callers can reach them
 * without doing their own lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up all 26 child views by id in a fixed order and passes them, with the root,
 * to the private constructor. Every field is final and set once there, so a returned instance has
 * each reference filled. A layout lacking any of the ids yields no instance; it yields a
 * NullPointerException naming the first id not found.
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
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.math.view.OralProgress;
import com.ixrorix.math.view.RoundProgressBar;
import com.ixrorix.math.view.math.TeXView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The root field is
 * private and typed as ConstraintLayout, which bind enforces with a cast.
 */
public final class ActivityOralPlayBinding implements ViewBinding {
  /**
   * The view handed to bind; when built through inflate, this is the top view of the inflated
   * layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCalculatorKeyBoard;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ConstraintLayout linearLayout3;

  /**
   * progress, rpgTime and texv are custom view types. bind assigns the findViewById result
   * straight into these types, so a view of another class under one of these ids fails with a
   * ClassCastException.
   */
  @NonNull
  public final OralProgress progress;

  @NonNull
  public final RoundProgressBar rpgTime;

  @NonNull
  public final TeXView texv;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvNum0;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvNum3;

  @NonNull
  public final TextView tvNum4;

  @NonNull
  public final TextView tvNum5;

  @NonNull
  public final TextView tvNum6;

  @NonNull
  public final TextView tvNum7;

  @NonNull
  public final TextView tvNum8;

  @NonNull
  public final TextView tvNum9;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSymBigger;

  @NonNull
  public final TextView tvSymEquals;

  @NonNull
  public final TextView tvSymMinus;

  @NonNull
  public final TextView tvSymPlus;

  @NonNull
  public final TextView tvSymPoint;

  @NonNull
  public final TextView tvSymSmaller;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View vBlock;

  private ActivityOralPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCalculatorKeyBoard, @NonNull ImageView ivCheck,
      @NonNull ConstraintLayout linearLayout3, @NonNull OralProgress progress,
      @NonNull RoundProgressBar rpgTime, @NonNull TeXView texv, @NonNull TextView tvAnswer,
      @NonNull TextView tvDel, @NonNull TextView tvNum0, @NonNull TextView tvNum1,
      @NonNull TextView tvNum2, @NonNull TextView tvNum3, @NonNull TextView tvNum4,
      @NonNull TextView tvNum5, @NonNull TextView tvNum6, @NonNull TextView tvNum7,
      @NonNull TextView tvNum8, @NonNull TextView tvNum9, @NonNull TextView tvProgress,
      @NonNull TextView tvSymBigger, @NonNull TextView tvSymEquals, @NonNull TextView tvSymMinus,
      @NonNull TextView tvSymPlus, @NonNull TextView tvSymPoint, @NonNull TextView tvSymSmaller,
      @NonNull View vBlock) {
    this.rootView = rootView;
    this.clCalculatorKeyBoard = clCalculatorKeyBoard;
    this.ivCheck = ivCheck;
    this.linearLayout3 = linearLayout3;
    this.progress = progress;
    this.rpgTime = rpgTime;
    this.texv = texv;
    this.tvAnswer = tvAnswer;
    this.tvDel = tvDel;
    this.tvNum0 = tvNum0;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
    this.tvNum4 = tvNum4;
    this.tvNum5 = tvNum5;
    this.tvNum6 = tvNum6;
    this.tvNum7 = tvNum7;
    this.tvNum8 = tvNum8;
    this.tvNum9 = tvNum9;
    this.tvProgress = tvProgress;
    this.tvSymBigger = tvSymBigger;
    this.tvSymEquals = tvSymEquals;
    this.tvSymMinus = tvSymMinus;
    this.tvSymPlus = tvSymPlus;
    this.tvSymPoint = tvSymPoint;
    this.tvSymSmaller = tvSymSmaller;
    this.vBlock = vBlock;
  }

  /**
   * Returns the same root object on each call; it is the view passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOralPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOralPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets it supply layout params for the root,
    // while the addView below decides attachment. For that reason, attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_oral_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so the lookups see the same subtree either
    // way.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, including a root inflated elsewhere. rootView
   * itself must be a ConstraintLayout, or the final cast throws a ClassCastException.
   */
  @NonNull
  public static ActivityOralPlayBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // Lookups run in field order, and id is overwritten before each one. Example: if tvNum5 is
    // absent, the 13 lookups before it succeed, id holds R.id.tvNum5, and the message ends with
    // id/tvNum5.
    missingId: {
      id = R.id.clCalculatorKeyBoard;
      ConstraintLayout clCalculatorKeyBoard = rootView.findViewById(id);
      if (clCalculatorKeyBoard == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      ConstraintLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.progress;
      OralProgress progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rpgTime;
      RoundProgressBar rpgTime = rootView.findViewById(id);
      if (rpgTime == null) {
        break missingId;
      }

      id = R.id.texv;
      TeXView texv = rootView.findViewById(id);
      if (texv == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      TextView tvAnswer = rootView.findViewById(id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvDel;
      TextView tvDel = rootView.findViewById(id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tvNum0;
      TextView tvNum0 = rootView.findViewById(id);
      if (tvNum0 == null) {
        break missingId;
      }

      id = R.id.tvNum1;
      TextView tvNum1 = rootView.findViewById(id);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tvNum2;
      TextView tvNum2 = rootView.findViewById(id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tvNum3;
      TextView tvNum3 = rootView.findViewById(id);
      if (tvNum3 == null) {
        break missingId;
      }

      id = R.id.tvNum4;
      TextView tvNum4 = rootView.findViewById(id);
      if (tvNum4 == null) {
        break missingId;
      }

      id = R.id.tvNum5;
      TextView tvNum5 = rootView.findViewById(id);
      if (tvNum5 == null) {
        break missingId;
      }

      id = R.id.tvNum6;
      TextView tvNum6 = rootView.findViewById(id);
      if (tvNum6 == null) {
        break missingId;
      }

      id = R.id.tvNum7;
      TextView tvNum7 = rootView.findViewById(id);
      if (tvNum7 == null) {
        break missingId;
      }

      id = R.id.tvNum8;
      TextView tvNum8 = rootView.findViewById(id);
      if (tvNum8 == null) {
        break missingId;
      }

      id = R.id.tvNum9;
      TextView tvNum9 = rootView.findViewById(id);
      if (tvNum9 == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvSymBigger;
      TextView tvSymBigger = rootView.findViewById(id);
      if (tvSymBigger == null) {
        break missingId;
      }

      id = R.id.tvSymEquals;
      TextView tvSymEquals = rootView.findViewById(id);
      if (tvSymEquals == null) {
        break missingId;
      }

      id = R.id.tvSymMinus;
      TextView tvSymMinus = rootView.findViewById(id);
      if (tvSymMinus == null) {
        break missingId;
      }

      id = R.id.tvSymPlus;
      TextView tvSymPlus = rootView.findViewById(id);
      if (tvSymPlus == null) {
        break missingId;
      }

      id = R.id.tvSymPoint;
      TextView tvSymPoint = rootView.findViewById(id);
      if (tvSymPoint == null) {
        break missingId;
      }

      id = R.id.tvSymSmaller;
      TextView tvSymSmaller = rootView.findViewById(id);
      if (tvSymSmaller == null) {
        break missingId;
      }

      id = R.id.vBlock;
      View vBlock = rootView.findViewById(id);
      if (vBlock == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null; the cast here is the last point that
      // can fail.
      return new ActivityOralPlayBinding((ConstraintLayout) rootView, clCalculatorKeyBoard, ivCheck,
          linearLayout3, progress, rpgTime, texv, tvAnswer, tvDel, tvNum0, tvNum1, tvNum2, tvNum3,
          tvNum4, tvNum5, tvNum6, tvNum7, tvNum8, tvNum9, tvProgress, tvSymBigger, tvSymEquals,
          tvSymMinus, tvSymPlus, tvSymPoint, tvSymSmaller, vBlock);
    }
    // getResourceName turns the numeric id into a package:type/entry string so the message is
    // readable. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one id is reported even when several are missing, because the block stops at the first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
