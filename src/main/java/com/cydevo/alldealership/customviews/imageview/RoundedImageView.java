/*
 * Clips the whole view to a rounded rectangle and draws the image inside it. The clip path is
 * rebuilt on every draw, so it follows the current size and density.
 */
package com.cydevo.alldealership.customviews.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture is drawn with rounded corners.
 */
public class RoundedImageView extends AppCompatImageView {
    private static final float CORNER_RADIUS_DP = 8f;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is 8 dp in pixels: at density 2.0 it is 16 px.
        float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        // The path object is reused across draws, so without a reset each frame's rectangle would
        // be added to the old ones.
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Save and restore keep the clip limited to the image, so drawing after this view is not
        // clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
