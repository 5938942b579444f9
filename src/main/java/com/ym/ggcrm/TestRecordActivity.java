/*
 * Lists call records stored through the greenDAO PhoneInfoModelDao and uploads them with
 * IUploadMoreRecordPresenter.uploadAll. Records go up either all at once from the toolbar button
 * or one at a time by tapping a row. Both paths build an AllCallRecordBean holding the token from
 * SpUtils and a list of CrListBean entries copied from PhoneInfoModel fields. The isSingle field
 * records which path started the upload. onSaveSuccess reads it, so that only a bulk upload
 * deletes every stored record and reloads the list, while a single upload leaves the database
 * unchanged.
 */
package com.ym.ggcrm;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.bean.AllCallRecordBean;
import com.ym.ggcrm.model.bean.CrListBean;
import com.ym.ggcrm.model.entry.PhoneInfoModel;
import com.ym.ggcrm.ui.presenter.IUploadMoreRecordPresenter;
import com.ym.ggcrm.ui.view.BaseView;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ym.greendao.gen.PhoneInfoModelDao;

public class TestRecordActivity extends XActivity<IUploadMoreRecordPresenter> implements BaseView {


    private PhoneInfoModelDao phoneInfoModelDao = null;
    private RecyclerView recyclerView;
    private MyRecordAdapter myRecordAdapter;
    /**
     * Assigned just before each uploadAll call and read in onSaveSuccess. It must be set before
     * the call so the callback sees the path that started the upload: false for the toolbar
     * button, true for a row tap.
     */
    private boolean isSingle = false;
    private TextView edit;
    private static final String TAG = "TestRecordActivity";

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(v -> finish());

        // Fetched here, before the click handlers and the first setData, all of which read or
        // change this DAO.
        phoneInfoModelDao = App.getInstances().getDaoSession().getPhoneInfoModelDao();


