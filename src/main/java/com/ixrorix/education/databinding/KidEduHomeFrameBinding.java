/*
 * Holds typed references to the views with ids in the kid_edu_home_frame layout, so callers can
 * reach them without repeated lookups. Either inflate overload builds the tree from
 * R.layout.kid_edu_home_frame and passes its root to bind. bind resolves each id under that root
 * and hands the results to the private constructor; it can also be called directly on a tree that
 * is already inflated. The layout holds four matching groups, app, chinese, english and math, each
 * made of a RelativeLayout container, a ViewPager2, a LinearLayout indicator and an ImageView
 * title. Two toolbar menu views are wrapped in their own binding classes. Every field is final, so
 * a binding keeps pointing at the views found at bind time.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ixrorix.education.R;

/**
 * 早教首页
 */
public final class KidEduHomeFrameBinding implements ViewBinding {
  /**
   * Root of the bound tree: the same object bind received, cast to ConstraintLayout, and the value
   * getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout CardMotto;

  @NonNull
  public final RelativeLayout appContainer;

  @NonNull
  public final ViewPager2 appVp;

  @NonNull
  public final LinearLayout appVpIndicator;

  @NonNull
  public final ImageView appVpTitle;

  @NonNull
  public final TextView bannerContent;

  @NonNull
  public final RelativeLayout chineseRecomContainer;

  @NonNull
  public final ViewPager2 chineseVp;

  @NonNull
  public final LinearLayout chineseVpIndicator;

  @NonNull
  public final ImageView chineseVpTitle;

  /**
   * Not a raw view: bind finds the view with id chooseGrade and passes it to
   * KidDisplayToolbarMenuGradeBinding.bind, so callers reach that menu's inner views through this
   * nested binding.
   */
  @NonNull
  public final KidDisplayToolbarMenuGradeBinding chooseGrade;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final RelativeLayout englishRecomContainer;

  @NonNull
  public final ViewPager2 englishVp;

  @NonNull
  public final LinearLayout englishVpIndicator;

  @NonNull
  public final ImageView englishVpTitle;

  /**
   * Wrapped the same way as chooseGrade, through KidDisplayToolbarMenuExitBinding.bind on the view
   * found under R.id.exit.
   */
  @NonNull
  public final KidDisplayToolbarMenuExitBinding exit;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final RelativeLayout mathRecomContainer;

  @NonNull
  public final ViewPager2 mathVp;

  @NonNull
  public final LinearLayout mathVpIndicator;

  @NonNull
  public final ImageView mathVpTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView21;

