/*
 * Shows one customer's details and offers actions to edit, open a class, set a reminder, call, and
 * review unlock course requests. Each resume asks the presenter for the customer; a successful
 * load stores it in data, fills the header, rebuilds both tab pages and then requests unlock
 * courses for its mobile. Tapping call sets isCall, and a later call event with the same number
 * stores the recording path and posts TYPE_CALL to the handler. The handler waits until the app is
 * in the foreground, then reads the call history and saves the call through the presenter. When
 * that save succeeds, any recording file is uploaded under the returned id.
 */
package com.ym.ggcrm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevo.xqlib.model.UnlockCourseModel;
import com.prinevo.xqlib.tablayout.SlidingTabLayout;
import com.prinevo.xqlib.utils.RequestBodyUtil;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.widget.star.AndRatingBar;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyTabPagerAdapter;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.CustomerDesModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.VCallReceiverBean;
import com.ym.ggcrm.model.bean.CAllSaveBean;
import com.ym.ggcrm.ui.activity.actdata.LockCourseActivity;
import com.ym.ggcrm.ui.fragment.cdes.CDesCustomerFragment;
import com.ym.ggcrm.ui.fragment.cdes.CDesRemindFragment;
import com.ym.ggcrm.ui.presenter.CustomerDesPresenter;
import com.ym.ggcrm.ui.view.ICustomerDesView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.Navigation;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.CallNetOrLocalDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:客户详情
 */
public class VCoustomerDesActivity extends XActivity<CustomerDesPresenter> implements View.OnClickListener, ICustomerDesView {

    private static final String TAG = "CustomerDesActivity";
    /**
     * Message code the handler uses for the post-call upload step; it re-posts itself until the
     * app is in the foreground.
     */
    private static final int TYPE_CALL = 200;
    private TextView toolbarName;
    private TextView mobile;
    private TextView major;
    private TextView followState;
    private RatingBar star;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Tab titles, in the same order as the two fragments added to pages in onCustomerSuccess.
     */
    private String[] tags = {"跟进日志", "详细资料"};
    private List<Fragment> pages = new ArrayList<>();
    private String id;
    private String ec_id;
    private String ordersId;
    /**
     * Set when the edit screen opens, so initResume reloads the customer once on return.
     */
    private boolean isEdit = false;
    private AndRatingBar ratingBar;
    /**
     * Recording path taken from the last matching call event; the empty default means there is
     * nothing to upload in onSaveCallSuccess.
     */
    private String recodePath = "";
    private String currentTime;


    /**
     * The extras are stored under the keys ID, EC_ID and ORDER_ID, which initView reads back.
     */
    public static Intent createIntent(Context context, String ID, String ec_id, String ordersId) {

        Intent intent = new Intent(context, VCoustomerDesActivity.class);

        intent.putExtra("ID", ID);
        intent.putExtra("EC_ID", ec_id);
        intent.putExtra("ORDER_ID", ordersId);

        return intent;
    }

    /**
     * On TYPE_CALL, uploads the call info if the app is in the foreground; otherwise it re-sends
     * the same message every 500 ms until it is.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case TYPE_CALL:
                    //查看APP是否有后台运行
                    if (AppUtils.isAppOnForeground(VCoustomerDesActivity.this)) {

                        localUplpad();

                    } else {
                        mHandler.sendEmptyMessageDelayed(TYPE_CALL, 500);
                    }
                    break;
            }
        }
    };
    private TextView tvDesLockMajor;
    private TextView tvDesLockAction;
    private LinearLayout llLock;
    /**
     * Customer from the last successful load, null until one arrives, which is why every click
     * action checks it first.
     */
    private CustomerDesModel.DataBean data = null;
    /**
     * True from a call tap until a matching call event is handled, so events for other numbers, or
     * a repeat for the same call, are ignored.
     */
    private boolean isCall = false;

