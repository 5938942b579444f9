/*
 * Shows the finance tiles (refund, confirm, delivery, complete, product) and hides those the
 * current user may not use. initListener wires the tiles and asks StatisticsPresenter for the
 * user's data. onUserSuccess then sets each tile's visibility and label from the returned flags.
 * Taps require a stored token and open either FinRefundActivity or OrderFinanceActivity with a
 * TYPE extra. The statistics and update callbacks are left empty.
 */
package com.ym.ggcrm.ui.fragment.work;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ym.ggcrm.R;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.StatisticsModel;
import com.ym.ggcrm.model.UserInfoModel;
import com.ym.ggcrm.ui.activity.drawback.FinRefundActivity;
import com.ym.ggcrm.ui.activity.work.OrderFinanceActivity;
import com.ym.ggcrm.ui.presenter.StatisticsPresenter;
import com.ym.ggcrm.ui.view.IStatiscsView;
import com.ym.ggcrm.utils.SpUtils;

public class OrderFragment extends XFragment<StatisticsPresenter> implements IStatiscsView, View.OnClickListener {

    private ConstraintLayout refund;
    private ConstraintLayout confirm;
    private ConstraintLayout delivery;
    private ConstraintLayout complete;
    private ConstraintLayout product;
    private TextView confirmName;
    private TextView deliveryName;
    private TextView completeName;
    private TextView ProductName;
    @Override
    protected void attachView(View view) {
        refund = (ConstraintLayout) view.findViewById(R.id.cl_cw_refund);
        confirm = (ConstraintLayout) view.findViewById(R.id.cl_cw_confirm);
        delivery = (ConstraintLayout) view.findViewById(R.id.cl_cw_delivery);
        complete = (ConstraintLayout) view.findViewById(R.id.cl_cw_complete);
        confirmName = (TextView) view.findViewById(R.id.tv_xs_confirm_name);
        deliveryName = (TextView) view.findViewById(R.id.tv_xs_delivery_name);
        completeName = (TextView) view.findViewById(R.id.tv_xs_complete_name);
        product = (ConstraintLayout) view.findViewById(R.id.cl_cw_product);
        ProductName = (TextView) view.findViewById(R.id.tv_xs_product_name);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_cw;
    }

    @Override
    protected StatisticsPresenter createPresenter() {
        return new StatisticsPresenter(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        refund.setOnClickListener(this);
        confirm.setOnClickListener(this);
        delivery.setOnClickListener(this);
        complete.setOnClickListener(this);
        product.setOnClickListener(this);
        // The user data request is made right after the listeners are set, so the tiles stay as
        // laid out until onUserSuccess arrives.
        mPresenter.getUserData(SpUtils.getString(getActivity(), "user_token", ""));

    }


    @Override
    public void onClick(View v) {
        if (SpUtils.getString(getContext(), "user_token", "").equals("")) {
            Toast.makeText(mActivity, "您尚未登录,请登录后查看相关内容", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.cl_cw_refund:
                toClass(getContext(), FinRefundActivity.class);
                break;
            // TYPE values do not follow tile order: confirm is 1, complete 2, delivery 3 and
            // product 4, each passed as the int extra "TYPE".
            case R.id.cl_cw_confirm:
                toDes(1);
                break;
            case R.id.cl_cw_delivery:
                toDes(3);
                break;
            case R.id.cl_cw_complete:
                toDes(2);
                break;
            case R.id.cl_cw_product:
                toDes(4);
                break;

        }
    }

    /**
     * Starts OrderFinanceActivity through the host activity with the chosen TYPE as an int extra.
     */
    private void toDes(int TYPE) {
        Intent intent = new Intent(getContext(), OrderFinanceActivity.class);
        intent.putExtra("TYPE", TYPE);
        getActivity().startActivity(intent);
    }

    /**
     * Left empty; this screen uses only the user data callback.
     */
    @Override
    public void onStatisticsSuccess(StatisticsModel.DataBean data) {

    }

    @Override
    public void onStatisticsFailed(String message) {

    }

    @Override
    public void onUserSuccess(int code, UserInfoModel.DataBean data) {
        // Each flag equal to 1 shows its tile and sets its label, and any other value hides it.
        // The refund tile follows the confirm flag, since it has no flag of its own.
        if (data.getIsconfirmMoney() == 1) {
            confirm.setVisibility(View.VISIBLE);
            refund.setVisibility(View.VISIBLE);
            confirmName.setText(data.getConfirmMoneyName());
        } else {
            refund.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
        }
        if (data.getIscomplete() == 1) {
            complete.setVisibility(View.VISIBLE);
            completeName.setText(data.getCompleteName());
        } else {
            complete.setVisibility(View.GONE);
            // Hiding product here is undone by the isproduct check below, which runs later. With
            // iscomplete 0 and isproduct 1, the product tile ends visible, so product visibility
            // depends only on isproduct.
            product.setVisibility(View.GONE);
        }
        if (data.getIsdelivery() == 1) {
            delivery.setVisibility(View.VISIBLE);
            deliveryName.setText(data.getDeliveryName());
        } else {
            delivery.setVisibility(View.GONE);
        }
        if (data.getIsproduct() == 1) {
            product.setVisibility(View.VISIBLE);
            ProductName.setText(data.getProductName());
        } else {
            product.setVisibility(View.GONE);
        }


    }

    @Override
    public void onUserFailed() {

    }

    @Override
    public void UpdateUserSuccess() {

    }

    @Override
    public void UpdateUserError(String msg) {

    }
}
