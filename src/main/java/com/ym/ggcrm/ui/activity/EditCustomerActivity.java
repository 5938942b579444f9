/*
 * Runs one screen that adds a new customer or edits an existing one, picking the mode from an
 * integer extra. initView binds the views and reads the extras; in modes 1 and 2 it asks the
 * presenter to load the customer, and onCustomerSuccess later fills the form and replaces the
 * shared data field. Pickers write into the text views and into state fields: wheel dialogs, a
 * date picker, an address picker, the major dialog and the category activity's result. That state
 * is grade, courseTypeSubclassName, mStyleId, isPrivate and statustypes. The save click reads
 * everything back into an update or add bean for the presenter, and onSaveSuccess closes the
 * screen.
 */
package com.ym.ggcrm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.prinevo.xqlib.utils.ToastUtil;
import com.prinevo.xqlib.widget.LabelsView;
import com.prinevo.xqlib.widget.bir.DatePicker;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.CustomerDesModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OtherModel;
import com.ym.ggcrm.model.bean.AddCustomerBean;
import com.ym.ggcrm.model.bean.CustomerupdateBean;
import com.ym.ggcrm.ui.activity.sea.SeaCustomerStyleActivity;
import com.ym.ggcrm.ui.presenter.EditCustomerPresenter;
import com.ym.ggcrm.ui.view.IEditCustomerView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.address.AddressInitTask;
import com.ym.ggcrm.widget.address.AddressPicker;
import com.ym.ggcrm.widget.address.City;
import com.ym.ggcrm.widget.address.County;
import com.ym.ggcrm.widget.address.Province;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.CustomerTypeDialog;
import com.ym.ggcrm.widget.dialog.OtherDialog;
import com.ym.ggcrm.widget.dialog.WheelDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 编辑客户资料
 */
public class EditCustomerActivity extends XActivity<EditCustomerPresenter> implements View.OnClickListener, IEditCustomerView {
    private static final String TAG = "EditCustomerActivity";
    private RadioGroup rgStar;
    private TextView showMore;
    private LinearLayout moreInfo;
    private RadioButton zero, RbOne, RbTwo, RbThree;
    private TextView studentBir, studentSex, marriage;
    private EditText xg, workplace, position, workphone, remarks, studentName, studentWx, Addmobile;
    private TextView home_address;
    private TextView toolbarName;
    private TextView toolbarEdit;
    private LinearLayout phoneView, labs;
    private LabelsView labelsView;
    private LinearLayout addPersonView;
    private Switch addPerson;

    private String courseTypeSubclassName;//专业名称
    /**
     * Holds "0" to "3", kept in step with the star radio group by MyCustomerCheckedChangeListener
     * and sent unchanged in both beans.
     */
    private String grade = "0";
    /**
     * Taken from the ID extra; it is used to load the customer and as the bean id when adding,
     * while updates send data.getId() instead.
     */
    private String id;
    private String ec_id;
    /**
     * Mode from the ISADD extra: 0 adds, 1 shows details, 2 edits with status labels; any other
     * value loads nothing, and save falls through to the add branch because only 1 and 2 take the
     * update path.
     */
    private int isAdd = 0;
    /**
     * Position of the last clicked status label; it is translated to a status code only when
     * saving in mode 2.
     */
    private int statustypes = 0;//客户状态

    private String mStyleName;
    /**
     * Null blocks saving; it is filled by the category activity's result or by the loaded
     * customer's secondary id.
     */
    private String mStyleId;
    private TextView tvStyle;

    private String isOther = "0";
    /**
     * 0 or 1, sent as the private-folder flag; a value of 1 also makes the customer name mandatory
     * on save.
     */
    private int isPrivate = 0;
    private LinearLayout customerType;//客户专业
    private TextView customerValue;
    /**
     * Starts as an empty bean so the mobile-copy and save handlers can read it before the load
     * returns; onCustomerSuccess replaces it.
     */
    private CustomerDesModel.DataBean data =new CustomerDesModel.DataBean();

