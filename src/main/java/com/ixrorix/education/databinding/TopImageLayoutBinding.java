/*
 * Binds the top_image_layout layout, a CardView root containing a required ImageView, ivBanner.
 * The root is exposed twice, through getRoot and as the public cardView field. bind throws a
 * NullPointerException naming ivBanner's ID if that view is missing.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class TopImageLayoutBinding implements ViewBinding {
    private final CardView rootView;

    public final CardView cardView;

    public final ImageView ivBanner;

    private TopImageLayoutBinding(CardView rootView, CardView cardView, ImageView ivBanner) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.ivBanner = ivBanner;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static TopImageLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TopImageLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.top_image_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TopImageLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            // cardView is the root itself, so it needs no lookup or null check; the cast runs
            // before any ID is checked and throws ClassCastException for a root that is not a
            // CardView.
            CardView cardView = (CardView) rootView;

            // Set before the lookup so the error path can name the view if the lookup fails.
            id = R.id.ivBanner;
            ImageView ivBanner = rootView.findViewById(id);
            if (ivBanner == null) {
                break missingId;
            }

            // The rootView and cardView arguments are the same object, so getRoot() and cardView
            // always refer to one CardView.
            return new TopImageLayoutBinding((CardView) rootView, cardView, ivBanner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
