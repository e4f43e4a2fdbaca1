// Stand-in for the AdvancedPagerSlidingTabStrip library (com.lhh.apst, not served): a row of icon
// tabs for a ViewPager whose adapter is an IconTabProvider; a tap selects the page, the current
// page's tab shows its "select" icon.
package com.lhh.apst.library;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tabs here show only icons: with an adapter that is not an IconTabProvider they stay empty, where
 * the library shows each page's title instead.
 */
public class AdvancedPagerSlidingTabStrip extends LinearLayout {
    public interface IconTabProvider {
        Integer getPageIcon(int index);

        Integer getPageSelectIcon(int index);

        Rect getPageIconBounds(int index);
    }

    private ViewPager pager;

    public AdvancedPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            ImageView tab = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            lp.gravity = Gravity.CENTER;
            tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (adapter instanceof IconTabProvider) {
                Rect bounds = ((IconTabProvider) adapter).getPageIconBounds(i);
                if (bounds != null) tab.setMaxWidth(bounds.width());
                if (bounds != null) tab.setMaxHeight(bounds.height());
                tab.setAdjustViewBounds(true);
            }
            final int page = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            addView(tab, lp);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
        showSelected(pager.getCurrentItem());
    }

    private void showSelected(int current) {
        if (!(pager.getAdapter() instanceof IconTabProvider)) return;
        IconTabProvider icons = (IconTabProvider) pager.getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            Integer res = i == current ? icons.getPageSelectIcon(i) : icons.getPageIcon(i);
            if (res != null && res != 0) ((ImageView) getChildAt(i)).setImageResource(res);
        }
    }
}
