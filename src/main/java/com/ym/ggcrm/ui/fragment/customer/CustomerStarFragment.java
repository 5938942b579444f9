/*
 * Shows a paged list of customers, requested with status 3 and a star grade picked from a
 * three-button radio group, and lets the user call, blacklist, archive or re-star each one.
 * loadData builds the query from the filter fields and hands it to CustomerChildPresenter. Results
 * come back through onCustomerSuccess or onCustomerFailed, which replace the list on page 1 and
 * append on later pages. Search filters and reload requests arrive over EventBus from other
 * screens. A call started from a row is saved once a matching VCallReceiverBean arrives: the
 * handler waits for the app to return to the foreground, reads the call log entry, saves it
 * through the presenter and then uploads the recording.
 */
package com.ym.ggcrm.ui.fragment.customer;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.prinevo.xqlib.utils.RequestBodyUtil;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.utils.ToastUtil;
import com.prinevo.xqlib.widget.ProgressLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyCustomerChildAdapter;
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
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.CallNetOrLocalDialog;
import com.ym.ggcrm.widget.dialog.CustomerBlackDialog;
import com.ym.ggcrm.widget.dialog.CustomerFileDialog;
import com.ym.ggcrm.widget.dialog.CustomerStarDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ALL")
public class CustomerStarFragment extends XFragment<CustomerChildPresenter> implements ICustomerChildView {
    /**
     * One-based page number sent with each request. Load-more raises it, and every filter change,
     * refresh or successful update resets it to 1 so that onCustomerSuccess replaces the list
     * instead of appending.
     */
    private int page = 1;
    private SwipeRefreshLayout refreshLayout;
    private RadioGroup star;
    private RadioButton one;
    /**
     * times is sent on every request, but startTime and endTime are only added when times equals
     * "4".
     */
    private String times = "0", startTime = "", endTime = "";
    private ProgressLayout progressLayout;

    private SwipeRecyclerView recyclerView;
    private MyCustomerChildAdapter adapter;
    /**
     * Set together by the adapter's call listener and used later to place the call and to build
     * the saved call record. mMobile is cleared again once a save succeeds or fails.
     */
    private String mMobile = "", mCustomerId = "", mEmployeeId = "";
    private String address = "";
    private String courseTypeSubclassName = "";
    private String month = "";
    /**
     * "-1" means no dial filter: loadData sends an empty isdial value for it instead of "-1".
     */
    private String isdial = "-1";
    private String token = "";
    /**
     * grade is "1", "2" or "3", taken from the checked radio button. recodePath holds the
     * recording path from the last matching call event and is uploaded after the call is saved.
     */
    private String grade = "1", recodePath;
    private static final int TYPE_CALL = 200;
    /**
     * True only between a call tap in the adapter and the first VCallReceiverBean whose mobile
     * matches, so each tap triggers at most one save.
     */
    private boolean isCustomer = false;

    /**
     * Receives TYPE_CALL after a matching call event. The message is deferred until the app is
     * visible again, because saveCallInfo reads the call log and shows toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TYPE_CALL) {
                // wait until the app is back in the foreground before saving the call
                if (AppUtils.isAppOnForeground(getContext())) {
                    saveCallInfo();
                } else {
                    // Polls every 500 ms until the app is in the foreground. onDestroy removes
                    // pending messages, which stops the polling.
                    mHandler.sendEmptyMessageDelayed(TYPE_CALL, 500);
                }
            }
        }
    };

    /**
     * Reused for every list request. loadData clears it first, so no filter from a previous query
     * leaks into the next one.
     */
    private Map<String, String> map = new HashMap<>();
    private String condition = "";
    /**
     * Accumulated rows of all loaded pages. It backs the adapter, and menu clicks index into it by
     * adapter position.
     */
    private List<CustomerModel.DataBean> mData = new ArrayList<>();
    /**
     * Builds the same three right-side items for every row, each 70dp wide and full row height.
     * Their order (blacklist, archive, star) fixes the menu positions 0, 1 and 2 that
     * MyOnItemMenuClickListener switches on.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            swipeRightMenu.setOrientation(SwipeMenu.HORIZONTAL);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackground(R.color.transparent)
                    .setText("黑名单")
                    .setImage(R.mipmap.customerblacklist)
                    .setTextColor(Color.parseColor("#202020"))
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);

            SwipeMenuItem file = new SwipeMenuItem(getContext())
                    .setBackground(R.color.transparent)
                    .setText("归档")
                    .setImage(R.mipmap.customerfiling)
                    .setTextColor(Color.parseColor("#202020"))
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(file);

            SwipeMenuItem intention = new SwipeMenuItem(getContext())
                    .setBackground(R.color.transparent)
                    .setText("标记星级")
                    .setImage(R.mipmap.customerlistedasintention)
                    .setTextColor(Color.parseColor("#202020"))
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(intention);
        }
    };
    /**
     * Shared parameter map for updateCs calls from the swipe-menu dialogs. Each dialog branch
     * clears or refills it just before sending.
     */
    private Map<String, String> mapCs = new HashMap<>();

