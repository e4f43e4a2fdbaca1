/*
 * Wraps the activity_language_spoken layout, whose root is a LinearLayout, and exposes seven
 * children as typed fields, including two RecyclerViews and a ViewPager. Inflating and binding
 * follow one path. inflate builds the tree without attaching it and adds it to the parent only on
 * request. bind then resolves each child ID in turn and builds the instance, or throws if any
 * child is absent.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ixrorix.education.R;

public final class ActivityLanguageSpokenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout layoutPageBottom;

  @NonNull
  public final TextView menu;

  @NonNull
  public final RecyclerView pageJump;

  @NonNull
  public final RecyclerView sentenceList;

  @NonNull
  public final ViewPager showCard;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, after all seven lookups have returned non-null views.
   */
  private ActivityLanguageSpokenBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout layoutPageBottom, @NonNull TextView menu,
      @NonNull RecyclerView pageJump, @NonNull RecyclerView sentenceList,
      @NonNull ViewPager showCard, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.layoutPageBottom = layoutPageBottom;
    this.menu = menu;
    this.pageJump = pageJump;
    this.sentenceList = sentenceList;
    this.showCard = showCard;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSpokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSpokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true, the root is added with addView
    // instead, after inflation has finished.
    View root = inflater.inflate(R.layout.activity_language_spoken, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSpokenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the constructor and leaves id set to the lookup that
    // returned null. For example, if menu is absent, the first two checks pass, id becomes
    // R.id.menu, and the exception names that ID.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // Resource IDs keep their snake_case names while the fields use camelCase, so
      // layout_page_bottom fills layoutPageBottom and page_jump fills pageJump.
      id = R.id.layout_page_bottom;
      LinearLayout layoutPageBottom = rootView.findViewById(id);
      if (layoutPageBottom == null) {
        break missingId;
      }

      id = R.id.menu;
      TextView menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.page_jump;
      RecyclerView pageJump = rootView.findViewById(id);
      if (pageJump == null) {
        break missingId;
      }

      id = R.id.sentenceList;
      RecyclerView sentenceList = rootView.findViewById(id);
      if (sentenceList == null) {
        break missingId;
      }

      id = R.id.showCard;
      ViewPager showCard = rootView.findViewById(id);
      if (showCard == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityLanguageSpokenBinding((LinearLayout) rootView, back, layoutPageBottom,
          menu, pageJump, sentenceList, showCard, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
