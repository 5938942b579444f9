/*
 * Shows one tab of a paged prize list, chosen by the "type" argument. Type "1" loads through the
 * presenter's InterExchangeList, "2" through listConversionPrize with a final argument of 0, and
 * "3" loads nothing. The presenter reports back through Success or Error of InterExchangeView.
 * Resuming, becoming visible to the user or being unhidden resets page to 1 and reloads, while
 * SwipeRecyclerView's load-more advances page and fetches the next one. Success merges rows into
 * mData and attaches an item click handler that exchanges the chosen prize with getConversion and
 * toasts the result.
 */
package com.ym.ggcrm.ui.activity.intergral;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.PriseAdapter;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.bean.PrizeBean;
import com.ym.ggcrm.ui.presenter.InterExchangePresenter;
import com.ym.ggcrm.ui.view.InterExchangeView;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;

public class InterExchangeFragment extends XFragment<InterExchangePresenter> implements InterExchangeView {
    private String type;
    private String token;
    /**
     * Number of the last requested page; starts at 1 and is reset to 1 on every full reload.
     */
    private int page = 1;
    PriseAdapter priseAdapter;
    private ArrayList<PrizeBean> mData = new ArrayList<>();
    /**
     * Bound from the view with id rv by InterExchangeFragment_ViewBinding, which is why attachView
     * has nothing to do.
     */
    @BindView(R.id.rv)
    SwipeRecyclerView swipeRecyclerView;

    public static InterExchangeFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        InterExchangeFragment contentFragment = new InterExchangeFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected void attachView(View view) {

    }

    @Override
    public void initView() {
        super.initView();
        token = SpUtils.getString(getContext(), "user_token", "");

        page = 1;
        type = getArguments().getString("type");
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 如果只是想简单的加载更多，只需要拿到SwipeRecyclerView后，调用useDefaultLoadMore()即可
        swipeRecyclerView.useDefaultLoadMore();
        // Requests the page after the last one; the response lands in Success, where any page
        // above 1 is appended.
        swipeRecyclerView.setLoadMoreListener(() -> {
            page++;
            if ("1".equals(type)) {
                mPresenter.InterExchangeList(page, token);
            } else if ("2".equals(type)) {
                mPresenter.listConversionPrize(token, page, 0);
            } else if ("3".equals(type)) {
            }

        });
        // The adapter gets the tab type as well as the context.
        priseAdapter = new PriseAdapter(getContext(), type);
        swipeRecyclerView.setAdapter(priseAdapter);
        if ("1".equals(type)) {
            mPresenter.InterExchangeList(page, token);
        } else if ("2".equals(type)) {
            mPresenter.listConversionPrize(token, page, 0);
        } else if ("3".equals(type)) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page each time the fragment resumes, becomes visible or is
        // unhidden, so the first page may be requested several times in a row.
        page = 1;
        if ("1".equals(type)) {
            mPresenter.InterExchangeList(page, token);
        } else if ("2".equals(type)) {
            mPresenter.listConversionPrize(token, page, 0);
        } else if ("3".equals(type)) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint can arrive before initView has read the arguments; with type still null no
        // branch matches and nothing is requested.
        super.setUserVisibleHint(isVisibleToUser);
        page = 1;
        if ("1".equals(type)) {
            mPresenter.InterExchangeList(page, token);
        } else if ("2".equals(type)) {
            mPresenter.listConversionPrize(token, page, 0);
        } else if ("3".equals(type)) {
        }
    }

    /**
     * fragment 当前显示的回调
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if ( !hidden) {
            page = 1;
            if ("1".equals(type)) {
                mPresenter.InterExchangeList(page, token);
            } else if ("2".equals(type)) {
                mPresenter.listConversionPrize(token, page, 0);
            } else if ("3".equals(type)) {
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ui_fragment_inter_exchange;
    }

    @Override
    public void Success(ArrayList<PrizeBean> data) {
        // A null result changes nothing, including the load-more state.
        if (data != null) {
            if (page == 1) {
                mData.clear();
                mData.addAll(data);
                // An empty first page reports an empty list with no more data to SwipeRecyclerView
                // and returns before the adapter data and click handler are set.
                if (data.size()==0){
                    swipeRecyclerView.setAdapter(priseAdapter);
                    swipeRecyclerView.loadMoreFinish(true,false);
                    return;
                }
            } else {

                mData.addAll(data);
            }
            // In every other case it reports a non-empty list that may have more pages.
            swipeRecyclerView.loadMoreFinish(false, true);
            priseAdapter.setData(mData);
            // The click handler is installed again on each non-empty load; it sends the token with
            // the item's id, name and count.
            priseAdapter.setOnItemClickListener(new PriseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, String id, String name, int count) {
                    addSubscription(apiStores().getConversion(token, id, name, count), new ApiCallback<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel model) {
                            // Status "0" counts as a successful exchange; any other status shows a
                            // generic failure toast.
                            if (model.getStatus().equals("0")) {
                                toastShow("兑换成功！");
                            } else {
                                toastShow("兑换失败！");
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            toastShow(msg);
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
                }
            });
        }

    }

    @Override
    public void Error(String msg) {
        toastShow(msg);
    }

    @Override
    protected InterExchangePresenter createPresenter() {
        return new InterExchangePresenter(this);
    }
}
