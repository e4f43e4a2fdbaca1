/*
 * Game-list RecyclerView that adds no behaviour; its three constructors forward to RecyclerView's,
 * so it can be created in code or inflated from layout XML.
 */
package com.welrovan.H5game.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义游戏列表的ReyclerView
 */
public class GameBoxGameRecyclerView extends RecyclerView {

    public GameBoxGameRecyclerView(Context context) {
        super(context);
    }

    public GameBoxGameRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameBoxGameRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
