package com.prinevo.xqlib.model;

import java.util.ArrayList;

/**
 * Response wrapper for a page of promotion customers, with no summary counts.
 */
public class PromotionCustomerModel {

    private String status;
    private String message;
    /**
     * The same row type as PromotionModel's list, but placed straight under data.
     */
    private ArrayList<PromotionListBean> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<PromotionListBean> getData() {
        return data;
    }
}
