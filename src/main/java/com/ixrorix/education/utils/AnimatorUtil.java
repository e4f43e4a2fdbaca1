/*
 * Expands and collapses a LinearLayout by animating its layout height, with both directions built
 * on one shared animator factory. Opening makes the view visible before growing it from zero;
 * closing shrinks it to zero and hides it only when the animation ends.
 */
package com.ixrorix.education.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AnimatorUtil {

    /***
     * 打开
     *
     * @param view 执行动画的view
     * @param origHeight 动画前的高度
     */
    public static void animateOpen(final LinearLayout view, int origHeight) {
        view.setVisibility(View.VISIBLE);
        // The height runs 0, then origHeight + 80, then origHeight, so with origHeight 200 the
        // view overshoots to 280 before settling at 200.
        final ValueAnimator animator = createDropAnimator(view, 0, origHeight);
        animator.start();
    }

    /***
     * 关闭
     *
     * @param view 执行动画的view
     * @param origHeight 动画前的高度
     */
    public static void animateClose(final LinearLayout view, int origHeight) {
        int startHeight = origHeight;

        // A zero height is taken to mean no stored value, so the view's current measured height
        // becomes the starting point instead.
        if (origHeight == 0) {
            startHeight = view.getHeight();
        }

        ValueAnimator animator = createDropAnimator(view, startHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding waits for the end callback so the view stays visible while it shrinks
                // through 80 and down to zero.
                view.setVisibility(View.INVISIBLE);
            }
        });

        animator.start();
    }


    private static ValueAnimator createDropAnimator(View view, int start, int end) {
        // The middle keyframe makes the motion pass end + 80 before stopping at end over 500 ms;
        // each update writes the animated int into the layout params, and setLayoutParams triggers
        // the new layout.
        ValueAnimator animator = ValueAnimator.ofInt(start, end + 80, end);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });

        return animator;
    }

}
