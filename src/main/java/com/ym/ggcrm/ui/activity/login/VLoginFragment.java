/*
 * Logs a user in with either an SMS code or a password, using one input field whose meaning
 * depends on the current label of the login-type toggle. On submit it sends LoginPresenter a
 * LoginBean holding the phone, the typed secret, the device model, device ID, device type and a
 * stored device token. On success the returned account fields are saved through SpUtils, where
 * later screens such as ChangePwActivity read them back, and MainActivity starts in a fresh task.
 * The code button uses the same isCode flag and two-minute countdown as the password screens.
 */
package com.ym.ggcrm.ui.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevo.xqlib.utils.MD5;
import com.prinevo.xqlib.utils.ToastUtil;
import com.prinevo.xqlib.widget.downtime.view.CountdownListener;
import com.prinevo.xqlib.widget.downtime.view.CountdownTextView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.LoginModel;
import com.ym.ggcrm.model.bean.LoginBean;
import com.ym.ggcrm.ui.MainActivity;
import com.ym.ggcrm.ui.presenter.LoginPresenter;
import com.ym.ggcrm.ui.view.ILoginView;
import com.ym.ggcrm.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class VLoginFragment extends XFragment<LoginPresenter> implements View.OnClickListener, ILoginView {
    /**
     * pwOrCode holds either a verification code or a password, depending on the mode shown by
     * loginType.
     */
    private EditText phone, pwOrCode;
    private TextView loginType, forgotPw, getCode;
    private CountdownTextView countdownTextView;
    /**
     * True from a successful code send until the countdown stops or a send fails.
     */
    private boolean isCode = false;

    @Override
    protected void attachView(View view) {
        phone = (EditText) view.findViewById(R.id.et_login_phone);
        pwOrCode = (EditText) view.findViewById(R.id.et_login_pw);
        loginType = (TextView) view.findViewById(R.id.tv_userpw_login);
        forgotPw = (TextView) view.findViewById(R.id.tv_userpw_forgot);
        getCode = (TextView) view.findViewById(R.id.tv_login_code);
        countdownTextView = (CountdownTextView) view.findViewById(R.id.cd);

        loginType.setOnClickListener(this);
        getCode.setOnClickListener(this);
        forgotPw.setOnClickListener(this);
        // All four buttons route to onClick, which switches on the view ID.
        view.findViewById(R.id.tv_submit_login).setOnClickListener(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_code:
                if (isCode) {
                    ToastUtil.showToast(getContext(), "请勿多次点击");
                    return;
                }
                String phoneNumber = phone.getText().toString().trim();
                String nowTime = String.valueOf(System.currentTimeMillis());

                Map<String, String> params = new HashMap<>();
                params.put("mobile", phoneNumber);
                params.put("types", "2");
                params.put("timestamp", nowTime);
                params.put("sign", MD5.Md5(phoneNumber + nowTime));

                mPresenter.getCode(params);
                break;
            case R.id.tv_submit_login:
                // The device ID may be null when phone-state permission is not granted; the device
                // type is fixed to "1", and the device token comes from preferences, or an empty
                // string if none is stored.
                LoginBean loginBean = new LoginBean();
                loginBean.setDeviceName(getPhoneModel());
                loginBean.setDeviceId(getDevicedID(getContext()));
                loginBean.setDeviceType("1");
                loginBean.setDeviceToken(SpUtils.getString(getContext(), "device_token", ""));
                loginBean.setMobile(phone.getText().toString().trim());
                // The label names the mode the toggle would switch to, so when it offers password
                // login the user is in code mode and the field is sent as the verification code;
                // otherwise it goes as the password. Only one of the two is set.
                if (loginType.getText().toString().equals("使用密码登录")) {
                    loginBean.setVerification(pwOrCode.getText().toString());
                } else {
                    loginBean.setPassword(pwOrCode.getText().toString());
                }

                mPresenter.login(loginBean);
                break;
            case R.id.tv_userpw_forgot:
                toClass(getContext(), ForgotPwActivity.class);
                break;
            case R.id.tv_userpw_login:
                // Switching to password mode shows the forgot-password link, hides the code
                // button, clears the field and masks its input; the reverse branch changes only
                // the hint, the label and which controls are visible.
                if (loginType.getText().toString().equals("使用密码登录")) {
                    loginType.setText("使用验证码登录");
                    forgotPw.setVisibility(View.VISIBLE);
                    getCode.setVisibility(View.GONE);
                    pwOrCode.setText("");
                    pwOrCode.setHint("请输入密码");
                    pwOrCode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    pwOrCode.setHint("请输入验证码");
                    loginType.setText("使用密码登录");
                    forgotPw.setVisibility(View.GONE);
                    getCode.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Returns null when READ_PHONE_STATE is not granted; the check must stay before getDeviceId,
     * which needs that permission.
     */
    private String getDevicedID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String deviceId = tm.getDeviceId();
        return deviceId;
    }

    private String getPhoneModel() {
        //手机的型号 android.os.Build.MODEL
        String phoneModel = android.os.Build.MODEL;
        return phoneModel;

    }


    @Override
    public void onLoginSuccess(int is_group, LoginModel.DataBean dataBean) {
        // is_group is stored as a string, so 1 becomes "1".
        SpUtils.put(getContext(), "is_group", is_group + "");
        // A null position, link URL or dial phone is stored as an empty string.
        SpUtils.put(getContext(), "user_type", dataBean.getPosition() == null ? "" : dataBean.getPosition());
        SpUtils.put(getContext(), "user_token", dataBean.getToken());
        SpUtils.put(getContext(), "ISAPP", dataBean.getIsapp());
        SpUtils.put(getContext(), "is_notice", dataBean.getIsNotice());
        SpUtils.put(getContext(), "employeeId", dataBean.getId());
        SpUtils.put(getContext(), "isdata", dataBean.getIsdata());
        // Both integer flags are stored as booleans: only the value 1 gives true, and any other
        // number gives false.
        SpUtils.put(getContext(), "isPrivateFolder", dataBean.getIsPrivateFolder() ==1?true:false);
        SpUtils.put(getContext(), "auto_call", dataBean.getIsInternet() ==1?true:false);
        // On API level 28 and above "Isrecode" is set to "0" whatever the server returned; below
        // 28 the server's value is stored.
        if (Build.VERSION.SDK_INT >= 28) {
            SpUtils.put(getContext(), "Isrecode", "0");
        } else {
            SpUtils.put(getContext(), "Isrecode", dataBean.getIsrecord());
        }
        // A null or empty promotion value is stored as "0".
        if (!TextUtils.isEmpty(dataBean.getIsPromotion()))
            SpUtils.put(getContext(), "isPromotion", dataBean.getIsPromotion());
        else
            SpUtils.put(getContext(), "isPromotion", "0");

        SpUtils.put(getContext(), "link_url", dataBean.getLinkurl() == null ? "" : dataBean.linkurl);
        SpUtils.put(getContext(), "dialphone", dataBean.getDialPhone() == null ? "" : dataBean.dialPhone);
        // course_class is written only when present, so when the new value is null this call
        // leaves the key alone.
        if (dataBean.getCourseTypeSubclassName()!=null){
            SpUtils.put(getContext(), "course_class", dataBean.getCourseTypeSubclassName());
        }
        SpUtils.put(getContext(), "user_name", dataBean.getName());
        // employeeId and user_id both take dataBean.getId(); user_phone is the trimmed phone
        // field, not a server value.
        SpUtils.put(getContext(), "user_id", dataBean.getId());
        SpUtils.put(getContext(), "user_phone", phone.getText().toString().trim());
        // NEW_TASK with CLEAR_TASK clears the current task, login screen included, before
        // MainActivity starts, so back does not return to login.
        Intent intent = new Intent(getContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onLoginFailed(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeSuccess() {
        Toast.makeText(mActivity, "验证码发送成功", Toast.LENGTH_SHORT).show();
        getCode.setVisibility(View.GONE);
        countdownTextView.setVisibility(View.VISIBLE);
        isCode = true;
        smscode();
    }

    @Override
    public void onCodeFailed(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        isCode = false;
    }


    private void smscode() {
        // 60 * 2 * 1000 = 120000 ms, a two-minute countdown.
        countdownTextView.setCountdownDeadineTime(System.currentTimeMillis() + 60 * 2 * 1000)
                .setCountdownListener(new CountdownListener() {
                    @Override
                    public void onStartTick() {
                    }

                    @Override
                    public void onStopTick() {
                        // The reset runs only while isCode is still true, so it is skipped if the
                        // flag has already been cleared.
                        if (isCode) {
                            getCode.setVisibility(View.VISIBLE);
                            isCode = false;
                            countdownTextView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onTick(CountdownTextView view, long day, long millisUntilFinished) {
                    }
                }).start();
    }
}
