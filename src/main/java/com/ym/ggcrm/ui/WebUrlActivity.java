/*
 * Shows a web page with JavaScript enabled and a back button, choosing the address from the "type"
 * extra: "1" appends the salesman and activity ids to the "url" extra as query parameters, "2"
 * loads the "url" extra unchanged, and any other type loads nothing.
 */
package com.ym.ggcrm.ui;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;

public class WebUrlActivity extends XActivity {

    WebView wv_recharge;
    ImageView ivToolbarBlueBack;
    TextView tvToolbarBlueName;
    public String url;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

        wv_recharge = findViewById(R.id.wv_recharge);
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(v -> {
            finish();
        });
        tvToolbarBlueName = findViewById(R.id.tv_toolbar_blue_name);
        tvToolbarBlueName.setText("活动详情");

        wv_recharge.getSettings().setJavaScriptEnabled(true);

        String path = getIntent().getStringExtra("path");
        Log.e("TAG", "进入H5加载页");


        if (getIntent().getStringExtra("type").equals("1")){
            String id = getIntent().getStringExtra("id");
            String activityId = getIntent().getStringExtra("activityId");
            String url = getIntent().getStringExtra("url");
            // Example: url "u", id "7" and activityId "3" load "u?salemanId=7&activityId=3"; an
            // absent extra is concatenated as the text "null".
            wv_recharge.loadUrl(url+"?salemanId=" + id + "&activityId=" + activityId);

        }else if (getIntent().getStringExtra("type").equals("2")){
            String url = getIntent().getStringExtra("url");

            wv_recharge.loadUrl(url);
        }


    }

    @Override
    protected BasePresenter createPresenter() {
        // The page needs no presenter, so none is created.
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ui_activity_webview;
    }


}
