package com.prinevo.xqlib.widget.star;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of five-pointed stars showing a rating: the first {@code rating} stars are filled in
 * orange (a fraction fills part of a star), the rest are grey. It only shows; it takes no taps.
 */
public class AndRatingBar extends View {

    /**
     * The fill colour is drawn over the grey, so the grey shows only where the clip leaves a star
     * unfilled.
     */
    private static final int FILLED_COLOR = Color.parseColor("#FFA000");
    private static final int EMPTY_COLOR = Color.parseColor("#E0E0E0");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    private final int starSpacing;
    private int numStars = 5;
    private float rating;

    public AndRatingBar(Context context) {
        this(context, null);
    }

    public AndRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AndRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Size and spacing are fixed in dp and turned into pixels once. At density 2 a star is 28
        // px and the gap 4 px.
        starSize = Math.round(14 * density);
        starSpacing = Math.round(2 * density);
    }

    /**
     * Sets how many stars the bar has and re-measures it.
     */
    public void setNumStars(int numStars) {
        // A negative count becomes zero, so the measure and draw loops never run below zero.
        this.numStars = Math.max(0, numStars);
        requestLayout();
        invalidate();
    }

    /**
     * Sets how many stars are filled, from 0 to the number of stars.
     */
    public void setRating(float rating) {
        // The rating is clamped against the star count at the time of the call. With 5 stars, 7
        // becomes 5 and -1 becomes 0.
        this.rating = Math.max(0, Math.min(numStars, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // There is one gap fewer than stars, and Math.max keeps zero stars at zero width. Five 28
        // px stars with 4 px gaps give 5*28 + 4*4 = 156 px.
        int width = numStars * starSize + Math.max(0, numStars - 1) * starSpacing;
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < numStars; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpacing);
            float top = getPaddingTop();
            starPath(left, top);
            // Every star is painted grey first. The orange part is then drawn on top of it.
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(star, paint);
            // This is the part of star i to fill. With rating 3.5, star 3 gets 0.5, star 4 gets 0,
            // and stars 0 to 2 get 1.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                // The clip keeps the left fill fraction of the star's square. save and restore
                // stop this clip from cutting off the stars drawn after it.
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                paint.setColor(FILLED_COLOR);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /**
     * Sets {@link #star} to a five-pointed star in the square of starSize at (left, top).
     */
    private void starPath(float left, float top) {
        star.reset();
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        // The inner points lie at 0.4 of the outer radius, which sets how deep the notches between
        // the tips are.
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // There are ten points 36° apart, starting straight up at -90°. Even k are the tips
            // and odd k the notches.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
