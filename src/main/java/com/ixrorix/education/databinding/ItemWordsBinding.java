/*
 * Binds the item_words layout to typed references. The inflate methods load the layout and call
 * bind, which finds five children in a fixed order: chinese, detail, phonetic, read and word. bind
 * then wraps them, with the RelativeLayout root, in an instance whose fields are final. The first
 * id that matches no view stops the lookups and is reported by name in a NullPointerException.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemWordsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chinese;

  /**
   * Unlike the other children, this one is typed as a LinearLayout, so the layout must declare a
   * LinearLayout or a subclass under this id.
   */
  @NonNull
  public final LinearLayout detail;

  @NonNull
  public final TextView phonetic;

  @NonNull
  public final ImageView read;

  @NonNull
  public final TextView word;

  /**
   * Private, so instances come only from bind. The arguments are matched by position, and several
   * share the type TextView, so swapping two of them would still compile.
   */
  private ItemWordsBinding(@NonNull RelativeLayout rootView, @NonNull TextView chinese,
      @NonNull LinearLayout detail, @NonNull TextView phonetic, @NonNull ImageView read,
      @NonNull TextView word) {
    this.rootView = rootView;
    this.chinese = chinese;
    this.detail = detail;
    this.phonetic = phonetic;
    this.read = read;
    this.word = word;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachment waits for the check below; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so after a break, id names the missing view. If chinese
    // and detail are found but phonetic is absent, the message reports phonetic, and read and word
    // are never looked up.
    missingId: {
      id = R.id.chinese;
      // findViewById returns the type of the variable it is assigned to, so a view under this id
      // that is not a TextView fails with ClassCastException.
      TextView chinese = rootView.findViewById(id);
      if (chinese == null) {
        break missingId;
      }

      id = R.id.detail;
      LinearLayout detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.phonetic;
      TextView phonetic = rootView.findViewById(id);
      if (phonetic == null) {
        break missingId;
      }

      id = R.id.read;
      ImageView read = rootView.findViewById(id);
      if (read == null) {
        break missingId;
      }

      id = R.id.word;
      TextView word = rootView.findViewById(id);
      if (word == null) {
        break missingId;
      }

      return new ItemWordsBinding((RelativeLayout) rootView, chinese, detail, phonetic, read, word);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
