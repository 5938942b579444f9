/*
 * Shows the signed-in user's points, name, avatar and a three-column badge grid. All of it is
 * loaded by the presenter's IntergralList with the stored user token and returned through Success
 * or Error. initView sets the toolbar texts and requests only when a token is stored, while
 * onResume requests again without that check. The toolbar back icon closes the screen, the
 * exchange row opens IntergralExchangeActivity and the toolbar edit text opens
 * IntergralDetailActivity.
 */
package com.ym.ggcrm.ui.activity.intergral;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.IntergralAdapter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.InterModel;
import com.ym.ggcrm.ui.presenter.IntergralPresenter;
import com.ym.ggcrm.ui.view.IntergralView;
import com.ym.ggcrm.utils.SpUtils;

//我的积分
public class IntergralActivity extends XActivity<IntergralPresenter> implements IntergralView{

    @BindView(R.id.iv_toolbar_blue_back)
    ImageView ivToolbarBlueBack;
    @BindView(R.id.tv_toolbar_blue_name)
    TextView tvToolbarBlueName;
    @BindView(R.id.tv_toolbar_blue_edit)
    TextView TvToolbarBlueEdit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_intergral)
    TextView tvIntergral;//积分
    @BindView(R.id.ll_exchange)
    LinearLayout llExchange;//兑换
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    IntergralAdapter intergralAdapter;
    private String headImg;


    @Override
    protected void initEvent() {
        headImg = getIntent().getStringExtra("imgurl");
    }

    @Override
    protected void initView() {
        tvToolbarBlueName.setText("我的积分");
        TvToolbarBlueEdit.setText("积分明细");
        // With no stored token a login warning is toasted and no request is made here.
        if(SpUtils.getString(mActivity, "user_token","").equals("")){
            Toast.makeText(mActivity, "您尚未登录,不可进行此操作", Toast.LENGTH_SHORT).show();
        }else{
             mvpPresenter.IntergralList( SpUtils.getString(mActivity, "user_token",""));
        }
    }

    @Override
    public void Success(InterModel data) {
        if(data.badgeList != null){
            // Adapter and grid layout are rebuilt on every response, so each resume replaces the
            // previous grid.
            intergralAdapter = new IntergralAdapter(mActivity,data.badgeList);
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
            recyclerView.setAdapter(intergralAdapter);
        }
        if(data.employee != null){
            // Points, name and avatar come from the employee record when it is present.
            tvIntergral.setText(data.employee.integral);//积分
            tvName.setText(data.employee.name);
            // Glide shows the man icon while loading and on error, and crops the image to a
            // circle.
            Glide.with(mActivity).load(data.employee.headImage)
                    .apply(new RequestOptions().placeholder(R.mipmap.man).error(R.mipmap.man).circleCrop())
                    .into(ivIcon);

        }else {
            // Without an employee record the points show as "0", and the name and avatar keep
            // whatever they last showed.
            tvIntergral.setText("0");
        }
    }

    @Override
    public void Error(String msg) {
        toastShow(msg);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ui_activity_integral;
    }

    @Override
    protected IntergralPresenter createPresenter() {
        return new IntergralPresenter(this);
    }

    @OnClick({R.id.iv_toolbar_blue_back, R.id.ll_exchange,   R.id.tv_toolbar_blue_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_blue_back:
                finish();
                break;
            case R.id.ll_exchange:
                Intent  intent = new Intent(mActivity, IntergralExchangeActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_toolbar_blue_edit:
                startActivity(new Intent(mActivity,IntergralDetailActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the data is refreshed after the exchange or
        // detail screens close; an empty token is sent as is.
        mvpPresenter.IntergralList( SpUtils.getString(mActivity, "user_token",""));
    }
}
