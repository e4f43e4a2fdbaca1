/*
 * Gives typed access to the activity_advanceinfo layout, which holds two text views, a
 * RecyclerView and a ProgressBar under a LinearLayout root. inflate builds the tree and passes its
 * root to bind. bind finds each view by id in a fixed order and throws on the first one missing,
 * so a returned instance always has all four set.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityAdvanceinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView advance;

  @NonNull
  public final TextView advanceInfo;

  /**
   * The binding only stores this list view; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView advancewordList;

  @NonNull
  public final ProgressBar loading;

  private ActivityAdvanceinfoBinding(@NonNull LinearLayout rootView, @NonNull TextView advance,
      @NonNull TextView advanceInfo, @NonNull RecyclerView advancewordList,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.advance = advance;
    this.advanceInfo = advanceInfo;
    this.advancewordList = advancewordList;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvanceinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvanceinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. addView below attaches when asked, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_advanceinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvanceinfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each findViewById, so a break leaves it on the view that was not found. If
    // advanceInfo is absent, advance is still found, the block exits at advanceInfo, and the
    // message names it.
    missingId: {
      id = R.id.advance;
      TextView advance = rootView.findViewById(id);
      if (advance == null) {
        break missingId;
      }

      id = R.id.advanceInfo;
      TextView advanceInfo = rootView.findViewById(id);
      if (advanceInfo == null) {
        break missingId;
      }

      id = R.id.advancewordList;
      RecyclerView advancewordList = rootView.findViewById(id);
      if (advancewordList == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      return new ActivityAdvanceinfoBinding((LinearLayout) rootView, advance, advanceInfo,
          advancewordList, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
