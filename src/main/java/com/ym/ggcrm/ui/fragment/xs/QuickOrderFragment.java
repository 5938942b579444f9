/*
 * Builds a quick order-entry form. It binds the form views and lets the user pick a course or an
 * other product, payment details, dates, an address and up to nine photos per pick, then packs
 * everything into an OrderSubmitBean for OpenClassPresenter. The customer arrives by EventBus into
 * data, and submit is refused until it has. Lookups for majors, banks, other products and order
 * groups go through the presenter and return through the IOpenClassView callbacks, each of which
 * opens a dialog or fills a view. The isOther flag decides which fields feed the submitted
 * product, and isFirst blocks a second submit until the save result returns.
 */
package com.ym.ggcrm.ui.fragment.xs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.BankModel;
import com.ym.ggcrm.model.ListGroupModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OtherModel;
import com.ym.ggcrm.model.QuickFirstModel;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts both as the click handler for the tappable form rows and as the view the presenter reports
 * back to, so each network result lands in one of the on... callbacks below.
 */
public class QuickOrderFragment extends XFragment<OpenClassPresenter> implements View.OnClickListener, IOpenClassView {
    private TextView name;
    private EditText phone;
    private EditText address, tvDiscount, actualmoney;
    private TextView tvTimes, payType;
    private TextView type, bank, bankTime;
    private EditText account;
    private EditText totalAccount;
    private EditText remarks, remarks1, remarks2;
    private TextView submit;
    private LinearLayout zyRoot;
    private LinearLayout kcRoot;

    private RecyclerView books;
    private RecyclerView groupOrder;
    private LinearLayout radioButton, book, linearLayout, groupRoot;
    private TextView majorValue;
    private TextView kcValue;
    private ImageView kcRight;
    private ImageView otherRight;
    private TextView kcTag;
    private ImageView otherSelect;
    private TextView otherTag;
    private ImageView kcSelect;
    private LinearLayout majorCItem;
    private EditText tvCompany;
    private TextView other;

    private String productId;
    private String types;

    private MyOtherAdapter otherAdapter;
    private String otherID;
    /**
     * Product mode flag kept as a string: "0" means a course chosen through the major and course
     * dialogs, "1" means an other product from the other list; submit and the course row both
     * branch on it.
     */
    private String isOther = "0";

