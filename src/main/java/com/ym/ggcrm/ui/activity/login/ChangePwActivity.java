/*
 * Lets a signed-in user set a new password. The user first asks UpdateInfoPresenter to text a code
 * to a phone number, then submits phone, code and new password, and the results come back through
 * the IUpdateInfoView callbacks. The isCode flag ties the code button, the countdown and those
 * callbacks together. A successful send hides the button, shows a two-minute countdown and blocks
 * further requests until the countdown stops or a send fails. The submit path also attaches the
 * login token saved earlier.
 */
package com.ym.ggcrm.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevo.xqlib.utils.MD5;
import com.prinevo.xqlib.utils.ToastUtil;
import com.prinevo.xqlib.widget.downtime.view.CountdownListener;
import com.prinevo.xqlib.widget.downtime.view.CountdownTextView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.bean.UpdateInfoBean;
import com.ym.ggcrm.ui.presenter.UpdateInfoPresenter;
import com.ym.ggcrm.ui.view.IUpdateInfoView;
import com.ym.ggcrm.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePwActivity extends XActivity<UpdateInfoPresenter> implements View.OnClickListener, IUpdateInfoView {

    private EditText mobile, code, pw, pwAgain;
    private TextView getCode, tag;
    private CountdownTextView countdownTextView;
    /**
     * True from a successful code send until the countdown stops or a send fails; while it is
     * true, taps on the code button only show a toast.
     */
    private boolean isCode = false;
    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

        mobile = (EditText) findViewById(R.id.et_login_phone);
        code = (EditText) findViewById(R.id.et_login_code);
        pw = (EditText) findViewById(R.id.et_login_pw);
        pwAgain = (EditText) findViewById(R.id.et_login_pw_again);
        getCode = (TextView) findViewById(R.id.tv_login_code);
        countdownTextView = (CountdownTextView) findViewById(R.id.countdown);
        tag = (TextView) findViewById(R.id.tv_tag);
        tag.setText("修改密码");

        // The code button and submit share onClick, which tells them apart by view ID; back just
        // closes the screen.
        findViewById(R.id.tv_login_code).setOnClickListener(this);
        findViewById(R.id.tv_submit_login).setOnClickListener(this);
        findViewById(R.id.pw_back).setOnClickListener(v -> finish());
    }

    @Override
    protected UpdateInfoPresenter createPresenter() {
        return new UpdateInfoPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_forgot_pw;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_code:
                if (isCode) {
                    ToastUtil.showToast(this,"请勿多次点击");
                    return;
                }
                // "types" is fixed to "2"; the sign is the MD5 of the trimmed phone number
                // directly followed by the millisecond timestamp, e.g. phone "123" and time "456"
                // hash the string "123456", and that same timestamp string goes out in the
                // timestamp field.
                String phoneNumber = mobile.getText().toString().trim();
                String nowTime = String.valueOf(System.currentTimeMillis());

                Map<String, String> params = new HashMap<>();
                params.put("mobile", phoneNumber);
                params.put("types", "2");
                params.put("timestamp", nowTime);
                params.put("sign", MD5.Md5(phoneNumber + nowTime));

                mvpPresenter.getCode(params);
                break;
            case R.id.tv_submit_login:
                UpdateInfoBean updateInfoBean = new UpdateInfoBean();
                updateInfoBean.setMobile(mobile.getText().toString());
                updateInfoBean.setVerification(code.getText().toString());
                updateInfoBean.setPassword(pw.getText().toString());
                // The token is the "user_token" value that VLoginFragment saves on login; an empty
                // string is sent if none was saved.
                updateInfoBean.setToken(SpUtils.getString(this, "user_token", ""));


                // The bean is already built, but it is only sent when both password fields match
                // exactly; otherwise a toast asks the user to check them and nothing is sent.
                if (pw.getText().toString().equals(pwAgain.getText().toString())) {
                    mvpPresenter.updateInfo(updateInfoBean);
                } else {
                    Toast.makeText(mActivity, "请确认两次输入密码是否一致", Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    @Override
    public void onCodeSuccess() {
        Toast.makeText(mActivity, "发送成功", Toast.LENGTH_SHORT).show();
        getCode.setVisibility(View.GONE);
        countdownTextView.setVisibility(View.VISIBLE);
        isCode = true;
        // The button is hidden and the flag set before the countdown starts, so the countdown's
        // stop callback has something to restore.
        smscode();
    }

    @Override
    public void onCodeFailed(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        isCode = false;
    }

    @Override
    public void onChangeSuccess() {
        Toast.makeText(mActivity, "修改成功", Toast.LENGTH_SHORT).show();
        // The screen closes only on success; after a failure it stays open with what the user
        // typed.
        finish();
    }

    @Override
    public void onChangeFailed(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    private void smscode() {
        // The deadline is now plus 60 * 2 * 1000 = 120000 ms, i.e. two minutes; when it passes,
        // onStopTick shows the code button again, clears isCode and hides the countdown.
        countdownTextView.setCountdownDeadineTime(System.currentTimeMillis() + 60 * 2 * 1000)
                .setCountdownListener(new CountdownListener() {
                    @Override
                    public void onStartTick() {
                    }

                    @Override
                    public void onStopTick() {
                        getCode.setVisibility(View.VISIBLE);
                        isCode = false;
                        countdownTextView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onTick(CountdownTextView view, long day, long millisUntilFinished) {
                    }
                }).start();
    }
}
