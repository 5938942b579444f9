/*
 * Bottom sheet for picking a star level from one to three. The chosen level goes to the listener
 * as 1, 2 or 3, and any tap, cancel included, closes the dialog.
 */
package com.ym.ggcrm.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ym.ggcrm.R;

public class CustomerStarDialog extends BaseDialogFragment implements View.OnClickListener {

    private ICustomerClickListener listener;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.customer_star_dialog;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.tv_customer_star_one).setOnClickListener(this);
        view.findViewById(R.id.tv_customer_star_two).setOnClickListener(this);
        view.findViewById(R.id.tv_customer_star_three).setOnClickListener(this);
        view.findViewById(R.id.tv_customer_cancel).setOnClickListener(this);
    }

    @Override
    protected void setSubView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCancel() {

    }

    @Override
    public void onClick(View v) {
        // Cancel falls through to default and reports nothing.
        switch (v.getId()) {
            case R.id.tv_customer_star_one:
                if (listener != null) {
                    listener.customer(1);
                }
                break;
            case R.id.tv_customer_star_two:
                if (listener != null) {
                    listener.customer(2);
                }
                break;
            case R.id.tv_customer_star_three:
                if (listener != null) {
                    listener.customer(3);
                }
                break;

            default:
                break;
        }
        // Runs for every click, so the dialog never stays open after a choice.
        dismiss();
    }

    /**
     * Optional; with no listener set, taps only close the dialog.
     */
    public void setListener(ICustomerClickListener listener) {
        this.listener = listener;
    }

    public interface ICustomerClickListener {
        void customer(int type);
    }
}
