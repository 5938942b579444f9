/*
 * Lists one customer's follow-up records page by page, and lets the user add a new record or
 * attach a remark to an existing one through a `RemarksDialog`. Records come from `callRecordOwn`
 * with type "1" and the current page number, and each load adds to `mlist`, which the adapter
 * shows. Saves go through `CustomerDesPresenter`, and its two save-success callbacks reset to page
 * 1 and reload. The `page` counter is shared by the load-more listener, those callbacks and the
 * failure handler.
 */
package com.ym.ggcrm.ui.fragment.cdes;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyCustomerDesAdapter;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.CallRecordModel;
import com.ym.ggcrm.model.CustomerDesModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.bean.CAllSaveBean;
import com.ym.ggcrm.ui.presenter.CustomerDesPresenter;
import com.ym.ggcrm.ui.view.ICustomerDesView;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.RemarksDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CDesRemindFragment extends XFragment<CustomerDesPresenter> implements ICustomerDesView {
    private SwipeRecyclerView recyclerView;
    private MyCustomerDesAdapter myCustomerDesAdapter;
    private ImageView addRind;
    String id = "";
    /**
     * One-based page counter. Load-more raises it before requesting, a failed later page lowers it
     * again, and a successful save resets it to 1.
     */
    private int page=1;
    String ec_id="";
    String orderid;
    /**
     * A single request-parameter map, cleared and refilled on every `load` call.
     */
    private Map<String,String> map=new HashMap<>();
    /**
     * Accumulated records across pages. The adapter is given this same list each time.
     */
    private ArrayList<CallRecordModel.DataBean> mlist=new ArrayList<>();
    private String token;

    /**
     * `ordersId` may be null or empty. In that case new records are saved without an order link.
     */
    public static CDesRemindFragment newInstance(String id, String ec_id,String ordersId) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        bundle.putString("EC_ID", ec_id);
        bundle.putString("ORDER_ID", ordersId);
        CDesRemindFragment contentFragment = new CDesRemindFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected void attachView(View view) {
        recyclerView = view.findViewById(R.id.remind_rv);
        addRind = view.findViewById(R.id.iv_own_remarks);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.remind_des_fragment;
    }

    @Override
    protected CustomerDesPresenter createPresenter() {
        return new CustomerDesPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        myCustomerDesAdapter = new MyCustomerDesAdapter();
        token = SpUtils.getString(getContext(), "user_token", "");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turns on the built-in load-more footer, whose listener below requests the next page.
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request so that `load` sends the next page number.
                // A failure rolls it back in `onCallRecodeFailed`.
                page++;
                load();
            }
        });
        recyclerView.setAdapter(myCustomerDesAdapter);
        id = getArguments().getString("ID");
        ec_id = getArguments().getString("EC_ID");
        orderid = getArguments().getString("ORDER_ID");
        load();
        // The record id from the adapter is handed to the presenter together with the text typed
        // in the dialog.
        myCustomerDesAdapter.setLogsListener((recordId) -> {
            RemarksDialog remarksDialog = BaseDialogFragment.newInstance(RemarksDialog.class, null);
            remarksDialog.setListener(new RemarksDialog.ICustomerClickListener() {
                @Override
                public void customer(String content) {
                    mPresenter.submitRemarks(recordId,content);
                }
            });
            remarksDialog.show(getChildFragmentManager(),"REMARKS");
        });
        //新建记录
        addRind.setOnClickListener(v ->{
            RemarksDialog remarksDialog = BaseDialogFragment.newInstance(RemarksDialog.class, null);
            remarksDialog.setListener(new RemarksDialog.ICustomerClickListener() {
                @Override
                public void customer(String content) {
                    // Builds a new record with call time "0" and type 1, tied to the customer id
                    // and the employee-customer id from the arguments.
                    CAllSaveBean cAllSaveBean = new CAllSaveBean();
                    cAllSaveBean.setCustomerId(id);
                    cAllSaveBean.setCallTime("0");
                    cAllSaveBean.setTypes(1);
                    cAllSaveBean.setEmployeeCostomerId(ec_id);
                    // The token is read again from `SpUtils` at submit time rather than taken from
                    // the cached `token` field.
                    cAllSaveBean.setToken(SpUtils.getString(getContext(), "user_token", ""));
                    cAllSaveBean.setRemark(content);
                    // The order id and the flag "1" are sent only when an order id was passed in.
                    if(!TextUtils.isEmpty(orderid)) {
                        cAllSaveBean.setOrdersCrmId(orderid);
                        cAllSaveBean.setIsbfj("1");
                    }
                    mPresenter.saveCallInfo(cAllSaveBean);
                }
            });
            remarksDialog.show(getChildFragmentManager(),"REMARKS");
        });
    }

    private void load() {
        // Clearing first keeps old keys out of the new request, although all four keys are written
        // again each time.
        map.clear();
        map.put("token", token);
        map.put("page", "" + page);
        map.put("type", "1");
        map.put("customerId", id);
        addSubscription(apiStores().callRecordOwn(map), new ApiCallback<CallRecordModel>() {
            @Override
            public void onSuccess(CallRecordModel model) {
                if(model.getStatus().equals("0")){
                    onCallRecordSuccess(model.getData());
                }else{
                    onCallRecodeFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                onCallRecodeFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void onCallRecodeFailed(String msg) {
        // Rolls back only for later pages. For example, a failed page 3 sets `page` to 2, so the
        // next load-more asks for 3 again. A failed first page just shows the message.
        if (page > 1) {
            page--;
            recyclerView.loadMoreFinish(false, true);
        }
        Toast.makeText(mActivity,msg,Toast.LENGTH_SHORT).show();
    }

    private void onCallRecordSuccess(List<CallRecordModel.DataBean> data) {
        // Page 1 replaces the whole list and turns on more loading. A null data is treated as
        // an empty list on this path.
        if (page == 1) {
            mlist.clear();
            if (data != null) {
                mlist.addAll(data);
            }
            recyclerView.loadMoreFinish(false, true);
            myCustomerDesAdapter.setData(mlist);
        } else {
            // An empty later page tells the list there is no more data, which stops further
            // load-more requests. `page` stays at the empty page's number.
            if (data == null || data.size() == 0) {
                recyclerView.loadMoreFinish(true, false);
                return;
            }
            recyclerView.loadMoreFinish(false, true);
            mlist.addAll(data);
            myCustomerDesAdapter.setData(mlist);
        }
    }

    @Override
    public void onCustomerSuccess(CustomerDesModel.DataBean data) {

    }

    @Override
    public void onSaveCallSuccess(String id) {
        // A saved record restarts from the first page, so `mlist` is cleared and refilled.
        page=1;
        load();
    }

    @Override
    public void onSaveSuccess() {
        page=1;
        load();
    }

    @Override
    public void onSaveFailed(String message) {
        // A failed save only shows the message and does not reload the list.
        Toast.makeText(mActivity,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> data) {

    }

    @Override
    public void onMajorFailed() {

    }
}
