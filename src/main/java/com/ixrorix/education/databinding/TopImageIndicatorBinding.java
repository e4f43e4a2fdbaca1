/*
 * Binds the top_image_indicator layout, whose root is a lone ImageView with no child views to look
 * up; getRoot is the only way to reach it.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class TopImageIndicatorBinding implements ViewBinding {
    private final ImageView rootView;

    private TopImageIndicatorBinding(ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    public ImageView getRoot() {
        return rootView;
    }

    public static TopImageIndicatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TopImageIndicatorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The returned view is the ImageView, not parent, because attachToRoot is false.
        View root = inflater.inflate(R.layout.top_image_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TopImageIndicatorBinding bind(View rootView) {
        // Explicit check because nothing else here dereferences rootView, and casting null
        // succeeds, so without it the binding would hold a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not an ImageView.
        return new TopImageIndicatorBinding((ImageView) rootView);
    }
}