  /**
   * Private, so instances come only from bind, which first confirms every argument was found
   * non-null; the constructor only stores the references.
   */
  private KidEduHomeFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout CardMotto, @NonNull RelativeLayout appContainer,
      @NonNull ViewPager2 appVp, @NonNull LinearLayout appVpIndicator,
      @NonNull ImageView appVpTitle, @NonNull TextView bannerContent,
      @NonNull RelativeLayout chineseRecomContainer, @NonNull ViewPager2 chineseVp,
      @NonNull LinearLayout chineseVpIndicator, @NonNull ImageView chineseVpTitle,
      @NonNull KidDisplayToolbarMenuGradeBinding chooseGrade, @NonNull ConstraintLayout cl,
      @NonNull RelativeLayout englishRecomContainer, @NonNull ViewPager2 englishVp,
      @NonNull LinearLayout englishVpIndicator, @NonNull ImageView englishVpTitle,
      @NonNull KidDisplayToolbarMenuExitBinding exit, @NonNull ImageView imageView20,
      @NonNull RelativeLayout mathRecomContainer, @NonNull ViewPager2 mathVp,
      @NonNull LinearLayout mathVpIndicator, @NonNull ImageView mathVpTitle,
      @NonNull ScrollView scrollView, @NonNull TextView textView21) {
    this.rootView = rootView;
    this.CardMotto = CardMotto;
    this.appContainer = appContainer;
    this.appVp = appVp;
    this.appVpIndicator = appVpIndicator;
    this.appVpTitle = appVpTitle;
    this.bannerContent = bannerContent;
    this.chineseRecomContainer = chineseRecomContainer;
    this.chineseVp = chineseVp;
    this.chineseVpIndicator = chineseVpIndicator;
    this.chineseVpTitle = chineseVpTitle;
    this.chooseGrade = chooseGrade;
    this.cl = cl;
    this.englishRecomContainer = englishRecomContainer;
    this.englishVp = englishVp;
    this.englishVpIndicator = englishVpIndicator;
    this.englishVpTitle = englishVpTitle;
    this.exit = exit;
    this.imageView20 = imageView20;
    this.mathRecomContainer = mathRecomContainer;
    this.mathVp = mathVp;
    this.mathVpIndicator = mathVpIndicator;
    this.mathVpTitle = mathVpTitle;
    this.scrollView = scrollView;
    this.textView21 = textView21;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root stored at construction, so repeated calls give the same view; the caller
    // adds it to a parent or window when the binding was inflated unattached.
    return rootView;
  }

  @NonNull
  public static KidEduHomeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no layout params from a
    // parent until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KidEduHomeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so here the parent only supplies
    // layout params, and the value returned is the layout's own root rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.kid_edu_home_frame, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so the lookups search the inflated root whether it is
    // attached or not.
    return bind(root);
  }

  @NonNull
  public static KidEduHomeFrameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that was not
    // found, and falling past the block reaches only the throw below; success returns from inside
    // the block.
    missingId: {
      // Lookups run in field order and stop at the first missing id, so if both CardMotto and
      // app_container are absent only CardMotto is named in the error.
      id = R.id.CardMotto;
      ConstraintLayout CardMotto = rootView.findViewById(id);
      if (CardMotto == null) {
        break missingId;
      }

      id = R.id.app_container;
      RelativeLayout appContainer = rootView.findViewById(id);
      if (appContainer == null) {
        break missingId;
      }

      id = R.id.app_vp;
      ViewPager2 appVp = rootView.findViewById(id);
      if (appVp == null) {
        break missingId;
      }

      id = R.id.app_vp_indicator;
      LinearLayout appVpIndicator = rootView.findViewById(id);
      if (appVpIndicator == null) {
        break missingId;
      }

      id = R.id.app_vp_title;
      ImageView appVpTitle = rootView.findViewById(id);
      if (appVpTitle == null) {
        break missingId;
      }

      id = R.id.bannerContent;
      TextView bannerContent = rootView.findViewById(id);
      if (bannerContent == null) {
        break missingId;
      }

      id = R.id.chinese_recom_container;
      RelativeLayout chineseRecomContainer = rootView.findViewById(id);
      if (chineseRecomContainer == null) {
        break missingId;
      }

      id = R.id.chinese_vp;
      ViewPager2 chineseVp = rootView.findViewById(id);
      if (chineseVp == null) {
        break missingId;
      }

      id = R.id.chinese_vp_indicator;
      LinearLayout chineseVpIndicator = rootView.findViewById(id);
      if (chineseVpIndicator == null) {
        break missingId;
      }

      id = R.id.chinese_vp_title;
      ImageView chineseVpTitle = rootView.findViewById(id);
      if (chineseVpTitle == null) {
        break missingId;
      }

      id = R.id.chooseGrade;
      // Found as a plain View because only its presence is checked here; the nested binding class
      // then binds its own children from it.
      View chooseGrade = rootView.findViewById(id);
      if (chooseGrade == null) {
        break missingId;
      }
      KidDisplayToolbarMenuGradeBinding binding_chooseGrade = KidDisplayToolbarMenuGradeBinding.bind(chooseGrade);

      id = R.id.cl;
      ConstraintLayout cl = rootView.findViewById(id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.english_recom_container;
      RelativeLayout englishRecomContainer = rootView.findViewById(id);
      if (englishRecomContainer == null) {
        break missingId;
      }

      id = R.id.english_vp;
      ViewPager2 englishVp = rootView.findViewById(id);
      if (englishVp == null) {
        break missingId;
      }

      id = R.id.english_vp_indicator;
      LinearLayout englishVpIndicator = rootView.findViewById(id);
      if (englishVpIndicator == null) {
        break missingId;
      }

      id = R.id.english_vp_title;
      ImageView englishVpTitle = rootView.findViewById(id);
      if (englishVpTitle == null) {
        break missingId;
      }

      id = R.id.exit;
      View exit = rootView.findViewById(id);
      if (exit == null) {
        break missingId;
      }
      // Any exception thrown by KidDisplayToolbarMenuExitBinding.bind propagates out of this bind
      // before the later lookups, imageView20 onward, run.
      KidDisplayToolbarMenuExitBinding binding_exit = KidDisplayToolbarMenuExitBinding.bind(exit);

      id = R.id.imageView20;
      ImageView imageView20 = rootView.findViewById(id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.math_recom_container;
      RelativeLayout mathRecomContainer = rootView.findViewById(id);
      if (mathRecomContainer == null) {
        break missingId;
      }

      id = R.id.math_vp;
      ViewPager2 mathVp = rootView.findViewById(id);
      if (mathVp == null) {
        break missingId;
      }

      id = R.id.math_vp_indicator;
      LinearLayout mathVpIndicator = rootView.findViewById(id);
      if (mathVpIndicator == null) {
        break missingId;
      }

      id = R.id.math_vp_title;
      ImageView mathVpTitle = rootView.findViewById(id);
      if (mathVpTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = rootView.findViewById(id);
      if (textView21 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of another type fails
      // here with ClassCastException, and only after every lookup has succeeded.
      return new KidEduHomeFrameBinding((ConstraintLayout) rootView, CardMotto, appContainer, appVp,
          appVpIndicator, appVpTitle, bannerContent, chineseRecomContainer, chineseVp,
          chineseVpIndicator, chineseVpTitle, binding_chooseGrade, cl, englishRecomContainer,
          englishVp, englishVpIndicator, englishVpTitle, binding_exit, imageView20,
          mathRecomContainer, mathVp, mathVpIndicator, mathVpTitle, scrollView, textView21);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so a missing
    // R.id.math_vp gives a message whose name ends in id/math_vp instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException instead of returning null, so bind never produces a binding
    // with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
