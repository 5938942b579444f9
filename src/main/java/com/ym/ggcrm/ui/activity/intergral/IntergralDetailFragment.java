/*
 * Shows one paged list of points records, loaded through InterDetalPresenter with a status taken
 * from the "type" argument, and reloads it when a SelectTimeModel arrives on EventBus. The fields
 * page, yearMoth, startTime and endTime are shared state. OnReSelect resets page and stores the
 * filter, and the load-more listener increments page and reuses the stored filter. Success
 * replaces or appends to mData depending on page.
 */
package com.ym.ggcrm.ui.activity.intergral;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.InterDetailAdapter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.SelectTimeModel;
import com.ym.ggcrm.model.bean.InterDetailBean;
import com.ym.ggcrm.ui.presenter.InterDetalPresenter;
import com.ym.ggcrm.ui.view.InterDetalView;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IntergralDetailFragment extends XFragment<InterDetalPresenter> implements InterDetalView {
    @BindView(R.id.rv)
    SwipeRecyclerView swipeRecyclerView;
    private String token;
    private int page = 1;
    private String status;
    private String yearMoth = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * Rows gathered across pages; the list is cleared only when a result for page 1 arrives.
     */
    private ArrayList<InterDetailBean> mData = new ArrayList<>();
    InterDetailAdapter interDetailAdapter;
    /**
     * The type string becomes status in initView and is sent with every request.
     */
    public static IntergralDetailFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        IntergralDetailFragment contentFragment = new IntergralDetailFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ui_fragment_intergral_detail;
    }

    @Override
    protected void attachView(View view) {

    }

    @Override
    public void initView() {
        super.initView();
        // This registration pairs with the unregister in onDestroy. Until then, every
        // SelectTimeModel that is posted reaches this instance.
        EventBus.getDefault().register(this);
        token = SpUtils.getString(getContext(), "user_token", "");
        page = 1;
        status = getArguments().getString("type");
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeRecyclerView.useDefaultLoadMore();
        // page is increased before the request, so the first load-more asks for page 2 with
        // whatever filter OnReSelect last stored.
        swipeRecyclerView.setLoadMoreListener(() -> {
            page++;
            mPresenter.InterDetail(page, token, status,yearMoth,startTime,endTime);
        });
        interDetailAdapter = new InterDetailAdapter(getContext());
        swipeRecyclerView.setAdapter(interDetailAdapter);
        // The first request is sent with all three filter arguments empty.
        mPresenter.InterDetail(page, token, status,"","","");

    }
    /**
     * Restarts from page 1 and keeps the filter values for later load-more requests.
     * In month mode the month arrives in the YearMoth field.
     */
    @Subscribe
    public void OnReSelect (SelectTimeModel model){
        // Example: a range event after scrolling to page 3 resets page to 1 and clears yearMoth.
        // The next load-more then requests page 2 with the same range.
        page = 1;
        if (model.type==0){
            yearMoth = model.YearMoth;
            startTime = "";
            endTime = "";
            mPresenter.InterDetail(page, token, status,model.YearMoth,"","");
        }else {
            yearMoth = "";
            startTime = model.StartTime;
            endTime = model.EndTime;
            mPresenter.InterDetail(page, token, status,"",model.StartTime,model.EndTime);
        }
    }
    @Override
    public void Success(ArrayList<InterDetailBean> data) {
        // A null list leaves both the rows and the load-more state unchanged.
        if (data != null) {
            // A result for page 1 replaces the rows and later pages append. An empty first page
            // sets the adapter again, calls loadMoreFinish(true, false) and returns before
            // setData.
            if (page == 1) {
                mData.clear();
                mData.addAll(data);
                if (data.size() == 0) {
                    swipeRecyclerView.setAdapter(interDetailAdapter);
                    swipeRecyclerView.loadMoreFinish(true, false);
                    return;
                }
            } else {
                mData.addAll(data);
            }
            // A non-empty first page and every later page report loadMoreFinish(false, true), then
            // pass the whole gathered list to the adapter.
            swipeRecyclerView.loadMoreFinish(false, true);
            interDetailAdapter.setData(mData);

        }
    }

    @Override
    public void Error(String msg) {
        toastShow(msg);
    }

    @Override
    protected InterDetalPresenter createPresenter() {
        return new InterDetalPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