    @Override
    protected void attachView(View view) {
        // Looks up every view once the layout is inflated; initView relies on these fields being
        // set.
        star = (RadioGroup) view.findViewById(R.id.rg_customer_star);
        one = (RadioButton) view.findViewById(R.id.rg_customer_star_one);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        progressLayout = view.findViewById(R.id.progressLayout);
        recyclerView = view.findViewById(R.id.customer_star_rv);

    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        super.initView();

        // The listener is attached before the first button is checked, so that check goes through
        // MyCustomerStarChangeListener and sets the grade.
        star.setOnCheckedChangeListener(new MyCustomerStarChangeListener());
        one.setChecked(true);
        token = SpUtils.getString(getContext(), "user_token", "");

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(new MyOnItemMenuClickListener());
        recyclerView.useDefaultLoadMore();
        // Load-more asks for the next page. Because page is then above 1, onCustomerSuccess
        // appends the rows instead of replacing them.
        recyclerView.setLoadMoreListener(() -> {
            page++;
            loadData();
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
                // The spinner is stopped right away instead of waiting for the response. Progress
                // then shows only through the list update or the error view.
                refreshLayout.setRefreshing(false);
            }
        });
        adapter = new MyCustomerChildAdapter();
        recyclerView.setAdapter(adapter);

