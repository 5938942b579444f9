/*
 * Bottom dialog shown after a call that collects a name and a grade from 0 to 3 stars and reports
 * them at most once to ICustomerClickListener. The radio group updates grade as the user picks
 * stars. Cancel, confirm, the onCancel hook and onDestroy all send the same name and grade, and
 * the isClick flag makes whichever comes first the only one that reports. Nothing is reported when
 * no listener is set.
 */
package com.ym.ggcrm.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;

public class CallEndStarDialog extends BaseDialogFragment {

    private TextView sure;
    private TextView cancel;
    private EditText name;
    private RadioGroup rgStar;
    private RadioButton zero;
    private ICustomerClickListener listener;
    /**
     * Matches the zero-star button checked in initView, so a user who never touches the stars
     * reports 0.
     */
    private int grade = 0;
    /**
     * Set by whichever path reports first; every later path checks it and skips.
     */
    private boolean isClick = false;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.call_end_star_dialog;
    }

    @Override
    protected void initView(View view) {
        sure = view.findViewById(R.id.tv_callend_sure);
        cancel = view.findViewById(R.id.tv_callend_cancel);
        rgStar = view.findViewById(R.id.rg_customer_star);
        zero = view.findViewById(R.id.rb_zero_star);
        name = view.findViewById(R.id.et_call_end_name);
        // Checked before the change listener is attached, so this initial check does not reach
        // onCheckedChanged; grade is already 0.
        zero.setChecked(true);
        rgStar.setOnCheckedChangeListener(new MyCustomerCheckedChangeListener());
    }

    private class MyCustomerCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_zero_star:
                    grade = 0;
                    break;
                case R.id.rb_one_star:
                    grade = 1;
                    break;
                case R.id.rb_two_star:
                    grade = 2;
                    break;
                case R.id.rb_three_star:
                    grade = 3;
                    break;

            }
        }
    }

    @Override
    protected void setSubView() {

    }

    @Override
    protected void initEvent() {
        // Cancel sends the same data as confirm, so the caller cannot tell the two apart from the
        // callback.
        cancel.setOnClickListener(v -> {
            if(listener!=null){
                isClick = true;
                listener.customer(name.getText().toString(),grade);
                dismiss();
            }
        });

        sure.setOnClickListener(v -> {
            if (listener != null) {
                isClick = true;
                listener.customer(name.getText().toString(),grade);
                dismiss();
            }
        });
    }

    @Override
    protected void onCancel() {
        if (listener != null && !isClick) {
            isClick = true;
            listener.customer(name.getText().toString(),grade);
            dismiss();
        }
    }

    public void setListener(ICustomerClickListener listener) {
        this.listener = listener;
    }

    @Override

    public void onDestroy() {
        // Last chance to report if neither button nor cancel did, so the listener still gets the
        // name and grade. The screen may already have saved its state here.
        if (listener != null && !isClick) {
            listener.customer(name.getText().toString(),grade);
            dismissAllowingStateLoss();
        }
        super.onDestroy();
    }

    public interface ICustomerClickListener {
        void customer(String name,int grade);
    }
}
