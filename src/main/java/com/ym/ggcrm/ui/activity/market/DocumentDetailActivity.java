package com.ym.ggcrm.ui.activity.market;

import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;

/**
 * A sales school article, opened from a row of its list: shows the "title" and "content" extras.
 */
public class DocumentDetailActivity extends XActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.ui_activity_document;
    }

    /**
     * The article comes whole in the intent, so this screen has no presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // A missing "title" or "content" extra gives null, which TextView shows as empty text.
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_toolbar_blue_name)).setText("资料详情");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
    }

    @Override
    protected void initEvent() {
    }
}
