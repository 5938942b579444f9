/*
 * Shows one order's details to finance staff and lets them move the order to its next status or
 * reject it. The order id, a category and a numeric mode come in through the intent. The mode
 * (default 1) is sent with the detail request and later decides which order statuses show the
 * action button. initView binds the widgets and starts a separate group-list request; the
 * presenter delivers the details to onOrderDesSuccess, which fills every section and stores the
 * bean that the click handler and the group callback read later. Both buttons post a parameter map
 * through the presenter's sureClass, and a successful save closes the screen.
 */
package com.ym.ggcrm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;

import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.GridImageAdapter;
import com.ym.ggcrm.adapter.MyPhotosAdapter;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.BankModel;
import com.ym.ggcrm.model.ListGroupModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.ui.presenter.OrderDesPresenter;
import com.ym.ggcrm.ui.view.IOrderDesView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.RejectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter results come back through the IOrderDesView callbacks and rewrite the same widgets, so
 * a repeated detail response simply repaints the screen.
 */
public class FinanceDesActivity extends XActivity<OrderDesPresenter> implements View.OnClickListener, IOrderDesView {
    private TextView toolbarName;
    private String user_type = "";
    private TextView actualmoney, bank, bankTime, own;
    private TextView balance;
    private TextView osName, osPhone, osType, osClass, osAddress, osAmount, osAmountType, osAmountCount, time, payType, osRemark, osRemark1, osRemark2;
    /**
     * Request parameters for sureClass, shared by both buttons. Each path clears the map before
     * filling it, so keys such as rejectionReason or expressNumber never carry over from one
     * request to the next.
     */
    private Map<String, String> map = new HashMap<>();
    private FrameLayout refund;
    private TextView groupteamName;
    /**
     * Widgets of the sub-order block inside the second container; they are filled only when that
     * block is shown.
     */
    private TextView paytypes, acountss, totalaccounts, montype;
    private String bal;
    private ConstraintLayout second;
    //合同view
    private LinearLayout contractView, groupteam;
    private EditText contractTitle, contractCode, contractRemarks;
    private TextView contractStartTime, contractEndTime;
    private RecyclerView contractPhoto;
    private GridImageAdapter contractAdapter;

    private LinearLayout lltime, llRemarkf, llRemarkf1, llRemarkf2;
    private LinearLayout llDiscount, llReason, llExpress;
    private TextView bankTimess, banks, bankTimes, actualMoneys, tvTimes, tvDiscount, tvReason, tvExpress, tvCompany;
    private TextView remarkss;
    private RecyclerView photoss;
    private RecyclerView photos;
    private MyPhotosAdapter myPhotosAdapter;
    private MyPhotosAdapter myPhotosAdapters;
    private String position;
    /**
     * Screen mode from the intent, 1 when the extra is absent. Values 1 to 4 each pair with
     * specific status codes in onOrderDesSuccess; any other value hides both buttons.
     */
    private int types;
    private String category;
    private String orderId;
    /**
     * Latest order details. It is null until the first detail response, which is why the group
     * callback checks it before repainting.
     */
    OrderDesModel.DataBean dataBean;

    /**
     * The three extras are read back under these same keys in initEvent, so the key strings must
     * stay in step on both sides.
     */
    public static Intent createIntent(Context context, String data, String category, int types) {
        Intent intent = new Intent(context, FinanceDesActivity.class);
        intent.putExtra("DATA", data);
        intent.putExtra("CATEGORY", category);
        intent.putExtra("TYPES", types);
        return intent;
    }

    @Override
    protected void initEvent() {
        orderId = getIntent().getStringExtra("DATA");
        category = getIntent().getStringExtra("CATEGORY");
        position = SpUtils.getString(this, "user_type", "");
        // getIntExtra falls back to 1 here, so a launch without TYPES behaves like the first-stage
        // confirm mode.
        types = getIntent().getIntExtra("TYPES", 1);
        // The stored token and the mode go with the request; the result arrives in
        // onOrderDesSuccess, or through the presenter's failure path.
        mvpPresenter.getOrderDes(orderId, SpUtils.getString(this, "user_token", ""), types);
    }

