package com.prinevo.xqlib.widget.bir;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: it shows five rows with the selected one in the middle between
 * two lines, turns by drag, fling or a tap on a row, and always comes to rest on an item. With
 * cycling on (and more items than rows) it loops round from the last item to the first. Items
 * are Strings or {@link WheelItem}s; an optional label (such as "年") stands right of the middle
 * row.
 */
public class WheelView extends View {

    /**
     * Told the index of the item the wheel came to rest on after the user turned it; setting the
     * index in code does not call it.
     */
    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    /**
     * Sets the measured height (five rows) and the two rows drawn on each side of the middle.
     * Looping also needs more items than this.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final float DEFAULT_TEXT_SIZE_SP = 16;
    // row height as a multiple of the text size
    private static final float ROW_FACTOR = 2.4f;
    private static final int COLOR_FOCUS = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFFAAAAAA;
    private static final int COLOR_LINE = 0xFFE5E5E5;
    /**
     * Milliseconds for a snap or tap to glide onto a row.
     */
    private static final int SNAP_DURATION = 250;

    /**
     * The animation frame stops as soon as the state is back to idle.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_FLING = 1;
    private static final int STATE_SNAP = 2;

    /**
     * Kept as Strings, so a WheelItem's name is fixed at setItems time.
     */
    private final List<String> items = new ArrayList<>();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    private float textSize;
    private float rowHeight;
    private float maxTextWidth;
    private String label;
    private boolean cycleDisable = true;
    private OnItemSelectListener onItemSelectListener;

