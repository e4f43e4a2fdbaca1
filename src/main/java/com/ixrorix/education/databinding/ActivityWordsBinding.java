/*
 * Binds the words screen layout to six typed final fields: a TextView under exercisesEntry, a
 * FrameLayout, two more TextViews, a TitleBarActivity view under toolbar, and a RecyclerView under
 * wordslist. Either inflate overload inflates activity_words and hands the result to bind, which
 * can also be called on an existing view. bind resolves the ids in a fixed order and either builds
 * the binding from all six or throws a NullPointerException naming the first one missing.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;

public final class ActivityWordsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exercisesEntry;

  @NonNull
  public final FrameLayout layoutPlaywordslist;

  @NonNull
  public final TextView listenwriteUnitText;

  @NonNull
  public final TextView stopPlaywordlist;

  @NonNull
  public final TitleBarActivity toolbar;

  @NonNull
  public final RecyclerView wordslist;

  /**
   * Private; bind is its only caller, so every field is set to a found, non-null view.
   */
  private ActivityWordsBinding(@NonNull RelativeLayout rootView, @NonNull TextView exercisesEntry,
      @NonNull FrameLayout layoutPlaywordslist, @NonNull TextView listenwriteUnitText,
      @NonNull TextView stopPlaywordlist, @NonNull TitleBarActivity toolbar,
      @NonNull RecyclerView wordslist) {
    this.rootView = rootView;
    this.exercisesEntry = exercisesEntry;
    this.layoutPlaywordslist = layoutPlaywordslist;
    this.listenwriteUnitText = listenwriteUnitText;
    this.stopPlaywordlist = stopPlaywordlist;
    this.toolbar = toolbar;
    this.wordslist = wordslist;
  }

  /**
   * Returns the RelativeLayout passed to bind, typed more narrowly than ViewBinding's View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, leaving the caller to place getRoot() in a
   * container.
   */
  @NonNull
  public static ActivityWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false; otherwise parent.addView throws.
   */
  @NonNull
  public static ActivityWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root for bind, not parent; parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so a break leaves it naming the view that was just not
    // found. If exercisesEntry and layout_playwordslist exist but listenwrite_unit_text does not,
    // the third check breaks and the message names listenwrite_unit_text.
    missingId: {
      id = R.id.exercisesEntry;
      TextView exercisesEntry = rootView.findViewById(id);
      if (exercisesEntry == null) {
        break missingId;
      }

      id = R.id.layout_playwordslist;
      FrameLayout layoutPlaywordslist = rootView.findViewById(id);
      if (layoutPlaywordslist == null) {
        break missingId;
      }

      id = R.id.listenwrite_unit_text;
      TextView listenwriteUnitText = rootView.findViewById(id);
      if (listenwriteUnitText == null) {
        break missingId;
      }

      id = R.id.stop_playwordlist;
      TextView stopPlaywordlist = rootView.findViewById(id);
      if (stopPlaywordlist == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The view with id toolbar must be a TitleBarActivity, or this assignment throws
      // ClassCastException instead of breaking.
      TitleBarActivity toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wordslist;
      RecyclerView wordslist = rootView.findViewById(id);
      if (wordslist == null) {
        break missingId;
      }

      // All six lookups have succeeded here; the cast fails with ClassCastException if the root is
      // not a RelativeLayout.
      return new ActivityWordsBinding((RelativeLayout) rootView, exercisesEntry, layoutPlaywordslist,
          listenwriteUnitText, stopPlaywordlist, toolbar, wordslist);
    }
    // The exception text holds the full resource name, e.g. "com.ixrorix.education:id/wordslist".
    String missingId = rootView.getResources().getResourceName(id);
    // Any layout missing one of the six ids is rejected here, when the binding is made, instead of
    // leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
