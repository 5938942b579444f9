/*
 * Single callback delivering the MessagesModel list; no failure path is declared.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.MessagesModel;

import java.util.List;

public interface IHangUpSmsView {
    void onMessagesSuccess(List<MessagesModel.DataBean> list);
}
