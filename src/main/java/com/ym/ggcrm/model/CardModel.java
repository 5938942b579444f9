/*
 * Wraps a list of CardBean items with a status string and a string count.
 */
package com.ym.ggcrm.model;

import java.util.ArrayList;

public class CardModel {

    public String status;
    public String count;
    public ArrayList<CardBean> data;
}
