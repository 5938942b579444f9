/*
 * Edits an existing order. The order id arrives as an intent extra, and the presenter loads the
 * order into the form through onOrderDesSuccess. The user can then change the product, payment,
 * bank, times, photos, contract and order group. Pressing submit copies the form into an
 * OrderUpdateModel and sends it. Dialogs and presenter callbacks write shared fields such as
 * isOther, courseTypeSubclassName, productId, otherID and ordersGroup, and submit reads them back.
 * Photo uploads take a fixed path: gallery, onActivityResult, uploadMore, onUploadMoreSuccess.
 * Along that path the isContractPhoto flag decides which list receives the uploaded URLs.
 */
package com.ym.ggcrm.ui.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ym.ggcrm.adapter.MyGroupOrder;
import com.ym.ggcrm.adapter.MyOtherAdapter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.BankModel;
import com.ym.ggcrm.model.ListGroupModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.model.OtherModel;
import com.ym.ggcrm.model.bean.OrderSubmitBean;
import com.ym.ggcrm.model.bean.OrderUpdateModel;
import com.ym.ggcrm.ui.presenter.EditOrderPresenter;
import com.ym.ggcrm.ui.view.IEditOrderView;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.address.AddressInitTask;
import com.ym.ggcrm.widget.address.AddressPicker;
import com.ym.ggcrm.widget.address.City;
import com.ym.ggcrm.widget.address.County;
import com.ym.ggcrm.widget.address.Province;
import com.ym.ggcrm.widget.dialog.BankDialog;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.CourseDialog;
import com.ym.ggcrm.widget.dialog.NMajorDialog;
import com.ym.ggcrm.widget.dialog.OtherDialog;
import com.ym.ggcrm.widget.dialog.WheelDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen acts as the view for EditOrderPresenter. Each request it starts through mvpPresenter
 * is answered later through one of the IEditOrderView callbacks below.
 */
public class EditOrderActivity extends XActivity<EditOrderPresenter> implements View.OnClickListener, IEditOrderView {

    private RecyclerView photos, contractPhoto;
    private EditText remarks, remarks1, remarks2;
    private TextView address, type, payType;
    private EditText name, phone, account, totalAccount;
    private GridImageAdapter photosAdapter;
    private GridImageAdapter contractAdapter;
    private TextView toolbarName, tvName;
    private boolean complete = false;
    /**
     * The product branch is chosen from this flag at submit. "1" sends the other-category product
     * as types "3"; any other value sends the course selection.
     */
    private String isOther = "0";//是否是其他品类 0 不是  1 是
    private String orderId;
    private EditText actualmoney;
    private TextView bank, bankTime;
    private LinearLayout book;
    private LinearLayout contractView;
    private TextView add;
    private TextView delete;
    private EditText contractTitle;
    private EditText contractCode;
    private TextView contractStartTime, contractEndTime;
    private EditText contractRemarks;
    /**
     * Holds the server URLs of uploaded order photos, not local paths. It is filled by
     * onOrderDesSuccess and onUploadMoreSuccess, and the whole list is sent on submit.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Set to true while the contract block is visible. The add button only opens the block when
     * this is false.
     */
    private boolean isContract = false;
    /**
     * Tells the shared date picker in showDataTime which contract field gets the picked value:
     * start when true, end when false.
     */
    private boolean isStart = true;
    private MyGroupOrder myGroupOrder;
    private LinearLayout groupRoot;
    /**
     * Holds the server URLs of contract images. They are sent inside the contract object only when
     * a contract title is filled in.
     */
    private ArrayList<String> contractImages = new ArrayList<>();
    /**
     * Set by the add-picture listener that was tapped, before the gallery opens. It is read when
     * the upload answers, so the uploaded URLs land in the matching list.
     */
    private boolean isContractPhoto = false;
    /**
     * ordersGroup is the group id sent on submit. It comes from the loaded order, from the first
     * group as a default, or from a tap in the group list. Coid is the id of the loaded contract
     * and stays null when the order had none.
     */
    private String ordersGroup, Coid;
    //课程、专业
    private LinearLayout kcRoot, zyRoot;
    private LinearLayout radioButton;
    private RecyclerView books;
    //选择的专业
    private TextView majorValue;
    //选择的课程
    private TextView kcValue;
    /**
     * These hold the course selection that is sent when isOther is not "1". They are filled from
     * the loaded order or from the course dialog.
     */
    private String courseTypeSubclassName, productId, productName, types;
    private LinearLayout linearLayout;
    private ImageView kcRight, otherRight;
    private TextView kcTag;
    private ImageView otherSelect;
    private TextView otherTag;
    private ImageView kcSelect;
    private TextView other;
    /**
     * Id of the other-category product. It is sent as productId only when isOther is "1".
     */
    private String otherID;
    private MyOtherAdapter otherAdapter;
    private TextView tvTimes;
    private TextView tvExpress, tvCompany, tvReason, tvDiscount;
    private LinearLayout llExpress, llDiscount, llTime, llReason;
    private RecyclerView groupOrder;

