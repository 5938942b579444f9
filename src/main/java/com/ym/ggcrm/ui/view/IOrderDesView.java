/*
 * Order-details callbacks that combine BaseView and IUploadImgView with the bank list and one
 * OrderDesModel entry.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.BankModel;
import com.ym.ggcrm.model.OrderDesModel;

import java.util.ArrayList;

public interface IOrderDesView extends BaseView, IUploadImgView {
    void onBankSuccess(ArrayList<BankModel.DataBean> list);

    void onOrderDesSuccess(OrderDesModel.DataBean model);
}
