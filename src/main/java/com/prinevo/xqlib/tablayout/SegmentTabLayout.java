package com.prinevo.xqlib.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A segmented control: equal-width text segments inside a rounded outline, the selected one filled.
 * Each segment is paired with a fragment that is shown in a container while its segment is
 * selected.
 */
public class SegmentTabLayout extends LinearLayout {

    private static final int ACCENT_COLOR = Color.parseColor("#1E88E5");
    private static final float TEXT_SIZE_SP = 14;
    private static final float CORNER_DP = 4;
    private static final float STROKE_DP = 1;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Path clipPath = new Path();
    private final float corner;

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private int currentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, and without this the selected fill would never be
        // drawn.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // The corner is stored in pixels, for example 4dp at density 3 gives 12px.
        corner = CORNER_DP * density;
        fillPaint.setColor(ACCENT_COLOR);
        strokePaint.setColor(ACCENT_COLOR);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(STROKE_DP * density);
    }

    /**
     * Creates one segment per title and pairs each with the fragment at the same index: all
     * fragments are added to the container view of fa, and only the selected one (the first at
     * start) is shown. Clicking a segment shows its fragment and hides the others.
     */
    public void setTabData(String[] titles, FragmentActivity fa, int containerViewId, List<Fragment> fragments) {
        this.fragmentManager = fa.getSupportFragmentManager();
        this.fragments = fragments;
        this.currentTab = 0;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            // Skipping fragments that are already added lets setTabData run again without adding a
            // fragment twice, which FragmentTransaction rejects.
            if (!fragment.isAdded()) {
                transaction.add(containerViewId, fragment);
            }
        }
        // Commit is asynchronous. The show/hide transaction from selectTab is queued after this
        // one, so it runs once the fragments are added.
        transaction.commit();

        removeAllViews();
        int padding = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(v -> selectTab(position));
            // A width of 0 with weight 1 gives every segment the same share of the width, whatever
            // its title length.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Fragments are matched to segments by index, so a fragment with no segment stays hidden.
        // Fragments must not be fewer than titles, or clicking the extra segment fails in
        // fragments.get.
        selectTab(0);
    }

    private void selectTab(int position) {
        currentTab = position;
        // Every child must be a TextView; only setTabData adds children.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.WHITE : ACCENT_COLOR);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
        // Redraws the fill under the newly selected segment.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on the path, so an inset of half its width keeps the whole outline
        // inside the view. For example a 3px stroke gives a 1.5px inset.
        float inset = strokePaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, w - inset, h - inset);
        clipPath.reset();
        clipPath.addRoundRect(bounds, corner, corner, Path.Direction.CW);
    }

    /**
     * Fills the selected segment (clipped to the rounded outline) under the texts.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null before setTabData has added segments, so nothing is filled yet.
        View selected = getChildAt(currentTab);
        if (selected == null) {
            return;
        }
        canvas.save();
        // The clip gives the first and last segments' fill the outline's rounded corners instead
        // of square ones.
        canvas.clipPath(clipPath);
        // onDraw runs before the children are drawn, so the fill lies under the segment texts.
        canvas.drawRect(selected.getLeft(), 0, selected.getRight(), getHeight(), fillPaint);
        canvas.restore();
    }

    /**
     * Draws the outline and the separators over the segments.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the outline and separators end up on top of the fill
        // and the texts.
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        canvas.drawRoundRect(bounds, corner, corner, strokePaint);
        for (int i = 1; i < getChildCount(); i++) {
            // One separator at the left edge of every segment except the first.
            float x = getChildAt(i).getLeft();
            canvas.drawLine(x, 0, x, getHeight(), strokePaint);
        }
    }
}
