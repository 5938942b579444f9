/*
 * Sends notice actions to the server and turns each reply into a call on the attached INoticeView;
 * the three actions are marking one notice read, deleting one, and marking a batch read. Each
 * request goes through addSubscription with an ApiCallback. A reply whose status is "0" counts as
 * success. Other statuses and transport failures go to onReadFailed with a message. The list
 * position given by the caller is carried unchanged into the success callback, so the view can
 * update that row.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.UpdateNoticeBean;
import com.ym.ggcrm.ui.view.INoticeView;

public class NoticePresenter extends BasePresenter<INoticeView> {
    public NoticePresenter(INoticeView iNoticeView) {
        attachView(iNoticeView);
    }

    /**
     * 更新通知为已读
     */
    public void readNotice(final int position, String token, String noticeID) {
        addSubscription(apiStores.updateRead(token, noticeID), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                // Status "0" is the server's success code in every presenter here; getStatus()
                // must not return null, since equals is called on it inside the callback.
                if (model.getStatus().equals("0")) {
                    mView.onReadSuccess(position);
                } else {
                    mView.onReadFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onReadFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 删除消息
     */
    public void deleteNotice(final int position, String token, String id) {
        addSubscription(apiStores.deleteNotice(token, id), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    // position is the final parameter captured by the callback, so the view gets
                    // back the index it asked about, not one looked up after the reply arrives.
                    mView.onDeleteSuccess(position);
                } else {
                    // Delete errors also go to onReadFailed, since this presenter calls no
                    // separate delete-failure method.
                    mView.onReadFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onReadFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 全部已读--批量已读
     */
    public void remove(final int position, UpdateNoticeBean updateNoticeBean) {
        // The whole UpdateNoticeBean goes in one request; position is not sent and is only echoed
        // back to onRemoveSuccess.
        addSubscription(apiStores.updateNptice(updateNoticeBean), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onRemoveSuccess(position);
                } else {
                    mView.onReadFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onReadFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
