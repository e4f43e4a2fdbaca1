/*
 * Collects the root and twelve descendant views of one layout into public final fields, so callers
 * reach each view without searching again. A binding is built through inflate, which creates the
 * tree and forwards it to bind, or through bind directly for a tree built elsewhere. bind looks up
 * every id in the order the fields are declared and builds the binding only when all twelve
 * lookups succeed. A missing id ends the lookups and raises an exception naming that id.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentCompletionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView collectWrong;

  @NonNull
  public final CardView cvExplain;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final ConstraintLayout questionLayout;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvResult;

  /**
   * The twelve view arguments arrive in field declaration order, and bind passes them by position.
   * Several are TextViews, so a swapped pair would still compile and bind the wrong views.
   */
  private FragmentCompletionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnContinue, @NonNull TextView collectWrong, @NonNull CardView cvExplain,
      @NonNull ImageView ivCheck, @NonNull ImageView ivImage, @NonNull LinearLayout linearLayout7,
      @NonNull ConstraintLayout questionLayout, @NonNull ScrollView scroll,
      @NonNull TextView tvContent, @NonNull TextView tvHeadline, @NonNull TextView tvPosition,
      @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.collectWrong = collectWrong;
    this.cvExplain = cvExplain;
    this.ivCheck = ivCheck;
    this.ivImage = ivImage;
    this.linearLayout7 = linearLayout7;
    this.questionLayout = questionLayout;
    this.scroll = scroll;
    this.tvContent = tvContent;
    this.tvHeadline = tvHeadline;
    this.tvPosition = tvPosition;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompletionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so no container supplies layout params and the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand so that bind always receives the inflated root; inflate with
    // attachToRoot true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_completion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompletionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the return with id still set to the id that
    // failed. For example, if btnContinue through ivImage are found but linearLayout7 is not, id
    // is R.id.linearLayout7 and the remaining six ids are not searched.
    missingId: {
      id = R.id.btnContinue;
      TextView btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.collectWrong;
      TextView collectWrong = rootView.findViewById(id);
      if (collectWrong == null) {
        break missingId;
      }

      id = R.id.cvExplain;
      CardView cvExplain = rootView.findViewById(id);
      if (cvExplain == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = rootView.findViewById(id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.questionLayout;
      ConstraintLayout questionLayout = rootView.findViewById(id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvHeadline;
      TextView tvHeadline = rootView.findViewById(id);
      if (tvHeadline == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; any other root passes every lookup and then
      // fails this cast with ClassCastException.
      return new FragmentCompletionBinding((ConstraintLayout) rootView, btnContinue, collectWrong,
          cvExplain, ivCheck, ivImage, linearLayout7, questionLayout, scroll, tvContent, tvHeadline,
          tvPosition, tvResult);
    }
    // getResourceName yields the full package:type/entry form for the message, and throws
    // Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
