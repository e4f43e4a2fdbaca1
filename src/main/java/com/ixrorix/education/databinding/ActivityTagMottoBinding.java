/*
 * Binds the views of the activity_tag_motto layout to typed fields, so callers reach the image,
 * the list and the text view without repeated lookups. A caller either inflates the layout through
 * an inflate overload or hands an existing view tree straight to bind; both inflate overloads end
 * in bind. bind looks up each required view by ID under the root and only then builds the instance
 * through the private constructor, so a returned binding always holds all three views. getRoot
 * returns the LinearLayout root, which the caller installs as content or adds to a parent.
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

import com.ixrorix.education.R;

public final class ActivityTagMottoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView22;

  private ActivityTagMottoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView26, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView22) {
    this.rootView = rootView;
    this.imageView26 = imageView26;
    this.recyclerView = recyclerView;
    this.textView22 = textView22;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagMottoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagMottoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params taken from the
    // parent without attaching it. Attachment is then done explicitly below, so it happens at most
    // once.
    View root = inflater.inflate(R.layout.activity_tag_motto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagMottoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.imageView26;
      ImageView imageView26 = rootView.findViewById(id);
      if (imageView26 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup has succeeded. A root of another
      // type throws ClassCastException here, not the missing-view error.
      return new ActivityTagMottoBinding((LinearLayout) rootView, imageView26, recyclerView,
          textView22);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