    @Override
    protected void initView() {
        toolbarName = findViewById(R.id.tv_toolbar_blue_name);
        toolbarName.setText("订单详情");
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(this);
        balance = findViewById(R.id.tv_os_balance);
        // The button stays hidden until a detail response decides, so it cannot be clicked while
        // dataBean is still null.
        balance.setVisibility(View.GONE);

        balance.setOnClickListener(this);
        osName = findViewById(R.id.tv_os_name);
        osPhone = findViewById(R.id.tv_os_phone);
        osType = findViewById(R.id.tv_os_type);
        osClass = findViewById(R.id.tv_os_class);
        osAddress = findViewById(R.id.tv_os_address);
        osAmount = findViewById(R.id.tv_os_amount);
        osAmountType = findViewById(R.id.tv_os_amounttype);
        osAmountCount = findViewById(R.id.tv_os_amountcount);
        osRemark = findViewById(R.id.tv_os_remarks);
        osRemark1 = findViewById(R.id.tv_os_remarks1);
        osRemark2 = findViewById(R.id.tv_os_remarks2);
        time = findViewById(R.id.tv_os_time);
        payType = findViewById(R.id.tv_os_paytype);
        own = findViewById(R.id.tv_os_own);
        tvExpress = findViewById(R.id.tv_express);
        llExpress = findViewById(R.id.ll_express);
        tvTimes = findViewById(R.id.tv_times);
        lltime = findViewById(R.id.ll_time);
        tvCompany = findViewById(R.id.tv_company);

        tvReason = findViewById(R.id.tv_reason);
        llReason = findViewById(R.id.ll_reason);
        tvDiscount = findViewById(R.id.tv_discount);
        llDiscount = findViewById(R.id.ll_discount);
        groupteam = findViewById(R.id.ll_team_group);
        groupteamName = findViewById(R.id.tv_os_team);

        second = findViewById(R.id.cl_sconed);
        paytypes = findViewById(R.id.tv_os_paytypes);
        acountss = findViewById(R.id.tv_os_amounts);
        totalaccounts = findViewById(R.id.tv_os_amounttypes);
        montype = findViewById(R.id.tv_os_amountcounts);
        llRemarkf = findViewById(R.id.ll_remarkf);
        llRemarkf1 = findViewById(R.id.ll_remarkf1);
        llRemarkf2 = findViewById(R.id.ll_remarkf2);
        bank = findViewById(R.id.tv_oc_bank);
        bankTime = findViewById(R.id.tv_oc_banktime);
        actualmoney = findViewById(R.id.tv_oc_actualmoney);


        bankTimess = findViewById(R.id.tv_os_amounttimes);
        banks = findViewById(R.id.tv_os_banks);
        bankTimes = findViewById(R.id.tv_os_banktrans);
        actualMoneys = findViewById(R.id.tv_os_szjes);
        user_type = SpUtils.getString(this, "user_type", "");
        remarkss = findViewById(R.id.tv_os_remarkss);
        photoss = findViewById(R.id.rv_order_photo_dess);
        // Sub-order photos, three per row. The adapter gets data only when the sub-order carries
        // images.
        photoss.setLayoutManager(new GridLayoutManager(this, 3));
        myPhotosAdapters = new MyPhotosAdapter(true);
        photoss.setAdapter(myPhotosAdapters);

        photos = findViewById(R.id.rv_order_photo_des);
        // Main order photos use the same three-column grid and their own adapter instance.
        photos.setLayoutManager(new GridLayoutManager(this, 3));
        myPhotosAdapter = new MyPhotosAdapter(true);
        photos.setAdapter(myPhotosAdapter);
        //退回
        refund = findViewById(R.id.tv_os_refund);
        // The reject button's dialog reason is sent with status 4.
        refund.setOnClickListener(this);

        // Both helpers need the views bound above. initGroup starts a network call whose result
        // may land before or after the order details.
        initContract();
        initGroup();
    }

    private List<ListGroupModel.DataBean> groupdata;

