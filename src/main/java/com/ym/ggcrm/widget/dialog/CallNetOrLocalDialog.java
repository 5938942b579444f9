/*
 * Bottom dialog with two choices that reports which one was tapped as a type code to
 * ICustomerClickListener: the empty option sends 0 and the invalid option sends 1.
 */
package com.ym.ggcrm.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;

public class CallNetOrLocalDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView empty;
    private TextView invalid;
    private ICustomerClickListener listener;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.call_net_local_dialog;
    }

    @Override
    protected void initView(View view) {
        empty = view.findViewById(R.id.tv_customer_empty);
        invalid = view.findViewById(R.id.tv_customer_invalid);
        empty.setOnClickListener(this);
        invalid.setOnClickListener(this);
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
        switch (v.getId()){
            case R.id.tv_customer_empty:
                if(listener != null){
                    listener.customer(0);
                }
                break;
            case R.id.tv_customer_invalid:
                if(listener != null){
                    listener.customer(1);
                }
                break;
        }
        // Runs after the switch for any click, so the dialog closes even when no listener is set
        // and nothing was reported.
        dismiss();
    }

    public void setListener(ICustomerClickListener listener){
        this.listener = listener;
    }

    public interface ICustomerClickListener{
         /**
          * Callers receive 0 or 1, matching the two cases in onClick.
          */
         void customer(int type);
    }
}
