/*
 * Runs the two network calls for the group list screen and reports to the attached view. A status
 * of "0" is a success; any other status passes the server message to onViewFailed, and transport
 * failures pass their message there too.
 */
package com.ym.ggcrm.ui.activity.group;

import com.prinevo.xqlib.model.GroupListModel;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.CallSaveModel;
import com.ym.ggcrm.model.bean.CAllSaveBean;

import java.util.List;
import java.util.Map;

public class GroupListPresenter extends BasePresenter<GroupListPresenter.IGroupListView>{

    public interface IGroupListView{
        void onViewSuccess(int count, List<GroupListModel.DataBean> data);
        void onViewFailed(String msg);
        void onSaveSuccess();
    }

    public GroupListPresenter(IGroupListView mView) {
        attachView(mView);
    }

    public void getList(Map<String,String> map){
        addSubscription(apiStores.grouplist(map), new ApiCallback<GroupListModel>() {
            @Override
            public void onSuccess(GroupListModel model) {
                // Success hands over the server's total count and the page of rows; the view
                // decides whether to replace or append them.
                if (model.getStatus().equals("0")){
                    mView.onViewSuccess(model.getCount(),model.getData());
                }else {
                    mView.onViewFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onViewFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void saveCallInfo(CAllSaveBean map){
        addSubscription(apiStores.callSave(map), new ApiCallback<CallSaveModel>() {
            @Override
            public void onSuccess(CallSaveModel model) {
                if (model.getStatus().equals("0")){
                    mView.onSaveSuccess();
                }else {
                    // A failed save reaches the same onViewFailed as a failed list load, so the
                    // fragment also shows its error layout, whose retry reloads the list.
                    mView.onViewFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onViewFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
