/*
 * Collects a new order for an existing customer and sends it through OpenClassPresenter. initView
 * reads the customer passed under the intent extra "DATA", binds the form widgets and asks for
 * order groups. Picker dialogs and presenter callbacks then fill shared fields such as
 * courseTypeSubclassName, productId, otherID, ordersGroup and the two image URL lists. Photos are
 * picked with PictureSelector and uploaded one request per file, and the returned URLs go into
 * whichever list isContractPhoto marks. On submit, onClick copies the form and these fields into
 * an OrderSubmitBean; onSaveSuccess or onSaveFailed then clears the in-flight flag.
 */
package com.ym.ggcrm.ui.activity;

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
import com.ym.ggcrm.model.CustomerDesModel;
import com.ym.ggcrm.model.ListGroupModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OtherModel;
import com.ym.ggcrm.model.TimeModle;
import com.ym.ggcrm.model.UploadImgModel;
import com.ym.ggcrm.model.bean.OrderSubmitBean;
import com.ym.ggcrm.ui.presenter.OpenClassPresenter;
import com.ym.ggcrm.ui.view.IOpenClassView;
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
 * @des 开班
 */
public class OpenClassActivity extends XActivity<OpenClassPresenter> implements View.OnClickListener, IOpenClassView {

    private static final String TAG = "OpenClassActivity";
    private TextView toolbarName;
    private EditText name, phone, remarks, remarks1, remarks2,account, address, totalAccount;
    private TextView tvName, type, payType,bank,bankTime;
    private TextView submit;
    /**
     * Read on submit to choose the product fields: "1" sends otherID with types "3", anything else
     * sends the course picked in CourseDialog. It is set by initCourse, the book row and
     * NMajorDialog.
     */
    private String isOther = "0";  //0专业课,1其他
    private TextView majorValue, kcValue;
    private TextView other;
    private LinearLayout book;
    private TextView kcTag, otherTag;
    private ImageView kcRight, otherRight;
    private ImageView kcSelect, otherSelect;
    private LinearLayout radioButton;
    private LinearLayout zyRoot, kcRoot;
    private RecyclerView books;
    private MyOtherAdapter otherAdapter;
    private LinearLayout majorCItem;
    /**
     * Major name chosen in NMajorDialog or OtherDialog; while it is null the course row refuses to
     * open, and it is cleared when the book row is tapped.
     */
    private String courseTypeSubclassName;
    private TextView tvTimes;
    /**
     * Customer record from the launching intent; submit reads its id and employee-customer id, so
     * it must be present.
     */
    private CustomerDesModel.DataBean data;
    /**
     * URLs of uploaded order photos, not local paths; they are filled by the upload callbacks and
     * sent as the bean's image list.
     */
    private ArrayList<String> images = new ArrayList<>();
    private RecyclerView photos;
    /**
     * True while a submit is in flight; it blocks a second submit until onSaveSuccess or
     * onSaveFailed resets it.
     */
    private boolean isFirst = false;
    /**
     * Whether the contract block is open; it keeps the add button from reopening it and is cleared
     * by the delete button.
     */
    private boolean isContract = false;
    private TextView add;
    private EditText contractTitle;
    private EditText contractCode;
    private TextView contractStartTime;
    private TextView contractEndTime;
    private EditText contractRemarks;
    private RecyclerView contractPhoto;
    private TextView delete;
    private LinearLayout contractView;
    private LinearLayout linearLayout;
    /**
     * productName, productId and types come together from the CourseDialog callback and are sent
     * only on the course path.
     */
    private String productName;
    private String productId;
    private String types;
    /**
     * Tells showDataTime which contract date field to fill; onClick sets it just before opening
     * the picker.
     */
    private boolean isStart = true;
    private GridImageAdapter photosAdapter;
    /**
     * Running count compared with the target image list during upload; it is reset to the list's
     * size when picker results arrive and moved by each upload success and each delete.
     */
    private int mListSize = 0;
    private EditText tvCompany, tvDiscount,actualmoney;
    private String otherID;
    private ArrayList<String> contractImages = new ArrayList<>();
    /**
     * Records which gallery was opened last, so the shared request code CHOOSE_REQUEST and the
     * upload callbacks add URLs to the matching list.
     */
    private boolean isContractPhoto;
    private GridImageAdapter contractAdapter;
    private RecyclerView groupOrder;
    private LinearLayout groupRoot;
    /**
     * Id of the chosen order group; it is preset to the first group from the server and stays null
     * when no groups come back.
     */
    private String ordersGroup;

