/*
 * Bulk SMS screen that shows a message list through MyMessageAdapter and offers filter rows for
 * customer type, major and address. Four clickable views share this activity's onClick, which acts
 * on the address row. Tapping that row loads province data in the background with AddressInitTask,
 * then opens an AddressPicker whose listener writes the picked city name into the address label.
 * The other three labels are looked up in initView.
 */
package com.ym.ggcrm.ui.activity.yx;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyMessageAdapter;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.widget.address.AddressInitTask;
import com.ym.ggcrm.widget.address.AddressPicker;
import com.ym.ggcrm.widget.address.City;
import com.ym.ggcrm.widget.address.County;
import com.ym.ggcrm.widget.address.Province;

import java.util.ArrayList;

/**
 * 群发短信
 */
public class AllSmsActivity extends XActivity implements View.OnClickListener {
    private RecyclerView content;
    private MyMessageAdapter adapter;
    /**
     * Shows the city picked in the address picker; it is set to empty when no city comes back or
     * when the city has one of the listed names.
     */
    private TextView address;
    private TextView type;
    private TextView major;

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(v -> finish());
        content = findViewById(R.id.rv_hangup_sms);
        type = findViewById(R.id.tv_yx_customer_type);
        major = findViewById(R.id.tv_yx_customer_major);
        address = findViewById(R.id.tv_yx_customer_address);
        content.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyMessageAdapter();
        content.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // super.initListener() runs first so the base behaviour is kept; the four views then all
        // route to this activity's onClick.
        super.initListener();
        findViewById(R.id.tv_all_send).setOnClickListener(this);
        findViewById(R.id.ll_customer_type).setOnClickListener(this);
        findViewById(R.id.ll_major).setOnClickListener(this);
        findViewById(R.id.ll_all_address).setOnClickListener(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_all_sms;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_address:
                // Address data is prepared again on each tap of the row. On failure only a toast
                // appears and the label keeps its previous text.
                new AddressInitTask(this, new AddressInitTask.InitCallback() {
                    @Override
                    public void onDataInitFailure() {
                        Toast.makeText(AllSmsActivity.this, "数据初始化失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDataInitSuccess(ArrayList<Province> data) {
                        AddressPicker picker = new AddressPicker(AllSmsActivity.this, data);
                        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                            @Override
                            public void onAddressPicked(Province province, City city, County county) {
                                // Only the city level reaches the label; province and county are
                                // ignored. Example: a null city gives an empty label, and a city
                                // named 县 is also cleared to an empty string.
                                String s = "";
                                if (city != null) {
                                    s = city.getName();
                                    if (s.equals("市辖区") || s.equals("市") || s.equals("县")) {
                                        s = "";
                                    }
                                }
                                address.setText(s);
                            }
                        });
                        // The picker is shown only after the data loads, because it is built from
                        // the province list passed into the success callback.
                        picker.show();
                    }
                }).execute();
                break;
        }
    }
}
