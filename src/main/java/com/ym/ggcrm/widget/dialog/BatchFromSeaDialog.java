/*
 * Centered dialog where the user picks a count with a NumberButton capped by a maximum passed in
 * as the "MAX" argument, then reports the chosen number. setSubView reads the cap, shows it in the
 * hint label and sets both limits of the button, whose warning callbacks show a toast when the
 * user goes past them. The confirm button passes the current number to ICustomerClickListener and
 * closes the dialog, but only when a listener has been set.
 */
package com.ym.ggcrm.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevo.xqlib.widget.NumberButton;
import com.ym.ggcrm.R;
import com.ym.ggcrm.utils.AppUtils;

public class BatchFromSeaDialog extends BaseDialogFragment implements View.OnClickListener {

    private NumberButton button;
    private TextView sure;
    private TextView tvNumber;
    /**
     * Stays 0 until setSubView reads it; a missing "MAX" argument also gives 0, since
     * Bundle.getInt defaults to 0.
     */
    private int max = 0;

    private ICustomerClickListener listener;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout(AppUtils.toPx(getContext(), 310), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.batch_from_sea_dialog;
    }

    @Override
    protected void initView(View view) {
        button = view.findViewById(R.id.number);
        sure = view.findViewById(R.id.tv_number_sure);
        tvNumber = view.findViewById(R.id.tv_number);
        sure.setOnClickListener(v -> {
            if(listener!=null){
                listener.customer(button.getNumber());
                dismiss();
            }
        });
    }

    @Override
    protected void setSubView() {
        max = getArguments().getInt("MAX");
        tvNumber.setText("(10的倍数,最大为"+max+")");
        // Inventory and buy max receive the same value, so both limits sit at the same bound and
        // each warning toast reports that bound.
        button.setInventory(max).setBuyMax(max)
                .setOnWarnListener(new NumberButton.OnWarnListener() {
                    @Override
                    public void onWarningForInventory(int inventory) {
                        Toast.makeText(getContext(), "当前最大领取数额:" + inventory, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onWarningForBuyMax(int buyMax) {
                        Toast.makeText(getContext(), "超过最大领取数:" + buyMax, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCancel() {

    }

    @Override
    public void onClick(View v) {
      dismiss();
    }

    public void setListener(ICustomerClickListener listener) {
        this.listener = listener;
    }

    public interface ICustomerClickListener {
        void customer(int number);
    }
}
