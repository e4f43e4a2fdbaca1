/*
 * Binds the activity_kid_display layout, a RelativeLayout root with a FrameLayout, an ImageView
 * and a Material TabLayout. Both inflate overloads create the tree and call bind. bind checks the
 * three ids in turn and builds the binding only if each one is found.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;

public final class ActivityKidDisplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain FrameLayout; any fragments or children placed in it are managed outside this class.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView kidDisplaceBg;

  @NonNull
  public final TabLayout kidDisplaceTab;

  private ActivityKidDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView kidDisplaceBg,
      @NonNull TabLayout kidDisplaceTab) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.kidDisplaceBg = kidDisplaceBg;
    this.kidDisplaceTab = kidDisplaceTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKidDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKidDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The view is attached below when requested, and a
    // null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_kid_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKidDisplayBinding bind(@NonNull View rootView) {
    int id;
    // The order is fragment_container, kid_displace_bg, kid_displace_tab, and the first missing
    // one is the one reported, even if later ones are missing too.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.kid_displace_bg;
      ImageView kidDisplaceBg = (ImageView) rootView.findViewById(id);
      if (kidDisplaceBg == null) {
        break missingId;
      }

      id = R.id.kid_displace_tab;
      TabLayout kidDisplaceTab = (TabLayout) rootView.findViewById(id);
      if (kidDisplaceTab == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ActivityKidDisplayBinding((RelativeLayout) rootView, fragmentContainer,
          kidDisplaceBg, kidDisplaceTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
