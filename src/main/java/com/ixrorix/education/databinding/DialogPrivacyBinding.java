/*
 * Holds typed references to the views of the dialog_privacy layout. inflate creates the view tree
 * from that layout, optionally attaches it to a parent, and passes it to bind, which looks up the
 * five children by ID in a fixed order. The first child not found aborts binding with an
 * exception, so a returned binding never has a null field; the root itself must be a
 * ConstraintLayout.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrorix.education.R;

import androidx.viewbinding.ViewBinding;

public final class DialogPrivacyBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final CardView cardView5;

    public final TextView textView25;

    public final TextView textView40;

    public final TextView tvAgree;

    public final TextView tvNotAgree;

    public DialogPrivacyBinding(ConstraintLayout rootView, CardView cardView5, TextView textView25,
            TextView textView40, TextView tvAgree, TextView tvNotAgree) {
        this.rootView = rootView;
        this.cardView5 = cardView5;
        this.textView25 = textView25;
        this.textView40 = textView40;
        this.tvAgree = tvAgree;
        this.tvNotAgree = tvNotAgree;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogPrivacyBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the returned root is unattached and has no layout parameters from
        // a container.
        return inflate(inflater, null, false);
    }

    public static DialogPrivacyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here; the parent only supplies layout parameters, and the
        // conditional addView below performs any attachment.
        View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPrivacyBinding bind(View rootView) {
        // Every required view must be present; otherwise the first missing ID is reported.
        int id;
        // Any lookup that returns null stores its ID and breaks out of this block, so exactly one
        // ID reaches the error path, that of the earliest missing view in the order cardView5,
        // textView25, textView40, tvAgree, tvNotAgree.
        missingId: {
            CardView cardView5 = rootView.findViewById(R.id.cardView5);
            if (cardView5 == null) {
                id = R.id.cardView5;
                break missingId;
            }

            TextView textView25 = rootView.findViewById(R.id.textView25);
            if (textView25 == null) {
                id = R.id.textView25;
                break missingId;
            }

            TextView textView40 = rootView.findViewById(R.id.textView40);
            if (textView40 == null) {
                id = R.id.textView40;
                break missingId;
            }

            TextView tvAgree = rootView.findViewById(R.id.tvAgree);
            if (tvAgree == null) {
                id = R.id.tvAgree;
                break missingId;
            }

            TextView tvNotAgree = rootView.findViewById(R.id.tvNotAgree);
            if (tvNotAgree == null) {
                id = R.id.tvNotAgree;
                break missingId;
            }

            // Casting the root means a layout with any other root type fails here with
            // ClassCastException.
            return new DialogPrivacyBinding((ConstraintLayout) rootView, cardView5, textView25,
                    textView40, tvAgree, tvNotAgree);
        }
        // The resource name, not the raw integer, goes into the message; e.g. a missing tvAgree
        // produces a message naming tvAgree.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
