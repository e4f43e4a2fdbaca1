/*
 * Binds the top_bar layout, a ConstraintLayout root with the same two child IDs, back and where,
 * that ToolBarBinding uses. The two classes differ only in root type, so code written against one
 * cannot accept the other. bind finds both views in order and throws a NullPointerException naming
 * the first ID it cannot find.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class TopBarBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView back;

    public final TextView where;

    private TopBarBinding(ConstraintLayout rootView, ImageView back, TextView where) {
        this.rootView = rootView;
        this.back = back;
        this.where = where;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TopBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TopBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the ConstraintLayout, not parent, is returned; it is added to
        // parent by hand, which needs parent non-null.
        View root = inflater.inflate(R.layout.top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TopBarBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            // Reached only if back exists, so when both views are missing the error names back.
            id = R.id.where;
            TextView where = rootView.findViewById(id);
            if (where == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here.
            return new TopBarBinding((ConstraintLayout) rootView, back, where);
        }
        // Converts the failing ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
