/*
 * Hosts a ViewPager of four or five customer-list child fragments, keeps it in step with a top
 * RadioGroup, and sends search and filter criteria to those children as CustomerSearchBean events
 * on EventBus. On every resume it reads the "isPrivateFolder" preference to choose the page set
 * and returns to the last page. The filter icon asks the presenter for course categories, and
 * onMajorSuccess then builds a popup whose choices are collected into one event on submit. The
 * upload icon matches today's stored dialled numbers against the local call log and sends the
 * matches through the presenter. Fields such as times, isdial, start and the popup views are
 * written by the popup's listeners and read when it is submitted.
 */
package com.ym.ggcrm.ui.fragment.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.tool.utility.ui.ToastUtil;

import com.prinevo.xqlib.widget.LabelsView;
import com.prinevo.xqlib.widget.bir.DateTimePicker;
import com.prinevo.xqlib.widget.bir.WheelView;
import com.ym.ggcrm.App;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.BankModel;
import com.ym.ggcrm.model.ListGroupModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OtherModel;
import com.ym.ggcrm.model.TimeModle;
import com.ym.ggcrm.model.UploadImgModel;
import com.ym.ggcrm.model.bean.AllCallRecordBean;
import com.ym.ggcrm.model.bean.CrListBean;
import com.ym.ggcrm.model.bean.CustomerSearchBean;
import com.ym.ggcrm.model.bean.DayRecodeBean;
import com.ym.ggcrm.model.entry.DayPhoneModel;
import com.ym.ggcrm.ui.activity.VCallActivity;
import com.ym.ggcrm.ui.fragment.customer.CallRecodeFragment;
import com.ym.ggcrm.ui.fragment.customer.CustomerMyFragment;
import com.ym.ggcrm.ui.fragment.customer.CustomerStarFragment;
import com.ym.ggcrm.ui.fragment.customer.OwnDataFragment;
import com.ym.ggcrm.ui.fragment.customer.TaskFragment;
import com.ym.ggcrm.ui.presenter.OpenClassPresenter;
import com.ym.ggcrm.ui.view.IOpenClassView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.Navigation;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.ButtomDialogView;
import com.ym.ggcrm.widget.CustomPopWindow;
import com.ym.ggcrm.widget.address.AddressInitTask;
import com.ym.ggcrm.widget.address.Province;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import ym.greendao.gen.DayPhoneModelDao;
import ym.greendao.gen.PhoneInfoModelDao;

/**
 * Receives the presenter's IOpenClassView callbacks; only the save, major and select-time
 * callbacks do anything, and the rest are left empty.
 */
