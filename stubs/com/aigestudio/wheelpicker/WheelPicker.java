/*
 * Stand-in for WheelPicker of the AigeStudio WheelPicker library, which no registry here serves:
 * a small vertical wheel that draws its items as text, scrolls with drag and fling, settles on
 * the item nearest the middle and reports it to the listener.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items. The selected item is the one drawn in the middle row; the indicator,
 * when on, draws lines above and below that row.
 */
public class WheelPicker extends View {

    /**
     * Told when the wheel comes to rest on an item after the user scrolled it.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int TEXT_COLOR = 0xFF888888;
    private static final int SELECTED_TEXT_COLOR = 0xFF333333;
    private static final int FRAME_DELAY = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final int itemSpace;

    private List<?> data = new ArrayList<>();
    private int visibleItemCount = 5;
    private boolean indicator;
    private int indicatorColor = 0xFFCCCCCC;
    private int itemHeight;
    /** Scroll distance in pixels; item i sits in the middle when this is i * itemHeight. */
    private int offset;
    private int currentPosition;
    /** Offset when the finger went down; a drag moves the wheel by the finger's distance from there. */
    private int dragStartOffset;
    private OnItemSelectedListener listener;

    /** Steps a fling or snap animation one frame at a time until it settles. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                offset = scroller.getCurrY();
                invalidate();
                postDelayed(this, FRAME_DELAY);
            } else {
                settle();
            }
        }
    };

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        itemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        updateItemHeight();
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                dragStartOffset = offset;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                int dragged = dragStartOffset + Math.round(e1.getY() - e2.getY());
                offset = Math.max(-itemHeight / 2, Math.min(maxOffset() + itemHeight / 2, dragged));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                scroller.fling(0, offset, 0, (int) -vy, 0, 0, 0, maxOffset());
                scroller.setFinalY(snap(scroller.getFinalY()));
                post(scrollStep);
                return true;
            }
        });
        // A finger that rests before dragging must still scroll the wheel.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the items, keeping the selected position where it still exists.
     */
    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        setSelectedItemPosition(currentPosition);
        requestLayout();
    }

    /**
     * Moves the wheel to the item at once, without telling the listener.
     */
    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        currentPosition = Math.max(0, Math.min(position, data.size() - 1));
        offset = currentPosition * itemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    /** Rows shown at once, the selected one in the middle. */
    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    /** Item text size in pixels. */
    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        updateItemHeight();
        offset = currentPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    /** Whether lines mark the middle row. */
    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
        invalidate();
    }

    /** Colour (ARGB) of the middle-row lines. */
    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    private void updateItemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = Math.max(fm.descent - fm.ascent, paint.getTextSize());
        itemHeight = (int) Math.ceil(textHeight) + itemSpace;
    }

    private int maxOffset() {
        return Math.max(0, data.size() - 1) * itemHeight;
    }

    private int snap(int y) {
        int position = Math.round((float) y / itemHeight);
        return Math.max(0, Math.min(position, data.size() - 1)) * itemHeight;
    }

    /** Records the item now in the middle and tells the listener if it changed. */
    private void settle() {
        offset = snap(offset);
        invalidate();
        int position = offset / itemHeight;
        if (position != currentPosition && position < data.size()) {
            currentPosition = position;
            if (listener != null) {
                listener.onItemSelected(this, data.get(position), position);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished()) {
            // No fling started: snap to the nearest item.
            scroller.startScroll(0, offset, 0, snap(offset) - offset, 200);
            post(scrollStep);
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (Object item : data) {
            maxWidth = Math.max(maxWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) Math.ceil(maxWidth) + itemSpace * 2 + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float centerY = (top + bottom) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        float halfSpan = Math.max(1f, (bottom - top) / 2f);
        int first = Math.max(0, (int) Math.floor((offset - halfSpan) / itemHeight) - 1);
        int last = Math.min(data.size() - 1, (int) Math.ceil((offset + halfSpan) / itemHeight) + 1);
        for (int i = first; i <= last; i++) {
            float y = centerY + i * itemHeight - offset;
            float distance = Math.abs(y - centerY);
            // The middle row is dark; rows fade as they move away from it.
            paint.setColor(distance < itemHeight / 2f ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            paint.setAlpha((int) (255 * Math.max(0.25f, 1f - distance / halfSpan)));
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + baselineShift, paint);
        }
        if (indicator) {
            paint.setColor(indicatorColor);
            paint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
            float half = itemHeight / 2f;
            canvas.drawLine(getPaddingLeft(), centerY - half, getWidth() - getPaddingRight(),
                    centerY - half, paint);
            canvas.drawLine(getPaddingLeft(), centerY + half, getWidth() - getPaddingRight(),
                    centerY + half, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollStep);
        super.onDetachedFromWindow();
    }
}
