/*
 * Loads an existing order's detail, shows its final-payment fields for editing and sends the
 * edited values back through EditBarPresenter. initEvent requests the order detail, and
 * onOrderDesSuccess fills the views and stores the DataBean that the submit button needs. Picked
 * images are uploaded first; the returned URLs are appended to a shared list that the grid shows,
 * the picker cap reads and the submit sends. Bank, pay-type and date values come from dialogs that
 * write straight into their TextViews, and submit reads every field back as plain text.
 */
package com.ym.ggcrm.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinevo.xqlib.utils.RequestBodyUtil;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.widget.bir.DateTimePicker;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.GridImageAdapter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.BankModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.model.bean.UpdateBalModel;
import com.ym.ggcrm.ui.presenter.EditBarPresenter;
import com.ym.ggcrm.ui.view.IOrderDesView;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BankDialog;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.WheelDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditBalActivity extends XActivity<EditBarPresenter> implements View.OnClickListener, IOrderDesView {

    private String orderId = "";
    private TextView total;//账户总额
    private TextView payType;//支付方式
    private EditText remarks;//备注
    private TextView had;//已存款
    private EditText account;//本次金额
    private EditText actualmoney;//实际到账金额
    private TextView bank;//银行卡
    private TextView bankTime;//银行交易时间
    private TextView toolbar;
    private TextView tvTimes;
    private RecyclerView photos;
    /**
     * URLs of the images attached to this payment. The order detail fills it, uploads append to it
     * and deletes remove from it; the grid, the picker cap and the submit request all read this
     * same list object.
     */
    private ArrayList<String> images = new ArrayList<>();
    private GridImageAdapter photosAdapter;
    /**
     * Stays null until onOrderDesSuccess runs; the submit button does nothing while it is null.
     */
    private OrderDesModel.DataBean data = null;


    @Override
    protected void initEvent() {
        // getStringExtra returns null when the extra is absent, and that null then goes to both
        // the detail request here and the lock call in onPause.
        orderId = getIntent().getStringExtra("ORDERSID");
        mvpPresenter.getOrderDes(orderId, SpUtils.getString(this, "user_token", ""), 0);
    }

    @Override
    protected void initView() {
        account = findViewById(R.id.tv_oc_account);
        total = findViewById(R.id.tv_oc_total_account);
        payType = findViewById(R.id.tv_oc_pay_type);
        remarks = findViewById(R.id.tv_oc_remarks);
        toolbar = findViewById(R.id.tv_toolbar_blue_name);
        had = findViewById(R.id.tv_oc_type);
        tvTimes = findViewById(R.id.tv_times);
        tvTimes.setOnClickListener(this);
        actualmoney = findViewById(R.id.tv_oc_actualmoney);
        bank = findViewById(R.id.tv_oc_bank);
        bankTime = findViewById(R.id.tv_oc_banktime);
        bank.setOnClickListener(this);
        bankTime.setOnClickListener(this);
        toolbar.setText("修改尾款");
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(this);
        payType.setOnClickListener(this);
        photos = findViewById(R.id.rv_bal);
        // The four-column grid matches the four-column span the image picker is opened with.
        photos.setLayoutManager(new GridLayoutManager(this, 4));
        photosAdapter = new GridImageAdapter(this, onAddPicClickListener);
        photos.setAdapter(photosAdapter);
        photosAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url) {
                ImagePreview.getInstance().setContext(EditBalActivity.this).setImage(url).start();
            }

            @Override
            public void delete(String url) {
                // List.remove(Object) drops only the first equal URL, so a duplicate URL stays
                // once; the adapter is then handed the same list again.
                images.remove(url);
                photosAdapter.setList(images);
            }
        });
    }

    @Override
    protected EditBarPresenter createPresenter() {
        return new EditBarPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bal;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_blue_back:
                finish();
                break;
            case R.id.tv_oc_bank:
                // The bank list is requested again on every tap, and the dialog opens only when
                // onBankSuccess returns it.
                mvpPresenter.getBank(SpUtils.getString(this, "user_token", ""));
                break;
            case R.id.tv_oc_banktime:
                // Type 2 makes showTime write into bankTime; any type other than 1 does the same.
                showTime(2);
                break;
            case R.id.tv_oc_pay_type:
                // The wheel dialog offers the entries of the pay_type array resource and writes
                // the chosen one into payType.
                String[] tags = getResources().getStringArray(R.array.pay_type);
                showDialog(tags, "PAYTYPE");
                break;
            case R.id.tv_times:
                showTime(1);
                break;
            case R.id.tv_submit:
                if (data == null) {
                    break;
                }
                // The id comes from the loaded suborder and the order id, type and mobile from the
                // loaded order; every other value is the current on-screen text, sent without
                // parsing or checks, so an empty field is sent as an empty string.
                UpdateBalModel subOrderSaveBean = new UpdateBalModel();
                subOrderSaveBean.setId(data.getSuborders().getId());
                subOrderSaveBean.setOrdersId(data.getId());
                subOrderSaveBean.setTypes(data.getTypes());
                subOrderSaveBean.setMobile(data.getMobile());
                subOrderSaveBean.setSubImgList(images);
                subOrderSaveBean.setRemark(remarks.getText().toString());
                subOrderSaveBean.setPayType(payType.getText().toString());
                subOrderSaveBean.setFinalMoney(account.getText().toString());
                subOrderSaveBean.setExchangeTime(tvTimes.getText().toString());
                subOrderSaveBean.setSubBackCard(bank.getText().toString());
                subOrderSaveBean.setTransferTime(bankTime.getText().toString());
                subOrderSaveBean.setSubActualMoney(actualmoney.getText().toString());
                // The reply arrives in onSaveSuccess, which closes the screen, or in onSaveFailed,
                // which only shows the message.
                mvpPresenter.suborders(subOrderSaveBean);
                break;
        }
    }

    /**
     * The tag only names the fragment in the fragment manager. The right button always writes into
     * payType whatever the tag is, so this helper only fits the pay-type list.
     */
    private void showDialog(String[] ksData, final String tag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_wheel", ksData);
        final WheelDialogFragment wheelDialogFragment = WheelDialogFragment.newInstance(WheelDialogFragment.class, bundle);
        wheelDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {

            @Override
            public void onClickLeft(DialogFragment dialog, String left) {
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(DialogFragment dialog, String right, int position) {
                payType.setText(right);
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onValueChanged(DialogFragment dialog, String value) {

            }
        });
        wheelDialogFragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * 获取订单详情成功
     *
     * @param data
     */
    @Override
    public void onOrderDesSuccess(OrderDesModel.DataBean data) {
        // Clearing first keeps a repeated detail load from appending the same URLs a second time.
        images.clear();
        this.data = data;
        OrderDesModel.DataBean.SubordersBean suborders = data.getSuborders();
        // Concatenating with an empty string turns the numeric total into text; the same trick
        // renders the final money below.
        total.setText("" + data.getAccountTotal());
        had.setText("尾款" + " 已缴纳" + data.getMoney() + "元");
        remarks.setText(suborders.getRemark());
        account.setText(suborders.getFinalMoney() + "");
        payType.setText(suborders.getPayType());
        tvTimes.setText(suborders.getExchangeTime());
        actualmoney.setText(suborders.getSubActualMoney());
        bank.setText(suborders.getSubBackCard());
        bankTime.setText(suborders.getTransferTime());
        ArrayList<String> subImgList = data.getSuborders().getSubImgList();
        // With no stored images the method returns before touching the adapter, after the text
        // fields have already been filled.
        if (subImgList == null || subImgList.size() == 0) {
            return;
        }
        images.addAll(subImgList);
        Log.e("TAG22222", "onUploadMoreSuccess: 1---" + images.size());
        photosAdapter.setList(images);
    }

    @Override
    public void onBankSuccess(ArrayList<BankModel.DataBean> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", data);
        BankDialog bankDialog = BaseDialogFragment.newInstance(BankDialog.class, bundle);
        bankDialog.setSureClickListener(new BankDialog.IBankSureClickListener() {
            @Override
            public void BankSurelistener(String bankName) {
                bank.setText(bankName);
            }
        });
        bankDialog.show(getSupportFragmentManager(), "BANK");
    }

    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> data) {

    }

    @Override
    public void onMajorFailed() {

    }

    @Override
    public void onUploadMoreSuccess(ArrayList<String> data) {
        // Uploaded URLs are appended after the existing ones, and the grid is reset with the whole
        // list.
        images.addAll(data);
        photosAdapter.setList(images);
    }

    @Override
    public void onUpLoadMoreFailed(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveSuccess() {
        Toast.makeText(mActivity, "提交成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onPause() {
        // Runs each time the screen leaves the foreground, including just before finish, and sends
        // the order id from the intent with the fixed value 2.
        mvpPresenter.lockOrder(SpUtils.getString(this, "user_token", ""), orderId, 2);
        super.onPause();
    }

    @Override
    public void onSaveFailed(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the gallery (camera allowed) for several images at once, compressed, and the result
     * comes back through onActivityResult with CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(EditBalActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9 - images.size())
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)//多选
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .compress(true)
                    .glideOverride(160, 160)
                    .minimumCompressSize(500)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to CHOOSE_REQUEST is handled; a cancel or any other request code
        // falls through with nothing done.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                        List<File> files = new ArrayList<>();
                        for (int i = 0; i < localMedia.size(); i++) {
                            // The compressed path is read because compress(true) was set when the
                            // picker was opened.
                            File file = new File(localMedia.get(i).getCompressPath());
                            files.add(file);
                        }
                        // All picked files go in one multipart request, each part named "file";
                        // the resulting URLs come back in onUploadMoreSuccess.
                        mvpPresenter.uploadMore(RequestBodyUtil.filesToMultipartBodyParts(files, "file"));
                        break;
                }
                break;
        }
    }

    /**
     * Shows a year-to-minute picker limited to the fixed date range and 00:00 to 23:59. Type 1
     * writes into tvTimes and any other type into bankTime, both as "year-month-day hour:minute".
     */
    private void showTime(final int type) {
        DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(2019, 10, 1);
        picker.setDateRangeEnd(2025, 11, 11);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        String dateTime = StringUtils.getDateTime2();
        // getDateTime2 must yield at least five dot-separated integers (year, month, day, hour,
        // minute); anything shorter or non-numeric throws before the picker is shown.
        String[] split = dateTime.split("\\.");
        picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]), Integer.parseInt(split[3]), Integer.parseInt(split[4]));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                if (type == 1) {
                    tvTimes.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                } else {
                    bankTime.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                }
            }
        });
        picker.show();
    }
}
