/*
 * Wraps the view tree inflated from the tag_review_wrong layout, whose root is a ScrollView, and
 * exposes 24 of its descendants as final public fields so callers need no findViewById calls of
 * their own. Both inflate overloads build the tree and pass it to bind, and bind can also be
 * called directly on a tree inflated elsewhere. bind looks up every required ID in a fixed order
 * and constructs the binding only if all of them are found. The first absent ID aborts with a
 * NullPointerException that names it. The object holds nothing but these references, and they
 * never change after construction.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ixrorix.chinese.customview.FlexGroup;
import com.ixrorix.chinese.customview.FlexRadioButton;
import com.ixrorix.education.R;

public final class TagReviewWrongBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; it is the same View object that was passed to bind, cast to
     * ScrollView.
     */
    private final ScrollView rootView;

    public final TextView chooseSubject;

    public final FlexboxLayout knowledgeFlex;

    public final FlexRadioButton partDefaltRadio;

    /**
     * One of three FlexGroup fields; the FlexRadioButton fields are looked up independently of
     * them, so which group each button belongs to is decided by the layout, not here.
     */
    public final FlexGroup partRadio;

    public final FlexRadioButton rb1ReviewWrong;

    public final FlexRadioButton rbAnswer;

    public final FlexRadioButton rbChinese;

    public final FlexRadioButton rbChoose;

    public final FlexRadioButton rbComplete;

    public final FlexRadioButton rbEnglish;

    public final FlexRadioButton rbFact;

    public final FlexRadioButton rbFill;

    public final FlexRadioButton rbLittle;

    public final FlexRadioButton rbMath;

    public final FlexRadioButton rbOther;

    /**
     * Only located here; no adapter or layout manager is set on it by this class.
     */
    public final RecyclerView reasonRecycle;

    public final FlexGroup subjectRadio;

    public final TextView textView29;

    public final TextView textView30;

    public final TextView textView31;

    public final TextView textView32;

    public final TextView textView33;

    public final TextView textView34;

    public final FlexGroup typeRadioReview;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private TagReviewWrongBinding(ScrollView rootView, TextView chooseSubject,
            FlexboxLayout knowledgeFlex, FlexRadioButton partDefaltRadio, FlexGroup partRadio,
            FlexRadioButton rb1ReviewWrong, FlexRadioButton rbAnswer, FlexRadioButton rbChinese,
            FlexRadioButton rbChoose, FlexRadioButton rbComplete, FlexRadioButton rbEnglish,
            FlexRadioButton rbFact, FlexRadioButton rbFill, FlexRadioButton rbLittle,
            FlexRadioButton rbMath, FlexRadioButton rbOther, RecyclerView reasonRecycle,
            FlexGroup subjectRadio, TextView textView29, TextView textView30, TextView textView31,
            TextView textView32, TextView textView33, TextView textView34,
            FlexGroup typeRadioReview) {
        this.rootView = rootView;
        this.chooseSubject = chooseSubject;
        this.knowledgeFlex = knowledgeFlex;
        this.partDefaltRadio = partDefaltRadio;
        this.partRadio = partRadio;
        this.rb1ReviewWrong = rb1ReviewWrong;
        this.rbAnswer = rbAnswer;
        this.rbChinese = rbChinese;
        this.rbChoose = rbChoose;
        this.rbComplete = rbComplete;
        this.rbEnglish = rbEnglish;
        this.rbFact = rbFact;
        this.rbFill = rbFill;
        this.rbLittle = rbLittle;
        this.rbMath = rbMath;
        this.rbOther = rbOther;
        this.reasonRecycle = reasonRecycle;
        this.subjectRadio = subjectRadio;
        this.textView29 = textView29;
        this.textView30 = textView30;
        this.textView31 = textView31;
        this.textView32 = textView32;
        this.textView33 = textView33;
        this.textView34 = textView34;
        this.typeRadioReview = typeRadioReview;
    }

    /**
     * Covariant override of ViewBinding.getRoot, so callers get the ScrollView without a cast.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no container to resolve the root's layout attributes
     * against, so use this only where that does not matter.
     */
    public static TagReviewWrongBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is dereferenced when attachToParent is true, so it must be non-null in that case; it
     * may be null otherwise.
     */
    public static TagReviewWrongBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, so LayoutInflater returns the
        // inflated root rather than parent while still using parent to build the root's layout
        // params; the view is then added by hand.
        View root = inflater.inflate(R.layout.tag_review_wrong, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any tree that contains all 24 IDs, but the root must be a ScrollView: another root
     * type only fails with ClassCastException at construction, after every lookup has passed.
     */
    public static TagReviewWrongBinding bind(View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup just failed.
        int id;
        // Each break skips the return and lands on the error path below, so reaching the return
        // means every lookup was non-null.
        missingId: {
            // id is always assigned before its lookup, so the reported ID is the first one that
            // came back null; for example, if chooseSubject exists but knowledgeFlex does not, id
            // equals R.id.knowledgeFlex when the break runs.
            id = R.id.chooseSubject;
            // findViewById searches rootView itself and its descendants, so an ID that appears
            // more than once binds to whichever occurrence the search reaches first.
            TextView chooseSubject = rootView.findViewById(id);
            if (chooseSubject == null) {
                break missingId;
            }

            id = R.id.knowledgeFlex;
            FlexboxLayout knowledgeFlex = rootView.findViewById(id);
            if (knowledgeFlex == null) {
                break missingId;
            }

            id = R.id.partDefaltRadio;
            FlexRadioButton partDefaltRadio = rootView.findViewById(id);
            if (partDefaltRadio == null) {
                break missingId;
            }

            id = R.id.partRadio;
            FlexGroup partRadio = rootView.findViewById(id);
            if (partRadio == null) {
                break missingId;
            }

            id = R.id.rb1_review_wrong;
            FlexRadioButton rb1ReviewWrong = rootView.findViewById(id);
            if (rb1ReviewWrong == null) {
                break missingId;
            }

            id = R.id.rb_answer;
            FlexRadioButton rbAnswer = rootView.findViewById(id);
            if (rbAnswer == null) {
                break missingId;
            }

            id = R.id.rb_chinese;
            FlexRadioButton rbChinese = rootView.findViewById(id);
            if (rbChinese == null) {
                break missingId;
            }

            id = R.id.rb_choose;
            FlexRadioButton rbChoose = rootView.findViewById(id);
            if (rbChoose == null) {
                break missingId;
            }

            id = R.id.rb_complete;
            FlexRadioButton rbComplete = rootView.findViewById(id);
            if (rbComplete == null) {
                break missingId;
            }

            id = R.id.rb_english;
            FlexRadioButton rbEnglish = rootView.findViewById(id);
            if (rbEnglish == null) {
                break missingId;
            }

            id = R.id.rb_fact;
            FlexRadioButton rbFact = rootView.findViewById(id);
            if (rbFact == null) {
                break missingId;
            }

            id = R.id.rb_fill;
            FlexRadioButton rbFill = rootView.findViewById(id);
            if (rbFill == null) {
                break missingId;
            }

            id = R.id.rb_little;
            FlexRadioButton rbLittle = rootView.findViewById(id);
            if (rbLittle == null) {
                break missingId;
            }

            id = R.id.rb_math;
            FlexRadioButton rbMath = rootView.findViewById(id);
            if (rbMath == null) {
                break missingId;
            }

            id = R.id.rbOther;
            FlexRadioButton rbOther = rootView.findViewById(id);
            if (rbOther == null) {
                break missingId;
            }

            id = R.id.reasonRecycle;
            RecyclerView reasonRecycle = rootView.findViewById(id);
            if (reasonRecycle == null) {
                break missingId;
            }

            id = R.id.subjectRadio;
            FlexGroup subjectRadio = rootView.findViewById(id);
            if (subjectRadio == null) {
                break missingId;
            }

            id = R.id.textView29;
            TextView textView29 = rootView.findViewById(id);
            if (textView29 == null) {
                break missingId;
            }

            id = R.id.textView30;
            TextView textView30 = rootView.findViewById(id);
            if (textView30 == null) {
                break missingId;
            }

            id = R.id.textView31;
            TextView textView31 = rootView.findViewById(id);
            if (textView31 == null) {
                break missingId;
            }

            id = R.id.textView32;
            TextView textView32 = rootView.findViewById(id);
            if (textView32 == null) {
                break missingId;
            }

            id = R.id.textView33;
            TextView textView33 = rootView.findViewById(id);
            if (textView33 == null) {
                break missingId;
            }

            id = R.id.textView34;
            TextView textView34 = rootView.findViewById(id);
            if (textView34 == null) {
                break missingId;
            }

            id = R.id.typeRadioReview;
            FlexGroup typeRadioReview = rootView.findViewById(id);
            if (typeRadioReview == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly; adding a view means
            // adding a field, a lookup above, and a parameter in both places.
            return new TagReviewWrongBinding((ScrollView) rootView, chooseSubject, knowledgeFlex,
                    partDefaltRadio, partRadio, rb1ReviewWrong, rbAnswer, rbChinese, rbChoose,
                    rbComplete, rbEnglish, rbFact, rbFill, rbLittle, rbMath, rbOther, reasonRecycle,
                    subjectRadio, textView29, textView30, textView31, textView32, textView33,
                    textView34, typeRadioReview);
        }
        // getResourceName converts the integer ID into its package:type/name form, so the message
        // identifies the view by name.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers write no try block; the layout and this class must
        // simply stay in step.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
