/*
 * Binds the collection card screen's ConstraintLayout root to six children, among them a floating
 * action button, a bottom navigation bar and a ViewPager2, through public final fields. bind
 * resolves them in declaration order and either returns a fully populated binding or throws. Both
 * inflate overloads end in that same call.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixrorix.education.R;

public final class ActivityCollectionCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton add;

  @NonNull
  public final ImageView back;

  @NonNull
  public final BottomNavigationView navBar;

  /**
   * oldDoor is typed as plain View, so only View methods are available on it without a cast, and
   * any view type under this id satisfies the lookup.
   */
  @NonNull
  public final View oldDoor;

  @NonNull
  public final TextView title;

  /**
   * The pager is bound without an adapter; it shows pages only after a caller sets one.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityCollectionCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton add, @NonNull ImageView back,
      @NonNull BottomNavigationView navBar, @NonNull View oldDoor, @NonNull TextView title,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.add = add;
    this.back = back;
    this.navBar = navBar;
    this.oldDoor = oldDoor;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params from it
    // without adding the view, leaving attachment to the flag below.
    View root = inflater.inflate(R.layout.activity_collection_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionCardBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.add;
      FloatingActionButton add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.navBar;
      BottomNavigationView navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      // Lookup order decides the error text: if navBar and oldDoor are both missing, the message
      // names navBar, since its check breaks out first.
      id = R.id.oldDoor;
      View oldDoor = rootView.findViewById(id);
      if (oldDoor == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityCollectionCardBinding((ConstraintLayout) rootView, add, back, navBar,
          oldDoor, title, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
