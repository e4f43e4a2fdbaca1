/*
 * Binds the activity_video layout under a ConstraintLayout root. It holds a MyJzvdStd player, the
 * RecyclerView rcvChooseSelection, the text views tvTitle, tvSubTitle, tvPlayAmount and textView4,
 * the images ivLike and ivExpandMore, a guideline, the plain view vLine and nested constraint
 * layouts. Both inflate overloads produce a tree and pass it to bind, which resolves each ID in
 * field order and constructs the binding through the private constructor only when all succeed.
 * bind does not look up clParent but takes it from the root itself, so clParent and the value
 * getRoot returns are the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.math.player.MyJzvdStd;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clExpandMore;

  /**
   * Refers to the same ConstraintLayout instance as rootView, because bind assigns the cast root
   * to this field.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivExpandMore;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final MyJzvdStd jzvdPlayer;

  @NonNull
  public final LinearLayout llVideoViewParent;

  @NonNull
  public final RecyclerView rcvChooseSelection;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvPlayAmount;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * Arguments are positional and several share a type, so the order here must stay in step with
   * the call in bind. A swapped pair of TextViews would compile but bind the wrong views.
   */
  private ActivityVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clExpandMore, @NonNull ConstraintLayout clParent,
      @NonNull ConstraintLayout constraintLayout2, @NonNull Guideline guideline2,
      @NonNull ImageView ivExpandMore, @NonNull ImageView ivLike, @NonNull MyJzvdStd jzvdPlayer,
      @NonNull LinearLayout llVideoViewParent, @NonNull RecyclerView rcvChooseSelection,
      @NonNull TextView textView4, @NonNull TextView tvPlayAmount, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.clExpandMore = clExpandMore;
    this.clParent = clParent;
    this.constraintLayout2 = constraintLayout2;
    this.guideline2 = guideline2;
    this.ivExpandMore = ivExpandMore;
    this.ivLike = ivLike;
    this.jzvdPlayer = jzvdPlayer;
    this.llVideoViewParent = llVideoViewParent;
    this.rcvChooseSelection = rcvChooseSelection;
    this.textView4 = textView4;
    this.tvPlayAmount = tvPlayAmount;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.clExpandMore;
      ConstraintLayout clExpandMore = rootView.findViewById(id);
      if (clExpandMore == null) {
        break missingId;
      }

      // clParent is the root itself, so it is cast rather than looked up and cannot be missing. id
      // is left unchanged here; no break follows before id is reassigned.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      // A Guideline is a layout helper, but it still carries an ID and must be present in the tree
      // for the binding to succeed.
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ivExpandMore;
      ImageView ivExpandMore = rootView.findViewById(id);
      if (ivExpandMore == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.jzvdPlayer;
      // The view with this ID must be a MyJzvdStd or a subclass. Otherwise the assignment throws
      // ClassCastException.
      MyJzvdStd jzvdPlayer = rootView.findViewById(id);
      if (jzvdPlayer == null) {
        break missingId;
      }

      id = R.id.llVideoViewParent;
      LinearLayout llVideoViewParent = rootView.findViewById(id);
      if (llVideoViewParent == null) {
        break missingId;
      }

      id = R.id.rcvChooseSelection;
      RecyclerView rcvChooseSelection = rootView.findViewById(id);
      if (rcvChooseSelection == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tvPlayAmount;
      TextView tvPlayAmount = rootView.findViewById(id);
      if (tvPlayAmount == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      // vLine is typed as a plain View, so any view class carrying the vLine ID satisfies this
      // lookup.
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new ActivityVideoBinding((ConstraintLayout) rootView, clExpandMore, clParent,
          constraintLayout2, guideline2, ivExpandMore, ivLike, jzvdPlayer, llVideoViewParent,
          rcvChooseSelection, textView4, tvPlayAmount, tvSubTitle, tvTitle, vLine);
    }
    // Example: if ivLike were removed from the layout, the four earlier lookups would pass and id
    // would hold R.id.ivLike, so the message would name ivLike.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
