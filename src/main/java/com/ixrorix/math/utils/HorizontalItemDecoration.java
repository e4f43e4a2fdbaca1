package com.ixrorix.math.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal twin of VerticalItemDecoration: firstSpace left of the first item, lastSpace right of
 * the last, space between items split in half per side. Arguments are dp.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private final int firstSpace;
    private final int lastSpace;
    private final int space;

    public HorizontalItemDecoration(int firstSpaceDp, int spaceDp, int lastSpaceDp, Context mContext) {
        this.space = ScreenUtils.dp2px(spaceDp, mContext);
        this.firstSpace = ScreenUtils.dp2px(firstSpaceDp, mContext);
        this.lastSpace = ScreenUtils.dp2px(lastSpaceDp, mContext);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) return;
        int totalCount = adapter.getItemCount();
        outRect.left = position == 0 ? firstSpace : space / 2;
        outRect.right = position == totalCount - 1 ? lastSpace : space / 2;
    }
}
