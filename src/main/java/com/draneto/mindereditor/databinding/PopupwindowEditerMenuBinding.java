/*
 * Holds typed references to the views of the popupwindow_editer_menu layout. inflate builds the
 * view tree from that layout, optionally adds it to a parent, and hands it to bind, which looks up
 * each child view by ID and constructs the binding. bind checks the six children in a fixed order
 * and throws on the first one absent, so a binding, once made, has every field set.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.draneto.mindereditor.R;

public final class PopupwindowEditerMenuBinding implements ViewBinding {
    /**
     * The view passed to bind and returned by getRoot; unlike the other fields it is not looked up
     * by ID.
     */
    public final LinearLayout rootView;

    public final ConstraintLayout clExport;

    public final ConstraintLayout clPresentation;

    public final ImageView ivExport;

    public final ImageView ivPresentation;

    public final TextView tvExport;

    public final TextView tvPresentation;

    public PopupwindowEditerMenuBinding(LinearLayout rootView, ConstraintLayout clExport,
            ConstraintLayout clPresentation, ImageView ivExport, ImageView ivPresentation,
            TextView tvExport, TextView tvPresentation) {
        this.rootView = rootView;
        this.clExport = clExport;
        this.clPresentation = clPresentation;
        this.ivExport = ivExport;
        this.ivPresentation = ivPresentation;
        this.tvExport = tvExport;
        this.tvPresentation = tvPresentation;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PopupwindowEditerMenuBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false the view stays detached, so the caller must
        // add getRoot() to a window or container itself.
        return inflate(inflater, null, false);
    }

    public static PopupwindowEditerMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true; the parent
        // is still passed so the root's layout parameters can be generated from it, and attaching
        // is done by the explicit addView below.
        View root = inflater.inflate(R.layout.popupwindow_editer_menu, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopupwindowEditerMenuBinding bind(View rootView) {
        // Every required view must be present; otherwise the first missing ID is reported.
        int id;
        // Each failed lookup sets id and leaves this labeled block for the shared error path;
        // reaching the return inside means all six views were found.
        missingId: {
            ConstraintLayout clExport = rootView.findViewById(R.id.clExport);
            if (clExport == null) {
                id = R.id.clExport;
                break missingId;
            }

            ConstraintLayout clPresentation = rootView.findViewById(R.id.clPresentation);
            if (clPresentation == null) {
                id = R.id.clPresentation;
                break missingId;
            }

            ImageView ivExport = rootView.findViewById(R.id.ivExport);
            if (ivExport == null) {
                id = R.id.ivExport;
                break missingId;
            }

            ImageView ivPresentation = rootView.findViewById(R.id.ivPresentation);
            if (ivPresentation == null) {
                id = R.id.ivPresentation;
                break missingId;
            }

            TextView tvExport = rootView.findViewById(R.id.tvExport);
            if (tvExport == null) {
                id = R.id.tvExport;
                break missingId;
            }

            TextView tvPresentation = rootView.findViewById(R.id.tvPresentation);
            if (tvPresentation == null) {
                id = R.id.tvPresentation;
                break missingId;
            }

            // A layout whose root is not a LinearLayout makes this cast throw ClassCastException.
            return new PopupwindowEditerMenuBinding((LinearLayout) rootView, clExport,
                    clPresentation, ivExport, ivPresentation, tvExport, tvPresentation);
        }
        // getResourceName turns the numeric ID into its resource name, so a missing ivExport
        // yields a message naming ivExport instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
