/*
 * Shows the user's call records as a paged list with pull-to-refresh and load-more, and places
 * calls to the customers in it. When a row's call action fires, the number and ids are stored and
 * local_net picks a local or network call. A matching VCallReceiverBean event then stores the
 * recording path and posts TYPE_CALL. The handler waits until the app is in the foreground, and
 * localUplpad and uploadCallInfo then save the call through the presenter. onSaveCallSuccess
 * reloads the list and uploads the recording under the returned id. Right-swipe menu items open
 * dialogs whose choices send customer status updates, and page, condition, mMobile and isCustomer
 * are the state these paths share.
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
import com.ym.ggcrm.adapter.MyCallRecodeAdapter;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.CallRecordModel;
import com.ym.ggcrm.model.VCallReceiverBean;
import com.ym.ggcrm.model.bean.CAllSaveBean;
import com.ym.ggcrm.model.bean.CustomerSearchBean;
import com.ym.ggcrm.ui.activity.SettingActivity;
import com.ym.ggcrm.ui.activity.login.LoginActivity;
import com.ym.ggcrm.ui.presenter.ICallRecodePresenter;
import com.ym.ggcrm.ui.view.ICallRecordView;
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

public class CallRecodeFragment extends XFragment<ICallRecodePresenter> implements ICallRecordView {

    private static final String TAG = "CallRecordReceiver";
    /**
     * The only what value the handler reacts to; it marks a finished call that still has to be
     * saved.
     */
    private static final int TYPE_CALL = 200;

    private SwipeRecyclerView recyclerView;
    private MyCallRecodeAdapter callRecodeAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressLayout progressLayout;
    /**
     * One-based page sent to the server. Refresh, resume, unhide, search and save all reset it to
     * 1, and load-more increments it. onCallRecordSuccess uses page == 1 to choose between
     * replacing and appending.
     */
    private int page = 1;
    private String token = "";
    /**
     * Number of the call in progress, set from the adapter callback. It is cleared after a save
     * succeeds or fails, so local_net refuses to dial until another row is chosen.
     */
    private String mMobile = "";
    private String mCustomerId = "";
    private String mEmployeeId = "";
    /**
     * True from the moment a call starts from this list until the matching call-end event arrives,
     * so each call is saved at most once.
     */
    private boolean isCustomer = false;
    /**
     * Search text from a type-2 CustomerSearchBean, sent with every page request; an empty string
     * means no filter.
     */
    private String condition = "";
    /**
     * Recording file from the last matched call-end event; an empty string skips the recording
     * upload after a save.
     */
    private String recodePath = "";


    /**
     * While the app is in the background, the handler re-posts TYPE_CALL every 500 ms, so the save
     * only runs once the user is back in the app. onDestroy removes any pending message, which
     * ends the loop.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_CALL:
                    if (AppUtils.isAppOnForeground(getContext())) {
                        localUplpad();
                    } else {
                        mHandler.sendEmptyMessageDelayed(TYPE_CALL, 500);
                    }
                    break;
            }
        }
    };


    @Override
    protected void attachView(View fragmentRootView) {
        recyclerView = fragmentRootView.findViewById(R.id.rc_call);
        swipeRefreshLayout = fragmentRootView.findViewById(R.id.refresh_layout);
        progressLayout = fragmentRootView.findViewById(R.id.progresslayout);
    }


    @Override
    public void initView() {
        super.initView();
        // Needed for receiver and loadUpdate; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The token is read once here. An empty token makes onCallRecodeFailed show a prompt that
        // leads to LoginActivity.
        token = SpUtils.getString(getContext(), "user_token", "");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(new MyOnItemMenuClickListener());
        recyclerView.useDefaultLoadMore();
        // Page is raised before the request. If that page fails, onCallRecodeFailed ends load-more
        // but does not step page back.
        recyclerView.setLoadMoreListener(() -> {
                page++;
                loadCallRecord();
        });
        callRecodeAdapter = new MyCallRecodeAdapter();
        recyclerView.setAdapter(callRecodeAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadCallRecord();
                // The spinner is hidden as soon as the request is sent, without waiting for the
                // response.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        loadCallRecord();

        callRecodeAdapter.setListener(new MyCallRecodeAdapter.ICallListener() {
            @Override
            public void callMoblie(String moblie, String customerId, String employeeId) {
                    // isCustomer is set before dialing so that receiver accepts the call-end event
                    // for this number.
                    isCustomer = true;
                    mMobile = moblie;
                    mCustomerId = customerId;
                    mEmployeeId = employeeId;
                    Log.e(TAG, "callMoblie: " + mMobile);
                    local_net();
            }
        });
    }

    /**
     * An empty number stops here with a toast. With the "auto_call" preference on, a dialog asks
     * how to call: choice 0 dials locally and any other choice uses the network call. With it off,
     * the call is always local.
     */
    private void local_net() {
        if (TextUtils.isEmpty(mMobile)) {
            ToastUtil.showToast(getContext(), "当前手机号出现错误，请稍后重试");
            return;
        }
        boolean config = SpUtils.getBoolean(getContext(), "auto_call", false);
        if (config) {
            CallNetOrLocalDialog callNetOrLocalDialog =
                    BaseDialogFragment.newInstance(CallNetOrLocalDialog.class,
                            null);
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

    private void callNumberNet() {

        boolean isCallNet = AppUtils.isCallNet(getContext());
        // If AppUtils.isCallNet reports that network calling is not available, the settings screen
        // opens instead and no request is sent.
        if (!isCallNet) {
            toClass(getContext(), SettingActivity.class);
            return;
        }
        // Sends the saved "link_url", the token, 0 and the number. A status of "0" shows the wait
        // message; any other status shows the server's message.
        addSubscription(apiStores().netCall(SpUtils.getString(getContext(), "link_url", ""),
                token, 0, mMobile),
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

    /**
     * Request map reused for every page load and cleared first each time, so no key from an
     * earlier request is left behind.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * Builds the page request. For example, page 3 with no search gives token, "page"="3" and
     * "condition"="", and the answer comes back through onCallRecordSuccess or onCallRecodeFailed.
     */
    private void loadCallRecord() {
        map.clear();
        map.put("token", token);
        map.put("page", page + "");
        map.put("condition", condition);
        mPresenter.getRecord(map);
    }

    /**
     * All rows loaded so far across pages. The adapter is given this list, and the swipe menu
     * looks rows up in it by adapter position.
     */
    private List<CallRecordModel.DataBean> mData = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.call_recode_fragment;
    }

    @Override
    protected ICallRecodePresenter createPresenter() {
        return new ICallRecodePresenter(this);
    }

    @Override
    public void onCallRecordSuccess(List<CallRecordModel.DataBean> data) {
        progressLayout.showContent();
        dismissProgressDialog();
        // On the first page, the list is replaced and load-more is always re-armed as having more
        // data, even if the page is short.
        if (page == 1) {
            mData.clear();
            mData.addAll(data);
            recyclerView.loadMoreFinish(false, true);
            callRecodeAdapter.setData(mData);
        } else {
            // Later pages are appended. An empty page adds nothing and marks the list as
            // exhausted; a non-empty page re-arms load-more and refreshes the adapter.
            mData.addAll(data);
            if (data.size() == 0) {
                recyclerView.loadMoreFinish(true, false);
            } else {
                recyclerView.loadMoreFinish(false, true);
                callRecodeAdapter.setData(mData);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the TYPE_CALL retry loop so it does not outlive the fragment.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiver(VCallReceiverBean bean) {
        // Events are accepted only while a call from this list is pending and the number matches.
        // For example, after calling "123", an event for "123" stores its path and posts
        // TYPE_CALL, while an event for "456" is ignored. Clearing isCustomer makes a second event
        // for "123" a no-op.
        if (isCustomer && mMobile.equals(bean.getMobile())) {
            Log.e("VVVV", "CallRecord: " + mMobile);
            isCustomer = false;
            recodePath = bean.getPath();
            mHandler.sendEmptyMessage(TYPE_CALL);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the list is reloaded from the first page.
        if (!hidden) {
            page = 1;
            loadCallRecord();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        //resume的时候也应该设置为1
        page = 1;
        loadCallRecord();


    }

    /**
     * 条件查询
     */
    @Subscribe
    public void loadUpdate(CustomerSearchBean bean) {
        // Only type-2 search events apply to this list. A null condition becomes "" so the request
        // map never holds null. With EventBus's default mode, this method runs on the posting
        // thread.
        if (bean.getType() != 2) return;
        page = 1;
        condition = bean.getCondition() != null ? bean.getCondition() : "";
        loadCallRecord();
    }

    //本地上传的记录
    private void localUplpad() {

        // Offline, nothing is saved. The call history lookup runs with true and a network-lost
        // toast is shown.
        if (!isNetworkConnected(getContext())) {
            AppUtils.getCallHistoryList(getContext(), mMobile, true);
            Toast.makeText(mActivity, getString(R.string.net_lose), Toast.LENGTH_SHORT).show();
        } else {

            // With false, the lookup returns text of the form first,second. The first part is sent
            // as the call time and the second as the start time.
            String list = AppUtils.getCallHistoryList(getContext(), mMobile, false);
            if (list != null) {
                String[] split = list.split(",");
                String key = split[0] != null ? split[0] : "";
                String value = split[1] != null ? split[1] : null;

                uploadCallInfo(key, value);

            } else {
                // If no history entry is found, the lookup runs again with true and the user is
                // asked to retry from the local records screen.
                AppUtils.getCallHistoryList(getContext(), mMobile, true);
                Toast.makeText(mActivity, "上传失败,请在本地记录上传重试", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds the save request for the stored customer and employee ids with types 0, re-reading
     * the token from preferences. A null start time falls back to StringUtils.getDateTime1(). The
     * result arrives in onSaveCallSuccess or onSaveFailed.
     */
    private void uploadCallInfo(String callTime, String time) {
        CAllSaveBean bean = new CAllSaveBean();
        bean.setCallTime(callTime + "");
        bean.setCustomerId(mCustomerId);
        bean.setTypes(0);
        bean.setEmployeeCostomerId(mEmployeeId);
        bean.setToken(SpUtils.getString(getContext(), "user_token", ""));
        if (time != null) {
            bean.setStartTime(time);
        } else {
            bean.setStartTime(StringUtils.getDateTime1());
        }
        mPresenter.saveCallInfo(bean);
    }


    @Override
    public void onSaveCallSuccess(String id) {
        ToastUtil.showToast(getContext(), "记录成功");
        page = 1;
        loadCallRecord();
        SpUtils.put(getContext(), "IsPhone", " ");
        mMobile = "";
        //数据提交成功后 需要进行数据录音的提交 --录音已保存到本地
        if (recodePath.equals("")) return;
        //需要上传录音
        addSubscription(apiStores().uploadRecode(id,
                RequestBodyUtil.filesToMultipartBodyParts(new File(recodePath), "file")),
                new ApiCallback<BaseModel>() {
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
    public void onUpdateCsSuccess(int type) {
        Toast.makeText(mActivity, "操作成功", Toast.LENGTH_SHORT).show();
        page = 1;
        loadCallRecord();
    }

    @Override
    public void onUpdateCsFailed(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onCallRecodeFailed() {
        dismissProgressDialog();
        if (token.equals("")) {
            progressLayout.showLoading(view -> toClass(getContext(), LoginActivity.class));
        } else {
            if (page != 1) {
                recyclerView.loadMoreFinish(true, false);
            } else {
                progressLayout.showError(v -> {
                    page = 1;
                    showLoadDialog();
                    loadCallRecord();
                });

            }
        }
    }

    /**
     * Handles taps on the swipe menu. Only the right menu (direction -1) is acted on, and menu
     * positions 0, 1 and 2 follow the order in which mSwipeMenuCreator adds the items.
     */
    private class MyOnItemMenuClickListener implements OnItemMenuClickListener {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // The menu is closed first, so it also closes when the tap is then ignored.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            if (direction != -1) return;
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            if (mData.size() == 0) return;
            // The row is captured here so that the dialog callbacks below act on the row that was
            // swiped.
            final CallRecordModel.DataBean dataBean = mData.get(adapterPosition);
            switch (menuPosition) {
                case 0://黑名单
                    CustomerBlackDialog blackDialog =
                            BaseDialogFragment.newInstance(CustomerBlackDialog.class,
                                    null);
                    // Blacklist dialog: choice 1 sends status "5" and choice 2 sends status "1";
                    // any other choice sends nothing.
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
                case 1://客户归档
                    CustomerFileDialog dialog =
                            BaseDialogFragment.newInstance(CustomerFileDialog.class,
                                    null);
                    // Archive dialog: every choice sends status "2", with dialog choice 0 sending
                    // type "3", choice 1 type "2" and choice 2 type "1".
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
                case 2://标记星级
                    CustomerStarDialog stardialog =
                            BaseDialogFragment.newInstance(CustomerStarDialog.class,
                                    null);
                    // Star dialog: choice n sends status "4" with type "n" and passes 4 rather
                    // than 0 to updateCs. The map is not cleared first, but all five keys sent
                    // here are set each time.
                    stardialog.setListener(type -> {
                        switch (type) {
                            case 1:
                                mapCs.put("id", dataBean.getId());
                                mapCs.put("customerId", dataBean.getCustomerId());
                                mapCs.put("status", "4");
                                mapCs.put("token", token);
                                mapCs.put("type", "1");
                                mPresenter.updateCs(mapCs, 4);
                                break;
                            case 2:
                                mapCs.put("id", dataBean.getId());
                                mapCs.put("customerId", dataBean.getCustomerId());
                                mapCs.put("status", "4");
                                mapCs.put("token", token);
                                mapCs.put("type", "2");
                                mPresenter.updateCs(mapCs, 4);
                                break;
                            case 3:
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

    /**
     * Request map shared by the three menu dialogs for status updates.
     */
    private Map<String, String> mapCs = new HashMap<>();

    /**
     * 横向菜单
     */
    private SwipeMenuCreator mSwipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        // Each item is 70dp wide and as tall as the row. The three items are added to the right
        // menu in the order that MyOnItemMenuClickListener's menu positions expect.
        int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        swipeRightMenu.setOrientation(SwipeMenu.HORIZONTAL);

        SwipeMenuItem blackItem = new SwipeMenuItem(getContext())
                .setBackground(R.color.transparent)
                .setText("黑名单")
                .setImage(R.mipmap.customerblacklist)
                .setTextColor(Color.parseColor("#202020"))
                .setWidth(width)
                .setHeight(height);
        swipeRightMenu.addMenuItem(blackItem);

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

    };

}
