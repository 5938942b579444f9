/*
 * Multi-image upload outcome: a list of path strings or a failure message; IOrderDesView mixes
 * this in.
 */
package com.ym.ggcrm.ui.view;

import java.util.ArrayList;

public interface IUploadImgView {
    void onUploadMoreSuccess(ArrayList<String> paths);

    void onUpLoadMoreFailed(String msg);
}