    /**
     * Opens the gallery for order photos. The cap 9 minus the current count keeps the total at
     * nine or fewer; with 4 photos already added, at most 5 more can be picked.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Cleared before the gallery opens so the result is routed to the order-photo list.
            isContractPhoto = false;
            PictureSelector.create(OpenClassActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9 - images.size())
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(2)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .synOrAsy(false)
                    .compress(true)
                    .glideOverride(110, 110)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Same picker as above, but for contract photos, and capped against contractImages instead.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener1 = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Set so onActivityResult and the upload callbacks work on contractImages.
            isContractPhoto = true;
            PictureSelector.create(OpenClassActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9 - contractImages.size())
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(2)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .synOrAsy(false)
                    .compress(true)
                    .glideOverride(110, 110)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Nothing is done here; every listener is attached in initView and its helpers.
     */
    @Override
    protected void initEvent() {

    }

    /**
     * Binds the form and fills the name and phone from the passed customer. Called by XActivity,
     * presumably after the layout is set, because every lookup here needs it.
     */
    @Override
    protected void initView() {
        toolbarName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        toolbarName.setText("填写订单");
        name = (EditText) findViewById(R.id.et_student_name);
        // The editable name field is shown and the read-only label hidden, so the name can be
        // corrected before submitting.
        name.setVisibility(View.VISIBLE);
        tvName = (TextView) findViewById(R.id.tv_student_name);
        tvName.setVisibility(View.GONE);
        phone = (EditText) findViewById(R.id.et_phone_name);
        address = (EditText) findViewById(R.id.tv_oc_address);
        type = (TextView) findViewById(R.id.tv_oc_type);
        account = (EditText) findViewById(R.id.tv_oc_account);
        totalAccount = (EditText) findViewById(R.id.tv_oc_total_account);
        payType = (TextView) findViewById(R.id.tv_oc_pay_type);
        remarks = (EditText) findViewById(R.id.tv_oc_remarks);
        remarks1 = (EditText) findViewById(R.id.tv_oc_remarks1);
        remarks2 = (EditText) findViewById(R.id.tv_oc_remarks2);
        majorCItem = (LinearLayout) findViewById(R.id.major_c_item);
        tvTimes = (TextView) findViewById(R.id.tv_times);
        tvTimes.setOnClickListener(this);
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(this);
        type.setOnClickListener(this);
        submit = (TextView) findViewById(R.id.tv_submit);
        groupOrder = (RecyclerView) findViewById(R.id.rv_order_group);
        groupRoot = (LinearLayout) findViewById(R.id.ll_openclass_group);
        submit.setOnClickListener(this);
        findViewById(R.id.tv_oc_pay_type).setOnClickListener(this);
        bank = (TextView) findViewById(R.id.tv_oc_bank);
        bankTime = (TextView) findViewById(R.id.tv_oc_banktime);
        actualmoney = (EditText) findViewById(R.id.tv_oc_actualmoney);
        bankTime.setOnClickListener(this);
        bank.setOnClickListener(this);
        data = (CustomerDesModel.DataBean) getIntent().getSerializableExtra("DATA");
        // A null real name is shown as spaces rather than left empty.
        name.setText(data.getRealName() != null ? data.getRealName() : "    ");
        phone.setText(data.getMobile());
        // The phone comes from the customer record and is locked so the order goes to the same
        // number.
        phone.setEnabled(false);
        photos = (RecyclerView) findViewById(R.id.rv_photos);
        initPhoto();
        // initMc must run before initContract: initContract changes the visibility of radioButton,
        // linearLayout and book, which are only looked up in initMc.
        initMc();
        initContract();
        initGroupOrder();
    }

    /**
     * Asks the presenter for order groups with the saved user token; the answer arrives in
     * onGroupOrderSuccess.
     */
    private void initGroupOrder() {
        String token = SpUtils.getString(this, "user_token", "");
        mvpPresenter.getOrderGroup(token);
    }


    /**
     * Binds the contract block and its photo grid, and applies the ISAPP preference to the course
     * and contract controls.
     */
    private void initContract() {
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
        tvCompany = (EditText) findViewById(R.id.tv_company);
        tvDiscount = (EditText) findViewById(R.id.tv_discount);
        contractPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        contractAdapter = new GridImageAdapter(this, onAddPicClickListener1);
        contractPhoto.setAdapter(contractAdapter);
        contractAdapter.setList(contractImages);
        // Tapping a thumbnail previews it full screen; deleting one removes its URL from
        // contractImages and redraws the grid.
        contractAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url) {
                ImagePreview.getInstance().setContext(OpenClassActivity.this).setImage(url).start();
            }