    /**
     * 加载订单分组列表
     */
    private void initGroup() {
        // Groups are cached only when status is "0". If this response arrives after the order
        // details, the details are applied again so the group row is filled.
        addSubscription(apiStores().orderGroup(SpUtils.getString(this, "user_token", "")), new ApiCallback<ListGroupModel>() {
            @Override
            public void onSuccess(ListGroupModel model) {
                // Any other status, and any failure, leaves groupdata null, so the group row ends
                // up hidden in onOrderDesSuccess.
                if (model.getStatus().equals("0")) {
                    groupdata = model.getData();
                    if (dataBean != null) {
                        onOrderDesSuccess(dataBean);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }


    private void initContract() {
        contractView = findViewById(R.id.ll_contract);
        contractTitle = findViewById(R.id.tv_contract_add_title);
        contractCode = findViewById(R.id.tv_contract_add_code);
        contractStartTime = findViewById(R.id.tv_contract_add_start);
        contractEndTime = findViewById(R.id.tv_contract_add_end);
        contractRemarks = findViewById(R.id.tv_contract_remarks);
        contractPhoto = findViewById(R.id.rv_contract);
        // The contract fields are display-only here: editing is disabled and the adapter's delete
        // callback does nothing.
        contractRemarks.setEnabled(false);
        contractTitle.setEnabled(false);
        contractCode.setEnabled(false);
        contractPhoto = findViewById(R.id.rv_contract);
        contractPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        // Created without a list; images arrive through setList once the details contain a
        // contract.
        contractAdapter = new GridImageAdapter(this, null);
        contractPhoto.setAdapter(contractAdapter);
        contractAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String path) {
                // Tapping a contract image opens it full screen in the preview library.
                ImagePreview.getInstance()
                        .setContext(FinanceDesActivity.this)
                        .setImage(path)
                        .start();
            }

            @Override
            public void delete(String path) {

            }
        });
    }


    @Override
    protected OrderDesPresenter createPresenter() {
        return new OrderDesPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_des1;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_blue_back:
                FinanceDesActivity.this.finish();
                break;
            case R.id.tv_os_balance:
                // The map is rebuilt from scratch on every click so earlier reject or express keys
                // are gone.
                map.clear();
                map.put("id", orderId);
                map.put("token", SpUtils.getString(this, "user_token", ""));
                // The first branch that matches picks the status to send. For example, status "2"
                // with iscomplete 1 sends "3", and status "3" with iscomplete 1 sends "5". If no
                // branch matches, the click sends nothing.
                String status = dataBean.getStatus();
                int isconfirmMoney = dataBean.getIsconfirmMoney();
                int iscomplete = dataBean.getIscomplete();
                int isdelivery = dataBean.getIsdelivery();
                 int moneytypes = dataBean.getMoneytypes();
                // && binds tighter than ||, so this reads as status "0", or status "1" with
                // moneytypes 3 (the value labelled 尾款 below); both cases also need isconfirmMoney
                // 1.
                if (isconfirmMoney == 1 && (status.equals("0") || status.equals("1") && moneytypes == 3)) {//确款
                    map.put("status", "1");
                    mvpPresenter.sureClass(map);

                } else if (iscomplete == 1 && status.equals("3")) {//完成
                    map.put("status", "5");
                    mvpPresenter.sureClass(map);
                } else if (iscomplete == 1 && status.equals("2")) {  //审核通过
                    map.put("status", "3");
                    mvpPresenter.sureClass(map);
                } else if (isdelivery == 1 && status.equals("8")) {//待寄件
                    // Status 6 is stored now, but the request goes out only from the dialog
                    // listener, with the entered text added as expressNumber.
                    map.put("status", "6");
                    Bundle bundle = new Bundle();
                    bundle.putInt("TYPE", 1);
                    RejectionDialog dialog = BaseDialogFragment.newInstance(RejectionDialog.class, bundle);
                    dialog.setListener(new RejectionDialog.IReasonClickListener() {
                        @Override
                        public void reasonListener(String reason) {
                            map.put("expressNumber", reason);
                            mvpPresenter.sureClass(map);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "REJ");
                }


                break;

            case R.id.tv_os_refund:
                // Rejection asks for a reason in a TYPE 2 dialog. The map is rebuilt inside the
                // listener, so it reflects state at the moment the reason is entered, not at the
                // click.
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 2);
                RejectionDialog dialog = BaseDialogFragment.newInstance(RejectionDialog.class, bundle);
                dialog.setListener(new RejectionDialog.IReasonClickListener() {
                    @Override
                    public void reasonListener(String reason) {
                        map.clear();
                        map.put("id", orderId);
                        map.put("status", "4");
                        map.put("rejectionReason", reason);
                        map.put("token", SpUtils.getString(FinanceDesActivity.this, "user_token", ""));
                        mvpPresenter.sureClass(map);
                    }
                });
                dialog.show(getSupportFragmentManager(), "REJ");
                break;
            default:
                break;
        }
    }


    @Override
    public void onOrderDesSuccess(OrderDesModel.DataBean dataBean) {
        // Stored first, so later clicks and a late group response see this bean. Calling the
        // method again with the same bean repaints every field.
        this.dataBean = dataBean;
        time.setText(StringUtils.formatDateTime(dataBean.getAddtime()));
        osName.setText(dataBean.getRealname());
        osPhone.setText(dataBean.getMobile());
        osType.setText(dataBean.getCourseTypeSubclassName());
        osClass.setText(dataBean.getProductName());
        String address = dataBean.getAddress();
        // Blank values show the shared empty placeholder in the unselected colour instead of
        // leaving the line empty.
        if (TextUtils.isEmpty(address)) {
            setEmptyTextView(osAddress);
        } else {
            osAddress.setText(address);
        }
        osAmount.setText(dataBean.getMoney() + "");
        osAmountCount.setText(dataBean.getPayType() + "");
        String actomoney = dataBean.getActualMoney();
        if (TextUtils.isEmpty(actomoney)) {
            setEmptyTextView(actualmoney);
        } else {
            actualmoney.setText(actomoney);
        }
        String sbank = dataBean.getBankCard();
        if (TextUtils.isEmpty(sbank)) {
            setEmptyTextView(bank);
        } else {
            bank.setText(sbank);
        }
        String stime = dataBean.getTransferTime();
        if (TextUtils.isEmpty(stime)) {
            setEmptyTextView(bankTime);
        } else {
            bankTime.setText(stime);
        }
        String company = dataBean.getWorkPlace();
        if (TextUtils.isEmpty(company)) {
            setEmptyTextView(tvCompany);
        } else {
            tvCompany.setText(company);
        }
        // When the exchange time is blank, its row is hidden and its text cleared, so an earlier
        // value is not left behind.
        if (!StringUtils.isEmpty(dataBean.getExchangeTime())) {
            lltime.setVisibility(View.VISIBLE);
            tvTimes.setText(dataBean.getExchangeTime());
        } else {
            lltime.setVisibility(View.GONE);
            tvTimes.setText("");
        }
        if (!StringUtils.isEmpty(String.valueOf(dataBean.getDiscounts()))) {
            llDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setText(dataBean.getDiscounts() + "");
        } else {
            llDiscount.setVisibility(View.GONE);
        }
        // The reject reason row set here is overridden further down by the status "7" check.
        if (!StringUtils.isEmpty(dataBean.getRejectionReason())) {
            llReason.setVisibility(View.VISIBLE);
            tvReason.setText(dataBean.getRejectionReason());
        } else {
            llReason.setVisibility(View.GONE);
        }

        own.setText(dataBean.getEmployeeName() + " " + dataBean.getEmployeeMobile());
        // Moneytypes 1, 2 and 3 map to labels; any other value leaves payType with whatever text
        // it already had. The same value is reused in the mode table below.
        int pays = dataBean.getMoneytypes();
        if (pays == 1) {
            payType.setText("全款");
        } else if (pays == 2) {
            payType.setText("定金");
        } else if (pays == 3) {
            payType.setText("尾款");
        }
        osAmountType.setText(dataBean.getAccountTotal() + "");
        String remark = dataBean.getRemark();
        // Each remark row is hidden when its text is blank and shown with the text otherwise.
        if (TextUtils.isEmpty(remark)) {
            llRemarkf.setVisibility(View.GONE);
        } else {
            osRemark.setText(remark);
            llRemarkf.setVisibility(View.VISIBLE);
        }

        String remark1 = dataBean.getRemark1();
        if (TextUtils.isEmpty(remark1)) {
            llRemarkf1.setVisibility(View.GONE);
        } else {
            osRemark1.setText(remark1);
            llRemarkf1.setVisibility(View.VISIBLE);
        }

        String remark2 = dataBean.getRemark2();
        if (TextUtils.isEmpty(remark2)) {
            llRemarkf2.setVisibility(View.GONE);
        } else {
            llRemarkf2.setVisibility(View.VISIBLE);
            osRemark2.setText(remark2);
        }
        // A long press copies the remark text through AppUtils.copyTv. Returning true consumes the
        // event, and each repaint replaces the earlier listener.
        osRemark.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppUtils.copyTv(FinanceDesActivity.this, osRemark.getText().toString());
                return true;
            }
        });
        osRemark1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppUtils.copyTv(FinanceDesActivity.this, osRemark1.getText().toString());
                return true;
            }
        });
        osRemark2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppUtils.copyTv(FinanceDesActivity.this, osRemark2.getText().toString());
                return true;
            }
        });
        // The express number row appears only when a number has been recorded.
        if (!StringUtils.isEmpty(dataBean.getExpressNumber())) {
            llExpress.setVisibility(View.VISIBLE);
            tvExpress.setText(dataBean.getExpressNumber());
        } else {
            llExpress.setVisibility(View.GONE);
        }

        OrderDesModel.DataBean.SubordersBean subordersBean = dataBean.getSuborders();


        // The block is hidden when there is no sub-order or its final money is 0. For example,
        // finalMoney 0 hides the whole block even when its other fields are set.
        if (subordersBean == null || subordersBean.getFinalMoney() == 0) {
            second.setVisibility(View.GONE);
        } else {
            second.setVisibility(View.VISIBLE);
            paytypes.setText(subordersBean.getPayType());
            acountss.setText(subordersBean.getFinalMoney() + "");
            totalaccounts.setText(dataBean.getAccountTotal() + "");
            // The four text fields below follow the same blank-to-placeholder rule as the main
            // order fields.
            String sz1 = subordersBean.getExchangeTime();
            if (TextUtils.isEmpty(sz1)) {
                setEmptyTextView(bankTimess);
            } else {
                bankTimess.setText(sz1);
            }

            String sz2 = subordersBean.getTransferTime();
            if (TextUtils.isEmpty(sz2)) {
                setEmptyTextView(bankTimes);
            } else {
                bankTimes.setText(sz2);
            }
            String sz3 = subordersBean.getSubBackCard();
            if (TextUtils.isEmpty(sz3)) {
                setEmptyTextView(banks);
            } else {
                banks.setText(sz3);
            }
            String sz4 = subordersBean.getSubActualMoney();
            if (TextUtils.isEmpty(sz4)) {
                setEmptyTextView(actualMoneys);
            } else {
                actualMoneys.setText(sz4);
            }
            montype.setText(subordersBean.getPayType());
            bal = String.valueOf(subordersBean.getFinalMoney());
            String sz5 = subordersBean.getRemark();
            if (TextUtils.isEmpty(sz5)) {
                setEmptyTextView(remarkss);
            } else {
                remarkss.setText(sz5);
            }
            ArrayList<String> list = subordersBean.getSubImgList();
            // Images are set only for a non-empty list. A null or empty list leaves whatever the
            // adapter already held.
            if (list != null && list.size() != 0) {
                myPhotosAdapters.setData(list);
                myPhotosAdapters.setListener(s -> {
                    ImagePreview.getInstance()
                            .setContext(this)
                            .setImage(s)
                            .start();
                });
            }
        }
        // Without images the main grid keeps its earlier content; otherwise the list is shown and
        // a tapped image opens in the preview.
        if (dataBean.getImageList() == null || dataBean.getImageList().size() == 0) {
        } else {
            myPhotosAdapter.setData(dataBean.getImageList());
            myPhotosAdapter.setListener(s -> {
                ImagePreview.getInstance()
                        .setContext(this)
                        .setImage(s)
                        .start();
            });

        }

        // Dials only when a mobile number is present; a null or empty number makes the tap do
        // nothing.
        findViewById(R.id.tv_call_des).setOnClickListener(v -> {
            if (dataBean.getMobile() != null && !dataBean.getMobile().equals("")) {
                callNumber(dataBean.getMobile(), "0");
                return;
            }

        });
        // Both buttons start hidden, then the mode table reopens them. Mode 1 with status "0" (or
        // "1" with pays 3) shows both buttons. Mode 2 with "1" or "2", mode 3 with "8" and mode 4
        // with "3" show only the action button.
        balance.setVisibility(View.GONE);
        refund.setVisibility(View.GONE);
        String status = dataBean.getStatus();
        int isconfirmMoney = dataBean.getIsconfirmMoney();
        int iscomplete = dataBean.getIscomplete();
        int isdelivery = dataBean.getIsdelivery();
        if (types == 1) {
            if (status.equals("0") || (status.equals("1") && pays == 3)) {
                balance.setVisibility(View.VISIBLE);
                refund.setVisibility(View.VISIBLE);
                llReason.setVisibility(View.VISIBLE);
            } else {
                balance.setVisibility(View.GONE);
                refund.setVisibility(View.GONE);
                llReason.setVisibility(View.GONE);
            }
        } else if (types == 2) {
            if (status.equals("1") || status.equals("2")) {
                balance.setVisibility(View.VISIBLE);
                refund.setVisibility(View.GONE);
            } else {
                refund.setVisibility(View.GONE);
                balance.setVisibility(View.GONE);
            }
        } else if (types == 3) {
            if (status.equals("8")) {
                balance.setVisibility(View.VISIBLE);
                refund.setVisibility(View.GONE);
            } else {
                balance.setVisibility(View.GONE);
            }
        } else if (types == 4) {
            if (status.equals("3")) {
                balance.setVisibility(View.VISIBLE);
                refund.setVisibility(View.GONE);
            } else {
                balance.setVisibility(View.GONE);
                refund.setVisibility(View.GONE);
            }
        } else {
            balance.setVisibility(View.GONE);
            refund.setVisibility(View.GONE);
        }
        // This runs after the mode table, so the reason row's final visibility depends only on
        // whether the status is "7".
        if (status.equals("7")) {
            llReason.setVisibility(View.VISIBLE);
        } else {
            llReason.setVisibility(View.GONE);
        }

        // This is the last button rule: a null buttonName hides the action button even when the
        // table above showed it, and otherwise the server-supplied name becomes its label.
        if (dataBean.getButtonName() != null) {
            balance.setText(dataBean.getButtonName());
        } else balance.setVisibility(View.GONE);


        // The contract section appears only when the details carry a contract, and its images go
        // into the grid adapter.
        OrderDesModel.DataBean.Co coBean = dataBean.getCo();
        if (coBean != null) {
            contractView.setVisibility(View.VISIBLE);
            contractTitle.setText(coBean.getTitle());
            contractCode.setText(coBean.getNumberNo());
            contractStartTime.setText(coBean.getStarttime());
            contractEndTime.setText(coBean.getEndtime());
            contractRemarks.setText(coBean.getRemark());
            contractAdapter.setList(coBean.getContractImageList());
        } else {
            contractView.setVisibility(View.GONE);
        }

        // Shows the name of the group whose id equals the order's group id; the loop returns on
        // the first match. With a null group id or no cached groups, the row is hidden.
        String groups = dataBean.getOrdersGroup();
        if (groups != null && groupdata != null) {
            for (int i = 0; i < groupdata.size(); i++) {
                if (groups.equals(groupdata.get(i).getId())) {
                    groupteam.setVisibility(View.VISIBLE);
                    groupteamName.setText(groupdata.get(i).getName());
                    return;
                }
            }
        } else {
            groupteam.setVisibility(View.GONE);
        }
    }


    /**
     * Shared placeholder for blank values: fixed text plus the unselected colour, so missing data
     * looks different from real values.
     */
    private void setEmptyTextView(TextView textView) {
        textView.setText(getString(R.string.cotent_empty));
        textView.setTextColor(getResources().getColor(R.color.unselected));
    }

    /**
     * Required by IOrderDesView; this screen shows no bank, major or upload data, so these bodies
     * stay empty.
     */
    @Override
    public void onBankSuccess(ArrayList<BankModel.DataBean> data) {

    }


    @Override
    public void onSaveSuccess() {
        // Every sureClass path ends here on success: a short toast, then the screen closes.
        Toast.makeText(mActivity, "确认成功", Toast.LENGTH_SHORT).show();
        FinanceDesActivity.this.finish();
    }

    @Override
    public void onSaveFailed(String msg) {
        // On failure the server message is shown and the screen stays open, so the user can try
        // the action again.
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> data) {

    }

    @Override
    public void onMajorFailed() {

    }

    @Override
    public void onUploadMoreSuccess(ArrayList<String> urls) {

    }

    @Override
    public void onUpLoadMoreFailed(String msg) {

    }

}
