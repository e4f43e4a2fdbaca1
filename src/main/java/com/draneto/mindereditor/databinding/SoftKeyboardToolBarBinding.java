/*
 * Gives typed access to the views of the soft_keyboard_tool_bar layout through final fields, so
 * callers look each view up once. Either inflate overload inflates the layout and passes its root
 * to bind. bind looks up every required id in a fixed order and builds an instance only when all
 * of them are found. The root must be a LinearLayout because bind casts it, and getRoot returns
 * that same view. If any view is missing, binding stops with a NullPointerException that names the
 * id whose lookup failed.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.draneto.mindereditor.R;
import com.draneto.mindereditor.view.ImageClicker;

/**
 * Holds one reference per looked-up view plus the root. The constructor is private and every field
 * is final, so bind is the only way to get an instance, and its views never change afterwards.
 */
public final class SoftKeyboardToolBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clFontSize;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final HorizontalScrollView hsvFont;

  @NonNull
  public final HorizontalScrollView hsvFontSize;

  @NonNull
  public final ImageView ivAddEmoticon;

  @NonNull
  public final ImageView ivAddIcon;

  /**
   * Typed as the app's ImageClicker, so the view behind this id must be that class; bind assigns
   * the findViewById result straight to this type.
   */
  @NonNull
  public final ImageClicker ivAddNode;

  @NonNull
  public final ImageClicker ivAddSubNode;

  /**
   * Declared as CardView, not ImageView, so callers must use the CardView API on it and on the
   * other CardView fields.
   */
  @NonNull
  public final CardView ivBlack;

  @NonNull
  public final CardView ivBlue;

  @NonNull
  public final ImageView ivBold;

  @NonNull
  public final ImageView ivCloseFontSize;

  @NonNull
  public final ImageClicker ivCopyNode;

  @NonNull
  public final CardView ivCyan;

  @NonNull
  public final ImageClicker ivDel;

  @NonNull
  public final ImageView ivFont;

  @NonNull
  public final CardView ivGreen;

  @NonNull
  public final ImageClicker ivImg;

  @NonNull
  public final ImageView ivItalic;

  @NonNull
  public final ImageClicker ivNote;

  @NonNull
  public final CardView ivPurple;

  @NonNull
  public final CardView ivRed;

  @NonNull
  public final ImageView ivTextSize;

  @NonNull
  public final ImageView ivUnderline;

  @NonNull
  public final CardView ivWhite;

  @NonNull
  public final CardView ivYellow;

  /**
   * A LinearLayout looked up by id inside the root; it is a separate field from rootView, even
   * though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvS10;

  @NonNull
  public final TextView tvS11;

  @NonNull
  public final TextView tvS12;

  @NonNull
  public final TextView tvS14;

  @NonNull
  public final TextView tvS16;

  @NonNull
  public final TextView tvS18;

  @NonNull
  public final TextView tvS20;

  @NonNull
  public final TextView tvS22;

  @NonNull
  public final TextView tvS24;

  @NonNull
  public final TextView tvS28;

  @NonNull
  public final TextView tvS32;

  @NonNull
  public final TextView tvS9;

  /**
   * Takes views that bind has already checked for null. Many parameters share a type, such as the
   * run of TextViews, so swapping two of them here or at the call in bind still compiles but wires
   * the wrong view to a field.
   */
  private SoftKeyboardToolBarBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clFontSize, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull HorizontalScrollView hsvFont,
      @NonNull HorizontalScrollView hsvFontSize, @NonNull ImageView ivAddEmoticon,
      @NonNull ImageView ivAddIcon, @NonNull ImageClicker ivAddNode,
      @NonNull ImageClicker ivAddSubNode, @NonNull CardView ivBlack, @NonNull CardView ivBlue,
      @NonNull ImageView ivBold, @NonNull ImageView ivCloseFontSize,
      @NonNull ImageClicker ivCopyNode, @NonNull CardView ivCyan, @NonNull ImageClicker ivDel,
      @NonNull ImageView ivFont, @NonNull CardView ivGreen, @NonNull ImageClicker ivImg,
      @NonNull ImageView ivItalic, @NonNull ImageClicker ivNote, @NonNull CardView ivPurple,
      @NonNull CardView ivRed, @NonNull ImageView ivTextSize, @NonNull ImageView ivUnderline,
      @NonNull CardView ivWhite, @NonNull CardView ivYellow, @NonNull LinearLayout linearLayout,
      @NonNull TextView tvS10, @NonNull TextView tvS11, @NonNull TextView tvS12,
      @NonNull TextView tvS14, @NonNull TextView tvS16, @NonNull TextView tvS18,
      @NonNull TextView tvS20, @NonNull TextView tvS22, @NonNull TextView tvS24,
      @NonNull TextView tvS28, @NonNull TextView tvS32, @NonNull TextView tvS9) {
    this.rootView = rootView;
    this.clFontSize = clFontSize;
    this.clRoot = clRoot;
    this.constraintLayout = constraintLayout;
    this.fragmentContainerView = fragmentContainerView;
    this.horizontalScrollView = horizontalScrollView;
    this.hsvFont = hsvFont;
    this.hsvFontSize = hsvFontSize;
    this.ivAddEmoticon = ivAddEmoticon;
    this.ivAddIcon = ivAddIcon;
    this.ivAddNode = ivAddNode;
    this.ivAddSubNode = ivAddSubNode;
    this.ivBlack = ivBlack;
    this.ivBlue = ivBlue;
    this.ivBold = ivBold;
    this.ivCloseFontSize = ivCloseFontSize;
    this.ivCopyNode = ivCopyNode;
    this.ivCyan = ivCyan;
    this.ivDel = ivDel;
    this.ivFont = ivFont;
    this.ivGreen = ivGreen;
    this.ivImg = ivImg;
    this.ivItalic = ivItalic;
    this.ivNote = ivNote;
    this.ivPurple = ivPurple;
    this.ivRed = ivRed;
    this.ivTextSize = ivTextSize;
    this.ivUnderline = ivUnderline;
    this.ivWhite = ivWhite;
    this.ivYellow = ivYellow;
    this.linearLayout = linearLayout;
    this.tvS10 = tvS10;
    this.tvS11 = tvS11;
    this.tvS12 = tvS12;
    this.tvS14 = tvS14;
    this.tvS16 = tvS16;
    this.tvS18 = tvS18;
    this.tvS20 = tvS20;
    this.tvS22 = tvS22;
    this.tvS24 = tvS24;
    this.tvS28 = tvS28;
    this.tvS32 = tvS32;
    this.tvS9 = tvS9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoftKeyboardToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The returned root is then standalone, and its
    // root-level layout_ attributes get no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoftKeyboardToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, then adds the view by hand below. The
    // parent still supplies layout params, and the result is the inflated root rather than the
    // parent that inflate(..., true) would return.
    View root = inflater.inflate(R.layout.soft_keyboard_tool_bar, parent, false);
    // A true attachToParent requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can throw here if the inflated layout lacks any of the required ids.
    return bind(root);
  }

  @NonNull
  public static SoftKeyboardToolBarBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed. For example, if ivBold is absent, the break leaves id equal to R.id.ivBold, and the
    // exception message names that resource.
    int id;
    // Each failed lookup breaks out of this block, and only falling through every check reaches
    // the return. The first missing view is the one reported, and no lookup after it runs.
    missingId: {
      id = R.id.clFontSize;
      // findViewById searches rootView and its descendants for the first view with this id. The
      // inferred generic type means a view of another class under the same id fails with a
      // ClassCastException, not a null.
      ConstraintLayout clFontSize = rootView.findViewById(id);
      if (clFontSize == null) {
        break missingId;
      }

      id = R.id.clRoot;
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = rootView.findViewById(id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.hsvFont;
      HorizontalScrollView hsvFont = rootView.findViewById(id);
      if (hsvFont == null) {
        break missingId;
      }

      id = R.id.hsvFontSize;
      HorizontalScrollView hsvFontSize = rootView.findViewById(id);
      if (hsvFontSize == null) {
        break missingId;
      }

      id = R.id.ivAddEmoticon;
      ImageView ivAddEmoticon = rootView.findViewById(id);
      if (ivAddEmoticon == null) {
        break missingId;
      }

      id = R.id.ivAddIcon;
      ImageView ivAddIcon = rootView.findViewById(id);
      if (ivAddIcon == null) {
        break missingId;
      }

      id = R.id.ivAddNode;
      // Looked up as ImageClicker; the same type rule holds for every other ImageClicker and
      // CardView lookup.
      ImageClicker ivAddNode = rootView.findViewById(id);
      if (ivAddNode == null) {
        break missingId;
      }

      id = R.id.ivAddSubNode;
      ImageClicker ivAddSubNode = rootView.findViewById(id);
      if (ivAddSubNode == null) {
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
      ImageView ivBold = rootView.findViewById(id);
      if (ivBold == null) {
        break missingId;
      }

      id = R.id.ivCloseFontSize;
      ImageView ivCloseFontSize = rootView.findViewById(id);
      if (ivCloseFontSize == null) {
        break missingId;
      }

      id = R.id.ivCopyNode;
      ImageClicker ivCopyNode = rootView.findViewById(id);
      if (ivCopyNode == null) {
        break missingId;
      }

      id = R.id.ivCyan;
      CardView ivCyan = rootView.findViewById(id);
      if (ivCyan == null) {
        break missingId;
      }

      id = R.id.ivDel;
      ImageClicker ivDel = rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivFont;
      ImageView ivFont = rootView.findViewById(id);
      if (ivFont == null) {
        break missingId;
      }

      id = R.id.ivGreen;
      CardView ivGreen = rootView.findViewById(id);
      if (ivGreen == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageClicker ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ivItalic;
      ImageView ivItalic = rootView.findViewById(id);
      if (ivItalic == null) {
        break missingId;
      }

      id = R.id.ivNote;
      ImageClicker ivNote = rootView.findViewById(id);
      if (ivNote == null) {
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

      id = R.id.ivTextSize;
      ImageView ivTextSize = rootView.findViewById(id);
      if (ivTextSize == null) {
        break missingId;
      }

      id = R.id.ivUnderline;
      ImageView ivUnderline = rootView.findViewById(id);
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

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // The TextView lookups run in the string order of their names, so tvS9 is checked after
      // tvS32.
      id = R.id.tvS10;
      TextView tvS10 = rootView.findViewById(id);
      if (tvS10 == null) {
        break missingId;
      }

      id = R.id.tvS11;
      TextView tvS11 = rootView.findViewById(id);
      if (tvS11 == null) {
        break missingId;
      }

      id = R.id.tvS12;
      TextView tvS12 = rootView.findViewById(id);
      if (tvS12 == null) {
        break missingId;
      }

      id = R.id.tvS14;
      TextView tvS14 = rootView.findViewById(id);
      if (tvS14 == null) {
        break missingId;
      }

      id = R.id.tvS16;
      TextView tvS16 = rootView.findViewById(id);
      if (tvS16 == null) {
        break missingId;
      }

      id = R.id.tvS18;
      TextView tvS18 = rootView.findViewById(id);
      if (tvS18 == null) {
        break missingId;
      }

      id = R.id.tvS20;
      TextView tvS20 = rootView.findViewById(id);
      if (tvS20 == null) {
        break missingId;
      }

      id = R.id.tvS22;
      TextView tvS22 = rootView.findViewById(id);
      if (tvS22 == null) {
        break missingId;
      }

      id = R.id.tvS24;
      TextView tvS24 = rootView.findViewById(id);
      if (tvS24 == null) {
        break missingId;
      }

      id = R.id.tvS28;
      TextView tvS28 = rootView.findViewById(id);
      if (tvS28 == null) {
        break missingId;
      }

      id = R.id.tvS32;
      TextView tvS32 = rootView.findViewById(id);
      if (tvS32 == null) {
        break missingId;
      }

      // Checked last, matching its position as the final constructor parameter.
      id = R.id.tvS9;
      TextView tvS9 = rootView.findViewById(id);
      if (tvS9 == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. A layout whose root is another view class passes every id
      // check above and then fails here with a ClassCastException.
      return new SoftKeyboardToolBarBinding((LinearLayout) rootView, clFontSize, clRoot,
          constraintLayout, fragmentContainerView, horizontalScrollView, hsvFont, hsvFontSize,
          ivAddEmoticon, ivAddIcon, ivAddNode, ivAddSubNode, ivBlack, ivBlue, ivBold,
          ivCloseFontSize, ivCopyNode, ivCyan, ivDel, ivFont, ivGreen, ivImg, ivItalic, ivNote,
          ivPurple, ivRed, ivTextSize, ivUnderline, ivWhite, ivYellow, linearLayout, tvS10, tvS11,
          tvS12, tvS14, tvS16, tvS18, tvS20, tvS22, tvS24, tvS28, tvS32, tvS9);
    }
    // Reached only through a break. getResourceName turns the failing id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that guard binding must catch that type. The
    // message ends with the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
