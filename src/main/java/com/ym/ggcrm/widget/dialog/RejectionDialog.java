/*
 * Centered single-input dialog used for several prompts, where an integer under "TYPE" in the
 * arguments picks the title and hint. Confirm passes the trimmed text to the listener and closes
 * the dialog; cancel only closes it.
 */
package com.ym.ggcrm.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.utils.AppUtils;

public class RejectionDialog extends BaseDialogFragment {
    private TextView cancel, sure, title;
    private EditText reason;
    private IReasonClickListener listener;
    /**
     * Argument keys read only when TYPE is 5, so callers can supply their own title and hint.
     */
    public static final String TITLE = "title";
    public static final String HINT = "hint";

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout(AppUtils.toPx(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.rejection_dialog;
    }

    @Override
    protected void initView(View view) {
        reason = (EditText) view.findViewById(R.id.et_rejection_reason);
        cancel = (TextView) view.findViewById(R.id.tv_rej_cancel);
        sure = (TextView) view.findViewById(R.id.tv_rej_sure);
        title = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    protected void setSubView() {
        // The caller must set arguments. A missing TYPE reads as 0 and, like any value outside 1
        // to 5, leaves the layout's own title and hint in place.
        Bundle bundle = getArguments();
        int type = bundle.getInt("TYPE");
        if (type == 1) {
            reason.setHint("请填写快递单号");
            title.setText("快递单号");
        } else if (type == 2) {
            title.setText("驳回订单");
            reason.setHint("请填写驳回理由(字数限制为100字)");
        } else if (type == 3) {
            title.setText("绑定手机号");
            reason.setHint("请输入网络拨号所需要的手机号码");
        } else if (type == 4) {
            title.setText("修改用户名");
            reason.setHint("请填写您想使用的用户名");
        } else if (type == 5) {
            title.setText(bundle.getString(TITLE));
            reason.setHint(bundle.getString(HINT));
        }
    }

    @Override
    protected void initEvent() {
        cancel.setOnClickListener(v -> dismiss());
        // With no listener set, confirm does nothing and the dialog stays open. The text is
        // trimmed, so input made only of spaces arrives as an empty string.
        sure.setOnClickListener(v -> {
            if (listener != null) {
                listener.reasonListener(reason.getText().toString().trim());
                dismiss();
            }
        });
    }

    @Override
    protected void onCancel() {

    }

    public void setListener(IReasonClickListener listener) {
        this.listener = listener;
    }

    public interface IReasonClickListener {
        void reasonListener(String reason);
    }
}