            @Override
            public void delete(String path) {
                contractImages.remove(path);
                // Keeps the upload counter in step with the shorter list.
                mListSize--;
                contractAdapter.setList(contractImages);
            }
        });

        // When the stored ISAPP flag is "1", the course choice and its rows are shown and the
        // contract add button is hidden; for any other value, including a missing one, the course
        // choice is hidden and the add button shown. The book row is visible in both cases.
        if ("1".equals(SpUtils.getString(mActivity, "ISAPP", ""))) {
            radioButton.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            book.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
        } else {
            radioButton.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            book.setVisibility(View.VISIBLE);
            add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the four-column grid of order photos, backed by the images list, with the same
     * preview and delete handling as the contract grid.
     */
    private void initPhoto() {
        photos.setLayoutManager(new GridLayoutManager(this, 4));
        photosAdapter = new GridImageAdapter(this, onAddPicClickListener);
        photos.setAdapter(photosAdapter);
        photosAdapter.setList(images);
        photosAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url) {
                ImagePreview.getInstance().setContext(OpenClassActivity.this).setImage(url).start();
            }

            @Override
            public void delete(String path) {
                mListSize--;
                images.remove(path);
                photosAdapter.setList(images);
            }
        });
    }

    /**
     * Binds the course and other-product selectors and starts in course mode through initCourse.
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
        otherAdapter = new MyOtherAdapter();
        books.setAdapter(otherAdapter);
        // Tapping the course option switches back to course mode; it leaves the chosen major in
        // place.
        radioButton.setOnClickListener(view -> {
            initCourse();
        });
        // Switching to other products clears the major, marks the book option selected, blanks
        // both course text fields, hides the course rows and requests the product list, which
        // arrives in onOtherSuccess.
        book.setOnClickListener(view -> {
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
            mvpPresenter.getOther(SpUtils.getString(this, "user_token", ""));
        });
        initCourse();
    }

    /**
     * Puts the form in course mode: isOther becomes "0", the course rows show, the product list
     * hides and the chosen other product text is cleared, with the course option drawn as
     * selected.
     */
    private void initCourse() {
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

    @Override
    protected OpenClassPresenter createPresenter() {
        return new OpenClassPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_open_class;
    }

    /**
     * Handles every registered click by view id; each case opens a picker, starts a request or
     * builds the order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_oc_banktime:
                // 2 makes showTime write into the bank transfer time field.
                showTime(2);
                break;
            case R.id.tv_oc_bank:
                // Fetches bank cards; the list comes back in onBankSuccess.
                mvpPresenter.getBank(SpUtils.getString(this, "user_token", ""));
                break;
            case R.id.iv_toolbar_blue_back:
                finish();
                break;
            case R.id.tv_oc_address:
                otherRight.setImageResource(R.mipmap.jinru2);
                books.setVisibility(View.GONE);
                // Loads the province data in the background and opens the address picker only once
                // loading succeeds.
                new AddressInitTask(OpenClassActivity.this, new AddressInitTask.InitCallback() {
                    @Override
                    public void onDataInitFailure() {
                        Toast.makeText(OpenClassActivity.this, "数据初始化失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDataInitSuccess(ArrayList<Province> provinces) {
                        AddressPicker picker = new AddressPicker(OpenClassActivity.this, provinces);
                        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                            @Override
                            public void onAddressPicked(Province province, City city, County county) {
                                String c = "";
                                String c1 = "";
                                String c3 = "";
                                c = province.getName();
                                if (city != null) {
                                    c1 = city.getName();
                                    // City level names such as "市辖区", "市" or "县" are blanked so
                                    // only real city names appear; a picked province and county
                                    // then give "province  county", with two spaces.
                                    if (c1.equals("市辖区") || c1.equals("市") || c1.equals("县")) {
                                        c1 = "";
                                    }
                                }
                                if (county != null) {
                                    c3 = county.getName();
                                }
                                address.setText(c + " " + c1 + " " + c3);
                            }
                        });
                        picker.show();
                    }
                }).execute();
                break;
            case R.id.tv_oc_type:
                final String[] tags1 = {"全款", "定金"};
                // 1 routes the wheel choice into the type field; the text "全款" is later read on
                // submit to set the money type.
                showDialog(tags1, 1, "TYPE");
                break;
            case R.id.ll_major_root:
                String token = SpUtils.getString(this, "user_token", "");
                // Loads the majors; NMajorDialog is opened from onMajorSuccess.
                mvpPresenter.major(token);
                break;
            case R.id.ll_class_root:
                // A course can only be chosen after a major, because CourseDialog is given the
                // major name as its KEY.
                if (courseTypeSubclassName == null) {
                    Toast.makeText(mActivity, "请先选择专业", Toast.LENGTH_SHORT).show();
                    return;
                }
                // In other-product mode the course list does not apply, so the tap is ignored.
                if (isOther.equals("1")) return;
                Bundle bundle = new Bundle();
                bundle.putString("KEY", courseTypeSubclassName);
                final CourseDialog courseDialog = BaseDialogFragment.newInstance(CourseDialog.class, bundle);
                // The dialog returns the course id, its name and its types value, all kept for the
                // course branch of submit.
                courseDialog.setListener((id, name, ts) -> {
                    productId = id;
                    productName = name;
                    kcValue.setText(name);
                    types = ts;
                });
                courseDialog.show(getSupportFragmentManager(), "COURSE");
                break;
            case R.id.tv_submit:
                // Stops a second tap from sending the same order while the first is pending.
                if (isFirst) {
                    Toast.makeText(mActivity, "请勿多次提交", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Copies each form field as raw text; empty fields are sent as empty strings, and
                // ordersGroup may be null when no groups exist.
                OrderSubmitBean orderSubmitBean = new OrderSubmitBean();
                orderSubmitBean.setAccountTotal(totalAccount.getText().toString());
                orderSubmitBean.setAddress(address.getText().toString());
                orderSubmitBean.setMobile(phone.getText().toString());
                orderSubmitBean.setMoney(account.getText().toString());
                orderSubmitBean.setRealname(name.getText().toString());
                orderSubmitBean.setCustomerId(data.getId());
                orderSubmitBean.setToken(SpUtils.getString(this, "user_token", ""));
                orderSubmitBean.setEmployeeCostomerId(data.getEmployeeCustomerId());
                orderSubmitBean.setPayType(payType.getText().toString());
                orderSubmitBean.setWorkPlace(tvCompany.getText().toString());
                orderSubmitBean.setExchangeTime(tvTimes.getText().toString());
                orderSubmitBean.setTransferTime(bankTime.getText().toString());
                orderSubmitBean.setBankCard(bank.getText().toString());
                orderSubmitBean.setActualMoney(actualmoney.getText().toString());
                orderSubmitBean.setOrdersGroup(ordersGroup);
                // Discount is only set when the field is not empty; a non-numeric entry makes
                // Double.parseDouble throw.
                if (!StringUtils.isEmpty(tvDiscount.getText().toString())) {
                    orderSubmitBean.setDiscounts(Double.parseDouble(tvDiscount.getText().toString()));
                }
                // Other-product orders send the OtherDialog id with types "3"; course orders send
                // the values from CourseDialog.
                if (isOther.equals("1")) {
                    orderSubmitBean.setProductName(other.getText().toString());
                    orderSubmitBean.setCourseTypeSubclassName(courseTypeSubclassName);
                    orderSubmitBean.setProductId(otherID);
                    orderSubmitBean.setTypes("3");
                } else {
                    orderSubmitBean.setProductName(productName);
                    orderSubmitBean.setTypes(types);
                    orderSubmitBean.setCourseTypeSubclassName(courseTypeSubclassName);
                    orderSubmitBean.setProductId(productId);
                }

                // Only the exact text "全款" gives money type "1"; any other text, including an
                // untouched field, gives "2".
                if (type.getText().toString().equals("全款")) {
                    orderSubmitBean.setMoneytypes("1");
                } else {
                    orderSubmitBean.setMoneytypes("2");
                }
                orderSubmitBean.setRemark(remarks.getText().toString());
                orderSubmitBean.setRemark1(remarks1.getText().toString());
                orderSubmitBean.setRemark2(remarks2.getText().toString());
                orderSubmitBean.setImageList(images);
                // A contract is attached only when its title is not empty, so a filled contract
                // block with no title is not sent.
                String string = contractTitle.getText().toString();
                if (string != null && !string.equals("")) {
                    OrderSubmitBean.Co co = new OrderSubmitBean.Co();
                    co.setTitle(string);
                    co.setNumberNo(contractCode.getText().toString());
                    co.setStartTime(contractStartTime.getText().toString());
                    co.setEndtime(contractEndTime.getText().toString());
                    co.setRemark(contractRemarks.getText().toString());
                    co.setContractImageList(contractImages);
                    orderSubmitBean.setCo(co);
                }
                // Set right before the request so the guard above holds until a save callback
                // answers.
                isFirst = true;
                mvpPresenter.submitOrder(orderSubmitBean);
                break;
            case R.id.tv_times:
                showTime(1);
                break;
            case R.id.tv_oc_pay_type:
                // Payment options come from the pay_type string array; 2 sends the choice to
                // payType.
                String[] tags2 = getResources().getStringArray(R.array.pay_type);
                showDialog(tags2, 2, "PAYTYPE");
                break;
            case R.id.tv_contract_add_end:
                // The flag picks which contract date showDataTime fills, so it has to be set
                // before the picker opens.
                isStart = false;
                showDataTime();
                break;
            case R.id.tv_contract_add_start:
                isStart = true;
                showDataTime();
                break;
            case R.id.tv_contract_des_add:
                // Opens the contract block once; repeated taps while it is open do nothing.
                if (!isContract) {
                    contractView.setVisibility(View.VISIBLE);
                    isContract = true;
                    delete.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_contract_des_delete:
                // Clears each contract text field, restores its hint and hides the block. Contract
                // photos stay in contractImages.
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
        }
    }

    /**
     * Receives the gallery result and uploads each picked image separately, using its compressed
     * file path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    ArrayList<File> files = new ArrayList<>();
                    // The counter starts at the size of the list picked by isContractPhoto;
                    // onUploadSuccess then compares the two to decide when to close the progress
                    // dialog.
                    mListSize = isContractPhoto ? contractImages.size() : images.size();
                    showProgressDialog();
                    for (int i = 0; i < localMedia.size(); i++) {
                        File file = new File(localMedia.get(i).getCompressPath());
                        mvpPresenter.uploadImg(RequestBodyUtil.filesToMultipartBodyParts(file, "file"));
                    }
                    break;
            }
        }
    }

    /**
     * Opens a date-time picker preset to the current moment; i equal to 1 fills the exchange time,
     * any other value fills the bank transfer time.
     */
    private void showTime(int i) {
        DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(2019, 10, 1);
        picker.setDateRangeEnd(2025, 11, 11);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        // The current time must come back as five dot-separated numbers in the order year, month,
        // day, hour, minute, each parsed for the preset.
        String[] s = StringUtils.getDateTime2().split("\\.");
        picker.setSelectedItem(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2])
                , Integer.parseInt(s[3]), Integer.parseInt(s[4]));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                if (i == 1) {
                    // The stored text has the form year-month-day hour:minute, exactly as the
                    // picker returns its parts.
                    tvTimes.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                } else {
                    bankTime.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                }
            }
        });
        picker.show();
    }

    /**
     * Shows a wheel of the given options under the fragment tag given; t equal to 1 fills the
     * payment type field, any other value fills the payment method field.
     */
    private void showDialog(final String[] tags, final int t, String tag) {
        final WheelDialogFragment wheelDialogFragment;

        Bundle bundle = new Bundle();

        bundle.putSerializable("dialog_wheel", tags);

        wheelDialogFragment = BaseDialogFragment.newInstance(WheelDialogFragment.class, bundle);

        wheelDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(DialogFragment dialogFragment, String str) {
                // Cancel only closes the wheel; the field keeps its old value.
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(DialogFragment dialogFragment, String str, int curPosition) {
                // 1类型， 2付款方式
                if (t == 1) {
                    type.setText(str);
                } else {
                    payType.setText(str);
                }
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onValueChanged(DialogFragment dialogFragment, String str) {

            }
        });
        wheelDialogFragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * Clears the submit guard, confirms, and closes the screen.
     */
    @Override
    public void onSaveSuccess() {
        isFirst = false;
        Toast.makeText(mActivity, "操作成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Clears the guard so the user can correct the form and submit again, and shows the server's
     * message.
     */
    @Override
    public void onSaveFailed(String str) {
        isFirst = false;
        Toast.makeText(mActivity, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the majors in NMajorDialog with TYPES 1; the choice sets the major text, resets the
     * course text to its prompt, and takes isOther from the dialog.
     */
    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MAJOR", data);
        bundle.putInt("TYPES", 1);
        NMajorDialog dialog = BaseDialogFragment.newInstance(NMajorDialog.class, bundle);
        dialog.setListener((type, other) -> {
            majorValue.setText(type);
            kcValue.setText("选择课程");
            // Storing the major unlocks the course row.
            courseTypeSubclassName = type;
            this.isOther = other;
            Log.e(TAG, "customer: " + courseTypeSubclassName);
        });
        dialog.show(getSupportFragmentManager(), "MAJOR");
    }

    @Override
    public void onMajorFailed() {

    }

    /**
     * Adds a batch of uploaded URLs to the list chosen by isContractPhoto and redraws that grid.
     */
    @Override
    public void onUploadMoreSuccess(ArrayList<String> listUrl) {
        if (isContractPhoto) {
            contractImages.addAll(listUrl);
            contractAdapter.setList(contractImages);
        } else {
            images.addAll(listUrl);
            photosAdapter.setList(images);
        }
    }

    @Override
    public void onUpLoadMoreFailed(String str) {
        Toast.makeText(mActivity, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called once per uploaded file: raises the counter, adds the returned URL to the chosen list,
     * and closes the progress dialog when the list size matches the counter.
     */
    @Override
    public void onUploadSuccess(UploadImgModel s) {
        mListSize++;
        if (isContractPhoto) {
            contractImages.add(s.getData());
            if (contractImages.size() == mListSize) {
                dismissProgressDialog();
            }
            contractAdapter.setList(contractImages);
        } else {
            images.add(s.getData());
            if (images.size() == mListSize) {
                dismissProgressDialog();
            }
            photosAdapter.setList(images);
        }

    }

    @Override
    public void onUpLoadFailed(String str) {
        toastShow(str);
        dismissProgressDialog();
    }

    @Override
    public void onSelectTimeSuc(TimeModle str) {
    }

    @Override
    public void onSelectTimeEor(String str) {
    }

    /**
     * Shows the group selector only when groups exist and preselects the first group's id; picking
     * another item in the adapter overwrites ordersGroup.
     */
    @Override
    public void onGroupOrderSuccess(List<ListGroupModel.DataBean> data) {
        if (data != null && data.size() > 0) {
            groupRoot.setVisibility(View.VISIBLE);
            ordersGroup = data.get(0).getId();
            groupOrder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            MyGroupOrder myGroupOrder = new MyGroupOrder(data);
            groupOrder.setAdapter(myGroupOrder);
            myGroupOrder.setiMyGroupOrder(id -> ordersGroup = id);
        } else {
            // With no groups the row hides and ordersGroup stays at its last value, null if never
            // set.
            groupRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Opens BankDialog over the fetched cards; the value it returns is put in the bank field as
     * shown text and sent as the bank card on submit.
     */
    @Override
    public void onBankSuccess(ArrayList<BankModel.DataBean> bankModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", bankModel);
        BankDialog bankDialog = BaseDialogFragment.newInstance(BankDialog.class, bundle);
        bankDialog.setSureClickListener(new BankDialog.IBankSureClickListener() {
            @Override
            public void BankSurelistener(String id) {
                bank.setText(id);
            }
        });
        bankDialog.show(getSupportFragmentManager(), "BANK");
    }

    /**
     * Opens OtherDialog over the fetched products; the choice sets the major name, the shown
     * product text and otherID for the other-product branch of submit.
     */
    @Override
    public void onOtherSuccess(ArrayList<OtherModel.DataBean> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("OTHER", data);
        OtherDialog otherDialog = BaseDialogFragment.newInstance(OtherDialog.class, bundle);
        otherDialog.setListener(new OtherDialog.ICustomerClickListener() {
            @Override
            public void customer(String major, String type, String id) {
                courseTypeSubclassName = major;
                other.setText(type);
                otherID = id;
                Log.e(TAG, "customer: " + courseTypeSubclassName);
            }
        });
        otherDialog.show(getSupportFragmentManager(), "OTHER");
    }

    /**
     * Same picker setup as showTime, but the result goes to the contract start or end date
     * depending on isStart.
     */
    private void showDataTime() {
        DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(2019, 10, 1);
        picker.setDateRangeEnd(2025, 11, 11);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        String[] s = StringUtils.getDateTime2().split("\\.");
        picker.setSelectedItem(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2])
                , Integer.parseInt(s[3]), Integer.parseInt(s[4]));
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
}
