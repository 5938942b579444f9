/*
 * Shows the privacy policy, read from the yszc.txt asset as UTF-8 text, under a toolbar titled
 * 隐私政策 with a back button that finishes the activity.
 */
package com.ym.ggcrm;

import android.widget.TextView;

import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;

import java.io.IOException;
import java.io.InputStream;

public class YszcActivity extends XActivity {
    private TextView name;
    private TextView content;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        name = (TextView) findViewById(R.id.tv_toolbar_blue_name);

        content = (TextView) findViewById(R.id.tv_content);
        name.setText("隐私政策");
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(v -> finish());

        try {
            InputStream stream = getAssets().open("yszc.txt");
            // available() is taken as the whole asset size, and a single read call fills the
            // buffer.
            int lenght = stream.available();
            byte[] buffer = new byte[lenght];
            stream.read(buffer);
            String result = new String(buffer, "utf-8");
            content.setText(result);
        } catch (IOException e) {
            // On a read failure the stack trace is printed and this code sets no text on the
            // content view.
            e.printStackTrace();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, since this screen makes no requests.
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_yhxy;
    }
}
