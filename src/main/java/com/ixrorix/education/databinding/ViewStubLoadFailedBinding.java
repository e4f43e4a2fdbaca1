/*
 * Binds the view_stub_load_failed layout, whose root is a single TextView with no child views to
 * look up; the binding carries only that root.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ViewStubLoadFailedBinding implements ViewBinding {
    private final TextView rootView;

    private ViewStubLoadFailedBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ViewStubLoadFailedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewStubLoadFailedBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the TextView itself is returned; adding it to parent is done by
        // hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_stub_load_failed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewStubLoadFailedBinding bind(View rootView) {
        // Needed because casting null succeeds, so without it the binding would silently hold a
        // null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a TextView.
        return new ViewStubLoadFailedBinding((TextView) rootView);
    }
}
