/*
 * Shows a paged list of promotion customer records that the user can filter by delivery state,
 * order status, owning employee and search text, and lets the user call a listed customer and
 * upload the call afterwards. The "isPromotion" preference picks one of two layouts and one of two
 * presenter queries. Every filter change resets page to 1 and calls loadDt, which rebuilds the
 * shared request map; the presenter answers through the IDtView callbacks on this class. A dial
 * stores the customer ids in fields, and a CallEndedReceiver broadcast then posts TYPE_CALL to
 * mHandler, which waits until the app is in the foreground before reading the call log and
 * uploading it.
 */
package com.ym.ggcrm.ui.activity.dt;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinevo.xqlib.model.EmployeeProModel;
import com.prinevo.xqlib.model.PromotionListBean;
import com.prinevo.xqlib.model.PromotionModel;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.utils.ToastUtil;
import com.prinevo.xqlib.widget.ProgressLayout;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyDtAdapter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.bean.CAllSaveBean;
import com.ym.ggcrm.recode.CallEndedReceiver;
import com.ym.ggcrm.ui.presenter.DtPresenter;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.Navigation;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.DtCustomerDialog;
import com.ym.ggcrm.widget.dialog.WheelDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the presenter's view: DtPresenter reports list, employee and call-save results through
 * onDtSuccess, onEmpSuccess, onSaveCallSuccess and the two failure callbacks.
 */
public class DtActivity extends XActivity<DtPresenter> implements View.OnClickListener,DtPresenter.IDtView{

