/*
 * Pairs a status string with a list of PrizeBean items.
 */
package com.ym.ggcrm.model;

import com.ym.ggcrm.model.bean.PrizeBean;

import java.util.ArrayList;

public class ExchangeModel {

    public String status;
    public ArrayList<PrizeBean> data;

}
