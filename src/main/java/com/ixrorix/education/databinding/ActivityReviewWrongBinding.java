/*
 * Binds the views of the activity_review_wrong layout into one object with a public final field
 * per view. Both inflate methods inflate that layout and end in bind. bind looks up each required
 * view by ID under the root, in field order, and throws naming the first ID it cannot find. One
 * entry, ivBack, is an included layout, so bind wraps it in its own binding instead of storing the
 * view. When every lookup succeeds, the found views go to the private constructor, and the root
 * must be a ConstraintLayout.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixrorix.education.R;

public final class ActivityReviewWrongBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. bind casts the supplied view to ConstraintLayout, so any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarL;

  @NonNull
  public final TextView chineseNumberW;

  /**
   * A Layer helper from ConstraintLayout. Like the other fields it is required, so if it is
   * missing bind throws.
   */
  @NonNull
  public final Layer chineseReviewWrong;

  @NonNull
  public final TextView chooseSubjectText;

  @NonNull
  public final CollapsingToolbarLayout collapsLayout;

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

  /**
   * Holds a binding for the included title bar rather than a view, and its views are reached
   * through this object. The view with ID ivBack is the one handed to that binding's bind.
   */
  @NonNull
  public final LayoutTitlebarBackBtnBinding ivBack;

  @NonNull
  public final TextView mathNumberW;

  @NonNull
  public final Layer mathReviewWrong;

  @NonNull
  public final Layer openSubjectGroup;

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
  public final TextView tipBox;

  @NonNull
  public final TextView titleSubject;

  /**
   * Copies each argument into the matching field. It is reachable only through bind, which
   * supplies non-null values.
   */
  private ActivityReviewWrongBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarL, @NonNull TextView chineseNumberW,
      @NonNull Layer chineseReviewWrong, @NonNull TextView chooseSubjectText,
      @NonNull CollapsingToolbarLayout collapsLayout, @NonNull ConstraintLayout constraintLayout11,
      @NonNull TextView englishNumberW, @NonNull Layer englishReviewWrong,
      @NonNull ImageView imageView28, @NonNull ImageView imageView30, @NonNull ImageView imageView31,
      @NonNull ImageView imageView32, @NonNull ImageView imageView33, @NonNull ImageView imageView38,
      @NonNull LayoutTitlebarBackBtnBinding ivBack, @NonNull TextView mathNumberW,
      @NonNull Layer mathReviewWrong, @NonNull Layer openSubjectGroup,
      @NonNull RecyclerView recycleTestPager, @NonNull RecyclerView reviewWrongRecycle,
      @NonNull ImageView startCamera, @NonNull TextView textView39, @NonNull TextView textView41,
      @NonNull TextView textView43, @NonNull TextView tipBox, @NonNull TextView titleSubject) {
    this.rootView = rootView;
    this.appBarL = appBarL;
    this.chineseNumberW = chineseNumberW;
    this.chineseReviewWrong = chineseReviewWrong;
    this.chooseSubjectText = chooseSubjectText;
    this.collapsLayout = collapsLayout;
    this.constraintLayout11 = constraintLayout11;
    this.englishNumberW = englishNumberW;
    this.englishReviewWrong = englishReviewWrong;
    this.imageView28 = imageView28;
    this.imageView30 = imageView30;
    this.imageView31 = imageView31;
    this.imageView32 = imageView32;
    this.imageView33 = imageView33;
    this.imageView38 = imageView38;
    this.ivBack = ivBack;
    this.mathNumberW = mathNumberW;
    this.mathReviewWrong = mathReviewWrong;
    this.openSubjectGroup = openSubjectGroup;
    this.recycleTestPager = recycleTestPager;
    this.reviewWrongRecycle = reviewWrongRecycle;
    this.startCamera = startCamera;
    this.textView39 = textView39;
    this.textView41 = textView41;
    this.textView43 = textView43;
    this.tipBox = tipBox;
    this.titleSubject = titleSubject;
  }

  /**
   * Returns the ConstraintLayout given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment: the root gets no layout parameters from a container, and the
   * caller places getRoot() itself.
   */
  @NonNull
  public static ActivityReviewWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is kept off inside the inflater call so that it returns the layout root, which bind
   * needs; the root is then added to parent by hand. parent must be non-null when attachToParent
   * is true.
   */
  @NonNull
  public static ActivityReviewWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_review_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewWrongBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so when a lookup returns null and control breaks out, id
    // still names that view. Finishing the block means all views were found.
    missingId: {
      id = R.id.appBarL;
      AppBarLayout appBarL = rootView.findViewById(id);
      if (appBarL == null) {
        break missingId;
      }

      id = R.id.chineseNumberW;
      TextView chineseNumberW = rootView.findViewById(id);
      if (chineseNumberW == null) {
        break missingId;
      }

      id = R.id.chineseReviewWrong;
      Layer chineseReviewWrong = rootView.findViewById(id);
      if (chineseReviewWrong == null) {
        break missingId;
      }

      id = R.id.chooseSubjectText;
      TextView chooseSubjectText = rootView.findViewById(id);
      if (chooseSubjectText == null) {
        break missingId;
      }

      id = R.id.collaps_layout;
      CollapsingToolbarLayout collapsLayout = rootView.findViewById(id);
      if (collapsLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout11;
      ConstraintLayout constraintLayout11 = rootView.findViewById(id);
      if (constraintLayout11 == null) {
        break missingId;
      }

      id = R.id.englishNumberW;
      TextView englishNumberW = rootView.findViewById(id);
      if (englishNumberW == null) {
        break missingId;
      }

      id = R.id.englishReviewWrong;
      Layer englishReviewWrong = rootView.findViewById(id);
      if (englishReviewWrong == null) {
        break missingId;
      }

      id = R.id.imageView28;
      ImageView imageView28 = rootView.findViewById(id);
      if (imageView28 == null) {
        break missingId;
      }

      id = R.id.imageView30;
      ImageView imageView30 = rootView.findViewById(id);
      if (imageView30 == null) {
        break missingId;
      }

      id = R.id.imageView31;
      ImageView imageView31 = rootView.findViewById(id);
      if (imageView31 == null) {
        break missingId;
      }

      id = R.id.imageView32;
      ImageView imageView32 = rootView.findViewById(id);
      if (imageView32 == null) {
        break missingId;
      }

      id = R.id.imageView33;
      ImageView imageView33 = rootView.findViewById(id);
      if (imageView33 == null) {
        break missingId;
      }

      id = R.id.imageView38;
      ImageView imageView38 = rootView.findViewById(id);
      if (imageView38 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      // Looked up as a plain View, since it is only handed on to the included layout's bind. The
      // ID check still applies before it is bound.
      View ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }
      // Runs only after the null check, so the included layout's bind always gets a real view. The
      // resulting binding, not the view, goes into the constructor.
      LayoutTitlebarBackBtnBinding binding_ivBack = LayoutTitlebarBackBtnBinding.bind(ivBack);

      id = R.id.mathNumberW;
      TextView mathNumberW = rootView.findViewById(id);
      if (mathNumberW == null) {
        break missingId;
      }

      id = R.id.mathReviewWrong;
      Layer mathReviewWrong = rootView.findViewById(id);
      if (mathReviewWrong == null) {
        break missingId;
      }

      id = R.id.openSubjectGroup;
      Layer openSubjectGroup = rootView.findViewById(id);
      if (openSubjectGroup == null) {
        break missingId;
      }

      id = R.id.recycleTestPager;
      RecyclerView recycleTestPager = rootView.findViewById(id);
      if (recycleTestPager == null) {
        break missingId;
      }

      id = R.id.reviewWrongRecycle;
      RecyclerView reviewWrongRecycle = rootView.findViewById(id);
      if (reviewWrongRecycle == null) {
        break missingId;
      }

      id = R.id.startCamera;
      ImageView startCamera = rootView.findViewById(id);
      if (startCamera == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = rootView.findViewById(id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = rootView.findViewById(id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.textView43;
      TextView textView43 = rootView.findViewById(id);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.tipBox;
      TextView tipBox = rootView.findViewById(id);
      if (tipBox == null) {
        break missingId;
      }

      id = R.id.titleSubject;
      TextView titleSubject = rootView.findViewById(id);
      if (titleSubject == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, because many parameters share
      // the type TextView or ImageView and would accept a swapped view without error. Example:
      // exchanging imageView30 and imageView31 here compiles but wires each field to the other
      // view.
      return new ActivityReviewWrongBinding((ConstraintLayout) rootView, appBarL, chineseNumberW,
          chineseReviewWrong, chooseSubjectText, collapsLayout, constraintLayout11, englishNumberW,
          englishReviewWrong, imageView28, imageView30, imageView31, imageView32, imageView33,
          imageView38, binding_ivBack, mathNumberW, mathReviewWrong, openSubjectGroup,
          recycleTestPager, reviewWrongRecycle, startCamera, textView39, textView41, textView43,
          tipBox, titleSubject);
    }
    // Converts the ID of the first missing view into its resource name. Example: a missing tipBox
    // gives a name ending in ":id/tipBox" after the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
