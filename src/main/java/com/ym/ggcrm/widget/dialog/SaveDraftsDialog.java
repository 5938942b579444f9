/*
 * Centered two-button prompt that reports the user's choice as an int, 0 for cancel and 1 for
 * sure.
 */
package com.ym.ggcrm.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.utils.AppUtils;

public class SaveDraftsDialog extends BaseDialogFragment {
    private ICustomerClickListener listener;
    private TextView sure, cancel;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout(AppUtils.toPx(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.save_drafts_dialog;
    }

    @Override
    protected void initView(View view) {
        sure = (TextView) view.findViewById(R.id.tv_callend_sure);
        cancel = (TextView) view.findViewById(R.id.tv_callend_cancel);
    }

    @Override
    protected void setSubView() {

    }

    @Override
    protected void initEvent() {
        // Both buttons close the dialog only when a listener is set; without one, a tap does
        // nothing and the dialog stays open.
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.customer(0);
                dismiss();
            }
        });
        sure.setOnClickListener(v -> {
            if (listener != null) {
                listener.customer(1);
                dismiss();
            }
        });
    }

    @Override
    protected void onCancel() {

    }

    public void setListener(ICustomerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * type is 0 from cancel and 1 from sure.
     */
    public interface ICustomerClickListener {
        void customer(int type);
    }
}
