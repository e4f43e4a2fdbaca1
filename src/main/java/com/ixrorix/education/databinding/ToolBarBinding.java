/*
 * Binds the tool_bar layout, a LinearLayout root containing an ImageView with ID back and a
 * TextView with ID where. bind looks them up in that order; the first one missing stops the
 * binding and is named in the thrown NullPointerException. Both inflate overloads end in bind.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ToolBarBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView back;

    public final TextView where;

    private ToolBarBinding(LinearLayout rootView, ImageView back, TextView where) {
        this.rootView = rootView;
        this.back = back;
        this.where = where;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ToolBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the inflater returns the LinearLayout itself; attaching happens
        // afterwards, and only when attachToParent is set, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.tool_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolBarBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            // Reached only when back was found, so a layout lacking both views reports back, not
            // where.
            id = R.id.where;
            TextView where = rootView.findViewById(id);
            if (where == null) {
                break missingId;
            }

            // The LinearLayout cast is checked only here, after both lookups have succeeded.
            return new ToolBarBinding((LinearLayout) rootView, back, where);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
