/*
 * Centred confirm dialog for logging out. The cancel and confirm buttons report 0 or 1 to the
 * listener, which decides what happens next.
 */
package com.ym.ggcrm.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.utils.AppUtils;

/*
 * 登出弹窗
 * */
public class LoginOutDialog extends BaseDialogFragment {

    private TextView cancel;
    private TextView sure;
    private ICustomerClickListener listener;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // The width is a fixed 300 converted by AppUtils.toPx, and the height follows the content.
        getDialog().getWindow().setLayout(AppUtils.toPx(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.log_out_dialog;
    }

    @Override
    protected void initView(View view) {
        sure = view.findViewById(R.id.tv_callend_sure);
        cancel = view.findViewById(R.id.tv_callend_cancel);
    }

    @Override
    protected void setSubView() {

    }

    @Override
    protected void initEvent() {
        // Both buttons call the listener and dismiss only when a listener is set. With none set, a
        // tap leaves the dialog open.
        cancel.setOnClickListener((v) -> {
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

    public interface ICustomerClickListener {
        /**
         * isEmpty receives 1 for confirm and 0 for cancel.
         */
        void customer(int isEmpty);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
