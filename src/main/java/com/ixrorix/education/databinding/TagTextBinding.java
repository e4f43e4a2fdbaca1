/*
 * Binds the tag_text layout, whose root is itself a TextView, and exposes that one view both
 * through getRoot and as tagText; inflate builds the view and delegates to bind, which only checks
 * for null and casts.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class TagTextBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView tagText;

    private TagTextBinding(TextView rootView, TextView tagText) {
        this.rootView = rootView;
        this.tagText = tagText;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static TagTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TagTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the TextView, not parent, is returned; it is added to parent
        // manually only when requested.
        View root = inflater.inflate(R.layout.tag_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TagTextBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No lookup is done, since tagText is the root itself: both fields hold the same TextView.
        TextView tagText = (TextView) rootView;

        return new TagTextBinding((TextView) rootView, tagText);
    }
}
