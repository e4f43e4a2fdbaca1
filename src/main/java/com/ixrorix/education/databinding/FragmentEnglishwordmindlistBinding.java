/*
 * Binds the fragment_englishwordmindlist layout, whose root is a DrawerLayout holding a menu
 * image, two RecyclerViews, a left LinearLayout and a toolbar of type TitleBarActivity. bind casts
 * the root to DrawerLayout for both rootView and drawerlayout. It then looks up the five children
 * in order and throws with the first id it cannot find.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;

public final class FragmentEnglishwordmindlistBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView: bind takes it from the root by cast, not by id.
   */
  @NonNull
  public final DrawerLayout drawerlayout;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final RecyclerView mindList;

  @NonNull
  public final LinearLayout rlLeft;

  /**
   * findViewById only yields View subclasses, so TitleBarActivity is used here as a view under id
   * toolbar.
   */
  @NonNull
  public final TitleBarActivity toolbar;

  private FragmentEnglishwordmindlistBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerlayout, @NonNull ImageView menu, @NonNull RecyclerView menuList,
      @NonNull RecyclerView mindList, @NonNull LinearLayout rlLeft,
      @NonNull TitleBarActivity toolbar) {
    this.rootView = rootView;
    this.drawerlayout = drawerlayout;
    this.menu = menu;
    this.menuList = menuList;
    this.mindList = mindList;
    this.rlLeft = rlLeft;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnglishwordmindlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnglishwordmindlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true the root is added next, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.fragment_englishwordmindlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnglishwordmindlistBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // There is no lookup and no null check because the root itself is the drawer. A root that is
      // not a DrawerLayout fails here with ClassCastException before any child is searched.
      DrawerLayout drawerlayout = (DrawerLayout) rootView;

      // The remaining lookups map snake_case ids (menu_list, mind_list, rl_left) onto camelCase
      // fields. They are checked in this order, so menu is reported first when several are absent.
      id = R.id.menu;
      ImageView menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_list;
      RecyclerView menuList = rootView.findViewById(id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.mind_list;
      RecyclerView mindList = rootView.findViewById(id);
      if (mindList == null) {
        break missingId;
      }

      id = R.id.rl_left;
      LinearLayout rlLeft = rootView.findViewById(id);
      if (rlLeft == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TitleBarActivity toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentEnglishwordmindlistBinding((DrawerLayout) rootView, drawerlayout, menu,
          menuList, mindList, rlLeft, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
