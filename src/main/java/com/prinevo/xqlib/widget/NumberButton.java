package com.prinevo.xqlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number input between a "-" and a "+" button, starting at 1. The number never goes below 1 nor
 * above the smaller of the inventory and the buy maximum: "+" at that limit, or typing more,
 * keeps it at the limit and tells the warn listener which of the two was reached.
 */
public class NumberButton extends LinearLayout {

    private static final int MIN = 1;

    private final EditText count;
    /**
     * Both limits are unbounded until set, so by default only the minimum of 1 applies.
     */
    private int inventory = Integer.MAX_VALUE;
    private int buyMax = Integer.MAX_VALUE;
    private OnWarnListener warnListener;

    public NumberButton(Context context) {
        this(context, null);
    }

    public NumberButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        int height = Math.round(32 * density);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(Math.max(1, Math.round(density)), Color.parseColor("#E5E5E5"));
        border.setCornerRadius(4 * density);
        setBackground(border);

        TextView minus = button("-");
        count = new EditText(context);
        count.setBackground(null);
        count.setGravity(Gravity.CENTER);
        count.setInputType(InputType.TYPE_CLASS_NUMBER);
        count.setTextSize(14);
        count.setPadding(0, 0, 0, 0);
        count.setText(String.valueOf(MIN));
        TextView plus = button("+");
        addView(minus, new LayoutParams(height, height));
        addView(count, new LayoutParams(Math.round(56 * density), height));
        addView(plus, new LayoutParams(height, height));

        minus.setOnClickListener(v -> {
            int number = getNumber();
            // At 1 the minus button does nothing and warns no one.
            if (number > MIN) {
                setNumber(number - 1);
            }
        });
        plus.setOnClickListener(v -> {
            int number = getNumber();
            // At or above the limit, plus warns instead of counting up. For example, inventory 5,
            // buy max 3 and number 3 warn for buy max 3.
            if (number < limit()) {
                setNumber(number + 1);
            } else {
                warn();
            }
        });
        count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A limit below 1, e.g. inventory 0, is raised to 1 so the field can still hold
                // the minimum.
                int cap = Math.max(MIN, limit());
                // Only text above the cap is corrected. Empty, zero or non-numeric text stays as
                // typed, and getNumber reads it as 1.
                if (parse(s.toString()) > cap) {
                    // setNumber re-enters this watcher once. The new text equals cap, so the
                    // second pass changes nothing.
                    setNumber(cap);
                    warn();
                }
            }
        });
    }

    private TextView button(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(18);
        button.setTextColor(Color.parseColor("#333333"));
        return button;
    }

    private int limit() {
        return Math.min(inventory, buyMax);
    }

    /**
     * Tells the listener about the limit that stops the number, the inventory when both are
     * equal.
     */
    private void warn() {
        if (warnListener == null) {
            return;
        }
        // Inventory is reported on a tie, e.g. when both are 5.
        if (inventory <= buyMax) {
            warnListener.onWarningForInventory(inventory);
        } else {
            warnListener.onWarningForBuyMax(buyMax);
        }
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void setNumber(int number) {
        count.setText(String.valueOf(number));
        // This puts the cursor after the new digits so typing continues at the end.
        count.setSelection(count.length());
    }

    /**
     * The number shown; 1 while the field is empty.
     */
    public int getNumber() {
        return Math.max(MIN, parse(count.getText().toString()));
    }

    /**
     * How many there are to take.
     */
    public NumberButton setInventory(int inventory) {
        // Nothing is rechecked here. A number already above a lowered limit stays until the next
        // tap or edit.
        this.inventory = inventory;
        return this;
    }

    /**
     * How many one pick may take.
     */
    public NumberButton setBuyMax(int buyMax) {
        this.buyMax = buyMax;
        return this;
    }

    public NumberButton setOnWarnListener(OnWarnListener warnListener) {
        this.warnListener = warnListener;
        return this;
    }

    /**
     * Told when the number would pass one of the limits.
     */
    public interface OnWarnListener {
        void onWarningForInventory(int inventory);

        void onWarningForBuyMax(int buyMax);
    }
}
