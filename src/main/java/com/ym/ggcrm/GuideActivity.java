/*
 * Guide screen that saves the current version code and, on tap, opens LoginActivity when no user
 * token is stored, otherwise MainActivity. It then closes itself.
 */
package com.ym.ggcrm;

import android.content.Intent;
import android.widget.TextView;

import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.ui.MainActivity;
import com.ym.ggcrm.ui.activity.login.LoginActivity;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;

public class GuideActivity extends XActivity {
    private TextView version;
    /**
     * Guards against repeat taps, so only the first click starts the next screen.
     */
    private boolean isMain = false;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        version = findViewById(R.id.tv_guide_version);
        // Saves the current version code under "version" each time this screen is built.
        SpUtils.put(this, "version", AppUtils.getVersionCode(this));
        findViewById(R.id.tv_tomain).setOnClickListener(v -> {
            if (isMain) return;
            isMain = true;
            // An empty stored token means no signed-in user, so the login screen is opened instead
            // of the main screen.
            if (SpUtils.getString(this, "user_token", "").equals("")) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_guide;
    }

}
