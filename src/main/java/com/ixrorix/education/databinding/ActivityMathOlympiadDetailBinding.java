/*
 * Gives typed access to the views of the activity_math_olympiad_detail layout: two RecyclerViews,
 * two TextViews, three LinearLayout sections, a CardView and an ImageView. The inflate overloads
 * create the tree and then call bind. bind resolves each child by id in a fixed order and throws
 * on the first one it cannot find. The root is cast to LinearLayout, so the layout must use that
 * type at its top.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityMathOlympiadDetailBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot, typed as the same LinearLayout that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView linkList;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout olymathLink;

  @NonNull
  public final LinearLayout olymathPractice;

  @NonNull
  public final LinearLayout olymathSummary;

  @NonNull
  public final CardView practiceEntrance;

  @NonNull
  public final ImageView previewImg;

  @NonNull
  public final RecyclerView summaryList;

  /**
   * Only bind calls this, after each child has been found, so none of the public fields can be
   * null.
   */
  private ActivityMathOlympiadDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView linkList, @NonNull TextView linkText, @NonNull TextView nameText,
      @NonNull LinearLayout olymathLink, @NonNull LinearLayout olymathPractice,
      @NonNull LinearLayout olymathSummary, @NonNull CardView practiceEntrance,
      @NonNull ImageView previewImg, @NonNull RecyclerView summaryList) {
    this.rootView = rootView;
    this.linkList = linkList;
    this.linkText = linkText;
    this.nameText = nameText;
    this.olymathLink = olymathLink;
    this.olymathPractice = olymathPractice;
    this.olymathSummary = olymathSummary;
    this.practiceEntrance = practiceEntrance;
    this.previewImg = previewImg;
    this.summaryList = summaryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMathOlympiadDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching, so the root
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMathOlympiadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params be applied to the root. The false argument keeps
    // the inflater from attaching, so the return value is always the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_math_olympiad_detail, parent, false);
    if (attachToParent) {
      // Attaching by hand needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMathOlympiadDetailBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below with its id.
    int id;
    // id always holds the last id tried, which on a break is the first view found missing.
    missingId: {
      // The resource ids are snake_case, while the fields are camelCase. Error messages show the
      // resource form, for example "id/link_list" rather than linkList.
      id = R.id.link_list;
      RecyclerView linkList = rootView.findViewById(id);
      if (linkList == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = rootView.findViewById(id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.olymath_link;
      LinearLayout olymathLink = rootView.findViewById(id);
      if (olymathLink == null) {
        break missingId;
      }

      id = R.id.olymath_practice;
      LinearLayout olymathPractice = rootView.findViewById(id);
      if (olymathPractice == null) {
        break missingId;
      }

      id = R.id.olymath_summary;
      LinearLayout olymathSummary = rootView.findViewById(id);
      if (olymathSummary == null) {
        break missingId;
      }

      id = R.id.practice_entrance;
      CardView practiceEntrance = rootView.findViewById(id);
      if (practiceEntrance == null) {
        break missingId;
      }

      id = R.id.preview_img;
      ImageView previewImg = rootView.findViewById(id);
      if (previewImg == null) {
        break missingId;
      }

      id = R.id.summary_list;
      RecyclerView summaryList = rootView.findViewById(id);
      if (summaryList == null) {
        break missingId;
      }

      // Runs only when all nine children were found. A root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ActivityMathOlympiadDetailBinding((LinearLayout) rootView, linkList, linkText,
          nameText, olymathLink, olymathPractice, olymathSummary, practiceEntrance, previewImg,
          summaryList);
    }
    // The name is looked up only on this failure path. A missing summary_list, for example,
    // produces a message ending in ":id/summary_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
