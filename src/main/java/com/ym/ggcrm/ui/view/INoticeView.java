/*
 * Notice callbacks for read, delete and remove, each by position; only read has a failure
 * callback.
 */
package com.ym.ggcrm.ui.view;

public interface INoticeView {
    void onReadSuccess(int position);

    void onReadFailed(String msg);

    void onDeleteSuccess(int position);

    void onRemoveSuccess(int postion);
}
