/*
 * Callbacks for two loads, each with a failure message: a category list using a model from a
 * library package outside com.ym.ggcrm, and the SeaRootModel list.
 */
package com.ym.ggcrm.ui.view;

import com.prinevo.xqlib.model.GetCategorytModel;
import com.ym.ggcrm.model.SeaRootModel;

import java.util.List;

public interface ISeaRootView {
    void onCategorySuccess(List<GetCategorytModel.DataBean> categories);

    void onCategoryFailed(String msg);

    void onSeaStyle(List<SeaRootModel.DataBean> list);

    void onStyleError(String msg);
}
