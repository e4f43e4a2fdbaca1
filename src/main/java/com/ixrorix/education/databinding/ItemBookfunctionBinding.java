/*
 * Holds references to the twenty child views of item_bookfunction under a LinearLayout root: six
 * LinearLayouts, six ImageViews and eight TextViews. Either inflate builds the tree and passes it
 * to bind, which runs twenty id lookups in a fixed sequence. It returns a binding only when all of
 * them succeed; on the first miss it throws a NullPointerException carrying that id's resource
 * name. The fields are public and final, so callers read them directly after binding and cannot
 * replace them.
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
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemBookfunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookImg;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView bookPublish;

  @NonNull
  public final LinearLayout first;

  @NonNull
  public final ImageView firstFuncImg;

  @NonNull
  public final TextView firstFuncText;

  @NonNull
  public final LinearLayout layoutRank;

  @NonNull
  public final ImageView oneFiveIcon;

  @NonNull
  public final TextView oneFiveText;

  @NonNull
  public final TextView outputaudio;

  @NonNull
  public final LinearLayout pronucTest;

  @NonNull
  public final LinearLayout second;

  @NonNull
  public final ImageView secondFuncImg;

  @NonNull
  public final TextView secondFuncText;

  @NonNull
  public final LinearLayout third;

  @NonNull
  public final ImageView thirdImg;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final LinearLayout timing;

  @NonNull
  public final ImageView timingImg;

  @NonNull
  public final TextView timingText;

  /**
   * The twenty parameters arrive in exactly the order bind passes them. Several neighbours share a
   * type, such as oneFiveText and outputaudio, or pronucTest and second. Reordering either list
   * would still compile but bind fields to the wrong views.
   */
  private ItemBookfunctionBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookImg,
      @NonNull TextView bookName, @NonNull TextView bookPublish, @NonNull LinearLayout first,
      @NonNull ImageView firstFuncImg, @NonNull TextView firstFuncText,
      @NonNull LinearLayout layoutRank, @NonNull ImageView oneFiveIcon,
      @NonNull TextView oneFiveText, @NonNull TextView outputaudio,
      @NonNull LinearLayout pronucTest, @NonNull LinearLayout second,
      @NonNull ImageView secondFuncImg, @NonNull TextView secondFuncText,
      @NonNull LinearLayout third, @NonNull ImageView thirdImg, @NonNull TextView thirdText,
      @NonNull LinearLayout timing, @NonNull ImageView timingImg, @NonNull TextView timingText) {
    this.rootView = rootView;
    this.bookImg = bookImg;
    this.bookName = bookName;
    this.bookPublish = bookPublish;
    this.first = first;
    this.firstFuncImg = firstFuncImg;
    this.firstFuncText = firstFuncText;
    this.layoutRank = layoutRank;
    this.oneFiveIcon = oneFiveIcon;
    this.oneFiveText = oneFiveText;
    this.outputaudio = outputaudio;
    this.pronucTest = pronucTest;
    this.second = second;
    this.secondFuncImg = secondFuncImg;
    this.secondFuncText = secondFuncText;
    this.third = third;
    this.thirdImg = thirdImg;
    this.thirdText = thirdText;
    this.timing = timing;
    this.timingImg = timingImg;
    this.timingText = timingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookfunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are dropped and the LinearLayout comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookfunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout attributes only; attaching stays a separate step so bind always
    // receives the inflated root itself.
    View root = inflater.inflate(R.layout.item_bookfunction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookfunctionBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // Lookups follow the alphabetical order of the id names, from book_img to timing_text. If
    // timing is the only absent view, seventeen lookups succeed, the eighteenth breaks with id set
    // to timing, and timing_img and timing_text are never searched.
    missingId: {
      id = R.id.book_img;
      // Each cast assumes the view found under that id has the expected type. A view of another
      // type throws ClassCastException at that line instead of producing the missing-view message.
      ImageView bookImg = (ImageView) rootView.findViewById(id);
      if (bookImg == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = (TextView) rootView.findViewById(id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_publish;
      TextView bookPublish = (TextView) rootView.findViewById(id);
      if (bookPublish == null) {
        break missingId;
      }

      id = R.id.first;
      LinearLayout first = (LinearLayout) rootView.findViewById(id);
      if (first == null) {
        break missingId;
      }

      id = R.id.first_func_img;
      ImageView firstFuncImg = (ImageView) rootView.findViewById(id);
      if (firstFuncImg == null) {
        break missingId;
      }

      id = R.id.first_func_text;
      TextView firstFuncText = (TextView) rootView.findViewById(id);
      if (firstFuncText == null) {
        break missingId;
      }

      id = R.id.layout_rank;
      LinearLayout layoutRank = (LinearLayout) rootView.findViewById(id);
      if (layoutRank == null) {
        break missingId;
      }

      id = R.id.one_five_icon;
      ImageView oneFiveIcon = (ImageView) rootView.findViewById(id);
      if (oneFiveIcon == null) {
        break missingId;
      }

      id = R.id.one_five_text;
      TextView oneFiveText = (TextView) rootView.findViewById(id);
      if (oneFiveText == null) {
        break missingId;
      }

      id = R.id.outputaudio;
      TextView outputaudio = (TextView) rootView.findViewById(id);
      if (outputaudio == null) {
        break missingId;
      }

      id = R.id.pronucTest;
      LinearLayout pronucTest = (LinearLayout) rootView.findViewById(id);
      if (pronucTest == null) {
        break missingId;
      }

      id = R.id.second;
      LinearLayout second = (LinearLayout) rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

      id = R.id.second_func_img;
      ImageView secondFuncImg = (ImageView) rootView.findViewById(id);
      if (secondFuncImg == null) {
        break missingId;
      }

      id = R.id.second_func_text;
      TextView secondFuncText = (TextView) rootView.findViewById(id);
      if (secondFuncText == null) {
        break missingId;
      }

      id = R.id.third;
      LinearLayout third = (LinearLayout) rootView.findViewById(id);
      if (third == null) {
        break missingId;
      }

      id = R.id.third_img;
      ImageView thirdImg = (ImageView) rootView.findViewById(id);
      if (thirdImg == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = (TextView) rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.timing;
      LinearLayout timing = (LinearLayout) rootView.findViewById(id);
      if (timing == null) {
        break missingId;
      }

      id = R.id.timing_img;
      ImageView timingImg = (ImageView) rootView.findViewById(id);
      if (timingImg == null) {
        break missingId;
      }

      id = R.id.timing_text;
      TextView timingText = (TextView) rootView.findViewById(id);
      if (timingText == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The root itself must be a LinearLayout or
      // this cast throws.
      return new ItemBookfunctionBinding((LinearLayout) rootView, bookImg, bookName, bookPublish,
          first, firstFuncImg, firstFuncText, layoutRank, oneFiveIcon, oneFiveText, outputaudio,
          pronucTest, second, secondFuncImg, secondFuncText, third, thirdImg, thirdText, timing,
          timingImg, timingText);
    }
    // The id left from the failed lookup is turned into its resource name, so the message
    // identifies which of the twenty views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
