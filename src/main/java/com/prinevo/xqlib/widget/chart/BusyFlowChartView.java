package com.prinevo.xqlib.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

/**
 * A line chart of counts (orders per day, month or year): a y axis with grid lines and value
 * labels, the points' labels along the x axis, and the points joined by a line with a dot on each.
 * The y axis runs from the data's min up to a round value at or above its max, in whole steps.
 */
public class BusyFlowChartView extends View {

    /** Number of steps between the grid lines on the y axis. */
    private static final int GRID_STEPS = 4;
    private static final float DEFAULT_HEIGHT_DP = 200;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * At most two decimals, with trailing zeros dropped: 2.50 shows as "2.5" and 3.0 as "3".
     */
    private final DecimalFormat valueFormat = new DecimalFormat("0.##");
    private final float density;

    private float min = 0;
    private float max = 0;
    private List<MyPoint> points = Collections.emptyList();

    public BusyFlowChartView(Context context) {
        this(context, null);
    }

    public BusyFlowChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusyFlowChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.parseColor("#EEEEEE"));
        gridPaint.setStrokeWidth(1);
        axisPaint.setColor(Color.parseColor("#BDBDBD"));
        axisPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#757575"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
    }

    /**
     * Shows the given range and points, and redraws.
     */
    public void setData(chartdata data) {
        // Only a redraw is needed: the measured size does not depend on the data.
        this.min = data.min;
        this.max = data.max;
        this.points = data.points;
        invalidate();
    }

    /** Colour of the line and the dots. */
    protected int lineColor() {
        return Color.parseColor("#1E88E5");
    }

    /** Smallest step between y labels: 1, as counts are whole numbers. */
    protected float minStep() {
        return 1;
    }

    /**
     * Step between the y grid lines: the range split in {@link #GRID_STEPS}, at least
     * {@link #minStep()}, rounded up to 1, 2 or 5 times a power of ten.
     */
    private float gridStep() {
        // Points above max still raise the axis so that every point fits.
        float top = max;
        for (MyPoint point : points) {
            top = Math.max(top, point.y);
        }
        // For example, min 0 and top 37 give raw 9.25, rounded to a step of 10, so the axis runs 0
        // to 40. When top equals min, raw is minStep.
        float raw = Math.max((top - min) / GRID_STEPS, minStep());
        // raw is at least minStep, so it is positive and log10 is defined.
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float residual = raw / magnitude;
        float nice = residual <= 1 ? 1 : residual <= 2 ? 2 : residual <= 5 ? 5 : 10;
        return nice * magnitude;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // 200dp high unless the parent fixes the height; the width takes what the parent allows.
        int height = resolveSize(Math.round(DEFAULT_HEIGHT_DP * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = gridStep();
        float textHeight = textPaint.descent() - textPaint.ascent();
        float gap = 4 * density;

        // The plot area leaves room for the widest y label on the left and the x labels below.
        float labelWidth = 0;
        for (int i = 0; i <= GRID_STEPS; i++) {
            labelWidth = Math.max(labelWidth, textPaint.measureText(valueFormat.format(min + step * i)));
        }
        float left = getPaddingLeft() + labelWidth + gap;
        // Half a text height at the top keeps the highest label from being clipped.
        float top = getPaddingTop() + textHeight / 2;
        float right = getWidth() - getPaddingRight() - gap;
        float bottom = getHeight() - getPaddingBottom() - textHeight - gap;
        if (right <= left || bottom <= top) {
            return;
        }

        // Grid lines with their values, bottom to top.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= GRID_STEPS; i++) {
            float y = bottom - (bottom - top) * i / GRID_STEPS;
            // Step 0 is the x axis, drawn below in the axis colour.
            if (i > 0) {
                canvas.drawLine(left, y, right, y, gridPaint);
            }
            canvas.drawText(valueFormat.format(min + step * i), left - gap,
                    y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        canvas.drawLine(left, top, left, bottom, axisPaint);
        canvas.drawLine(left, bottom, right, bottom, axisPaint);

        int n = points.size();
        if (n == 0) {
            return;
        }
        // Each point sits in the middle of an equal slot; labels that would overlap are thinned
        // out to every k-th one.
        float slot = (right - left) / n;
        float widestX = 0;
        for (MyPoint point : points) {
            if (point.x != null) {
                widestX = Math.max(widestX, textPaint.measureText(point.x));
            }
        }
        // For example, 20px slots and a 50px label plus an 8px gap give every third label.
        int every = Math.max(1, (int) Math.ceil((widestX + gap) / slot));
        // The axis spans exactly four steps, from min up to a value at or above the highest point.
        float range = step * GRID_STEPS;
        linePaint.setColor(lineColor());
        dotPaint.setColor(lineColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        path.reset();
        for (int i = 0; i < n; i++) {
            MyPoint point = points.get(i);
            float x = left + slot * (i + 0.5f);
            float y = bottom - (bottom - top) * (point.y - min) / range;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            if (point.x != null && i % every == 0) {
                // Subtracting the (negative) ascent puts the label's top a gap below the axis.
                canvas.drawText(point.x, x, bottom + gap - textPaint.ascent(), textPaint);
            }
        }
        canvas.drawPath(path, linePaint);
        // Drawn after the line so the dots sit on top of it.
        for (int i = 0; i < n; i++) {
            float x = left + slot * (i + 0.5f);
            float y = bottom - (bottom - top) * (points.get(i).y - min) / range;
            canvas.drawCircle(x, y, 3 * density, dotPaint);
        }
    }
}
