/*
 * Shows tracking records filtered by a class id (productId), search text (condition) and course
 * type name (courseTypeSubclassName). All three are kept in fields and sent together by loadTrack
 * through TrackPresenter. The course type starts from the stored "course_class" preference, and
 * initEvent sends the first request. Tapping the course-type or class area asks the presenter for
 * choices; its success callback opens a dialog whose pick updates the filter and reloads. Each
 * result replaces the whole list.
 */
package com.ym.ggcrm.ui.activity.work;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyTrackAdapter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.SelectCourseModel;
import com.ym.ggcrm.model.TrackModel;
import com.ym.ggcrm.ui.presenter.TrackPresenter;
import com.ym.ggcrm.ui.view.ITrackView;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.MajorEduDialog;
import com.ym.ggcrm.widget.dialog.VMajorDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackEduActivity extends XActivity<TrackPresenter> implements View.OnClickListener, ITrackView {
    private SwipeRecyclerView recyclerView;
    /**
     * Sent with each request. It is set back to 1 before every reload, and no code here advances
     * it.
     */
    private int page = 1;
    private EditText search;
    /**
     * Empty means no class filter. The class dialog sets it, and choosing a new course type clears
     * it.
     */
    private String productId = "";
    private String condition = "";
    private MyTrackAdapter adapter;
    private TextView tag;
    private String token = "";
    private Map<String, String> map = new HashMap<>();
    private TextView major;
    private String courseTypeSubclassName = "";

    @Override
    protected void initEvent() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyTrackAdapter();
        recyclerView.setAdapter(adapter);
        loadTrack();
    }

    /**
     * Rebuilds the shared map from the current fields each time, so a reload triggered by one
     * filter still carries the others. No empty-token check is made before sending.
     */
    private void loadTrack() {
        map.clear();
        map.put("page", page + "");
        map.put("token", token);
        map.put("productId", productId);
        map.put("condition", condition);
        map.put("courseTypeSubclassName", courseTypeSubclassName);
        mvpPresenter.track(map);
    }

    @Override
    protected void initView() {

        token = SpUtils.getString(this, "user_token", "");
        courseTypeSubclassName = SpUtils.getString(this, "course_class", "");
        tag = (TextView) findViewById(R.id.tv_track_tag);
        major = (TextView) findViewById(R.id.tv_sea_type);
        // The class label starts with the same stored value that is used as the course type
        // filter.
        tag.setText("班次：" + SpUtils.getString(this, "course_class", ""));
        search = (EditText) findViewById(R.id.et_order_finance_search);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.track_rv);
        findViewById(R.id.iv_order_finance_back).setOnClickListener(this);
        findViewById(R.id.iv_search_submit).setOnClickListener(this);
        findViewById(R.id.fl_course_type).setOnClickListener(this);
        findViewById(R.id.fl_banci).setOnClickListener(this);
    }

    @Override
    protected TrackPresenter createPresenter() {
        return new TrackPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_track_edu;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.fl_course_type:
                mvpPresenter.majorData(SpUtils.getString(this, "user_token", ""));
                break;

            case R.id.iv_order_finance_back:
                finish();
                break;

            //筛选
            case R.id.fl_banci:
                // Asks for the classes under the currently chosen course type, with a fixed "1" as
                // the second argument. The answer arrives in onTrackBjSuccess or onTrackBjFailed.
                mvpPresenter.getBj(SpUtils.getString(this, "user_token", ""), "1", courseTypeSubclassName);
                break;

            case R.id.iv_search_submit:
                page = 1;
                // The text is used untrimmed and stays as the condition for later reloads
                // triggered from the dialogs.
                condition = search.getText().toString();
                loadTrack();
                break;
        }

    }


    /**
     * 追踪
     */
    @Override
    public void onTrackSuccess(List<TrackModel.DataBean> result) {
        // Each response replaces the list rather than appending to it.
        adapter.setData(result);
    }

    /**
     * 选择班次
     */
    @Override
    public void onTrackBjSuccess(ArrayList<SelectCourseModel.DataBean> education) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("TRACK", education);
        // The class list goes to the dialog under "TRACK". A pick returns a label and an id, and
        // the id becomes productId for a reload from page 1.
        MajorEduDialog dialog = BaseDialogFragment.newInstance(MajorEduDialog.class, bundle);
        dialog.setEduListener((mm, s) -> {
            tag.setText("班次：" + mm);
            productId = s;
            page = 1;
            loadTrack();
        });
        dialog.show(getSupportFragmentManager(), "EDU");
    }

    /**
     * 专业类别
     */
    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MAJOR", model);
        // The course types go under "MAJOR", along with a fixed TYPES value of 3 for the dialog.
        bundle.putInt("TYPES", 3);
        VMajorDialog dialog = BaseDialogFragment.newInstance(VMajorDialog.class, bundle);
        dialog.setListener(new VMajorDialog.ICustomerClickListener() {
            @Override
            public void customer(String type, String isOther) {
                major.setText("专业：" + type);
                // Only the selected course type name is applied; the second callback value is
                // ignored, and any class already chosen is cleared.
                courseTypeSubclassName = type;
                productId = "";
                tag.setText("班次：");
                page = 1;
                loadTrack();
            }
        });

        dialog.show(getSupportFragmentManager(), "MAJOR");
    }

    /**
     * A failed course-type fetch shows nothing and leaves the filters as they were.
     */
    @Override
    public void onMajorFailed() {

    }

    @Override
    public void onTrackBjFailed() {
        // The message tells the user that the current course type has no more classes, and no
        // filter changes.
        Toast.makeText(mActivity, "当前专业无更多班次", Toast.LENGTH_SHORT).show();
    }


}