    @Override
    protected void initView() {

        // This registration is paired with the unregister in onDestroy; receiver gets call events
        // only in between.
        EventBus.getDefault().register(this);

        toolbarName = findViewById(R.id.tv_toolbar_blue_name);

        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(v -> finish());

        mobile = findViewById(R.id.tv_customer_vdes_phone);
        major = findViewById(R.id.tv_customer_vdes_major);
        followState = findViewById(R.id.tv_customer_vdes_follow);
        star = findViewById(R.id.tv_customer_vdes_intention);

        tabLayout = findViewById(R.id.stb_v_des);
        viewPager = findViewById(R.id.vp_vdes_rg);

        ratingBar = findViewById(R.id.rb);

        findViewById(R.id.fl_customer_order).setOnClickListener(this);
        findViewById(R.id.fl_customer_tx).setOnClickListener(this);
        findViewById(R.id.fl_customer_call).setOnClickListener(this);
        findViewById(R.id.tv_toolbar_edit).setOnClickListener(this);
        llLock = findViewById(R.id.ll_lock);
        tvDesLockMajor = findViewById(R.id.tv_des_lock_major);
        tvDesLockAction = findViewById(R.id.tv_des_lock_action);

        // These ids key every customer load, and ordersId is handed to the reminder fragment.
        id = getIntent().getStringExtra("ID");
        ec_id = getIntent().getStringExtra("EC_ID");
        ordersId = getIntent().getStringExtra("ORDER_ID");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected CustomerDesPresenter createPresenter() {
        return new CustomerDesPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_customer_des_v;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the handler can be posted to directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiver(VCallReceiverBean bean) {

        if (isCall) {

            // Compares the customer mobile with whitespace removed, matching the number that was
            // dialed. The data check guards against a broadcast that arrives
            // before the customer has loaded.
            if (data != null && data.getMobile().replaceAll("\\s", "").equals(bean.getMobile())) {
                Log.e("VVVV", "DES: " + data.getMobile());
                recodePath = bean.getPath();
                // Clearing the flag before posting means a second event for the same call finds
                // isCall false and does nothing.
                isCall = false;
                mHandler.sendEmptyMessage(TYPE_CALL);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume so changes made on other screens show up; each load rebuilds the
        // tab pages.
        load();
    }


    @Override
    public void onCustomerSuccess(CustomerDesModel.DataBean data) {
        this.data = data;
        toolbarName.setText(data.getRealName());
        major.setText(data.getCourseTypeSubclassName() == null ? "暂未学习" : data.getCourseTypeSubclassName());
        mobile.setText(data.getMobile());

        // The grade sets both the star count and the rating, so grade 3 shows three full stars;
        // zero or less makes the bar INVISIBLE, which keeps its layout space.
        if (data.getGrade() > 0) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setNumStars(data.getGrade());
            //设置当前选中的星数，此处用int值默认显示评分值
            ratingBar.setRating(data.getGrade());

        } else {
            ratingBar.setVisibility(View.INVISIBLE);
        }

        // Lasttime is parsed as a long timestamp. A days value of "0" appends "(今天)", "5" appends
        // "(5天前)", and a null days shows the date alone.
        if (data.getLasttime() != null) {
            if (data.getDays() != null) {
                if (data.getDays().equals("0")) {

                    followState.setText(StringUtils.formatDate3(Long.parseLong(data.getLasttime())) + "(今天)");
                } else {
                    followState.setText(StringUtils.formatDate3(Long.parseLong(data.getLasttime())) + "(" + data.getDays() + "天前)");
                }
            } else {
                followState.setText(StringUtils.formatDate3(Long.parseLong(data.getLasttime())));
            }

        } else {
            followState.setText("未跟进");
        }


        Log.e("TAGG", "onCustomerSuccess: " + id);
        // Clearing pages and setting a fresh adapter keeps repeated loads from stacking extra
        // fragments.
        pages.clear();

        pages.add(CDesRemindFragment.newInstance(id, ec_id, ordersId));
        pages.add(CDesCustomerFragment.newInstance(data, id));

        viewPager.setAdapter(new MyTabPagerAdapter(getSupportFragmentManager(), tags, pages));
        tabLayout.setViewPager(viewPager);
        // With only two pages, a limit of 2 keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        // Chained after the load so the unlock lookup uses the freshly loaded mobile.
        loadLockData(data.getMobile());
    }

    @Override
    public void onSaveCallSuccess(String id) {
        Log.e("CustomerDesActivity", "onSaveCallSuccess: ");
        load();
        // Resets the IsPhone preference to a single space, as onSaveFailed also does.
        SpUtils.put(this, "IsPhone", " ");

        // No matching call event supplied a path, so there is no recording to upload.
        if (recodePath.equals("")) {
            return;
        }

        //上传录音文件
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


    private void load() {
        // Every reload goes through here with type 1 and the intent's ids; initResume makes the
        // same presenter call directly.
        mvpPresenter.getCustomerDes(id, 1, ec_id);
    }


    @Override
    public void onSaveSuccess() {
        load();
    }

    @Override
    public void onSaveFailed(String message) {
        load();
        SpUtils.put(this, "IsPhone", " ");
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();


    }

    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> data) {

    }

    @Override
    public void onMajorFailed() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_toolbar_edit:

                // Each action needs the loaded customer; a tap before the first load shows a toast
                // and does nothing.
                if (data == null) {
                    Toast.makeText(mActivity, "信息获取不全，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                isEdit = true;
                Navigation.getInstance().startEditCustomerActivity(this, 1, data.getId(), data.getEmployeeCustomerId());

                break;
            case R.id.fl_customer_order:

                if (data == null) {
                    Toast.makeText(mActivity, "信息获取不全，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(this, OpenClassActivity.class);
                intent.putExtra("DATA", data);
                startActivity(intent);
                break;

            case R.id.fl_customer_tx:

                if (data == null) {
                    Toast.makeText(mActivity, "信息获取不全，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent1 = new Intent(this, RemindActivity.class);
                intent1.putExtra("DATA", data);
                startActivity(intent1);
                break;
            case R.id.fl_customer_call:


                if (data == null) {
                    Toast.makeText(mActivity, "未获取到客户联系方式,请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Arms receiver before dialing, so the call event for this customer's number is
                // accepted.
                isCall = true;

                local_net();

        }

    }

    private void local_net() {
        // With auto_call on, a dialog lets the user choose between a local and a network call;
        // otherwise the number is dialed locally with whitespace stripped.
        boolean auto_call = SpUtils.getBoolean(this, "auto_call", false);

        if (auto_call) {

            CallNetOrLocalDialog models = BaseDialogFragment.newInstance(CallNetOrLocalDialog.class, null);
            models.setListener(this::call);
            models.show(getSupportFragmentManager(), "local");
        } else {
            callNumber(data.getMobile().replaceAll("\\s", ""), "0");
        }

    }

    /**
     * Dialog callback: type 0 dials through the phone, and any other value requests a network
     * call.
     */
    private void call(int type) {

        if (type == 0) {
            callNumber(data.getMobile().replaceAll("\\s", ""), "0");
        } else {
            callNumberNet();
        }

    }

    private void callNumberNet() {

        boolean callNet = AppUtils.isCallNet(this);

        // If network calling is not set up, SettingActivity opens instead and no call is made.
        if (!callNet) {
            toClass(this, SettingActivity.class);
            return;
        }

        // Sends the stored link URL and token, 0, and the stripped mobile. Status "0" shows the
        // wait message; any other status shows the server's message.
        addSubscription(apiStores().netCall(SpUtils.getString(this, "link_url", ""), SpUtils.getString(this, "user_token", "")
                , 0, data.getMobile().replaceAll("\\s", "")), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    Toast.makeText(VCoustomerDesActivity.this, getString(R.string.call_net_wait), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(VCoustomerDesActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(VCoustomerDesActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    public void initResume() {
        super.initResume();
        // Clears the flag before reloading, so the extra load happens only once per return from
        // the edit screen.
        if (isEdit) {
            isEdit = false;
            mvpPresenter.getCustomerDes(id, 1, ec_id);
        }
    }

    private void localUplpad() {
        // Offline, the history lookup is called with true and its result is not used. Online, it
        // is called with false, and a null result falls back to the true call plus a toast asking
        // the user to retry from the local records.
        if (!isNetworkConnected(this)) {
            AppUtils.getCallHistoryList(this, data.getMobile().replaceAll("\\s", ""), true);
        } else {
            String callHistory = AppUtils.getCallHistoryList(this, data.getMobile().replaceAll("\\s", ""), false);
            if (null != callHistory) {
                // The history string is split on commas: the first field becomes the call time and
                // the second the start time.
                String[] parms = callHistory.split(",");
                uploadCallInfo(parms[0] != null ? parms[0] : "", parms[1] != null ? parms[1] : null);
            } else {
                AppUtils.getCallHistoryList(this, data.getMobile().replaceAll("\\s", ""), true);
                Toast.makeText(mActivity, "上传失败,请在本地记录上传重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void uploadCallInfo(String currentTime, String startTime) {
        // Builds a type-0 call record for this customer with the user token; a null start time
        // falls back to StringUtils.getDateTime1().
        CAllSaveBean info = new CAllSaveBean();
        info.setCallTime(currentTime + "");
        info.setCustomerId(data.getId());
        info.setTypes(0);
        info.setEmployeeCostomerId(data.getEmployeeCustomerId());
        info.setToken(SpUtils.getString(this, "user_token", ""));
        if (startTime != null) {
            info.setStartTime(startTime);
        } else {
            info.setStartTime(StringUtils.getDateTime1());
        }
        mvpPresenter.saveCallInfo(info);
    }

    /**
     * 获取解锁课程
     *
     * @param mobile
     */
    private void loadLockData(String mobile) {

        addSubscription(apiStores().unlockCourses(mobile, SpUtils.getString(this, "user_token", "")), new ApiCallback<UnlockCourseModel>() {
            @Override
            public void onSuccess(UnlockCourseModel model) {

                // The banner is shown only for status "0" with a non-empty list; any other
                // response, or a request failure, hides it.
                if (model.getStatus().equals("0") && model.getData() != null && model.getData().size() != 0) {

                    onLockSuccess(model.getData());
                } else {
                    onLockDataFailed();
                }
            }

            @Override
            public void onFailure(String msg) {
                onLockDataFailed();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The data parameter shadows the customer field; it holds the unlock course entries.
     */
    private void onLockSuccess(List<UnlockCourseModel.DataBean> data) {
        llLock.setVisibility(View.VISIBLE);

        List<String> temp = new ArrayList<>();

        temp.clear();

        for (UnlockCourseModel.DataBean dataBean : data) {
            temp.add(dataBean.getCourseTypeCubclassName());
        }

        // List.toString gives "[a, b]", and stripping the brackets leaves "a, b" after the "解锁申请:"
        // prefix.
        tvDesLockMajor.setText("解锁申请:" + temp.toString().replace("[", "").replace("]", ""));

        tvDesLockAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VCoustomerDesActivity.this, LockCourseActivity.class);
                // Reads the number from the mobile TextView rather than a parameter, with spaces
                // removed and the result trimmed.
                intent.putExtra("MOBILE", mobile.getText().toString().replace(" ", "").trim());
                startActivity(intent);
            }
        });
    }

    private void onLockDataFailed() {
        // GONE also removes the lock row's space from the layout.
        llLock.setVisibility(View.GONE);
    }
}
