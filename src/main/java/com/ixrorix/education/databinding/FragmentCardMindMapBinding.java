/*
 * Binds the fragment_card_mind_map layout, whose root is a TreeParent from the
 * com.draneto.minder.view package, with a FloatingActionButton and a ProgressBar as children. Both
 * inflate overloads pass through bind, which finds fabLayout and then progressBar and throws
 * naming the first missing id. getRoot returns the TreeParent itself.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draneto.minder.view.TreeParent;
import com.ixrorix.education.R;

public final class FragmentCardMindMapBinding implements ViewBinding {
  @NonNull
  private final TreeParent rootView;

  @NonNull
  public final FloatingActionButton fabLayout;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentCardMindMapBinding(@NonNull TreeParent rootView,
      @NonNull FloatingActionButton fabLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.fabLayout = fabLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public TreeParent getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardMindMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardMindMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the TreeParent root because attachment is turned off here. Adding it to
    // parent is a separate step and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_card_mind_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardMindMapBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.fabLayout;
      // The element must be a Material FloatingActionButton. Another view type with this id throws
      // ClassCastException rather than hitting the null check.
      FloatingActionButton fabLayout = rootView.findViewById(id);
      if (fabLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root view must be a TreeParent, so this layout cannot be swapped for another root type
      // without changing this cast and the rootView field.
      return new FragmentCardMindMapBinding((TreeParent) rootView, fabLayout, progressBar);
    }
    // id identifies whichever of fabLayout or progressBar was not found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
