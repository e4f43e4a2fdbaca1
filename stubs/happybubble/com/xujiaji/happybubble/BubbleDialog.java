// Stand-in for xujiaji's HappyBubble BubbleDialog (JitPack only, not served): a dialog on a white
// rounded card, placed beside the view it was opened from (below, above, left or right of it).
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {
    public enum Position {LEFT, TOP, RIGHT, BOTTOM}

    private View content;
    private View clickedView;
    private Position position = Position.TOP;
    private boolean auto;
    private boolean calBar;
    private int offsetY;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public BubbleDialog addContentView(View view) {
        content = view;
        setContentView(view);
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    /** When on, the dialog goes below the view if it lies in the upper half of the screen, else above. */
    public BubbleDialog autoPosition(boolean auto) {
        this.auto = auto;
        return this;
    }

    /** Whether the status bar's height is taken off the vertical position. */
    public BubbleDialog calBar(boolean calBar) {
        this.calBar = calBar;
        return this;
    }

    public BubbleDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            // The card draws no arrow toward the clicked view, unlike HappyBubble's bubble, which
            // points at it.
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            card.setCornerRadius(12 * getContext().getResources().getDisplayMetrics().density);
            window.setBackgroundDrawable(card);
            if (clickedView != null) place(window);
        }
        super.show();
    }

    private void place(Window window) {
        int[] at = new int[2];
        clickedView.getLocationOnScreen(at);
        int w = 0, h = 0;
        if (content != null) {
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            w = content.getMeasuredWidth();
            h = content.getMeasuredHeight();
        }
        int screenH = getContext().getResources().getDisplayMetrics().heightPixels;
        Position p = auto ? (at[1] + clickedView.getHeight() / 2 < screenH / 2 ? Position.BOTTOM : Position.TOP) : position;
        int x, y;
        switch (p) {
            case BOTTOM: x = at[0] + (clickedView.getWidth() - w) / 2; y = at[1] + clickedView.getHeight() + offsetY; break;
            case TOP: x = at[0] + (clickedView.getWidth() - w) / 2; y = at[1] - h - offsetY; break;
            case RIGHT: x = at[0] + clickedView.getWidth(); y = at[1] + (clickedView.getHeight() - h) / 2 + offsetY; break;
            default: x = at[0] - w; y = at[1] + (clickedView.getHeight() - h) / 2 + offsetY; break;
        }
        if (calBar) {
            Rect frame = new Rect();
            clickedView.getWindowVisibleDisplayFrame(frame);
            y -= frame.top;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = Math.max(0, x);
        lp.y = Math.max(0, y);
        window.setAttributes(lp);
    }
}
