/*
 * Holds direct references to the views of the activity_wrong_review layout so callers can reach
 * them without repeated findViewById calls. A binding comes either from one of the inflate
 * overloads, which both end in bind, or from calling bind on a view tree that already exists. bind
 * looks up each child by id in a fixed order and stops at the first one it cannot find, so a
 * binding is only built when every reference is present. After construction the fields are final
 * and point into the view tree under getRoot().
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityWrongReviewBinding implements ViewBinding {
  /**
   * The root of the inflated layout. bind casts whatever view it receives to ConstraintLayout, so
   * the layout's top-level element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView chineseNumberW;

  /**
   * Layer fields hold helper objects from the constraintlayout library, not ordinary widgets. bind
   * looks them up by id and checks them for null exactly like the other views.
   */
  @NonNull
  public final Layer chineseReviewWrong;

  @NonNull
  public final TextView chooseSubjectText;

  @NonNull
  public final ConstraintLayout constraintLayout11;

  @NonNull
  public final TextView englishNumberW;

  @NonNull
  public final Layer englishReviewWrong;

  @NonNull
  public final ImageView imageView28;

  @NonNull
  public final ImageView imageView30;

  @NonNull
  public final ImageView imageView31;

  @NonNull
  public final ImageView imageView32;

  @NonNull
  public final ImageView imageView33;

  @NonNull
  public final ImageView imageView38;

  @NonNull
  public final TextView mathNumberW;

  @NonNull
  public final Layer mathReviewWrong;

  @NonNull
  public final Layer openSubjectGroup;

  /**
   * The binding only holds these two RecyclerView references. A caller must set a layout manager
   * and an adapter on each one before it can display items.
   */
  @NonNull
  public final RecyclerView recycleTestPager;

  @NonNull
  public final RecyclerView reviewWrongRecycle;

  @NonNull
  public final ImageView startCamera;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView43;

  @NonNull
  public final TextView titleSubject;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, which is
   * why every parameter can be marked non-null.
   */
  private ActivityWrongReviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView chineseNumberW, @NonNull Layer chineseReviewWrong,
      @NonNull TextView chooseSubjectText, @NonNull ConstraintLayout constraintLayout11,
      @NonNull TextView englishNumberW, @NonNull Layer englishReviewWrong,
      @NonNull ImageView imageView28, @NonNull ImageView imageView30, @NonNull ImageView imageView31,
      @NonNull ImageView imageView32, @NonNull ImageView imageView33, @NonNull ImageView imageView38,
      @NonNull TextView mathNumberW, @NonNull Layer mathReviewWrong,
      @NonNull Layer openSubjectGroup, @NonNull RecyclerView recycleTestPager,
      @NonNull RecyclerView reviewWrongRecycle, @NonNull ImageView startCamera,
      @NonNull TextView textView39, @NonNull TextView textView41, @NonNull TextView textView43,
      @NonNull TextView titleSubject) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.chineseNumberW = chineseNumberW;
    this.chineseReviewWrong = chineseReviewWrong;
    this.chooseSubjectText = chooseSubjectText;
    this.constraintLayout11 = constraintLayout11;
    this.englishNumberW = englishNumberW;
    this.englishReviewWrong = englishReviewWrong;
    this.imageView28 = imageView28;
    this.imageView30 = imageView30;
    this.imageView31 = imageView31;
    this.imageView32 = imageView32;
    this.imageView33 = imageView33;
    this.imageView38 = imageView38;
    this.mathNumberW = mathNumberW;
    this.mathReviewWrong = mathReviewWrong;
    this.openSubjectGroup = openSubjectGroup;
    this.recycleTestPager = recycleTestPager;
    this.reviewWrongRecycle = reviewWrongRecycle;
    this.startCamera = startCamera;
    this.textView39 = textView39;
    this.textView41 = textView41;
    this.textView43 = textView43;
    this.titleSubject = titleSubject;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, whose subtree all the public fields
   * point into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back detached and the caller must place it in a
   * window or container.
   */
  @NonNull
  public static ActivityWrongReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWrongReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent so it can build layout params from it, but it does not
    // attach the view. With attaching, the three-argument inflate would return the parent instead,
    // and bind would then receive the parent rather than the inflated root.
    View root = inflater.inflate(R.layout.activity_wrong_review, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWrongReviewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block, so after a break it still holds the id of the
    // lookup that failed.
    int id;
    // Each step writes its id first and breaks out of the block on null, so reaching the return
    // means every view was found. The lookups run in a fixed order, so when backButton and
    // titleSubject are both absent, the error names backButton.
    missingId: {
      id = R.id.backButton;
      // The cast is only checked at runtime. A view with this id that is not an ImageView raises a
      // ClassCastException instead of the missing-view error.
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chineseNumberW;
      TextView chineseNumberW = (TextView) rootView.findViewById(id);
      if (chineseNumberW == null) {
        break missingId;
      }

      id = R.id.chineseReviewWrong;
      Layer chineseReviewWrong = (Layer) rootView.findViewById(id);
      if (chineseReviewWrong == null) {
        break missingId;
      }

      id = R.id.chooseSubjectText;
      TextView chooseSubjectText = (TextView) rootView.findViewById(id);
      if (chooseSubjectText == null) {
        break missingId;
      }

      id = R.id.constraintLayout11;
      ConstraintLayout constraintLayout11 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout11 == null) {
        break missingId;
      }

      id = R.id.englishNumberW;
      TextView englishNumberW = (TextView) rootView.findViewById(id);
      if (englishNumberW == null) {
        break missingId;
      }

      id = R.id.englishReviewWrong;
      Layer englishReviewWrong = (Layer) rootView.findViewById(id);
      if (englishReviewWrong == null) {
        break missingId;
      }

      id = R.id.imageView28;
      ImageView imageView28 = (ImageView) rootView.findViewById(id);
      if (imageView28 == null) {
        break missingId;
      }

      id = R.id.imageView30;
      ImageView imageView30 = (ImageView) rootView.findViewById(id);
      if (imageView30 == null) {
        break missingId;
      }

      id = R.id.imageView31;
      ImageView imageView31 = (ImageView) rootView.findViewById(id);
      if (imageView31 == null) {
        break missingId;
      }

      id = R.id.imageView32;
      ImageView imageView32 = (ImageView) rootView.findViewById(id);
      if (imageView32 == null) {
        break missingId;
      }

      id = R.id.imageView33;
      ImageView imageView33 = (ImageView) rootView.findViewById(id);
      if (imageView33 == null) {
        break missingId;
      }

      id = R.id.imageView38;
      ImageView imageView38 = (ImageView) rootView.findViewById(id);
      if (imageView38 == null) {
        break missingId;
      }

      id = R.id.mathNumberW;
      TextView mathNumberW = (TextView) rootView.findViewById(id);
      if (mathNumberW == null) {
        break missingId;
      }

      id = R.id.mathReviewWrong;
      Layer mathReviewWrong = (Layer) rootView.findViewById(id);
      if (mathReviewWrong == null) {
        break missingId;
      }

      id = R.id.openSubjectGroup;
      Layer openSubjectGroup = (Layer) rootView.findViewById(id);
      if (openSubjectGroup == null) {
        break missingId;
      }

      id = R.id.recycleTestPager;
      RecyclerView recycleTestPager = (RecyclerView) rootView.findViewById(id);
      if (recycleTestPager == null) {
        break missingId;
      }

      id = R.id.reviewWrongRecycle;
      RecyclerView reviewWrongRecycle = (RecyclerView) rootView.findViewById(id);
      if (reviewWrongRecycle == null) {
        break missingId;
      }

      id = R.id.startCamera;
      ImageView startCamera = (ImageView) rootView.findViewById(id);
      if (startCamera == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = (TextView) rootView.findViewById(id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = (TextView) rootView.findViewById(id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.textView43;
      TextView textView43 = (TextView) rootView.findViewById(id);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.titleSubject;
      TextView titleSubject = (TextView) rootView.findViewById(id);
      if (titleSubject == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only at this point, so a root of another type fails
      // with a ClassCastException even after every child was found.
      return new ActivityWrongReviewBinding((ConstraintLayout) rootView, backButton,
          chineseNumberW, chineseReviewWrong, chooseSubjectText, constraintLayout11,
          englishNumberW, englishReviewWrong, imageView28, imageView30, imageView31, imageView32,
          imageView33, imageView38, mathNumberW, mathReviewWrong, openSubjectGroup,
          recycleTestPager, reviewWrongRecycle, startCamera, textView39, textView41, textView43,
          titleSubject);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // in something like id/backButton and names the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so the failure surfaces at bind time rather than as a null
    // field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
