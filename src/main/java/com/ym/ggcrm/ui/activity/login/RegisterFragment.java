/*
 * Registers a new company account. One button asks RegisterPresenter to send an SMS code, and the
 * other submits company name, owner name, phone, code and password. Results come back through the
 * IRegisterView callbacks. A successful registration posts a RegisterBean on the default EventBus,
 * and LoginActivity then switches to the login tab. Unlike the login and password screens, the
 * code button has no countdown or repeat-click guard.
 */
package com.ym.ggcrm.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevo.xqlib.utils.MD5;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.bean.RegisterBean;
import com.ym.ggcrm.ui.presenter.RegisterPresenter;
import com.ym.ggcrm.ui.view.IRegisterView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends XFragment<RegisterPresenter> implements View.OnClickListener, IRegisterView {

    private EditText company, person, phone, code, pw;
    private TextView getCode, rAction;
    /**
     * Reused for every submit; it is cleared first so each request carries only the five current
     * fields.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    public void initView() {
        // The listeners go on views found in attachView, so attachView has to run before this
        // method or getCode and rAction are still null.
        super.initView();
        getCode.setOnClickListener(this);
        rAction.setOnClickListener(this);
    }

    @Override
    protected void attachView(View view) {
        company = (EditText) view.findViewById(R.id.et_register_company);
        person = (EditText) view.findViewById(R.id.et_register_person);
        phone = (EditText) view.findViewById(R.id.et_register_phone);
        code = (EditText) view.findViewById(R.id.et_register_code);
        pw = (EditText) view.findViewById(R.id.et_register_pw);
        getCode = (TextView) view.findViewById(R.id.tv_register_code);
        rAction = (TextView) view.findViewById(R.id.tv_submit_register);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_register;
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_code:
                String phoneNumber = phone.getText().toString().trim();
                String nowTime = String.valueOf(System.currentTimeMillis());

                Map<String, String> params = new HashMap<>();
                params.put("mobile", phoneNumber);
                // "types" is "1" here, where the login and password screens send "2"; the sign is
                // again the MD5 of the trimmed phone followed by the timestamp.
                params.put("types", "1");
                params.put("timestamp", nowTime);
                params.put("sign", MD5.Md5(phoneNumber + nowTime));

                mPresenter.getCode(params);
                break;
            case R.id.tv_submit_register:
                // The values are sent exactly as typed: the phone is not trimmed on this path and
                // nothing is checked locally.
                map.clear();
                map.put("companyName", company.getText().toString());
                map.put("companyOwnerName", person.getText().toString());
                map.put("mobile", phone.getText().toString());
                map.put("code", code.getText().toString());
                map.put("password", pw.getText().toString());

                mPresenter.register(map);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCodeSuccess() {
        Toast.makeText(mActivity, "验证码发送成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeFailed(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRegisterSuccess() {
        Toast.makeText(mActivity, "注册成功", Toast.LENGTH_SHORT).show();
        // The event carries true, which LoginActivity's onRegister checks before switching tabs.
        EventBus.getDefault().post(new RegisterBean(true));
    }

    @Override
    public void onRegisterFailed(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
