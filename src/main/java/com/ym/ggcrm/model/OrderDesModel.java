/*
 * Holds a status string and one detailed order, which nests two further objects: a SubordersBean
 * for the balance payment and a Co for the contract. The order mixes types: status and types are
 * Strings, flags such as openCourse and isdelivery are ints, addtime is a long, and amounts appear
 * as double, boxed Double or String depending on the field. No field has a setter, so other code
 * can only read the order through its getters.
 */
package com.ym.ggcrm.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for the details of one order.
 */
public class OrderDesModel {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * One order: customer, course, payment, review state, images, plus its balance sub-order and
     * contract. Money amounts are numbers; discounts is boxed because it may be missing.
     */
    public static class DataBean {

        private String id;
        /**
         * types and status are Strings here while the flags below are ints, so compare these two
         * with equals and the flags with ==.
         */
        private String types;
        private String status;
        /**
         * These int flags start at 0 and stay 0 if never set, so a missing flag cannot be told
         * apart from a real zero.
         */
        private int moneytypes;
        private int openCourse;
        private int isconfirmMoney;
        private int iscomplete;
        private int isdelivery;
        /**
         * A long, unlike the String times further down such as transferTime, so it needs
         * converting before display.
         */
        private long addtime;
        private String realname;
        private String mobile;
        private String address;
        private String workPlace;
        private String courseTypeSubclassName;
        private String productId;
        private String productName;
        /**
         * accountTotal and money are primitive doubles, so a missing value reads as 0.0 and cannot
         * be told from a real zero.
         */
        private double accountTotal;
        private double money;
        /**
         * Boxed, so getDiscounts may return null; unboxing it into a double without a null check
         * throws NullPointerException.
         */
        private Double discounts;
        private String payType;
        /**
         * actualMoney stays a String although accountTotal and money are doubles, so it needs
         * parsing before any arithmetic.
         */
        private String actualMoney;
        private String bankCard;
        private String transferTime;
        private String exchangeTime;
        private String expressNumber;
        private String rejectionReason;
        private String remark;
        private String remark1;
        private String remark2;
        /**
         * A plain reference that stays null if never set, so check it before iterating or
         * indexing.
         */
        private List<String> imageList;
        private String employeeName;
        private String employeeMobile;
        private String operatorName;
        private String ordersGroup;
        private String buttonName;
        /**
         * Both nested objects are references that stay null unless set, so check them before
         * reading their fields.
         */
        private SubordersBean suborders;
        private Co co;

        public String getId() {
            return id;
        }

        public String getTypes() {
            return types;
        }

        public String getStatus() {
            return status;
        }

        public int getMoneytypes() {
            return moneytypes;
        }

        public int getOpenCourse() {
            return openCourse;
        }

        public int getIsconfirmMoney() {
            return isconfirmMoney;
        }

        public int getIscomplete() {
            return iscomplete;
        }

        public int getIsdelivery() {
            return isdelivery;
        }

        public long getAddtime() {
            return addtime;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getWorkPlace() {
            return workPlace;
        }

        public String getCourseTypeSubclassName() {
            return courseTypeSubclassName;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public double getAccountTotal() {
            return accountTotal;
        }

        public double getMoney() {
            return money;
        }

        public Double getDiscounts() {
            return discounts;
        }

        public String getPayType() {
            return payType;
        }

        public String getActualMoney() {
            return actualMoney;
        }

        public String getBankCard() {
            return bankCard;
        }

        public String getTransferTime() {
            return transferTime;
        }

        public String getExchangeTime() {
            return exchangeTime;
        }

        public String getExpressNumber() {
            return expressNumber;
        }

        public String getRejectionReason() {
            return rejectionReason;
        }

        public String getRemark() {
            return remark;
        }

        public String getRemark1() {
            return remark1;
        }

        public String getRemark2() {
            return remark2;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getEmployeeMobile() {
            return employeeMobile;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getOrdersGroup() {
            return ordersGroup;
        }

        public String getButtonName() {
            return buttonName;
        }

        public SubordersBean getSuborders() {
            return suborders;
        }

        public Co getCo() {
            return co;
        }

        /**
         * The balance payment of the order; a final money of 0 means there is none.
         */
        public static class SubordersBean {

            private String id;
            /**
             * A primitive double, so a missing value reads as 0.0, which under the class rule also
             * means there is no balance payment.
             */
            private double finalMoney;
            private String payType;
            private String exchangeTime;
            private String transferTime;
            private String subBackCard;
            private String subActualMoney;
            private String remark;
            /**
             * An ArrayList, as with the contract images, whereas the main order declares imageList
             * as List<String>.
             */
            private ArrayList<String> subImgList;

            public String getId() {
                return id;
            }

            public double getFinalMoney() {
                return finalMoney;
            }

            public String getPayType() {
                return payType;
            }

            public String getExchangeTime() {
                return exchangeTime;
            }

            public String getTransferTime() {
                return transferTime;
            }

            public String getSubBackCard() {
                return subBackCard;
            }

            public String getSubActualMoney() {
                return subActualMoney;
            }

            public String getRemark() {
                return remark;
            }

            public ArrayList<String> getSubImgList() {
                return subImgList;
            }
        }

        /**
         * The contract attached to the order, with its image URLs.
         */
        public static class Co {

            /**
             * Every contract field, including the start and end times, is a String; no date
             * parsing happens in this class.
             */
            private String id;
            private String title;
            private String numberNo;
            private String starttime;
            private String endtime;
            private String remark;
            private ArrayList<String> contractImageList;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getNumberNo() {
                return numberNo;
            }

            public String getStarttime() {
                return starttime;
            }

            public String getEndtime() {
                return endtime;
            }

            public String getRemark() {
                return remark;
            }

            public ArrayList<String> getContractImageList() {
                return contractImageList;
            }
        }
    }
}
