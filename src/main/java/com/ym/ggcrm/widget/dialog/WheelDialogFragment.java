package com.ym.ggcrm.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.prinevo.xqlib.widget.bir.WheelView;
import com.ym.ggcrm.R;

import java.util.Arrays;

/**
 * Bottom dialog with one wheel of the String[] given under {@link #DIALOG_WHEEL} in its
 * arguments, under a bar of cancel (left) and confirm (right). The listener is told the current
 * value on each button and on each turn of the wheel; it closes the dialog itself.
 */
public class WheelDialogFragment extends BaseDialogFragment {

    /** Argument key of the String[] of choices. */
    public static final String DIALOG_WHEEL = "dialog_wheel";

    /**
     * Told the current choice on a press of cancel or confirm (with its position), and when the
     * wheel comes to rest on another choice.
     */
    public interface OnWheelDialogListener {
        void onClickLeft(DialogFragment dialog, String value);

        void onClickRight(DialogFragment dialog, String value, int wheelPosition);

        void onValueChanged(DialogFragment dialog, String value);
    }

    /**
     * Starts empty, so missing arguments give an empty wheel instead of a null array.
     */
    private String[] values = new String[0];
    private WheelView wheelView;
    private TextView leftButton;
    private TextView rightButton;
    private OnWheelDialogListener onWheelDialogListener;

    public void setWheelDialogListener(OnWheelDialogListener listener) {
        this.onWheelDialogListener = listener;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_wheel;
    }

    @Override
    protected void initView(View view) {
        leftButton = view.findViewById(R.id.tv_wheel_left);
        rightButton = view.findViewById(R.id.tv_wheel_right);
        wheelView = view.findViewById(R.id.wv_wheel);
    }

    @Override
    protected void setSubView() {
        Bundle args = getArguments();
        // With no arguments or no array under the key, the empty default is kept.
        String[] given = args == null ? null : args.getStringArray(DIALOG_WHEEL);
        if (given != null) {
            values = given;
        }
        wheelView.setItems(Arrays.asList(values));
        // Every opening starts on the first choice.
        wheelView.setSelectedIndex(0);
    }

    @Override
    protected void initEvent() {
        // With a listener set, cancel does not close the dialog; the listener has to dismiss it.
        leftButton.setOnClickListener(v -> {
            if (onWheelDialogListener != null) {
                onWheelDialogListener.onClickLeft(this, currentValue());
            } else {
                dismiss();
            }
        });
        rightButton.setOnClickListener(v -> {
            // With no choices the listener is never told of confirm and the dialog just closes, so
            // onClickRight always gets a real position.
            if (onWheelDialogListener != null && values.length > 0) {
                onWheelDialogListener.onClickRight(this, currentValue(), wheelView.getSelectedIndex());
            } else {
                dismiss();
            }
        });
        // The index passed in is ignored; currentValue reads the wheel's selected index instead.
        wheelView.setOnItemSelectListener(index -> {
            if (onWheelDialogListener != null) {
                onWheelDialogListener.onValueChanged(this, currentValue());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        // An outside tap cancels the dialog, and onCancel does nothing here.
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Removing the decor padding lets the MATCH_PARENT width reach both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Uses the keyboard's slide animation for a panel anchored at the bottom.
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
    }

    // the choice at the wheel's position, or "" when there are none
    private String currentValue() {
        return values.length == 0 ? "" : values[wheelView.getSelectedIndex()];
    }

    /**
     * Cancelling needs no extra work here.
     */
    @Override
    protected void onCancel() {
    }
}
