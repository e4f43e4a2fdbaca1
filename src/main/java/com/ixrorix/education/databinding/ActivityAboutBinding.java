/*
 * Gives typed access to the activity_about layout. inflate builds the tree under an optional
 * parent and hands its root to bind, which looks up eight required views by id, including a
 * TabLayout and a ViewPager2, and stores them with the LinearLayout root. The private constructor
 * makes bind the only source of instances, so every public field is non-null once one exists. Any
 * missing id stops bind with an exception naming that id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the given view to LinearLayout, so a layout with a different root
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView imageView3;

  /**
   * Despite its name this field is a ConstraintLayout; its type comes from the view with id
   * linearLayout.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout mottoSearch;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ViewPager2 viewpagerTwo;

  @NonNull
  public final TextView whereText;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImage,
      @NonNull ImageView imageView3, @NonNull ConstraintLayout linearLayout,
      @NonNull LinearLayout mottoSearch, @NonNull TabLayout tabLayout,
      @NonNull TextView textView3, @NonNull ViewPager2 viewpagerTwo,
      @NonNull TextView whereText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.imageView3 = imageView3;
    this.linearLayout = linearLayout;
    this.mottoSearch = mottoSearch;
    this.tabLayout = tabLayout;
    this.textView3 = textView3;
    this.viewpagerTwo = viewpagerTwo;
    this.whereText = whereText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from its XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, is used only to build the root's layout params. attachToParent is honored
    // separately below, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and break at the first miss. id always holds the id just tried,
    // so a layout lacking both tabLayout and whereText reports only tabLayout.
    missingId: {
      id = R.id.backImage;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mottoSearch;
      LinearLayout mottoSearch = rootView.findViewById(id);
      if (mottoSearch == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.viewpagerTwo;
      ViewPager2 viewpagerTwo = rootView.findViewById(id);
      if (viewpagerTwo == null) {
        break missingId;
      }

      id = R.id.whereText;
      TextView whereText = rootView.findViewById(id);
      if (whereText == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, backImage, imageView3, linearLayout,
          mottoSearch, tabLayout, textView3, viewpagerTwo, whereText);
    }
    // The numeric id is converted to its resource name, so the message ends in id/tabLayout rather
    // than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
