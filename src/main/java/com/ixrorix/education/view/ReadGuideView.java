/*
 * Drawable that paints a wrapped background everywhere except a rounded rectangle fixed at
 * construction. Each draw rebuilds a path of the full bounds plus the hole and clips to it. Alpha
 * and colour filters pass straight through to the background.
 */
package com.ixrorix.education.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Background of the reading guide: the given drawable (a dim veil) with a round-cornered hole
 * (left, top, right, bottom, corner radii rx, ry) through which the first sentence shows.
 */
public class ReadGuideView extends Drawable {
    private final Drawable background;
    private final RectF hole;
    private final float rx;
    private final float ry;
    private final Path path = new Path();

    public ReadGuideView(Drawable background, float left, float top, float right, float bottom, float rx, float ry) {
        this.background = background;
        this.hole = new RectF(left, top, right, bottom);
        this.rx = rx;
        this.ry = ry;
    }

    @Override
    public void draw(Canvas canvas) {
        // The background is resized to these bounds on every draw, so it follows any setBounds.
        background.setBounds(getBounds());
        path.reset();
        // Under EVEN_ODD, points inside both the bounds and the hole are covered twice, so they
        // fall outside the clip.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(new RectF(getBounds()), Path.Direction.CW);
        path.addRoundRect(hole, rx, ry, Path.Direction.CW);
        // save and restore confine the clip to this draw.
        canvas.save();
        canvas.clipPath(path);
        background.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the hole is left unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
