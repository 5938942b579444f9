/*
 * Full-width bottom sheet with three text options: the first two report a type code to the
 * listener, and every tap, cancel included, closes the sheet.
 */
package com.ym.ggcrm.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;

public class RankSelectDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView empty, invalid, cancel;
    private ICustomerClickListener listener;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.rank_select_dialog;
    }

    @Override
    protected void initView(View view) {
        empty = (TextView) view.findViewById(R.id.tv_customer_empty);
        invalid = (TextView) view.findViewById(R.id.tv_customer_invalid);
        cancel = (TextView) view.findViewById(R.id.tv_customer_cancel);

        empty.setOnClickListener(this);
        invalid.setOnClickListener(this);
        cancel.setOnClickListener(this);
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
        // The empty option maps to 0 and the invalid option to 1. Cancel has no case and goes
        // straight to the dismiss below. Without a listener, taps only close the dialog.
        switch (v.getId()) {
            case R.id.tv_customer_empty:
                if (listener != null) {
                    listener.customer(0);
                }
                break;
            case R.id.tv_customer_invalid:
                if (listener != null) {
                    listener.customer(1);
                }
                break;
        }
        dismiss();
    }

    public void setListener(ICustomerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen option as 0 or 1, as set in onClick.
     */
    public interface ICustomerClickListener {
        void customer(int type);
    }
}
