/*
 * Lists the course chapters for one customer, picked by the MOBILE intent extra, and lets the user
 * unlock chapters that are still locked. initView wires the views, reads the mobile and the stored
 * user_token, and starts loadLockData. loadLockData either fills the inner adapter or switches the
 * ProgressLayout to its error view. Pull-to-refresh runs loadLockData again. Tapping a locked
 * row's action calls lockAction, which sends the unlock by chapter id under a progress dialog and,
 * on success, reloads the whole list, so the state each row shows comes from fresh server data.
 */
package com.ym.ggcrm.ui.activity.actdata;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinevo.xqlib.model.UnlockCourseModel;
import com.prinevo.xqlib.utils.ToastUtil;
import com.prinevo.xqlib.widget.ProgressLayout;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.utils.SpUtils;

import java.util.List;

public class LockCourseActivity extends XActivity {
    private ImageView ivToolbarBlueBack;
    private TextView tvToolbarBlueName;
    private ProgressLayout lockProcess;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcFinance;
    /**
     * Request parameters are read once in initView and reused by every reload; token falls back to
     * an empty string when nothing is stored under user_token.
     */
    private String mobile;
    private String token;
    private MyLockCourseAdapter myLockCourseAdapter;

    @Override
    protected void initView() {
        ivToolbarBlueBack = (ImageView) findViewById(R.id.iv_toolbar_blue_back);
        tvToolbarBlueName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        lockProcess = (ProgressLayout) findViewById(R.id.lock_process);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rcFinance = (RecyclerView) findViewById(R.id.rc_finance);
        ivToolbarBlueBack.setOnClickListener(v -> finish());

        tvToolbarBlueName.setText("课程解锁");
        mobile = getIntent().getStringExtra("MOBILE");
        token = SpUtils.getString(this, "user_token", "");
        // Pulling down repeats the same request with the same mobile and token, and its result
        // replaces the whole list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadLockData();
            }
        });
        loadLockData();

        rcFinance.setLayoutManager(new LinearLayoutManager(this));
        myLockCourseAdapter = new MyLockCourseAdapter();
        rcFinance.setAdapter(myLockCourseAdapter);

    }

    /**
     * Fetches the chapter list and hands the request and its callback to addSubscription.
     */
    private void loadLockData() {
        addSubscription(apiStores().unlockCourses(mobile, token),
                new ApiCallback<UnlockCourseModel>() {
                    @Override
                    public void onSuccess(UnlockCourseModel model) {
                        // Content is shown only for status "0" with a non-null, non-empty list.
                        // Any other status, a null list or an empty list falls into the same error
                        // view as a network failure.
                        if (model.getStatus().equals("0") && model.getData() != null && model.getData().size() != 0) {
                            lockProcess.showContent();
                            myLockCourseAdapter.setData(model.getData());
                        } else {
                            lockProcess.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            // The error view has a no-op click listener and a hidden button, so
                            // pulling to refresh is the only way to retry.
                            lockProcess.hideButton();
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        lockProcess.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        lockProcess.hideButton();
                    }

                    @Override
                    public void onFinish() {
                        // Stops the pull-to-refresh indicator once the request completes.
                        refreshLayout.finishRefresh();
                    }
                });

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // Has no presenter; this activity calls apiStores() directly.
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_lock_course;
    }

    /**
     * Holds the list reference last passed to setData and renders one chapter per row.
     */
    private class MyLockCourseAdapter extends RecyclerView.Adapter<MyLockCourseAdapter.MylockViewHolde> {
        private List<UnlockCourseModel.DataBean> data;

        @NonNull
        @Override
        public MylockViewHolde onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MylockViewHolde(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lock_course_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MylockViewHolde mylockViewHolde, int i) {
            UnlockCourseModel.DataBean dataBean = data.get(i);

            mylockViewHolde.title.setText(dataBean.getCourseTypeCubclassName());
            mylockViewHolde.tvLockTitle.setText(dataBean.getCourseChapterName());
            // An isunlock value of 1 shows the unlocked label on blue_10_b. Any other value, 0
            // included, shows the unlock label on blue_10. Both branches set both text and
            // background because holders are recycled.
            if (dataBean.getIsunlock() == 1) {
                mylockViewHolde.tvDesLockAction.setText("已解锁");
                mylockViewHolde.tvDesLockAction.setBackground(mylockViewHolde.itemView.getContext().getResources().getDrawable(R.drawable.blue_10_b));
            } else {
                mylockViewHolde.tvDesLockAction.setBackground(mylockViewHolde.itemView.getContext().getResources().getDrawable(R.drawable.blue_10));
                mylockViewHolde.tvDesLockAction.setText("解锁");
            }

            // The listener captures this bind's dataBean, and each rebind replaces it. Already
            // unlocked rows only toast, while locked rows call lockAction with the chapter id.
            mylockViewHolde.tvDesLockAction.setOnClickListener(v -> {
                //解锁//或者我已经解锁了
                if (dataBean.getIsunlock() == 1) {
                    ToastUtil.showToast(mylockViewHolde.itemView.getContext(), "当前已解锁");

                } else {//网络请求
                    lockAction(dataBean.getId());

                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns zero until the first setData, so the list stays empty before data arrives.
            return data != null ? data.size() : 0;
        }

        public void setData(List<UnlockCourseModel.DataBean> data) {
            this.data = data;
            // The whole list is replaced, so every row is rebound.
            notifyDataSetChanged();
        }

        public class MylockViewHolde extends RecyclerView.ViewHolder {
            TextView title;
            TextView tvLockTitle;
            TextView tvDesLockAction;

            public MylockViewHolde(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_lock_root_title);
                tvLockTitle = itemView.findViewById(R.id.tv_lock_title);
                tvDesLockAction = itemView.findViewById(R.id.tv_des_lock_action);

            }
        }
    }

    /**
     * Sends the unlock for one chapter id. The dialog opened here is closed in onFinish.
     */
    private void lockAction(String id) {
        showProgressDialog("操作进行中...");
        addSubscription(apiStores().updateUnlock(id), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    ToastUtil.showToast(LockCourseActivity.this, "解锁成功");
                    // The local item is not changed. Reloading is how the row switches to its
                    // unlocked state.
                    loadLockData();

                } else {
                    // A non-"0" status shows the server's message instead of a fixed text.
                    ToastUtil.showToast(LockCourseActivity.this, model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(LockCourseActivity.this, msg);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();

            }
        });
    }
}
