/*
 * Builds a StateListDrawable that shows a darkened copy of a drawable while pressed and the
 * original drawable otherwise.
 */
package com.ixrorix.education.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import java.util.Objects;

/**
 * 放置一些图片操作
 */
public class DrawableUtils {

    /**
     * 添加按下效果
     *
     * @param drawable 默认图片
     * @return 按下效果列表
     */
    public static StateListDrawable getClickDrawable(Drawable drawable) {
        //保存原始状态
        Drawable defDrawable = drawable;
        //复制原始图片，然后叠加半透明黑色
        Drawable pressDrawable = Objects.requireNonNull(defDrawable).getConstantState().newDrawable();
        // mutate gives the copy its own state, so the semi-transparent black filter drawn over its
        // pixels with SRC_ATOP does not also tint the original that shares the same constant
        // state.
        pressDrawable.mutate().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(0x50000000, BlendModeCompat.SRC_ATOP));
        //创建存放状态的列表
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so the pressed entry is added
        // before the not-pressed one.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, defDrawable);
        return stateListDrawable;
    }
}
