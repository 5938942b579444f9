/*
 * Income and expense record screen. A header line shows totals from the orderssingle call, and
 * three RecodeFragment tabs are created with "0", "1" and "2" and hosted by a SegmentTabLayout.
 * The radio group broadcasts the chosen category as a GroupEventModel over EventBus. When the
 * activity category is chosen, a label row appears; tapping it fetches the labels and offers them
 * in a wheel dialog, and a pick is posted as another event. There is no presenter: the requests go
 * straight through addSubscription.
 */
package com.ym.ggcrm.ui.activity.group;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prinevo.xqlib.model.GroupEventModel;
import com.prinevo.xqlib.model.OrderSingleModel;
import com.prinevo.xqlib.model.listActivityLabelBean;
import com.prinevo.xqlib.tablayout.SegmentTabLayout;
import com.prinevo.xqlib.utils.ToastUtil;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.WheelDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupRecordActivity extends XActivity {
    private ImageView ivToolbarBlueBack;
    private TextView tvToolbarBlueName;
    private TextView content;
    private LinearLayout lco;
    private LinearLayout atype;
    private TextView actName;

    private RadioGroup rgDtRp;
    private RadioButton rbDtAll;
    private RadioButton rbDtActivity;
    private RadioButton rbDtGroup;
    private RadioButton rbDtDt;

    private SegmentTabLayout shopManagerTop;
    /**
     * The tab titles are matched by index with the three fragments added to pages in initView.
     */
    private String[] mTitles = {"全部","收益记录","支出记录"};
    private ArrayList<Fragment> pages = new ArrayList<>();


    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        ivToolbarBlueBack = (ImageView) findViewById(R.id.iv_toolbar_blue_back);
        tvToolbarBlueName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        content = findViewById(R.id.tv_ip);
        lco = findViewById(R.id.ll_content);
        atype = findViewById(R.id.ll_time_select);
        actName = findViewById(R.id.tv_act_show);

        rgDtRp = findViewById(R.id.rg_dt_rp);
        rbDtAll = findViewById(R.id.rb_dt_all);
        rbDtActivity = findViewById(R.id.rb_dt_activity);
        rbDtGroup = findViewById(R.id.rb_dt_group);
        rbDtDt = findViewById(R.id.rb_dt_dt);

        shopManagerTop = (SegmentTabLayout) findViewById(R.id.shop_manager_top);

        ivToolbarBlueBack.setOnClickListener((v) -> finish());
        tvToolbarBlueName.setText("收支记录");

        getInfo();

        // The default radio is checked before the change listener is attached at the end of
        // initView, so the initial "all" state posts no event.
        rbDtAll.setChecked(true);

        // pages is cleared first so the three tabs are added exactly once each time initView runs.
        pages.clear();
        pages.add(RecodeFragment.newInstance("0"));
        pages.add(RecodeFragment.newInstance("1"));
        pages.add(RecodeFragment.newInstance("2"));

        shopManagerTop.setTabData(mTitles,this,R.id.shop_manager_content,pages);
        rgDtRp.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
    }

    private void getInfo() {
        // The header line is shown only when the call succeeds with status "0"; any other status
        // or a failure hides it.
        addSubscription(apiStores().orderssingle(SpUtils.getString(this, "user_token", "")), new ApiCallback<OrderSingleModel>() {

            @Override
            public void onSuccess(OrderSingleModel model) {
                if (model.getStatus().equals("0")) {
                    lco.setVisibility(View.VISIBLE);
                    content.setText("收益: ¥" + model.getData().getAllTotal() + ", " +
                            "支出: ¥" + model.getData().getDeductTotal());
                } else {
                    lco.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                lco.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null leaves this activity without a presenter; its two requests are made
        // directly.
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_group_record;
    }

    @Override
    public void initListener() {
        super.initListener();

        atype.setOnClickListener((v) -> getType());
    }

    private void getType(){
        // The loading indicator shown here is hidden in onFinish.
        showLoading();
        addSubscription(apiStores().listActivityLabel(SpUtils.getString(this, "user_token", "")), new ApiCallback<listActivityLabelBean>() {
            @Override
            public void onSuccess(listActivityLabelBean model) {
                if (model.getStatus().equals("0")) {
                    showDialog(model.getData());
                } else {
                    showToast(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void showToast(String msg){
        ToastUtil.showToast(this,msg);
    }

    private void showDialog(List<String> data) {
        if (data!=null && data.size()!=0){
            // The label list gets a leading "全部" entry, so it grows by one. Example: labels [A, B]
            // become ["全部", A, B]. Choosing that first entry posts "全部" as the label text.
            String[] sexs = new String[data.size()+1];
            sexs[0] = "全部";
            for (int i = 0;i < data.size();i++){
                sexs[i+1] = data.get(i);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("dialog_wheel", sexs);

            final WheelDialogFragment wheelDialogFragment = WheelDialogFragment.newInstance(WheelDialogFragment.class,bundle);
            wheelDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {

                @Override
                public void onValueChanged(DialogFragment dialog, String value) {

                }

                @Override
                public void onClickLeft(DialogFragment dialog, String value) {
                    wheelDialogFragment.dismiss();
                }

                @Override
                public void onClickRight(DialogFragment dialog, String value, int wheelPosition) {
                    actName.setText(value);
                    // Picking a label posts the activity type "1" with the label text; the text is
                    // also kept in actName so that re-checking the activity radio can send it again.
                    EventBus.getDefault().post(new GroupEventModel("1",value));
                    wheelDialogFragment.dismiss();
                }
            });
            wheelDialogFragment.show(getSupportFragmentManager(), "TYPE");
        }else {
            // An empty or null label list gives a toast and no dialog.
            showToast("当前暂无活动");
        }
    }

    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.rb_dt_activity:
                    atype.setVisibility(View.VISIBLE);
                    // Checking the activity radio shows the label row and posts type "1" with
                    // whatever label text is currently shown.
                    EventBus.getDefault().post(new GroupEventModel("1",actName.getText().toString()));
                    break;
                case R.id.rb_dt_all:
                    atype.setVisibility(View.GONE);
                    // The other radios hide the label row and post type "" (all), "2" or "0" with
                    // an empty label.
                    EventBus.getDefault().post(new GroupEventModel("",""));
                    break;
                case R.id.rb_dt_dt:
                    atype.setVisibility(View.GONE);
                    EventBus.getDefault().post(new GroupEventModel("2",""));
                    break;
                case R.id.rb_dt_group:
                    atype.setVisibility(View.GONE);
                    EventBus.getDefault().post(new GroupEventModel("0",""));
                    break;
            }
        }
    }


}
