/*
 * Lists today's calls from the device call log and lets the user upload one call, or many at once,
 * to the server. When the screen is built, it reads the locally stored DayPhoneModel rows through
 * greenDAO and normalises their numbers into uploadsTag. It then fills the RecyclerView from
 * load(). A row click uploads that call only if its number matches a stored row. The toolbar
 * button sends every listed call whose number is in uploadsTag. Both paths build an
 * AllCallRecordBean and go through uploadRecode(), which shows the server result and closes the
 * progress dialog.
 */
package com.ym.ggcrm;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.tool.utility.ui.ToastUtil;

import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.UploadCallModel;
import com.ym.ggcrm.model.bean.AllCallRecordBean;
import com.ym.ggcrm.model.bean.CrListBean;
import com.ym.ggcrm.model.bean.DayRecodeBean;
import com.ym.ggcrm.model.entry.DayPhoneModel;
import com.ym.ggcrm.utils.SpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ym.greendao.gen.DayPhoneModelDao;

public class DayRecodeActivity extends XActivity {
    private ImageView ivToolbarBlueBack;
    private TextView tvToolbarBlueName;
    private TextView allToUpload;
    private RecyclerView dayRecode;
    private static final String TAG = "DayRecodeActivity";
    /**
     * Rebuilt by each load() call and returned by it; it holds today's call-log entries, newest
     * first.
     */
    private List<DayRecodeBean> lists;
    private DayPhoneModelDao dayPhoneModelDao;
    /**
     * Stored numbers with all whitespace removed, used by the bulk upload to decide which call-log
     * entries to send.
     */
    private List<String> uploadsTag = new ArrayList<>();
    /**
     * Set to false before a single-row upload and to true before a bulk upload.
     */
    private boolean isAll = false;//全部上传

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        ivToolbarBlueBack = (ImageView) findViewById(R.id.iv_toolbar_blue_back);
        tvToolbarBlueName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        allToUpload = (TextView) findViewById(R.id.tv_toolbar_blue_edit);
        dayRecode = (RecyclerView) findViewById(R.id.day_recode);
        ivToolbarBlueBack.setOnClickListener(v -> finish());
        tvToolbarBlueName.setText("当日通话记录");
        allToUpload.setText("一键上传");
        dayRecode.setLayoutManager(new LinearLayoutManager(this));
        dayPhoneModelDao = App.getInstances().getDaoSession().getDayPhoneModelDao();
        List<DayPhoneModel> dayPhoneModels = dayPhoneModelDao.loadAll();
        // Cleared before refilling so the tag list mirrors the stored rows. Each number loses its
        // whitespace, so "1 23 4" becomes "1234" and can match call-log numbers written without
        // spaces.
        uploadsTag.clear();
        if (dayPhoneModels != null && dayPhoneModels.size() > 0) {
            for (DayPhoneModel dayPhoneModel : dayPhoneModels) {
                uploadsTag.add(dayPhoneModel.getMobile().replaceAll("\\s", ""));
            }
        }
        // load() returns null when READ_CALL_LOG is not granted; the adapter then shows zero rows
        // and the bulk handler skips its loop.
        List<DayRecodeBean> loadAllLocal = load();
        MyRecordAdapter myRecordAdapter = new MyRecordAdapter(loadAllLocal);
        dayRecode.setAdapter(myRecordAdapter);
        // Single upload compares the tapped number with the stored numbers as they are, without
        // the whitespace stripping used for uploadsTag.
        myRecordAdapter.setLickListener(phoneInfoModel -> {
            if (dayPhoneModels.size() == 0) {
                ToastUtil.getInstance()._long(this, "您今天未拨打此电话");
                return;
            }
            // The "not dialled today" toast fires only after the last stored row fails to match.
            // With three stored rows and no match, it fires at i == 2; a match at any index
            // uploads and breaks out of the loop first.
            for (int i = 0; i < dayPhoneModels.size(); i++) {
                if (phoneInfoModel.getMobile().equals(dayPhoneModels.get(i).getMobile())) { //表示今天拨打过此电话
                    showProgressDialog("数据上传中...");
                    isAll = false;
                    upload(phoneInfoModel);
                    break;
                }
                if (i == dayPhoneModels.size() - 1) {
                    ToastUtil.getInstance()._long(this, "您今天未拨打此电话");
                }
            }
        });
        // Bulk upload needs at least one stored row. Otherwise it warns and sends nothing.
        allToUpload.setOnClickListener(v -> {
            if (dayPhoneModels == null || dayPhoneModels.size() == 0) {
                ToastUtil.getInstance()._long(this, "您今天还未拨打电话");
                return;
            }
            showProgressDialog("数据上传中...");
            AllCallRecordBean allCallRecordBean = new AllCallRecordBean();
            // The bulk request sets only the token, while upload() also sets employeeId.
            allCallRecordBean.setToken(SpUtils.getString(DayRecodeActivity.this, "user_token", ""));
            List<CrListBean> beas = new ArrayList<>();
            if (loadAllLocal != null) {
                for (int i = 0; i < loadAllLocal.size(); i++) {
                    DayRecodeBean phoneInfoModel = loadAllLocal.get(i);
                    // Only call-log entries whose number appears in the whitespace-stripped
                    // uploadsTag are sent.
                    if (uploadsTag.contains(phoneInfoModel.getMobile())) {
                        // i is the position in the full call-log list. The loop ends at the first
                        // matching entry past index 70, so only matches at positions 0 to 70 are
                        // sent.
                        if (i > 70) break;//只处理列表前71条记录
                        CrListBean crListBean = new CrListBean();
                        crListBean.setMobile(phoneInfoModel.getMobile());
                        crListBean.setStartTime(phoneInfoModel.getmDate());
                        // Duration is sent as a string, for example 65 becomes "65".
                        crListBean.setCallTime(phoneInfoModel.getmDurition() + "");
                        beas.add(crListBean);
                    }
                }
            }
            isAll = true;
            allCallRecordBean.setCrList(beas);
            uploadRecode(allCallRecordBean);
        });
    }

    /**
     * Wraps one call-log entry in a one-element crList, adding the stored token and employeeId,
     * then sends it through uploadRecode().
     */
    private void upload(DayRecodeBean phoneInfoModel) {
        AllCallRecordBean allCallRecordBean = new AllCallRecordBean();
        allCallRecordBean.setToken(SpUtils.getString(this, "user_token", ""));
        allCallRecordBean.setEmployeeId(SpUtils.getString(this, "employeeId", ""));
        List<CrListBean> beas = new ArrayList<>();
        CrListBean crListBean = new CrListBean();
        crListBean.setMobile(phoneInfoModel.getMobile());
        crListBean.setStartTime(phoneInfoModel.getmDate());
        crListBean.setCallTime(phoneInfoModel.getmDurition() + "");
        beas.add(crListBean);
        allCallRecordBean.setCrList(beas);
        uploadRecode(allCallRecordBean);
    }

    /**
     * Sends the batch through the API and shows the outcome as a toast. The progress dialog opened
     * by the caller is dismissed on success, on a server error and on failure alike.
     */
    private void uploadRecode(AllCallRecordBean allCallRecordBean) {
        addSubscription(apiStores().allUpload(allCallRecordBean), new ApiCallback<UploadCallModel>() {
            @Override
            public void onSuccess(UploadCallModel model) {
                // Status "0" counts as success; any other status shows the server's message
                // instead.
                if (model.getStatus().equals("0")) {
                    ToastUtil.getInstance()._short(DayRecodeActivity.this, "上传成功");
                    dismissProgressDialog();
                } else {
                    ToastUtil.getInstance()._short(DayRecodeActivity.this, model.getMessage());
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.getInstance()._short(DayRecodeActivity.this, msg);
                dismissProgressDialog();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Reads number, date and duration from the system call log, newest first, and keeps only the
     * entries whose day matches StringUtils.getDate().
     */
    private List<DayRecodeBean> load() {
        lists = new ArrayList<>();
        // Without the permission it shows a toast and returns null, not an empty list.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "尚未获取通讯录权限，请允许获取", Toast.LENGTH_SHORT).show();
            return null;
        }
        // Sorting by date descending puts today's calls first, which the early break below depends
        // on.
        Cursor cursor =
                getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls.NUMBER,
                        CallLog.Calls.DATE, CallLog.Calls.DURATION}, null, null, "date" + " DESC");
        while (cursor.moveToNext()) {
            String number = cursor.getString(cursor.getColumnIndex("number"));// 号码
            long dateLong = cursor.getLong(cursor.getColumnIndex("date"));
            // Two formats of the same timestamp are built. The full one is stored for display and
            // upload; the day-only one is used for the today check.
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date_one = sd.format(new Date(dateLong));
            SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
            String date = sim.format(new Date(dateLong));
            int duration = cursor.getInt(cursor.getColumnIndex("duration"));// 通话时长
            Log.e(TAG, "load: " + number);
            // Because rows come newest first, the first entry from another day ends the scan.
            if (date.equals(StringUtils.getDate())) {
                lists.add(new DayRecodeBean(number, date_one, duration));
            } else {
                break;
            }
        }
        cursor.close();
        return lists;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_day_recode;
    }

    /**
     * Shows each DayRecodeBean as number, duration and time, with a "click to upload" label. Taps
     * are passed to the listener set by setLickListener.
     */
    private class MyRecordAdapter extends RecyclerView.Adapter<MyRecordAdapter.RViewHolder> {

        private List<DayRecodeBean> load;
        private ICLickListener lickListener;

        public MyRecordAdapter(List<DayRecodeBean> load) {
            this.load = load;
        }

        public void setLickListener(ICLickListener lickListener) {
            this.lickListener = lickListener;
        }

        @NonNull
        @Override
        public RViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new RViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.black_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RViewHolder viewHolder, int i) {
            DayRecodeBean phoneInfoModel = load.get(i);
            viewHolder.name.setText(phoneInfoModel.getMobile());
            viewHolder.during.setText(phoneInfoModel.getmDurition() + "");
            viewHolder.date.setText(phoneInfoModel.getmDate());
            viewHolder.call.setText("点击上传");
            // The lambda captures the bean bound at this position, so the listener receives the
            // tapped row's record.
            viewHolder.itemView.setOnClickListener(v -> {
                if (lickListener != null)
                    lickListener.ilistener(phoneInfoModel);
            });
        }

        @Override
        public int getItemCount() {
            // A null list, from load() without permission, gives zero rows instead of an
            // exception.
            return load != null ? load.size() : 0;
        }

        public class RViewHolder extends RecyclerView.ViewHolder {
            TextView name, date, during, call;

            public RViewHolder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_black_name);
                during = itemView.findViewById(R.id.tv_callrecode_during);
                date = itemView.findViewById(R.id.tv_black_date);
                call = itemView.findViewById(R.id.tv_black_call);
            }

        }
    }

    /**
     * Callback used by MyRecordAdapter to pass a tapped row's record back to the activity.
     */
    public interface ICLickListener {
        void ilistener(DayRecodeBean phoneInfoModel);
    }
}
