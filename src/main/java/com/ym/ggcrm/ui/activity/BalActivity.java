/*
 * Records a final-payment entry for one order. On start it loads the order details, shows the
 * total and the amount already paid, and lets the "auto" view fill the amount field with the
 * difference. The pay type, bank card and two times are picked through dialogs. Chosen images are
 * uploaded through the presenter, and the returned strings build up in the shared images list that
 * the grid adapter displays. Submit copies every field's text and that list into a
 * SubOrderSaveBean for the presenter; a successful save closes the screen.
 */
package com.ym.ggcrm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ym.ggcrm.model.bean.SubOrderSaveBean;
import com.ym.ggcrm.ui.presenter.OrderDesPresenter;
import com.ym.ggcrm.ui.view.IOrderDesView;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BankDialog;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.WheelDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BalActivity extends XActivity<OrderDesPresenter> implements View.OnClickListener, IOrderDesView {
    private EditText account, remarks, actualmoney;
    private TextView payType, bankTime, bank;
    private TextView auto, total, toolbar, weikun, tvTimes;

    /**
     * Set from the launching intent in initEvent and used both for the detail request and for the
     * submitted bean; it stays empty only until initEvent runs.
     */
    private String orderId = "";

    private RecyclerView photos;
    private GridImageAdapter photosAdapter;

    /**
     * Backing list shared with photosAdapter. It holds the strings returned by uploads, grows in
     * onUploadMoreSuccess, shrinks in the delete callback and is cleared in onOrderDesSuccess. Its
     * size caps how many more images the gallery lets the user pick, and the same list is handed
     * to the bean on submit.
     */
    private ArrayList<String> images = new ArrayList<>();


    @Override
    protected void initEvent() {
        // getStringExtra returns null when the caller did not put the extra, and that null then
        // goes to both requests.
        orderId = getIntent().getStringExtra("ORDERSID");
        // The result arrives asynchronously in onOrderDesSuccess, which fills the total and paid
        // views.
        mvpPresenter.getOrderDes(orderId, SpUtils.getString(this, "user_token", ""), 0);
    }

    @Override
    protected void initView() {
        account = this.findViewById(R.id.tv_oc_account);
        total = this.findViewById(R.id.tv_oc_total_account);
        payType = this.findViewById(R.id.tv_oc_pay_type);
        remarks = this.findViewById(R.id.tv_oc_remarks);
        weikun = this.findViewById(R.id.tv_oc_type);
        toolbar = this.findViewById(R.id.tv_toolbar_blue_name);
        auto = this.findViewById(R.id.tv_auto);
        tvTimes = this.findViewById(R.id.tv_times);
        actualmoney = this.findViewById(R.id.tv_oc_actualmoney);
        bank = this.findViewById(R.id.tv_oc_bank);
        bankTime = this.findViewById(R.id.tv_oc_banktime);
        bank.setOnClickListener(this);
        bankTime.setOnClickListener(this);
        tvTimes.setOnClickListener(this);
        toolbar.setText("补交尾款");
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(this);
        payType.setOnClickListener(this);
        //照片
        photos = this.findViewById(R.id.rv_bal);
        photos.setLayoutManager(new GridLayoutManager(this, 3));
        photosAdapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter is given this same list instance, and every later change calls setList again
        // so the grid redraws.
        photosAdapter.setList(images);
        photos.setAdapter(photosAdapter);

        photosAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String item) {

                ImagePreview.getInstance()
                        .setContext(BalActivity.this)
                        .setImage(item)
                        .start();
            }

            @Override
            public void delete(String path) {
                // Removal matches by string equality, so only the first equal entry is dropped.
                images.remove(path);
                photosAdapter.setList(images);
            }

        });
    }

    @Override
    protected OrderDesPresenter createPresenter() {
        return new OrderDesPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bal;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_blue_back:
                finish();
                break;
            case R.id.tv_oc_bank:
                // The bank list is fetched again on every tap; the picker dialog opens only when
                // onBankSuccess delivers it.
                mvpPresenter.getBank(SpUtils.getString(this, "user_token", ""));
                break;
            case R.id.tv_oc_banktime:
                // Type 2 writes the picked value into bankTime, and any other type writes it into
                // tvTimes.
                showTime(2);
                break;
            case R.id.tv_times:
                showTime(1);
                break;
            case R.id.tv_oc_pay_type:
                String[] tags = getResources().getStringArray(R.array.pay_type);
                showDialog(tags, "PAYTYPE");
                break;
            case R.id.tv_submit:
                // Values are taken as the raw text of the views with no checks here, so empty
                // fields are sent as empty strings. Every submission from this screen uses money
                // type "3".
                SubOrderSaveBean subOrderSaveBean = new SubOrderSaveBean();
                subOrderSaveBean.setOrdersId(orderId);
                subOrderSaveBean.setPayType(payType.getText().toString());
                subOrderSaveBean.setRemark(remarks.getText().toString());
                subOrderSaveBean.setMoneytypes("3");
                subOrderSaveBean.setSubImgList(images);
                subOrderSaveBean.setFinalMoney(account.getText().toString());
                subOrderSaveBean.setExchangeTime(tvTimes.getText().toString());
                subOrderSaveBean.setSubBackCard(bank.getText().toString());
                subOrderSaveBean.setTransferTime(bankTime.getText().toString());
                subOrderSaveBean.setSubActualMoney(actualmoney.getText().toString());
                mvpPresenter.suborders(subOrderSaveBean);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a date-time picker limited to a fixed date range and to 00:00–23:59, preselected to
     * the current time. The type argument decides which view receives the result.
     */
    private void showTime(int type) {
        DateTimePicker picker = new DateTimePicker(BalActivity.this, 3);
        picker.setDateRangeStart(2019, 10, 1);
        picker.setDateRangeEnd(2025, 11, 11);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        // The current time is expected as at least five dot-separated numbers in the order year,
        // month, day, hour, minute. Fewer parts throw ArrayIndexOutOfBoundsException, and a
        // non-numeric part throws NumberFormatException.
        String[] date = StringUtils.getDateTime2().split("\\.");
        picker.setSelectedItem(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]), Integer.parseInt(date[3]), Integer.parseInt(date[4]));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                if (type == 1) {
                    // The picker's strings are joined as given; for example
                    // "2020","03","05","14","07" becomes "2020-03-05 14：07", with a full-width
                    // colon before the minutes.
                    tvTimes.setText(year + "-" + month + "-" + day + " " + hour + "：" + minute);
                } else {
                    bankTime.setText(year + "-" + month + "-" + day + " " + hour + "：" + minute);
                }
            }
        });
        picker.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    List<File> files = new ArrayList<>();
                    for (int i = 0; i < localMedia.size(); i++) {
                        // Uses each item's compressed path, which is available because the gallery
                        // request enables compression.
                        File file = new File(localMedia.get(i).getCompressPath());
                        files.add(file);
                    }
                    // All picked files go in one multipart request, each part named "file". The
                    // returned strings come back through onUploadMoreSuccess, and a failure is
                    // shown as a toast by onUpLoadMoreFailed.
                    mvpPresenter.uploadMore(RequestBodyUtil.filesToMultipartBodyParts(files, "file"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handed to the adapter for its add-image cell; it opens the gallery with the camera enabled,
     * in multi-select mode.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(BalActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9 - images.size())
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .compress(true)
                    .minimumCompressSize(500)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * The right button always writes the selected value into payType, whatever tag is passed; the
     * tag only names the fragment. Both buttons dismiss the dialog.
     */
    private void showDialog(String[] ksData, final String tag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_wheel", ksData);
        WheelDialogFragment wheelDialogFragment = WheelDialogFragment.newInstance(WheelDialogFragment.class, bundle);
        wheelDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(DialogFragment dialog, String value) {
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(DialogFragment dialog, String value, int wheelPosition) {
                payType.setText(value);
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onValueChanged(DialogFragment dialog, String value) {
            }
        });
        wheelDialogFragment.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void onOrderDesSuccess(OrderDesModel.DataBean data) {
        // Empties the image list before showing the loaded details.
        images.clear();
        total.setText("" + data.getAccountTotal());
        weikun.setText("尾款 已缴纳" + data.getMoney() + "元");
        // Fills the amount with the total minus the amount already paid; for example, a total of
        // 5000 with 2000 paid gives 3000. The lambda captures this data object, so a later load
        // would replace the listener.
        auto.setOnClickListener(v -> {
            account.setText("" + (data.getAccountTotal() - data.getMoney()));
        });
    }

    @Override
    public void onUploadMoreSuccess(ArrayList<String> imgs) {
        // Appends rather than replaces, so images from several uploads accumulate.
        images.addAll(imgs);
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
    public void onSaveFailed(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Part of the view interface; this screen does nothing with it.
     */
    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> majorData) {

    }

    @Override
    public void onMajorFailed() {

    }

    /**
     * Passes the bank list to BankDialog under the key "DATA". The confirmed name goes into the
     * bank view and is later sent as the bean's card field.
     */
    @Override
    public void onBankSuccess(ArrayList<BankModel.DataBean> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", data);
        BankDialog dialog = BaseDialogFragment.newInstance(BankDialog.class, bundle);
        dialog.setSureClickListener(new BankDialog.IBankSureClickListener() {
            @Override
            public void BankSurelistener(String name) {
                bank.setText(name);
            }
        });
        dialog.show(getSupportFragmentManager(), "BANK");
    }
}
