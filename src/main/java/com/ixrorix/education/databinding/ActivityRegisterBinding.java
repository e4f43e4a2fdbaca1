package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;

/**
 * Binds R.layout.activity_register: a ConstraintLayout root with the tabLayout3 tabs and the
 * vpLogin pager.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout3;

  @NonNull
  public final ViewPager2 vpLogin;

  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout3, @NonNull ViewPager2 vpLogin) {
    this.rootView = rootView;
    this.tabLayout3 = tabLayout3;
    this.vpLogin = vpLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabLayout3;
      TabLayout tabLayout3 = rootView.findViewById(id);
      if (tabLayout3 == null) {
        break missingId;
      }

      id = R.id.vpLogin;
      ViewPager2 vpLogin = rootView.findViewById(id);
      if (vpLogin == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((ConstraintLayout) rootView, tabLayout3, vpLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
