/*
 * Success/Error pair for an InterDetailBean list, shaped like EntityView but not extending it.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.bean.InterDetailBean;

import java.util.ArrayList;

public interface  InterDetalView {
    void Success(ArrayList<InterDetailBean> details);
    void Error(String msg);
}
