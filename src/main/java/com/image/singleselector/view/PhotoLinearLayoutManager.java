package com.image.singleselector.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The horizontal layout manager of the photo card strip.
 */
public class PhotoLinearLayoutManager extends LinearLayoutManager {
    public PhotoLinearLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
