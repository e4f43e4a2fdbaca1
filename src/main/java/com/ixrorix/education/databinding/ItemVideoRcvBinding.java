/*
 * Wraps item_video_rcv, a ConstraintLayout root with nine bound children: the plain Views
 * backgroundView and vDecoration, the CardView cvPreview, the ImageViews ivFinishStudy and
 * ivVideoPreview, a ProgressBar, and the TextViews tvDuration, tvTeacher and tvTitle. inflate
 * builds the tree and calls bind, which checks the children one after another and returns the
 * holder only when all nine are present. The fields are public and final, so callers can read them
 * directly but cannot replace them with other views.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemVideoRcvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final CardView cvPreview;

  @NonNull
  public final ImageView ivFinishStudy;

  @NonNull
  public final ImageView ivVideoPreview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTeacher;

  @NonNull
  public final TextView tvTitle;

  /**
   * Also a plain View, found by R.id.vDecoration and checked last, so it is reported only when
   * every earlier child exists.
   */
  @NonNull
  public final View vDecoration;

  /**
   * Called only from bind after all nine lookups succeed, so none of the fields can be null.
   */
  private ItemVideoRcvBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView,
      @NonNull CardView cvPreview, @NonNull ImageView ivFinishStudy,
      @NonNull ImageView ivVideoPreview, @NonNull ProgressBar progressBar,
      @NonNull TextView tvDuration, @NonNull TextView tvTeacher, @NonNull TextView tvTitle,
      @NonNull View vDecoration) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.cvPreview = cvPreview;
    this.ivFinishStudy = ivFinishStudy;
    this.ivVideoPreview = ivVideoPreview;
    this.progressBar = progressBar;
    this.tvDuration = tvDuration;
    this.tvTeacher = tvTeacher;
    this.tvTitle = tvTitle;
    this.vDecoration = vDecoration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoRcvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws at addView. A false one with a null parent
   * only skips the container's layout params.
   */
  @NonNull
  public static ItemVideoRcvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_rcv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoRcvBinding bind(@NonNull View rootView) {
    int id;
    // Nine checks run in field order and the first miss breaks out. For example, if tvTeacher is
    // missing, the checks for tvTitle and vDecoration never run and the message names tvTeacher.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.cvPreview;
      CardView cvPreview = rootView.findViewById(id);
      if (cvPreview == null) {
        break missingId;
      }

      id = R.id.ivFinishStudy;
      ImageView ivFinishStudy = rootView.findViewById(id);
      if (ivFinishStudy == null) {
        break missingId;
      }

      id = R.id.ivVideoPreview;
      ImageView ivVideoPreview = rootView.findViewById(id);
      if (ivVideoPreview == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvTeacher;
      TextView tvTeacher = rootView.findViewById(id);
      if (tvTeacher == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDecoration;
      View vDecoration = rootView.findViewById(id);
      if (vDecoration == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemVideoRcvBinding((ConstraintLayout) rootView, backgroundView, cvPreview,
          ivFinishStudy, ivVideoPreview, progressBar, tvDuration, tvTeacher, tvTitle, vDecoration);
    }
    // id holds the single failing lookup, so the message names one view even if several are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
