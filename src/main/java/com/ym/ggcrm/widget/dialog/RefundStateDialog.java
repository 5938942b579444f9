/*
 * Centered confirmation dialog with confirm and cancel: confirm notifies the listener, and either
 * tap closes it.
 */
package com.ym.ggcrm.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.utils.AppUtils;

public class RefundStateDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView cancel, save;
    private ICustomerClickListener listener;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout(AppUtils.toPx(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.refund_state_dialog;
    }

    @Override
    protected void initView(View view) {
        cancel = (TextView) view.findViewById(R.id.tv_rf_cancel);
        save = (TextView) view.findViewById(R.id.tv_rf_sure);

    }

    @Override
    protected void setSubView() {
        // Listeners are attached here rather than in initView, so save and cancel must already
        // have been found by initView.
        save.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCancel() {

    }

    @Override
    public void onClick(View v) {
        // Only confirm has a case; cancel goes straight to the shared dismiss. With no listener,
        // confirm still closes the dialog.
        switch (v.getId()) {
            case R.id.tv_rf_sure:
                if (listener != null) {
                    listener.customer();
                }
                break;
        }
        dismiss();
    }

    public void setListener(ICustomerClickListener listener) {
        this.listener = listener;
    }

    public interface ICustomerClickListener {
        void customer();
    }
}
