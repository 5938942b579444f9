package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for the company phone lines to choose from.
 */
public class ListCompanyModel {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One phone line: its display name and its link URL.
     */
    public static class DataBean {

        private String internet_phone_name;
        /**
         * Both fields are Strings with no setter and no default. They stay null unless filled from
         * the response.
         */
        private String linkurl;

        public String getInternet_phone_name() {
            return internet_phone_name;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
