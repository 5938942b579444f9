/*
 * Shows a set of sales shortcut tiles and opens the matching activity for a tapped tile once a
 * user token is stored. attachView looks up six ConstraintLayout tiles, initListener routes all of
 * them to onClick, and onClick maps the view id to an activity passed to toClass. onResume hides
 * the sea tile for the user types 兼职 and 实习生 and shows it otherwise, so this rule is applied again
 * each time the fragment resumes.
 */
package com.ym.ggcrm.ui.fragment.work;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Toast;

import com.ym.ggcrm.R;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.ui.activity.contract.ContractActivity;
import com.ym.ggcrm.ui.activity.drawback.DrawBackListActivity;
import com.ym.ggcrm.ui.activity.sea.SeaCustomerRootActivity;
import com.ym.ggcrm.ui.activity.sign.SignMapActivity;
import com.ym.ggcrm.ui.activity.work.OrderSubmitActivity;
import com.ym.ggcrm.ui.activity.xs.QuickOrderActivity;
import com.ym.ggcrm.utils.Navigation;
import com.ym.ggcrm.utils.SpUtils;

public class XSFragment extends XFragment implements View.OnClickListener{
    /**
     * Filled in attachView; initListener and onResume use these without null checks, so they rely
     * on attachView having set them.
     */
    private ConstraintLayout order,q_order, sea, contact,refund,clXsSign;


    @Override
    protected void attachView(View view) {

        order = view.findViewById(R.id.cl_xs_order);   //订单提交
        sea = view.findViewById(R.id.cl_xs_sea);     //公海
        q_order = view.findViewById(R.id.cl_xs_quick_order);//光速订单
        refund = view.findViewById(R.id.cl_xs_refund);//申请退款
        contact = view.findViewById(R.id.cl_xs_contact);//签订合同
        clXsSign = view.findViewById(R.id.cl_xs_sign);//   签到

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_xs;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, so this screen sends no requests of its own.
        return null;
    }

    @Override
    public void initListener() {
        super.initListener();
        order.setOnClickListener(this);
        sea.setOnClickListener(this);
        sea.setOnClickListener(this);
        q_order.setOnClickListener(this);
        refund.setOnClickListener(this);
        contact.setOnClickListener(this);
        clXsSign.setOnClickListener(this);

    }

    /**
     * Passes i to Navigation's startDataActivity only when a token is stored; otherwise it shows
     * the login prompt toast.
     */
    private void data(int i) {
        if (SpUtils.getString(getContext(), "user_token", "").equals("")) {
            Toast.makeText(mActivity, "您尚未登录,请登录后查看相关内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Navigation.getInstance().startDataActivity(getContext(),i);
    }

    @Override
    public void onClick(View v) {
        // The login check runs before any tile: an empty stored token shows the toast and nothing
        // opens.
        if (SpUtils.getString(getContext(), "user_token", "").equals("")) {
            Toast.makeText(mActivity, "您尚未登录,请登录后查看相关内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each of the six tiles has its own case, and the matching activity class is passed to
        // toClass.
        switch (v.getId()) {
            case R.id.cl_xs_quick_order : {
                toClass(getContext(), QuickOrderActivity.class);
                break;
            }
            case R.id.cl_xs_sea : {
                toClass(getContext(), SeaCustomerRootActivity.class);
                break;
            }
            case R.id.cl_xs_order : {
                toClass(getContext(), OrderSubmitActivity.class);
                break;
            }
            case R.id.cl_xs_refund  : {
                toClass(getContext(), DrawBackListActivity.class);
                break;
            }
            case R.id.cl_xs_contact  : {
                toClass(getContext(), ContractActivity.class);
                break;
            }
            case R.id.cl_xs_sign : {
                toClass(getContext(), SignMapActivity.class);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a stored type that changes elsewhere takes effect on return; a
        // missing value reads as "" and leaves the tile visible.
        String userType = SpUtils.getString(getContext(), "user_type", "");
        if (userType.equals("兼职") || userType.equals("实习生")) {
            sea.setVisibility(View.GONE);
        } else {
            sea.setVisibility(View.VISIBLE);
        }
    }
}
