package com.prinevo.xqlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Text labels laid out left to right, wrapping onto new lines, that the user selects by tapping:
 * one at a time for good ({@link SelectType#SINGLE_IRREVOCABLY}) or any number, each tap
 * switching one ({@link SelectType#MULTI}). Selected labels show in blue.
 */
public class LabelsView extends ViewGroup {

    private static final int SELECTED_COLOR = Color.parseColor("#056CF7");
    private static final int SELECTED_FILL = Color.parseColor("#E6F0FE");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private static final int NORMAL_FILL = Color.parseColor("#F5F6F8");

    private final int spacing;
    private final List<Object> labels = new ArrayList<>();
    /**
     * Holds positions into labels, each at most once and in ascending order, which the getters
     * rely on for label order.
     */
    private final List<Integer> selects = new ArrayList<>();
    private SelectType selectType = SelectType.MULTI;
    private OnLabelClickListener listener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = Math.round(10 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows one label per item, with the item's toString() as its text, none selected.
     */
    public <T> void setLabels(List<T> items) {
        // All three are cleared together so child index, item and selected position stay aligned.
        // The old selection does not carry over.
        removeAllViews();
        labels.clear();
        selects.clear();
        float density = getResources().getDisplayMetrics().density;
        for (T item : items) {
            // The position is taken before adding, so it equals the child index that refreshLabels
            // matches against selects.
            int position = labels.size();
            labels.add(item);
            TextView label = new TextView(getContext());
            label.setText(String.valueOf(item));
            label.setTextSize(13);
            label.setGravity(Gravity.CENTER);
            label.setPadding(Math.round(12 * density), Math.round(5 * density),
                    Math.round(12 * density), Math.round(5 * density));
            label.setOnClickListener(v -> onLabelTapped(label, position));
            addView(label);
        }
        refreshLabels();
    }

    /**
     * Sets how taps select and clears the selection.
     */
    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
        clearAllSelect();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Positions of the selected labels, in label order.
     */
    public List<Integer> getSelectLabels() {
        // This is a copy, so callers cannot change the selection through it.
        return new ArrayList<>(selects);
    }

    /**
     * Items of the selected labels, in label order.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> datas = new ArrayList<>();
        for (int position : selects) {
            // The cast is unchecked: a wrong T fails only where the caller uses an element.
            datas.add((T) labels.get(position));
        }
        return datas;
    }

    public void clearAllSelect() {
        selects.clear();
        refreshLabels();
    }

    /**
     * Selects exactly the labels at these positions; positions out of range are left out.
     */
    public void setSelects(int... positions) {
        selects.clear();
        for (int position : positions) {
            // Out-of-range and repeated positions are dropped. For example, setSelects(3, 1, 3, 9)
            // with five labels selects [1, 3].
            if (position >= 0 && position < labels.size() && !selects.contains(position)) {
                selects.add(position);
            }
        }
        Collections.sort(selects);
        refreshLabels();
    }

    /**
     * Changes the selection as the select type says, then tells the listener.
     */
    private void onLabelTapped(TextView label, int position) {
        // Tapping the selected label again leaves it selected, and the listener is still told.
        if (selectType == SelectType.SINGLE_IRREVOCABLY) {
            selects.clear();
            selects.add(position);
        } else if (selects.contains(position)) {
            // Integer.valueOf makes this a removal by value; remove(int) would remove by index.
            selects.remove(Integer.valueOf(position));
        } else {
            selects.add(position);
            // Sorting keeps selects in label order. A removal never breaks that order.
            Collections.sort(selects);
        }
        refreshLabels();
        if (listener != null) {
            listener.onLabelClick(label, labels.get(position), position);
        }
    }

    private void refreshLabels() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            boolean selected = selects.contains(i);
            // Each label gets its own drawable, so its fill and stroke follow its own state.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(4 * density);
            background.setColor(selected ? SELECTED_FILL : NORMAL_FILL);
            // Unselected labels get a stroke in the fill colour, so only selected labels show a
            // visible border.
            background.setStroke(Math.max(1, Math.round(density)), selected ? SELECTED_COLOR : NORMAL_FILL);
            label.setBackground(background);
            label.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            label.setSelected(selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every label goes on one line.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A line breaks only when it already holds a label, so a label wider than the line
            // sits alone on its line instead of leaving an empty one before it.
            if (lineWidth > 0 && lineWidth + spacing + w > maxLine) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Spacing goes only between labels: widths 40 and 60 with 10 px spacing give a 110 px
            // line.
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            widest = Math.max(widest, lineWidth);
        }
        // This adds the last line's height. With no labels, the height is padding alone.
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the spacing after the previous label, so this is the same test as
            // in onMeasure when the laid-out width is the measured one. Rows therefore break where
            // they were measured.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * How taps select labels.
     */
    public enum SelectType {
        /**
         * A tap selects that label alone; a selected label stays selected when tapped again.
         */
        SINGLE_IRREVOCABLY,
        /**
         * Each tap selects or unselects its label; any number may be selected.
         */
        MULTI
    }

    /**
     * Told of every tap on a label, after the selection has changed.
     */
    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }
}
