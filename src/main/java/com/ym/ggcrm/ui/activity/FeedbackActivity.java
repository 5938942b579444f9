/*
 * Collects a feedback text and submits it with the user token directly through apiStores(),
 * without a presenter, and closes the screen once the server accepts it.
 */
package com.ym.ggcrm.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.utils.SpUtils;

// 意见反馈界面
public class FeedbackActivity extends XActivity implements View.OnClickListener {
    private EditText etContent;
    private TextView tvSubmit;
    private TextView toolbarName;

    @Override
    protected void initView() {
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(this);
        etContent = findViewById(R.id.et_content);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);

        toolbarName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        toolbarName.setText("意见反馈");
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_blue_back:
                finish();
                break;
            case R.id.tv_submit:
                String content = etContent.getText().toString();
                // Empty content is stopped here with a prompt, so no request is sent for it.
                if (StringUtils.isEmpty(content)) {
                    toastShow("请填写内容");
                    return;
                }

                // The screen closes once the server has stored the content; a refusal shows its
                // message and keeps the text.
                addSubscription(apiStores().feedback(SpUtils.getString(this, "user_token", ""), content), new ApiCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel model) {
                        // Only status "0" counts as stored. Any other status shows the server's
                        // message and leaves the typed text in place.
                        if (model.getStatus().equals("0")) {
                            toastShow("提交成功！");
                            finish();
                        } else {
                            toastShow(model.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed request shows its message and leaves both the screen and the
                        // typed text as they were.
                        toastShow(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is needed because the request is made directly in onClick, so this screen
        // never calls mvpPresenter.
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ui_activity_feedback;
    }
}
