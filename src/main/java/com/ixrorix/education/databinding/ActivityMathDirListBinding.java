/*
 * Wraps the activity_math_dir_list layout, a LinearLayout that contains one RecyclerView, dirList.
 * The inflate overloads build the tree and pass it to bind, which checks that dirList exists and
 * then builds the binding.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityMathDirListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dirList;

  private ActivityMathDirListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dirList) {
    this.rootView = rootView;
    this.dirList = dirList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMathDirListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMathDirListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false so bind always gets the layout's own root; the addView call below
    // attaches it when requested.
    View root = inflater.inflate(R.layout.activity_math_dir_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMathDirListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, the exception can be reached only when dirList is missing, so the
    // message always names that ID.
    missingId: {
      id = R.id.dirList;
      RecyclerView dirList = rootView.findViewById(id);
      if (dirList == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ActivityMathDirListBinding((LinearLayout) rootView, dirList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
