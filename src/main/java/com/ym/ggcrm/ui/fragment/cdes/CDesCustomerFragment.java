/*
 * Shows a customer's profile and learning activity, built from a `DataBean` passed in the
 * arguments plus two network requests. `newInstance` packs the bean and an id into the argument
 * bundle. `attachView` binds the views, and `initView` then reads the arguments, fills the profile
 * fields directly and starts `loadStudyData` and `loadCourseRecode`. The course-record list is
 * drawn by an inner adapter, and an empty-state text replaces it on failure or when the result is
 * empty. Two header rows toggle two collapsible sections, and each header's own label text serves
 * as the open or closed state.
 */
package com.ym.ggcrm.ui.fragment.cdes;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevo.xqlib.model.WatchCourseModel;
import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.ConditionModel;
import com.ym.ggcrm.model.CustomerDesModel;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;

import java.util.List;

public class CDesCustomerFragment extends XFragment implements View.OnClickListener {
    private TextView studyCourse;
    private TextView ownCard;
    private TextView ownCourse;
    private TextView isStudy;
    private TextView major;
    private TextView issueCount;
    private TextView right;
    private TextView times;
    private TextView studyExpand;
    private TextView bir;
    private TextView sex;
    private TextView xg;
    private TextView homeaddress;
    private TextView marrage;
    private TextView workCompany;
    private TextView duty;
    private TextView comPhone;
    private TextView infoExpand;
    private TextView remark;
    private LinearLayout allStudy, allInfo;
    private ImageView studyState, infoState;
    /**
     * Deserialized from the "DES_DATA" argument in `initView`. While it is null, the profile
     * fields and both requests are skipped.
     */
    private CustomerDesModel.DataBean data;
    private LinearLayout moreInfo, moreStudy;
    private RecyclerView recode;
    private MyCustomerRecodeAdapter adapter;
    private TextView recodeEmpty;
    /**
     * Read from the "ID" argument and sent as the key of the study-condition request.
     */
    private String customer_id;

