/*
 * Gives typed access to seven views of the activity_mindpicsearch layout: a search row made of an
 * EditText, two ImageViews, a TextView and a RelativeLayout, plus a RecyclerView and a
 * ConstraintLayout. All of them sit under a LinearLayout root. Both inflate overloads create the
 * tree and then call bind. bind resolves each child by id, stops with an exception at the first
 * one missing, and otherwise returns one instance whose final fields are all non-null.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityMindpicsearchBinding implements ViewBinding {
  /**
   * Private and handed out only by getRoot, as the LinearLayout that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView clean;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final TextView search;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final ConstraintLayout searchViewTop;

  /**
   * Private, so bind is the only entry point, and it passes only views it has found.
   */
  private ActivityMindpicsearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImage, @NonNull ImageView clean, @NonNull EditText etSearch,
      @NonNull RecyclerView resultList, @NonNull TextView search,
      @NonNull RelativeLayout searchLayout, @NonNull ConstraintLayout searchViewTop) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.clean = clean;
    this.etSearch = etSearch;
    this.resultList = resultList;
    this.search = search;
    this.searchLayout = searchLayout;
    this.searchViewTop = searchViewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMindpicsearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is neither attached nor given container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMindpicsearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so the returned view is this layout's root, which bind
    // expects.
    View root = inflater.inflate(R.layout.activity_mindpicsearch, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMindpicsearchBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below with its id.
    int id;
    // The block runs seven lookups in a fixed order, and id tracks the current one. A break
    // therefore reports the first gap, and views after it are not looked up.
    missingId: {
      id = R.id.backImage;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.clean;
      ImageView clean = rootView.findViewById(id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.resultList;
      RecyclerView resultList = rootView.findViewById(id);
      if (resultList == null) {
        break missingId;
      }

      // The field is a TextView named search, bound to the id search. That id is distinct from the
      // EditText under etSearch.
      id = R.id.search;
      TextView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      RelativeLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchViewTop;
      ConstraintLayout searchViewTop = rootView.findViewById(id);
      if (searchViewTop == null) {
        break missingId;
      }

      // Only reached when all seven children were found. A non-LinearLayout root fails the cast
      // with ClassCastException.
      return new ActivityMindpicsearchBinding((LinearLayout) rootView, backImage, clean, etSearch,
          resultList, search, searchLayout, searchViewTop);
    }
    // The resource name is resolved only on failure. A missing resultList, for example, gives a
    // message ending in ":id/resultList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
