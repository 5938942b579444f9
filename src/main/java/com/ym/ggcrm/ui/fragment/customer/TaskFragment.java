/*
 * Shows a two-level category list and then a paged customer list for the secondary category the
 * user picks. The primary categories come from `listPrm`, and the secondary ones are fetched when
 * a primary row is expanded. The customer list is filtered by a time-range radio group and by
 * `CustomerSearchBean` events, and its swipe menu sends status changes through
 * `TaskPresenter.updateCs`. Tapping a customer's call action dials through the phone or a network
 * call. When a matching `VCallReceiverBean` arrives, a `Handler` waits until the app is in the
 * foreground, reads the call history, stores it through greenDAO, saves it via the presenter and
 * uploads the recording. The query fields (`page`, `times`, `secondaryId`, `condition` and so on)
 * are shared and rebuilt into `map` by every `load`. `EventBus` registration in `initView` is
 * paired with unregistration in `onDestroy`.
 */
package com.ym.ggcrm.ui.fragment.customer;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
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
import com.ym.ggcrm.App;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.VMyCustomerChildAdapter;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.CustomerModel;
import com.ym.ggcrm.model.ListPrimaryModel;
import com.ym.ggcrm.model.ListSecondaryModel;
import com.ym.ggcrm.model.SeaSuccessBean;
import com.ym.ggcrm.model.VCallReceiverBean;
import com.ym.ggcrm.model.bean.CAllSaveBean;
import com.ym.ggcrm.model.bean.CustomerSearchBean;
import com.ym.ggcrm.model.bean.RefreshCustomerBean;
import com.ym.ggcrm.model.bean.TaskNoticeBean;
import com.ym.ggcrm.model.entry.PhoneInfoModel;
import com.ym.ggcrm.ui.activity.DBActivity;
import com.ym.ggcrm.ui.activity.SettingActivity;
import com.ym.ggcrm.ui.activity.login.LoginActivity;
import com.ym.ggcrm.ui.presenter.TaskPresenter;
import com.ym.ggcrm.ui.view.ITaskView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.Navigation;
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

import ym.greendao.gen.PhoneInfoModelDao;

/**
 * Acts as the `ITaskView` that `TaskPresenter` reports back to; every `load` or `loadRoot` result
 * arrives later through one of the `on...Success` or `on...Failed` callbacks below.
 */
public class TaskFragment extends XFragment<TaskPresenter> implements ITaskView {


    private VMyCustomerChildAdapter adapter;

    private RecyclerView data;
    private ImageView taskBack;
    private LinearLayout content;
    private RadioGroup taskTime;
    private RadioButton timeAll;
    private TextView valueTag, taskNoticeTag;
    private SwipeRefreshLayout swipeRefreshLayout, rootrefresh;
    /**
     * One-based page index. It is reset to 1 before any fresh query, raised by load-more and
     * lowered again when a load-more fails.
     */
    private int page = 1;
    /**
     * Compared with `CustomerSearchBean.getType()` in `loadUpdate`, so only search events whose
     * type is 0 change this list's filters.
     */
    private int type = 0;
    /**
     * Time-range code sent as "times". The radio buttons map all to "0", today to "1", yesterday
     * to "2" and before-yesterday to "3"; the value "4" can only come from a search event and
     * makes `load` also send `startTime` and `endTime`.
     */
    private String times = "0";
    private String startTime = "";
    private String endTime = "";
    private String isdial = "-1";
    private String mMobile = "";
    private String mCustomerId = "";
    private String mEmployeeId = "";
    private String address = "";
    /**
     * Set when a call starts from this list. `receiver` acts only while it is true and then clears
     * it, so one dialed call leads to at most one upload.
     */
    private boolean isCustomer = false;

    private String condition = "";

    /**
     * Customer last dialed from the list; `onSaveCallSuccess` removes it from `mData` once the
     * call record is saved.
     */
    private CustomerModel.DataBean dataBeantemp = null;


    private static final String TAG = "TaskFragment";
    /**
     * Query map reused by every `load`; it is cleared first so that optional keys from an earlier
     * filter do not leak into the next request.
     */
    private Map<String, String> map = new HashMap<>();


    private String token = "";
    /**
     * Recording path taken from the matching `VCallReceiverBean`. While it stays empty,
     * `onSaveCallSuccess` skips the upload.
     */
    private String recodePath = "";

