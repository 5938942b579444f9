/*
 * Draws a rounded track over the padded area and, on top of it, a rounded fill whose width is the
 * current value's fraction of the set range. resetLevelProgress only stores the minimum, maximum
 * and value and asks for a redraw, and onDraw works out the fraction from those three fields on
 * every draw. The height defaults to 8 dp plus vertical padding unless the parent fixes it.
 */
package com.prinevo.xqlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal level bar: a rounded grey track with the part up to the current level filled in
 * blue.
 */
public class HBLevelView extends View {

    private static final int TRACK_COLOR = Color.parseColor("#E0E0E0");
    private static final int FILL_COLOR = Color.parseColor("#1E88E5");
    private static final float DEFAULT_HEIGHT_DP = 8;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int defaultHeight;

    private float minLevel = 0;
    private float maxLevel = 100;
    private float progress = 0;

    public HBLevelView(Context context) {
        this(context, null);
    }

    public HBLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HBLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(TRACK_COLOR);
        fillPaint.setColor(FILL_COLOR);
        // Converted to pixels once; at a density of 2.0 the default height is 16 px.
        defaultHeight = Math.round(DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the range of the bar and the current value in it, and redraws. Values outside the range
     * show as an empty or a full bar.
     */
    public void resetLevelProgress(float minLevel, float maxLevel, float progress) {
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The 8 dp plus padding is only the wanted height; an exact or smaller at-most size from
        // the parent wins.
        int height = resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Padding can leave no area to draw in, and then nothing is drawn, so the radius below is
        // never negative.
        if (right <= left || bottom <= top) {
            return;
        }
        // Half the bar's height as the corner radius makes both ends fully round.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);

        float range = maxLevel - minLevel;
        // A zero or negative range counts as empty, so there is no division by zero; with min 0,
        // max 200 and progress 50 the fraction is 0.25 and the fill covers a quarter of the track.
        float fraction = range > 0 ? (progress - minLevel) / range : 0;
        // Progress 250 in 0..200 gives 1.25, which is drawn as 1; progress -10 gives -0.05, which
        // is drawn as 0.
        fraction = Math.max(0, Math.min(1, fraction));
        // At zero the fill is skipped instead of being drawn as a zero-width rounded rectangle.
        if (fraction > 0) {
            rect.set(left, top, left + (right - left) * fraction, bottom);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }
}
