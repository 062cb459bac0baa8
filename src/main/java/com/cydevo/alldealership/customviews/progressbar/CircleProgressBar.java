/*
 * Draws a ring fitted into the padded square: a faint full circle as the track and a white arc
 * that sweeps clockwise from the top according to progress, with the percentage centred inside
 * when enabled. init sets up the paints once, and each setter stores its value and calls
 * invalidate to repaint.
 */
package com.cydevo.alldealership.customviews.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress bar: a ring that fills clockwise from the top as the progress goes from 0 to
 * 100, with the percentage drawn in the middle while the progress text is shown.
 */
public class CircleProgressBar extends View {
    private static final int MAX_PROGRESS = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private int progress;
    private boolean showProgressText = true;

    public CircleProgressBar(Context context) {
        super(context);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Sizes are in dp scaled to pixels: 4 dp at density 3.0 gives a 12 px stroke.
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(Color.argb(80, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 draws a full ring and -5 an empty one.
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public void setShowProgressText(boolean showProgressText) {
        this.showProgressText = showProgressText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so insetting by half its width keeps the ring inside
        // the square.
        float inset = progressPaint.getStrokeWidth() / 2;
        // The smaller padded side sets the size of the square, which is centred along the other
        // side. A 200x100 content area gives a 100 px square, offset 50 px in x.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);

        canvas.drawOval(arcBounds, trackPaint);
        // An angle of -90 degrees is the top, and progress 25 sweeps 90 degrees.
        canvas.drawArc(arcBounds, -90, 360f * progress / MAX_PROGRESS, false, progressPaint);

        if (showProgressText) {
            // ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // until the middle of the text sits on the centre.
            float textY = arcBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(progress + "%", arcBounds.centerX(), textY, textPaint);
        }
    }
}