    private static final int TYPE_CALL = 200;
    /**
     * Retries `TYPE_CALL` every 500 ms until the app is back in the foreground, so reading the
     * call history and uploading wait until the user returns from the dialer. `onDestroy` removes
     * any pending retries.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TYPE_CALL) {
                if (AppUtils.isAppOnForeground(getContext())) {
                    localUplpad();
                } else {
                    mHandler.sendEmptyMessageDelayed(TYPE_CALL, 500);
                }
            }
        }
    };

    /**
     * Names of the chosen primary and secondary category, which `showTaskContent` joins as
     * "root-child" in the header; for example "A" and "B" become "A-B".
     */
    private String mValueTagRoot = "";
    private String mValueTagChild = "";

    //侧滑菜单
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            // Each item is 70dp wide and fills the row height.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            swipeRightMenu.setOrientation(SwipeMenu.HORIZONTAL);

            SwipeMenuItem black = new SwipeMenuItem(getContext())
                    .setBackground(R.color.transparent)
                    .setText("黑名单")
                    .setImage(R.mipmap.customerblacklist)
                    .setTextColor(Color.parseColor("#202020"))
                    .setWidth(width)
                    .setHeight(height);

            swipeRightMenu.addMenuItem(black);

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
     * Customer list with swipe menu and load-more, shown in `content`; the category list is
     * `data`, and the two are toggled by visibility.
     */
    private SwipeRecyclerView taskContent;
    private SeaCustomerRootAdapter seaCustomerRootAdapter;
    private ProgressLayout progressLayout;


    /**
     * Only binds views; listeners and adapters are attached later in `initView` and
     * `initListener`.
     */
    @Override
    protected void attachView(View view) {

        data = view.findViewById(R.id.rv_task_data);
        taskBack = view.findViewById(R.id.iv_task_content_back);
        content = view.findViewById(R.id.ll_task_content);
        taskContent = view.findViewById(R.id.rv_task_content);
        taskTime = view.findViewById(R.id.rg_task);

        swipeRefreshLayout = view.findViewById(R.id.task_swrefresh);
        timeAll = view.findViewById(R.id.rb_task_all);
        valueTag = view.findViewById(R.id.tv_task_value);


        rootrefresh = view.findViewById(R.id.refresh);
        taskNoticeTag = view.findViewById(R.id.tv_task_notice);
        progressLayout = view.findViewById(R.id.progresslayout);
    }


