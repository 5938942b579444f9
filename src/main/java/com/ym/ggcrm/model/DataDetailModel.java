package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for the order detail of a period: the totals and the order rows.
 */
public class DataDetailModel {

    private String status;
    /**
     * This is a single object, not a list: one totals block per reply. It is null until set.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Order and money totals with the list of orders behind them.
     */
    public static class DataBean {

        private String studentTotal;
        /**
         * These totals are Strings, so parse them before adding or comparing. The row's
         * accountTotal has the same name but holds a single order's amount.
         */
        private String accountTotal;
        private List<MaplistBean> maplist;

        public String getStudentTotal() {
            return studentTotal;
        }

        public String getAccountTotal() {
            return accountTotal;
        }

        public List<MaplistBean> getMaplist() {
            return maplist;
        }

        /**
         * One order row: product, amount, submitter, handler and time.
         */
        public static class MaplistBean {

            private String productName;
            private String accountTotal;
            private String employeeName;
            private String operatorName;
            /**
             * This is a number, not a formatted String, so it needs converting before display.
             */
            private long addtime;
            private String ordersId;
            /**
             * types is an int here, while the order list and detail models keep types as a String.
             */
            private int types;

            public String getProductName() {
                return productName;
            }

            public String getAccountTotal() {
                return accountTotal;
            }

            public String getEmployeeName() {
                return employeeName;
            }

            public String getOperatorName() {
                return operatorName;
            }

            public long getAddtime() {
                return addtime;
            }

            public String getOrdersId() {
                return ordersId;
            }

            public int getTypes() {
                return types;
            }
        }
    }
}
