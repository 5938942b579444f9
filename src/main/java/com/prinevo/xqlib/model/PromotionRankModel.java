/*
 * Holds one decoded page of the promotion sales ranking: a status and message around DataBean
 * rows. Nothing here sorts the list, so rows keep the order they were decoded in. Every DataBean
 * field is a string, so ratios and totals are shown as given rather than computed.
 */
package com.prinevo.xqlib.model;

import java.util.List;

/**
 * Response wrapper for a page of the promotion sales ranking.
 */
public class PromotionRankModel {

    private String status;
    private String message;
    /**
     * Null when the page has no data field.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One ranked employee with avatar and totals, all kept as display strings.
     */
    public static class DataBean {

        private String name;
        private String headImgUrl;
        private String ratio;
        private String countAll;
        private String moneyAll;
        private String turnover;

        public String getName() {
            return name;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getRatio() {
            return ratio;
        }

        public String getCountAll() {
            return countAll;
        }

        public String getMoneyAll() {
            return moneyAll;
        }

        public String getTurnover() {
            return turnover;
        }
    }
}
