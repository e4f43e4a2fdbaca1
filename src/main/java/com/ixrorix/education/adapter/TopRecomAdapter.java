/*
 * A PagerAdapter that uses each page's root view as its key object. instantiateItem inflates and
 * attaches the view and returns it, isViewFromObject compares by identity, and destroyItem
 * detaches the same view.
 */
package com.ixrorix.education.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixrorix.education.R;
import com.ixrorix.education.databinding.TopImageLayoutBinding;

/**
 * Banner pages at the top of the kid interest page: one top_image_layout card a page, its picture in ivBanner.
 */
public class TopRecomAdapter extends PagerAdapter {
    /**
     * The page count is this array's length, so adding a drawable here adds a page.
     */
    private static final int[] PAGES = {R.drawable.top_recom_1, R.drawable.top_recom_2, R.drawable.top_recom_3};

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated without attaching so it can be added once, explicitly, on the next
        // line, as instantiateItem must do.
        TopImageLayoutBinding page = TopImageLayoutBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
        page.ivBanner.setImageResource(PAGES[position]);
        container.addView(page.getRoot());
        // The root returned here is the object later given to isViewFromObject and destroyItem.
        return page.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
