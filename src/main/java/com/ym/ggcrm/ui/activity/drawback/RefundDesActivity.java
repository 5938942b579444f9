/*
 * Shows one refund record handed over by an Intent, fills a detail screen from it, and lets some
 * users confirm the refund. initView binds the views and click handlers. initEvent then reads the
 * record and writes into those same views, so the views must be bound first. Tapping the action
 * view opens a state dialog and then an action dialog. The action dialog's text and images are put
 * into a parameter map for the presenter's refundCan call. onSaveSuccess shows a toast and closes
 * the screen, while onSaveFailed only shows the message.
 */
package com.ym.ggcrm.ui.activity.drawback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.RefundModel;
import com.ym.ggcrm.ui.presenter.ReFundActionPresenter;
import com.ym.ggcrm.ui.view.IReFundActionView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.RefundActionDialog;
import com.ym.ggcrm.widget.dialog.RefundStateDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RefundDesActivity extends XActivity<ReFundActionPresenter> implements View.OnClickListener, IReFundActionView {
    private ImageView photo;
    private TextView refundRemarks, toolbarName, orderTime, refundReason, refundMoney, refundTime, refundType, action,
            cName, cPhone, cCompany, photoTag;
    /**
     * Request parameters that are reused on each submit; the same five keys are overwritten every
     * time, so a retry after failure sends fresh values.
     */
    private Map<String, String> mapRefund = new HashMap<>();
    /**
     * Set in initEvent from the Intent extra, then read by the photo preview and the submit
     * listener.
     */
    private RefundModel.DataBean dataBean;

    /**
     * Stores the record under the "DATA" key that initEvent reads back with getSerializableExtra,
     * so the record must travel as a Serializable.
     */
    public static Intent createIntent(Context mActivity, RefundModel.DataBean data) {
        Intent mIntent = new Intent(mActivity, RefundDesActivity.class);
        mIntent.putExtra("DATA", data);
        return mIntent;
    }

    @Override
    protected void initEvent() {
        dataBean = (RefundModel.DataBean) getIntent().getSerializableExtra("DATA");
        // Shows the current date and time from StringUtils.getDateTime, not a field of the record.
        orderTime.setText(StringUtils.getDateTime());
        cName.setText(dataBean.getRealname());
        cPhone.setText(dataBean.getMobile());
        String workPlace = dataBean.getWorkPlace();
        // A null or empty workplace shows the placeholder string in the unselected colour instead
        // of blank text.
        if (TextUtils.isEmpty(workPlace)) {
            cCompany.setText(getString(R.string.cotent_empty));
            cCompany.setTextColor(getResources().getColor(R.color.unselected));
        } else {
            cCompany.setText(workPlace);
        }
        refundReason.setText(dataBean.getRefundReason());
        // Concatenating with "" turns the money value into a String for setText, whatever its
        // numeric type.
        refundMoney.setText("" + dataBean.getRefundMoney());
        // addtime is parsed as a long before formatting, so the record must carry a numeric string
        // here.
        refundTime.setText(StringUtils.formatDate3(Long.parseLong(dataBean.getAddtime())));
        refundType.setText(dataBean.getPaytype());
        String remark = dataBean.getRemark();
        if (TextUtils.isEmpty(remark)) {
            refundRemarks.setText(getString(R.string.cotent_empty));
            refundRemarks.setTextColor(getResources().getColor(R.color.unselected));
        } else {
            refundRemarks.setText(remark);
        }
        // With no image URL, both the label and the image are hidden. Otherwise Glide loads the
        // image, and tapping it opens a full-screen preview of the same URL.
        if (dataBean.getImgurl() == null || dataBean.getImgurl().equals("")) {
            photoTag.setVisibility(View.GONE);
            photo.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(dataBean.getImgurl()).into(photo);
            photoTag.setVisibility(View.VISIBLE);
            photo.setVisibility(View.VISIBLE);
            photo.setOnClickListener(v -> {
                ImagePreview.getInstance()
                        .setContext(RefundDesActivity.this)
                        .setImage(dataBean.getImgurl()).start();
            });
        }
        // The action view is hidden for two user_type values, or when status is 2. Status 2 is
        // what infoEdit submits, so a record that has already been confirmed offers no action.
        String type = SpUtils.getString(this, "user_type", "");
        if (type.equals("销售") || type.equals("经理") || dataBean.getStatus() == 2) {
            action.setVisibility(View.GONE);
        } else {
            action.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        toolbarName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        toolbarName.setText("退款详情");
        orderTime = (TextView) findViewById(R.id.tv_rd_time);
        cName = (TextView) findViewById(R.id.tv_rd_name);
        cPhone = (TextView) findViewById(R.id.tv_rd_phone);
        cCompany = (TextView) findViewById(R.id.tv_rd_type);
        refundReason = (TextView) findViewById(R.id.tv_reason_amount);
        refundMoney = (TextView) findViewById(R.id.tv_rd_amount);
        refundTime = (TextView) findViewById(R.id.tv_rd_amounttype);
        refundType = (TextView) findViewById(R.id.tv_rd_amountcount);
        refundRemarks = (TextView) findViewById(R.id.tv_rd_remark);
        action = (TextView) findViewById(R.id.tv_rd_balance);
        photo = (ImageView) findViewById(R.id.iv_image);
        photoTag = (TextView) findViewById(R.id.tv_photo_tag);
        action.setOnClickListener(this);
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(this);
        // A long press copies whatever the remark view shows, which includes the placeholder when
        // the remark is empty.
        refundRemarks.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AppUtils.copyTv(RefundDesActivity.this, refundRemarks.getText().toString());
                return true;
            }
        });
    }

    @Override
    protected ReFundActionPresenter createPresenter() {
        return new ReFundActionPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_refund_des;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_blue_back:
                finish();
                break;
            case R.id.tv_rd_balance:
                RefundStateDialog stateDialog = 
                        BaseDialogFragment.newInstance(RefundStateDialog.class, null);
                // Confirming the state dialog only opens the action dialog, so nothing is sent
                // until both dialogs are passed.
                stateDialog.setListener(() -> {
                    infoEdit();
                });
                stateDialog.show(getSupportFragmentManager(), "STATE");
                break;
        }
    }

    private void infoEdit() {
        RefundActionDialog actionDialog = 
                BaseDialogFragment.newInstance(RefundActionDialog.class, null);
        // The listener receives the remark text and an image string; status is always sent as "2"
        // along with the stored token and the record id.
        actionDialog.setListener((info, imgs) -> {
            mapRefund.put("token", SpUtils.getString(this, "user_token", ""));
            mapRefund.put("id", dataBean.getId());
            mapRefund.put("status", "2");
            mapRefund.put("confirmRemark", info);
            mapRefund.put("confirmImg", imgs);
            mvpPresenter.refundCan(mapRefund);
        });
        actionDialog.show(getSupportFragmentManager(), "ACTION");
    }

    @Override
    public void onSaveSuccess() {
        // Closing after success returns to the previous screen.
        Toast.makeText(mActivity, "操作成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onSaveFailed(String msg) {
        // On failure the screen stays open, so the user can run the dialogs again.
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Required by IReFundActionView; this screen does nothing with major lists.
     */
    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> majors) {

    }

    @Override
    public void onMajorFailed() {

    }
}
