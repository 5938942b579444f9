/*
 * Collects a new customer's details in a form and sends them to QuickOrderPresenter for saving;
 * the presenter's replies come back through the IQuickOrderView callbacks. Picker dialogs fill
 * text fields such as sex, marriage, birthday, major, course and an "other" item, and an activity
 * result supplies the customer category, which must be chosen before a save. Course mode and
 * "other" mode switch back and forth through isOther, while courseTypeSubclassName carries the
 * chosen major or other type from the pickers to the course dialog and the save. On save every
 * field is read back from its view into a QuickOrderBean, and a successful result is posted on the
 * default EventBus.
 */
package com.ym.ggcrm.ui.fragment.xs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevo.xqlib.utils.ToastUtil;
import com.prinevo.xqlib.widget.bir.DatePicker;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyOtherAdapter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OtherModel;
import com.ym.ggcrm.model.QuickFirstModel;
import com.ym.ggcrm.model.bean.QuickOrderBean;
import com.ym.ggcrm.ui.activity.sea.SeaCustomerStyleActivity;
import com.ym.ggcrm.ui.presenter.QuickOrderPresenter;
import com.ym.ggcrm.ui.view.IQuickOrderView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.address.AddressInitTask;
import com.ym.ggcrm.widget.address.AddressPicker;
import com.ym.ggcrm.widget.address.City;
import com.ym.ggcrm.widget.address.County;
import com.ym.ggcrm.widget.address.Province;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.CourseDialog;
import com.ym.ggcrm.widget.dialog.NMajorDialog;
import com.ym.ggcrm.widget.dialog.OtherDialog;
import com.ym.ggcrm.widget.dialog.WheelDialogFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class QuickCustomerFragment extends XFragment<QuickOrderPresenter> implements View.OnClickListener, IQuickOrderView {
    private TextView showMore;
    private LinearLayout moreInfo;
    private RadioGroup rgStar;
    /**
     * Star rating sent with the save; it starts at "0" to match the zero-star button that
     * attachView checks.
     */
    private String grade = "0";
    private RadioButton zero;
    private EditText studentName, studentWx, Addmobile;
    private EditText xg;
    private EditText workplaces;
    private EditText home_address, position, remarks, workphone;
    private TextView studentBir;
    private TextView studentSex;
    private LinearLayout phoneView;
    private TextView marriage;
    private TextView tvStyle;

    @Override
    protected void attachView(View view) {
        rgStar = view.findViewById(R.id.rg_customer_star);
        zero = view.findViewById(R.id.rb_zero_star);
        // Checked before the change listener is attached further down, so the listener does not
        // fire for this, and grade's initial "0" already agrees with it.
        zero.setChecked(true);
        showMore = view.findViewById(R.id.tv_more_info);
        moreInfo = view.findViewById(R.id.ll_more_info);
        showMore.setOnClickListener(this);
        studentName = view.findViewById(R.id.et_student_name);
        studentWx = view.findViewById(R.id.et_wx_id);
        studentBir = view.findViewById(R.id.tv_student_bir);
        studentSex = view.findViewById(R.id.tv_student_sex);
        phoneView = view.findViewById(R.id.ll_edit_mobile);
        Addmobile = view.findViewById(R.id.et_student_mobile);
        xg = view.findViewById(R.id.et_student_character);
        workphone = view.findViewById(R.id.et_student_work_phone);
        marriage = view.findViewById(R.id.et_student_marriage);
        workplaces = view.findViewById(R.id.et_student_works);
        marriage.setOnClickListener(this);
        home_address = view.findViewById(R.id.et_student_home);
        position = view.findViewById(R.id.et_student_position);
        remarks = view.findViewById(R.id.et_student_remark);
        rgStar.setOnCheckedChangeListener(new
                MyCustomerCheckedChangeListener());
        view.findViewById(R.id.tv_wx_phone).setOnClickListener(this);
        studentBir.setOnClickListener(this);
        studentSex.setOnClickListener(this);

        view.findViewById(R.id.tv_student_save).setOnClickListener(this);
        // The mobile-entry row is forced visible because the save always reads the mobile from it.
        phoneView.setVisibility(View.VISIBLE);
        tvStyle = view.findViewById(R.id.tv_style);

        //===================== 我的客户中课程和专业切换=========
        tvStyle.setOnClickListener(this);
        radioButton = view.findViewById(R.id.rb_course);
        book = view.findViewById(R.id.rb_book);
        linearLayout = view.findViewById(R.id.ll_cc);
        zyRoot = view.findViewById(R.id.ll_major_root);
        kcRoot = view.findViewById(R.id.ll_class_root);
        books = view.findViewById(R.id.rv_books);
        majorValue = view.findViewById(R.id.tv_major_value);
        kcValue = view.findViewById(R.id.tv_class_value);
        kcRight = view.findViewById(R.id.iv_kc_right);
        otherRight = view.findViewById(R.id.iv_other_right);
        kcTag = view.findViewById(R.id.tv_kc_tag);
        otherSelect = view.findViewById(R.id.iv_other_select);
        otherTag = view.findViewById(R.id.tv_other_tag);
        kcSelect = view.findViewById(R.id.iv_kc_select);
        other=view.findViewById(R.id.tv_other_value);
        // initMc uses the views bound just above, so it has to stay last.
        initMc();
    }

    //===================== 我的客户中课程和专业切换=========
    private MyOtherAdapter otherAdapter;
    private RecyclerView books;
    private TextView majorValue;
    private TextView kcValue;
    private TextView other;
    private ImageView kcRight, otherRight;
    private TextView kcTag, otherTag;
    private ImageView kcSelect, otherSelect;
    private LinearLayout radioButton;
    private String types;
    private LinearLayout book;
    private LinearLayout linearLayout;
    private LinearLayout zyRoot;
    private LinearLayout kcRoot;
    /**
     * Id of the item picked in the other dialog, stored alongside its type in
     * courseTypeSubclassName.
     */
    private String otherID;
    /**
     * Wires the major and course rows and the two mode switches. The book switch both changes mode
     * and asks the presenter for the other list, and the reply opens the dialog in onOtherSuccess.
     */
    private void initMc() {
        zyRoot.setOnClickListener(this);
        kcRoot.setOnClickListener(this);
        books.setLayoutManager(new LinearLayoutManager(getContext()));
        otherAdapter = new MyOtherAdapter();
        books.setAdapter(otherAdapter);
        radioButton.setOnClickListener(v -> {
            kcChecked();
        });
        book.setOnClickListener(v -> {
            bookChecked();
            mPresenter.getOther(SpUtils.getString(getContext(), "user_token",""));
        });
    }

    /**
     * Enters "other" mode. It clears the chosen type and the major and course texts, so a later
     * save takes the empty-major branch and sends the other value. It also sets isOther to "1", so
     * the course row will not open.
     */
    private void bookChecked() {
        courseTypeSubclassName=null;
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

        // Hides the course container while the other mode is active.
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * Returns to course mode by hiding the book list, clearing the other text and flipping the
     * icons and tag colours the opposite way. courseTypeSubclassName is left as it was, so a type
     * picked in other mode still passes the course row's null check.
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

    @Override
    protected int getContentViewId() {
        return R.layout.quick_customer_info;
    }

    @Override
    protected QuickOrderPresenter createPresenter() {
        return new QuickOrderPresenter(this);
    }

    private String mStyleName;
    /**
     * Set only in onActivityResult; the save is refused while it is null.
     */
    private String mStyleId;
    private String courseTypeSubclassName;
    private int statustypes = 0;
    /**
     * "0" in course mode and "1" after bookChecked; onMajorSuccess overwrites it with whatever
     * types value the major dialog reports.
     */
    private String isOther = "0";

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_style://跳转至客户分类
                Intent intent = new Intent();
                intent.setClass(getContext(), SeaCustomerStyleActivity.class);
                // Request code 999 is matched in onActivityResult together with result code 998.
                startActivityForResult(intent, 999);
                break;
            case R.id.tv_more_info://展示更多资料
                // The label's own text serves as the toggle state, so changing either string here
                // without the other breaks the toggle.
                if (showMore.getText().toString().equals("展示更多资料")) {
                    moreInfo.setVisibility(View.VISIBLE);
                    showMore.setText("收起更多资料");
                } else {
                    moreInfo.setVisibility(View.GONE);
                    showMore.setText("展示更多资料");
                }
                break;
            case R.id.et_student_marriage:
                String[] mar = {"已婚", "未婚"};
                showDialog(mar, "MAR");
                break;
            case R.id.tv_student_bir: //出生年月
                DatePicker picker = new DatePicker(getActivity());
                picker.setCanceledOnTouchOutside(true);
                picker.setUseWeight(true);
                picker.setTopPadding(AppUtils.toPx(getContext(), 10));
                // Selectable dates run from 1900-01-01 to 2019-12-31, and the picker opens on
                // 2019-01-10.
                picker.setRangeEnd(2019, 12, 31);
                picker.setRangeStart(1900, 1, 1);
                picker.setSelectedItem(2019, 1, 10);
                picker.setResetWhileWheel(false);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Stored as the picker's year, month and day strings joined by dashes.
                        studentBir.setText(year + "-" + month + "-" + day);
                    }
                });
                // While the wheels turn, the title previews the date: each callback puts in its
                // own new value and reads the other two parts from the picker.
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
            case R.id.tv_wx_phone: //微信号获取手机号
                // Copies whatever is typed in the mobile field into the WeChat field.
                studentWx.setText(Addmobile.getText().toString() == null ? "输入手机号" : Addmobile.getText().toString());
                break;
            case R.id.tv_student_sex: //性别选择
                String[] k = {"男", "女"};

                showDialog(k, "SEX");
                break;
            case R.id.tv_student_save://保存信息

                // A customer category is required; the save stops here until one is returned from
                // the category screen.
                if (mStyleId == null) {
                    ToastUtil.showToast(getContext(), "请选择客户分类");
                    return;
                }

                QuickOrderBean quickOrderBean = new QuickOrderBean();
                quickOrderBean.setToken(SpUtils.getString(getContext(), "user_token",""));
                quickOrderBean.setMobile(Addmobile.getText().toString());
                quickOrderBean.setRealName(studentName.getText().toString());
                quickOrderBean.setGrade(grade);
                quickOrderBean.setWeixinAccount(studentWx.getText().toString());
                quickOrderBean.setBirthDay(studentBir.getText().toString());
                quickOrderBean.setSex(studentSex.getText().toString());
                // With no major text (other mode, or no major picked) the bean gets
                // courseTypeSubclassName and the other text; otherwise it gets the major text and
                // the chosen course. Example: after bookChecked and a pick in the other dialog,
                // majorValue is empty, so the item's type and its tag text are sent.
                String major=majorValue.getText().toString();
                quickOrderBean.setSecondaryId(mStyleId);
                if (major==null||major.equals("")){
                    quickOrderBean.setCourseTypeSubclassName(courseTypeSubclassName);
                    quickOrderBean.setLearning(other.getText().toString());
                }else {
                    quickOrderBean.setCourseTypeSubclassName(major);
                    quickOrderBean.setLearning(kcValue.getText().toString());
                }

                quickOrderBean.setWorkPlace(workplaces.getText().toString());
                quickOrderBean.setCharacter(xg.getText().toString());
                quickOrderBean.setAddress(home_address.getText().toString());
                quickOrderBean.setMarriage(marriage.getText().toString());
                quickOrderBean.setWorkPhone(workphone.getText().toString());
                quickOrderBean.setDuty(position.getText().toString());
                quickOrderBean.setComment(remarks.getText().toString());
                Log.e("TAGG", "onClick: "+quickOrderBean.toString() );

                // The outcome arrives in onSaveSuccess or onSaveFailed.
                mPresenter.saveCutomer(quickOrderBean);


                break;
            case R.id.et_student_home:
                // Loads the province list, then opens an address picker over it; on failure only a
                // toast is shown.
                new AddressInitTask(getActivity(), new AddressInitTask.InitCallback() {
                    @Override
                    public void onDataInitSuccess(final ArrayList<Province> data) {
                        AddressPicker picker = new AddressPicker(getActivity(), data);
                        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                            @Override
                            public void onAddressPicked(Province province, City city, County county) {
                                String p = province.getName();
                                String ccc = "";
                                if (city != null) {
                                    ccc = city.getName();
                                    // City names equal to these three strings are dropped, but the
                                    // separating spaces remain: province P, such a city and county
                                    // C give "P  C".
                                    if (ccc.equals("市辖区") || ccc.equals("市") || ccc.equals("县")) {
                                        ccc = "";
                                    }
                                }

                                String dddd = "";
                                if (county != null) {
                                    dddd = county.getName();
                                }
                                home_address.setText(p + " " + ccc + " " + dddd);

                            }
                        });
                        picker.show();
                    }

                    @Override
                    public void onDataInitFailure() {
                        Toast.makeText(getContext(), "数据初始化失败", Toast.LENGTH_SHORT).show();
                    }
                }).execute();
                break;
            case R.id.ll_major_root:
                // Requests the major list; the reply opens the major dialog in onMajorSuccess.
                mPresenter.major(SpUtils.getString(getContext(), "user_token",""));
                break;
            case R.id.ll_class_root:
                // Courses need a chosen type first, and in other mode (isOther "1") the course row
                // does nothing.
                if (courseTypeSubclassName == null) {
                    Toast.makeText(mActivity, "请先选择专业", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isOther.equals("1")) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The chosen type is passed to CourseDialog under the key KEY, and the course
                // picked there fills the course field.
                bundle.putString("KEY", courseTypeSubclassName);
                CourseDialog dialog = BaseDialogFragment.newInstance(CourseDialog.class, bundle);
                dialog.setListener((id, result, ts) -> {
                    kcValue.setText(result);
                });
                dialog.show(getChildFragmentManager(), "COURSE");
                break;
            default:
                break;
        }

    }


    /**
     * Opens a wheel over ksData. The tag serves both as the dialog's fragment tag and as the
     * choice of which field the pick fills: "SEX" fills sex, and any other tag fills marriage.
     */
    private void showDialog(String[] ksData, String tag) {


        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_wheel", ksData);
        WheelDialogFragment wheelDialogFragment = BaseDialogFragment.newInstance(WheelDialogFragment.class, bundle);
        wheelDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onValueChanged(DialogFragment dialog, String who) {

            }

            @Override
            public void onClickLeft(DialogFragment dialog, String who) {

                wheelDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(DialogFragment dialog, String who, int position) {
                if (tag.equals("SEX")) {
                    studentSex.setText(who);
                } else {
                    marriage.setText(who);
                }

                wheelDialogFragment.dismiss();
            }
        });
        wheelDialogFragment.show(getChildFragmentManager(), tag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the category screen's reply is used; any other request or result code leaves the
        // current category unchanged.
        if (resultCode == 998 && requestCode == 999) {
            mStyleName = data.getExtras().getString("name");
            mStyleId = data.getExtras().getString("id");
            tvStyle.setText(mStyleName);
        }
    }

    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> data) {
        Bundle b = new Bundle();
        b.putSerializable("MAJOR", data);
        b.putInt("TYPES", 1);
        NMajorDialog d = BaseDialogFragment.newInstance(NMajorDialog.class, b);
        d.setListener(new NMajorDialog.ICustomerClickListener() {
            @Override
            public void customer(String tag, String types) {
                majorValue.setText(tag);
                kcValue.setText("");
                kcValue.setHint("选择课程");
                courseTypeSubclassName = tag;
                isOther=types;

            }
        });
        d.show(getChildFragmentManager(), "MAJOR");

    }

    @Override
    public void onFailed(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSaveSuccess(QuickFirstModel.DataBean data) {
        // Hands the saved customer to EventBus subscribers; this fragment itself shows nothing on
        // success.
        EventBus.getDefault().post(data);

    }

    @Override
    public void onSaveFailed(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOtherSuccess(ArrayList<OtherModel.DataBean> data) {
        Bundle b = new Bundle();
        b.putSerializable("OTHER", data);
        OtherDialog d = BaseDialogFragment.newInstance(OtherDialog.class, b);
        d.setListener(new OtherDialog.ICustomerClickListener() {
            @Override
            public void customer(String types,String tag, String id) {
                other.setText(tag);
                courseTypeSubclassName=types;
                otherID=id;
            }
        });
        d.show(getChildFragmentManager(), "OTHER");
    }

    /**
     * 星级
     */
    private class MyCustomerCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps each star button to grade "0" to "3"; an unknown id keeps the previous grade.
            switch (checkedId) {
                case R.id.rb_two_star:
                    grade = "2";
                    break;
                case R.id.rb_three_star:
                    grade = "3";
                    break;
                case R.id.rb_one_star:
                    grade = "1";
                    break;
                case R.id.rb_zero_star:
                    grade = "0";
                    break;
                default:
                    break;
            }
        }
    }


}
