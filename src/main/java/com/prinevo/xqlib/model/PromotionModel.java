package com.prinevo.xqlib.model;

import java.util.ArrayList;

/**
 * Response wrapper for a page of promotion customers together with the total and not yet
 * dispatched counts.
 */
public class PromotionModel {

    private String status;
    private String message;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The summary counts and the rows of the page.
     */
    public static class DataBean {

        /**
         * Both counts are strings as sent; parse them before any comparison or subtraction.
         */
        private String countAll;
        private String residueCount;
        /**
         * Null if the response omits it; callers check before adding the rows.
         */
        private ArrayList<PromotionListBean> list;

        public String getCountAll() {
            return countAll;
        }

        public String getResidueCount() {
            return residueCount;
        }

        public ArrayList<PromotionListBean> getList() {
            return list;
        }
    }
}
