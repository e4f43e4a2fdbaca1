/*
 * Gives typed, non-null references to the views of the activity_outline layout. Either inflate
 * method builds the tree from R.layout.activity_outline and passes its root to bind; bind can also
 * be called directly on a root inflated elsewhere. bind looks up every required child by id in a
 * fixed order. It then either hands them all to the private constructor or throws, naming the
 * first id it could not find. Nothing is looked up again afterwards: the final fields keep the
 * views found at bind time for the life of the binding.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draneto.mindereditor.R;
import com.draneto.mindereditor.view.ImageClicker;
import com.draneto.mindereditor.view.TouchRecyclerView;

/**
 * Instances come only from bind, because the constructor is private, and both inflate methods end
 * in bind as well.
 */
public final class ActivityOutlineBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * None of the public view fields can be null, because bind throws before construction if any
   * lookup fails, so callers need no null checks.
   */
  @NonNull
  public final HorizontalScrollView hsvColorSelectParent;

  @NonNull
  public final ImageClicker ivAddImage;

  @NonNull
  public final ImageClicker ivBack;

  /**
   * This field and ivBlue, ivCyan, ivGreen, ivPurple, ivRed, ivWhite and ivYellow are CardView
   * rather than ImageClicker. If the layout changes the widget class for an id, the field type,
   * the constructor parameter and the local in bind must all change together.
   */
  @NonNull
  public final CardView ivBlack;

  @NonNull
  public final CardView ivBlue;

  @NonNull
  public final ImageClicker ivBold;

  @NonNull
  public final CardView ivCyan;

  @NonNull
  public final ImageClicker ivGoToMinMapVertical;

  @NonNull
  public final ImageClicker ivGoToOutline;

  @NonNull
  public final CardView ivGreen;

  @NonNull
  public final ImageClicker ivItalic;

  @NonNull
  public final ImageClicker ivMenu;

  @NonNull
  public final CardView ivPurple;

  @NonNull
  public final CardView ivRed;

  @NonNull
  public final ImageClicker ivSelectColor;

  @NonNull
  public final ImageClicker ivToLeft;

  @NonNull
  public final ImageClicker ivToRight;

  @NonNull
  public final ImageClicker ivUnderline;

  @NonNull
  public final CardView ivWhite;

  @NonNull
  public final CardView ivYellow;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TouchRecyclerView rcvOutline;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores references and does no checks of its own. The argument order must match the single
   * call in bind: neighbouring parameters such as ivBold and ivItalic share a type, so a swap
   * would still compile.
   */
  private ActivityOutlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView hsvColorSelectParent, @NonNull ImageClicker ivAddImage,
      @NonNull ImageClicker ivBack, @NonNull CardView ivBlack, @NonNull CardView ivBlue,
      @NonNull ImageClicker ivBold, @NonNull CardView ivCyan,
      @NonNull ImageClicker ivGoToMinMapVertical, @NonNull ImageClicker ivGoToOutline,
      @NonNull CardView ivGreen, @NonNull ImageClicker ivItalic, @NonNull ImageClicker ivMenu,
      @NonNull CardView ivPurple, @NonNull CardView ivRed, @NonNull ImageClicker ivSelectColor,
      @NonNull ImageClicker ivToLeft, @NonNull ImageClicker ivToRight,
      @NonNull ImageClicker ivUnderline, @NonNull CardView ivWhite, @NonNull CardView ivYellow,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout llLoading,
      @NonNull ProgressBar pbLoading, @NonNull TouchRecyclerView rcvOutline,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.hsvColorSelectParent = hsvColorSelectParent;
    this.ivAddImage = ivAddImage;
    this.ivBack = ivBack;
    this.ivBlack = ivBlack;
    this.ivBlue = ivBlue;
    this.ivBold = ivBold;
    this.ivCyan = ivCyan;
    this.ivGoToMinMapVertical = ivGoToMinMapVertical;
    this.ivGoToOutline = ivGoToOutline;
    this.ivGreen = ivGreen;
    this.ivItalic = ivItalic;
    this.ivMenu = ivMenu;
    this.ivPurple = ivPurple;
    this.ivRed = ivRed;
    this.ivSelectColor = ivSelectColor;
    this.ivToLeft = ivToLeft;
    this.ivToRight = ivToRight;
    this.ivUnderline = ivUnderline;
    this.ivWhite = ivWhite;
    this.ivYellow = ivYellow;
    this.linearLayout6 = linearLayout6;
    this.llLoading = llLoading;
    this.pbLoading = pbLoading;
    this.rcvOutline = rcvOutline;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root on every call. The return type narrows ViewBinding's View to
   * ConstraintLayout, so callers can use layout methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false. With no parent, LayoutInflater has nothing to build
   * layout params from, so the root's layout_ attributes in the XML are not applied.
   */
  @NonNull
  public static ActivityOutlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater returns the layout's own root rather than the
    // parent. The parent only supplies layout params for that root, and attaching is done
    // afterwards by addView.
    View root = inflater.inflate(R.layout.activity_outline, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so a parent is
    // required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required id is looked up under rootView in field order, from hsvColorSelectParent to
   * tvTitle, and the search stops at the first failure. If both ivBack and tvTitle are absent,
   * only ivBack is reported.
   */
  @NonNull
  public static ActivityOutlineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.hsvColorSelectParent;
      // findViewById is generic, so the cast to HorizontalScrollView happens on this assignment.
      // An id given to another widget class in the XML throws ClassCastException here instead of
      // the missing-view error, and the same holds for every lookup below.
      HorizontalScrollView hsvColorSelectParent = rootView.findViewById(id);
      if (hsvColorSelectParent == null) {
        break missingId;
      }

      id = R.id.ivAddImage;
      ImageClicker ivAddImage = rootView.findViewById(id);
      if (ivAddImage == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageClicker ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBlack;
      CardView ivBlack = rootView.findViewById(id);
      if (ivBlack == null) {
        break missingId;
      }

      id = R.id.ivBlue;
      CardView ivBlue = rootView.findViewById(id);
      if (ivBlue == null) {
        break missingId;
      }

      id = R.id.ivBold;
      ImageClicker ivBold = rootView.findViewById(id);
      if (ivBold == null) {
        break missingId;
      }

      id = R.id.ivCyan;
      CardView ivCyan = rootView.findViewById(id);
      if (ivCyan == null) {
        break missingId;
      }

      id = R.id.ivGoToMinMapVertical;
      ImageClicker ivGoToMinMapVertical = rootView.findViewById(id);
      if (ivGoToMinMapVertical == null) {
        break missingId;
      }

      id = R.id.ivGoToOutline;
      ImageClicker ivGoToOutline = rootView.findViewById(id);
      if (ivGoToOutline == null) {
        break missingId;
      }

      id = R.id.ivGreen;
      CardView ivGreen = rootView.findViewById(id);
      if (ivGreen == null) {
        break missingId;
      }

      id = R.id.ivItalic;
      ImageClicker ivItalic = rootView.findViewById(id);
      if (ivItalic == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageClicker ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivPurple;
      CardView ivPurple = rootView.findViewById(id);
      if (ivPurple == null) {
        break missingId;
      }

      id = R.id.ivRed;
      CardView ivRed = rootView.findViewById(id);
      if (ivRed == null) {
        break missingId;
      }

      id = R.id.ivSelectColor;
      ImageClicker ivSelectColor = rootView.findViewById(id);
      if (ivSelectColor == null) {
        break missingId;
      }

      id = R.id.ivToLeft;
      ImageClicker ivToLeft = rootView.findViewById(id);
      if (ivToLeft == null) {
        break missingId;
      }

      id = R.id.ivToRight;
      ImageClicker ivToRight = rootView.findViewById(id);
      if (ivToRight == null) {
        break missingId;
      }

      id = R.id.ivUnderline;
      ImageClicker ivUnderline = rootView.findViewById(id);
      if (ivUnderline == null) {
        break missingId;
      }

      id = R.id.ivWhite;
      CardView ivWhite = rootView.findViewById(id);
      if (ivWhite == null) {
        break missingId;
      }

      id = R.id.ivYellow;
      CardView ivYellow = rootView.findViewById(id);
      if (ivYellow == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = rootView.findViewById(id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rcvOutline;
      TouchRecyclerView rcvOutline = rootView.findViewById(id);
      if (rcvOutline == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's root to be a
      // ConstraintLayout; a root of another class passes all the lookups and then throws
      // ClassCastException here.
      return new ActivityOutlineBinding((ConstraintLayout) rootView, hsvColorSelectParent,
          ivAddImage, ivBack, ivBlack, ivBlue, ivBold, ivCyan, ivGoToMinMapVertical,
          ivGoToOutline, ivGreen, ivItalic, ivMenu, ivPurple, ivRed, ivSelectColor, ivToLeft,
          ivToRight, ivUnderline, ivWhite, ivYellow, linearLayout6, llLoading, pbLoading, rcvOutline,
          titleBar, tvTitle);
    }
    // Reached only through a break, so id holds the failed lookup. Example: with ivAddImage
    // absent, id is set to R.id.ivAddImage and findViewById returns null. The break then skips the
    // return, and getResourceName turns that int into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and bind declare nothing. A missing view fails
    // at binding time instead of later, at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