    private RecyclerView photos;
    private GridImageAdapter photosAdapter;
    /**
     * Strings returned by the photo upload; the grid adapter shows this list and submit sends it,
     * so it grows through onUploadMoreSuccess and shrinks through the grid's delete.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Customer delivered by changeFragment; null until then, and submit refuses to run while it is
     * null.
     */
    private QuickFirstModel.DataBean data;
    private String courseTypeSubclassName;
    /**
     * True from the moment an order is sent until onSaveSuccess or onSaveFailed resets it, which
     * is what rejects repeated taps on submit.
     */
    private boolean isFirst = false;
    /**
     * Order group id sent with the order; defaulted to the first group on load and replaced when
     * the user taps another one.
     */
    private String ordersGroup;
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for multi-select with camera and compression; the cap shrinks as
            // photos accumulate, e.g. with 3 already uploaded only 6 more can be picked, and the
            // pick returns through onActivityResult with CHOOSE_REQUEST.
            PictureSelector.create(QuickOrderFragment.this)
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
     * Looks up the form views and wires the picker rows to onClick; the ids registered here must
     * match the cases handled there, or a tap goes to the default branch.
     */
    @Override
    protected void attachView(View view) {
        this.name = (TextView) view.findViewById(R.id.et_student_name);
        this.phone = (EditText) view.findViewById(R.id.et_phone_name);
        this.address = (EditText) view.findViewById(R.id.tv_oc_address);
        this.tvTimes = (TextView) view.findViewById(R.id.tv_times);
        this.tvTimes.setOnClickListener(this);
        this.type = (TextView) view.findViewById(R.id.tv_oc_type);
        this.account = (EditText) view.findViewById(R.id.tv_oc_account);
        this.totalAccount = (EditText) view.findViewById(R.id.tv_oc_total_account);
        this.payType = (TextView) view.findViewById(R.id.tv_oc_pay_type);

        this.remarks = (EditText) view.findViewById(R.id.tv_oc_remarks);

        this.remarks1 = (EditText) view.findViewById(R.id.tv_oc_remarks1);
        this.remarks2 = (EditText) view.findViewById(R.id.tv_oc_remarks2);

        this.type.setOnClickListener(this);
        this.submit = (TextView) view.findViewById(R.id.tv_submit);
        this.submit.setOnClickListener(this);
        view.findViewById(R.id.tv_oc_pay_type).setOnClickListener(this);

        radioButton = (LinearLayout) view.findViewById(R.id.rb_course);
        book = (LinearLayout) view.findViewById(R.id.rb_book);
        linearLayout = (LinearLayout) view.findViewById(R.id.ll_cc);

        zyRoot = (LinearLayout) view.findViewById(R.id.ll_major_root);
        kcRoot = (LinearLayout) view.findViewById(R.id.ll_class_root);
        books = (RecyclerView) view.findViewById(R.id.rv_books);
        majorValue = (TextView) view.findViewById(R.id.tv_major_value);
        kcValue = (TextView) view.findViewById(R.id.tv_class_value);

        kcRight = (ImageView) view.findViewById(R.id.iv_kc_right);
        otherRight = (ImageView) view.findViewById(R.id.iv_other_right);

        kcTag = (TextView) view.findViewById(R.id.tv_kc_tag);
        otherSelect = (ImageView) view.findViewById(R.id.iv_other_select);
        otherTag = (TextView) view.findViewById(R.id.tv_other_tag);
        kcSelect = (ImageView) view.findViewById(R.id.iv_kc_select);

        photos = (RecyclerView) view.findViewById(R.id.rv_photos);
        other = (TextView) view.findViewById(R.id.tv_other_value);

        majorCItem = (LinearLayout) view.findViewById(R.id.major_c_item);
        tvCompany = (EditText) view.findViewById(R.id.tv_company);
        groupOrder = (RecyclerView) view.findViewById(R.id.rv_order_group);

        tvDiscount = (EditText) view.findViewById(R.id.tv_discount);
        groupRoot = (LinearLayout) view.findViewById(R.id.ll_openclass_group);
        bank = (TextView) view.findViewById(R.id.tv_oc_bank);
        bankTime = (TextView) view.findViewById(R.id.tv_oc_banktime);
        actualmoney = (EditText) view.findViewById(R.id.tv_oc_actualmoney);
        bankTime.setOnClickListener(this);
        bank.setOnClickListener(this);
        zyRoot.setOnClickListener(this);
        kcRoot.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        initPhoto();
        initMc();

        // Registered here and unregistered in onDestroy, so changeFragment can receive the
        // customer while the fragment lives.
        EventBus.getDefault().register(this);

        // The stored ISAPP value decides whether the course option and its panel show; when it is
        // not "1", only the other-product option stays visible.
        if ("1".equals(SpUtils.getString(getContext(),"ISAPP",""))){

            radioButton.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            book.setVisibility(View.VISIBLE);
        }else {
            radioButton.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            book.setVisibility(View.VISIBLE);
        }
        // Order groups load straight away so ordersGroup has a default before the user submits;
        // the reply arrives in onGroupOrderSuccess.
        mPresenter.getOrderGroup(SpUtils.getString(getContext(), "user_token", ""));
    }

    /**
     * Sets up the four-column photo grid over images; tapping a photo previews it, and deleting
     * removes that string from images and refreshes the grid so submit no longer sends it.
     */
    private void initPhoto() {
        photos.setLayoutManager(new GridLayoutManager(getContext(), 4));
        photosAdapter = new GridImageAdapter(getContext(), onAddPicClickListener);
        photos.setAdapter(photosAdapter);
        photosAdapter.setList(images);
        photosAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url) {
                ImagePreview.getInstance().setContext(getContext()).setImage(url).start();
            }


