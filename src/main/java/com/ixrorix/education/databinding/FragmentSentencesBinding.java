/*
 * Binds the fragment_sentences layout, whose only required child is a RecyclerView, to a single
 * typed field under a ConstraintLayout root. inflate creates the tree and bind checks the one id.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentSentencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView sentenceList;

  private FragmentSentencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView sentenceList) {
    this.rootView = rootView;
    this.sentenceList = sentenceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSentencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSentencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so the returned view is the inflated root. Passing
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sentences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSentencesBinding bind(@NonNull View rootView) {
    // With one view to check there is no labeled block: the lookup is tested directly, and a miss
    // throws at once with the name of sentence_list.
    int id = R.id.sentence_list;
    RecyclerView sentenceList = (RecyclerView) rootView.findViewById(id);
    if (sentenceList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast needs a ConstraintLayout; any other root type throws ClassCastException.
    return new FragmentSentencesBinding((ConstraintLayout) rootView, sentenceList);
  }
}
