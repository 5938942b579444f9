/*
 * Bottom sheet that reuses the customer file layout as a two-choice menu. The first option is
 * hidden and the next two are relabelled. A tap on either reports 1 or 2 to the listener, then the
 * dialog closes.
 */
package com.ym.ggcrm.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ym.ggcrm.R;

public class CustomerBlackDialog extends BaseDialogFragment implements View.OnClickListener {

    private ICustomerClickListener listener;
    private TextView empty, invalid, remove, cancel;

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
        empty = view.findViewById(R.id.tv_customer_empty);
        invalid = view.findViewById(R.id.tv_customer_invalid);
        remove = view.findViewById(R.id.tv_customer_remove);
        cancel = view.findViewById(R.id.tv_customer_cancel);
        // Hidden and given no click listener, so code 0 is never sent from this dialog.
        empty.setVisibility(View.GONE);
        invalid.setText("超级黑名单");
        remove.setText("黑名单");
        invalid.setOnClickListener(this);
        remove.setOnClickListener(this);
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
        int i = v.getId();
        // The relabelled second row sends 1 and the third row sends 2.
        if (i == R.id.tv_customer_invalid) {
            if (listener != null) {
                listener.customer(1);
            }

        } else if (i == R.id.tv_customer_remove) {
            if (listener != null) {
                listener.customer(2);
            }
        }
        // Every click, cancel included, ends here; cancel simply sends nothing.
        dismiss();
    }

    /**
     * Optional; with no listener set, the choices only close the dialog.
     */
    public void setListener(ICustomerClickListener listener) {
        this.listener = listener;
    }

    public interface ICustomerClickListener {
        void customer(int type);
    }
}