    @Override
    protected void initEvent() {

    }

    /**
     * Views are bound before initPhoto, initMc and initContract run. The order request is started
     * last, after every view its callback writes to exists.
     */
    @Override
    protected void initView() {
        toolbarName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        toolbarName.setText("修改订单");
        name = (EditText) findViewById(R.id.et_student_name);
        // The student name is shown as read-only text. The editable name field is hidden, and its
        // value is not part of the submitted model.
        name.setVisibility(View.GONE);
        tvName = (TextView) findViewById(R.id.tv_student_name);
        tvName.setVisibility(View.VISIBLE);
        phone = (EditText) findViewById(R.id.et_phone_name);

        address = (TextView) findViewById(R.id.tv_oc_address);
        type = (TextView) findViewById(R.id.tv_oc_type);
        account = (EditText) findViewById(R.id.tv_oc_account);
        totalAccount = (EditText) findViewById(R.id.tv_oc_total_account);
        payType = (TextView) findViewById(R.id.tv_oc_pay_type);
        remarks = (EditText) findViewById(R.id.tv_oc_remarks);
        remarks1 = (EditText) findViewById(R.id.tv_oc_remarks1);
        remarks2 = (EditText) findViewById(R.id.tv_oc_remarks2);

        tvTimes = (TextView) findViewById(R.id.tv_times);
        tvTimes.setOnClickListener(this);
        tvExpress = (TextView) findViewById(R.id.tv_express);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        tvReason = (TextView) findViewById(R.id.tv_reason);
        llExpress = (LinearLayout) findViewById(R.id.ll_express);
        llDiscount = (LinearLayout) findViewById(R.id.ll_discount);
        llTime = (LinearLayout) findViewById(R.id.ll_time);
        llReason = (LinearLayout) findViewById(R.id.ll_reason);
        groupRoot = (LinearLayout) findViewById(R.id.ll_openclass_group);
        bank = (TextView) findViewById(R.id.tv_oc_bank);
        bankTime = (TextView) findViewById(R.id.tv_oc_banktime);
        actualmoney = (EditText) findViewById(R.id.tv_oc_actualmoney);
        bankTime.setOnClickListener(this);
        bank.setOnClickListener(this);
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(this);
        type.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.tv_oc_pay_type).setOnClickListener(this);
        photos = (RecyclerView) findViewById(R.id.rv_photos);

        initPhoto();

        initMc();

        initContract();
        // The mobile field cannot be edited, but its loaded text is still copied into the model on
        // submit.
        phone.setEnabled(false);