    private ImageView ivToolbarBlueBack;
    private TextView tvToolbarBlueName,tvSaleData,tvSendData,tvDtDelivery,tvDtData,tvDtStatus, tvDataHave,  tvDtNoSend,
            tvNoDtSource,tvNoDtStatus;
    private RecyclerView dtRv;
    private EditText etDtSearch;
    private LinearLayout dt1,dt3;
    private ConstraintLayout nodt, dt2;
    private MyDtAdapter adapter;
    /**
     * isPro equal to "1" selects promoter mode, and token goes into every request. condition holds
     * the trimmed search text, and the three call fields keep the last dialed customer until
     * uploadCallInfo sends them.
     */
    private String isPro="",token="",condition,callMobile,callCustomerId,callEcID;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Only
     * TYPE_CALL messages are acted on; while the app is in the background the same message is
     * re-posted every 500 ms until it can be handled.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TYPE_CALL) {
                // save the call only once the app is back in the foreground, otherwise retry later
                if (AppUtils.isAppOnForeground(DtActivity.this)) {
                    saveCallInfo();
                } else {
                    mHandler.sendEmptyMessageDelayed(TYPE_CALL, 500);
                }
            }
        }
    };
    private CallEndedReceiver mCallLogReceiver = null;
    private SmartRefreshLayout refreshLayout;
    /**
     * Limits each dial to one upload: ICall sets it to true and the first end-of-call broadcast
     * clears it, so later broadcasts are ignored until the next dial.
     */
    private boolean isCall=true;
    /**
     * Wheel choices; showDialog matches the chosen text, mapping the delivery entries to
     * isdelivery "", "0" or "1" and the status entries to status "", "1" or "0".
     */
    private String[] deliverys = {"全部", "未派发", "已派发"};
    private String[] statusArr = {"全部", "是", "否"};
    private Map<String, String> map=new HashMap<>();
    private int page=1;
    /**
     * An empty status or isdelivery means loadDt leaves that filter out of the request; employeeId
     * stays null until an employee is chosen or the delivery filter clears it.
     */
    private String status="",isdelivery="",employeeId;
    private static final int TYPE_CALL = 200;
    private ProgressLayout dtProgress;
    @Override
    protected void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ivToolbarBlueBack = (ImageView) findViewById(R.id.iv_toolbar_blue_back);
        tvToolbarBlueName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        tvSaleData = (TextView) findViewById(R.id.tv_sale_data);
        tvSendData = (TextView) findViewById(R.id.tv_send_data);
        etDtSearch = (EditText) findViewById(R.id.et_dt_search);
        tvDtDelivery = (TextView) findViewById(R.id.tv_dt_delivery);
        tvDtData = (TextView) findViewById(R.id.tv_dt_data);
        tvDtStatus = (TextView) findViewById(R.id.tv_dt_status);
        tvDataHave = (TextView) findViewById(R.id.tv_data_have);
        tvDtNoSend = (TextView) findViewById(R.id.tv_data_nosend);
        tvNoDtSource = (TextView) findViewById(R.id.tv_dt_source);
        tvNoDtStatus = (TextView) findViewById(R.id.tv_ndt_status);
        dtProgress = (ProgressLayout) findViewById(R.id.dt_progress);
        dtRv = (RecyclerView) findViewById(R.id.dt_rv);
        nodt = (ConstraintLayout) findViewById(R.id.cl_nodt);
        dt1 = (LinearLayout) findViewById(R.id.ll_dt);
        dt2 = (ConstraintLayout) findViewById(R.id.cl_dt);
        dt3 = (LinearLayout) findViewById(R.id.ll_dt1);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.dt_refresh);
        tvToolbarBlueName.setText("地推数据");
        tvSaleData.setOnClickListener(this);tvSendData.setOnClickListener(this);
        tvDtDelivery.setOnClickListener(this);tvDtData.setOnClickListener(this);
        tvDtStatus.setOnClickListener(this);ivToolbarBlueBack.setOnClickListener(this);
        tvNoDtSource.setOnClickListener(this);tvNoDtStatus.setOnClickListener(this);
        // Both preferences are read before the layout toggle and the adapter are set up, because
        // both depend on isPro.
        isPro= SpUtils.getString(this,"isPromotion","");
        token=SpUtils.getString(this,"user_token","");
        if (isPro.equals("1")){
            nodt.setVisibility(View.GONE);
            dt1.setVisibility(View.VISIBLE);
            dt3.setVisibility(View.VISIBLE);
            dt2.setVisibility(View.VISIBLE);
        }else {
            nodt.setVisibility(View.VISIBLE);
            dt1.setVisibility(View.GONE);
            dt2.setVisibility(View.GONE);
            dt3.setVisibility(View.GONE);
        }
        adapter= new MyDtAdapter(this,isPro);
        dtRv.setLayoutManager(new LinearLayoutManager(this));
        dtRv.setAdapter(adapter);
        // The first load uses page 1 with every filter empty, so the map holds only page and
        // token.
        loadDt();
        etDtSearch.setCursorVisible(false);
        etDtSearch.setOnClickListener(v -> etDtSearch.setCursorVisible(true));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before loading, and the spinner is closed right away rather
                // than when the response arrives.
                page++;
                loadDt();
                refreshLayout.finishLoadMore();
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                loadDt();
                refreshLayout.finishRefresh();
            }
        });
        etDtSearch.addTextChangedListener(new DtActivity.MyTextChangedListener());
        adapter.setListener(new MyDtAdapter.IDtListener() {
            @Override
            public void ICall(String mobile, String id, String employeeCustomerId) {
                // An empty number only shows a toast and nothing is dialed. Otherwise the ids are
                // stored so uploadCallInfo can attach them once the call ends.
                if (TextUtils.isEmpty(mobile)){
                    ToastUtil.showToast(DtActivity.this,"请检查手机号格式是否正确");
                }else{
                    isCall=true;
                    callMobile=mobile;
                    callCustomerId=id;
                    callEcID=employeeCustomerId;
                    callNumber(mobile,"0");
                }
            }

            @Override
            public void IDes(String id) {
                Navigation.getInstance().startDtDesActivity(DtActivity.this,id);
            }

            @Override
            public void ISend(String realName, String customerId) {
                Navigation.getInstance().startPoutActivity(DtActivity.this,"0",realName,customerId);
            }
        });
        initEndReceiver();
    }
    /**
     * Registers the receiver only once, while its callback is replaced on every call; onDestroy
     * unregisters it and sets it back to null.
     */
    private void initEndReceiver() {
        if (mCallLogReceiver == null) {
            mCallLogReceiver = new CallEndedReceiver();
            registerReceiver(mCallLogReceiver, new IntentFilter("com.ym.ggcrm.recode.CALL_ENDED_BROADCAST"));
        }
        mCallLogReceiver.setReceive(new CallEndedReceiver.IAfterReceive() {
            @Override
            public void afterReceive(String path) {
                if (isCall){
                    isCall=false;
                    mHandler.sendEmptyMessage(TYPE_CALL);
                }
            }
        });
    }


    @Override
    protected DtPresenter createPresenter() {
        return new DtPresenter(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_dt;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_sale_data:
                toClass(this,SaleDataActivity.class);
                break;
            case R.id.tv_send_data:
                Navigation.getInstance().startPoutActivity(this,"1","","");
                break;
            case R.id.tv_dt_delivery:
                // The second argument 0 makes showDialog update the delivery filter; any other
                // value updates the status filter. The third is the fragment tag.
                showDialog(deliverys,0,"DELIVERY");
                break;
            case R.id.tv_ndt_status:
            case R.id.tv_dt_status:
                showDialog(statusArr,1,"STATUS");
                break;
            case R.id.tv_dt_source:
            case R.id.tv_dt_data:
                // Requests the employee list with 1 in promoter mode and 0 otherwise; the result
                // opens the picker in onEmpSuccess.
                if (isPro.equals("1")){
                    mvpPresenter.getEmp(token,1);
                }else{
                    mvpPresenter.getEmp(token,0);
                }
                break;
            case R.id.iv_toolbar_blue_back:
                finish();
                break;
                default:break;
        }
    }
    /**
     * Clears the map first so no filter from an earlier request remains. Example: promoter mode,
     * page 2, status "1" and empty condition gives {page:"2", token, status:"1"} sent through
     * getDtData. In the other mode the employee goes under the key "promoterId" and isdelivery is
     * never sent.
     */
    private void loadDt(){
        map.clear();
        map.put("page",""+page);
        map.put("token",token);
        if (!TextUtils.isEmpty(status)){
            map.put("status",status);
        }
        if (!TextUtils.isEmpty(condition)){
            map.put("condition",condition);
        }
        if (isPro.equals("1")){
            if (!TextUtils.isEmpty(isdelivery)){
                map.put("isdelivery",isdelivery);
            }
            if (!TextUtils.isEmpty(employeeId)){
                map.put("employeeId",employeeId);
            }
            // The page is also passed on its own so the presenter can return it as pageTag in
            // onDtSuccess.
            mvpPresenter.getDtData(map,page);
        }else{
            if (!TextUtils.isEmpty(employeeId)){
                map.put("promoterId",employeeId);
            }
            mvpPresenter.getDtCusData(map,page);
        }
    }
    @Override
    public void onDtSuccess(PromotionModel.DataBean data,ArrayList<PromotionListBean> list,int pageTag) {
        if (data!=null){
            tvDataHave.setText(data.getCountAll());
            tvDtNoSend.setText(data.getResidueCount());
        }
        if (pageTag==1){
            refreshLayout.setNoMoreData(false);
        }
        if (list!=null&&list.size()>0){
            dtProgress.showContent();
            adapter.setData(pageTag, list);
        }else{
            // An empty first page shows the error state with its button hidden and a no-op
            // listener. An empty later page marks the list as having no more data instead.
            if (pageTag==1){
                dtProgress.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                dtProgress.hideButton();
            }else{
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onFailed(String message) {
        ToastUtil.showToast(this,message);
    }

    @Override
    public void onEmpSuccess(ArrayList<EmployeeProModel.DataBean> data) {
        if (data!=null&&data.size()>0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("DATA", data);
            DtCustomerDialog dtCustomerDialog = BaseDialogFragment.newInstance(DtCustomerDialog.class, bundle);
            dtCustomerDialog.setEduListener(value -> {
                isdelivery = "1";
                tvDtDelivery.setText("已派发");
                if (value != null) {
                    employeeId = value.getId();
                    if (isPro.equals("1")) {
                        tvDtData.setText("数据归属" + value.getName());
                    } else {
                        tvNoDtSource.setText(value.getName());
                    }
                } else {
                    employeeId = "";
                    if (isPro.equals("1")) {
                        tvDtData.setText("数据归属");
                    } else {
                        tvNoDtSource.setText("全部");
                    }
                }
                page = 1;
                loadDt();
            });
            dtCustomerDialog.show(getSupportFragmentManager(), "EMP");
        }else{
            ToastUtil.showToast(this,"当前数据为空");
        }
    }

    @Override
    public void onSaveCallSuccess(String data) {
        // The "IsPhone" preference is set to a single space after both a successful and a failed
        // save.
        SpUtils.put(this,"IsPhone"," ");
    }

    @Override
    public void onSaveFailed(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        SpUtils.put(this,"IsPhone"," ");
    }

    private void showDialog(String[] ksData,final int t, final String tag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_wheel", ksData);
        final WheelDialogFragment wheelDialogFragment =
                WheelDialogFragment.newInstance(WheelDialogFragment.class, bundle);
        wheelDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(DialogFragment dialog, String value) {
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(DialogFragment dialog, String value, int wheelPosition) {
                // t 0 is the delivery wheel; every other t is the status wheel.
                if (t==0){
                    tvDtDelivery.setText(value);
                    // Choosing the undelivered entry also clears the employee filter and its
                    // label, keeping it consistent with onEmpSuccess, which always pairs an
                    // employee with dispatched.
                    if (value.equals("未派发")) {
                        isdelivery="0";
                        employeeId="";
                        tvDtData.setText("数据归属");
                    }else if (value.equals("全部")){
                        isdelivery="";
                    }else{
                        isdelivery="1";
                    }
                }else{
                    if (value.equals("全部")){
                        if (isPro.equals("1")){
                            tvDtStatus.setText("是否成单");
                        }else{
                            tvNoDtStatus.setText("全部");
                        }
                        status="";
                    }else{
                        if (isPro.equals("1")){
                            tvDtStatus.setText("是否成单:"+value);
                        }else{
                            tvNoDtStatus.setText(value);
                        }
                        // Any status other than the "yes" entry maps to "0".
                        if (value.equals("是")){
                            status="1";
                        }else{
                            status="0";
                        }
                    }
                }
                // Every confirmed choice restarts from page 1 so results from the old filter are
                // not mixed with the new.
                page=1;
                loadDt();
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onValueChanged(DialogFragment dialog, String value) {

            }
        });
        wheelDialogFragment.show(getSupportFragmentManager(), tag);
    }
    private class MyTextChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each keystroke reloads from page 1. Trimming means text made only of spaces gives an
            // empty condition, which loadDt leaves out.
            condition=s.toString().trim();
            page=1;
            loadDt();
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar text, and the layout resizes when the keyboard opens so the search field
        // stays visible.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.unselected)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset let initEndReceiver register a new receiver if it is called
        // again.
        if (mCallLogReceiver != null) {
            unregisterReceiver(mCallLogReceiver);
            mCallLogReceiver = null;
        }
    }

    /**
     * When offline, the call log is only read with the flag set to true. When online, the log
     * entry is read with false as a comma-separated string whose first field is the call time and
     * whose second is the start time: for example, "35,<start>" becomes uploadCallInfo("35",
     * "<start>"). A null entry falls back to the flag-true read and a toast asking the user to
     * retry from the local record.
     */
    private void saveCallInfo(){
        if (!isNetworkConnected(this)){
            AppUtils.getCallHistoryList(this,callMobile,true);
        }else{
            String callHistoryList = AppUtils.getCallHistoryList(this, callMobile, false);
            if (callHistoryList!=null){
                String[] split = callHistoryList.split(",");
                uploadCallInfo(split[0] != null ? split[0] :"",
                        split[1] != null ? split[1] :null);
            }else{
                AppUtils.getCallHistoryList(this, callMobile, true);
                Toast.makeText(mActivity, "上传失败,请在本地记录上传重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * The first parameter holds the call-time field from the log, not a whole list. types is fixed
     * at 0, and a null start time is replaced by StringUtils.getDateTime1(). The outcome arrives
     * in onSaveCallSuccess or onSaveFailed.
     */
    private void uploadCallInfo(String callHistoryList,String startTime){
        CAllSaveBean cAllSaveBean=new CAllSaveBean();
        cAllSaveBean.setCallTime(""+callHistoryList);
        cAllSaveBean.setCustomerId(callCustomerId);
        cAllSaveBean.setTypes(0);
        cAllSaveBean.setEmployeeCostomerId(callEcID);
        cAllSaveBean.setToken(token);
        if (startTime!=null){
            cAllSaveBean.setStartTime(startTime);
        }else{
            cAllSaveBean.setStartTime(StringUtils.getDateTime1());
        }
        mvpPresenter.saveCallInfo(cAllSaveBean);
    }
}
