/*
 * Binds the fragment_advance layout, a LinearLayout root with sixteen named children: a list,
 * image buttons, a search field, layout containers, text labels and a LetterNavigationView. bind
 * resolves every child by id in the order the fields are declared and stops at the first missing
 * one, reporting its resource name in a NullPointerException. Both inflate overloads go through
 * bind, so a constructed instance has every field set. Some field names, such as root and type,
 * are ordinary child views here and are separate from the LinearLayout that getRoot returns.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.view.LetterNavigationView;

public final class FragmentAdvanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView advancelist;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView clean;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LetterNavigationView navigationBar;

  @NonNull
  public final TextView prefix;

  @NonNull
  public final LinearLayout rangeSelect;

  @NonNull
  public final TextView rangeText;

  /**
   * Holds the child TextView whose id is R.id.root. It is not the layout root, which is kept in
   * rootView and returned by getRoot.
   */
  @NonNull
  public final TextView root;

  @NonNull
  public final ImageView search;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ConstraintLayout searchViewTop;

  @NonNull
  public final TextView suffix;

  /**
   * Holds the child LinearLayout with id R.id.type; it has no link to any Java type despite the
   * name.
   */
  @NonNull
  public final LinearLayout type;

  @NonNull
  public final TextView word;

  private FragmentAdvanceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView advancelist, @NonNull ImageView back, @NonNull ImageView backImage,
      @NonNull ImageView clean, @NonNull EditText etSearch,
      @NonNull LetterNavigationView navigationBar, @NonNull TextView prefix,
      @NonNull LinearLayout rangeSelect, @NonNull TextView rangeText, @NonNull TextView root,
      @NonNull ImageView search, @NonNull ConstraintLayout searchLayout,
      @NonNull ConstraintLayout searchViewTop, @NonNull TextView suffix, @NonNull LinearLayout type,
      @NonNull TextView word) {
    this.rootView = rootView;
    this.advancelist = advancelist;
    this.back = back;
    this.backImage = backImage;
    this.clean = clean;
    this.etSearch = etSearch;
    this.navigationBar = navigationBar;
    this.prefix = prefix;
    this.rangeSelect = rangeSelect;
    this.rangeText = rangeText;
    this.root = root;
    this.search = search;
    this.searchLayout = searchLayout;
    this.searchViewTop = searchViewTop;
    this.suffix = suffix;
    this.type = type;
    this.word = word;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The local root here is the inflated top-level view. It shadows nothing at class level
    // because this method is static, and it is separate from the root TextView field.
    View root = inflater.inflate(R.layout.fragment_advance, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvanceBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.advancelist;
      RecyclerView advancelist = rootView.findViewById(id);
      if (advancelist == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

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

      id = R.id.navigationBar;
      // The view behind this id must be a LetterNavigationView or a subclass of it. The generic
      // findViewById casts to the declared type, so a mismatch throws ClassCastException rather
      // than yielding null.
      LetterNavigationView navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.prefix;
      TextView prefix = rootView.findViewById(id);
      if (prefix == null) {
        break missingId;
      }

      // The layout id uses an underscore, range_select, while the field is named rangeSelect.
      // Renaming one side does not rename the other.
      id = R.id.range_select;
      LinearLayout rangeSelect = rootView.findViewById(id);
      if (rangeSelect == null) {
        break missingId;
      }

      id = R.id.rangeText;
      TextView rangeText = rootView.findViewById(id);
      if (rangeText == null) {
        break missingId;
      }

      // This looks up the child TextView whose id happens to be root, not rootView itself.
      id = R.id.root;
      TextView root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      // searchLayout and searchViewTop are separate ConstraintLayout children, each checked on its
      // own. Losing one from the layout stops binding at that point.
      ConstraintLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchViewTop;
      ConstraintLayout searchViewTop = rootView.findViewById(id);
      if (searchViewTop == null) {
        break missingId;
      }

      id = R.id.suffix;
      TextView suffix = rootView.findViewById(id);
      if (suffix == null) {
        break missingId;
      }

      id = R.id.type;
      LinearLayout type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.word;
      TextView word = rootView.findViewById(id);
      if (word == null) {
        break missingId;
      }

      // This line is reached only after all sixteen lookups succeed. The argument order must match
      // the constructor's parameter order exactly, because several parameters share a type and the
      // compiler cannot catch a swap.
      return new FragmentAdvanceBinding((LinearLayout) rootView, advancelist, back, backImage,
          clean, etSearch, navigationBar, prefix, rangeSelect, rangeText, root, search, searchLayout,
          searchViewTop, suffix, type, word);
    }
    // id holds the first failing lookup in the order above. For example, if both prefix and word
    // are missing, only prefix is reported, because word is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
