/*
 * Success/Error pair for one InterModel; this is not an EntityView subtype.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.InterModel;

public interface IntergralView {
    void Success(InterModel intergral);
    void Error(String msg);
}
