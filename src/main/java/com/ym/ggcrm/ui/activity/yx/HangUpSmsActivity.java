/*
 * Shows the user's hang-up SMS messages. initView sets up the list, then asks HangUpSmsPresenter
 * for the messages, passing the stored user token. The presenter reports back through
 * onMessagesSuccess, which passes the list to the adapter.
 */
package com.ym.ggcrm.ui.activity.yx;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyMessageAdapter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.MessagesModel;
import com.ym.ggcrm.ui.presenter.HangUpSmsPresenter;
import com.ym.ggcrm.ui.view.IHangUpSmsView;
import com.ym.ggcrm.utils.SpUtils;

import java.util.List;

/**
 * 挂机短信
 */
public class HangUpSmsActivity extends XActivity<HangUpSmsPresenter> implements IHangUpSmsView {
    private RecyclerView content;
    private TextView titleName;
    private MyMessageAdapter adapter;

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
        titleName = findViewById(R.id.tv_toolbar_blue_name);
        titleName.setText("挂机短信");
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(v -> finish());
        content = findViewById(R.id.rv_hangup_sms);
        content.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyMessageAdapter();
        content.setAdapter(adapter);
        // The token is read through SpUtils under the key user_token and defaults to an empty
        // string. This request comes after the adapter is created because its result is written
        // into that adapter.
        mvpPresenter.getMessages(SpUtils.getString(this, "user_token", ""));
    }

    @Override
    protected HangUpSmsPresenter createPresenter() {
        return new HangUpSmsPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_hang_up_sms;
    }

    @Override
    public void onMessagesSuccess(List<MessagesModel.DataBean> data) {
        adapter.setData(data);
    }
}
