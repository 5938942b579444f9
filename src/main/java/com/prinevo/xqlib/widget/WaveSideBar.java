/*
 * Splits the padded height into 27 equal slots, one for each entry in LETTERS. onTouchEvent maps
 * the finger's y to a slot, stores that slot in selected and asks for a redraw, and onDraw reads
 * selected to colour that letter and to place the bubble at the slot's centre. selected is -1
 * while no finger is down, and then no letter is highlighted and no bubble is shown. The default
 * width is just the letter column, so any extra width the layout gives lies to the left of the
 * column and holds the bubble.
 */
package com.prinevo.xqlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * An index bar of the letters A to Z and "#" down the right edge of the view. Touching or sliding
 * over it highlights the letter under the finger, shows it large in a bubble to its left (when the
 * view is wide enough) and reports each newly touched letter to the listener. Touches left of the
 * letter column pass through to the views below.
 */
public class WaveSideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int SELECTED_COLOR = Color.parseColor("#056CF7");

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The letter column's width in pixels (24 dp). It is also the default measured width and the
     * strip at the right edge that accepts touches.
     */
    private final int columnWidth;
    private final float bubbleRadius;
    private final float bubbleTextSize;
    private final float letterTextSize;
    /**
     * Index into LETTERS of the highlighted letter, or -1 for none; touches write it and onDraw
     * reads it.
     */
    private int selected = -1;
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        columnWidth = Math.round(24 * density);
        bubbleRadius = 24 * density;
        letterTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        bubbleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        bubblePaint.setColor(SELECTED_COLOR);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width asks only for the column, so the bubble shows only when the layout gives the
        // view more room; the height takes what the parent offers.
        setMeasuredDimension(resolveSize(columnWidth, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private float letterHeight() {
        // Each of the 27 entries gets an equal share; 540 px of content height gives 20 px per
        // letter.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Only the down event is tested. Returning false for it leaves the gesture unconsumed, so
        // this view gets none of that gesture's later events.
        if (action == MotionEvent.ACTION_DOWN && event.getX() < getWidth() - columnWidth) {
            return false;
        }
        // Lifting or cancelling clears the highlight and the bubble without calling the listener.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
            invalidate();
            return true;
        }
        // The slot is found by truncating; with top padding 5 and 20 px slots, y 65 gives (65 - 5)
        // / 20 = 3, which is "D".
        int index = (int) ((event.getY() - getPaddingTop()) / letterHeight());
        // A finger above or below the column clamps to "A" or "#", so sliding past either end
        // keeps the end letter selected.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // The listener hears a letter only when it changes, so sliding within one slot reports it
        // once.
        if (index != selected) {
            selected = index;
            invalidate();
            if (listener != null) {
                listener.onSelectIndexItem(LETTERS[index]);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float letterHeight = letterHeight();
        float columnCenter = getWidth() - columnWidth / 2f;
        textPaint.setTextSize(letterTextSize);
        for (int i = 0; i < LETTERS.length; i++) {
            textPaint.setColor(i == selected ? SELECTED_COLOR : TEXT_COLOR);
            textPaint.setFakeBoldText(i == selected);
            // Each letter is centred in the middle of its own slot.
            float centerY = getPaddingTop() + letterHeight * (i + 0.5f);
            drawCentered(canvas, LETTERS[i], columnCenter, centerY);
        }
        // The loop may leave fake bold set for the last letter; clearing it here keeps the
        // bubble's letter plain.
        textPaint.setFakeBoldText(false);
        // The bubble needs the column width plus its full diameter; in a narrower view it is
        // skipped.
        if (selected >= 0 && getWidth() >= columnWidth + 2 * bubbleRadius) {
            // The bubble's right edge touches the left edge of the letter column, and its centre
            // lines up with the selected slot.
            float bubbleX = getWidth() - columnWidth - bubbleRadius;
            float bubbleY = getPaddingTop() + letterHeight * (selected + 0.5f);
            canvas.drawCircle(bubbleX, bubbleY, bubbleRadius, bubblePaint);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(bubbleTextSize);
            drawCentered(canvas, LETTERS[selected], bubbleX, bubbleY);
        }
    }

    private void drawCentered(Canvas canvas, String text, float x, float centerY) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent lowers the baseline until
        // the glyph's box is centred on centerY.
        canvas.drawText(text, x, centerY - (metrics.ascent + metrics.descent) / 2, textPaint);
    }

    /**
     * Told of each letter the finger newly comes onto.
     */
    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
