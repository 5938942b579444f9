/*
 * Shows a paged, searchable list of pooled customers for the secondaryId passed in the intent, and
 * lets the user claim them one at a time or in a batch. loadSea builds each list request from the
 * shared fields page, id, token and condition. onSeasSuccess either replaces the list on page 1 or
 * appends to it, and then copies it into the adapter. A row's claim button calls ownMy and
 * remembers the row, and onSignleSave marks that row claimed. For a batch claim, the "more" button
 * first asks for a count through getBatchCount. onHaveSuccess then opens a dialog capped at that
 * count and sends the chosen number with loadBatch. initEvent uses views and the id set in
 * initView, so initView has to run first.
 */
package com.ym.ggcrm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.utils.ToastUtil;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.SeaCustomersModel;
import com.ym.ggcrm.ui.presenter.SeaCustomersPresenter;
import com.ym.ggcrm.ui.view.ISeaCustomersView;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.BatchFromSeaDialog;
import com.ym.ggcrm.widget.dialog.VMajorDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeaCuctomersActivity extends XActivity<SeaCustomersPresenter> implements ISeaCustomersView, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based page number: pull-to-refresh, search, clearing the search box and picking a course
     * reset it to 1, and load-more adds 1.
     */
    private int page = 1;
    private MySeaAdapter adapter;
    private String token = "";
    private EditText etSeaSearch;
    private TextView tvSearchAction;
    /**
     * True only after a pull-to-refresh; onSeasSuccess then skips finishing load-more, because
     * onRefresh already ended the refresh itself.
     */
    private boolean refresh = false;
    private TextView courseShow, addressShow;
    /**
     * Sent only with the batch-claim request; course is set from the major dialog.
     */
    private String course = "", address = "";
    private String id = "";
    /**
     * Null means no filter, and the "condition" key is then left out of requests.
     */
    private String condition;
    /**
     * Cleared at the start of every loadSea, so a condition from an earlier search does not linger
     * once condition is null.
     */
    private Map<String, String> mapSea=new HashMap<>();

    /**
     * Carries the secondaryId that initView reads back from the "ID" extra.
     */
    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, SeaCuctomersActivity.class);
        intent.putExtra("ID", id);
        return intent;
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.iv_db_back).setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.tv_sea_mores).setOnClickListener(this);
        etSeaSearch = (EditText) findViewById(R.id.et_sea_search);
        tvSearchAction = (TextView) findViewById(R.id.tv_search_action);
        // Read once here and reused by loadSea and by each row's claim button; the batch handlers
        // read the token again from SpUtils.
        token = SpUtils.getString(this, "user_token", "");
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page; onSeasSuccess appends it and ends the load-more state.
                page += 1;
                refresh = false;
                loadSea();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refresh = true;
                loadSea();
                // Ends the refresh spinner right away instead of waiting for the reply.
                smartRefreshLayout.finishRefresh();
            }
        });
        // First load: page 1, no condition.
        loadSea();
        tvSearchAction.setOnClickListener(v -> {
            page = 1;
            // Taken when the button is tapped; an empty box gives "" rather than null, so the key
            // is still sent, with an empty value.
            condition = etSeaSearch.getText().toString();
            loadSea();
        });
        etSeaSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Clearing the box drops the filter and reloads from page 1 without a tap on
                // search.
                if (charSequence.toString() == null || charSequence.toString().length() <= 0) {
                    page = 1;
                    condition = null;
                    loadSea();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void loadSea() {
        mapSea.clear();
        mapSea.put("page",""+page);
        mapSea.put("secondaryId",id);
        mapSea.put("token",token);
        if (condition != null){
            mapSea.put("condition", condition);
        }
        mvpPresenter.getSea(mapSea);
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        courseShow = (TextView) findViewById(R.id.tv_sea_type);
        addressShow = (TextView) findViewById(R.id.tv_sea_address);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MySeaAdapter();
        mRecyclerView.setAdapter(adapter);
        // Used as secondaryId in list and batch requests.
        id = getIntent().getStringExtra("ID");
    }

    @Override
    protected SeaCustomersPresenter createPresenter() {
        return new SeaCustomersPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_sea_cuctomers;
    }

    /**
     * The full list shown so far, across all loaded pages.
     */
    private List<SeaCustomersModel.DataBean> mData = new ArrayList<>();

    @Override
    public void onSeasSuccess(List<SeaCustomersModel.DataBean> data) {
        // Page 1 replaces the list and re-enables loading more; e.g. when page 3 arrives its items
        // are added after pages 1 and 2.
        if (page == 1) {
            smartRefreshLayout.setNoMoreData(false);
            mData.clear();
            mData.addAll(data);
        } else {
            mData.addAll(data);
        }
        if (!refresh) {
            // An empty page ends paging; e.g. if page 4 comes back with 0 items, the footer shows
            // there is no more data.
            if (data.size() == 0) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
        // setData copies the list into the adapter and resets the remembered claim row.
        adapter.setData(mData);
    }

    @Override
    public void onHaveSuccess(int data) {
        Bundle bundle = new Bundle();
        bundle.putInt("MAX", data);
        BatchFromSeaDialog dialog = BaseDialogFragment.newInstance(BatchFromSeaDialog.class, bundle);
        // type is the count the user chose; it is sent as "count" along with the current course,
        // address and condition.
        dialog.setListener(type -> {
            // This map is also used by the batch-count request in onClick, so it is cleared before
            // refilling.
            map.clear();
            map.put("token", SpUtils.getString(this, "user_token", ""));
            map.put("address", address);
            map.put("courseTypeSubclassName", course);
            map.put("count",""+ type);
            map.put("secondaryId",id);
            if (condition != null){
                map.put("condition",condition);
            }
            mvpPresenter.loadBatch(map);
        });
        dialog.show(getSupportFragmentManager(), "MAX_DIALOG");
    }

    @Override
    public void onHaveFailed(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void onSignleSave() {
        // posi is the row whose claim button was last tapped. setData resets it to -1, so after a
        // list reload before this reply no row is marked.
        if (adapter.posi >= 0) {
            adapter.mDataAdapter.get(adapter.posi).setSelect(true);
        }
        adapter.notifyDataSetChanged();
        Toast.makeText(mActivity, "领取成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveSuccess() {
        Toast.makeText(mActivity, "领取成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveFailed(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MAJOR", data);
        bundle.putInt("TYPES",3);
        VMajorDialog dialog = BaseDialogFragment.newInstance(VMajorDialog.class, bundle);
        dialog.setListener(new VMajorDialog.ICustomerClickListener() {
            @Override
            public void customer(String type, String isOther) {
                courseShow.setText(type);
                course = type;
                page = 1;
                loadSea();
            }
        });
        dialog.show(getSupportFragmentManager(), "MAJOR");
    }

    @Override
    public void onMajorFailed() {

    }

    /**
     * Shared by the batch-count request and the batch-claim request built in onHaveSuccess.
     */
    private Map<String, String> map = new HashMap<>();//批量领取弹窗

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sea_mores:
                map.clear();
                // Sends types "2" together with the token to ask how many customers can be claimed
                // in a batch.
                map.put("types","2");
                map.put("token", SpUtils.getString(this,"user_token",""));
                mvpPresenter.getBatchCount(map);
                break;

        }
    }

    public class MySeaAdapter extends RecyclerView.Adapter<MySeaAdapter.MySeaViewHolder> {
        /**
         * Index of the row whose claim button was tapped last; -1 means none.
         */
        public int posi=-1;
        private List<SeaCustomersModel.DataBean> mDataAdapter = new ArrayList<>();

        @NonNull
        @Override
        public MySeaAdapter.MySeaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new MySeaViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sea_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MySeaAdapter.MySeaViewHolder holder, final int position) {
            // With no data there is nothing to bind.
            if (mDataAdapter.size() == 0) {
                return;
            }
            SeaCustomersModel.DataBean dataBean = mDataAdapter.get(position);
            holder.name.setText(dataBean.getRealName());
            holder.phone.setText(dataBean.getMobile());
            // addtime has to be a numeric string; Long.parseLong throws on anything else.
            holder.time.setText("派发日期：" + StringUtils.formatDate3(Long.parseLong(dataBean.getAddtime())));
            holder.cAddress.setText("");
            // The label follows the select flag, which onSignleSave sets once a claim succeeds.
            if (dataBean.isSelect()) {
                holder.own.setText("已领取");
            } else {
                holder.own.setText("领取");
            }
            holder.own.setOnClickListener(v -> {
                // The position is captured at bind time and read back in onSignleSave when the
                // claim reply arrives.
                posi = position;
                getSeaActivity().mvpPresenter.ownMy(dataBean.getId(), getSeaActivity().token);//领取我的
            });
        }

        @Override
        public int getItemCount() {
            return mDataAdapter.size();
        }

        /**
         * Replaces the adapter's contents with a copy of the given list and forgets any pending
         * claim row.
         */
        public void setData(List<SeaCustomersModel.DataBean> mData) {
            posi=-1;
            mDataAdapter.clear();
            mDataAdapter.addAll(mData);
            notifyDataSetChanged();
        }

        /**
         * Gives the adapter the outer activity's presenter and token.
         */
        private SeaCuctomersActivity getSeaActivity() {
            return SeaCuctomersActivity.this;
        }

        public class MySeaViewHolder extends RecyclerView.ViewHolder {
            TextView name, phone, time, own, cAddress;

            public MySeaViewHolder(@NonNull View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.tv_sea_name);
                phone = (TextView) itemView.findViewById(R.id.tv_sea_phone);
                time = (TextView) itemView.findViewById(R.id.tv_sea_time);
                own = (TextView) itemView.findViewById(R.id.tv_sea_own);
                cAddress = (TextView) itemView.findViewById(R.id.tv_sea_address);
            }
        }
    }
}