    @Override
    public void initView() {
        super.initView();
        // An empty token makes `loginState` and `onPrmFailed` show a loading view whose tap opens
        // the login screen.
        token = SpUtils.getString(getActivity(), "user_token", "");

        loadRoot();

        data.setLayoutManager(new LinearLayoutManager(getContext()));
        seaCustomerRootAdapter = new SeaCustomerRootAdapter();
        data.setAdapter(seaCustomerRootAdapter);


        taskContent.setLayoutManager(new LinearLayoutManager(getContext()));
        taskContent.setSwipeMenuCreator(mSwipeMenuCreator);
        taskContent.setOnItemMenuClickListener(new MyOnItemMenuClickListener());

        // Load-more raises `page` before loading; `onCustomerFailed` lowers it again if that page
        // fails.
        taskContent.useDefaultLoadMore();
        taskContent.setLoadMoreListener(() -> {
            page++;
            load();
        });
        adapter = new VMyCustomerChildAdapter();
        taskContent.setAdapter(adapter);
        //注册EventBus
        EventBus.getDefault().register(this);

        // Strips all whitespace from the customer's number, so "12 34" becomes "1234", and keeps
        // the customer and row ids that `uploadCallInfo` sends once the call ends.
        adapter.setListener(dataBean -> {
            //唤起拨打
            dataBeantemp = dataBean;
            isCustomer = true;
            mMobile = dataBeantemp.getMobile().replaceAll("\\s", "");
            mCustomerId = dataBeantemp.getCustomerId();
            mEmployeeId = dataBeantemp.getId();

            local_net();

        });

        page = 1;
        load();

        // Both pull-to-refresh handlers stop the spinner straight away rather than waiting for the
        // reload result.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            load();
            swipeRefreshLayout.setRefreshing(false);
        });
        rootrefresh.setOnRefreshListener(() -> {
            page = 1;
            loadRoot();
            rootrefresh.setRefreshing(false);
        });
        timeAll.setChecked(true);
    }

    private void loadRoot() {
        mPresenter.listPrm(token);

    }


    /**
     * Aborts with a toast on an empty number. When the "auto_call" preference is true, a dialog
     * lets the user choose: choice 0 dials locally and any other choice places a network call.
     * Otherwise it dials locally at once.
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
     * When `AppUtils.isCallNet` is false, it opens settings instead of calling. Otherwise it posts
     * `netCall` with the stored "link_url", the token, 0 and the number; status "0" shows the wait
     * message and any other status shows the server's message.
     */
    private void callNumberNet() {
        boolean netCall = AppUtils.isCallNet(getContext());
        if (!netCall) {
            toClass(getContext(), SettingActivity.class);
            return;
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


    /**
     * Shows the login prompt in place of the content when no token is stored.
     */
    private void loginState() {
        if (token.equals("")) {
            progressLayout.showLoading(v -> toClass(getContext(), LoginActivity.class));
        }
    }


    /**
     * Rebuilds the customer query from the shared filter fields. Status "3", grade "0" and isdial
     * "0" are constants here. Optional keys are added only when set, and `secondaryId` is always
     * put, so it is null until a secondary category has been tapped.
     */
    private void load() {
        map.clear();
        map.put("page", "" + page);
        map.put("token", token);
        map.put("status", "3");
        map.put("grade", "0");
        map.put("times", times);

        // `courseTypeSubclassName` is checked only for null, whereas `month` is skipped when null
        // or empty.
        if (courseTypeSubclassName != null) {
            map.put("courseTypeSubclassName", courseTypeSubclassName);
        }
        if (!StringUtils.isEmpty(month)) {
            map.put("month", month);
        }

        if (!address.equals("")) {
            map.put("address", address);
        }
        map.put("secondaryId", secondaryId);
        if (!condition.equals("")) {
            map.put("condition", condition);
        }
        // Only the custom-range code "4" sends explicit start and end times; the other codes are
        // interpreted from `times` alone.
        if (times.equals("4")) {
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        }

        map.put("isdial", "0");
        mPresenter.loadCustomer(map);


    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_task;
    }

    @Override
    protected TaskPresenter createPresenter() {
        return new TaskPresenter(this);
    }


    @Override
    public void initListener() {
        super.initListener();
        // Slides the customer panel out and shows the category list again; the filters and `mData`
        // are kept until the next `load`.
        taskBack.setOnClickListener(v -> {
            Animation translateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.translate_animation_exit);
            content.startAnimation(translateAnim);
            content.setVisibility(View.GONE);
            data.setVisibility(View.VISIBLE);
        });
        timeListener();
        // Acts on the most recent `TaskNoticeBean`. Type 0 opens `DBActivity`, type 1 opens the
        // customer details with the stored ids, and any other type only hides the tag.
        taskNoticeTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //根据类型跳转到不同的Activity进行处理

                if (taskType == 0) {

                    toClass(getContext(), DBActivity.class);

                } else if (taskType == 1) {
                    Navigation.getInstance().startVCustomerDesActivity(getContext(), task_customerId, task_ecid, null);
                }
                taskNoticeTag.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Re-checks the login state and reloads the categories on every resume, so counts stay current
     * after returning from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        loginState();
        loadRoot();
    }

    private void timeListener() {
        // Any change of range restarts at page 1 with the new `times` code. An unknown id keeps
        // the previous code but still reloads.
        taskTime.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_task_all:
                    times = "0";
                    break;
                case R.id.rb_task_beforeyesterday:
                    times = "3";
                    break;
                case R.id.rb_task_today:
                    times = "1";
                    break;
                case R.id.rb_task_yesterday:
                    times = "2";
                    break;

            }

            page = 1;
            load();
        });
    }


    /**
     * Opening the panel always loads page 1 for the `secondaryId` set just before by the child
     * item click.
     */
    private void showTaskContent() {
        valueTag.setText(mValueTagRoot + "-" + mValueTagChild);
        Animation translateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.translate_animation);
        content.setVisibility(View.VISIBLE);
        content.startAnimation(translateAnim);
        data.setVisibility(View.GONE);

        page = 1;
        load();
    }


    /**
     * Page 1 replaces `mData` and later pages append to it. An empty result ends load-more as
     * having no data and no more pages, and pushes the list to the adapter only on page 1, so an
     * empty first page clears the list. For example, if page 3 returns no rows, the rows already
     * shown stay and load-more stops.
     */
    @Override
    public void onCustomerSuccess(List<CustomerModel.DataBean> data) {
        if (page == 1) {
            mData.clear();
            mData.addAll(data);
        } else {
            mData.addAll(data);
        }
        if (data.size() == 0) {

            if (page == 1) {
                adapter.setData(mData);
            }

            //----------------------加载更多结束
            taskContent.loadMoreFinish(true, false);
            return;
        } else {
            //----------------------加载更多结束
            taskContent.loadMoreFinish(false, true);
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            adapter.setData(mData);
        }
    }

    /**
     * Lowers `page` only for a failed load-more, so the next scroll requests the same page again.
     * For example, a failed page 4 sets `page` to 3, and the next load-more asks for 4 again.
     */
    @Override
    public void onCustomerFailed() {
        if (page > 1) {
            page--;
            Toast.makeText(mActivity, "加载失败，请重试", Toast.LENGTH_SHORT).show();
        }
        taskContent.loadMoreFinish(false, true);
    }

    /**
     * After a status change, reloads from page 1 and posts `RefreshCustomerBean(true)`. This
     * fragment is subscribed to that event too, so its own `refresh` handler reloads page 1 once
     * more.
     */
    @Override
    public void onUpdateCsSuccess(int type) {
        page = 1;
        load();
        EventBus.getDefault().post(new RefreshCustomerBean(true));
    }

    @Override
    public void onUpdateCsFailed(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * An empty or null category list shows an error view whose retry reloads the categories and
     * shows the loading dialog.
     */
    @Override
    public void onPrmSuccess(List<ListPrimaryModel.DataBean> data) {
        progressLayout.showContent();
        dismissProgressDialog();
        if (data != null && data.size() > 0) {
            progressLayout.showContent();
            seaCustomerRootAdapter.setData(data);
        } else {
            progressLayout.showError(v -> {
                loadRoot();
                showLoadDialog();
            });
        }

    }

    /**
     * With no token, shows the login prompt. Otherwise the error view is shown only while `page`
     * is 1.
     */
    @Override
    public void onPrmFailed() {
        dismissProgressDialog();
        if (token.equals("")) {
            progressLayout.showLoading(v -> toClass(getContext(), LoginActivity.class));
        } else {
            if (page != 1) {
                return;
            }
            progressLayout.showError(v -> loadRoot());

        }
    }

    /**
     * Drops the dialed customer from the list, resets the "IsPhone" preference and `mMobile`, then
     * uploads the recording against the call id returned by the save. The result of that upload is
     * not acted on.
     */
    @Override
    public void onSaveCallSuccess(String id) {

        if (dataBeantemp != null) {
            mData.remove(dataBeantemp);
            adapter.setData(mData);
            adapter.notifyDataSetChanged();
        }

        SpUtils.put(getContext(), "IsPhone", " ");
        mMobile = "";

        if (recodePath.equals("")) {
            return;
        }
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
     * Clears the same call state as a successful save, so a later call starts fresh.
     */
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

    /**
     * Removing pending `TYPE_CALL` messages stops the foreground polling from running after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        //解绑
        EventBus.getDefault().unregister(this);
    }


    /**
     * Search events for another list type are ignored. A matching event replaces every filter
     * field, including ones left empty, and reloads from page 1.
     */
    @Subscribe
    public void loadUpdate(CustomerSearchBean bean) {
        if (bean.getType() != type) {
            return;
        }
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
     * Stops with a toast when offline. Otherwise it reads the call history for `mMobile` as a
     * comma-separated string, where element 0 is used as the call time and element 1 as the start
     * time. It stores a local `PhoneInfoModel` with type "0" and grade 0, then saves the call on
     * the server. A null history only shows a toast asking the user to retry from the local
     * records.
     */
    private void localUplpad() {
        Toast.makeText(mActivity, "通话更新中", Toast.LENGTH_SHORT).show();

        boolean net = isNetworkConnected(getContext());
        if (!net) {
            Toast.makeText(mActivity, getString(R.string.net_lose), Toast.LENGTH_SHORT).show();
        } else {
            String callHistoryList = AppUtils.getCallHistoryList(getContext(), mMobile, false);

            if (callHistoryList != null) {
                String[] strs = callHistoryList.split(",");

                PhoneInfoModelDao phoneInfoModelDao = App.getInstances().getDaoSession().getPhoneInfoModelDao();
                PhoneInfoModel phoneInfoModel = new PhoneInfoModel();
                phoneInfoModel.setMobile(mMobile);
                phoneInfoModel.setStartTime(strs[1] != null ? strs[1] : null);
                phoneInfoModel.setCallTime(strs[0] != null ? strs[0] : null);
                phoneInfoModel.setType("0");
                phoneInfoModel.setGrade(0);
                phoneInfoModelDao.insert(phoneInfoModel);

                uploadCallInfo(strs[0] != null ? strs[0] : "", strs[1] != null ? strs[1] : null);

            } else {


                Toast.makeText(mActivity, "上传失败,请在本地记录上传重试", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Builds the save request from the ids kept when dialing and the token read again from
     * preferences. A null start time falls back to `StringUtils.getDateTime1()`. The outcome comes
     * back through `onSaveCallSuccess` or `onSaveFailed`.
     */
    private void uploadCallInfo(String callTime, String startTime) {
        CAllSaveBean cAllSaveBean = new CAllSaveBean();
        cAllSaveBean.setCallTime("" + callTime);
        cAllSaveBean.setCustomerId(mCustomerId);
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


    /**
     * Set by `taskNotice` and read by the notice tag's click handler.
     */
    private int taskType = 0;
    private String task_customerId;
    private String task_ecid;


    /**
     * Tag 0  ---- 跳转到呼叫待办界面
     * Tag 1  ---- 跳转到客户详情界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void taskNotice(TaskNoticeBean bean) {
        Log.e(TAG, "taskNotice: " + bean.getType());

        // The tag stays visible until it is tapped, and a newer notice overwrites the stored type
        // and ids.
        taskNoticeTag.setVisibility(View.VISIBLE);
        taskType = bean.getType();
        task_customerId = bean.getCustomerId();
        task_ecid = bean.getEmployeeCustomerId();
    }

    /**
     * Reloads the categories only when the event reports success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(SeaSuccessBean bean) {
        if (bean.isRes()) {
            loadRoot();
        }
    }

    /**
     * Another customer list changed a customer: reload the open customer list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshCustomerBean bean) {
        if (bean.isRefresh()) {
            page = 1;
            load();
        }
    }

    /**
     * Acts only on the call this list started and only when the numbers match exactly, after
     * whitespace was stripped when dialing. It keeps the recording path, clears `isCustomer` so a
     * repeated event is ignored, and starts the foreground wait.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiver(VCallReceiverBean bean) {
        if (isCustomer && mMobile.equals(bean.getMobile())) {
            Log.e("VVVV", "Task: " + mMobile);
            recodePath = bean.getPath();

            isCustomer = false;
            //---------------发送消息,标记播出去电
            mHandler.sendEmptyMessage(TYPE_CALL);
        }
    }

    /**
     * Backing list shared with the customer adapter through `setData`; the swipe-menu handler
     * indexes it by adapter position.
     */
    private List<CustomerModel.DataBean> mData = new ArrayList<>();
    /**
     * Request map reused by the swipe-menu actions for `updateCs`.
     */
    private Map<String, String> mapCs = new HashMap<>();
    /**
     * Secondary category id sent with every `load`; it is set when a child item is tapped.
     */
    private String secondaryId;
    private String courseTypeSubclassName, month;

    /**
     * 点击
     */
    private class MyOnItemMenuClickListener implements OnItemMenuClickListener {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {

            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            // 右侧菜单
            if (menuBridge.getDirection() == -1) {
                int position = menuBridge.getPosition();
                if (mData.size() == 0)
                    return;

                // Read before the dialog opens, so the chosen action applies to this row even if
                // the list reloads in the meantime.
                final CustomerModel.DataBean dataBean = mData.get(adapterPosition);

                switch (position) {
                    case 0: {
                        // Choice 1 sends status "5" and choice 2 sends status "1". Other choices
                        // do nothing.
                        CustomerBlackDialog blackDialog = BaseDialogFragment.newInstance(CustomerBlackDialog.class, null);
                        blackDialog.setListener(type -> {
                            switch (type) {
                                case 1: {
                                    //-----------拉黑
                                    mapCs.clear();
                                    mapCs.put("id", dataBean.getId());
                                    mapCs.put("customerId", dataBean.getCustomerId());
                                    mapCs.put("status", "5");
                                    mapCs.put("token", token);
                                    mPresenter.updateCs(mapCs, 0);
                                    break;
                                }
                                case 2: {
                                    //-------------回收站
                                    mapCs.clear();
                                    mapCs.put("id", dataBean.getId());
                                    mapCs.put("customerId", dataBean.getCustomerId());
                                    mapCs.put("status", "1");
                                    mapCs.put("token", token);
                                    mPresenter.updateCs(mapCs, 0);
                                    break;
                                }
                                default:
                                    break;
                            }

                        });
                        blackDialog.show(getChildFragmentManager(), "BLACK");
                        break;
                    }
                    case 1: {

                        // Each choice sends status "2" with a type: choice 0 sends type "3",
                        // choice 1 sends type "2" and choice 2 sends type "1".
                        CustomerFileDialog dialog = BaseDialogFragment.newInstance(CustomerFileDialog.class, null);
                        dialog.setListener(type -> {
                            switch (type) {
                                case 0: {
                                    //-------------------------成单
                                    mapCs.clear();
                                    mapCs.put("id", dataBean.getId());
                                    mapCs.put("customerId", dataBean.getCustomerId());
                                    mapCs.put("status", "2");
                                    mapCs.put("type", "3");
                                    mapCs.put("token", token);
                                    mPresenter.updateCs(mapCs, 0);
                                    break;
                                }
                                case 1: {
                                    //-------------------------虚假
                                    mapCs.clear();
                                    mapCs.put("id", dataBean.getId());
                                    mapCs.put("customerId", dataBean.getCustomerId());
                                    mapCs.put("status", "2");
                                    mapCs.put("type", "2");
                                    mapCs.put("token", token);
                                    mPresenter.updateCs(mapCs, 0);
                                    break;
                                }
                                case 2: {
                                    //---------------------------无效
                                    mapCs.clear();
                                    mapCs.put("id", dataBean.getId());
                                    mapCs.put("customerId", dataBean.getCustomerId());
                                    mapCs.put("status", "2");
                                    mapCs.put("type", "1");
                                    mapCs.put("token", token);
                                    mPresenter.updateCs(mapCs, 0);
                                    break;
                                }
                                default:
                                    break;
                            }
                        });
                        dialog.show(getChildFragmentManager(), "FILE");
                        break;

                    }
                    case 2: {
                        // Choices 1 to 3 send status "4" with the same number as the type, and
                        // pass 4 as the second argument of `updateCs`.
                        CustomerStarDialog stardialog = BaseDialogFragment.newInstance(CustomerStarDialog.class, null);
                        stardialog.setListener(type -> {
                            switch (type) {
                                case 1: {
                                    mapCs.put("id", dataBean.getId());
                                    mapCs.put("customerId", dataBean.getCustomerId());
                                    mapCs.put("status", "4");
                                    mapCs.put("token", token);
                                    mapCs.put("type", "1");
                                    mPresenter.updateCs(mapCs, 4);

                                    break;
                                }
                                case 2: {
                                    mapCs.put("id", dataBean.getId());
                                    mapCs.put("customerId", dataBean.getCustomerId());
                                    mapCs.put("status", "4");
                                    mapCs.put("token", token);
                                    mapCs.put("type", "2");
                                    mPresenter.updateCs(mapCs, 4);
                                    break;
                                }
                                case 3: {

                                    mapCs.put("id", dataBean.getId());
                                    mapCs.put("customerId", dataBean.getCustomerId());
                                    mapCs.put("status", "4");
                                    mapCs.put("token", token);
                                    mapCs.put("type", "3");
                                    mPresenter.updateCs(mapCs, 4);
                                    break;
                                }
                                default:
                                    break;
                            }
                        });
                        stardialog.show(getChildFragmentManager(), "STAR");
                        break;
                    }

                    default:
                        break;

                }
            }
        }
    }


    /**
     * Category list in which at most one row is expanded at a time. `position` holds the expanded
     * row, or -1 for none.
     */
    private class SeaCustomerRootAdapter extends RecyclerView.Adapter<SeaCustomerRootAdapter.SeaRootViewHolder> {

        private List<ListPrimaryModel.DataBean> data;
        private int position = -1;

        public SeaCustomerRootAdapter() {

        }

        @NonNull
        @Override
        public SeaRootViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new SeaRootViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sea_root_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SeaRootViewHolder seaRootViewHolder, int i) {

            final ListPrimaryModel.DataBean dataBean = data.get(i);
            seaRootViewHolder.bindView(i, dataBean);
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        /**
         * New data collapses any expanded row.
         */
        public void setData(List<ListPrimaryModel.DataBean> data) {
            this.data = data;
            position = -1;
            notifyDataSetChanged();
        }

        public class SeaRootViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tag;
            ImageView expand;
            RecyclerView recyclerView;

            public SeaRootViewHolder(@NonNull View itemView) {
                super(itemView);
                tag = itemView.findViewById(R.id.iv_sea_root_tag);
                expand = itemView.findViewById(R.id.iv_sea_root_expand);
                recyclerView = itemView.findViewById(R.id.rv_sea_root);
                itemView.setOnClickListener(this);
            }


            /**
             * Each row starts collapsed. The expanded row fetches its secondary categories again
             * on every bind, including the binds caused by `notifyDataSetChanged`, and shows the
             * nested list only when the status is "0" and the list is not empty.
             */
            public void bindView(int i, ListPrimaryModel.DataBean data) {
                tag.setText(data.getCategoryName() + "(" + data.getCount() + ")");

                recyclerView.setVisibility(View.GONE);


                if (i == position) {

                    mValueTagRoot = data.getCategoryName();

                    showLoadDialog();

                    addSubscription(apiStores().listPrimary(token, data.getId()), new ApiCallback<ListSecondaryModel>() {
                        @Override
                        public void onSuccess(ListSecondaryModel model) {
                            dismissProgressDialog();

                            if (model.getStatus().equals("0") && model.getData() != null && model.getData().size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
                                recyclerView.setLayoutManager(manager);
                                MySeaChildAdapter childAdapter = new MySeaChildAdapter(model.getData());
                                recyclerView.setAdapter(childAdapter);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            dismissProgressDialog();
                            recyclerView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFinish() {
                            dismissProgressDialog();
                        }
                    });

                } else {
                    recyclerView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onClick(View view) {
                // Tapping the expanded row collapses it, and tapping another row moves the
                // expansion there; both rebind all rows.
                if (position == getAdapterPosition()) {
                    position = -1;
                    notifyDataSetChanged();
                } else {
                    position = getAdapterPosition();
                    notifyDataSetChanged();
                }
            }
        }


    }


    /**
     * Secondary categories inside an expanded row. Tapping one opens the customer list for that
     * category.
     */
    private class MySeaChildAdapter extends RecyclerView.Adapter<MySeaChildAdapter.MySeaChildViewHolder> {

        private List<ListSecondaryModel.DataBean> data;

        public MySeaChildAdapter(List<ListSecondaryModel.DataBean> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public MySeaChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MySeaChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sea_child_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MySeaChildViewHolder mySeaChildViewHolder, int i) {
            ListSecondaryModel.DataBean listBean = data.get(i);


            mySeaChildViewHolder.value.setText(listBean.getCategorySecondaryName() + "(" + listBean.getCount() + ")");
            // Sets `secondaryId` and the header name before `showTaskContent` loads page 1.
            mySeaChildViewHolder.itemView.setOnClickListener(v -> {
                secondaryId = listBean.getId();
                mValueTagChild = listBean.getCategorySecondaryName();
                showTaskContent();
            });
        }


        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        public class MySeaChildViewHolder extends RecyclerView.ViewHolder {

            TextView value;

            public MySeaChildViewHolder(@NonNull View itemView) {
                super(itemView);
                value = itemView.findViewById(R.id.tv_sea_child);
            }
        }
    }

}