        //上传所有拨打电话记录
        edit = (TextView) findViewById(R.id.tv_toolbar_blue_edit);
        edit.setVisibility(View.VISIBLE);
        edit.setText("上传并清空记录");
        edit.setOnClickListener(v -> {
            // Reads every stored row. With none, the click returns at once and no progress dialog
            // is shown.
            List<PhoneInfoModel> phoneInfoModels = phoneInfoModelDao.loadAll();
            if (phoneInfoModels == null || phoneInfoModels.size() == 0) {
                return;
            }
            showProgressDialog("正在上传，请勿多次点击...");
            isSingle = false;
            AllCallRecordBean allCallRecordBean = new AllCallRecordBean();
            allCallRecordBean.setToken(SpUtils.getString(this, "user_token", ""));
            // The bulk path sends employeeId alongside the token; the single-row path below sets
            // only the token.
            allCallRecordBean.setEmployeeId(SpUtils.getString(this, "employeeId", ""));
            List<CrListBean> beas = new ArrayList<>();
            for (int i = 0; i < phoneInfoModels.size(); i++) {
                PhoneInfoModel phoneInfoModel = phoneInfoModels.get(i);
                // 开始时间与通话时长相同的记录不上传
                if (phoneInfoModel.getStartTime().equals(phoneInfoModel.getCallTime())) {
                    // Skipped rows are left out of crList, but a successful bulk upload still
                    // deletes them along with the rest, because onSaveSuccess clears the whole
                    // table.
                    continue;
                }
                CrListBean crListBean = new CrListBean();
                crListBean.setMobile(phoneInfoModel.mobile);
                crListBean.setStartTime(phoneInfoModel.startTime);
                crListBean.setCallTime(phoneInfoModel.callTime);
                CrListBean.Ec ec = new CrListBean.Ec();
                ec.setRealName(phoneInfoModel.realName);
                ec.setGrade(phoneInfoModel.grade + "");
                crListBean.setEc(ec);
                beas.add(crListBean);
            }
            allCallRecordBean.setCrList(beas);
            // The request is sent even if every row was skipped; crList is then an empty list.
            mvpPresenter.uploadAll(allCallRecordBean);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myRecordAdapter = new MyRecordAdapter();
        recyclerView.setAdapter(myRecordAdapter);
        // The rows shown are whatever loadAll returns here. The list is reloaded only after a
        // successful bulk upload, so a single upload does not change what is displayed.
        myRecordAdapter.setData(phoneInfoModelDao.loadAll());
        myRecordAdapter.setLickListener(phoneInfoModel -> {
            showProgressDialog("正在上传，请勿多次点击...");
            AllCallRecordBean allCallRecordBean = new AllCallRecordBean();
            allCallRecordBean.setToken(SpUtils.getString(this, "user_token", ""));
            List<CrListBean> beas = new ArrayList<>();
            CrListBean crListBean = new CrListBean();
            crListBean.setMobile(phoneInfoModel.mobile);
            crListBean.setStartTime(phoneInfoModel.startTime);
            // When StringUtils.isEmpty reports the call time empty, "0" is sent instead. The bulk
            // path copies callTime without this check.
            if (!StringUtils.isEmpty(phoneInfoModel.callTime)) {
                crListBean.setCallTime(phoneInfoModel.callTime);
            } else {
                crListBean.setCallTime("0");
            }
            CrListBean.Ec ec = new CrListBean.Ec();
            ec.setRealName(phoneInfoModel.realName);
            ec.setGrade(phoneInfoModel.grade + "");
            crListBean.setEc(ec);
            beas.add(crListBean);
            allCallRecordBean.setCrList(beas);
            isSingle = true;
            mvpPresenter.uploadAll(allCallRecordBean);
        });

    }


    @Override
    protected IUploadMoreRecordPresenter createPresenter() {
        return new IUploadMoreRecordPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_test_record;
    }

    /**
     * 上传通话记录成功回调
     */
    @Override
    public void onSaveSuccess() {
        // Only a bulk upload clears the table. The loadAll that follows returns an empty list, so
        // the RecyclerView ends up with no rows.
        if (!isSingle) {
            phoneInfoModelDao.deleteAll();
            myRecordAdapter.setData(phoneInfoModelDao.loadAll());
        }
        dismissProgressDialog();
        // The same single-space value is stored under "IsPhone" after both success and failure.
        SpUtils.put(mActivity, "IsPhone", " ");
        Toast.makeText(mActivity, "上传成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveFailed(String message) {
        // On failure nothing is deleted, so every record stays stored and listed for another try;
        // the presenter's message is shown as a toast.
        dismissProgressDialog();
        SpUtils.put(mActivity, "IsPhone", " ");
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> data) {

    }

    @Override
    public void onMajorFailed() {

    }


    //适配器
    private class MyRecordAdapter extends RecyclerView.Adapter<MyRecordAdapter.RViewHolder> {

        /**
         * Null until setData is first called; getItemCount treats that as zero rows.
         */
        private List<PhoneInfoModel> phoneInfoModels;
        private ICLickListener lickListener;

        public void setLickListener(ICLickListener lickListener) {
            this.lickListener = lickListener;
        }

        public class RViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView during;
            TextView date;
            TextView call;

            public RViewHolder(@NonNull View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.tv_black_name);
                during = (TextView) itemView.findViewById(R.id.tv_callrecode_during);
                date = (TextView) itemView.findViewById(R.id.tv_black_date);
                call = (TextView) itemView.findViewById(R.id.tv_black_call);
            }
        }

        @NonNull
        @Override
        public RViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new RViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.black_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RViewHolder viewHolder, int i) {
            // The click listener is set again on every bind, so a recycled holder always reports
            // the record now at its position rather than an earlier one.
            PhoneInfoModel phoneInfoModel = phoneInfoModels.get(i);
            viewHolder.name.setText(phoneInfoModel.getMobile());
            viewHolder.during.setText(phoneInfoModel.getCallTime());
            viewHolder.date.setText(phoneInfoModel.getStartTime());
            // A type of "0" labels the row as still to upload; any other value labels it as
            // uploaded. This code never changes a record's type.
            if (phoneInfoModel.getType().equals("0")) {
                viewHolder.call.setText("点击上传");
            } else {
                viewHolder.call.setText("上传成功");
            }
            //单个点击上传
            viewHolder.itemView.setOnClickListener(v -> {
                if (lickListener != null) {
                    lickListener.ilistener(phoneInfoModel);
                }
            });
        }

        @Override
        public int getItemCount() {
            return phoneInfoModels != null ? phoneInfoModels.size() : 0;
        }

        public void setData(List<PhoneInfoModel> phoneInfoModels) {
            // The list passed in is reversed in place and kept, so rows show in the opposite order
            // to loadAll. For example, [A, B, C] is displayed as C, B, A.
            Collections.reverse(phoneInfoModels);
            this.phoneInfoModels = phoneInfoModels;
            notifyDataSetChanged();
        }

    }

    /**
     * Hands a tapped row's PhoneInfoModel back to the activity, which answers by starting a
     * single-record upload.
     */
    public interface ICLickListener {
        void ilistener(PhoneInfoModel phoneInfoModel);
    }
}