        // Registers for VCallReceiverBean, CustomerSearchBean and RefreshCustomerBean. It is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // A call tap remembers the row's mobile, customer and employee ids and arms isCustomer, so
        // the later call event can be matched to this row.
        adapter.setListener((moblie, customerId, employeeId) -> {
            isCustomer = true;
            mMobile = moblie;
            mCustomerId = customerId;
            mEmployeeId = employeeId;
            local_net();
        });
        page = 1;
        loadData();
    }

    /**
     * An empty mobile stops here with a toast. With the "auto_call" preference on, a dialog lets
     * the user choose between a local call (type 0) and a network call (any other type); otherwise
     * the local call is placed directly.
     */
    private void local_net() {
        if (TextUtils.isEmpty(mMobile)) {
            ToastUtil.showToast(getContext(), "当前手机号出现错误，请稍后重试");
            return;
        }
        if (SpUtils.getBoolean(getContext(), "auto_call", false)) {

            CallNetOrLocalDialog callNetOrLocalDialog = BaseDialogFragment.newInstance(CallNetOrLocalDialog.class, null);
            callNetOrLocalDialog.setListener(type -> {
                if (type == 0) {
                    callNumber(mMobile);
                } else {
                    callNumberNet();
                }
            });
            callNetOrLocalDialog.show(getChildFragmentManager(), "local");
        } else {
            callNumber(mMobile);
        }
    }

    /**
     * If AppUtils.isCallNet reports network calling unavailable, it opens SettingActivity instead.
     * Otherwise it sends the stored "link_url", the token, 0 and the mobile to netCall. Status "0"
     * shows the waiting message, and any other status shows the server message.
     */
    private void callNumberNet() {
        boolean callNet = AppUtils.isCallNet(getContext());
        if (!callNet) {
            toClass(getContext(), SettingActivity.class);
        } else {
            addSubscription(apiStores().netCall(SpUtils.getString(getContext(), "link_url", ""), token, 0, mMobile), new ApiCallback<BaseModel>() {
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

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the query for the current page. Status 3, grade, times, token and course name are
     * always sent. Address, month and condition are added only when non-empty, and
     * startTime/endTime only for times "4". For example, with page 2, grade "3", times "4" and
     * isdial "-1", the map holds page=2, grade=3, both dates and isdial="".
     */
    private void loadData() {
        map.clear();
        map.put("page", page + "");
        map.put("status", "3");
        map.put("grade", grade);
        map.put("times", times);
        map.put("token", token);
        map.put("courseTypeSubclassName", courseTypeSubclassName);
        if (!address.equals("")) {
            map.put("address", address);
        }
        if (!StringUtils.isEmpty(month)) {
            map.put("month", month);
        }
        if (!condition.equals("")) {
            map.put("condition", condition);
        }
        if (times.equals("4")) {
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        }
        if (isdial.equals("-1")) {
            map.put("isdial", "");
        } else {
            map.put("isdial", isdial);
        }

        mPresenter.loadCustomer(map);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.customer_star_fragment;
    }

    @Override
    protected CustomerChildPresenter createPresenter() {
        return new CustomerChildPresenter(this);
    }

    @Override
    public void onCustomerSuccess(List<CustomerModel.DataBean> data) {
        progressLayout.showContent();
        dismissProgressDialog();
        // Page 1 replaces the accumulated rows, and later pages append to them.
        if (page == 1) {
            mData.clear();
            mData.addAll(data);
        } else {
            mData.addAll(data);
        }

        // An empty page marks load-more as finished with no more data. On page 1 the adapter is
        // still reset, so an empty result clears the list. For example, page 3 returning no rows
        // leaves mData unchanged and stops further loading.
        if (data.size() == 0) {
            if (page == 1) {
                adapter.setData(mData);
            }
            recyclerView.loadMoreFinish(true, false);
        } else {
            recyclerView.loadMoreFinish(false, true);
            adapter.setData(mData);
        }
    }

    @Override
    public void onCustomerFailed() {
        dismissProgressDialog();
        // An empty stored token is taken as logged out: the view shows its loading state, and a
        // click opens LoginActivity.
        if (SpUtils.getString(getContext(), "user_token", "").equals("")) {
            progressLayout.showLoading(v -> toClass(getContext(), LoginActivity.class));
        } else {
            // A failed later page only ends load-more, keeping the rows already shown. A failed
            // first page shows the error view, whose retry reloads page 1 with a progress dialog.
            if (page != 1) {
                recyclerView.loadMoreFinish(true, false);
            } else {
                progressLayout.showError(v -> {
                    page = 1;
                    loadData();
                    showLoadDialog();
                });
            }

        }
    }

    /**
     * Any successful update reloads page 1 and posts RefreshCustomerBean so other customer lists
     * reload. This fragment is itself subscribed, so its refresh handler runs as well.
     */
    @Override
    public void onUpdateCsSuccess(int type) {
        Toast.makeText(mActivity, "操作成功", Toast.LENGTH_SHORT).show();
        page = 1;
        loadData();
        EventBus.getDefault().post(new RefreshCustomerBean(true));
    }

    @Override
    public void onUpdateCsFailed(String message) {
        // Resets the "IsPhone" preference to a single space, as the save callbacks also do.
        SpUtils.put(getContext(), "IsPhone", " ");
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * id is the saved call record's id, used below to attach the recording.
     */
    @Override
    public void onSaveCallSuccess(String id) {
        Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
        SpUtils.put(getContext(), "IsPhone", " ");
        // Clearing mMobile keeps a later call event for the same number from matching a finished
        // call.
        mMobile = "";
        page = 1;
        loadData();
        //上传录音
        if (recodePath == null) {
            return;
        }

        // Uploads the recording as a multipart "file" part linked to the saved record. The result
        // is ignored in every callback.
        addSubscription(apiStores().uploadRecode(id, RequestBodyUtil.filesToMultipartBodyParts(new File(recodePath), "file")), new ApiCallback<BaseModel>() {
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

    @Override
    public void onSaveFailed(String message) {
        SpUtils.put(getContext(), "IsPhone", " ");
        mMobile = "";
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending TYPE_CALL so the foreground polling cannot outlive the fragment.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. It acts only when a call was started from this list and the
     * event's mobile equals the dialled number, so events for other numbers or other lists are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiver(VCallReceiverBean bean) {
        if (isCustomer) {

            if (mMobile.equals(bean.getMobile())) {
                Log.e("VVVV", "Star: " + mMobile);
                isCustomer = false;
                recodePath = bean.getPath();
                mHandler.sendEmptyMessage(TYPE_CALL);
            }
        }
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the poster's thread. Only type 1 events
     * are handled. It replaces every search filter but keeps the current grade and status, then
     * reloads page 1.
     */
    @Subscribe
    public void loadUpdate(CustomerSearchBean bean) {
        if (bean.getType() != 1) {
            return;
        }
        page = 1;
        times = bean.getTimes();
        startTime = bean.getStartTime();
        endTime = bean.getEndTime();
        isdial = bean.getIsdial();
        address = bean.getAddress();
        condition = bean.getCondition();
        courseTypeSubclassName = bean.getCourseTypeSubclassName();
        month = bean.getMonth();
        loadData();
    }

    /**
     * Another customer list changed a customer (filed, black-listed or starred): reload from
     * page 1, as it may have joined or left this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshCustomerBean bean) {
        // Events with isRefresh false are ignored.
        if (bean.isRefresh()) {
            page = 1;
            loadData();
        }
    }

    private void saveCallInfo() {
        localUplpad();
    }

    /**
     * Without a network connection it calls getCallHistoryList with true, shows the no-network
     * message and stops. The same fallback is used when the call log lookup returns null.
     */
    private void localUplpad() {

        if (!isNetworkConnected(getContext())) {
            AppUtils.getCallHistoryList(getContext(), mMobile, true);
            Toast.makeText(mActivity, getString(R.string.net_lose), Toast.LENGTH_SHORT).show();
            return;
        }
        //本地拨打
        String callHistoryList = AppUtils.getCallHistoryList(getContext(), mMobile, false);
        if (callHistoryList != null) {
            // The lookup result is comma-separated: the first field becomes the call time and the
            // second the start time. For a result "35,X", callTime is "35" and the start time is
            // "X".
            String[] split = callHistoryList.split(",");
            uploadCallInfo(split[0] != null ? split[0] : "", split[1] != null ? split[1] : null);
        } else {
            AppUtils.getCallHistoryList(getContext(), mMobile, true);
            Toast.makeText(mActivity, "上传失败,请在本地记录上传重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the record for the remembered customer with type 0 and a token freshly read from
     * preferences. A null start time falls back to StringUtils.getDateTime1(). The presenter
     * answers through onSaveCallSuccess or onSaveFailed.
     */
    private void uploadCallInfo(String callTime, String callstartTime) {
        CAllSaveBean c = new CAllSaveBean();
        c.setCallTime("" + callTime);
        c.setCustomerId(mCustomerId);
        c.setTypes(0);
        c.setEmployeeCostomerId(mEmployeeId);
        c.setToken(SpUtils.getString(getContext(), "user_token", ""));
        if (callstartTime != null) {
            c.setStartTime(callstartTime);
        } else {
            c.setStartTime(StringUtils.getDateTime1());
        }
        mPresenter.saveCallInfo(c);
    }

    private class MyOnItemMenuClickListener implements OnItemMenuClickListener {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // The menu is closed first, so it is closed even when the click is ignored below.
            menuBridge.closeMenu();
            // -1: right-side swipe menu
            if (menuBridge.getDirection() == -1) {
                int position = menuBridge.getPosition();
                // Guards against a click while no rows are loaded. The row is then taken from
                // mData by adapter position, which assumes the list and the adapter stay in step.
                if (mData.size() == 0) {
                    return;
                }
                final CustomerModel.DataBean dataBean = mData.get(adapterPosition);
                switch (position) {
                    case 0:
                        //黑名单
                        CustomerBlackDialog blackDialog = BaseDialogFragment.newInstance(CustomerBlackDialog.class, null);
                        // Dialog type 1 sends status 5 and type 2 sends status 1. Any other type
                        // sends nothing.
                        blackDialog.setListener(type -> {
                            switch (type) {
                                case 1:
                                    mapCs.clear();
                                    mapCs.put("id", dataBean.getId());
                                    mapCs.put("customerId", dataBean.getCustomerId());
                                    mapCs.put("status", "5");
                                    mapCs.put("token", token);
                                    mPresenter.updateCs(mapCs, 0);
                                    break;
                                case 2:
                                    mapCs.clear();
                                    mapCs.put("id", dataBean.getId());
                                    mapCs.put("customerId", dataBean.getCustomerId());
                                    mapCs.put("status", "1");
                                    mapCs.put("token", token);
                                    mPresenter.updateCs(mapCs, 0);
                                    break;

                            }
                        });
                        blackDialog.show(getChildFragmentManager(), "BLACK");
                        break;
                    case 1:
                        //归档
                        CustomerFileDialog dialog = BaseDialogFragment.newInstance(CustomerFileDialog.class, null);
                        // All three choices send status 2. The type is reversed against the dialog
                        // choice: 0 sends type 3, 1 sends 2 and 2 sends 1.
                        dialog.setListener(type -> {
                            switch (type) {
                                case 0:
                                    mapCs.clear();
                                    mapCs.put("id", dataBean.getId());
                                    mapCs.put("customerId", dataBean.getCustomerId());
                                    mapCs.put("status", "2");
                                    mapCs.put("type", "3");
                                    mapCs.put("token", token);
                                    mPresenter.updateCs(mapCs, 0);
                                    break;
                                case 1:
                                    mapCs.clear();
                                    mapCs.put("id", dataBean.getId());
                                    mapCs.put("customerId", dataBean.getCustomerId());
                                    mapCs.put("status", "2");
                                    mapCs.put("type", "2");
                                    mapCs.put("token", token);
                                    mPresenter.updateCs(mapCs, 0);
                                    break;
                                case 2:
                                    mapCs.clear();
                                    mapCs.put("id", dataBean.getId());
                                    mapCs.put("customerId", dataBean.getCustomerId());
                                    mapCs.put("status", "2");
                                    mapCs.put("type", "1");
                                    mapCs.put("token", token);
                                    mPresenter.updateCs(mapCs, 0);
                                    break;
                            }
                        });
                        dialog.show(getChildFragmentManager(), "FILE");
                        break;
                    case 2:
                        //星级
                        mapCs.clear();
                        CustomerStarDialog stardialog = BaseDialogFragment.newInstance(CustomerStarDialog.class, null);
                        // Dialog types 1, 2 and 3 send status 4 with type 1, 2 or 3 (A, B, C).
                        // Unlike blacklist and archive, these updates pass 4 as the second
                        // argument to updateCs.
                        stardialog.setListener(type -> {

                            switch (type) {
                                case 1:
                                    //A
                                    mapCs.put("id", dataBean.getId());
                                    mapCs.put("customerId", dataBean.getCustomerId());
                                    mapCs.put("status", "4");
                                    mapCs.put("token", token);
                                    mapCs.put("type", "1");
                                    mPresenter.updateCs(mapCs, 4);
                                    break;
                                case 2:
                                    //B
                                    mapCs.put("id", dataBean.getId());
                                    mapCs.put("customerId", dataBean.getCustomerId());
                                    mapCs.put("status", "4");
                                    mapCs.put("token", token);
                                    mapCs.put("type", "2");
                                    mPresenter.updateCs(mapCs, 4);
                                    break;
                                case 3:
                                    //C
                                    mapCs.put("id", dataBean.getId());
                                    mapCs.put("customerId", dataBean.getCustomerId());
                                    mapCs.put("status", "4");
                                    mapCs.put("token", token);
                                    mapCs.put("type", "3");
                                    mPresenter.updateCs(mapCs, 4);
                                    break;
                            }
                        });
                        stardialog.show(getChildFragmentManager(), "STAR");
                        break;
                }
            }
        }
    }

    private class MyCustomerStarChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each button sets its grade and reloads page 1. Any other id leaves the grade and the
            // list unchanged.
            switch (checkedId) {
                case R.id.rg_customer_star_one:
                    grade = "1";
                    page = 1;
                    loadData();
                    break;
                case R.id.rg_customer_star_two:
                    grade = "2";
                    page = 1;
                    loadData();
                    break;
                case R.id.rg_customer_star_three:
                    grade = "3";
                    page = 1;
                    loadData();
                    break;
            }
        }
    }
}
