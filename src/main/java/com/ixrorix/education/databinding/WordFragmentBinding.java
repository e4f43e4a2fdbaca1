/*
 * Binds the word_fragment layout, a ConstraintLayout root holding two required RecyclerViews,
 * fourList and fourNav. bind looks them up in that order and constructs the binding only when both
 * exist; otherwise the NullPointerException names the first missing ID. No adapters or layout
 * managers are set on either list here.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class WordFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView fourList;

    public final RecyclerView fourNav;

    /**
     * Private, so instances come only from bind, which has already confirmed both lists are
     * non-null.
     */
    private WordFragmentBinding(ConstraintLayout rootView, RecyclerView fourList,
            RecyclerView fourNav) {
        this.rootView = rootView;
        this.fourList = fourList;
        this.fourNav = fourNav;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WordFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WordFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the ConstraintLayout, not parent, is returned; parent only
        // shapes its layout params until it is added below.
        View root = inflater.inflate(R.layout.word_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WordFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fourList;
            RecyclerView fourList = rootView.findViewById(id);
            if (fourList == null) {
                break missingId;
            }

            // Reached only when fourList was found, so a layout missing both lists reports
            // fourList.
            id = R.id.fourNav;
            RecyclerView fourNav = rootView.findViewById(id);
            if (fourNav == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs after both lookups, so a root of the wrong type fails
            // here with ClassCastException.
            return new WordFragmentBinding((ConstraintLayout) rootView, fourList, fourNav);
        }
        // Turns the failing integer ID into its resource name so the exception message identifies
        // the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