            @Override
            public void delete(String s) {
                images.remove(s);
                photosAdapter.setList(images);
            }
        });

    }


    /**
     * Wires the two product-mode options; each swaps the arrow, tick and label colour pair and
     * resets fields of the other mode so stale values do not reach submit.
     */
    private void initMc() {
        books.setLayoutManager(new LinearLayoutManager(getContext()));
        otherAdapter = new MyOtherAdapter();
        books.setAdapter(otherAdapter);
        // Course mode sets isOther to "0", shows the course panel, hides the other-product list
        // and clears the other-product text.
        radioButton.setOnClickListener(v -> {
            this.isOther = "0";
            linearLayout.setVisibility(View.VISIBLE);
            books.setVisibility(View.GONE);
            other.setText("");

            kcRight.setImageResource(R.mipmap.down_blue);
            otherRight.setImageResource(R.mipmap.jinru2);
            kcSelect.setImageResource(R.mipmap.y_select);
            otherSelect.setImageResource(R.mipmap.no_select);
            otherTag.setTextColor(Color.parseColor("#7B8994"));
            kcTag.setTextColor(Color.parseColor("#056CF7"));
        });
        // Other mode clears the major and course choice, so the course row refuses to open until a
        // major is picked again, then asks the presenter for the other-product list shown later by
        // onOtherSuccess.
        book.setOnClickListener(v -> {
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

            mPresenter.getOther(SpUtils.getString(getContext(), "user_token", ""));
        });
    }


    @Override
    protected int getContentViewId() {
        return R.layout.quick_order_fragment;
    }

    @Override
    protected OpenClassPresenter createPresenter() {
        return new OpenClassPresenter(this);
    }

    /**
     * Handles only successful gallery picks; every picked item is read by its compressed path and
     * all go up in one multipart request whose returned strings reach onUploadMoreSuccess.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                List<File> files = new ArrayList<>();
                for (int i = 0; i < localMedia.size(); i++) {
                    // getCompressPath matches the compress(true) setting of the picker, so the
                    // compressed copies are what gets uploaded.
                    File file = new File(localMedia.get(i).getCompressPath());
                    files.add(file);
                }
                mPresenter.uploadMore(RequestBodyUtil.filesToMultipartBodyParts(files, "file"));
            }
        }
    }

    /**
     * Shows a wheel picker over ksData; t selects the target, 1 writing the chosen text to the
     * payment kind view and any other value to the pay type view, and tag names the dialog in the
     * child fragment manager.
     */
    private void showDialog(String[] ksData, int t, String tag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_wheel", ksData);
        WheelDialogFragment wheelDialogFragment = WheelDialogFragment.newInstance(WheelDialogFragment.class, bundle);
        wheelDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(DialogFragment dialogFragment, String left) {
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(DialogFragment dialogFragment, String right, int position) {
                if (t == 1) {
                    type.setText(right);
                } else {
                    payType.setText(right);
                }
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onValueChanged(DialogFragment dialogFragment, String value) {

            }
        });
        wheelDialogFragment.show(getChildFragmentManager(), tag);
    }

    /**
     * Clears the submit guard, then closes the host activity, so the form disappears only after
     * the presenter reports success.
     */
    @Override
    public void onSaveSuccess() {
        isFirst = false;
        Toast.makeText(mActivity, "操作成功", Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @Override
    public void onSaveFailed(String message) {
        // Resetting the guard here lets the user correct the form and submit again.
        isFirst = false;
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the major dialog with the fetched list; the chosen major becomes
     * courseTypeSubclassName, which unlocks the course row, and the dialog's second value
     * overwrites isOther, so this pick can also change the product mode.
     */
    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MAJOR", data);
        bundle.putInt("TYPES", 1);
        NMajorDialog dialog = BaseDialogFragment.newInstance(NMajorDialog.class, bundle);
        dialog.setListener(new NMajorDialog.ICustomerClickListener() {
            @Override
            public void customer(String type, String other) {
                QuickOrderFragment.this.majorValue.setText(type);
                kcValue.setHint("选择课程");
                courseTypeSubclassName = type;
                isOther = other;
            }
        });
        dialog.show(getChildFragmentManager(), "MAJOR");
    }

    @Override
    public void onMajorFailed() {

    }

    @Override
    public void onUploadSuccess(UploadImgModel data) {

    }

    @Override
    public void onUpLoadFailed(String message) {

    }

    /**
     * Appends the uploaded photo strings to images and refreshes the grid; this list is what
     * submit sends.
     */
    @Override
    public void onUploadMoreSuccess(ArrayList<String> data) {
        images.addAll(data);
        photosAdapter.setList(images);
    }

    @Override
    public void onUpLoadMoreFailed(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the bank list fetched by getBank; the chosen name is written into the bank view and
     * later submitted as the bank card text.
     */
    @Override
    public void onBankSuccess(ArrayList<BankModel.DataBean> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", data);
        BankDialog bankDialog = BaseDialogFragment.newInstance(BankDialog.class, bundle);
        bankDialog.setSureClickListener(new BankDialog.IBankSureClickListener() {
            @Override
            public void BankSurelistener(String name) {
                bank.setText(name);
            }
        });
        bankDialog.show(getChildFragmentManager(), "BANK");
    }

    /**
     * Shows the other-product list; a pick stores its major as courseTypeSubclassName, its label
     * in the other view and its id in otherID, which submit uses when isOther is "1".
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
                QuickOrderFragment.this.other.setText(type);
                otherID = id;
            }
        });
        otherDialog.show(getChildFragmentManager(), "OTHER");
    }

    @Override
    public void onSelectTimeSuc(TimeModle data) {

    }

    @Override
    public void onSelectTimeEor(String message) {

    }

    /**
     * A null or empty list hides the group row and leaves ordersGroup unchanged; otherwise the
     * first group is preselected, e.g. groups A and B give A's id until B is tapped.
     */
    @Override
    public void onGroupOrderSuccess(List<ListGroupModel.DataBean> data) {
        if (data != null && data.size() > 0) {
            groupRoot.setVisibility(View.VISIBLE);
            ordersGroup = data.get(0).getId();
            groupOrder.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            MyGroupOrder myGroupOrder = new MyGroupOrder(data);
            groupOrder.setAdapter(myGroupOrder);
            myGroupOrder.setiMyGroupOrder(id -> {
                ordersGroup = id;
            });
        }else {
            groupRoot.setVisibility(View.GONE);
        }

    }

    /**
     * Central click dispatch; each case opens a picker, asks the presenter for data, or builds and
     * submits the order.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_times:
                showTime(1);
                break;
            case R.id.tv_oc_banktime:
                showTime(2);
                break;
            case R.id.tv_oc_type:
                String[] tags1 = {"全款", "定金"};
                showDialog(tags1, 1, "TYPE");
                break;
            case R.id.tv_oc_pay_type:
                String[] tags2 = getResources().getStringArray(R.array.pay_type);
                showDialog(tags2, 2, "PAYTYPE");
                break;
            case R.id.ll_major_root:
                mPresenter.major(SpUtils.getString(getContext(), "user_token", ""));
                break;
            case R.id.tv_oc_bank:
                mPresenter.getBank(SpUtils.getString(getContext(), "user_token", ""));
                break;
            case R.id.ll_class_root:
                // The course dialog is keyed by the chosen major, so without one nothing can be
                // listed; in other-product mode the row does nothing.
                if (courseTypeSubclassName == null) {
                    Toast.makeText(mActivity, "请先选择专业", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isOther.equals("1")) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("KEY", courseTypeSubclassName);
                CourseDialog courseDialog = BaseDialogFragment.newInstance(CourseDialog.class, bundle);
                // The course pick supplies product id, label and types, all three used by submit
                // in course mode.
                courseDialog.setListener((studentId, student, ts) -> {
                    productId = studentId;
                    kcValue.setText(student);
                    this.types = ts;
                });
                courseDialog.show(getChildFragmentManager(), "COURSE");
                break;
            case R.id.tv_oc_address:
                otherRight.setImageResource(R.mipmap.jinru2);
                books.setVisibility(View.GONE);
                // Address data is loaded by AddressInitTask before the picker opens; on failure
                // only a toast shows and the address text stays as it was.
                new AddressInitTask(getActivity(), new AddressInitTask.InitCallback() {
                    @Override
                    public void onDataInitSuccess(ArrayList<Province> data) {
                        AddressPicker picker = new AddressPicker(getActivity(), data);
                        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                            @Override
                            public void onAddressPicked(Province province, City city, County county) {
                                String p = province.getName();
                                String c = "";
                                if (city != null) {
                                    c = city.getName();
                                    // Placeholder city names are blanked so only province and
                                    // county remain, e.g. province P, city "市辖区", county D gives
                                    // "P  D" with two spaces, because both separators are always
                                    // added.
                                    if (c.equals("市辖区") || c.equals("市") || c.equals("县")) {
                                        c = "";
                                    }
                                }
                                String d = "";
                                if (county != null) {
                                    d = county.getName();
                                }
                                String province_name = p + " " + c + " " + d;
                                address.setText(province_name);
                            }
                        });
                        picker.show();
                    }

                    @Override
                    public void onDataInitFailure() {
                        Toast.makeText(QuickOrderFragment.this.getContext(), "数据初始化失败", Toast.LENGTH_SHORT).show();
                    }
                }).execute();
                break;
            case R.id.tv_submit:
                // Rejects a tap while a submit is in flight; isFirst is cleared only by the save
                // callbacks.
                if (isFirst) {
                    Toast.makeText(mActivity, "请勿多次提交", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Customer and employee-customer ids come from data, so the order cannot be built
                // before changeFragment has delivered a customer.
                if (data == null) {
                    Toast.makeText(mActivity, "请先选择客户", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set before building the bean so any further tap is rejected while the presenter
                // call runs.
                isFirst = true;
                OrderSubmitBean orderSubmitBean = new OrderSubmitBean();
                orderSubmitBean.setAccountTotal(totalAccount.getText().toString());
                orderSubmitBean.setAddress(address.getText().toString());
                orderSubmitBean.setMobile(phone.getText().toString());
                orderSubmitBean.setMoney(account.getText().toString());
                orderSubmitBean.setRealname(name.getText().toString());
                orderSubmitBean.setCustomerId(data.getCustomerId());
                orderSubmitBean.setToken(SpUtils.getString(getContext(), "user_token", ""));

                orderSubmitBean.setEmployeeCostomerId(data.getEmployeeCostomerId());
                orderSubmitBean.setPayType(payType.getText().toString());
                orderSubmitBean.setWorkPlace(tvCompany.getText().toString());
                orderSubmitBean.setOrdersGroup(ordersGroup);

                // An empty discount field sends 0.0; other text goes through Double.parseDouble,
                // e.g. "12.5" sends 12.5, and non-numeric text makes it throw
                // NumberFormatException.
                orderSubmitBean.setDiscounts(StringUtils.isEmpty(tvDiscount.getText().toString()) ? 0.0 : Double.parseDouble(tvDiscount.getText().toString()));
                orderSubmitBean.setExchangeTime(tvTimes.getText().toString());
                orderSubmitBean.setBankCard(bank.getText().toString());
                orderSubmitBean.setTransferTime(bankTime.getText().toString());
                orderSubmitBean.setActualMoney(actualmoney.getText().toString());

                orderSubmitBean.setCourseTypeSubclassName(courseTypeSubclassName);
                // Product fields follow the mode: other mode sends the other label, otherID and
                // types "3"; course mode sends the course dialog's id, types and the course label.
                if (isOther.equals("1")) {
                    orderSubmitBean.setProductName(other.getText().toString());
                    orderSubmitBean.setProductId(otherID);
                    orderSubmitBean.setTypes("3");
                } else {
                    orderSubmitBean.setTypes(types);
                    orderSubmitBean.setProductId(productId);
                    orderSubmitBean.setProductName(kcValue.getText().toString());
                }
                // Only the exact text "全款" maps to "1"; "定金", and also an untouched empty field,
                // map to "2".
                if (type.getText().toString().equals("全款")) {
                    orderSubmitBean.setMoneytypes("1");
                } else {
                    orderSubmitBean.setMoneytypes("2");
                }
                orderSubmitBean.setRemark(remarks.getText().toString());

                orderSubmitBean.setRemark1(remarks1.getText().toString());
                orderSubmitBean.setRemark2(remarks2.getText().toString());
                // Sends the upload strings gathered in images, not local file paths.
                orderSubmitBean.setImageList(images);
                mPresenter.submitOrder(orderSubmitBean);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a date-time picker and writes the pick as "year-month-day hour:minute"; i selects the
     * target, 1 for the exchange time and any other value for the bank transfer time.
     */
    private void showTime(int i) {
        DateTimePicker picker = new DateTimePicker(getActivity(), 3);
        picker.setDateRangeStart(2019, 10, 1);
        picker.setDateRangeEnd(2025, 11, 11);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        // The current time string is split on dots and its first five parts parsed as year, month,
        // day, hour and minute, so it must hold at least five numeric parts or the parse throws.
        String s = StringUtils.getDateTime2();
        String[] split = s.split("\\.");
        picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]), Integer.parseInt(split[3]), Integer.parseInt(split[4]));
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so the bus stops delivering to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the chosen customer over EventBus, stores it for submit and prefills name and
     * phone; a null event clears data, which blocks submit again.
     */
    @Subscribe
    public void changeFragment(QuickFirstModel.DataBean dataBean) {
        this.data = dataBean;
        if (data != null) {
            this.name.setText(data.getRealname());
            this.phone.setText(data.getMobile());
        }
    }
}
