/*
 * initView builds the outer list and asks SeaRootPresenter for the categories, using the stored
 * user token. The answer comes back through onSeaStyle, or through onStyleError with a message
 * shown as a toast. StyleAdapter gives each category row a fresh ChildAdapter over that category's
 * subcategories. A tap on a subcategory row calls pick, which sets the result and finishes. The
 * category callbacks of ISeaRootView do nothing here.
 */
package com.ym.ggcrm.ui.activity.sea;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevo.xqlib.model.GetCategorytModel;
import com.prinevo.xqlib.utils.ToastUtil;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.SeaRootModel;
import com.ym.ggcrm.ui.presenter.SeaRootPresenter;
import com.ym.ggcrm.ui.view.ISeaRootView;
import com.ym.ggcrm.utils.SpUtils;

import java.util.List;

/**
 * 客户分类: lists the customer categories, each with its subcategories. Picking a subcategory
 * closes the screen with result code 998 and its name and id as the extras "name" and "id", which
 * EditCustomerActivity and QuickCustomerFragment read back for their request 999.
 */
public class SeaCustomerStyleActivity extends XActivity<SeaRootPresenter> implements ISeaRootView {

    /**
     * Created in initView before the request is sent, so it is set by the time onSeaStyle runs.
     */
    private StyleAdapter adapter;

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_toolbar_blue_name)).setText("客户分类");
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.root_sea);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StyleAdapter();
        recyclerView.setAdapter(adapter);
        // The token is read from shared preferences under user_token.
        mvpPresenter.getSeaStle(SpUtils.getString(this, "user_token", ""));
    }

    @Override
    protected void initEvent() {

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
        // Replaces the whole list; a null list shows no rows.
        adapter.setData(data);
    }

    @Override
    public void onStyleError(String msg) {
        ToastUtil.showToast(this, msg);
    }

    /**
     * Left empty, since this screen shows only the styles.
     */
    @Override
    public void onCategorySuccess(List<GetCategorytModel.DataBean> categories) {

    }

    @Override
    public void onCategoryFailed(String msg) {

    }

    /**
     * Returns the picked subcategory to the caller.
     */
    private void pick(SeaRootModel.DataBean.SecondaryBean style) {
        Intent data = new Intent();
        data.putExtra("name", style.getCategorySecondaryName());
        data.putExtra("id", style.getId());
        // setResult must come before finish for the caller to receive it. Leaving through the
        // toolbar's back button sets nothing, so the caller then gets RESULT_CANCELED.
        setResult(998, data);
        finish();
    }

    /**
     * One row per category: its name over the list of its subcategories.
     */
    private class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.StyleViewHolder> {
        /**
         * Null until the presenter answers, and getItemCount reports zero rows until then.
         */
        private List<SeaRootModel.DataBean> data;

        @NonNull
        @Override
        public StyleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            return new StyleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sea_root_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StyleViewHolder holder, int i) {
            SeaRootModel.DataBean dataBean = data.get(i);
            holder.tag.setText(dataBean.getCategoryName());
            // A new ChildAdapter is made on every bind, so a recycled row does not show the
            // previous category's subcategories.
            holder.recyclerView.setAdapter(new ChildAdapter(dataBean.getSecondaries()));
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        public void setData(List<SeaRootModel.DataBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public class StyleViewHolder extends RecyclerView.ViewHolder {
            TextView tag;
            RecyclerView recyclerView;

            public StyleViewHolder(@NonNull View itemView) {
                super(itemView);
                tag = itemView.findViewById(R.id.iv_sea_root_tag);
                // The expand icon is hidden, so the subcategory list has no toggle here.
                itemView.findViewById(R.id.iv_sea_root_expand).setVisibility(View.GONE);
                recyclerView = itemView.findViewById(R.id.rv_sea_root);
                // Each row's inner list gets its own layout manager, because one instance cannot
                // be shared between RecyclerViews.
                recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            }
        }
    }

    private class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> {
        private final List<SeaRootModel.DataBean.SecondaryBean> data;

        ChildAdapter(List<SeaRootModel.DataBean.SecondaryBean> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sea_child_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChildViewHolder holder, int i) {
            SeaRootModel.DataBean.SecondaryBean style = data.get(i);
            holder.value.setText(style.getCategorySecondaryName());
            // The listener is set on each bind and captures this position's subcategory, so a
            // recycled row picks the right one.
            holder.itemView.setOnClickListener(v -> pick(style));
        }

        @Override
        public int getItemCount() {
            // A category whose subcategory list is null shows only its name.
            return data != null ? data.size() : 0;
        }

        public class ChildViewHolder extends RecyclerView.ViewHolder {
            TextView value;

            public ChildViewHolder(@NonNull View itemView) {
                super(itemView);
                value = itemView.findViewById(R.id.tv_sea_child);
            }
        }
    }
}
