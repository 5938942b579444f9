/*
 * Shows the full details of one order, loaded by IOrderDesPresenter and drawn into a fixed set of
 * views that are bound once in initView. initEvent reads the order id from the launch intent.
 * onResume asks the presenter for the order detail each time the screen comes to the front.
 * initView asks for the order groups once. onOrderDesSuccess stores the returned bean in dataBean
 * and redraws every section. The toolbar edit button uses that stored bean, and the isComplete
 * flag it sets, to pick which editor to open. When the groups arrive after the detail,
 * onGroupOrderSuccess runs the same redraw again.
 */
package com.ym.ggcrm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.utils.ToastUtil;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyPhotosAdapter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.BankModel;
import com.ym.ggcrm.model.ListGroupModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.ui.activity.order.CompleteOrderDesActivity;
import com.ym.ggcrm.ui.activity.order.EditBalActivity;
import com.ym.ggcrm.ui.activity.order.EditOrderActivity;
import com.ym.ggcrm.ui.presenter.IOrderDesPresenter;
import com.ym.ggcrm.ui.view.IVOrderDesView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDesActivity extends XActivity<IOrderDesPresenter> implements View.OnClickListener, IVOrderDesView {

    private TextView toolbarName, balance, osName, osPhone, osType, osClass, osAddress, osAmount
            , osAmountType, osAmountCount, osRemark, time, payType, own;
    private TextView tvExpress, tvCompany, osRemark1, osRemark2, tvTimes, tvDiscount;
    private LinearLayout llRemark, llRemark1, llRemark2, llExpress, llDiscount,llReason,llTime;
    /**
     * Views whose names end in "s" or "ss" belong to the final-payment block inside second, while
     * the plain-named views show the main order's own payment.
     */
    private TextView acountss, totalaccounts, montype, remarkss, paytypes, bankTimess, actualMoneys, banks, bankTimes;
    private RecyclerView photoss, photos;
    private TextView edit , tvReason ;
    private TextView photoTemp;
    private ConstraintLayout second;
    private MyPhotosAdapter myPhotosAdapter, myPhotosAdapters;
    /**
     * Stays null until the first detail result arrives. The edit click and onGroupOrderSuccess
     * both check it before reading from it.
     */
    private OrderDesModel.DataBean dataBean = null;

    private String type;
    private String orderId;
    /**
     * Recomputed from the order status on every detail result. When true, the edit button opens
     * CompleteOrderDesActivity instead of one of the editing screens.
     */
    private boolean isComplete = false;
    private TextView bank, bankTime, actualmoney;
    private LinearLayout teamGroupRoot, llHandler;
    private TextView teamGroupOrderName, tvHandler;

    private LinearLayout contractView;
    private RecyclerView contractPhoto;
    private EditText contractTitle, contractCode, contractRemarks;
    private TextView contractStartTime, contractEndTime;
    private MyPhotosAdapter contractAdapter;
    /**
     * Stays null until a non-empty group list arrives. It is only used to turn the order's
     * ordersGroup id into a display name.
     */
    private List<ListGroupModel.DataBean> groupOData;
    private String position;

    /**
     * The extra keys "DATA" and "TYPE" must match the ones initEvent reads back, or the screen
     * would request a null order id.
     */
    public static Intent createIntent(Context context, String orderId, String type) {
        Intent intent = new Intent(context, OrderDesActivity.class);
        intent.putExtra("DATA", orderId);
        intent.putExtra("TYPE",type);
        return intent;
    }

    @Override
    protected void initEvent() {
        orderId = getIntent().getStringExtra("DATA");
        type = getIntent().getStringExtra("TYPE");
        position = SpUtils.getString(this, "user_type","");
    }

    @Override
    protected void initView() {
        toolbarName = findViewById(R.id.tv_toolbar_blue_name);
        toolbarName.setText("订单详情");
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(this);

        balance = findViewById(R.id.tv_os_balance);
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
        second = findViewById(R.id.cl_sconed);

        paytypes = findViewById(R.id.tv_os_paytypes);
        acountss = findViewById(R.id.tv_os_amounts);
        totalaccounts = findViewById(R.id.tv_os_amounttypes);
        montype = findViewById(R.id.tv_os_amountcounts);
        remarkss = findViewById(R.id.tv_os_remarkss);
        photoss = findViewById(R.id.rv_order_photo_dess);
        photoTemp = findViewById(R.id.tv_os_photo_temp);
        tvExpress = findViewById(R.id.tv_express);
        tvCompany = findViewById(R.id.tv_company);
        llRemark = findViewById(R.id.ll_remark);
        llRemark1 = findViewById(R.id.ll_remark1);
        llRemark2 = findViewById(R.id.ll_remark2);

        tvTimes = findViewById(R.id.tv_times);
        llExpress = findViewById(R.id.ll_express);

        //折扣
        tvDiscount = findViewById(R.id.tv_discount);
        llDiscount = findViewById(R.id.ll_discount);

        llTime=findViewById(R.id.ll_time);
        //未通过原因
        llReason = findViewById(R.id.ll_reason);
        tvReason = findViewById(R.id.tv_reason);
        teamGroupOrderName = findViewById(R.id.tv_os_team);
        teamGroupRoot = findViewById(R.id.ll_team_group);
        llHandler = findViewById(R.id.ll_team_handler);
        tvHandler = findViewById(R.id.tv_os_handler);

        bank = findViewById(R.id.tv_oc_bank);
        bankTime = findViewById(R.id.tv_oc_banktime);
        actualmoney = findViewById(R.id.tv_oc_actualmoney);

        banks = findViewById(R.id.tv_os_banks);
        bankTimes = findViewById(R.id.tv_os_banktrans);
        bankTimess = findViewById(R.id.tv_os_amounttimes);
        actualMoneys = findViewById(R.id.tv_os_szjes);

        // Both payment photo grids use three columns. The final-payment grid (photoss) and the
        // main grid (photos) each get their own adapter, so their image lists stay separate.
        photoss.setLayoutManager(new GridLayoutManager(this, 3));
        myPhotosAdapters = new MyPhotosAdapter(true);
        photoss.setAdapter(myPhotosAdapters);

        photos = findViewById(R.id.rv_order_photo_des);
        photos.setLayoutManager(new GridLayoutManager(this,3));
        myPhotosAdapter =  new MyPhotosAdapter(true);
        photos.setAdapter(myPhotosAdapter);


        edit = findViewById(R.id.tv_toolbar_blue_edit);
        edit.setVisibility(View.VISIBLE);
        edit.setText("编辑");
        edit.setOnClickListener(this);

        initContract();


        // Group names are fetched once, here, while the order detail is fetched in onResume. If
        // the groups arrive after the detail, the detail is applied again to fill the team-group
        // row.
        mvpPresenter.getOrderGroup(SpUtils.getString(this, "user_token",""));
    }

    /**
     * The contract fields are EditTexts, disabled here so they only display values. Contract
     * images use a four-column grid with their own adapter.
     */
    private void initContract() {
        contractView = findViewById(R.id.ll_contract);

        contractTitle = findViewById(R.id.tv_contract_add_title);
        contractCode =  findViewById(R.id.tv_contract_add_code);
        contractStartTime =  findViewById(R.id.tv_contract_add_start);
        contractEndTime = findViewById(R.id.tv_contract_add_end);
        contractRemarks = findViewById(R.id.tv_contract_remarks);
        contractRemarks.setEnabled(false);
        contractTitle.setEnabled(false);
        contractCode.setEnabled(false);
        contractPhoto = findViewById(R.id.rv_contract);
        contractPhoto.setLayoutManager(new GridLayoutManager(this,4));
        contractAdapter = new MyPhotosAdapter(true);
        contractPhoto.setAdapter(contractAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();;
        // Refetching on every resume, not once in initView, means changes made in the editor or
        // balance screens started from here show up when the user comes back.
        mvpPresenter.getOrderDes(orderId, SpUtils.getString(this, "user_token",""),0);
    }

    @Override
    protected IOrderDesPresenter createPresenter() {
        return new IOrderDesPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_des;
    }

    @Override
    public void onClick(View view) {
        // The balance entry and the edit button lead to other screens, and the back arrow closes
        // this one.
        switch (view.getId()) {
            case R.id.iv_toolbar_blue_back:
                finish();
                break;
            case R.id.tv_os_balance:
                // BalActivity gets the order id under the key "ORDERSID".
                Intent intent = new Intent(this, BalActivity.class);
                intent.putExtra("ORDERSID", orderId);
                startActivity(intent);
                break;
            case R.id.tv_toolbar_blue_edit:
                // A tap before the first detail result has arrived leaves dataBean null, so in the
                // non-complete case it is ignored rather than opening an editor with no order.
                if (isComplete) {
                    Intent intents = new Intent(this , CompleteOrderDesActivity.class);
                    intents.putExtra("DATA" , orderId);
                    startActivity(intents);
                } else {
                    if(dataBean!=null) {
                        switchDesOrder();
                    }
                }
                break;
        }
    }


    @Override
    public void onOrderDesSuccess(OrderDesModel.DataBean dataBean) {
        // Kept in the field so the edit button, onLockSuccess and a late group result can reuse
        // the latest order without fetching it again.
        this.dataBean = dataBean;
        String status =dataBean.getStatus();
        // Because && binds tighter than ||, this reads as: status "0", or status "1" with
        // moneytypes 3, or status "7". For example, status "1" with moneytypes 2 fails all three
        // tests and sets isComplete to true.
        if (status.equals("0")
                ||status.equals("1") && dataBean.getMoneytypes()==3
                || status.equals("7")) {
            edit.setVisibility(View.VISIBLE);
            isComplete = false;
        } else {
            isComplete = true;
            edit.setVisibility(View.VISIBLE);
        }
        time.setText(StringUtils.formatDateTime(dataBean.getAddtime()));
        osName.setText(dataBean.getRealname());
        osPhone.setText(dataBean.getMobile());
        osType.setText(dataBean.getCourseTypeSubclassName());
        osClass.setText(dataBean.getProductName());
        String address=dataBean.getAddress();
        // Empty text fields show the shared empty-content string in the unselected colour rather
        // than a blank row. The same pattern repeats for the other optional fields below.
        if(TextUtils.isEmpty(address)){
            osAddress.setText(getString(R.string.cotent_empty));
            osAddress.setTextColor(getResources().getColor(R.color.unselected));
        }else {
            osAddress.setText(address);
        }
        String workPlace = dataBean.getWorkPlace();
        if(TextUtils.isEmpty(workPlace)){
            tvCompany.setText(getString(R.string.cotent_empty));
            tvCompany.setTextColor(getResources().getColor(R.color.unselected));
        }else {
            tvCompany.setText(workPlace);
        }
        // Concatenating with "" turns the value into text, whatever its numeric type, before it is
        // set on the view.
        osAmountType.setText(dataBean.getAccountTotal() + "");
        osAmount.setText(dataBean.getMoney() + "");
        own.setText(dataBean.getEmployeeName() + " " + dataBean.getEmployeeMobile());


        if(!TextUtils.isEmpty(dataBean.getExchangeTime())){
            tvTimes.setText(dataBean.getExchangeTime()+"");
        }else {
            tvTimes.setText(getString(R.string.cotent_empty));
            tvTimes.setTextColor(getResources().getColor(R.color.unselected));
        }

        String actualMoney = dataBean.getActualMoney();
        if(TextUtils.isEmpty(actualMoney)){
            actualmoney.setText(getString(R.string.cotent_empty));
            actualmoney.setTextColor(getResources().getColor(R.color.unselected));
        }else {
            actualmoney.setText(actualMoney);
        }

        String bankCard = dataBean.getBankCard();
        if(TextUtils.isEmpty(bankCard)){
            bank.setText(getString(R.string.cotent_empty));
            bank.setTextColor(getResources().getColor(R.color.unselected));
        }else {
            bank.setText(bankCard);
        }

        String transferTime = dataBean.getTransferTime();
        if(TextUtils.isEmpty(transferTime)){
            bankTime.setText(getString(R.string.cotent_empty));
            bankTime.setTextColor(getResources().getColor(R.color.unselected));
        }else {
            bankTime.setText(transferTime);
        }

        // The rejection-reason row appears only when the server sent a non-empty reason, so
        // accepted orders don't show an empty row.
        if(!StringUtils.isEmpty(dataBean.getRejectionReason())){
            llReason.setVisibility(View.VISIBLE);
            tvReason.setText(dataBean.getRejectionReason());
        }else {
            llReason.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(String.valueOf(dataBean.getDiscounts()))){
            llDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setText(dataBean.getDiscounts()+"");
        }else {
            llDiscount.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(dataBean.getExpressNumber())){
            llExpress.setVisibility(View.VISIBLE);
            tvExpress.setText(dataBean.getExpressNumber());
        }else {
            llExpress.setVisibility(View.GONE);
        }

        // moneytypes picks the payment label: 1 shows full payment, while 2 and 3 both show
        // deposit.
        if (dataBean.getMoneytypes() == 1) {
            payType.setText("全款");
            balance.setVisibility(View.GONE);
        } else if (dataBean.getMoneytypes() == 2) {
            payType.setText("定金");
            balance.setVisibility(View.VISIBLE);
        } else if (dataBean.getMoneytypes() == 3) {
            payType.setText("定金");
            balance.setVisibility(View.GONE);
        }if (status.equals("7")||status.equals("4")) {
            balance.setVisibility(View.GONE);
        }
        // This last check decides whether the balance entry ends up shown. It is visible only for
        // status "1" with moneytypes 2. For example, status "4" with moneytypes 2 ends up hidden.
        if (status.equals("1")&&dataBean.getMoneytypes() == 2) {
            balance.setVisibility(View.VISIBLE);
        }else {
            balance.setVisibility(View.GONE);
        }
        osAmountCount.setText(dataBean.getPayType());
        String remark = dataBean.getRemark();
        if(TextUtils.isEmpty(remark)){
            llRemark.setVisibility(View.GONE);
        }else {
            llRemark.setVisibility(View.VISIBLE);
            osRemark.setText(remark);
        }
        String remark1 = dataBean.getRemark1();
        if(TextUtils.isEmpty(remark1)){
            llRemark1.setVisibility(View.GONE);
        }else {
            llRemark1.setVisibility(View.VISIBLE);
            osRemark1.setText(remark1);
        }
        String remark2 = dataBean.getRemark2();
        if(TextUtils.isEmpty(remark2)){
            llRemark2.setVisibility(View.GONE);
        }else {
            llRemark2.setVisibility(View.VISIBLE);
            osRemark2.setText(remark2);
        }
        // Each long-press copies the remark's text through AppUtils.copyTv and returns true to
        // consume the event. Every detail result sets these listeners again, replacing the earlier
        // ones.
        osRemark.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppUtils.copyTv(OrderDesActivity.this,osRemark.getText().toString());
                return true;
            }
        });

        osRemark1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppUtils.copyTv(OrderDesActivity.this,osRemark1.getText().toString());
                return true;
            }
        });

        osRemark2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppUtils.copyTv(OrderDesActivity.this,osRemark2.getText().toString());
                return true;
            }
        });

        // The final-payment block appears only when a suborder exists and its finalMoney is
        // non-zero. In that case the main payment label is forced to deposit, whatever moneytypes
        // chose above.
        OrderDesModel.DataBean.SubordersBean subordersBean = dataBean.getSuborders();

        if (subordersBean != null && subordersBean.getFinalMoney() != 0) {
            second.setVisibility(View.VISIBLE);
            paytypes.setText("尾款");
            payType.setText("定金");
            acountss.setText(subordersBean.getFinalMoney() + "");
            totalaccounts.setText(dataBean.getAccountTotal()+"");
            montype.setText(subordersBean.getPayType());

            String remark3 = subordersBean.getRemark();
            if(TextUtils.isEmpty(remark3)){
                remarkss.setText(getString(R.string.cotent_empty));
                remarkss.setTextColor(getResources().getColor(R.color.unselected));
            }else {
                remarkss.setText(remark3);
            }
            String exchangeTime = subordersBean.getExchangeTime();
            if(TextUtils.isEmpty(exchangeTime)){
                bankTimess.setText(getString(R.string.cotent_empty));
                bankTimess.setTextColor(getResources().getColor(R.color.unselected));
            }else {
                bankTimess.setText(exchangeTime);
            }
            String transferTime1 = subordersBean.getTransferTime();
            if(TextUtils.isEmpty(transferTime1)){
                bankTimes.setText(getString(R.string.cotent_empty));
                bankTimes.setTextColor(getResources().getColor(R.color.unselected));
            }else {
                bankTimes.setText(transferTime1);
            }


            String subBackCard = subordersBean.getSubBackCard();
            if(TextUtils.isEmpty(subBackCard)){
                banks.setText(getString(R.string.cotent_empty));
                banks.setTextColor(getResources().getColor(R.color.unselected));
            }else {
                banks.setText(subBackCard);
            }

            String subActualMoney = subordersBean.getSubActualMoney();
            if(TextUtils.isEmpty(subActualMoney)){
                actualMoneys.setText(getString(R.string.cotent_empty));
                actualMoneys.setTextColor(getResources().getColor(R.color.unselected));
            }else {
                actualMoneys.setText(subActualMoney);
            }

            ArrayList<String> subImgList = subordersBean.getSubImgList();
            if (subImgList != null && subImgList.size() != 0) {
                myPhotosAdapters.setData(subImgList);
                // Tapping a thumbnail passes that image's string s to ImagePreview, which opens it
                // full screen.
                myPhotosAdapters.setListener(s -> {
                    ImagePreview.getInstance()
                            .setContext(this)
                            .setImage(s)
                            .start();
                });
            }
            remarkss.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AppUtils.copyTv(OrderDesActivity.this,remarkss.getText().toString());
                    return true;
                }
            });
        } else {
            second.setVisibility(View.GONE);
        }

        // The main photo grid and its label are shown or hidden together, so the label never
        // stands alone without images.
        if (dataBean.getImageList()!=null&&dataBean.getImageList().size()!=0) {
            photos.setVisibility(View.VISIBLE);
            photoTemp.setVisibility(View.VISIBLE);
            myPhotosAdapter.setData(dataBean.getImageList());
            myPhotosAdapter.setListener(s -> {
                ImagePreview.getInstance()
                        .setContext(this)
                        .setImage(s)
                        .start();
            });
        }else{
            photos.setVisibility(View.GONE);
            photoTemp.setVisibility(View.GONE);

        }

        // The lambda captures the dataBean passed to this call. It only dials when the mobile
        // number is non-null and non-empty, so a tap on an order without a number does nothing.
        findViewById(R.id.tv_call_des).setOnClickListener(view -> {
            if (dataBean.getMobile()!=null&&!dataBean.getMobile().equals("")){
                callNumber(dataBean.getMobile(),"0");
            }

        });
        //合同
        OrderDesModel.DataBean.Co coBean = dataBean.getCo();
        // The contract section shows only when the order carries a contract object. Its images are
        // loaded only when the list is non-empty.
        if (coBean != null) {
            contractView.setVisibility(View.VISIBLE);
            contractTitle.setText(coBean.getTitle());
            contractCode.setText(coBean.getNumberNo());
            contractStartTime.setText(coBean.getStarttime());
            contractEndTime.setText(coBean.getEndtime());
            contractRemarks.setText(coBean.getRemark());
            ArrayList<String> contractPs = coBean.getContractImageList();

            if (contractPs!=null && contractPs.size()>0) {
                contractAdapter.setData(contractPs);
                contractAdapter.setListener(s -> {
                    ImagePreview.getInstance()
                            .setContext(this)
                            .setImage(s)
                            .start();
                });
            }
        }else {
            contractView.setVisibility(View.GONE);
        }

        // Each group's id is compared with ordersGroup, and the first match shows the team row
        // with that group's name. If the groups haven't loaded yet the row stays hidden, and
        // onGroupOrderSuccess later repeats this lookup.
        String ordersGroup = dataBean.getOrdersGroup();
        if(ordersGroup!=null&&groupOData!=null){
            for (int i = 0; i < groupOData.size(); i++) {
                if(ordersGroup.equals(groupOData.get(i).getId())){
                    teamGroupRoot.setVisibility(View.VISIBLE);
                    teamGroupOrderName.setText(groupOData.get(i).getName());
                    break;
                }
            }
        }else {
            teamGroupRoot.setVisibility(View.GONE);
        }

        String operatorName = dataBean.getOperatorName();

        // The handler row is shown only for a non-empty operator name.
        if(operatorName!=null&&!operatorName.equals("")){
            llHandler.setVisibility(View.VISIBLE);
            tvHandler.setText(operatorName);
        }else {
            llHandler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBankSuccess(ArrayList<BankModel.DataBean> data) {

    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onSaveFailed(String msg) {
        // Save failures are reported as a toast with the presenter's message, and the screen stays
        // as it is.
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> data) {

    }

    @Override
    public void onMajorFailed() {

    }

    @Override
    public void onUploadMoreSuccess(ArrayList<String> data) {

    }

    @Override
    public void onUpLoadMoreFailed(String msg) {

    }

    /**
     * Requires dataBean to be set, since switchDesOrder reads moneytypes and the id from it.
     */
    @Override
    public void onLockSuccess() {
        switchDesOrder();
    }

    /**
     * moneytypes 3 opens EditBalActivity with the id under "ORDERSID". Every other value opens
     * EditOrderActivity with the id under "ORDER_ID". The two screens expect different key names.
     */
    private void switchDesOrder(){
        if (dataBean.getMoneytypes() == 3) {

            Intent intent = new Intent(this, EditBalActivity.class);//尾款
            intent.putExtra("ORDERSID", dataBean.getId());
            startActivity(intent);
        } else {
            Intent intents = new Intent(this, EditOrderActivity.class);
            intents.putExtra("ORDER_ID", dataBean.getId());
            startActivity(intents);
        }
    }

    /**
     * A null or empty result leaves groupOData unchanged. A usable list is stored, and if the
     * detail already arrived, the whole binding runs again so the team-group row can be filled.
     */
    @Override
    public void onGroupOrderSuccess(List<ListGroupModel.DataBean> data) {
        if(data!=null&&data.size()>0){
            groupOData = data;
            if (dataBean != null) {
                onOrderDesSuccess(dataBean);
            }
        }
    }
}