        orderId = getIntent().getStringExtra("ORDER_ID");
        // The request is sent with the stored user token; with no token stored, an empty string is
        // sent. The answer arrives in onOrderDesSuccess or onSaveFailed.
        mvpPresenter.getOrder(SpUtils.getString(this, "user_token", ""), orderId, 0);
    }

    /**
     * initMc must run before this method, because the visibility switch at its end uses
     * radioButton, linearLayout and book, which initMc assigns.
     */
    private void initContract() {
        //合同信息
        contractView = (LinearLayout) findViewById(R.id.ll_contract);
        add = (TextView) findViewById(R.id.tv_contract_des_add);
        add.setOnClickListener(this);

        delete = (TextView) findViewById(R.id.tv_contract_des_delete);
        delete.setOnClickListener(this);
        contractTitle = (EditText) findViewById(R.id.tv_contract_add_title);
        contractCode = (EditText) findViewById(R.id.tv_contract_add_code);
        contractStartTime = (TextView) findViewById(R.id.tv_contract_add_start);
        contractStartTime.setOnClickListener(this);
        contractEndTime = (TextView) findViewById(R.id.tv_contract_add_end);
        contractEndTime.setOnClickListener(this);
        contractRemarks = (EditText) findViewById(R.id.tv_contract_remarks);

        contractPhoto = (RecyclerView) findViewById(R.id.rv_contract);
        // Contract images use a four-column grid, the same as the order photos. The adapter's add
        // tile calls onAddPicClickListener1.
        contractPhoto.setLayoutManager(new GridLayoutManager(EditOrderActivity.this, 4));
        contractAdapter = new GridImageAdapter(EditOrderActivity.this, onAddPicClickListener1);
        contractPhoto.setAdapter(contractAdapter);
        contractAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url) {
                ImagePreview.getInstance()
                        .setContext(EditOrderActivity.this)
                        .setImage(url)
                        .start();
            }

            // The adapter reports the URL to drop. It is removed from contractImages and the list
            // is re-set, so the list and the grid stay in step.
            @Override
            public void delete(String path) {
                contractImages.remove(path);
                contractAdapter.setList(contractImages);
            }
        });

        // When the stored ISAPP flag is "1", the course selector and its container are shown and
        // the add-contract button is hidden. Otherwise the course selector is hidden and the add
        // button is shown. The book option is visible in both cases.
        if("1".equals(SpUtils.getString(mActivity, "ISAPP", ""))){
            radioButton.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            book.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
        }else{
            radioButton.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            book.setVisibility(View.VISIBLE);
            add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the product selector and the group list. It ends by requesting the order groups; that
     * answer can arrive before or after the order itself.
     */
    private void initMc() {
        radioButton = (LinearLayout) findViewById(R.id.rb_course);
        book = (LinearLayout) findViewById(R.id.rb_book);

        linearLayout = (LinearLayout) findViewById(R.id.ll_cc);

        zyRoot = (LinearLayout) findViewById(R.id.ll_major_root);
        kcRoot = (LinearLayout) findViewById(R.id.ll_class_root);

        books = (RecyclerView) findViewById(R.id.rv_books);

        majorValue = (TextView) findViewById(R.id.tv_major_value);
        kcValue = (TextView) findViewById(R.id.tv_class_value);

        kcRight = (ImageView) findViewById(R.id.iv_kc_right);
        otherRight = (ImageView) findViewById(R.id.iv_other_right);

        kcTag = (TextView) findViewById(R.id.tv_kc_tag);
        otherSelect = (ImageView) findViewById(R.id.iv_other_select);
        otherTag = (TextView) findViewById(R.id.tv_other_tag);
        kcSelect = (ImageView) findViewById(R.id.iv_kc_select);
        other = (TextView) findViewById(R.id.tv_other_value);

        zyRoot.setOnClickListener(this);
        kcRoot.setOnClickListener(this);
        books.setLayoutManager(new LinearLayoutManager(this));

        // The book list adapter is created empty here and is never filled in this screen. The
        // other-category pick goes through OtherDialog instead.
        otherAdapter = new MyOtherAdapter();
        books.setAdapter(otherAdapter);

        groupOrder = (RecyclerView) findViewById(R.id.rv_order_group);

        radioButton.setOnClickListener(v -> kcChecked());
        // Choosing the other category first switches the form to that mode. It then requests the
        // category list, and onOtherSuccess opens the picker for it.
        book.setOnClickListener(v -> {
            bookChecked();
            mvpPresenter.getOther(SpUtils.getString(EditOrderActivity.this, "user_token", ""));
        });

        mvpPresenter.getOrderGroup(SpUtils.getString(this, "user_token", ""));
    }

    /**
     * Switches the form to the other category. It clears the major and course texts and
     * courseTypeSubclassName, so the course dialog stays locked until a major is chosen again. It
     * does not clear productId or productName.
     */
    private void bookChecked() {
        courseTypeSubclassName = null;
        kcSelect.setImageResource(R.mipmap.no_select);
        otherSelect.setImageResource(R.mipmap.y_select);
        kcRight.setImageResource(R.mipmap.jinru2);
        otherRight.setImageResource(R.mipmap.down_blue);
        otherTag.setTextColor(Color.parseColor("#056CF7"));
        kcTag.setTextColor(Color.parseColor("#7B8994"));
        isOther = "1";
        majorValue.setText("");
        kcValue.setText("");
        majorValue.setHint("选择专业");
        kcValue.setHint("选择专业");
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * Switches the form back to course mode. It clears the other-category label and hides the book
     * list, but keeps any major and course already chosen.
     */
    private void kcChecked() {
        isOther = "0";
        linearLayout.setVisibility(View.VISIBLE);
        books.setVisibility(View.GONE);
        other.setText("");
        kcRight.setImageResource(R.mipmap.down_blue);
        otherRight.setImageResource(R.mipmap.jinru2);
        kcSelect.setImageResource(R.mipmap.y_select);
        otherSelect.setImageResource(R.mipmap.no_select);
        otherTag.setTextColor(Color.parseColor("#7B8994"));
        kcTag.setTextColor(Color.parseColor("#056CF7"));
    }

    private void initPhoto() {
        photos.setLayoutManager(new GridLayoutManager(EditOrderActivity.this, 4));
        // The add tile of this grid calls onAddPicClickListener, which marks the next upload as an
        // order photo.
        photosAdapter = new GridImageAdapter(EditOrderActivity.this, onAddPicClickListener);
        photos.setAdapter(photosAdapter);
        photosAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url) {
                ImagePreview.getInstance()
                        .setContext(EditOrderActivity.this)
                        .setImage(url)
                        .start();
            }

            @Override
            public void delete(String path) {
                // Removes the first entry equal to the reported URL, then re-sets the list so the
                // grid matches what will be submitted.
                images.remove(path);
                photosAdapter.setList(images);
            }
        });
    }

    @Override
    protected EditOrderPresenter createPresenter() {
        return new EditOrderPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_open_class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_blue_back:
                finish();
                break;
            // A course can only be chosen after a major, because the course dialog is keyed by the
            // major name. In other-category mode the tap is ignored.
            case R.id.ll_class_root:
                if (courseTypeSubclassName == null) {
                    Toast.makeText(mActivity, "请先选择专业", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isOther.equals("1")) {
                    return;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putString("KEY", courseTypeSubclassName);
                CourseDialog instance2 = BaseDialogFragment.newInstance(CourseDialog.class, bundle2);
                // The dialog returns the product id, name and type. These replace the course
                // selection that submit sends.
                instance2.setListener((id, pName, type1) -> {
                    productId = id;

                    productName = pName;
                    kcValue.setText(pName);
                    types = type1;
                });
                instance2.show(getSupportFragmentManager(), "COURSE");
                break;
            case R.id.ll_major_root:
                // Only the request is sent here; onMajorSuccess opens the major dialog once the
                // list arrives.
                mvpPresenter.major(SpUtils.getString(this, "user_token", ""));
                break;
            case R.id.tv_contract_add_end:
                isStart = false;
                showDataTime();
                break;
            case R.id.tv_contract_add_start:
                isStart = true;
                showDataTime();
                break;
            case R.id.tv_contract_des_add:
                // Re-tapping add while the block is already open does nothing, so the fields typed
                // so far are kept.
                if (!isContract) {
                    contractView.setVisibility(View.VISIBLE);
                    isContract = true;
                    delete.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_contract_des_delete:
                // Clearing the title matters here: submit only sends a contract when the title is
                // non-empty, so a deleted contract is left out of the update.
                contractTitle.setText("");
                contractTitle.setHint(getString(R.string.contract_title_hint));
                contractCode.setText("");
                contractCode.setHint(getString(R.string.contract_code_hint));
                contractStartTime.setText("");
                contractStartTime.setHint(getString(R.string.contract_date_hint));
                contractEndTime.setText("");
                contractEndTime.setHint(getString(R.string.contract_date_hint));
                contractRemarks.setText("");
                contractRemarks.setHint(getString(R.string.contract_remark_hint));

                contractView.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                isContract = false;
                break;
            case R.id.tv_oc_address:
                new AddressInitTask(EditOrderActivity.this, new AddressInitTask.InitCallback() {
                    @Override
                    public void onDataInitFailure() {
                        Toast.makeText(EditOrderActivity.this, "数据初始化失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDataInitSuccess(ArrayList<Province> provinces) {
                        AddressPicker picker = new AddressPicker(EditOrderActivity.this, provinces);
                        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                            @Override
                            public void onAddressPicked(Province province, City city, County county) {
                                String name = province.getName();
                                String cityStr = "";
                                if (city != null) {
                                    cityStr = city.getName();
                                    if (cityStr.equals("市辖区") || cityStr.equals("市") || cityStr.equals("县")) {
                                        cityStr = "";
                                    }
                                }
                                String countyStr = "";
                                if (county != null) {
                                    countyStr = county.getName();
                                }
                                address.setText(name + " " + cityStr + " " + countyStr);
                            }
                        });
                        picker.show();
                    }
                }).execute();
                break;
            case R.id.tv_oc_bank:
                // The bank list is fetched on every tap, and onBankSuccess shows the picker.
                mvpPresenter.getBank(SpUtils.getString(this, "user_token", ""));
                break;
            case R.id.tv_oc_banktime:
                showTime(2);
                break;
            case R.id.tv_oc_pay_type://收款方式
                // The pay types come from a string array resource. showDialog writes the chosen
                // label to payType, because the second argument is not 1.
                String[] tags2 = getResources().getStringArray(R.array.pay_type);
                showDialog(tags2, 2, "PAYTYPE");
                break;
            case R.id.tv_oc_type://全款、定金选择
                String[] tags1 = new String[]{"全款", "定金"};
                showDialog(tags1, 1, "TYPE");
                break;
            case R.id.tv_submit:
                // Most fields are sent as the raw text of their views, so empty fields go out as
                // empty strings. The status is always sent as "0".
                OrderUpdateModel orderSubmitBean = new OrderUpdateModel();
                orderSubmitBean.setId(orderId);
                orderSubmitBean.setToken(SpUtils.getString(this, "user_token", ""));
                orderSubmitBean.setMobile(phone.getText().toString());
                orderSubmitBean.setStatus("0");
                orderSubmitBean.setAddress(address.getText().toString());
                orderSubmitBean.setAccountTotal(totalAccount.getText().toString());
                orderSubmitBean.setPayType(payType.getText().toString());
                orderSubmitBean.setMoney(account.getText().toString());
                orderSubmitBean.setTransferTime(tvTimes.getText().toString());
                orderSubmitBean.setDiscounts(tvDiscount.getText().toString());
                orderSubmitBean.setWorkPlace(tvCompany.getText().toString());
                orderSubmitBean.setOrdersGroup(ordersGroup);
                orderSubmitBean.setBankCard(bank.getText().toString());
                orderSubmitBean.setExchangeTime(tvTimes.getText().toString());
                orderSubmitBean.setTransferTime(bankTime.getText().toString());
                orderSubmitBean.setActualMoney(actualmoney.getText().toString());
                // In other-category mode the product comes from the other-category dialog and the
                // type is fixed at "3". Otherwise the course fields are used, as set by the course
                // dialog or loaded with the order.
                if (isOther.equals("1")) {
                    orderSubmitBean.setProductName(other.getText().toString());
                    orderSubmitBean.setCourseTypeSubclassName(courseTypeSubclassName);
                    orderSubmitBean.setProductId(otherID);
                    orderSubmitBean.setTypes("3");
                } else {
                    orderSubmitBean.setTypes(types);
                    orderSubmitBean.setProductName(productName);
                    orderSubmitBean.setCourseTypeSubclassName(courseTypeSubclassName);
                    orderSubmitBean.setProductId(productId);
                }

                // Only the exact label 全款 maps to money type "1"; any other label in the field
                // maps to "2".
                if (type.getText().toString().equals("全款")) {
                    orderSubmitBean.setMoneytypes("1");
                } else {
                    orderSubmitBean.setMoneytypes("2");
                }
                orderSubmitBean.setRemark(remarks.getText().toString());
                orderSubmitBean.setRemark1(remarks1.getText().toString());
                orderSubmitBean.setRemark2(remarks2.getText().toString());
                if (images != null)
                    orderSubmitBean.setImageList(images);

                //合同
                String cTitle = contractTitle.getText().toString();
                // The contract is attached only when its title has text. Coid ties it to the
                // loaded contract, so an order loaded without a contract sends a null id.
                if (cTitle != null && !cTitle.equals("")) {
                    OrderSubmitBean.Co co = new OrderSubmitBean.Co();
                    co.setTitle(cTitle);
                    co.setId(Coid);
                    co.setNumberNo(contractCode.getText().toString());
                    co.setStartTime(contractStartTime.getText().toString());
                    co.setEndtime(contractEndTime.getText().toString());
                    co.setRemark(contractRemarks.getText().toString());
                    co.setContractImageList(contractImages);
                    orderSubmitBean.setCo(co);
                }
                // The result comes back in onSaveSuccess, which closes the screen, or in
                // onSaveFailed.
                mvpPresenter.submitOrder(orderSubmitBean);
                break;
            case R.id.tv_times:
                showTime(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and results for other request codes are ignored. photoAction turns
        // compression on, so each pick is read from its compressed path.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            List<File> files = new ArrayList<>();
            for (int i = 0; i < localMedia.size(); i++) {
                File file = new File(localMedia.get(i).getCompressPath());
                files.add(file);
            }
            // All picked files go up in one request, each as a multipart part named "file". The
            // returned URLs reach onUploadMoreSuccess.
            mvpPresenter.uploadMore(RequestBodyUtil.filesToMultipartBodyParts(files, "file"));
        }
    }

    /**
     * This listener belongs to the order photo grid. It clears the contract flag before opening
     * the gallery.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            isContractPhoto = false;
            photoAction();
        }
    };

    /**
     * This listener belongs to the contract image grid. It sets the flag so the upload result is
     * added to contractImages.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener1 = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            isContractPhoto = true;
            photoAction();
        }
    };

    /**
     * Opens a one-wheel picker over the given labels and shows it under the given fragment tag.
     * With t equal to 1, the confirmed label goes to the full-or-deposit field; any other t sends
     * it to the pay type field. The left button only closes the dialog.
     */
    private void showDialog(String[] ksData, int t, String tag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_wheel", ksData);
        final WheelDialogFragment wheelDialogFragment = BaseDialogFragment.newInstance(WheelDialogFragment.class, bundle);
        wheelDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(DialogFragment dialog, String value) {
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(DialogFragment dialog, String value, int wheelPosition) {
                if (t == 1) {
                    type.setText(value);
                } else {
                    payType.setText(value);
                }
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onValueChanged(DialogFragment dialog, String value) {

            }
        });
        wheelDialogFragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * Opens a date and time picker for the contract. isStart, set by the caller, chooses the field
     * that receives the value as year-month-day hour:minute.
     */
    private void showDataTime() {
        DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(2019, 10, 1);
        picker.setDateRangeEnd(2025, 11, 11);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        String day = StringUtils.getDateTime2();
        // The current time string is split on dots, and its first five parts become the
        // preselected year, month, day, hour and minute. For example, "2020.03.05.14.30" gives
        // 2020, 3, 5, 14 and 30. A string with fewer parts or non-numeric parts throws here.
        String[] days = day.split("\\.");
        picker.setSelectedItem(Integer.parseInt(days[0]), Integer.parseInt(days[1]), Integer.parseInt(days[2]), Integer.parseInt(days[3]), Integer.parseInt(days[4]));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                if (isStart) {
                    contractStartTime.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                } else {
                    contractEndTime.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                }
            }
        });
        picker.show();
    }

    /**
     * The update was accepted, so the screen closes. That also triggers onPause and its lock
     * request.
     */
    @Override
    public void onSaveSuccess() {
        Toast.makeText(mActivity, "操作成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onSaveFailed(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MAJOR", data);
        bundle.putInt("TYPES", 1);
        final NMajorDialog major = BaseDialogFragment.newInstance(NMajorDialog.class, bundle);
        major.setListener(new NMajorDialog.ICustomerClickListener() {
            @Override
            public void customer(String id, String other) {
                majorValue.setText(id);
                kcValue.setText("选择课程");
                courseTypeSubclassName = id;
                isOther = other;
            }
        });
        major.show(getSupportFragmentManager(), "MAJOR");
    }

    @Override
    public void onMajorFailed() {

    }

    @Override
    public void onUploadMoreSuccess(ArrayList<String> urls) {
        if (isContractPhoto) {
            contractImages.addAll(urls);
            contractAdapter.setList(contractImages);
        } else {
            images.addAll(urls);
            photosAdapter.setList(images);
        }
    }

    @Override
    public void onUpLoadMoreFailed(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOrderDesSuccess(OrderDesModel.DataBean data) {
        images.clear();
        courseTypeSubclassName = data.getCourseTypeSubclassName();
        productId = data.getProductId();
        productName = data.getProductName();
        types = data.getTypes();
        tvName.setText(data.getRealname());
        phone.setText(data.getMobile());
        address.setText(data.getAddress());
        account.setText("" + data.getMoney());
        payType.setText(data.getPayType());

        tvCompany.setText(data.getWorkPlace());
        bank.setText(data.getBankCard());
        bankTime.setText(data.getTransferTime());
        actualmoney.setText(data.getActualMoney());
        int moneyType = data.getMoneytypes();

        String type = data.getTypes();
        if ("1".equals(type) || "2".equals(type)) {
            kcChecked();
            majorValue.setText(data.getCourseTypeSubclassName());
            kcValue.setText(data.getProductName());
        } else if ("3".equals(type)) {
            bookChecked();
            other.setText(data.getProductName());
            otherID = data.getProductId();
        }

        // The exchange time is shown in tvTimes. Choosing a new one through showTime(1) writes to
        // the same field.
        if (!StringUtils.isEmpty(data.getExchangeTime())) {
            tvTimes.setText(data.getExchangeTime());
        } else {
            tvTimes.setText("");
        }
        // The reason, discount and express rows are shown only when their value is present. When a
        // value is missing, the row is hidden rather than shown empty.
        if (!StringUtils.isEmpty(data.getRejectionReason())) {
            llReason.setVisibility(View.VISIBLE);
            tvReason.setText(data.getRejectionReason());
        } else {
            llReason.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(String.valueOf(data.getDiscounts()))) {
            llDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setText("" + data.getDiscounts());
        } else {
            llDiscount.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(data.getExpressNumber())) {
            llExpress.setVisibility(View.VISIBLE);
            tvExpress.setText(data.getExpressNumber());
        } else {
            llExpress.setVisibility(View.GONE);
        }


        // Money type codes 1, 2 and 3 map to the labels full payment, deposit and balance. Any
        // other code leaves the field's current text.
        if (moneyType == 1) {
            this.type.setText("全款");
        } else if (moneyType == 2) {
            this.type.setText("定金");
        } else if (moneyType == 3) {
            this.type.setText("尾款");
        }

        totalAccount.setText("" + data.getAccountTotal());

        remarks.setText(data.getRemark());
        remarks1.setText(data.getRemark1());
        remarks2.setText(data.getRemark2());
        if (data.getImageList() != null && data.getImageList().size() != 0) {
            images.addAll(data.getImageList());
            Log.e("TAG22222", "onUploadMoreSuccess: 1---" + images.size());
            photosAdapter.setList(images);
        }

        //合同详情
        OrderDesModel.DataBean.Co co = data.getCo();
        if (co != null) {
            Coid = co.getId();
            contractView.setVisibility(View.VISIBLE);
            isContract = true;
            contractView.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            contractTitle.setText(co.getTitle());
            contractCode.setText(co.getNumberNo());
            contractStartTime.setText(co.getStarttime());
            contractEndTime.setText(co.getEndtime());
            contractRemarks.setText(co.getRemark());
            ArrayList<String> list = co.getContractImageList();
            // The contract image list is only replaced when the loaded contract has images. An
            // empty list keeps whatever contractImages already holds.
            if (list != null && list.size() > 0) {
                contractImages.clear();
                contractImages.addAll(list);
                contractAdapter.setList(list);
            }
        } else {
            isContract = false;
            contractView.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }

        // This local variable hides the field. The field is only overwritten when the order has a
        // group, so a default picked by onGroupOrderSuccess survives an order without one.
        String ordersGroup = data.getOrdersGroup();
        if (ordersGroup != null)
            this.ordersGroup = ordersGroup;
        // The group list is loaded by a separate request started in initMc. If this order response
        // arrives first, myGroupOrder is still null and onGroupOrderSuccess keeps and highlights
        // this group.
        if (myGroupOrder != null) {
            if (ordersGroup != null)
                myGroupOrder.setCurrentGroup(ordersGroup);
        }
    }

    @Override
    protected void onPause() {
        // The lock request is sent on every pause, not only when the screen closes. It goes out
        // before super.onPause runs.
        mvpPresenter.lockOrder(SpUtils.getString(this, "user_token", ""), orderId, 2);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the gallery in multi-select mode with a camera tile and compression. The selection cap
     * is nine minus the number of order photos already held; with 3 photos the gallery allows 6
     * more.
     */
    private void photoAction() {
        PictureSelector.create(EditOrderActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9 - images.size())
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .minimumCompressSize(500)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onBankSuccess(ArrayList<BankModel.DataBean> data) {
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("DATA", data);
        final BankDialog bankDialog = BaseDialogFragment.newInstance(BankDialog.class, bundle1);
        bankDialog.setSureClickListener(new BankDialog.IBankSureClickListener() {
            @Override
            public void BankSurelistener(String bank) {
                EditOrderActivity.this.bank.setText(bank);
            }
        });
        bankDialog.show(getSupportFragmentManager(), "BANK");
    }

    @Override
    public void onOtherSuccess(ArrayList<OtherModel.DataBean> data) {
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("OTHER", data);
        final OtherDialog otherDialog = BaseDialogFragment.newInstance(OtherDialog.class, bundle2);
        otherDialog.setListener(new OtherDialog.ICustomerClickListener() {
            @Override
            public void customer(String major, String type, String id) {
                courseTypeSubclassName = major;
                other.setText(type);
                otherID = id;
            }
        });
        otherDialog.show(getSupportFragmentManager(), "OTHER");
    }

    @Override
    public void onGroupOrderSuccess(List<ListGroupModel.DataBean> groups) {
        if (groups != null && groups.size() > 0) {
            groupRoot.setVisibility(View.VISIBLE);
            // The first group is preselected only when the order brought none, so a group is
            // submitted even if the user never taps one. Tapping another group replaces it.
            if (ordersGroup == null) {
                ordersGroup = groups.get(0).getId();
            }
            groupOrder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            myGroupOrder = new MyGroupOrder(groups);
            myGroupOrder.setCurrentGroup(ordersGroup);
            groupOrder.setAdapter(myGroupOrder);
            myGroupOrder.setiMyGroupOrder(id -> ordersGroup = id);
        } else {
            groupRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Shares its setup with showDataTime, including the dot-split of the current time. With i
     * equal to 1, the pick goes to tvTimes; any other i sends it to the bank transfer time field.
     */
    private void showTime(int i) {
        DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(2019, 10, 1);
        picker.setDateRangeEnd(2025, 11, 11);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        String day = StringUtils.getDateTime2();
        String[] days = day.split("\\.");
        picker.setSelectedItem(Integer.parseInt(days[0]), Integer.parseInt(days[1]), Integer.parseInt(days[2]), Integer.parseInt(days[3]), Integer.parseInt(days[4]));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                if (i == 1) {
                    tvTimes.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                } else {
                    bankTime.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                }
            }
        });
        picker.show();
    }

}
