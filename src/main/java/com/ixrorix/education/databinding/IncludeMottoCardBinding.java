/*
 * Holds typed references to the nine child views of the include_motto_card layout, whose root is a
 * FrameLayout. Inflating goes through the three-argument inflate, which builds the tree and calls
 * bind. bind finds each child by id, stops at the first one not found, and throws with that id's
 * resource name, so a returned binding has every field set. Callers read the public final fields
 * directly, and getRoot returns the FrameLayout to place in a container.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ixrorix.education.R;

public final class IncludeMottoCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout box;

  @NonNull
  public final LinearLayout collectGroup;

  @NonNull
  public final ImageView collectImage;

  @NonNull
  public final TextView collectNumber;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView coverAbout;

  @NonNull
  public final FlexboxLayout flexBox;

  @NonNull
  public final TextView sentence;

  @NonNull
  public final TextView source;

  /**
   * The constructor is private, so a binding can only come from bind, which has already checked
   * every view before calling it.
   */
  private IncludeMottoCardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout box,
      @NonNull LinearLayout collectGroup, @NonNull ImageView collectImage,
      @NonNull TextView collectNumber, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView coverAbout, @NonNull FlexboxLayout flexBox, @NonNull TextView sentence,
      @NonNull TextView source) {
    this.rootView = rootView;
    this.box = box;
    this.collectGroup = collectGroup;
    this.collectImage = collectImage;
    this.collectNumber = collectNumber;
    this.constraintLayout = constraintLayout;
    this.coverAbout = coverAbout;
    this.flexBox = flexBox;
    this.sentence = sentence;
    this.source = source;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMottoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout attributes, and the returned tree
    // stays detached until a caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMottoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching with false lets the inflater read the root's layout
    // attributes against that parent. addView then attaches the root only on request; otherwise
    // the caller must add getRoot itself.
    View root = inflater.inflate(R.layout.include_motto_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMottoCardBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // The nine lookups run in field order, from box to source. id always holds the id of the
    // lookup in progress, so after a break it is the one that failed. For example, if only flexBox
    // is absent, six lookups succeed and the message names flexBox.
    missingId: {
      id = R.id.box;
      LinearLayout box = (LinearLayout) rootView.findViewById(id);
      if (box == null) {
        break missingId;
      }

      id = R.id.collectGroup;
      LinearLayout collectGroup = (LinearLayout) rootView.findViewById(id);
      if (collectGroup == null) {
        break missingId;
      }

      id = R.id.collectImage;
      ImageView collectImage = (ImageView) rootView.findViewById(id);
      if (collectImage == null) {
        break missingId;
      }

      id = R.id.collectNumber;
      TextView collectNumber = (TextView) rootView.findViewById(id);
      if (collectNumber == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // The cast assumes the view with this id is a ConstraintLayout. A view of another type
      // throws ClassCastException rather than the missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.coverAbout;
      ImageView coverAbout = (ImageView) rootView.findViewById(id);
      if (coverAbout == null) {
        break missingId;
      }

      id = R.id.flexBox;
      FlexboxLayout flexBox = (FlexboxLayout) rootView.findViewById(id);
      if (flexBox == null) {
        break missingId;
      }

      id = R.id.sentence;
      TextView sentence = (TextView) rootView.findViewById(id);
      if (sentence == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = (TextView) rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      return new IncludeMottoCardBinding((FrameLayout) rootView, box, collectGroup, collectImage,
          collectNumber, constraintLayout, coverAbout, flexBox, sentence, source);
    }
    // getResourceName turns the int id into its full resource name, which the thrown message then
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
