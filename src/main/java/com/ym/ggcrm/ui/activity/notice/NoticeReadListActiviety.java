/*
 * Shows who has and has not read one notice. It fetches the records once with listNoticeRecord and
 * binds them into a private RecyclerView adapter. The notice id comes in as an intent extra under
 * NOTICEID, which createIntent sets, and is sent with the stored user token. There is no
 * presenter, paging or refresh. The request runs once in initView, and the adapter gets the whole
 * list only when the status is "0".
 */
package com.ym.ggcrm.ui.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.ListNoticeReadModel;
import com.ym.ggcrm.utils.SpUtils;

import java.util.List;

public class NoticeReadListActiviety extends XActivity {

    private FrameLayout flToolbarWhiteBack;
    private TextView tvToolbarBlueName;
    private RecyclerView rvReadList;
    /**
     * Intent extra key, shared by createIntent and the read in initView so that writer and reader
     * match.
     */
    private static final String NOTICEID = "notice_id";
    private static final String TAG = "NoticeReadListActiviety";

    /**
     * Builds the launch intent with the notice id under NOTICEID, which is the form initView
     * expects.
     */
    public static Intent createIntent(Context context, String noticeID) {
        Intent intent = new Intent(context, NoticeReadListActiviety.class);
        intent.putExtra(NOTICEID, noticeID);
        return intent;
    }
    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        flToolbarWhiteBack = (FrameLayout) findViewById(R.id.fl_toolbar_white_back);
        tvToolbarBlueName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        rvReadList = (RecyclerView) findViewById(R.id.rv_read_list);

        flToolbarWhiteBack.setOnClickListener(v -> finish());
        tvToolbarBlueName.setText("统计");
        // Null if the activity is started without the extra, and it is then passed to the request
        // as null.
        String noticeID = getIntent().getStringExtra(NOTICEID);
        rvReadList.setLayoutManager(new LinearLayoutManager(this));
        MyNrListAdapter myNrListAdapter = new MyNrListAdapter();
        rvReadList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvReadList.setAdapter(myNrListAdapter);
        // Single request per screen open. The token is read from preferences here rather than kept
        // in a field.
        addSubscription(apiStores().listNoticeRecord(SpUtils.getString(NoticeReadListActiviety.this, "user_token", ""), noticeID), new ApiCallback<ListNoticeReadModel>() {
            @Override
            public void onSuccess(ListNoticeReadModel model) {
                // Any other status, and any failure, leaves the adapter's data null, so the list
                // stays empty with no message.
                if (model.getStatus().equals("0")) {
                    myNrListAdapter.setData(model.getData());
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created. All loading goes straight through apiStores in initView.
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_notice_read_list_activiety;
    }

    /**
     * Inner adapter. data stays null until setData, which getItemCount treats as zero rows.
     */
    private class MyNrListAdapter extends RecyclerView.Adapter<MyNrListAdapter.MyNrViewHolder> {
        private List<ListNoticeReadModel.DataBean> data;

        @NonNull
        @Override
        public MyNrViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyNrViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nr_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyNrViewHolder myNrViewHolder, int i) {
            ListNoticeReadModel.DataBean dataBean = data.get(i);
            // The avatar is loaded only for a non-null URL. It is cropped to a circle and falls
            // back to the R.mipmap.man image when loading fails.
            if (dataBean.getHeadImgUrl() != null) {
                Glide.with(myNrViewHolder.itemView.getContext()).load(dataBean.getHeadImgUrl()).apply(RequestOptions.circleCropTransform().error(R.mipmap.man)).into(myNrViewHolder.ivHolder);
            }
            Log.e(TAG, "onBindViewHolder: " + dataBean.getEmployeeName());
            // A null employee name is shown as an empty string instead of "null".
            myNrViewHolder.tvNrName.setText(dataBean.getEmployeeName() != null ? ("" + dataBean.getEmployeeName()) : "");

            // Only isRead == 1 counts as read and gets dark text (#202020). Every other value gets
            // the other label in red (#DD001B).
            if (dataBean.getIsRead() == 1) {
                myNrViewHolder.tvNrState.setText("已读");
                myNrViewHolder.tvNrState.setTextColor(Color.parseColor("#202020"));
            } else {
                myNrViewHolder.tvNrState.setText("未读");
                myNrViewHolder.tvNrState.setTextColor(Color.parseColor("#DD001B"));
            }
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        /**
         * Keeps the list reference and rebinds every row, so a later change to the same list
         * appears only after another notify.
         */
        public void setData(List<ListNoticeReadModel.DataBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * Looks up the avatar, name and state views once per inflated row so binding only sets
         * their content.
         */
        public class MyNrViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivHolder;
            private TextView tvNrName;
            private TextView tvNrState;

            public MyNrViewHolder(@NonNull View itemView) {
                super(itemView);
                ivHolder = (ImageView) itemView.findViewById(R.id.iv_holder);
                tvNrName = (TextView) itemView.findViewById(R.id.tv_nr_name);
                tvNrState = (TextView) itemView.findViewById(R.id.tv_nr_state);

            }
        }
    }
}
