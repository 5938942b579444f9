/*
 * Lists the top-level categories in a RecyclerView and lets a single row at a time expand to show
 * its subcategories, each with a count. The category list is fetched once in initView, with the
 * loading indicator shown until one of the two category callbacks hides it. Expanding a row
 * fetches that category's subcategories with the stored token and puts a child adapter into the
 * row's nested RecyclerView. Tapping a subcategory with a non-zero count opens its content screen
 * by id.
 */
package com.ym.ggcrm.ui.activity.sea;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinevo.xqlib.model.GetCategorytModel;
import com.prinevo.xqlib.model.SubCategoryModel;
import com.prinevo.xqlib.utils.ToastUtil;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.SeaRootModel;
import com.ym.ggcrm.ui.presenter.SeaRootPresenter;
import com.ym.ggcrm.ui.view.ISeaRootView;
import com.ym.ggcrm.utils.Navigation;
import com.ym.ggcrm.utils.SpUtils;

import java.util.List;

public class SeaCustomerRootActivity extends XActivity<SeaRootPresenter> implements ISeaRootView {
    private String token;
    private TextView title;
    private RecyclerView recyclerView;
    private SeaCustomerRootAdapter seaCustomerRootAdapter;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        title = findViewById(R.id.tv_toolbar_blue_name);
        title.setText("公海数据");
        recyclerView = findViewById(R.id.root_sea);
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(v -> {
            finish();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        seaCustomerRootAdapter = new SeaCustomerRootAdapter();
        recyclerView.setAdapter(seaCustomerRootAdapter);
        // Kept in a field because every subcategory request made from the adapter reuses it.
        token = SpUtils.getString(this, "user_token", "");
        showLoading();
        mvpPresenter.getCategory(token);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected SeaRootPresenter createPresenter() {
        return new SeaRootPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_sea_customer_root;
    }

    @Override
    public void onSeaStyle(List<SeaRootModel.DataBean> data) {

    }

    @Override
    public void onStyleError(String msg) {

    }

    @Override
    public void onCategorySuccess(List<GetCategorytModel.DataBean> data) {
        hideLoading();
        seaCustomerRootAdapter.setData(data);
    }

    @Override
    public void onCategoryFailed(String msg) {
        hideLoading();
        ToastUtil.showToast(this, msg);
    }

    /**
     * Binds one category per row. posi holds the position that was tapped last and decides which
     * row is allowed to stay expanded.
     */
    private class SeaCustomerRootAdapter extends RecyclerView.Adapter<SeaCustomerRootAdapter.SeaRootViewHolder> {
        private List<GetCategorytModel.DataBean> data;
        /**
         * -1 means no row has been tapped yet, so after setData every row collapses on its first
         * bind.
         */
        private int posi = -1;

        public SeaCustomerRootAdapter() {
        }

        @NonNull
        @Override
        public SeaRootViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new SeaRootViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sea_root_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SeaRootViewHolder seaRootViewHolder, int i) {
            GetCategorytModel.DataBean dataBean = data.get(i);
            // Identity comparison; when a recycled holder now shows another category, the old
            // nested list is dropped so the previous category's children never show under the new
            // name.
            if (seaRootViewHolder.itemView.getTag() != dataBean) {
                seaRootViewHolder.recyclerView.setAdapter(null);
            }
            seaRootViewHolder.itemView.setTag(dataBean);
            seaRootViewHolder.tag.setText(dataBean.getCategoryName());
            // Any row other than the last tapped one is collapsed while it binds. For example,
            // after tapping row 2 and then row 5, posi is 5, so rebinding row 2 clears its flag
            // and only row 5 stays open.
            if (i != posi) {
                dataBean.setExpand(false);
            }
            if (dataBean.isExpand()) {
                seaRootViewHolder.recyclerView.setVisibility(View.VISIBLE);
                // The subcategories are fetched again on every bind of an expanded row, including
                // each notifyDataSetChanged, and the callback only writes into the holder while it
                // still shows the same item.
                addSubscription(apiStores().getSubCategory(token, dataBean.getId()), new ApiCallback<SubCategoryModel>() {
                    @Override
                    public void onSuccess(SubCategoryModel model) {
                        if (seaRootViewHolder.itemView.getTag() != dataBean) {
                            return;
                        }
                        // Children are shown only when the status is "0" and the list is
                        // non-empty; every other reply clears the nested list and shows the
                        // no-members toast.
                        if (model.getStatus().equals("0") && model.getData() != null && model.getData().size() > 0) {
                            seaRootViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(seaRootViewHolder.itemView.getContext()));
                            seaRootViewHolder.recyclerView.setAdapter(new MySeaChildAdapter(model.getData()));
                        } else {
                            seaRootViewHolder.recyclerView.setAdapter(null);
                            ToastUtil.showToast(seaRootViewHolder.itemView.getContext(), "当前分类无成员");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            } else {
                seaRootViewHolder.recyclerView.setVisibility(View.GONE);
            }
            // The listener captures this bind's position. Tapping toggles the flag and rebinds
            // every row, so tapping an open row closes it, and tapping a closed row opens it and
            // closes the others.
            seaRootViewHolder.itemView.setOnClickListener(v -> {
                posi = i;
                if (dataBean.isExpand()) {
                    dataBean.setExpand(false);
                } else {
                    dataBean.setExpand(true);
                }
                notifyDataSetChanged();

            });

        }

        @Override
        public int getItemCount() {
            // Before setData has run, data is null, so the list shows zero rows rather than
            // failing.
            return data != null ? data.size() : 0;
        }

        public void setData(List<GetCategorytModel.DataBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public class SeaRootViewHolder extends RecyclerView.ViewHolder {
            TextView tag;
            ImageView expand;
            RecyclerView recyclerView;

            public SeaRootViewHolder(@NonNull View itemView) {
                super(itemView);
                tag = itemView.findViewById(R.id.iv_sea_root_tag);
                expand = itemView.findViewById(R.id.iv_sea_root_expand);
                recyclerView = itemView.findViewById(R.id.rv_sea_root);

            }
        }
    }

    /**
     * Shows each subcategory as its name followed by its count in brackets.
     */
    private class MySeaChildAdapter extends RecyclerView.Adapter<MySeaChildAdapter.MySeaChildViewHolder> {
        private List<SubCategoryModel.DataBean> data;

        public MySeaChildAdapter(List<SubCategoryModel.DataBean> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public MySeaChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MySeaChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sea_child_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MySeaChildViewHolder mySeaChildViewHolder, int i) {
            SubCategoryModel.DataBean listBean = data.get(i);
            mySeaChildViewHolder.value.setText(listBean.getCategorySecondaryName() + "(" + listBean.getCount() + ")");
            mySeaChildViewHolder.itemView.setOnClickListener(v -> {
                // A subcategory with a count of zero ignores taps, so only subcategories that have
                // entries open the content screen.
                if (listBean.getCount() == 0){
                    return;
                }
                Navigation.getInstance().startSeaContent(mySeaChildViewHolder.itemView.getContext(),listBean.getId());
            });
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        public class MySeaChildViewHolder extends RecyclerView.ViewHolder {
            TextView value;

            public MySeaChildViewHolder(@NonNull View itemView) {
                super(itemView);
                value = itemView.findViewById(R.id.tv_sea_child);
            }
        }

    }
}
