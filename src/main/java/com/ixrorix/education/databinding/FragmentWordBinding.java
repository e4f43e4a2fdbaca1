/*
 * Collects typed references to the twenty-five named views of the fragment_word layout under a
 * RelativeLayout root. These are a mix of platform widgets, FlexboxLayout containers, and two
 * project view classes, TouchEventImageView and ForbidScrollView. The inflate overloads inflate
 * the layout and hand the root to bind. bind walks the ids in a fixed order, throws on the first
 * absent one, and otherwise passes every view positionally to the private constructor. Most ids
 * are snake_case, such as card_word or sentence_one, and map to camelCase fields. cognatelayout,
 * phraselayout, synonymlayout, sentenceLayout and titleLayout keep their id spelling. Renaming an
 * id in the layout means changing the matching lookup here.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ixrorix.education.R;
import com.ixrorix.education.view.ForbidScrollView;
import com.ixrorix.education.view.TouchEventImageView;

/**
 * Fields, constructor parameters and lookups all follow the same alphabetical order, which is why
 * sentenceThree comes before sentenceTwo.
 */
public final class FragmentWordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cardWord;

  @NonNull
  public final LinearLayout cognate;

  @NonNull
  public final TextView cognateText;

  @NonNull
  public final FlexboxLayout cognatelayout;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final LinearLayout exchange;

  @NonNull
  public final TextView meaning;

  @NonNull
  public final LinearLayout mindCheck;

  @NonNull
  public final ImageView mindCollect;

  /**
   * Typed as the project's TouchEventImageView rather than ImageView, so the layout must use that
   * class, or a subclass of it, under mind_picture.
   */
  @NonNull
  public final TouchEventImageView mindPicture;

  /**
   * The platform android.widget.Switch; a different switch class under phonetic_switch would fail
   * the cast in bind.
   */
  @NonNull
  public final Switch phoneticSwitch;

  @NonNull
  public final LinearLayout phrase;

  @NonNull
  public final FlexboxLayout phraselayout;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView pronunciation;

  @NonNull
  public final ImageView replay;

  /**
   * Typed as the project's ForbidScrollView; the view under scrollview must be that class for the
   * lookup to succeed.
   */
  @NonNull
  public final ForbidScrollView scrollview;

  @NonNull
  public final LinearLayout sentenceLayout;

  @NonNull
  public final TextView sentenceOne;

  @NonNull
  public final TextView sentenceThree;

  @NonNull
  public final TextView sentenceTwo;

  @NonNull
  public final LinearLayout synonym;

  @NonNull
  public final FlexboxLayout synonymlayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView word;

  /**
   * Takes twenty-six parameters by position, many of them the same type (eight LinearLayouts,
   * seven TextViews). Swapping two arguments of one type still compiles but wires the wrong view
   * to a field, so keep this list and the call in bind in the same order.
   */
  private FragmentWordBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout cardWord,
      @NonNull LinearLayout cognate, @NonNull TextView cognateText,
      @NonNull FlexboxLayout cognatelayout, @NonNull ImageView collect,
      @NonNull LinearLayout exchange, @NonNull TextView meaning, @NonNull LinearLayout mindCheck,
      @NonNull ImageView mindCollect, @NonNull TouchEventImageView mindPicture,
      @NonNull Switch phoneticSwitch, @NonNull LinearLayout phrase,
      @NonNull FlexboxLayout phraselayout, @NonNull ImageView picture,
      @NonNull TextView pronunciation, @NonNull ImageView replay,
      @NonNull ForbidScrollView scrollview, @NonNull LinearLayout sentenceLayout,
      @NonNull TextView sentenceOne, @NonNull TextView sentenceThree,
      @NonNull TextView sentenceTwo, @NonNull LinearLayout synonym,
      @NonNull FlexboxLayout synonymlayout, @NonNull LinearLayout titleLayout,
      @NonNull TextView word) {
    this.rootView = rootView;
    this.cardWord = cardWord;
    this.cognate = cognate;
    this.cognateText = cognateText;
    this.cognatelayout = cognatelayout;
    this.collect = collect;
    this.exchange = exchange;
    this.meaning = meaning;
    this.mindCheck = mindCheck;
    this.mindCollect = mindCollect;
    this.mindPicture = mindPicture;
    this.phoneticSwitch = phoneticSwitch;
    this.phrase = phrase;
    this.phraselayout = phraselayout;
    this.picture = picture;
    this.pronunciation = pronunciation;
    this.replay = replay;
    this.scrollview = scrollview;
    this.sentenceLayout = sentenceLayout;
    this.sentenceOne = sentenceOne;
    this.sentenceThree = sentenceThree;
    this.sentenceTwo = sentenceTwo;
    this.synonym = synonym;
    this.synonymlayout = synonymlayout;
    this.titleLayout = titleLayout;
    this.word = word;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast from the passed view, not one of the inner layouts
    // such as cardWord.
    return rootView;
  }

  @NonNull
  public static FragmentWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent: no parent layout params apply and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root rather than the parent; the parent
    // only provides layout params.
    View root = inflater.inflate(R.layout.fragment_word, parent, false);
    // Needs a non-null parent when true, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // The field is cardWord, but the id it is looked up by is card_word.
      id = R.id.card_word;
      LinearLayout cardWord = rootView.findViewById(id);
      if (cardWord == null) {
        break missingId;
      }

      id = R.id.cognate;
      LinearLayout cognate = rootView.findViewById(id);
      if (cognate == null) {
        break missingId;
      }

      id = R.id.cognate_text;
      TextView cognateText = rootView.findViewById(id);
      if (cognateText == null) {
        break missingId;
      }

      id = R.id.cognatelayout;
      FlexboxLayout cognatelayout = rootView.findViewById(id);
      if (cognatelayout == null) {
        break missingId;
      }

      id = R.id.collect;
      ImageView collect = rootView.findViewById(id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.exchange;
      LinearLayout exchange = rootView.findViewById(id);
      if (exchange == null) {
        break missingId;
      }

      id = R.id.meaning;
      TextView meaning = rootView.findViewById(id);
      if (meaning == null) {
        break missingId;
      }

      id = R.id.mind_check;
      LinearLayout mindCheck = rootView.findViewById(id);
      if (mindCheck == null) {
        break missingId;
      }

      id = R.id.mind_collect;
      ImageView mindCollect = rootView.findViewById(id);
      if (mindCollect == null) {
        break missingId;
      }

      id = R.id.mind_picture;
      // The generic lookup casts to TouchEventImageView at this assignment; a plain ImageView
      // under mind_picture throws ClassCastException here rather than reaching the missing-view
      // error.
      TouchEventImageView mindPicture = rootView.findViewById(id);
      if (mindPicture == null) {
        break missingId;
      }

      id = R.id.phonetic_switch;
      Switch phoneticSwitch = rootView.findViewById(id);
      if (phoneticSwitch == null) {
        break missingId;
      }

      id = R.id.phrase;
      LinearLayout phrase = rootView.findViewById(id);
      if (phrase == null) {
        break missingId;
      }

      id = R.id.phraselayout;
      FlexboxLayout phraselayout = rootView.findViewById(id);
      if (phraselayout == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.pronunciation;
      TextView pronunciation = rootView.findViewById(id);
      if (pronunciation == null) {
        break missingId;
      }

      id = R.id.replay;
      ImageView replay = rootView.findViewById(id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.scrollview;
      // The same cast rule applies: the ForbidScrollView type is checked at this assignment, not
      // inside findViewById.
      ForbidScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.sentenceLayout;
      LinearLayout sentenceLayout = rootView.findViewById(id);
      if (sentenceLayout == null) {
        break missingId;
      }

      id = R.id.sentence_one;
      TextView sentenceOne = rootView.findViewById(id);
      if (sentenceOne == null) {
        break missingId;
      }

      id = R.id.sentence_three;
      TextView sentenceThree = rootView.findViewById(id);
      if (sentenceThree == null) {
        break missingId;
      }

      id = R.id.sentence_two;
      TextView sentenceTwo = rootView.findViewById(id);
      if (sentenceTwo == null) {
        break missingId;
      }

      id = R.id.synonym;
      LinearLayout synonym = rootView.findViewById(id);
      if (synonym == null) {
        break missingId;
      }

      id = R.id.synonymlayout;
      FlexboxLayout synonymlayout = rootView.findViewById(id);
      if (synonymlayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.word;
      TextView word = rootView.findViewById(id);
      if (word == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly; for example
      // sentenceOne, sentenceThree and sentenceTwo are all TextViews, and reordering them would
      // silently exchange their fields.
      return new FragmentWordBinding((RelativeLayout) rootView, cardWord, cognate, cognateText,
          cognatelayout, collect, exchange, meaning, mindCheck, mindCollect, mindPicture,
          phoneticSwitch, phrase, phraselayout, picture, pronunciation, replay, scrollview,
          sentenceLayout, sentenceOne, sentenceThree, sentenceTwo, synonym, synonymlayout,
          titleLayout, word);
    }
    // getResourceName turns the failing int id into its resource name, e.g. an absent sentence_two
    // view is reported by that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