    /**
     * The extra keys ISADD, ID and EC_ID must match the ones initView reads, or the screen falls
     * back to mode 0 with null ids.
     */
    public static Intent createIntent(Context context, int isAdd, String id,String ec_id) {
        Intent intent = new Intent(context, EditCustomerActivity.class);
        intent.putExtra("ISADD", isAdd);
        intent.putExtra("ID", id);
        intent.putExtra("EC_ID", ec_id);
        return intent;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        //客户等级
        rgStar = (RadioGroup) findViewById(R.id.rg_customer_star);
        zero = (RadioButton) findViewById(R.id.rb_zero_star);
        RbOne = (RadioButton) findViewById(R.id.rb_one_star);
        RbTwo = (RadioButton) findViewById(R.id.rb_two_star);
        RbThree = (RadioButton) findViewById(R.id.rb_three_star);
        // This is checked before the group listener is registered, so no callback fires, but grade
        // already starts as "0" to match.
        zero.setChecked(true);
        showMore = (TextView) findViewById(R.id.tv_more_info);
        moreInfo = (LinearLayout) findViewById(R.id.ll_more_info);
        //展示更多资料
        showMore.setOnClickListener(this);
        studentName = (EditText) findViewById(R.id.et_student_name);
        studentWx = (EditText) findViewById(R.id.et_wx_id);
        studentBir = (TextView) findViewById(R.id.tv_student_bir);
        studentSex = (TextView) findViewById(R.id.tv_student_sex);
        toolbarName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        toolbarEdit = (TextView) findViewById(R.id.tv_toolbar_blue_edit);
        phoneView = (LinearLayout) findViewById(R.id.ll_edit_mobile);
        Addmobile = (EditText) findViewById(R.id.et_student_mobile);
        xg = (EditText) findViewById(R.id.et_student_character);
        workphone = (EditText) findViewById(R.id.et_student_work_phone);
        marriage = (TextView) findViewById(R.id.et_student_marriage);
        marriage.setOnClickListener(this);
        home_address = (TextView) findViewById(R.id.et_student_home);
        home_address.setOnClickListener(this);
        workplace = (EditText) findViewById(R.id.et_student_work);
        position = (EditText) findViewById(R.id.et_student_position);
        remarks = (EditText) findViewById(R.id.et_student_remark);
        labs = (LinearLayout) findViewById(R.id.ll_labels);
        labelsView = (LabelsView) findViewById(R.id.labels_customer);

        customerType = (LinearLayout) findViewById(R.id.ll_customer_type);
        customerValue = (TextView) findViewById(R.id.tv_major_value);

        addPerson = (Switch) findViewById(R.id.add_person);
        addPersonView = (LinearLayout) findViewById(R.id.add_person_view);
        tvStyle = (TextView) findViewById(R.id.tv_style);
        tvStyle.setOnClickListener(this);

        rgStar.setOnCheckedChangeListener(new MyCustomerCheckedChangeListener());
        findViewById(R.id.tv_wx_phone).setOnClickListener(this);
        studentBir.setOnClickListener(this);
        studentSex.setOnClickListener(this);
        findViewById(R.id.tv_student_save).setOnClickListener(this);
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(this);
        // This toolbar text acts as a cancel button; both it and the back icon simply finish the
        // activity.
        toolbarEdit.setText("取消");
        toolbarEdit.setOnClickListener(this);

        Intent intent = getIntent();
        id = intent.getStringExtra("ID");
        ec_id = intent.getStringExtra("EC_ID");
        isAdd = intent.getIntExtra("ISADD", 0);
        phoneView.setVisibility(View.VISIBLE);
        if (isAdd == 0) {
            toolbarName.setText("添加用户");
            labs.setVisibility(View.GONE);
        } else if (isAdd == 1) {
            toolbarName.setText("详细资料");
            // The load is asynchronous; the form stays empty until onCustomerSuccess runs.
            mvpPresenter.getCustomerDes(id, ec_id);
            labs.setVisibility(View.GONE);
        } else if (isAdd == 2) {
            toolbarName.setText("编辑号码");
            mvpPresenter.getCustomerDes(id, ec_id);
            labs.setVisibility(View.VISIBLE);
            String[] stringArray = getResources().getStringArray(R.array.array_customer_state);
            labelsView.setLabels(Arrays.asList(stringArray));
            // Only one label can be selected, and it cannot be deselected by tapping it again.
            labelsView.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);
            // Example: tapping the third label stores position 2, which save later maps to status
            // "1.1"; position 0 maps to nothing.
            labelsView.setOnLabelClickListener((label, labelData, labelPosition) -> statustypes=labelPosition);
        }
        initMc();
        // When this preference is false the switch stays hidden and without a listener, so
        // isPrivate changes only through a loaded customer.
        boolean isPrivateFolder = SpUtils.getBoolean(this, "isPrivateFolder", false);
        if (isPrivateFolder) {
            addPersonView.setVisibility(View.VISIBLE);
            addPerson.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    isPrivate=isChecked?1:0;
                }
            });
        } else {
            addPersonView.setVisibility(View.GONE);
        }
    }

    /**
     * 客户专业
     */
    private void initMc() {
        // Each tap requests the major list with the stored token; the list arrives in
        // onMajorSuccess, and a failure does nothing visible.
        customerType.setOnClickListener(v -> {
            //选择专业
            mvpPresenter.major(SpUtils.getString(this, "user_token", ""));
        });
    }

    @Override
    protected EditCustomerPresenter createPresenter() {
        return new EditCustomerPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_edit_customer;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_student_marriage:
                //婚姻
                String[] mar = new String[]{"已婚", "未婚"};
                showDialog(mar, "MAR");
                break;
            case R.id.tv_more_info:
                //展示更多资料
                if (showMore.getText().toString().equals("展示更多资料")) {
                    moreInfo.setVisibility(View.VISIBLE);
                    showMore.setText("收起更多资料");
                } else {
                    moreInfo.setVisibility(View.GONE);
                    showMore.setText("展示更多资料");
                }
                break;
            case R.id.et_student_home:
                // Province data is loaded asynchronously on every tap, and the picker is built
                // only once that load succeeds.
                new AddressInitTask(this, new AddressInitTask.InitCallback() {
                    @Override
                    public void onDataInitSuccess(ArrayList<Province> data) {
                        AddressPicker picker = new AddressPicker(EditCustomerActivity.this, data);
                        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                            @Override
                            public void onAddressPicked(Province province, City city, County county) {
                                String provinceStr = province.getName();
                                String cityStr = "";
                                if (city != null) {
                                    cityStr = city.getName();
                                    // A city whose name equals one of these three generic strings
                                    // is dropped, so only the province and county show.
                                    if (cityStr.equals("市辖区") || cityStr.equals("市") || cityStr.equals("县")) {
                                        cityStr = "";
                                    }
                                }
                                String countyStr = "";
                                if (county != null) {
                                    countyStr = county.getName();
                                }
                                // The three parts are always joined with single spaces, so empty
                                // parts leave doubled or trailing spaces; for example province P,
                                // a dropped city and county C give "P  C".
                                String result = provinceStr + " " + cityStr + " " + countyStr;
                                home_address.setText(result);
                            }
                        });
                        picker.show();
                    }

                    @Override
                    public void onDataInitFailure() {
                        Toast.makeText(EditCustomerActivity.this, "数据初始化失败", Toast.LENGTH_SHORT).show();
                    }
                }).execute();
                break;
            case R.id.tv_student_bir:
                // The picker allows dates from 1900-01-01 to 2019-12-31 and opens on 2019-01-10,
                // whatever the field currently holds.
                DatePicker picker = new DatePicker(this);
                picker.setCanceledOnTouchOutside(true);
                picker.setUseWeight(true);
                picker.setTopPadding(AppUtils.toPx(this, 10));
                picker.setRangeEnd(2019, 12, 31);
                picker.setRangeStart(1900, 1, 1);
                picker.setSelectedItem(2019, 1, 10);
                picker.setResetWhileWheel(false);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The text is built from the strings the picker hands back, as
                        // year-month-day.
                        studentBir.setText(year + "-" + month + "-" + day);
                    }
                });
                picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                    @Override
                    public void onYearWheeled(int index, String year) {
                        // Each wheel listener rebuilds the title by combining the value just
                        // wheeled with the picker's other current selections, so the title tracks
                        // the date live before confirming.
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
            case R.id.tv_student_sex:
                String[] sexs = new String[]{"男", "女"};
                showDialog(sexs, "SEX");
                break;
            case R.id.tv_wx_phone:
                // Copies a mobile number into the WeChat field. Mode 1 uses the loaded customer's
                // mobile and falls back to the prompt text when it is null. Mode 0 copies the
                // typed mobile, and because toString never returns null, an empty field copies an
                // empty string. Mode 2 does nothing here.
                if (isAdd == 1)
                    studentWx.setText(data.getMobile() == null ? "输入手机号" : data.getMobile());
                else if (isAdd == 0)
                    studentWx.setText(Addmobile.getText().toString() == null ? "输入手机号" : Addmobile.getText().toString());
                break;
            case R.id.tv_student_save:
                // A category is required in every mode; it is checked before the name.
                if(mStyleId==null){
                    ToastUtil.showToast(this,"请选择客户分类");
                    return;
                }
                String s = studentName.getText().toString();
                // The name is required only when the private flag is on.
                if(isPrivate==1) {
                    if (s == null || s.equals("")) {
                        ToastUtil.showToast(this, "请输入客户姓名");
                        return;
                    }
                }
                // Modes 1 and 2 update the record loaded into data, so its id comes from the
                // server response rather than the intent.
                if (isAdd == 1 || isAdd == 2) {
                    //编辑客户信息
                    CustomerupdateBean customerupdateBean = new CustomerupdateBean();
                    customerupdateBean.setToken(SpUtils.getString(this, "user_token", ""));
                    customerupdateBean.setId(data.getId());
                    customerupdateBean.setRealName(s);
                    customerupdateBean.setGrade(grade);
                    customerupdateBean.setWeixinAccount(studentWx.getText().toString());
                    customerupdateBean.setBirthDay(studentBir.getText().toString());
                    customerupdateBean.setSex(studentSex.getText().toString());
                    customerupdateBean.setCourseTypeSubclassName(courseTypeSubclassName);
                    customerupdateBean.setCharacter(xg.getText().toString());
                    customerupdateBean.setAddress(home_address.getText().toString());
                    customerupdateBean.setMarriage(marriage.getText().toString());
                    customerupdateBean.setDuty(position.getText().toString());
                    customerupdateBean.setWorkPlace(workplace.getText().toString());
                    customerupdateBean.setWorkPhone(workphone.getText().toString());
                    customerupdateBean.setComment(remarks.getText().toString());
                    customerupdateBean.setSecondaryId(mStyleId);
                    customerupdateBean.setIsPrivateFolder(isPrivate);
                    // Only mode 2 shows the status labels, so only it sends a status.
                    if (isAdd == 2) {
                        // Label positions map to codes: 1→"1", 2→"1.1", 3→"2", 4→"2.1", 5→"2.2",
                        // 6→"3", 7→"4"; position 0 or any higher value leaves the status unset.
                        switch (statustypes) {
                            case 1:
                                customerupdateBean.setStatustypes("1");
                                break;
                            case 2:
                                customerupdateBean.setStatustypes("1.1");
                                break;
                            case 3:
                                customerupdateBean.setStatustypes("2");
                                break;
                            case 4:
                                customerupdateBean.setStatustypes("2.1");
                                break;
                            case 5:
                                customerupdateBean.setStatustypes("2.2");
                                break;
                            case 6:
                                customerupdateBean.setStatustypes("3");
                                break;
                            case 7:
                                customerupdateBean.setStatustypes("4");
                                break;
                        }
                    }
                    mvpPresenter.saveCustomer(customerupdateBean);
                } else {
                    //添加客户
                    AddCustomerBean bean = new AddCustomerBean();
                    bean.setToken(SpUtils.getString(this, "user_token", ""));
                    bean.setMobile(Addmobile.getText().toString());
                    bean.setId(id);
                    bean.setRealName(s);
                    bean.setGrade(grade);
                    bean.setWeixinAccount(studentWx.getText().toString());
                    bean.setBirthDay(studentBir.getText().toString());
                    bean.setSex(studentSex.getText().toString());
                    bean.setCourseTypeSubclassName(courseTypeSubclassName);
                    bean.setCharacter(xg.getText().toString());
                    bean.setAddress(home_address.getText().toString());
                    bean.setMarriage(marriage.getText().toString());
                    bean.setWorkPlace(workplace.getText().toString());
                    bean.setDuty(position.getText().toString());
                    bean.setWorkPhone(workphone.getText().toString());
                    bean.setComment(remarks.getText().toString());
                    bean.setSecondaryId(mStyleId);
                    bean.setIsPrivateFolder(isPrivate);
                    mvpPresenter.addCustomer(bean);
                }
                break;
            case R.id.iv_toolbar_blue_back:
            case R.id.tv_toolbar_blue_edit:
                finish();
                break;
            case R.id.tv_style://客户分类
                Intent intent = new Intent();
                intent.setClass(this, SeaCustomerStyleActivity.class);
                // Request code 999 must match the check in onActivityResult for the chosen
                // category to be applied.
                startActivityForResult(intent, 999);
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.unselected)
                .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The category is applied only when the request code is 999 and the result code is 998;
        // any other result, such as a cancel, leaves the previous category in place.
        if (resultCode == 998 && requestCode == 999) {
            mStyleName = data.getExtras().getString("name");
            mStyleId = data.getExtras().getString("id");
            tvStyle.setText(mStyleName);
        }
    }
    /**
     * A single wheel dialog serves both sex and marriage; any tag other than "SEX" writes into the
     * marriage field, and the left button dismisses without changing anything.
     */
    private void showDialog(String[] ksData, final String tag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_wheel", ksData);
        final WheelDialogFragment wheelDialogFragment = WheelDialogFragment.newInstance(WheelDialogFragment.class, bundle);
        wheelDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(DialogFragment dialog, String value) {
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(DialogFragment dialog, String value, int wheelPosition) {
                if (tag.equals("SEX")) {
                    studentSex.setText(value);
                } else {
                    marriage.setText(value);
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
     * This is reached after either an add or an update succeeds, and it closes the screen in both
     * cases.
     */
    @Override
    public void onSaveSuccess() {
        Toast.makeText(mActivity, "操作成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onSaveFailed(String msg) {
        // The presenter's message is shown as is, and the form stays open so the user can retry.
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MAJOR", data);
        final CustomerTypeDialog dialog = BaseDialogFragment.newInstance(CustomerTypeDialog.class, bundle);
        dialog.setListener(new CustomerTypeDialog.ICustomerClickListener() {
            @Override
            public void customer(String type, String major) {
                courseTypeSubclassName = type;
                customerValue.setText(type);
            }
        });
        dialog.show(getSupportFragmentManager(), "MAJOR");
    }

    @Override
    public void onMajorFailed() {

    }

    @Override
    public void onCustomerSuccess(CustomerDesModel.DataBean data) {
        this.data = data;
        studentName.setText(data.getRealName());
        studentWx.setText(data.getWeixinAccount());
        Addmobile.setText(data.getMobile());
        studentBir.setText(data.getBirthday());
        studentSex.setText(data.getSex());
        xg.setText(data.getCharacter());
        home_address.setText(data.getAddress());
        marriage.setText(data.getMarriage());
        workplace.setText(data.getWorkPlace());
        position.setText(data.getDuty());
        workphone.setText(data.getWorkPhone());
        remarks.setText(data.getComment());
        // Checking a radio fires the group listener, which rewrites grade to match; a grade
        // outside 0 to 3 leaves both the selection and grade unchanged.
        if (data.getGrade() == 0) {
            zero.setChecked(true);
        } else if (data.getGrade() == 1) {
            RbOne.setChecked(true);
        } else if (data.getGrade() == 2) {
            RbTwo.setChecked(true);
        } else if (data.getGrade() == 3) {
            RbThree.setChecked(true);
        }

        courseTypeSubclassName = data.getCourseTypeSubclassName();
        customerValue.setText(data.getCourseTypeSubclassName());

        // Setting mStyleId here lets an edit pass the category check without reopening the
        // category picker.
        mStyleId = data.getSecondaryId();
        tvStyle.setText(data.getSecondaryName());
        // isPrivate is set directly, and setting the switch would only re-run its listener with
        // the same value when that listener exists.
        isPrivate = data.getIsPrivateFolder();
        if(data.getIsPrivateFolder()==0){
            addPerson.setChecked(false);
        }else {
            addPerson.setChecked(true);
        }

    }

    @Override
    public void onOtherSuccess(ArrayList<OtherModel.DataBean> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("OTHER", data);
        final OtherDialog otherDialog = BaseDialogFragment.newInstance(OtherDialog.class, bundle);
        otherDialog.show(getSupportFragmentManager(), "OTHER");
    }


    /**
     * Maps the checked star radio to the grade string; an id not listed leaves grade as it was.
     */
    private class MyCustomerCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_one_star:
                    grade = "1";
                    break;
                case R.id.rb_two_star:
                    grade = "2";
                    break;
                case R.id.rb_three_star:
                    grade = "3";
                    break;
                case R.id.rb_zero_star:
                    grade = "0";
                    break;
            }
        }
    }

}
