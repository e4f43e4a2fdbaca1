/*
 * A RecyclerView decoration that adds vertical gaps. It puts firstSpace above the first item and
 * lastSpace below the last. Each gap between neighbours gets space / 2 from each side, so the
 * whole gap is space. One constructor takes pixels; the other takes dp and converts them through
 * ScreenUtils.dp2px with a Context.
 */
package com.ixrorix.math.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private final int firstSpace;
    private final int lastSpace;
    private final int space;

    public VerticalItemDecoration(int firstSpace, int space, int lastSpace) {
        this.space = space;
        this.firstSpace = firstSpace;
        this.lastSpace = lastSpace;
    }

    //dp
    public VerticalItemDecoration(int firstSpaceDp, int spaceDp, int lastSpaceDp, Context mContext) {
        this.space = ScreenUtils.dp2px(spaceDp, mContext);
        this.firstSpace = ScreenUtils.dp2px(firstSpaceDp, mContext);
        this.lastSpace = ScreenUtils.dp2px(lastSpaceDp, mContext);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view with no adapter position gets -1, which matches the first branch never and the
        // last branch only when the adapter has 0 items.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null)return;
        int totalCount = adapter.getItemCount();
        // With first 20, space 10, last 30 and three items, the offsets are 20/5, 5/5 and 5/30; an
        // odd space such as 9 gives halves of 4, so the gap is 8. A single item gets firstSpace
        // above and lastSpace below.
        if (position == 0) {
            outRect.top = firstSpace;
            if (totalCount == 1){
                outRect.bottom = lastSpace;
            }else
                outRect.bottom = space / 2;
        } else if (position == totalCount - 1){
            outRect.top = space / 2;
            outRect.bottom = lastSpace;
        }else {
            outRect.top = space / 2;
            outRect.bottom = space / 2;
        }
    }
}