public class CustomerFragment extends XFragment<OpenClassPresenter> implements View.OnClickListener, IOpenClassView {
    private static final String TAG = "CustomerFragment";
    /**
     * Page fragments handed to the adapter; onResume clears and refills this same list with fresh
     * instances.
     */
    private List<Fragment> pagers;
    private ViewPager vp;
    private RadioGroup rgCustpmerGroup;
    private int page = 0;
    private MyCustomerPagerAdapter myCustomerPagerAdapter;
    private PhoneInfoModelDao phoneInfoModelDao = null;
    /**
     * Cached from the preference in onResume and used by onPageSelected to decide whether the
     * fifth tab may be checked.
     */
    private boolean isPrivate = false;
    /**
     * Whitespace-stripped numbers from today's dial records, rebuilt on each upload and used to
     * filter the local call log.
     */
    private List<String> uploadsTag = new ArrayList<>();
    private RadioButton rbCustomerTask, rbCustomerStar, rbCustomerCall, rbCustomerMy, rbCustomerOwn;
    /**
     * Index of the page last selected, written by both the radio listener and the page listener
     * and restored in onResume.
     */
    private int mCurrentPage = 0;
    private InputMethodManager manager;
    private EditText search;
    private RadioGroup date, call;
    private LabelsView labelsView;
    private LinearLayout time;
    private TextView startTime, endTime;
    private CustomPopWindow customPopWindow;
    private TextView callTemp;
    private RadioButton defaultDate, defaultCall;
    /**
     * Tells the date picker callback which field to fill: true writes startTime, false writes
     * endTime.
     */
    private boolean start = true;
    private TextView majorAll;
    /**
     * Date range code 0 to 4 chosen in the popup; only 4 makes submit send the start and end
     * texts.
     */
    private int times = 0;
    /**
     * Call-state code from the popup's call radio group; -1 goes with the default radio.
     */
    private int isdial = -1;
    private String[] tags;
    private TextView tvSelectTime, address;
    /**
     * Course category names from the presenter, shared with the popup, where its size is compared
     * with the number of selected labels.
     */
    private List<String> lables = new ArrayList<>();
    private DayPhoneModelDao dayPhoneModelDao;
    /**
     * Hold the year and month texts currently shown by the two wheels; they are joined as
     * "year-month" for the dialog label.
     */
    String YearIndex, MonthIndex;
    /**
     * Last value confirmed in the month dialog, copied into tvSelectTime.
     */
    String mSelectTime;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_customer;
    }

    @Override
    protected void attachView(View view) {
        vp = view.findViewById(R.id.vp_customer);
        search = view.findViewById(R.id.tv_customer_search);
        // Created empty here so onResume can fill it before handing it to the adapter.
        pagers = new ArrayList<>();
        // All four toolbar icons are routed to onClick.
        view.findViewById(R.id.iv_customer_black).setOnClickListener(this);
        view.findViewById(R.id.iv_customer_filter).setOnClickListener(this);
        view.findViewById(R.id.iv_customer_call).setOnClickListener(this);
        view.findViewById(R.id.iv_customer_upload).setOnClickListener(this);
        rgCustpmerGroup = view.findViewById(R.id.rg_custpmer_group);
        rbCustomerTask = view.findViewById(R.id.rb_customer_task);
        rbCustomerStar = view.findViewById(R.id.rb_customer_star);
        rbCustomerCall = view.findViewById(R.id.rb_customer_call);
        rbCustomerMy = view.findViewById(R.id.rb_customer_my);
        rbCustomerOwn = view.findViewById(R.id.rb_customer_own);
    }

    @Override
    protected OpenClassPresenter createPresenter() {
        return new OpenClassPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Both DAOs come from the app-wide greenDAO session; uploadDay returns early if
        // dayPhoneModelDao is null.
        phoneInfoModelDao = App.getInstances().getDaoSession().getPhoneInfoModelDao();
        Log.e(TAG, "initView: ");
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        dayPhoneModelDao = App.getInstances().getDaoSession().getDayPhoneModelDao();
        // Uses the child fragment manager so the pages belong to this fragment; the adapter has no
        // list yet and reports zero pages until onResume calls setPager.
        myCustomerPagerAdapter = new MyCustomerPagerAdapter(getChildFragmentManager());
        vp.setAdapter(myCustomerPagerAdapter);
        // Keeps up to four pages on either side alive, so with five pages none of them is
        // destroyed while swiping.
        vp.setOffscreenPageLimit(4);
        // The check listener moves the pager and the page listener checks the matching radio; an
        // already checked RadioButton does not fire again, so the two do not call each other
        // endlessly.
        rgCustpmerGroup.setOnCheckedChangeListener(new MyTopCheckListener());
        vp.addOnPageChangeListener(new MyAddPageChangeListener());
    }

    @Override
    public void initListener() {
        super.initListener();
        // The cursor is shown only after a tap; onResume and the IME search action hide it again.
        search.setOnClickListener(view -> search.setCursorVisible(true));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every edit posts the full text as the condition, tagged with the current page index
            // as its type, with every other filter reset to its default ("0", or empty strings).
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CustomerSearchBean customerSearchBean = new CustomerSearchBean();
                customerSearchBean.setType(vp.getCurrentItem());
                customerSearchBean.setTimes("0");
                customerSearchBean.setAddress("");
                customerSearchBean.setIsdial("");
                customerSearchBean.setCourseTypeSubclassName("");
                customerSearchBean.setCondition(search.getText().toString());
                EventBus.getDefault().post(customerSearchBean);
            }

            // onTextChanged has already posted the empty text, so clearing the field posts two
            // events with an empty condition.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    CustomerSearchBean customerSearchBean = new CustomerSearchBean();
                    customerSearchBean.setType(vp.getCurrentItem());
                    customerSearchBean.setTimes("0");
                    customerSearchBean.setAddress("");
                    customerSearchBean.setIsdial("");
                    customerSearchBean.setCourseTypeSubclassName("");
                    customerSearchBean.setCondition("");
                    EventBus.getDefault().post(customerSearchBean);
                }
            }
        });
        // On the IME search action the cursor and keyboard are hidden before the same event is
        // posted; returning true consumes the action, other actions return false and keep default
        // handling.
        search.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                search.setCursorVisible(false);
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(search.getApplicationWindowToken(), 0);
                }
                CustomerSearchBean customerSearchBean = new CustomerSearchBean();
                customerSearchBean.setType(vp.getCurrentItem());
                customerSearchBean.setTimes("0");
                customerSearchBean.setAddress("");
                customerSearchBean.setIsdial("");
                customerSearchBean.setCourseTypeSubclassName("");
                customerSearchBean.setCondition(search.getText().toString());
                EventBus.getDefault().post(customerSearchBean);
                return true;
            }
            return false;
        });
    }

    /**
     * Four pages whose order matches radio indices 0 to 3; new fragment instances are created on
     * each call.
     */
    private void initOri() {
        tags = new String[]{"任务", "星级", "通话", "我的"};
        pagers.clear();
        pagers.add(new TaskFragment());
        pagers.add(new CustomerStarFragment());
        pagers.add(new CallRecodeFragment());
        pagers.add(new CustomerMyFragment());
    }

    /**
     * Same as initOri plus OwnDataFragment at index 4, the only index reached by the "own" radio.
     */
    private void initPri() {
        tags = new String[]{"任务", "星级", "通话", "我的", "个人"};
        pagers.clear();
        pagers.add(new TaskFragment());
        pagers.add(new CustomerStarFragment());
        pagers.add(new CallRecodeFragment());
        pagers.add(new CustomerMyFragment());
        pagers.add(new OwnDataFragment());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        search.setCursorVisible(false);
        // Read on every resume, so changing the private folder setting elsewhere takes effect when
        // the user returns.
        isPrivate = SpUtils.getBoolean(getContext(), "isPrivateFolder", false);
        if (isPrivate) {
            initPri();
            rbCustomerOwn.setVisibility(View.VISIBLE);
        } else {
            // Index 4 does not exist with four pages, so a last page of 4 falls back to 3 before
            // setCurrentItem is called.
            if (mCurrentPage == 4) {
                mCurrentPage = 3;
            }
            initOri();
            rbCustomerOwn.setVisibility(View.GONE);
        }
        // The adapter is refreshed before the page is restored, so the page count already matches
        // when setCurrentItem runs without animation.
        myCustomerPagerAdapter.setPager(pagers);
        vp.setCurrentItem(mCurrentPage, false);
    }

    /**
     * Maps each radio id to its page index and records it, so onResume can return to the same
     * page.
     */
    private class MyTopCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_customer_call:
                    mCurrentPage = 2;
                    vp.setCurrentItem(2, false);
                    break;
                case R.id.rb_customer_my:
                    mCurrentPage = 3;
                    vp.setCurrentItem(3, false);
                    break;
                case R.id.rb_customer_star:
                    mCurrentPage = 1;
                    vp.setCurrentItem(1, false);
                    break;
                case R.id.rb_customer_task:
                    mCurrentPage = 0;
                    vp.setCurrentItem(0, false);
                    break;
                // This radio is only visible while isPrivate is true, which is when the fifth page
                // exists.
                case R.id.rb_customer_own:
                    mCurrentPage = 4;
                    vp.setCurrentItem(4, false);
                    break;
            }
        }
    }

    private class MyAddPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        /**
         * Mirrors swipes back into the radio group; case 4 checks the own radio only while the
         * fifth page is enabled.
         */
        @Override
        public void onPageSelected(int i) {
            mCurrentPage = i;
            switch (i) {
                case 0:
                    rbCustomerTask.setChecked(true);
                    break;
                case 1:
                    rbCustomerStar.setChecked(true);
                    break;
                case 2:
                    rbCustomerCall.setChecked(true);
                    break;
                case 3:
                    rbCustomerMy.setChecked(true);
                    break;
                case 4:
                    if (isPrivate) {
                        rbCustomerOwn.setChecked(true);
                    }
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * getItemPosition is not overridden, so after notifyDataSetChanged the base class keeps pages
     * it has already created; getItem is asked only for positions that have no page yet.
     */
    public class MyCustomerPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> pager;

        public MyCustomerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Before the first setPager the list is null and the pager shows nothing.
            return pager != null ? pager.size() : 0;
        }

        @Override
        public Fragment getItem(int i) {
            return pager.get(i);
        }

        /**
         * Keeps the given list itself; because onResume passes the pagers field, the clear and
         * refill there already change the adapter's contents before this call notifies it.
         */
        public void setPager(List<Fragment> pagers) {
            pager = pagers;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_customer_black:
                Navigation.getInstance().startEditCustomerActivity(getContext(), 0, null, null);
                break;
            case R.id.iv_customer_filter:
                // Only requests categories; the popup opens in onMajorSuccess, and onMajorFailed
                // leaves the screen unchanged.
                mPresenter.major(SpUtils.getString(getContext(), "user_token", ""));
                break;
            case R.id.iv_customer_call:
                // An empty stored token blocks the call screen and shows a toast instead.
                if (SpUtils.getString(getContext(), "user_token", "").equals("")) {
                    Toast.makeText(mActivity, "您尚未登录,不可进行此操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                toClass(getContext(), VCallActivity.class);
                break;
            case R.id.iv_customer_upload:
                //上传
                uploadDay();
                break;
            default:
                break;
        }
    }

    //批量同步当日通话数据
    private void uploadDay() {
        if (dayPhoneModelDao == null)
            return;

        // Loads today's dial records; with none the user is told and nothing is uploaded.
        List<DayPhoneModel> dayPhoneModels = dayPhoneModelDao.loadAll();
        if (dayPhoneModels == null || dayPhoneModels.size() == 0) {
            ToastUtil.getInstance()._long(getContext(), "您今天还未拨打电话");
            return;

        }
        uploadsTag.clear();
        if (dayPhoneModels != null && dayPhoneModels.size() > 0) {
            for (DayPhoneModel dayPhoneModel : dayPhoneModels) {
                // Whitespace is removed here, while the local log numbers are compared as they
                // are, so those must already be free of whitespace to match.
                uploadsTag.add(dayPhoneModel.getMobile().replaceAll("\\s", ""));
                Log.e(TAG, "uploadDay: " + dayPhoneModel.getMobile());
            }
        }

        showProgressDialog("数据上传中...");
        AllCallRecordBean allCallRecordBean = new AllCallRecordBean();
        allCallRecordBean.setToken(SpUtils.getString(getContext(), "user_token", ""));
        allCallRecordBean.setEmployeeId(SpUtils.getString(getContext(), "employeeId", ""));
        List<CrListBean> beas = new ArrayList<>();
        // Each local call log entry whose mobile appears in uploadsTag becomes one CrListBean with
        // its date and duration as text.
        List<DayRecodeBean> loadAllLocal = AppUtils.loadLocal(getActivity());
        //匹配到的本地记录下标超过70时停止
        for (int i = 0; i < loadAllLocal.size(); i++) {
            DayRecodeBean phoneInfoModel = loadAllLocal.get(i);
            if (uploadsTag.contains(phoneInfoModel.getMobile())) {
                // Example: matches at local indexes 10, 65 and 71 send only the first two, because
                // the loop breaks at 71; entries past 70 that do not match never stop the loop.
                if (i > 70) {
                    break;
                }
                CrListBean crListBean = new CrListBean();
                crListBean.setMobile(phoneInfoModel.getMobile());
                crListBean.setStartTime(phoneInfoModel.getmDate());
                crListBean.setCallTime(phoneInfoModel.getmDurition() + "");
                beas.add(crListBean);
            }
        }
        allCallRecordBean.setCrList(beas);
        // Sent even when no local entry matched, in which case crList is empty; onSaveSuccess or
        // onSaveFailed closes the progress dialog shown above.
        mPresenter.uploadAll(allCallRecordBean);

    }

    //筛选弹窗
    private void showPop(List<String> lables) {
        // Reset because each popup starts with its default radios, checked below before their
        // listeners are attached, so those listeners do not set these values.
        times = 0;
        isdial = -1;
        View intelligent = LayoutInflater.from(getContext()).inflate(R.layout.customer_pop, null);
        // A new view and popup are built on every call, and the fields below are repointed to that
        // view's widgets.
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(intelligent).size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT).create();
        date = intelligent.findViewById(R.id.rg_customer_date);
        time = intelligent.findViewById(R.id.ll_time);
        call = intelligent.findViewById(R.id.rg_customer_call);
        labelsView = intelligent.findViewById(R.id.major_tag);
        startTime = intelligent.findViewById(R.id.tv_pop_starttime);
        endTime = intelligent.findViewById(R.id.tv_pop_endtime);
        callTemp = intelligent.findViewById(R.id.tv_call_temp);
        defaultDate = intelligent.findViewById(R.id.rb_zero_date);
        majorAll = intelligent.findViewById(R.id.tv_major_all);
        defaultCall = intelligent.findViewById(R.id.rb_zero_call);
        tvSelectTime = intelligent.findViewById(R.id.tv_select_time);
        address = intelligent.findViewById(R.id.tv_select_address);
        // Loads province data in the background; on success the first province, its first city and
        // its first area are shown, separated by spaces, and on failure the text stays as it was.
        address.setOnClickListener(v -> new AddressInitTask(getActivity(), new AddressInitTask.InitCallback() {
            @Override
            public void onDataInitSuccess(@NotNull ArrayList<Province> data) {
                String index1 = data.get(0).name;
                String index2 = data.get(0).getCityList().get(0).name;
                String index3 = data.get(0).getCityList().get(0).getAreaList().get(0).name;
                address.setText(index1 + " " + index2 + " " + index3);
            }

            @Override
            public void onDataInitFailure() {

            }
        }).execute());
        defaultDate.setChecked(true);
        defaultCall.setChecked(true);
        // The call-state row is shown only when page is 0, which it always is in this class.
        if (page == 0) {
            callTemp.setVisibility(View.VISIBLE);
            call.setVisibility(View.VISIBLE);
        } else {
            callTemp.setVisibility(View.GONE);
            call.setVisibility(View.GONE);
        }
        date.setOnCheckedChangeListener(new MyDateCheckChangeListener());
        call.setOnCheckedChangeListener(new MyCallCheckChangeListener());
        labelsView.setLabels(lables);
        labelsView.setSelectType(LabelsView.SelectType.MULTI);
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Selecting every label one by one is turned into "all": the selection is cleared
                // and the All button is highlighted, for example the third click with three labels
                // gives 3 == 3.
                if (labelsView.getSelectLabels().size() == lables.size()) {
                    labelsView.clearAllSelect();
                    setAllChoose(true);
                } else {
                    setAllChoose(false);
                }
            }
        });

        // "All" is represented by an empty selection, so the submit handler sends an empty subject
        // for it.
        majorAll.setOnClickListener(view -> {
            labelsView.clearAllSelect();
            setAllChoose(true);
        });

        // Start field and end row share one picker; the flag set first tells the callback which
        // field to fill.
        startTime.setOnClickListener(view -> {
            start = true;
            showDataTime();
        });
        intelligent.findViewById(R.id.ll_end_time).setOnClickListener(view -> {
            start = false;
            showDataTime();
        });
        // Requests the months available; onSelectTimeSuc opens the wheel dialog with them.
        tvSelectTime.setOnClickListener(view -> mPresenter.GetSelectTime(SpUtils.getString(getContext(), "user_token", "")));
        customPopWindow.showAsDropDown(rgCustpmerGroup);
        // Checking the default radios fires their listeners, so times returns to 0 with the range
        // row hidden and isdial to -1; the month label is not reset here.
        intelligent.findViewById(R.id.tv_pop_clear).setOnClickListener(view -> {
            defaultDate.setChecked(true);
            defaultCall.setChecked(true);
            labelsView.setSelects(0);
            address.setText("");
        });
        intelligent.findViewById(R.id.tv_pop_submit).setOnClickListener(view -> {
            CustomerSearchBean customerSearchBean = new CustomerSearchBean();
            // Start and end texts are sent only for the custom range, code 4.
            if (times == 4) {
                customerSearchBean.setEndTime(endTime.getText().toString());
                customerSearchBean.setStartTime(startTime.getText().toString());
            }
            customerSearchBean.setType(vp.getCurrentItem());
            customerSearchBean.setTimes(times + "");
            customerSearchBean.setAddress(address.getText().toString());
            // Sent as text, for example "-1" while the default call radio is checked.
            customerSearchBean.setIsdial(isdial + "");
            customerSearchBean.setCondition("");
            // The month is set only after the user has confirmed one in the month dialog.
            if (!("").equals(tvSelectTime.getText().toString())) {
                customerSearchBean.setMonth(tvSelectTime.getText().toString());
            }
            // When every label is selected the subject is empty; otherwise the selection list's
            // text loses its brackets, so [A, B] becomes "A, B" and an empty selection becomes "".
            if (labelsView.getSelectLabels().size() == lables.size()) {
                customerSearchBean.setCourseTypeSubclassName("");
            } else {
                customerSearchBean.setCourseTypeSubclassName(labelsView.getSelectLabelDatas().toString().replace("[", "").replace("]", ""));
            }
            EventBus.getDefault().post(customerSearchBean);
            // Each submit also closes this popup; the next filter tap builds a new one.
            customPopWindow.dissmiss();
        });
    }

    /**
     * Shows the All button as selected or as normal; it only changes its look and leaves the label
     * selection alone.
     */
    private void setAllChoose(boolean isAllChoose) {
        if (isAllChoose) {
            majorAll.setTextColor(Color.parseColor("#056CF7"));
            majorAll.setBackground(getActivity().getResources().getDrawable(R.drawable.customer_edit_checked_shpa));
        } else {
            majorAll.setTextColor(Color.parseColor("#676767"));
            majorAll.setBackground(getActivity().getResources().getDrawable(R.drawable.customer_normal_shpa));
        }
    }

    //日期改变
    private class MyDateCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The custom range row is hidden first and shown again only for code 4.
            time.setVisibility(View.GONE);
            switch (checkedId) {
                case R.id.rb_four_date:
                    times = 4;
                    time.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_one_date:
                    times = 1;
                    break;
                case R.id.rb_three_date:
                    times = 3;
                    break;
                case R.id.rb_two_date:
                    times = 2;
                    break;
                case R.id.rb_zero_date:
                    times = 0;
                    break;
            }
        }
    }


    //接听状态改变
    private class MyCallCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps each call radio to its isdial code: 2, 1, 0, or -1 for the default.
            switch (checkedId) {
                case R.id.rb_one_call:
                    isdial = 2;
                    break;
                case R.id.rb_three_call:
                    isdial = 1;
                    break;
                case R.id.rb_two_call:
                    isdial = 0;
                    break;
                case R.id.rb_zero_call:
                    isdial = -1;
                    break;
            }
        }
    }

    private void showDataTime() {
        // Only year, month and day are written to the fields; the picked hour and minute are
        // ignored.
        DateTimePicker picker = new DateTimePicker(getActivity(), 0);
        picker.setDateRangeStart(2019, 6, 1);
        picker.setDateRangeEnd(2025, 11, 11);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {

            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                if (start) {
                    startTime.setText(year + "-" + month + "-" + day);
                } else {
                    endTime.setText(year + "-" + month + "-" + day);
                }
            }
        });
        picker.show();
    }

    //选择时间弹窗
    public void ShowSelectTime(ArrayList<TimeModle.TimeBean> list) {
        // Builds a bottom dialog with a year wheel and a month wheel filled from the server list;
        // the caller makes sure the list is not empty.
        View view = View.inflate(mActivity, R.layout.ui_bottom_time, null);
        ButtomDialogView buttomDialogView = new ButtomDialogView(mActivity, view, true, true);
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvComplete = view.findViewById(R.id.tv_comnplete);
        WheelView MonthWheel = view.findViewById(R.id.monthWheel);
        WheelView YearWheel = view.findViewById(R.id.yaerWheel);
        YearWheel.setTextSize(18);
        MonthWheel.setTextSize(18);

        List<String> yearlist = new ArrayList<>();
        List<String> monthList = new ArrayList<>();
        yearlist.clear();
        for (int i = 0; i < list.size(); i++) {
            yearlist.add(list.get(i).getYear());
        }
        YearWheel.setItems(yearlist);
        YearWheel.setSelectedIndex(0);
        // The first year is preselected; its months fill the month wheel when it has any.
        YearIndex = yearlist.get(0);

        // A first year with no months leaves the month wheel empty and the label unset, and
        // MonthIndex keeps its earlier value.
        if (list.get(0).monthList != null && list.get(0).monthList.size() > 0) {
            for (int i = 0; i < list.get(0).monthList.size(); i++) {
                monthList.add(list.get(0).monthList.get(i));
            }
            MonthWheel.setItems(monthList);
            MonthWheel.setSelectedIndex(0);
            MonthIndex = monthList.get(0);
            tvTime.setText(yearlist.get(0) + "-" + monthList.get(0));
        }

        YearWheel.setCycleDisable(true);
        MonthWheel.setCycleDisable(true);
        // This is the same list object as monthList, so refilling it here also changes the list
        // the month listener reads.
        List<String> finalMonthList = monthList;
        YearWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                // The month wheel is reloaded with the new year's months and the first of them is
                // selected before the label is set. A year with no months keeps the old
                // month list.
                YearIndex = yearlist.get(index);
                if (list.get(index).monthList != null && list.get(index).monthList.size() > 0) {
                    finalMonthList.clear();
                    for (int i = 0; i < list.get(index).monthList.size(); i++) {
                        finalMonthList.add(list.get(index).monthList.get(i));
                    }
                    MonthWheel.setItems(finalMonthList);
                    MonthWheel.setSelectedIndex(0);
                    MonthIndex = finalMonthList.get(0);
                }
                tvTime.setText(YearIndex + "-" + MonthIndex);
            }
        });
        MonthWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                // monthList is refilled by the year listener, so this index follows the months of
                // the year now selected.
                MonthIndex = monthList.get(index);
                tvTime.setText(YearIndex + "-" + MonthIndex);
            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the confirmed "year-month" text into the popup label, where the submit
                // handler reads it.
                mSelectTime = tvTime.getText().toString();
                tvSelectTime.setText(mSelectTime);
                buttomDialogView.dismiss();
            }
        });
        buttomDialogView.show();
    }

    /**
     * Both outcomes close the progress dialog from uploadDay and reset the "IsPhone" preference to
     * an empty string.
     */
    @Override
    public void onSaveSuccess() {
        dismissProgressDialog();
        SpUtils.put(getContext(), "IsPhone", "");
        ToastUtil.getInstance()._short(mActivity, "同步成功");
    }

    @Override
    public void onSaveFailed(String message) {
        dismissProgressDialog();
        SpUtils.put(getContext(), "IsPhone", "");
        ToastUtil.getInstance()._short(mActivity, message);
    }

    /**
     * The shared label list is rebuilt from the category names before the popup is built from it.
     */
    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> data) {
        lables.clear();
        for (int i = 0; i < data.size(); i++) {
            lables.add(data.get(i).getCourseTypeName());
        }
        showPop(lables);
    }

    @Override
    public void onMajorFailed() {

    }

    @Override
    public void onUploadMoreSuccess(ArrayList<String> data) {

    }

    @Override
    public void onUpLoadMoreFailed(String message) {

    }

    @Override
    public void onBankSuccess(ArrayList<BankModel.DataBean> data) {

    }

    @Override
    public void onOtherSuccess(ArrayList<OtherModel.DataBean> data) {

    }

    @Override
    public void onUploadSuccess(UploadImgModel data) {

    }

    @Override
    public void onUpLoadFailed(String message) {

    }

    /**
     * A null model is ignored; an empty list shows a toast instead of the dialog, which
     * ShowSelectTime needs because it reads the first item.
     */
    @Override
    public void onSelectTimeSuc(TimeModle model) {
        if (model != null) {
            if (model.getData().size() > 0) {
                ShowSelectTime(model.getData());
            } else {
                toastShow("暂无数据");
            }
        }
    }

    @Override
    public void onSelectTimeEor(String message) {
        toastShow(message);
    }

    @Override
    public void onGroupOrderSuccess(List<ListGroupModel.DataBean> data) {

    }

    /**
     * Only logs; no state is saved here, since onResume rebuilds the pages anyway.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
    }
}
