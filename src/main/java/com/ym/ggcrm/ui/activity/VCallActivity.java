package com.ym.ggcrm.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.App;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.CallExitModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.VCallReceiverBean;
import com.ym.ggcrm.model.entry.PhoneInfoModel;
import com.ym.ggcrm.ui.presenter.CallCheckPresenter;
import com.ym.ggcrm.ui.view.ICallCheckView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.CallDialog;
import com.ym.ggcrm.widget.dialog.CallEndStarDialog;
import com.ym.ggcrm.widget.dialog.VCallDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拨号: calls a number typed on a dial pad (opened from the customer tab). With net calling on
 * ("auto_call") the pad is VCallDialog, whose DialView also offers the company line; otherwise it
 * is the phone's pad, CallDialog. The server checks the number first (callExist). A local call is
 * reported as a call event and placed through callNumber, which logs it and starts the recorder;
 * a net call goes through the company line (netCall). When a local call has ended the user names
 * and grades it (CallEndStarDialog), and it is kept so in the local records, uploaded from there.
 */
public class VCallActivity extends XActivity<CallCheckPresenter> implements ICallCheckView {

    /**
     * This is the message code for the wait-for-foreground loop in mHandler.
     */
    private static final int TYPE_CALL = 200;
    private String token = "";
    private String mobile = "";
    /**
     * This is set on every check and read when the server answers, so it reflects the last pad key
     * pressed.
     */
    private boolean isNet = false;
    /** Set when a local call is placed and cleared when it has ended, so a call is graded once. */
    private boolean isCall = false;

    /** After a call: waits (every 500 ms) until the app is back in front of the dialer. */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TYPE_CALL) {
                // Grading waits until the app is in front, so the dialog is not shown behind the
                // dialer.
                if (AppUtils.isAppOnForeground(VCallActivity.this)) {
                    grade();
                } else {
                    // There is no retry limit; the polling ends only at grade or in onDestroy. A
                    // user who returns after 3 s is seen within about 7 checks.
                    mHandler.sendEmptyMessageDelayed(TYPE_CALL, 500);
                }
            }
        }
    };

    @Override
    protected void initView() {
        // This registers here and unregisters in onDestroy; the two must stay paired.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tv_toolbar_blue_name)).setText("拨号");
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_vcall_pad).setOnClickListener(v -> showPad());
        token = SpUtils.getString(this, "user_token", "");
    }

    @Override
    protected void initEvent() {
        showPad();
    }

    @Override
    protected CallCheckPresenter createPresenter() {
        return new CallCheckPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_vcall;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending polls are dropped so that grade never runs on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private void showPad() {
        // The setting is read on every opening, so a change applies to the next pad.
        if (SpUtils.getBoolean(this, "auto_call", false)) {
            VCallDialog pad = BaseDialogFragment.newInstance(VCallDialog.class, null);
            // DialView's net key (fab_set) gives index 1, its local key 0
            pad.setCallAction((index, phone) -> check(index == 1, phone));
            pad.show(getSupportFragmentManager(), "PAD");
        } else {
            CallDialog pad = BaseDialogFragment.newInstance(CallDialog.class, null);
            pad.setCallAction(number -> check(false, number));
            pad.show(getSupportFragmentManager(), "PAD");
        }
    }

    private void check(boolean net, String number) {
        isNet = net;
        // All whitespace is stripped, for example "123 456 789" becomes "123456789".
        mobile = number.replaceAll("\\s", "");
        // The answer arrives in onCallCheckSuccess or onCallCheckFailed.
        mvpPresenter.callCheck(token, mobile);
    }

    @Override
    public void onCallCheckSuccess(CallExitModel.DataBean model) {
        if (isNet) {
            callNumberNet();
        } else {
            // This is set before placing the call so that the service's end event can be matched
            // to it.
            isCall = true;
            callNumber(mobile, "1");
            // The reply is ignored; the call is placed whatever the server answers.
            addSubscription(apiStores().callEvent(token, mobile), new ApiCallback<BaseModel>() {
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
    public void onCallCheckFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void callNumberNet() {
        // without a line and a bound phone the user is sent to the settings
        if (!AppUtils.isCallNet(this)) {
            toClass(this, SettingActivity.class);
            return;
        }
        addSubscription(apiStores().netCall(SpUtils.getString(this, "link_url", ""), token, 0, mobile),
                new ApiCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel model) {
                        // Status "0" means the net call was accepted, so the user is told to wait.
                        // Any other status shows the server's message.
                        if (model.getStatus().equals("0")) {
                            Toast.makeText(VCallActivity.this, getString(R.string.call_net_wait), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VCallActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(VCallActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * This runs on the main thread because it posts to mHandler, which shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiver(VCallReceiverBean bean) {
        // The service posts the trimmed stored number, which must equal the whitespace-stripped
        // mobile. Net calls never set isCall and are never graded.
        if (isCall && mobile.equals(bean.getMobile())) {
            // The flag is cleared first, so a second end event for the same call does not open
            // another dialog.
            isCall = false;
            mHandler.sendEmptyMessage(TYPE_CALL);
        }
    }

    private void grade() {
        CallEndStarDialog dialog = BaseDialogFragment.newInstance(CallEndStarDialog.class, null);
        // keep runs with the name and grade once the user confirms the dialog.
        dialog.setListener(this::keep);
        dialog.show(getSupportFragmentManager(), "STAR");
    }

    /**
     * Keeps the call in the local records with the name and grade given, its length and start
     * from the phone's call log (0 and now when the log has none).
     */
    private void keep(String name, int grade) {
        PhoneInfoModel record = new PhoneInfoModel();
        record.setMobile(mobile);
        record.setRealName(name);
        record.setGrade(grade);
        // The record starts as not uploaded.
        record.setType("0");
        String history = AppUtils.getCallHistoryList(this, mobile, false);
        if (history != null) {
            // The history must hold "length,start", and parts after the second are ignored. For
            // example, "35,X" gives callTime "35" and startTime "X".
            String[] parts = history.split(",");
            record.setCallTime(parts[0]);
            record.setStartTime(parts[1]);
        } else {
            record.setCallTime("0");
            record.setStartTime(StringUtils.getDateTime1());
        }
        // The id is still null here, so greenDAO assigns it on insert.
        App.getInstances().getDaoSession().getPhoneInfoModelDao().insert(record);
        Toast.makeText(this, "已保存到本地通话记录", Toast.LENGTH_SHORT).show();
    }

    /**
     * The interface requires this; the screen does nothing on save.
     */
    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onSaveFailed(String msg) {

    }

    /**
     * The interface requires this; the screen does not use majors.
     */
    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> list) {

    }

    @Override
    public void onMajorFailed() {

    }
}
