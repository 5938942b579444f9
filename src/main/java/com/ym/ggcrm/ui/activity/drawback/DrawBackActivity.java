/*
 * Screen for entering a new refund: the user picks a customer, one of that customer's orders, a
 * date, a payment type and optionally an image, then submits. Customers are fetched page by page
 * through the presenter into mData until an empty page arrives, and only then does a selection
 * dialog open. The chosen index in position then drives the order dialog. The image is uploaded as
 * soon as it is picked, and its returned URL is kept in img for the submit. Results come back
 * through the IAddDrawBackView callbacks, and onSuccess closes the screen.
 */
package com.ym.ggcrm.ui.activity.drawback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinevo.xqlib.utils.RequestBodyUtil;
import com.prinevo.xqlib.widget.bir.DatePicker;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.RefundCustomerModel;
import com.ym.ggcrm.model.bean.SaveFundBean;
import com.ym.ggcrm.ui.presenter.AddDrawBackPresenter;
import com.ym.ggcrm.ui.view.IAddDrawBackView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.CustomersDialog;
import com.ym.ggcrm.widget.dialog.MajorEduChildDialog;
import com.ym.ggcrm.widget.dialog.WheelDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DrawBackActivity extends XActivity<AddDrawBackPresenter> implements View.OnClickListener, IAddDrawBackView {

    private TextView toolbarname, edit, customer, order, date, paytype, remark;

    private EditText amount, reason;

    private ImageView uploadImgs;

    /**
     * Index into mData of the chosen customer; -1 means none has been chosen yet, which blocks the
     * order dialog.
     */
    private int position = -1;

    /**
     * Next customer page to request; reset to 1 before a fresh load and advanced after each page
     * arrives.
     */
    private int page = 1;
    /**
     * Ids sent on submit; ordersId is cleared to an empty string whenever a different customer is
     * chosen, so an order from the previous customer is not kept.
     */
    private String ordersId, customerId;

    private boolean isCustomer = false;

    /**
     * Customers accumulated across all loaded pages; once it is non-empty, tapping the customer
     * field reuses it instead of reloading.
     */
    private ArrayList<RefundCustomerModel.DataBean> mData = new ArrayList<>();

    /**
     * img holds the URL returned by the last upload; token is the stored user token read in
     * initView and sent with the customer and submit requests.
     */
    private String img, token;


    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        toolbarname = findViewById(R.id.tv_toolbar_blue_name);
        toolbarname.setText("添加退款");

        edit = findViewById(R.id.tv_toolbar_blue_edit);
        edit.setText("取消");
        edit.setVisibility(View.VISIBLE);
        edit.setOnClickListener(this);
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(this);
        findViewById(R.id.tv_drawable_submit).setOnClickListener(this);

        customer = findViewById(R.id.tv_drawback_customer);
        customer.setOnClickListener(this);

        order = findViewById(R.id.tv_drawback_order);
        order.setOnClickListener(this);

        amount = findViewById(R.id.et_drawback_amount);

        date = findViewById(R.id.tv_drawback_date);
        date.setOnClickListener(this);

        paytype = findViewById(R.id.tv_drawback_paytype);
        paytype.setOnClickListener(this);

        remark = findViewById(R.id.tv_drawback_remarks);

        reason = findViewById(R.id.tv_drawback_reason);

        uploadImgs = findViewById(R.id.iv_upload_img);
        uploadImgs.setOnClickListener(this);

        token = SpUtils.getString(this, "user_token", "");
    }

    @Override
    protected AddDrawBackPresenter createPresenter() {
        return new AddDrawBackPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_draw_back;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The back arrow and the toolbar text both act as cancel and simply close the screen.
            case R.id.iv_toolbar_blue_back:
            case R.id.tv_toolbar_blue_edit:
                finish();
                break;

            case R.id.iv_upload_img:
                // Single-image gallery pick with compression enabled; the result arrives in
                // onActivityResult under CHOOSE_REQUEST, which reads the compressed path.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .compress(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;

            case R.id.tv_drawable_submit:
                // Copies every field as currently displayed into the request bean; customerId,
                // ordersId and img are whatever the dialogs and the upload last set. The outcome
                // comes back through onSuccess or onFailed.
                SaveFundBean saveFundBean = new SaveFundBean();
                saveFundBean.setCustomerId(customerId);
                saveFundBean.setToken(token);
                saveFundBean.setOrdersId(ordersId);
                saveFundBean.setRefundMoney(amount.getText().toString());
                saveFundBean.setRefundReason(reason.getText().toString());
                saveFundBean.setPaytype(paytype.getText().toString());
                saveFundBean.setRemark(remark.getText().toString());
                saveFundBean.setImgurl(img);
                saveFundBean.setRefundTime(date.getText().toString());
                mvpPresenter.saveRe(saveFundBean);
                break;
            case R.id.tv_drawback_customer:
                // Customers are loaded once per screen; later taps reopen the dialog from the
                // cached list.
                if (mData.size() > 0) {
                    showCustomer();
                } else {
                    showProgressDialog();
                    page = 1;
                    loadCustomer();
                }
                break;
            case R.id.tv_drawback_date:
                DatePicker picker = new DatePicker(this);
                picker.setCanceledOnTouchOutside(true);
                picker.setUseWeight(true);
                // The picker offers a fixed year range and a fixed preselected day rather than
                // today; the picked value is written into the date field as year-month-day and
                // sent unchanged as the refund time.
                picker.setTopPadding(AppUtils.toPx(this, 10));
                picker.setRangeEnd(2050, 12, 31);
                picker.setRangeStart(2019, 1, 1);
                picker.setSelectedItem(2019,7,20);
                picker.setResetWhileWheel(false);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        date.setText( year + "-" + month + "-" + day);
                    }
                });
                // While the wheels move, the title shows the tentative date by combining the moved
                // wheel's value with the other two current selections.
                picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                    @Override
                    public void onYearWheeled(int index, String year) {
                        picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onMonthWheeled(int index, String month) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onDayWheeled(int index, String day) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                    }
                });
                picker.show();
                break;
            case R.id.tv_drawback_order:
                if (position == -1) {
                    Toast.makeText(mActivity, "请先选择客户", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Orders come from the selected customer's nested list; the dialog opens only when
                // that list is non-empty.
                if (mData.get(position) != null && mData.get(position).getList() != null && mData.get(position).getList().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("RCCHILD", mData.get(position).getList());
                    MajorEduChildDialog dialog1 = BaseDialogFragment.newInstance(MajorEduChildDialog.class, bundle);
                    // Choosing an order also prefills the refund amount with that order's money
                    // value, which the user may still edit.
                    dialog1.setEduListener((id, name, money) -> {
                        order.setText(name);
                        ordersId = id;
                        amount.setText(money);
                    });
                    dialog1.show(getSupportFragmentManager(), "ADD");
                } else {
                    Toast.makeText(mActivity, "当前客户暂无订单", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_drawback_paytype:
                // The chosen label text itself is what submit sends as the payment type.
                String[] tags2 = {"微信支付", "支付宝支付"};
                showDialog(tags2, "PAYTYPE");
                break;
        }
    }

    private void loadCustomer() {
        // Each response lands in onCustomersSuccess, or in onAddFailed on error.
        mvpPresenter.selectCustomer(token, page);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used, matching the single-selection mode;
                    // its compressed file is sent as a multipart part named file, and the URL
                    // comes back through UploadSuccess.
                    File file = new File(localMedia.get(0).getCompressPath());
                    mvpPresenter.upload(RequestBodyUtil.filesToMultipartBodyParts(file, "file"));
                }

                break;
        }
    }

    /**
     * tag is used only as the fragment tag; the right button writes the picked value into the
     * payment type field, so this helper serves that field alone.
     */
    private void showDialog(String[] ksData, String tag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_wheel", ksData);
        WheelDialogFragment wheelDialogFragment = WheelDialogFragment.
                newInstance(WheelDialogFragment.class, bundle);
        wheelDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(DialogFragment dialog, String value) {
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onValueChanged(DialogFragment dialog, String value) {

            }

            @Override
            public void onClickRight(DialogFragment dialog, String value, int wheelPosition) {
                paytype.setText(value);
                wheelDialogFragment.dismiss();
            }
        });
        wheelDialogFragment.show(getSupportFragmentManager(), tag);
    }


    @Override
    public void onSuccess() {
        Toast.makeText(mActivity, "操作成功", Toast.LENGTH_SHORT).show();
        // Closing here ends the flow once a refund has been saved.
        finish();
    }

    @Override
    public void onFailed(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void UploadSuccess(String message) {
        // The returned message is treated as the image URL, both for the preview and for the later
        // submit.
        img = message;
        Glide.with(this).load(img).into(uploadImgs);
    }

    @Override
    public void onCustomersSuccess(ArrayList<RefundCustomerModel.DataBean> data) {
        // Page 1 replaces the cache and later pages append. Another request is issued after every
        // page, so loading continues until a page comes back empty; only then is the spinner
        // dismissed and the dialog shown. Example: pages of 10, 10 and 0 items leave 20 cached
        // customers after three requests.
        if (page == 1) {
            mData.clear();
            mData.addAll(data);
        } else {
            mData.addAll(data);
        }
        page++;
        loadCustomer();
        if (data != null && data.size() == 0 ) {
            dismissProgressDialog();
            showCustomer();
        }
    }

    private void showCustomer() {

        Bundle bundle = new Bundle();
        bundle.putSerializable("RC", mData);
        CustomersDialog dialog = BaseDialogFragment.newInstance(CustomersDialog.class, bundle);
        // posi is stored as the index into mData that the order dialog uses; switching customer
        // also clears the previously chosen order.
        dialog.setEduListener((value, id, posi) -> {
            customer.setText(value);
            customerId = id;
            position = posi;
            ordersId = "";
            order.setText("");
            order.setHint("请选择");
        });
        dialog.show(getSupportFragmentManager(), "ADD");
    }

    @Override
    public void onAddFailed(String message) {
        // A failure ends the paging loop; any pages already cached are still offered, and
        // otherwise the error message is shown.
        dismissProgressDialog();
        if (mData.size() != 0)
            showCustomer();
        else
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }
}
