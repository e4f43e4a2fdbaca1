/*
 * Wraps the fragment_phonogram layout, exposing a TextView, a TitleBarActivity view and three
 * UrlCard views from under a ConstraintLayout root. inflate builds the tree and calls bind, which
 * fetches the five children by id in a fixed order. It throws NullPointerException naming the
 * first id not found. getRoot returns the ConstraintLayout for use as the fragment's view.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;
import com.ixrorix.math.view.UrlCard;

public final class FragmentPhonogramBinding implements ViewBinding {
  @NonNull
  public final TextView textView23;

  /**
   * 工具栏
   */
  @NonNull
  public final TitleBarActivity toolBar;

  /**
   * uc1, uc2 and uc3 are three separate UrlCard instances, each resolved from its own id.
   */
  @NonNull
  public final UrlCard uc1;

  @NonNull
  public final UrlCard uc2;

  @NonNull
  public final UrlCard uc3;

  @NonNull
  private final ConstraintLayout rootView;

  private FragmentPhonogramBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView23, @NonNull TitleBarActivity toolBar, @NonNull UrlCard uc1,
      @NonNull UrlCard uc2, @NonNull UrlCard uc3) {
    this.rootView = rootView;
    this.textView23 = textView23;
    this.toolBar = toolBar;
    this.uc1 = uc1;
    this.uc2 = uc2;
    this.uc3 = uc3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhonogramBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhonogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_phonogram, parent, false);
    // Attachment happens here, after inflation, so the view handed to bind is the layout root and
    // not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhonogramBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from any check skips the constructor, and id still holds the failing lookup's
    // constant.
    missingId: {
      id = R.id.textView23;
      TextView textView23 = rootView.findViewById(id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // The assignment target fixes the type findViewById returns, so a view with id toolBar that
      // is not a TitleBarActivity throws ClassCastException.
      TitleBarActivity toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.uc1;
      UrlCard uc1 = rootView.findViewById(id);
      if (uc1 == null) {
        break missingId;
      }

      id = R.id.uc2;
      UrlCard uc2 = rootView.findViewById(id);
      if (uc2 == null) {
        break missingId;
      }

      id = R.id.uc3;
      UrlCard uc3 = rootView.findViewById(id);
      if (uc3 == null) {
        break missingId;
      }

      return new FragmentPhonogramBinding((ConstraintLayout) rootView, textView23, toolBar, uc1,
          uc2, uc3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
