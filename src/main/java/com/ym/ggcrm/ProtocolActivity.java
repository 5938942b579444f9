/*
 * Shows the user agreement layout with a toolbar titled for the protocol; the back icon closes the
 * screen.
 */
package com.ym.ggcrm;

import android.widget.TextView;

import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;

public class ProtocolActivity extends XActivity {
    TextView title;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        title = findViewById(R.id.tv_toolbar_blue_name);
        title.setText("用户协议");
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(v -> finish());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_protocol;
    }
}
