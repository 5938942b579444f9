/*
 * Full-width bottom sheet holding a remark field with save and cancel: save sends the field's text
 * to the listener, and both buttons close the sheet.
 */
package com.ym.ggcrm.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ym.ggcrm.R;

public class RemarksDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView cancel, save;
    private EditText remarks;
    private ICustomerClickListener listener;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.remarks_dialog;
    }

    @Override
    protected void initView(View view) {
        cancel = (TextView) view.findViewById(R.id.tv_remarks_cancel);
        save = (TextView) view.findViewById(R.id.tv_remarks_save);
        remarks = (EditText) view.findViewById(R.id.et_remarks);

        save.setOnClickListener(this);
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
        // Only save has a case; cancel goes straight to the shared dismiss. The text is sent
        // untrimmed and may be empty.
        switch (v.getId()) {
            case R.id.tv_remarks_save:
                if (listener != null) {
                    listener.customer(remarks.getText().toString());
                }
                break;
        }
        dismiss();
    }

    public void setListener(ICustomerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the remark text exactly as typed.
     */
    public interface ICustomerClickListener {
        void customer(String remarks);
    }
}
