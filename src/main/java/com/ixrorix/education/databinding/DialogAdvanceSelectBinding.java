/*
 * Wraps the inflated dialog_advance_select layout so callers reach its eighteen radio buttons and
 * one submit text view through typed fields instead of repeated lookups. The constructor is
 * private, so instances come only from inflate or bind. inflate creates the view tree and hands it
 * to bind, which resolves every child by ID before building the object. Either the returned
 * binding has all nineteen child fields set, or bind throws before any instance exists. getRoot
 * returns the same LinearLayout that bind received.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class DialogAdvanceSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton CET4;

  @NonNull
  public final RadioButton CET6;

  @NonNull
  public final RadioButton TEM4;

  @NonNull
  public final RadioButton TEM8;

  @NonNull
  public final RadioButton bec;

  @NonNull
  public final RadioButton gmat;

  @NonNull
  public final RadioButton gre;

  @NonNull
  public final RadioButton high;

  @NonNull
  public final RadioButton ielts;

  @NonNull
  public final RadioButton pg;

  @NonNull
  public final RadioButton prefix;

  @NonNull
  public final RadioButton ps;

  @NonNull
  public final RadioButton root;

  @NonNull
  public final RadioButton sat;

  @NonNull
  public final RadioButton senior;

  /**
   * submit is the only child held as a TextView; the other eighteen child fields are RadioButton.
   */
  @NonNull
  public final TextView submit;

  @NonNull
  public final RadioButton suffix;

  @NonNull
  public final RadioButton toefl;

  @NonNull
  public final RadioButton toeic;

  /**
   * Only bind calls this, after it has checked each argument for null; the constructor itself
   * stores the references without checking.
   */
  private DialogAdvanceSelectBinding(@NonNull LinearLayout rootView, @NonNull RadioButton CET4,
      @NonNull RadioButton CET6, @NonNull RadioButton TEM4, @NonNull RadioButton TEM8,
      @NonNull RadioButton bec, @NonNull RadioButton gmat, @NonNull RadioButton gre,
      @NonNull RadioButton high, @NonNull RadioButton ielts, @NonNull RadioButton pg,
      @NonNull RadioButton prefix, @NonNull RadioButton ps, @NonNull RadioButton root,
      @NonNull RadioButton sat, @NonNull RadioButton senior, @NonNull TextView submit,
      @NonNull RadioButton suffix, @NonNull RadioButton toefl, @NonNull RadioButton toeic) {
    this.rootView = rootView;
    this.CET4 = CET4;
    this.CET6 = CET6;
    this.TEM4 = TEM4;
    this.TEM8 = TEM8;
    this.bec = bec;
    this.gmat = gmat;
    this.gre = gre;
    this.high = high;
    this.ielts = ielts;
    this.pg = pg;
    this.prefix = prefix;
    this.ps = ps;
    this.root = root;
    this.sat = sat;
    this.senior = senior;
    this.submit = submit;
    this.suffix = suffix;
    this.toefl = toefl;
    this.toeic = toeic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment by delegating to the three-argument form.
   */
  @NonNull
  public static DialogAdvanceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdvanceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so the call
    // returns the layout's own root rather than parent. bind needs that root to cast it to
    // LinearLayout, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_advance_select, parent, false);
    // A true attachToParent reaches parent.addView directly, so callers must pass a non-null
    // parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdvanceSelectBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID of
    // the lookup that failed.
    int id;
    // Each lookup sets id and breaks out on the first null result, so later lookups are skipped.
    // Only the first missing view in this order is reported, which means reordering these steps
    // changes which ID appears in the exception.
    missingId: {
      id = R.id.CET4;
      RadioButton CET4 = rootView.findViewById(id);
      if (CET4 == null) {
        break missingId;
      }

      id = R.id.CET6;
      RadioButton CET6 = rootView.findViewById(id);
      if (CET6 == null) {
        break missingId;
      }

      id = R.id.TEM4;
      RadioButton TEM4 = rootView.findViewById(id);
      if (TEM4 == null) {
        break missingId;
      }

      id = R.id.TEM8;
      RadioButton TEM8 = rootView.findViewById(id);
      if (TEM8 == null) {
        break missingId;
      }

      id = R.id.bec;
      RadioButton bec = rootView.findViewById(id);
      if (bec == null) {
        break missingId;
      }

      id = R.id.gmat;
      RadioButton gmat = rootView.findViewById(id);
      if (gmat == null) {
        break missingId;
      }

      id = R.id.gre;
      RadioButton gre = rootView.findViewById(id);
      if (gre == null) {
        break missingId;
      }

      id = R.id.high;
      RadioButton high = rootView.findViewById(id);
      if (high == null) {
        break missingId;
      }

      id = R.id.ielts;
      RadioButton ielts = rootView.findViewById(id);
      if (ielts == null) {
        break missingId;
      }

      id = R.id.pg;
      RadioButton pg = rootView.findViewById(id);
      if (pg == null) {
        break missingId;
      }

      id = R.id.prefix;
      RadioButton prefix = rootView.findViewById(id);
      if (prefix == null) {
        break missingId;
      }

      id = R.id.ps;
      RadioButton ps = rootView.findViewById(id);
      if (ps == null) {
        break missingId;
      }

      // This local named root is the RadioButton found by R.id.root, not the layout root passed in
      // as rootView.
      id = R.id.root;
      RadioButton root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.sat;
      RadioButton sat = rootView.findViewById(id);
      if (sat == null) {
        break missingId;
      }

      id = R.id.senior;
      RadioButton senior = rootView.findViewById(id);
      if (senior == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.suffix;
      RadioButton suffix = rootView.findViewById(id);
      if (suffix == null) {
        break missingId;
      }

      id = R.id.toefl;
      RadioButton toefl = rootView.findViewById(id);
      if (toefl == null) {
        break missingId;
      }

      id = R.id.toeic;
      RadioButton toeic = rootView.findViewById(id);
      if (toeic == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast requires the layout's root to
      // be a LinearLayout and throws ClassCastException otherwise.
      return new DialogAdvanceSelectBinding((LinearLayout) rootView, CET4, CET6, TEM4, TEM8, bec,
          gmat, gre, high, ielts, pg, prefix, ps, root, sat, senior, submit, suffix, toefl, toeic);
    }
    // Runs only after a break. getResourceName turns the failing id into its package:type/entry
    // name, so a layout that has CET4 through gre but lacks gmat yields a message ending in
    // id/gmat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
