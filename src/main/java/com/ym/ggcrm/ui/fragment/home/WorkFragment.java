/*
 * Builds the work-area screen, a grid of labelled entries that each open another CRM screen, with
 * two count badges. attachView binds the entry views and routes most clicks to onClick, which
 * shows a login toast instead of navigating while no user token is stored. onResume rereads the
 * user type, token and feature flags from SpUtils on every return and shows or hides entries to
 * match. It then starts up to two network calls: getUserData, whose reply decides which finance
 * entries appear, and loadCount, which fills the badges. The status and token fields are written
 * in onResume and read by those later calls.
 */
package com.ym.ggcrm.ui.fragment.home;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.MsgCountModel;
import com.ym.ggcrm.model.UserInfoModel;
import com.ym.ggcrm.ui.activity.DBActivity;
import com.ym.ggcrm.ui.activity.actdata.ActivityDataActivity;
import com.ym.ggcrm.ui.activity.contract.ContractActivity;
import com.ym.ggcrm.ui.activity.daily.DailyHomeActivity;
import com.ym.ggcrm.ui.activity.data.PersonStaActivity;
import com.ym.ggcrm.ui.activity.drawback.DrawBackListActivity;
import com.ym.ggcrm.ui.activity.drawback.FinRefundActivity;
import com.ym.ggcrm.ui.activity.dt.DtActivity;
import com.ym.ggcrm.ui.activity.group.GroupActivity;
import com.ym.ggcrm.ui.activity.group.GroupRecordActivity;
import com.ym.ggcrm.ui.activity.market.CardActivity;
import com.ym.ggcrm.ui.activity.market.FriendCricleActivity;
import com.ym.ggcrm.ui.activity.market.SalesSchoolActivity;
import com.ym.ggcrm.ui.activity.notice.NoticeListActivity;
import com.ym.ggcrm.ui.activity.sea.SeaCustomerRootActivity;
import com.ym.ggcrm.ui.activity.sign.SignMapActivity;
import com.ym.ggcrm.ui.activity.work.OperateActivity;
import com.ym.ggcrm.ui.activity.work.OrderFinanceActivity;
import com.ym.ggcrm.ui.activity.work.OrderSubmitActivity;
import com.ym.ggcrm.ui.activity.xs.QuickOrderActivity;
import com.ym.ggcrm.utils.Navigation;
import com.ym.ggcrm.utils.SpUtils;

/**
 * 工作区
 */
public class WorkFragment extends XFragment implements View.OnClickListener {

    private static final String TAG = "WorkFragment";