    // scroll position in pixels: item k is in the middle when offset == k * rowHeight
    private float offset;
    /**
     * With looping the offset may run below 0 or past the last item while moving; settle brings it
     * back to selectedIndex * rowHeight.
     */
    private int selectedIndex;
    private int state = STATE_IDLE;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(COLOR_LINE);
        // At least one pixel so the lines stay visible at low density.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        // Sets rowHeight, which must not be 0 because offsets are divided by it.
        setTextSize(DEFAULT_TEXT_SIZE_SP);
    }

    /**
     * Replaces the items (a copy is kept); the selected index stays, moved into the new range.
     */
    public void setItems(List<?> list) {
        items.clear();
        if (list != null) {
            for (Object item : list) {
                items.add(item instanceof WheelItem ? ((WheelItem) item).getName() : String.valueOf(item));
            }
        }
        measureTextWidth();
        // Clamps the old index into the new range (0 for an empty list) and puts the offset on it.
        setSelectedIndex(selectedIndex);
        requestLayout();
    }

    /**
     * Turns the wheel to the given item at once, without telling the listener.
     */
    public void setSelectedIndex(int index) {
        // Stops any fling or snap so a pending animation frame finds the idle state and cannot
        // overwrite the new offset.
        scroller.forceFinished(true);
        state = STATE_IDLE;
        // For example, index 7 with 5 items gives 4, and -3 gives 0.
        selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        offset = selectedIndex * rowHeight;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The text size of the middle row, in sp; the rows' height follows it.
     */
    public void setTextSize(float sp) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        rowHeight = textSize * ROW_FACTOR;
        measureTextWidth();
        // Keeps the same item in the middle now that the rows have a new height.
        offset = selectedIndex * rowHeight;
        requestLayout();
        invalidate();
    }

    /**
     * True stops the wheel at its first and last items; false lets it loop round.
     */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        // Stops any motion and puts the offset back on the selected row, so a looped offset cannot
        // remain once the ends are fixed.
        setSelectedIndex(selectedIndex);
    }

    /**
     * A unit shown right of the middle row, or null for none.
     */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    private boolean isCycling() {
        // With five items or fewer, looping would show the same item twice at once.
        return !cycleDisable && items.size() > VISIBLE_ITEMS;
    }

    // the item index of a row of a looping wheel
    private static int wrap(int row, int count) {
        // Java's % keeps the sign of the row, hence the correction; for example, wrap(-1, 7) gives
        // 6.
        int index = row % count;
        return index < 0 ? index + count : index;
    }

    private void measureTextWidth() {
        // onDraw leaves other sizes on the shared paint, so the size is reset before measuring.
        textPaint.setTextSize(textSize);
        maxTextWidth = 0;
        for (String item : items) {
            maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(item));
        }
    }

    /**
     * The label is drawn at 0.8 of the text size, after a gap of 0.3 of it. This also changes the
     * paint's size.
     */
    private float labelSpace() {
        if (TextUtils.isEmpty(label)) {
            return 0;
        }
        textPaint.setTextSize(textSize * 0.8f);
        return textSize * 0.3f + textPaint.measureText(label);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(maxTextWidth + labelSpace()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(rowHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // Nothing is drawn when the padding leaves no room.
        if (right <= left || bottom <= top) {
            return;
        }
        float centerY = (top + bottom) / 2;
        canvas.drawLine(left, centerY - rowHeight / 2, right, centerY - rowHeight / 2, linePaint);
        canvas.drawLine(left, centerY + rowHeight / 2, right, centerY + rowHeight / 2, linePaint);
        int count = items.size();
        if (count == 0) {
            return;
        }

        // the text column and the label are centred together in the width
        float labelSpace = labelSpace();
        // A narrower view shrinks the text column; longer items are then cut with an ellipsis.
        float textWidth = Math.min(maxTextWidth, right - left - labelSpace);
        // For example, a 300px width, a 100px column and a 40px label give startX = left + 80.
        float startX = left + Math.max(0, (right - left - textWidth - labelSpace) / 2);
        float textCenterX = startX + textWidth / 2;

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        int half = VISIBLE_ITEMS / 2;
        // One extra row on each side covers rows partly scrolled in. For example, at an offset of
        // 2.5 rows this draws rows -1 to 6.
        int first = (int) Math.floor(offset / rowHeight) - half - 1;
        int last = (int) Math.ceil(offset / rowHeight) + half + 1;
        boolean cycling = isCycling();
        for (int k = first; k <= last; k++) {
            int index;
            if (cycling) {
                index = wrap(k, count);
            } else if (k < 0 || k >= count) {
                continue;
            } else {
                index = k;
            }
            float y = centerY + k * rowHeight - offset;
            float distance = Math.abs(y - centerY) / rowHeight;
            // Rows more than 2.5 rows from the middle lie outside the five visible rows.
            if (distance > half + 0.5f) {
                continue;
            }
            // 1.0 in the middle, 0.9 one row away, 0.8 from two rows on.
            float scale = 1 - 0.1f * Math.min(distance, half);
            textPaint.setTextSize(textSize * scale);
            textPaint.setColor(distance < 0.5f ? COLOR_FOCUS : COLOR_NORMAL);
            // Alpha falls from 255 in the middle to 127 at 2.5 rows: 255 * (1 - 0.5) = 127.5.
            textPaint.setAlpha((int) (255 * (1 - 0.5f * Math.min(distance, half + 0.5f) / (half + 0.5f))));
            // Measured with the scaled size, so the smaller outer rows keep more of their text.
            String text = TextUtils.ellipsize(items.get(index), textPaint, textWidth, TextUtils.TruncateAt.END).toString();
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Shifting the baseline by half of ascent plus descent centres the glyphs on y.
            canvas.drawText(text, textCenterX, y - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
        canvas.restore();

        if (labelSpace > 0) {
            textPaint.setTextSize(textSize * 0.8f);
            textPaint.setColor(COLOR_FOCUS);
            textPaint.setTextAlign(Paint.Align.LEFT);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // This x matches the 0.3 gap counted in labelSpace.
            canvas.drawText(label, startX + textWidth + textSize * 0.3f,
                    centerY - (metrics.ascent + metrics.descent) / 2, textPaint);
            // The rows are drawn centred on textCenterX, so the alignment goes back to CENTER.
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the rest of that gesture is not delivered here.
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                state = STATE_IDLE;
                downY = event.getY();
                lastY = downY;
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Movement within the touch slop still counts as a tap.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger down decreases the offset, bringing earlier items into the
                    // middle.
                    scrollByPixels(lastY - y);
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Pixels per second, capped at the platform maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // Negated because the offset moves opposite to the finger.
                        fling(-velocity);
                    } else {
                        snap();
                    }
                } else {
                    // a tap on a row above or below the middle turns the wheel to that row
                    float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
                    // For example, a tap 1.4 rows below the middle gives 1, the next item.
                    int rows = Math.round((event.getY() - centerY) / rowHeight);
                    scrollToRow(Math.round(offset / rowHeight) + rows);
                    performClick();
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                snap();
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No more frames run once detached. A wheel still in motion lands on its nearest row here,
        // and the listener may hear of it.
        removeCallbacks(animation);
        if (state != STATE_IDLE) {
            scroller.forceFinished(true);
            settle();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float maxOffset() {
        return (items.size() - 1) * rowHeight;
    }

    private void scrollByPixels(float dy) {
        offset += dy;
        if (!isCycling()) {
            offset = Math.max(0, Math.min(offset, maxOffset()));
        }
        invalidate();
    }

    private void fling(float velocity) {
        // With looping the fling has no real bounds; without it, the fling stops at the first and
        // last items.
        int min = isCycling() ? Integer.MIN_VALUE / 2 : 0;
        int max = isCycling() ? Integer.MAX_VALUE / 2 : Math.round(maxOffset());
        // OverScroller works in whole pixels, so the offset is rounded.
        scroller.fling(0, Math.round(offset), 0, Math.round(velocity), 0, 0, min, max);
        state = STATE_FLING;
        startAnimation();
    }

    // moves smoothly to the nearest row
    private void snap() {
        scrollToRow(Math.round(offset / rowHeight));
    }

    private void scrollToRow(int row) {
        if (!isCycling()) {
            row = Math.max(0, Math.min(row, items.size() - 1));
        }
        int distance = Math.round(row * rowHeight - offset);
        if (distance == 0) {
            // Already on the row: settling at once still reports a changed item.
            settle();
            return;
        }
        scroller.startScroll(0, Math.round(offset), 0, distance, SNAP_DURATION);
        state = STATE_SNAP;
        startAnimation();
    }

    private void startAnimation() {
        // Removing first keeps at most one frame pending.
        removeCallbacks(animation);
        postOnAnimation(animation);
    }

    // one frame of a fling or a snap; reposts itself until the scroller is done
    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            // A touch or setSelectedIndex may have stopped the motion since this frame was posted.
            if (state == STATE_IDLE) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                offset = scroller.getCurrY();
                invalidate();
                postOnAnimation(this);
            } else if (state == STATE_FLING) {
                snap();
            } else {
                settle();
            }
        }
    };

    // comes to rest exactly on the nearest row and tells the listener if the item changed
    private void settle() {
        // Set before the empty check so an empty wheel also stops.
        state = STATE_IDLE;
        int count = items.size();
        if (count == 0) {
            return;
        }
        int row = Math.round(offset / rowHeight);
        // A looped row maps back to its item. For example, row -1 of 7 items becomes index 6, and
        // the picture is the same because rows repeat every 7.
        int index = isCycling() ? wrap(row, count) : Math.max(0, Math.min(row, count - 1));
        offset = index * rowHeight;
        invalidate();
        // The listener hears only of changes that come through settle, never of setSelectedIndex.
        if (index != selectedIndex) {
            selectedIndex = index;
            if (onItemSelectListener != null) {
                onItemSelectListener.onSelected(index);
            }
        }
    }
}