    /**
     * The keys "DES_DATA" and "ID" must match the ones `initView` reads back. The bean goes in
     * through `putSerializable`, so it has to be `Serializable`.
     */
    public static CDesCustomerFragment newInstance(CustomerDesModel.DataBean data,String id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DES_DATA", data);
        bundle.putString("ID",id);
        CDesCustomerFragment contentFragment = new CDesCustomerFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    /**
     * `initView` dereferences the fields assigned here, so this binding has to be done before
     * `initView` runs.
     */
    @Override
    protected void attachView(View view) {
        studyCourse = view.findViewById(R.id.vdes_study_course);
        ownCard = view.findViewById(R.id.vdes_study_card);
        ownCourse = view.findViewById(R.id.vdes_buy_course);
        isStudy = view.findViewById(R.id.vdes_isstudy);
        major = view.findViewById(R.id.vdes_major);
        issueCount = view.findViewById(R.id.vdes_problem_count);
        right = view.findViewById(R.id.vdes_problem_right);
        times = view.findViewById(R.id.vdes_look_course);
        studyExpand = view.findViewById(R.id.tv_customer_study_expand);
        bir = view.findViewById(R.id.tv_student_bir);
        sex = view.findViewById(R.id.tv_student_sex);
        xg = view.findViewById(R.id.et_student_character);
        homeaddress = view.findViewById(R.id.et_student_home);
        marrage = view.findViewById(R.id.et_student_marriage);
        workCompany = view.findViewById(R.id.et_student_work);
        duty = view.findViewById(R.id.et_student_position);
        comPhone = view.findViewById(R.id.et_student_work_phone);
        infoExpand = view.findViewById(R.id.tv_customer_info_expand);
        remark = view.findViewById(R.id.et_student_remark);
        allStudy = view.findViewById(R.id.ll_study_all);
        allInfo = view.findViewById(R.id.ll_more_info);
        studyState = view.findViewById(R.id.iv_study_info);
        infoState = view.findViewById(R.id.iv_c_info);
        moreInfo = view.findViewById(R.id.ll_info_more);
        moreStudy = view.findViewById(R.id.ll_study_more);
        recode = view.findViewById(R.id.rv_course_recode);
        recodeEmpty = view.findViewById(R.id.tv_course_recode_empty);
    }

    @Override
    public void initView() {
        super.initView();
        moreStudy.setOnClickListener(this);
        moreInfo.setOnClickListener(this);
        // The cast matches the type stored by `newInstance`. A bundle from anywhere else gives
        // null or a `ClassCastException`.
        data = (CustomerDesModel.DataBean) getArguments().getSerializable("DES_DATA");
        recode.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyCustomerRecodeAdapter();
        recode.setAdapter(adapter);
        customer_id=getArguments().getString("ID");
        // `loadCourseRecode` reads the mobile number from `data`, so it has to stay inside this
        // null check. With no data, the views keep their layout defaults.
        if (data != null) {
            loadStudyData(customer_id);
            bir.setText(data.getBirthday());
            sex.setText(data.getSex());
            xg.setText(data.getCharacter());
            homeaddress.setText(data.getAddress());
            marrage.setText(data.getMarriage());
            workCompany.setText(data.getWorkPlace());
            duty.setText(data.getDuty());
            comPhone.setText(data.getWorkPhone());
            remark.setText(data.getComment());
            loadCourseRecode();
        }
    }

    /**
     * Asks the condition endpoint for the customer's study state and writes each field into the
     * study section. Only the success path touches the views.
     */
    private void loadStudyData(String id) {
        addSubscription(apiStores().condition(id), new ApiCallback<ConditionModel>() {
            @Override
            public void onSuccess(ConditionModel model) {
                ConditionModel.DataBean modelData = model.getData();
                //已购课程
                if (modelData.getBuyCourses() != null && !modelData.getBuyCourses().equals("")) {
                    ownCourse.setText(modelData.getBuyCourses());
                } else {
                    ownCourse.setText("无");
                }
                // Only the value 1 counts as studied. Zero or any other value shows the
                // not-studied label.
                if (modelData.getIsStudy() == 1) {
                    isStudy.setText("已学习");
                } else {
                    isStudy.setText("未学习");
                }
                studyCourse.setText(modelData.getLearning());
                // Only null is replaced by the no-certificate placeholder. An empty string is
                // shown as it is.
                ownCard.setText(modelData.getCredential() != null ? modelData.getCredential() : "暂无证书");
                major.setText(modelData.getCourseTitle());
                // The count is concatenated with a fixed unit suffix. For example, 12 gives "12"
                // followed by the suffix.
                issueCount.setText(modelData.getExerciseCount() + "道");
                // The two accuracies are joined by four spaces, and each null is replaced on its
                // own by its zero placeholder. For example, a total of "85%" with a null chapter
                // value shows "85%" then the spaces then the chapter placeholder.
                right.setText((modelData.getAccuracyAll() != null ? modelData.getAccuracyAll() : "0(总正确率)") +
                        "    " + (modelData.getAccuracyChapter() != null ? modelData.getAccuracyChapter() : "0(章节正确率)"));
                // Appending "" makes the argument a `String`, so the value is shown as text. An
                // `int` passed directly would pick the resource-id overload of `setText`.
                times.setText(modelData.getWatchTime()+"");
            }

            // On failure the study fields keep whatever text they already had.
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    protected int getContentViewId() {
        return R.layout.cdes_fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Each section's open or closed state is read from its header label rather than from a field.
     * Changing those label strings in one branch but not the other would break the toggle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_info_more:
                // The section opens only when the label currently reads the collapsed text
                // exactly. Any other text is treated as open, so the click collapses it.
                if (infoExpand.getText().toString().equals("展开更多资料")) {
                    infoExpand.setText("收起更多资料");
                    allInfo.setVisibility(View.VISIBLE);
                    infoState.setImageResource(R.mipmap.shouqi);
                } else {
                    infoExpand.setText("展开更多资料");
                    allInfo.setVisibility(View.GONE);
                    infoState.setImageResource(R.mipmap.zhankai);
                }
                break;
            case R.id.ll_study_more:
                if (studyExpand.getText().toString().equals("展开学习活动")) {
                    studyExpand.setText("收起学习活动");
                    studyState.setImageResource(R.mipmap.shouqi);
                    allStudy.setVisibility(View.VISIBLE);
                } else {
                    studyExpand.setText("展开学习活动");
                    allStudy.setVisibility(View.GONE);
                    studyState.setImageResource(R.mipmap.zhankai);
                }
                break;
        }
    }

    /**
     * Loads the watch history by the customer's mobile and the "user_token" stored in `SpUtils`,
     * which defaults to an empty string when nothing is stored.
     */
    private void loadCourseRecode() {
        addSubscription(apiStores().watchCourse(data.getMobile(), SpUtils.getString(getContext(), "user_token", "")), new ApiCallback<WatchCourseModel>() {
            @Override
            public void onSuccess(WatchCourseModel model) {
                // Only the status "0" counts as success. Any other status, or a transport failure,
                // shows the empty-state text instead of the list.
                if(model.getStatus().equals("0")){
                    onShowCourseSuccess(model.getData());
                }else{
                    onShowCourseFailed();
                }
            }

            @Override
            public void onFailure(String msg) {
                onShowCourseFailed();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Hides the list and shows the empty-state text. Any rows set earlier stay in the adapter but
     * are not visible.
     */
    private void onShowCourseFailed() {
        recodeEmpty.setVisibility(View.VISIBLE);
        recode.setVisibility(View.GONE);
    }

    /**
     * A null or zero-length list is handled the same way as a failure. Otherwise the list becomes
     * visible and the adapter redraws with the new rows.
     */
    private void onShowCourseSuccess(List<WatchCourseModel.DataBean> data) {
        if(data==null || data.size()==0){
            recodeEmpty.setVisibility(View.VISIBLE);
            recode.setVisibility(View.GONE);
        }else{
            recodeEmpty.setVisibility(View.GONE);
            recode.setVisibility(View.VISIBLE);
            adapter.setData(data);
        }
    }

    /**
     * Renders each watch record as a date, a time and a description line. It keeps the list
     * reference it is given rather than a copy.
     */
    private class MyCustomerRecodeAdapter extends RecyclerView.Adapter<MyCustomerRecodeAdapter.MCViewHolder> {
        private List<WatchCourseModel.DataBean> data;

        @NonNull
        @Override
        public MCViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MCViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.course_recode_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MCViewHolder mcViewHolder, int i) {
            WatchCourseModel.DataBean dataBean = data.get(i);
            mcViewHolder.tvCourseRecodeDate.setText(StringUtils.formatDat7(dataBean.getAddtime()));
            mcViewHolder.tvCourseRecodeTime.setText(StringUtils.formatDat8(dataBean.getAddtime()));
            // The description is the course name, then the section name, then a fixed label and
            // the watch progress that `AppUtils.getSc` builds from the watched and total times.
            String content=dataBean.getCourse_name()+dataBean.getSection_name()+" 观看"+ AppUtils.getSc( dataBean.getWatchTime(),dataBean.getWatchTimeAll());
            SpannableString spanString = new SpannableString(content);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#036eff"));
            // The colour span starts where the course and section names end and runs to the end of
            // the text. For example, "Math" plus "Ch1" gives start 7, so the label and progress
            // are blue and the names keep the default colour.
            spanString.setSpan(span, (dataBean.getCourse_name()+dataBean.getSection_name()).length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mcViewHolder.tvDesValue.setText(spanString);
        }

        @Override
        public int getItemCount() {
            // Reports zero rows while `data` is null, so `onBindViewHolder` is never called before
            // `setData`.
            return data != null ? data.size() : 0;
        }

        /**
         * Replaces the whole list reference and redraws every row, with no per-item change
         * notifications.
         */
        public void setData(List<WatchCourseModel.DataBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public class MCViewHolder extends RecyclerView.ViewHolder {
            TextView tvCourseRecodeDate;
            TextView tvCourseRecodeTime;
            TextView tvDesValue;

            public MCViewHolder(@NonNull View convertView) {
                super(convertView);
                tvCourseRecodeDate = convertView.findViewById(R.id.tv_course_recode_date);
                tvCourseRecodeTime = convertView.findViewById(R.id.tv_course_recode_time);
                tvDesValue=convertView.findViewById(R.id.tv_des_value);
            }
        }
    }
}
