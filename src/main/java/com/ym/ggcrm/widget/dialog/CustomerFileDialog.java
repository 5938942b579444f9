/*
 * Bottom sheet menu with three customer actions and a cancel row. Each action sends its code to
 * the listener: 0, 1 or 2 in layout order. Every tap closes the dialog.
 */
package com.ym.ggcrm.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ym.ggcrm.R;

public class CustomerFileDialog extends BaseDialogFragment implements View.OnClickListener {

    private ICustomerClickListener listener;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.customer_file_dialog;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.tv_customer_empty).setOnClickListener(this);
        view.findViewById(R.id.tv_customer_invalid).setOnClickListener(this);
        view.findViewById(R.id.tv_customer_remove).setOnClickListener(this);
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
        int i = v.getId();
        // Codes are fixed by row: empty is 0, invalid is 1, remove is 2.
        if (i == R.id.tv_customer_empty) {
            if (listener != null) {
                listener.customer(0);
            }

        } else if (i == R.id.tv_customer_invalid) {
            if (listener != null) {
                listener.customer(1);
            }

        } else if (i == R.id.tv_customer_remove) {
            if (listener != null) {
                listener.customer(2);
            }
        }
        // Also reached for cancel, which sends no code.
        dismiss();
    }

    /**
     * With no listener set, the options still close the dialog but report nothing.
     */
    public void setListener(ICustomerClickListener listener) {
        this.listener = listener;
    }

    public interface ICustomerClickListener {
        void customer(int type);
    }
}
