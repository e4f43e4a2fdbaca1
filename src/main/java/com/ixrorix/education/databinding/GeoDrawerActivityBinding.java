/*
 * Holds typed references to the sixteen required views of the geo_drawer_activity layout under a
 * ConstraintLayout root: one GeoView, eight ImageView and four Button fields named as buttons, two
 * HorizontalScrollViews and a TitleBarActivity. inflate builds the tree and passes it to bind,
 * which resolves every view in one pass and fails on the first absent id. The constructor is
 * private, so bind is the only source of instances, and every field it sets is non-null for the
 * life of the binding.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;
import com.ixrorix.education.view.geodrawer.GeoView;

public final class GeoDrawerActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnArrow;

  @NonNull
  public final Button btnBold;

  @NonNull
  public final Button btnColor;

  @NonNull
  public final Button btnDash;

  @NonNull
  public final Button btnFill;

  @NonNull
  public final ImageView btnLine;

  @NonNull
  public final ImageView btnParallelogram;

  @NonNull
  public final ImageView btnRect;

  @NonNull
  public final ImageView btnRound;

  @NonNull
  public final ImageView btnText;

  @NonNull
  public final ImageView btnTrapezoid;

  @NonNull
  public final ImageView btnTriangle;

  @NonNull
  public final GeoView geoView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView2;

  @NonNull
  public final TitleBarActivity titleBarActivity3;

  /**
   * Private so that instances only come from bind after every lookup has passed; the arguments are
   * positional and many share a type, so a reordered call would still compile while silently
   * swapping buttons.
   */
  private GeoDrawerActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnArrow,
      @NonNull Button btnBold, @NonNull Button btnColor, @NonNull Button btnDash,
      @NonNull Button btnFill, @NonNull ImageView btnLine,
      @NonNull ImageView btnParallelogram, @NonNull ImageView btnRect,
      @NonNull ImageView btnRound, @NonNull ImageView btnText,
      @NonNull ImageView btnTrapezoid, @NonNull ImageView btnTriangle,
      @NonNull GeoView geoView, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull HorizontalScrollView horizontalScrollView2,
      @NonNull TitleBarActivity titleBarActivity3) {
    this.rootView = rootView;
    this.btnArrow = btnArrow;
    this.btnBold = btnBold;
    this.btnColor = btnColor;
    this.btnDash = btnDash;
    this.btnFill = btnFill;
    this.btnLine = btnLine;
    this.btnParallelogram = btnParallelogram;
    this.btnRect = btnRect;
    this.btnRound = btnRound;
    this.btnText = btnText;
    this.btnTrapezoid = btnTrapezoid;
    this.btnTriangle = btnTriangle;
    this.geoView = geoView;
    this.horizontalScrollView = horizontalScrollView;
    this.horizontalScrollView2 = horizontalScrollView2;
    this.titleBarActivity3 = titleBarActivity3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeoDrawerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeoDrawerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout parameters for the root from it, while
    // attaching is done by addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.geo_drawer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeoDrawerActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it holds the failing one: if btnArrow
    // through btnFill are found but btnLine is absent, the message names btnLine and later views
    // are never examined.
    missingId: {
      id = R.id.btnArrow;
      ImageView btnArrow = rootView.findViewById(id);
      if (btnArrow == null) {
        break missingId;
      }

      id = R.id.btnBold;
      Button btnBold = rootView.findViewById(id);
      if (btnBold == null) {
        break missingId;
      }

      id = R.id.btnColor;
      Button btnColor = rootView.findViewById(id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btnDash;
      Button btnDash = rootView.findViewById(id);
      if (btnDash == null) {
        break missingId;
      }

      id = R.id.btnFill;
      Button btnFill = rootView.findViewById(id);
      if (btnFill == null) {
        break missingId;
      }

      id = R.id.btnLine;
      ImageView btnLine = rootView.findViewById(id);
      if (btnLine == null) {
        break missingId;
      }

      id = R.id.btnParallelogram;
      ImageView btnParallelogram = rootView.findViewById(id);
      if (btnParallelogram == null) {
        break missingId;
      }

      id = R.id.btnRect;
      ImageView btnRect = rootView.findViewById(id);
      if (btnRect == null) {
        break missingId;
      }

      id = R.id.btnRound;
      ImageView btnRound = rootView.findViewById(id);
      if (btnRound == null) {
        break missingId;
      }

      id = R.id.btnText;
      ImageView btnText = rootView.findViewById(id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.btnTrapezoid;
      ImageView btnTrapezoid = rootView.findViewById(id);
      if (btnTrapezoid == null) {
        break missingId;
      }

      id = R.id.btnTriangle;
      ImageView btnTriangle = rootView.findViewById(id);
      if (btnTriangle == null) {
        break missingId;
      }

      id = R.id.geoView;
      GeoView geoView = rootView.findViewById(id);
      if (geoView == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView2;
      HorizontalScrollView horizontalScrollView2 = rootView.findViewById(id);
      if (horizontalScrollView2 == null) {
        break missingId;
      }

      // The result is assigned through findViewById, so TitleBarActivity is a View subclass placed
      // in the layout, not an Android activity.
      id = R.id.titleBarActivity3;
      TitleBarActivity titleBarActivity3 = rootView.findViewById(id);
      if (titleBarActivity3 == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view error.
      return new GeoDrawerActivityBinding((ConstraintLayout) rootView, btnArrow, btnBold, btnColor,
          btnDash, btnFill, btnLine, btnParallelogram, btnRect, btnRound, btnText, btnTrapezoid,
          btnTriangle, geoView, horizontalScrollView, horizontalScrollView2, titleBarActivity3);
    }
    // getResourceName turns the numeric id back into its package:type/entry name so the message is
    // readable; this line is reached only through a break, when id is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
