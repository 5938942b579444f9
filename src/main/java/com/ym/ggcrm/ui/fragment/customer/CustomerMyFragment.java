/*
 * Shows the signed-in user's customer list, requested with status 7, one page at a time, with
 * pull-to-refresh, load-more and filters that arrive as EventBus events. Every query goes through
 * load(), which reads the shared page and filter fields and hands a parameter map to the
 * presenter; the presenter answers through the ICustomerChildView callbacks. Swiping a row opens
 * blacklist, file or star dialogs that send status updates. Tapping a phone number places a local
 * or network call. When a matching call event arrives, the fragment waits until the app is in the
 * foreground, saves the call record, then uploads any recording.
 */
package com.ym.ggcrm.ui.fragment.customer;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class CustomerMyFragment extends XFragment<CustomerChildPresenter> implements ICustomerChildView{

    /**
     * Handler message code that starts saving the call record once the app is back in the
     * foreground.
     */
    private static final int TYPE_CALL = 200;
    private SwipeRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressLayout progressLayout;
    private static final String TAG = "CustomerChildFragment";
    private MyCustomerChildAdapter adapter;
    /**
     * One-based page number. Each response either replaces mData (page 1) or is appended to it
     * (later pages), so every path that restarts the list must reset this to 1 before calling
     * load().
     */
    private int page = 1;
    private List<CustomerModel.DataBean> mData = new ArrayList<>();
    /**
     * Request map reused by every swipe-menu status update. It is filled just before each
     * presenter.updateCs call.
     */
    private Map<String, String> mapCs = new HashMap<>();
    private String token = "";
    /**
     * Query map for the customer list. load() clears and rebuilds it on every call, so no filter
     * from an earlier request can leak into the next one.
     */
    private Map<String, String> map = new HashMap<>();
    private String condition = "";
    private String grade = "-1";
    private String times = "0";
    private String startTime="";
    private String endTime="";
    /**
     * A value of -1 means no dial filter; load() sends it as an empty string.
     */
    private String isdial = "-1";
    private String mMobile = "";
    private String mCustomerId = "";
    private String mEmployeeId = "";
    private String address = "";
    private String courseTypeSubclassName = "";
    private String month = "";
    /**
     * Set when a call is placed from this list and cleared by the first matching call event, so
     * only one call record is saved per call.
     */
    private boolean isCustomer = false;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Polls every 500 ms until the app is in the foreground. For example, if the user
            // comes back 1.2 s after the event, the checks at 0, 0.5 and 1.0 s re-post, and the
            // check at 1.5 s saves.
            if (msg.what == TYPE_CALL) {
                if (AppUtils.isAppOnForeground(getContext())) {
                    saveCallInfo();
                } else {
                    mHandler.sendEmptyMessageDelayed(TYPE_CALL, 500);
                }
            }
        }
    };
    private String recodePath = "";

    @Override
    protected void attachView(View v) {
        recyclerView = (SwipeRecyclerView) v.findViewById(R.id.rv_customer);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout);
        progressLayout=  v.findViewById(R.id.progresslayout);
    }

    @Override
    public void initView() {
        super.initView();
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置菜单创建器。
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        //设置菜单Item点击监听 哦
        recyclerView.setOnItemMenuClickListener(new MyOnItemMenuClickListener());
        //设置自动加载更多。
        recyclerView.useDefaultLoadMore();
        //设置加载更多监听
        recyclerView.setLoadMoreListener(() -> {
            page++;
            load();
        });

        // The spinner is hidden at once rather than when the data arrives. onCustomerSuccess or
        // onCustomerFailed then updates the list on its own.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                load();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        adapter = new MyCustomerChildAdapter();
        recyclerView.setAdapter(adapter);
        // This registration pairs with the unregister in onDestroy. Without it, the filter,
        // refresh and call events below would never arrive.
        EventBus.getDefault().register(this);
        // The adapter reports which number was tapped. The call target is stored and isCustomer is
        // set before dialing, because the call event handler later checks both.
        adapter.setListener((moblie, customerId, employeeId) -> {
            Log.e(TAG, "initView: " + mMobile);
            isCustomer = true;
            mMobile = moblie;
            mCustomerId = customerId;
            mEmployeeId = employeeId;
            local_net();
        });
    }

    /**
     * An empty number stops here with a toast. When the auto_call preference is on, a dialog lets
     * the user choose: type 0 dials locally and any other type uses the network call. When it is
     * off, the number is always dialed locally.
     */
    private void local_net() {
        if (TextUtils.isEmpty(mMobile)){
            ToastUtil.showToast(getContext(),"当前手机号出现错误，请稍后重试");
            return;
        }
        if (SpUtils.getBoolean(getContext(), "auto_call",false)){
            CallNetOrLocalDialog callNetOrLocalDialog = BaseDialogFragment.newInstance(CallNetOrLocalDialog.class,null);
            callNetOrLocalDialog.setListener(type -> {
                if (type == 0){
                    callNumber(mMobile);
                }else {
                    callNumberNet();
                }
            });
            callNetOrLocalDialog.show(getChildFragmentManager(),"local");
        }else {
            callNumber(mMobile);
        }
    }

    /**
     * If AppUtils.isCallNet reports no network-call setup, the user is sent to settings instead.
     * Otherwise the request goes to the link_url preference with the token and number. A status of
     * "0" shows the please-wait text, and any other status shows the server's message.
     */
    private void callNumberNet() {
        boolean callNet = AppUtils.isCallNet(getContext());
        if (!callNet)
            toClass(getContext(), SettingActivity.class);
        else
            addSubscription(apiStores().netCall(SpUtils.getString(getContext(), "link_url", ""),
                    token, 0,mMobile), new ApiCallback<BaseModel>() {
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

    /**
     * Only non-empty address, month and condition values are sent. startTime and endTime are sent
     * only when times is "4". Example: times "4", isdial "-1" and no condition gives page, status
     * 7, times, token, courseTypeSubclassName, startTime, endTime and an empty isdial.
     */
    private void load() {
        map.clear();
        map.put("page", "" + page);
        map.put("status",  "7");
        map.put("times", times);
        map.put("token", token);
        map.put("courseTypeSubclassName", courseTypeSubclassName);
        if (!address.equals(""))
            map.put("address", address);
        if (!StringUtils.isEmpty(month))
            map.put("month",month);
        if (times.equals("4")){
            map.put("startTime",startTime);
            map.put("endTime",endTime);
        }
        if (!condition.equals("")) {
            map.put("condition", condition);
        }
        if (isdial.equals("-1")) {
            map.put("isdial", "");
        } else {
            map.put("isdial", isdial);
        }
        mPresenter.loadCustomer(map);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("CustomerChildFragment", "onResume: ");
        // The token is read again before loading, so each return to this screen reloads page 1
        // with the current login.
        page = 1;
        token = SpUtils.getString(getActivity(), "user_token", "");
        load();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_customer_child;
    }

    @Override
    protected CustomerChildPresenter createPresenter() {
        return new CustomerChildPresenter(this);
    }

    /**
     * 列表成功
     * @param data
     */
    @Override
    public void onCustomerSuccess(List<CustomerModel.DataBean> data) {
        // On page 1 the rows replace mData, and on later pages they are appended.
        progressLayout.showContent();
        dismissProgressDialog();
        if (page == 1) {
            mData.clear();
            mData.addAll(data);
        } else {
            mData.addAll(data);
        }

        // An empty page ends load-more. It is handed to the adapter only on page 1, so the list
        // shows as empty. For example, an empty page 3 leaves the rows shown unchanged and stops
        // further loading.
        if (data.size() == 0) {
            if(page == 1)
                adapter.setData(mData);
            recyclerView.loadMoreFinish(true, false);
        }
        else {
            recyclerView.loadMoreFinish(false, true);
            adapter.setData(mData);
        }
    }

    /**
     * 列表失败
     */
    @Override
    public void onCustomerFailed() {
        dismissProgressDialog();
        // With no token, the list shows its loading state, and tapping it opens login. With a
        // token, a failed later page just ends load-more, while a failed first page shows an error
        // view whose retry reloads page 1.
        if (token.equals("")){
            progressLayout.showLoading(v -> toClass(getContext(), LoginActivity.class));
        }else {
            if (page != 1)
                recyclerView.loadMoreFinish(true, false);
            else
                progressLayout.showError(v -> {
                    page=1;
                    load();
                    showLoadDialog();
                });
        }
    }

    /**
     * 更新状态成功
     *
     * @param type
     */
    @Override
    public void onUpdateCsSuccess(int type) {
        // After a status change the customer may leave or change in this list, so page 1 is
        // reloaded. Other lists are told to refresh through RefreshCustomerBean.
        Toast.makeText(mActivity, "操作成功", Toast.LENGTH_SHORT).show();
        page = 1;
        load();
        EventBus.getDefault().post(new RefreshCustomerBean(true));
    }

    /**
     * 更新状态失败
     * */
    @Override
    public void onUpdateCsFailed(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 保存通话记录成功
     */
    @Override
    public void onSaveCallSuccess(String id) {
        // The IsPhone preference is reset to a single space, and mMobile is cleared so a later
        // call event for the same number no longer matches. The list reloads from page 1.
        Toast.makeText(mActivity, "操作成功", Toast.LENGTH_SHORT).show();
        SpUtils.put(getContext(),"IsPhone"," ");
        mMobile="";
        page = 1;
        load();
        // A recording is uploaded only when the call event supplied a path. It is attached to the
        // id of the saved record, and its result is ignored.
        if(recodePath.equals(""))
            return;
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

    /**
     * 保存通话记录失败
     */
    @Override
    public void onSaveFailed(String message) {
        // Resets the same call state as on success, but does not reload the list.
        SpUtils.put(getContext(),"IsPhone"," ");
        mMobile="";
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: " );
        // Drops any pending TYPE_CALL message so the foreground polling stops once the fragment is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles only a call started from this list whose number equals the stored one. Clearing
     * isCustomer first means a repeated event for the same call is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiver(VCallReceiverBean bean){
            if(isCustomer&&mMobile.equals(bean.getMobile())){
                Log.e("VVVV", "My: "+mMobile );
                isCustomer = false;
                recodePath = bean.getPath();
                mHandler.sendEmptyMessage(TYPE_CALL);
            }
    }

    /**
     * Filter update with no thread mode, so it runs on the posting thread. Only events of type 3
     * apply to this list. Each filter field is overwritten, even with empty values, and the list
     * restarts at page 1.
     */
    @Subscribe()
    public void loadUpdate(CustomerSearchBean bean) {
        if (bean.getType() != 3)
            return;
        page = 1;
        times = bean.getTimes();
        startTime = bean.getStartTime();
        endTime = bean.getEndTime();
        address = bean.getAddress();
        isdial = bean.getIsdial();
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
        if (bean.isRefresh()) {
            page = 1;
            load();
        }
    }

    /**
     * Builds three right-side items, each 70dp wide and full height. Their order fixes the menu
     * positions in onItemClick: 0 is blacklist, 1 is file and 2 is star.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            swipeRightMenu.setOrientation(LinearLayout.HORIZONTAL);
            SwipeMenuItem black = new SwipeMenuItem(getContext()).
                    setBackground(R.color.transparent).
                    setText("黑名单").
                    setImage(R.mipmap.customerblacklist).
                    setTextColor(Color.parseColor("#202020")).
                    setWidth(width).setHeight(height);
            swipeRightMenu.addMenuItem(black);
            SwipeMenuItem file = new SwipeMenuItem(getContext()).
                    setBackground(R.color.transparent).
                    setText("归档").
                    setImage(R.mipmap.customerfiling).
                    setTextColor(Color.parseColor("#202020")).
                    setWidth(width).
                    setHeight(height);
            swipeRightMenu.addMenuItem(file);
            SwipeMenuItem intention = new SwipeMenuItem(getContext()).
                    setBackground(R.color.transparent).
                    setText("标记星级").
                    setImage(R.mipmap.customerlistedasintention).
                    setTextColor(Color.parseColor("#202020")).
                    setWidth(width).
                    setHeight(height);
            swipeRightMenu.addMenuItem(intention);
        }
    };

    private class MyOnItemMenuClickListener implements OnItemMenuClickListener {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // The menu is closed first, so it does not stay open behind the dialog.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();

            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                int menuPosition = menuBridge.getPosition();
                // Guards the mData.get below when the list has no rows.
                if(mData.size() == 0)
                    return;
                final CustomerModel.DataBean customer = mData.get(adapterPosition);
                switch (menuPosition) {
                    case 0:
                        // Blacklist dialog: type 1 sends status 5 and type 2 sends status 1, both
                        // with mode 0.
                        CustomerBlackDialog blackDialog = BaseDialogFragment.newInstance(CustomerBlackDialog.class,null);
                        blackDialog.setListener(type -> {
                            switch (type) {
                                case 1:
                                    mapCs.clear();
                                    mapCs.put("id", customer.getId());
                                    mapCs.put("customerId", customer.getCustomerId());
                                    mapCs.put("status", "5");
                                    mapCs.put("token", token);
                                    mPresenter.updateCs(mapCs, 0);
                                    break;
                                case 2:
                                    mapCs.clear();
                                    mapCs.put("id", customer.getId());
                                    mapCs.put("customerId", customer.getCustomerId());
                                    mapCs.put("status", "1");
                                    mapCs.put("token", token);
                                    mPresenter.updateCs(mapCs, 0);
                                    break;
                            }
                        });
                        blackDialog.show(getChildFragmentManager(),"BLACK");
                        break;
                    case 1:
                        // File dialog: all choices send status 2, with dialog types 0, 1 and 2
                        // mapped to request types 3, 2 and 1.
                        CustomerFileDialog dialog = BaseDialogFragment.newInstance(CustomerFileDialog.class,null);
                        dialog.setListener(type -> {
                            switch (type) {
                                case 0:
                                    mapCs.clear();
                                    mapCs.put("id", customer.getId());
                                    mapCs.put("customerId", customer.getCustomerId());
                                    mapCs.put("status", "2");
                                    mapCs.put("type","3");
                                    mapCs.put("token", token);
                                    mPresenter.updateCs(mapCs, 0);
                                  break;
                                case 1:
                                    mapCs.clear();
                                    mapCs.put("id", customer.getId());
                                    mapCs.put("customerId", customer.getCustomerId());
                                    mapCs.put("status", "2");
                                    mapCs.put("type","2");
                                    mapCs.put("token", token);
                                    mPresenter.updateCs(mapCs, 0);
                                    break;
                                case 2:
                                    mapCs.clear();
                                    mapCs.put("id", customer.getId());
                                    mapCs.put("customerId", customer.getCustomerId());
                                    mapCs.put("status", "2");
                                    mapCs.put("type","1");
                                    mapCs.put("token", token);
                                    mPresenter.updateCs(mapCs, 0);
                                    break;
                            }
                        });
                        dialog.show(getChildFragmentManager(),"FILE");
                        break;
                    case 2:
                        // Star dialog: all choices send status 4, the dialog type is passed as the
                        // request type, and the presenter is called with mode 4. mapCs is not
                        // cleared here, but every key it sends is overwritten.
                        CustomerStarDialog stardialog = BaseDialogFragment.newInstance(CustomerStarDialog.class,null);
                        stardialog.setListener(type -> {
                            switch (type) {
                                case 1:
                                    mapCs.put("id", customer.getId());
                                    mapCs.put("customerId", customer.getCustomerId());
                                    mapCs.put("status", "4");
                                    mapCs.put("token", token);
                                    mapCs.put("type", "1");
                                    mPresenter.updateCs(mapCs, 4);
                                    break;
                                case 2:
                                    mapCs.put("id", customer.getId());
                                    mapCs.put("customerId", customer.getCustomerId());
                                    mapCs.put("status", "4");
                                    mapCs.put("token", token);
                                    mapCs.put("type", "2");
                                    mPresenter.updateCs(mapCs, 4);
                                    break;
                                case 3:
                                    mapCs.put("id", customer.getId());
                                    mapCs.put("customerId", customer.getCustomerId());
                                    mapCs.put("status", "4");
                                    mapCs.put("token", token);
                                    mapCs.put("type", "3");
                                    mPresenter.updateCs(mapCs, 4);
                                    break;
                            }
                        });
                        stardialog.show(getChildFragmentManager(),"STAR");
                        break;
                }
            }
        }
    }


    private void saveCallInfo() {
            localUplpad();

    }

    /**
     * Offline, the history lookup is called with true and a no-network toast is shown. Online, it
     * is called with false, and the result is read as comma-separated fields: the first is the
     * call time and the second is the start time. A null result falls back to the true call and
     * asks the user to retry from the local records.
     */
    private void localUplpad() {
        if (!isNetworkConnected(getContext())) {
            AppUtils.getCallHistoryList(getContext(), mMobile, true);
            Toast.makeText(mActivity, getString(R.string.net_lose), Toast.LENGTH_SHORT).show();
        } else {
            String callHistoryList = AppUtils.getCallHistoryList(getContext(), mMobile, false);
            if (callHistoryList != null) {
                String[] split = callHistoryList.split(",");
                String callTime = split[0] != null ? split[0] : "";
                String startTime = split[1] != null ? split[1] : null;
                uploadCallInfo(callTime, startTime);
            } else {
                AppUtils.getCallHistoryList(getContext(), mMobile, true);
                Toast.makeText(mActivity, "上传失败,请在本地记录上传重试", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * The first parameter holds the call time. The token is read fresh from preferences rather
     * than from the token field. When there is no start time, the current time from
     * StringUtils.getDateTime1 is used instead.
     */
    private void uploadCallInfo(String callHistoryList, String startTime) {
        CAllSaveBean cAllSaveBean = new CAllSaveBean();
        cAllSaveBean.setCallTime("" + callHistoryList);
        cAllSaveBean.setCustomerId(mCustomerId);
        // The record uses types 0 and the customer and employee ids stored when the call was
        // placed.
        cAllSaveBean.setTypes(0);
        cAllSaveBean.setEmployeeCostomerId(mEmployeeId);
        cAllSaveBean.setToken(SpUtils.getString(getContext(), "user_token", ""));
        if (startTime != null) {
            cAllSaveBean.setStartTime(startTime);
        } else {
            cAllSaveBean.setStartTime(StringUtils.getDateTime1());
        }
        mPresenter.saveCallInfo(cAllSaveBean);
    }

}
