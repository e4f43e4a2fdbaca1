/*
 * Binds the fragment_special_home layout to typed references to its views. Either inflate method
 * inflates the layout and hands the root to bind, and bind can also be called on a tree that
 * already exists. bind looks up twenty-four required child views by id and passes them, with the
 * root, to the private constructor. Since every view is required, bind either returns a binding
 * with all fields set or throws an error naming the first id it could not find. The fields are
 * final and set once, so each binding reflects one inflated tree, and inflating again gives a new
 * binding over new views.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;

public final class FragmentSpecialHomeBinding implements ViewBinding {
  /**
   * Holds the view that bind was given, returned by getRoot. bind casts it to ConstraintLayout, so
   * a layout whose top element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionStart;

  @NonNull
  public final TextView bookText;

  @NonNull
  public final ImageView imageView39;

  @NonNull
  public final TextView learnCount;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llFamiliar;

  @NonNull
  public final LinearLayout llLearnDetail;

  @NonNull
  public final LinearLayout llUnfamiliar;

  @NonNull
  public final TextView newWordProgress;

  @NonNull
  public final TextView passWordProgress;

  @NonNull
  public final RecyclerView rcvTodayList;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView textView49;

  @NonNull
  public final TextView todaynew;

  @NonNull
  public final TextView todayrenew;

  /**
   * bind casts the view with id toolbar to TitleBarActivity, so that view must be of that type or
   * a subclass. A view of another class fails the cast with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final TitleBarActivity toolbar;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvFamiliar;

  @NonNull
  public final TextView tvNeedTime;

  @NonNull
  public final TextView tvReview;

  @NonNull
  public final TextView tvTodayLearnTitle;

  @NonNull
  public final TextView tvUnFamiliar;

  @NonNull
  public final ProgressBar wordProgress;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * non-null. It stores references and checks nothing itself.
   */
  private FragmentSpecialHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionStart, @NonNull TextView bookText, @NonNull ImageView imageView39,
      @NonNull TextView learnCount, @NonNull LinearLayout linearLayout9,
      @NonNull LinearLayout llAll, @NonNull LinearLayout llFamiliar,
      @NonNull LinearLayout llLearnDetail, @NonNull LinearLayout llUnfamiliar,
      @NonNull TextView newWordProgress, @NonNull TextView passWordProgress,
      @NonNull RecyclerView rcvTodayList, @NonNull NestedScrollView scroll,
      @NonNull TextView textView49, @NonNull TextView todaynew, @NonNull TextView todayrenew,
      @NonNull TitleBarActivity toolbar, @NonNull TextView tvAll, @NonNull TextView tvFamiliar,
      @NonNull TextView tvNeedTime, @NonNull TextView tvReview,
      @NonNull TextView tvTodayLearnTitle, @NonNull TextView tvUnFamiliar,
      @NonNull ProgressBar wordProgress) {
    this.rootView = rootView;
    this.actionStart = actionStart;
    this.bookText = bookText;
    this.imageView39 = imageView39;
    this.learnCount = learnCount;
    this.linearLayout9 = linearLayout9;
    this.llAll = llAll;
    this.llFamiliar = llFamiliar;
    this.llLearnDetail = llLearnDetail;
    this.llUnfamiliar = llUnfamiliar;
    this.newWordProgress = newWordProgress;
    this.passWordProgress = passWordProgress;
    this.rcvTodayList = rcvTodayList;
    this.scroll = scroll;
    this.textView49 = textView49;
    this.todaynew = todaynew;
    this.todayrenew = todayrenew;
    this.toolbar = toolbar;
    this.tvAll = tvAll;
    this.tvFamiliar = tvFamiliar;
    this.tvNeedTime = tvNeedTime;
    this.tvReview = tvReview;
    this.tvTodayLearnTitle = tvTodayLearnTitle;
    this.tvUnFamiliar = tvUnFamiliar;
    this.wordProgress = wordProgress;
  }

  /**
   * Returns the same object that was passed to bind, not a copy and not a new inflation, typed as
   * ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout attributes on the root element that
   * depend on a parent are not applied.
   */
  @NonNull
  public static FragmentSpecialHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the inflater uses it only to build layout parameters, and attachment
   * is done here with addView instead. Passing attachToParent as true with a null parent therefore
   * fails at addView with a NullPointerException.
   */
  @NonNull
  public static FragmentSpecialHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the inflated root itself rather than the parent,
    // and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_special_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialHomeBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // missing.
    int id;
    // In this labeled block, each failed lookup breaks out to the error path below, and only the
    // return at its end leaves on success. Lookups run in field order, so when several views are
    // missing only the first one is reported.
    missingId: {
      id = R.id.action_start;
      // findViewById checks the root and its descendants. If the id belongs to a view of another
      // class, the cast throws a ClassCastException before the null check is reached.
      TextView actionStart = (TextView) rootView.findViewById(id);
      if (actionStart == null) {
        break missingId;
      }

      id = R.id.book_text;
      TextView bookText = (TextView) rootView.findViewById(id);
      if (bookText == null) {
        break missingId;
      }

      id = R.id.imageView39;
      ImageView imageView39 = (ImageView) rootView.findViewById(id);
      if (imageView39 == null) {
        break missingId;
      }

      id = R.id.learn_count;
      TextView learnCount = (TextView) rootView.findViewById(id);
      if (learnCount == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.llAll;
      LinearLayout llAll = (LinearLayout) rootView.findViewById(id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.llFamiliar;
      LinearLayout llFamiliar = (LinearLayout) rootView.findViewById(id);
      if (llFamiliar == null) {
        break missingId;
      }

      id = R.id.llLearnDetail;
      LinearLayout llLearnDetail = (LinearLayout) rootView.findViewById(id);
      if (llLearnDetail == null) {
        break missingId;
      }

      id = R.id.llUnfamiliar;
      LinearLayout llUnfamiliar = (LinearLayout) rootView.findViewById(id);
      if (llUnfamiliar == null) {
        break missingId;
      }

      id = R.id.new_word_progress;
      TextView newWordProgress = (TextView) rootView.findViewById(id);
      if (newWordProgress == null) {
        break missingId;
      }

      id = R.id.pass_word_progress;
      TextView passWordProgress = (TextView) rootView.findViewById(id);
      if (passWordProgress == null) {
        break missingId;
      }

      id = R.id.rcvTodayList;
      RecyclerView rcvTodayList = (RecyclerView) rootView.findViewById(id);
      if (rcvTodayList == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = (NestedScrollView) rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView49 = (TextView) rootView.findViewById(id);
      if (textView49 == null) {
        break missingId;
      }

      id = R.id.todaynew;
      TextView todaynew = (TextView) rootView.findViewById(id);
      if (todaynew == null) {
        break missingId;
      }

      id = R.id.todayrenew;
      TextView todayrenew = (TextView) rootView.findViewById(id);
      if (todayrenew == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TitleBarActivity toolbar = (TitleBarActivity) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = (TextView) rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvFamiliar;
      TextView tvFamiliar = (TextView) rootView.findViewById(id);
      if (tvFamiliar == null) {
        break missingId;
      }

      id = R.id.tvNeedTime;
      TextView tvNeedTime = (TextView) rootView.findViewById(id);
      if (tvNeedTime == null) {
        break missingId;
      }

      id = R.id.tvReview;
      TextView tvReview = (TextView) rootView.findViewById(id);
      if (tvReview == null) {
        break missingId;
      }

      id = R.id.tvTodayLearnTitle;
      TextView tvTodayLearnTitle = (TextView) rootView.findViewById(id);
      if (tvTodayLearnTitle == null) {
        break missingId;
      }

      id = R.id.tvUnFamiliar;
      TextView tvUnFamiliar = (TextView) rootView.findViewById(id);
      if (tvUnFamiliar == null) {
        break missingId;
      }

      id = R.id.word_progress;
      ProgressBar wordProgress = (ProgressBar) rootView.findViewById(id);
      if (wordProgress == null) {
        break missingId;
      }

      // This line is reached only when all twenty-four lookups succeeded. The arguments must stay
      // in the constructor's parameter order, because many of them share the type TextView and a
      // swap would still compile.
      return new FragmentSpecialHomeBinding((ConstraintLayout) rootView, actionStart, bookText,
          imageView39, learnCount, linearLayout9, llAll, llFamiliar, llLearnDetail, llUnfamiliar,
          newWordProgress, passWordProgress, rcvTodayList, scroll, textView49, todaynew, todayrenew,
          toolbar, tvAll, tvFamiliar, tvNeedTime, tvReview, tvTodayLearnTitle, tvUnFamiliar,
          wordProgress);
    }
    // getResourceName turns the int id into its full resource name for a readable message. For
    // example, if action_start is found but book_text is not, the break leaves id at
    // R.id.book_text and the message ends with the package name followed by :id/book_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with missing
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
