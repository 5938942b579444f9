package com.prinevo.xqlib.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A horizontal strip of text tabs bound to a ViewPager. The tabs share the width equally when
 * they fit and scroll otherwise; the selected tab is coloured and underlined, the underline
 * follows the pager while it scrolls, and clicking a tab switches the pager to it.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#1E88E5");
    private static final int UNSELECTED_COLOR = Color.parseColor("#666666");
    private static final float TEXT_SIZE_SP = 15;
    private static final float TAB_PADDING_DP = 12;
    private static final float INDICATOR_HEIGHT_DP = 2;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;

    private ViewPager viewPager;
    /**
     * Page the indicator currently starts from, and how far (0..1) it has moved toward the next.
     */
    private int currentPosition;
    private float currentOffset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            scrollToCurrentTab();
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabSelection(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When the tabs are narrower than the strip, this stretches the container to the full
        // width so the weights share it. When they are wider, it keeps its content width and
        // scrolls.
        setFillViewport(true);
        // HorizontalScrollView skips onDraw by default, and without this the indicator would never
        // be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = Math.round(INDICATOR_HEIGHT_DP * density);
        tabPadding = Math.round(TAB_PADDING_DP * density);
        indicatorPaint.setColor(SELECTED_COLOR);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds the strip to a pager that already has its adapter; the tab titles are the adapter's
     * page titles. Calling it again (for example after a new adapter is set) rebuilds the tabs.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            // Throws at bind time so the tabs are never built from a missing adapter.
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        // Without removing the old listener, the previous pager would keep moving the indicator.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = vp;
        // The listener drives the indicator while scrolling and the text colours on selection.
        viewPager.addOnPageChangeListener(pageListener);
        buildTabs();
    }

    /**
     * Gives the pager an adapter over the given fragments, titled by index from titles, then
     * binds the strip to it.
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, List<Fragment> fragments) {
        vp.setAdapter(new TitledFragmentAdapter(fa, titles, fragments));
        setViewPager(vp);
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null page title becomes an empty tab instead of showing "null".
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int position = i;
            tab.setOnClickListener(v -> {
                // Clicking the tab that is already current does nothing, so no page change is
                // triggered.
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 shares the space equally once fillViewport has stretched
            // the container.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // The indicator starts at the pager's current item, which may not be 0 when the tabs are
        // rebuilt.
        currentPosition = viewPager.getCurrentItem();
        currentOffset = 0;
        updateTabSelection(currentPosition);
        invalidate();
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    /**
     * Scrolls the strip so that the tab under the indicator stays near the middle.
     */
    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        // The offset is scaled by the current tab's width, so the position is only approximate
        // when widths differ. For example left 300, width 200 and offset 0.5 give 400.
        int left = tab.getLeft() + (int) (currentOffset * tab.getWidth());
        // Centres the tab: with a strip width of 600 the scroll is 400 - (600 - 200) / 2 = 200.
        // HorizontalScrollView.scrollTo clamps this to the scrollable range.
        scrollTo(left - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        // The width is 0 before the first layout, and then the position is unknown.
        if (tab == null || tab.getWidth() == 0) {
            return;
        }
        // Inset by the tab padding so the underline spans the text area, not the whole tab.
        float left = tab.getLeft() + tabPadding;
        float right = tab.getRight() - tabPadding;
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0) {
            // Moves both edges toward the next tab. For example tab 0..200, next 200..400, padding
            // 36 and offset 0.25 give left 86 and right 214.
            left += currentOffset * (next.getLeft() - tab.getLeft());
            right += currentOffset * (next.getRight() - tab.getRight());
        }
        // Tab positions are relative to the container, so its own left is added. The canvas
        // already follows the scroll, so the line moves with the content.
        float offsetX = tabsContainer.getLeft();
        // Draws the line flush with the bottom padding edge.
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(offsetX + left, bottom - indicatorHeight, offsetX + right, bottom, indicatorPaint);
    }

    /**
     * Pager adapter over a fixed fragment list, with titles taken by index.
     */
    private static class TitledFragmentAdapter extends FragmentPagerAdapter {
        private final String[] titles;
        private final List<Fragment> fragments;

        TitledFragmentAdapter(FragmentActivity fa, String[] titles, List<Fragment> fragments) {
            super(fa.getSupportFragmentManager());
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles shorter than the fragment list leave the extra tabs with empty text instead
            // of failing.
            return position < titles.length ? titles[position] : "";
        }
    }
}
