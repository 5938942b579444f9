/*
 * Success/Error pair for a PrizeBean list; this is not an EntityView subtype.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.bean.PrizeBean;

import java.util.ArrayList;

public interface InterExchangeView {
    void Success(ArrayList<PrizeBean> prizes);
    void Error(String msg);
}
