/*
 * Gives typed access to the back button, layoutMain, save and titleSubject views of the
 * fragment_tbs_file_preview layout and to its ConstraintLayout root. Either inflate overload
 * inflates the layout and passes the root to bind. bind finds the four ids in that order, throws
 * naming the first one that is absent, and otherwise builds the instance through the private
 * constructor. The back button arrives as a nested LayoutTitlebarBackBtnBinding.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentTbsFilePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutTitlebarBackBtnBinding backButton;

  @NonNull
  public final FrameLayout layoutMain;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView titleSubject;

  private FragmentTbsFilePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTitlebarBackBtnBinding backButton, @NonNull FrameLayout layoutMain,
      @NonNull TextView save, @NonNull TextView titleSubject) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.layoutMain = layoutMain;
    this.save = save;
    this.titleSubject = titleSubject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTbsFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTbsFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the call returns this layout's root and not the parent; the parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_tbs_file_preview, parent, false);
    // Attaching requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTbsFilePreviewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.backButton;
      View backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }
      // Binding the title bar here checks its inner views first; a miss inside it throws from that
      // nested bind.
      LayoutTitlebarBackBtnBinding binding_backButton = LayoutTitlebarBackBtnBinding.bind(backButton);

      id = R.id.layoutMain;
      FrameLayout layoutMain = rootView.findViewById(id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.titleSubject;
      TextView titleSubject = rootView.findViewById(id);
      if (titleSubject == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed in is not a ConstraintLayout.
      return new FragmentTbsFilePreviewBinding((ConstraintLayout) rootView, binding_backButton,
          layoutMain, save, titleSubject);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