    /**
     * Row toggled together with tvWorkTag0. It is hidden for an empty or 销售 user type and after a
     * failed user-info request, and shown otherwise.
     */
    private LinearLayout tag0;
    private TextView tvWorkDb;
    private TextView tvWorkTag0;
    /**
     * Badge for the count value of the message-count reply; it is visible only while that value is
     * above zero.
     */
    private TextView dbCount;
    private TextView clCwConfirm;
    private TextView clCwRefund;
    private TextView clCwComplete;
    private TextView clCwProduct;
    private TextView clCwDelivery;
    private TextView clXsOrder;
    private TextView clXsSea;
    private TextView clXsQuickOrder;
    private TextView clXsRefund;
    private TextView clXsSign;
    private TextView clDataOwn;
    private TextView clDataGroup;
    private TextView clDataOperate;
    private TextView clYxCard;
    private TextView clYxCircle;
    private TextView clYxSchool;
    private TextView clNotice;
    private TextView clLog;
    private TextView group;
    /**
     * Badge for the data value of the same message-count reply, bound to tv_act_msg_top.
     */
    private TextView tvCount;
    private TextView szjl;
    private TextView dt;
    /**
     * onResume replaces this default with the stored user_type, whose fallback is an empty string,
     * not 销售.
     */
    private String status = "销售";
    /**
     * Cached in onResume and used by loadCount. onClick rereads the preference instead of this
     * field.
     */
    private String token;
    private ConstraintLayout actClick;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_work;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this fragment makes its network calls directly through addSubscription and
        // apiStores.
        return null;
    }

    @Override
    protected void attachView(View view) {
        // Only binds views and listeners here. Every visibility decision waits for onResume, so
        // entries keep their layout state until then.
        tag0 = view.findViewById(R.id.ll_tag0);
        tvWorkDb = view.findViewById(R.id.tv_work_db);
        tvWorkTag0 = view.findViewById(R.id.tv_work_tag0);
        // looked up in the fragment's own root view field
        dbCount = this.view.findViewById(R.id.tv_db_msg_tag);
        clCwConfirm = view.findViewById(R.id.cl_cw_confirm);
        clCwRefund = view.findViewById(R.id.cl_cw_refund);
        clCwComplete = view.findViewById(R.id.cl_cw_complete);
        clCwProduct = view.findViewById(R.id.cl_cw_product);
        clCwDelivery = view.findViewById(R.id.cl_cw_delivery);
        clXsOrder = view.findViewById(R.id.cl_xs_order);
        clXsSea = view.findViewById(R.id.cl_xs_sea);
        clXsQuickOrder = view.findViewById(R.id.cl_xs_quick_order);
        clXsRefund = view.findViewById(R.id.cl_xs_refund);
        clXsSign = view.findViewById(R.id.cl_xs_sign);
        clDataOwn = view.findViewById(R.id.cl_data_own);
        clDataGroup = view.findViewById(R.id.cl_data_group);
        clDataOperate = view.findViewById(R.id.cl_data_operate);
        clYxCard = view.findViewById(R.id.cl_yx_card);
        clYxCircle = view.findViewById(R.id.cl_yx_circle);
        clYxSchool = view.findViewById(R.id.cl_yx_school);
        clNotice = view.findViewById(R.id.cl_notice);
        clLog = view.findViewById(R.id.cl_log);
        group = view.findViewById(R.id.cl_xs_group);
        tvCount = view.findViewById(R.id.tv_act_msg_top);
        szjl = view.findViewById(R.id.cl_xs_sz);
        actClick = view.findViewById(R.id.cl_act);
        dt = view.findViewById(R.id.cl_xs_dt);

        // Each id registered here has a case in onClick, so all of them pass through its login
        // check.
        clCwConfirm.setOnClickListener(this);
        clCwRefund.setOnClickListener(this);
        clCwComplete.setOnClickListener(this);
        clCwProduct.setOnClickListener(this);
        clCwDelivery.setOnClickListener(this);
        clXsOrder.setOnClickListener(this);
        clXsSea.setOnClickListener(this);
        clXsQuickOrder.setOnClickListener(this);
        clXsRefund.setOnClickListener(this);
        clXsSign.setOnClickListener(this);
        clDataOwn.setOnClickListener(this);
        clDataGroup.setOnClickListener(this);
        clDataOperate.setOnClickListener(this);
        clYxCard.setOnClickListener(this);
        clYxCircle.setOnClickListener(this);
        clYxSchool.setOnClickListener(this);
        clNotice.setOnClickListener(this);
        clLog.setOnClickListener(this);
        actClick.setOnClickListener(this);

        // These are the same views held in dt and szjl, registered by id rather than through those
        // fields. Both have cases in onClick.
        view.findViewById(R.id.cl_xs_dt).setOnClickListener(this);
        view.findViewById(R.id.cl_xs_sz).setOnClickListener(this);
        // the contract entry has its case in onClick
        view.findViewById(R.id.cl_xs_contact).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both listeners are set again on every resume and bypass onClick, so they open their
        // screens even with no stored token. cl_xs_group has no case in onClick.
        group.setOnClickListener(v -> toClass(getContext(), GroupActivity.class));
        tvWorkDb.setOnClickListener(v -> toClass(getContext(), DBActivity.class));
        // Both reads fall back to an empty string, so a logged-out user takes the empty-status
        // branch below and loadCount skips its request.
        status = SpUtils.getString(getContext(), "user_type", "");
        token = SpUtils.getString(getContext(), "user_token", "");


        // An empty or 销售 type hides the role row without asking the server. Any other type, such
        // as 兼职, shows the type as the label and requests user info, and a failed request hides
        // the row again.
        if (status.equals("") || status.equals("销售")) {
            tvWorkTag0.setVisibility(View.GONE);
            tag0.setVisibility(View.GONE);
        } else {
            getUserData(token);
            tvWorkTag0.setVisibility(View.VISIBLE);
            tvWorkTag0.setText(status);
            tag0.setVisibility(View.VISIBLE);
        }
        // INVISIBLE rather than GONE keeps the sea entry's space in the layout, so for 兼职 or 实习生
        // users the entry disappears but its slot remains.
        if (status.equals("兼职") || status.equals("实习生")) {
            clXsSea.setVisibility(View.INVISIBLE);
        } else {
            clXsSea.setVisibility(View.VISIBLE);
        }
        // Only the exact string 1 enables a flag-driven entry; a missing preference reads as empty
        // and hides it.
        if (SpUtils.getString(getContext(), "isdata", "").equals("1")) {
            clDataOperate.setVisibility(View.VISIBLE);
        } else {
            clDataOperate.setVisibility(View.INVISIBLE);
        }

        // One flag controls three entries together: the group entry, the activity-data block and
        // the GroupRecordActivity entry.
        if (SpUtils.getString(getContext(), "is_group", "").equals("1")) {
            group.setVisibility(View.VISIBLE);
            actClick.setVisibility(View.VISIBLE);
            szjl.setVisibility(View.VISIBLE);
        } else {
            group.setVisibility(View.GONE);
            actClick.setVisibility(View.GONE);
            szjl.setVisibility(View.GONE);
        }

        // The GONE branch also removes the entry's space, unlike the INVISIBLE treatment of the
        // isdata entry above.
        if (SpUtils.getString(getContext(), "isPromotion", "").equals("1")) {
            dt.setVisibility(View.VISIBLE);
        } else {
            dt.setVisibility(View.GONE);
        }

        // Runs after token is reread above, so the badge request uses the token stored at this
        // resume.
        loadCount();
    }

    /**
     * 消息数量
     */
    private void loadCount() {
        // With no token the request is skipped and only tvCount is hidden; dbCount keeps whatever
        // visibility it already had.
        if (!token.equals("")) {
            addSubscription(apiStores().msging(token), new ApiCallback<MsgCountModel>() {
                @Override
                public void onSuccess(MsgCountModel model) {
                    // Status 0 means success, and each badge is then shown only for a positive
                    // value. For example, count 3 with data 0 shows "3" on dbCount and hides
                    // tvCount. Any other status hides both badges.
                    if (model.getStatus().equals("0")) {
                        if (model.getCount() > 0) {
                            // Appending an empty string turns the number into text before it
                            // reaches setText.
                            dbCount.setText(model.getCount() + "");
                            dbCount.setVisibility(View.VISIBLE);
                        } else {
                            dbCount.setVisibility(View.GONE);
                        }
                        if (model.getData() > 0) {
                            tvCount.setText(model.getData() + "");
                            tvCount.setVisibility(View.VISIBLE);
                        } else {
                            tvCount.setVisibility(View.GONE);
                        }
                    } else {
                        tvCount.setVisibility(View.GONE);
                        dbCount.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // A failed request hides both badges, the same outcome as a non-zero status.
                    tvCount.setVisibility(View.GONE);
                    dbCount.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                }
            });
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户信息
     *
     * @param token token
     */
    private void getUserData(String token) {
        // Called from onResume only for user types other than empty and 销售. The reply's status
        // chooses between onUserSuccess with its data and onUserFailed.
        addSubscription(apiStores().userInfo(token), new ApiCallback<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel model) {
                if (model.getStatus().equals("0")) {
                    onUserSuccess(model.getData());
                } else {
                    onUserFailed();
                }
            }

            @Override
            public void onFailure(String msg) {
                onUserFailed();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Re-shows the role row, then gates each finance entry on its own flag equal to 1, labelling
     * it with the name the server sends. For example, isconfirmMoney 1 shows both confirm and
     * refund and relabels confirm with getConfirmMoneyName. Refund follows the confirm flag and
     * keeps its layout label.
     */
    public void onUserSuccess(UserInfoModel.DataBean model) {
        tag0.setVisibility(View.VISIBLE);
        tvWorkTag0.setVisibility(View.VISIBLE);

        if (model.getIsconfirmMoney() == 1) {
            clCwConfirm.setVisibility(View.VISIBLE);
            clCwRefund.setVisibility(View.VISIBLE);
            clCwConfirm.setText(model.getConfirmMoneyName());
        } else {
            clCwRefund.setVisibility(View.GONE);
            clCwConfirm.setVisibility(View.GONE);
        }
        if (model.getIscomplete() == 1) {
            clCwComplete.setVisibility(View.VISIBLE);
            clCwComplete.setText(model.getCompleteName());
        } else {
            clCwComplete.setVisibility(View.GONE);
            // This hide does not stand on its own: the isproduct check below runs afterwards and
            // alone decides the product entry. For example, iscomplete 0 with isproduct 1 leaves
            // it visible.
            clCwProduct.setVisibility(View.GONE);
        }
        if (model.getIsdelivery() == 1) {
            clCwDelivery.setVisibility(View.VISIBLE);
            clCwDelivery.setText(model.getDeliveryName());
        } else {
            clCwDelivery.setVisibility(View.GONE);
        }
        if (model.getIsproduct() == 1) {
            clCwProduct.setVisibility(View.VISIBLE);
            clCwProduct.setText(model.getProductName());
        } else {
            clCwProduct.setVisibility(View.GONE);
        }
    }

    /**
     * Hides only the role row and its label. The finance entries keep the visibility set by any
     * earlier successful reply.
     */
    public void onUserFailed() {
        tag0.setVisibility(View.GONE);
        tvWorkTag0.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Reads the token preference on each click rather than the cached field, so a login stored
        // after the last resume takes effect. With no token, every case below is blocked and only
        // the toast appears.
        if (SpUtils.getString(getContext(), "user_token", "").equals("")) {
            Toast.makeText(mActivity, "您尚未登录,请登录后查看相关内容", Toast.LENGTH_SHORT).show();
        } else {
            switch (v.getId()) {
                // The four finance entries share one screen and differ only by the code given to
                // toDes: 1 confirm, 2 complete, 3 delivery, 4 product.
                case R.id.cl_cw_confirm:
                    toDes(1);
                    break;
                case R.id.cl_cw_refund:
                    toClass(getContext(), FinRefundActivity.class);
                    break;
                case R.id.cl_cw_complete:
                    toDes(2);
                    break;
                case R.id.cl_cw_delivery:
                    toDes(3);
                    break;
                case R.id.cl_cw_product:
                    toDes(4);
                    break;
                case R.id.cl_xs_quick_order://快速下单
                    toClass(getContext(), QuickOrderActivity.class);
                    break;
                case R.id.cl_xs_order://订单提交
                    toClass(getContext(), OrderSubmitActivity.class);
                    break;
                case R.id.cl_xs_refund://退款
                    toClass(getContext(), DrawBackListActivity.class);
                    break;
                case R.id.cl_xs_sea://公海
                    toClass(getContext(), SeaCustomerRootActivity.class);
                    break;
                case R.id.cl_act:
                    toClass(getContext(), ActivityDataActivity.class);
                    break;
                case R.id.cl_xs_sz:
                    toClass(getContext(), GroupRecordActivity.class);
                    break;
                case R.id.cl_xs_sign:
                    toClass(getContext(), SignMapActivity.class);
                    break;
                case R.id.cl_data_own:
                    toClass(getContext(), PersonStaActivity.class);
                    break;
                case R.id.cl_data_group:
                    // Group data opens through Navigation with argument 1 rather than through
                    // toClass.
                    Navigation.getInstance().startDataActivity(getContext(), 1);
                    break;
                case R.id.cl_data_operate:
                    toClass(getContext(), OperateActivity.class);
                    break;
                case R.id.cl_yx_card://名片库
                    toClass(getContext(), CardActivity.class);
                    break;
                case R.id.cl_yx_circle://朋友圈
                    toClass(getContext(), FriendCricleActivity.class);
                    break;
                case R.id.cl_yx_school://销售培训
                    toClass(getContext(), SalesSchoolActivity.class);
                    break;
                case R.id.cl_notice://通知
                    toClass(getContext(), NoticeListActivity.class);
                    break;
                case R.id.cl_xs_dt:
                    toClass(getContext(), DtActivity.class);
                    break;
                case R.id.cl_log://日常
                    toClass(getContext(), DailyHomeActivity.class);
                    break;
                // Handles the contract entry registered by id at the end of attachView.
                case R.id.cl_xs_contact:
                    toClass(getContext(), ContractActivity.class);
                    break;
            }
        }
    }

    /**
     * Builds an explicit intent for OrderFinanceActivity that carries the caller's code in the int
     * extra TYPE. It then starts the intent from the host activity rather than from the fragment
     * itself.
     */
    private void toDes(int type) {
        Intent intent = new Intent(getContext(), OrderFinanceActivity.class);
        intent.putExtra("TYPE", type);
        getActivity().startActivity(intent);
    }
}
