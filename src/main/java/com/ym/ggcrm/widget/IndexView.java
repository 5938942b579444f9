package com.ym.ggcrm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The index column of the contact list: {@link #words} drawn top to bottom, evenly spread over
 * the view's height.
 */
public class IndexView extends View {

    /**
     * The index words: "↑" for the top of the list, then the initials A to Z and "#" for names
     * that start with no letter.
     */
    public static final String[] words = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        // Given in sp, so the letters follow the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 20 dp plus padding; resolveSize still keeps within the parent's limits.
        int width = Math.round(20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each word gets an equal share of the height: 28 words over 560 px are 20 px each.
        float wordHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) words.length;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < words.length; i++) {
            float centerY = getPaddingTop() + wordHeight * (i + 0.5f);
            // ascent is negative, so subtracting half of ascent + descent centres each glyph on
            // centerY rather than resting it on the baseline.
            canvas.drawText(words[i], x, centerY - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }
}
