/*
 * Lists the customers of the private folder, loading every page in a chain and showing them sorted
 * by pinyin with a letter side bar, and records calls made from that list. load() builds the query
 * from the filter fields, which search and refresh events reset; onCustomerSuccess appends a page
 * and asks for the next, and onCustomerFailed ends the chain and hands mData to the adapter.
 * Tapping a customer stores the mobile and ids and starts a local or network call. A matching call
 * event then reads the call log once the app is in the foreground, saves the call through the
 * presenter and uploads the recording.
 */
package com.ym.ggcrm.ui.fragment.customer;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.prinevo.xqlib.utils.RequestBodyUtil;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.utils.ToastUtil;
import com.prinevo.xqlib.widget.ProgressLayout;
import com.prinevo.xqlib.widget.WaveSideBar;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyOwnCustomerAdapter;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.CustomerModel;
import com.ym.ggcrm.model.VCallReceiverBean;
import com.ym.ggcrm.model.bean.CAllSaveBean;
import com.ym.ggcrm.model.bean.CustomerSearchBean;
import com.ym.ggcrm.model.bean.RefreshCustomerBean;
import com.ym.ggcrm.ui.activity.SettingActivity;
import com.ym.ggcrm.ui.activity.login.LoginActivity;
import com.ym.ggcrm.ui.presenter.CustomerChildPresenter;
import com.ym.ggcrm.ui.view.ICustomerChildView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.CharacterParser;
import com.ym.ggcrm.utils.PinyinComparator;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.CallNetOrLocalDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OwnDataFragment extends XFragment<CustomerChildPresenter> implements ICustomerChildView {

    /**
     * Message code the handler uses to retry the call-log upload until the app is back in the
     * foreground.
     */
    private static final int TYPE_CALL = 200;
    private MyOwnCustomerAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressLayout progressLayout;
    /**
     * Next page to request: reset to 1 for a fresh list and incremented after each page that
     * arrives.
     */
    private int page = 1;

    /**
     * Time filter sent as "times"; only when it equals "4" are startTime and endTime sent as well.
     */
    private String times = "0";
    private String startTime = "";
    private String endTime = "";
    /**
     * Number of the customer being called; receiver() matches incoming call events against it, and
     * it is cleared once the save succeeds or fails.
     */
    private String mMobile = "";

    private String mCustomerId = "";
    private String mEmployeeId = "";

    private String address = "";
    private String courseTypeSubclassName = "";
    private String month = "";


    @Override
    protected void attachView(View view) {
        recyclerView = view.findViewById(R.id.rv_customer);
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        progressLayout = view.findViewById(R.id.progresslayout);
        waveSideBar = view.findViewById(R.id.rv_tag);


    }

    private WaveSideBar waveSideBar;

    @Override
    public void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // The token is read here, before the first load(), because load() and the network call
        // both send it.
        token = SpUtils.getString(getActivity(), "user_token", "");
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                load();
                // The spinner is hidden at once, so it does not track the request; progress is
                // shown by progressLayout instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        adapter = new MyOwnCustomerAdapter();
        recyclerView.setAdapter(adapter);
        // Registered here and unregistered in onDestroy, so the search, refresh and call events
        // arrive only while the fragment exists.
        EventBus.getDefault().register(this);
        waveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String s) {
                //该字母首次出现的位置
                for (int i = 0; i < mData.size(); i++) {
                    // Scrolls to the first row whose sort letter equals the picked letter; if no
                    // row matches, the list does not move.
                    if (mData.get(i).getSortLetters().equals(s)) {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
        adapter.setListener((moblie, customerId, employeeId) -> {
            // Marks the next matching call event as belonging to a call started from this list;
            // receiver() clears the flag after one match.
            isCustomer = true;
            mMobile = moblie;
            mCustomerId = customerId;
            mEmployeeId = employeeId;
            local_net();
        });
        page = 1;
        load();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.own_fata_fragment;
    }


    private void local_net() {
        // Without a number no call is placed, and the listener's other fields stay as just set.
        if (TextUtils.isEmpty(mMobile)) {
            ToastUtil.showToast(getContext(), "当前手机号出现错误，请稍后重试");
            return;
        }
        // With the "auto_call" preference on, the user picks local (type 0) or network calling;
        // otherwise a local call is made directly.
        if (SpUtils.getBoolean(getContext(),"auto_call",false )){
            CallNetOrLocalDialog callNetOrLocalDialog = BaseDialogFragment.newInstance(CallNetOrLocalDialog.class, null);
            callNetOrLocalDialog.setListener(type -> {
                if (type == 0) {
                    callNumber(mMobile);
                } else {
                    callNumberNet();
                }
            });
            callNetOrLocalDialog.show(getChildFragmentManager(), "local");
        }else {
            callNumber(mMobile);
        }
    }

    private void callNumberNet() {
        boolean callNet = AppUtils.isCallNet(getContext());
        // When AppUtils.isCallNet reports false, the user is sent to settings instead of calling.
        if (!callNet) {
            toClass(getContext(), SettingActivity.class);
        } else {
            // Asks the server at the stored "link_url" to place the call; a status of "0" means it
            // was accepted and the user should wait.
            addSubscription(apiStores().netCall(SpUtils.getString(getContext(), "link_url", ""), token, 0, mMobile),
                    new ApiCallback<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel model) {
                            if (model.getStatus().equals("0")) {
                                Toast.makeText(getContext(), getActivity().getString(R.string.call_net_wait), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }
    }

    /**
     * Reused for every request and cleared first, so a filter left empty is left out rather than
     * kept from the previous query.
     */
    private Map<String, String> map = new HashMap<>();
    private String condition = "";
    private String token = "";

    private void load() {
        map.clear();
        map.put("page", page + "");
        map.put("times", times);
        map.put("token", token);
        map.put("courseTypeSubclassName", courseTypeSubclassName);
        map.put("isPrivateFolder", "1");
        // Address, month and condition are sent only when non-empty, while courseTypeSubclassName
        // is always sent, even as an empty string.
        if (!address.equals("")) {
            map.put("address", address);
        }
        if (!StringUtils.isEmpty(month)) {
            map.put("month", month);
        }
        if (times.equals("4")) {
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        }
        if (!condition.equals("")) {
            map.put("condition", condition);
        }
        mPresenter.loadCustomer(map);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected CustomerChildPresenter createPresenter() {
        return new CustomerChildPresenter(this);
    }

    private List<CustomerModel.DataBean> mData = new ArrayList<>();
    private Map<String, String> mapCs = new HashMap<>();

    @Override
    public void onCustomerSuccess(List<CustomerModel.DataBean> data) {
        dismissProgressDialog();
        // Page 1 replaces the list, so a reload or new search drops rows from the previous query.
        if (page == 1) {
            mData.clear();
            mData.addAll(data);
        } else {
            mData.addAll(data);
        }
        page++;
        // Requests the next page right away; the chain stops only when onCustomerFailed is called,
        // and the rows reach the screen only there.
        load();

    }

    @Override
    public void onCustomerFailed() {
        dismissProgressDialog();
        // With no stored token, the layout offers a tap that opens the login screen instead of
        // showing data.
        if (token.equals("")) {
            progressLayout.showLoading(v -> toClass(getContext(), LoginActivity.class));
        } else {
            // A failure on page 1 leaves nothing, so the error view shows; a failure on a later
            // page shows the pages already collected.
            if (page == 1) {
                mData.clear();
            }
            if (mData.size() > 0) {
                waveSideBar.setVisibility(View.VISIBLE);
                // Sorts the list returned by AppUtils.filledData with PinyinComparator before
                // mData is handed to the adapter.
                Collections.sort(AppUtils.filledData(mData, CharacterParser.getInstance()), new PinyinComparator());
                adapter.setData(mData);
                progressLayout.showContent();
                dismissProgressDialog();
                return;
            }
            // Retry restarts the chain from page 1 and shows the load dialog while it runs.
            progressLayout.showError(v -> {
                page = 1;
                load();
                showLoadDialog();
            });
        }

    }

    @Override
    public void onUpdateCsSuccess(int type) {
        Toast.makeText(mActivity, "操作成功", Toast.LENGTH_SHORT).show();
        page = 1;
        load();
        // Tells the other customer lists to reload, since the change may move this customer into
        // or out of them.
        EventBus.getDefault().post(new RefreshCustomerBean(true));
    }

    @Override
    public void onUpdateCsFailed(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveCallSuccess(String id) {
        // Resets the "IsPhone" preference to a single space after a save, whether it succeeds or
        // fails.
        SpUtils.put(getContext(), "IsPhone", " ");
        Toast.makeText(mActivity, "操作成功", Toast.LENGTH_SHORT).show();
        page = 1;
        load();
        mMobile = "";
        // The saved call's id links the recording to it; a call event with no path skips the
        // upload.
        if (!recodePath.equals("")) {
            addSubscription(apiStores().uploadRecode(id, RequestBodyUtil.filesToMultipartBodyParts(new File(recodePath),"file")), new ApiCallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel model) {

                }

                @Override
                public void onFailure(String msg) {

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    @Override
    public void onSaveFailed(String message) {
        SpUtils.put(getContext(), "IsPhone", " ");
        mMobile = "";
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending TYPE_CALL retry so the 500 ms loop stops with the fragment.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void loadUpdate(CustomerSearchBean bean) {
        // Only search events of type 4 (this page's index in the customer tab) belong to this
        // list; other types go to sibling screens.
        if (bean.getType() != 4) {
            return;
        }
        // A new search starts from page 1 with every filter replaced by the event's values, then
        // reloads.
        page = 1;
        times = bean.getTimes();
        startTime = bean.getStartTime();
        endTime = bean.getEndTime();
        address = bean.getAddress();
        condition = bean.getCondition();
        courseTypeSubclassName = bean.getCourseTypeSubclassName();
        month = bean.getMonth();
        load();
    }

    /**
     * Another customer list changed a customer (filed, black-listed or starred): reload from
     * page 1, as it may have joined or left this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshCustomerBean bean) {
        // An event carrying false is ignored.
        if (bean.isRefresh()) {
            page = 1;
            load();
        }
    }

    private String recodePath = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiver(VCallReceiverBean bean) {
        // Acts only on the first event for the number dialled from this list; isCustomer is
        // cleared so later events for the same number are ignored.
        if (isCustomer && mMobile.equals(bean.getMobile())) {
            Log.e("VVVV", "Own: " + mMobile);
            isCustomer = false;
            recodePath = bean.getPath();
            mHandler.sendEmptyMessage(TYPE_CALL);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_CALL:
                    // Checks every 500 ms until the app is back in the foreground, then reads the
                    // call log and uploads it.
                    if (AppUtils.isAppOnForeground(getContext())) {
                        localUplpad();
                    } else {
                        mHandler.sendEmptyMessageDelayed(TYPE_CALL, 500);
                    }
                    break;
            }
        }
    };

    //上传通话记录
    private void localUplpad() {
        // Offline, AppUtils.getCallHistoryList is called with true instead of uploading, and the
        // user is told the network is down.
        if (!isNetworkConnected(getContext())) {
            AppUtils.getCallHistoryList(getContext(), mMobile, true);
            Toast.makeText(mActivity, getString(R.string.net_lose), Toast.LENGTH_SHORT).show();
        } else {
            String callHistoryList = AppUtils.getCallHistoryList(getContext(), mMobile, false);
            if (callHistoryList != null) {
                // The call-log entry is split on commas: the first field is the call time and the
                // second is the start time.
                String[] split = callHistoryList.split(",");
                String mCallTime = split[0] != null ? split[0] : "";
                String mStartTime = split[1] != null ? split[1] : null;
                uploadCallInfo(mCallTime, mStartTime);
            } else {
                // If no entry was found, the call is kept through AppUtils.getCallHistoryList with
                // true, and the user is told to upload it from the local record.
                AppUtils.getCallHistoryList(getContext(), mMobile, true);
                Toast.makeText(mActivity, "上传失败,请在本地记录上传重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void uploadCallInfo(String mCallTime, String mStartTime) {
        CAllSaveBean cAllSaveBean = new CAllSaveBean();
        cAllSaveBean.setCallTime(mCallTime + "");
        cAllSaveBean.setCustomerId(mCustomerId);
        cAllSaveBean.setTypes(0);
        cAllSaveBean.setEmployeeCostomerId(mEmployeeId);
        // The token is read again from preferences here rather than taken from the token field.
        cAllSaveBean.setToken(SpUtils.getString(getContext(), "user_token", ""));
        if (mStartTime != null) {
            cAllSaveBean.setStartTime(mStartTime);
        } else {
            // Without a start time from the call log, StringUtils.getDateTime1() supplies the
            // start time.
            cAllSaveBean.setStartTime(StringUtils.getDateTime1());
        }
        mPresenter.saveCallInfo(cAllSaveBean);
    }

    /**
     * True from a tap on a customer until the first matching call event arrives.
     */
    private boolean isCustomer = false;
}
