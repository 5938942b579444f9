package com.ym.ggcrm.utils;

import com.ym.ggcrm.model.CustomerModel;

import java.util.Comparator;

/**
 * 按首字母排序，"@" 排在最前，"#" 排在最后
 *
 */
public class PinyinComparator implements Comparator<CustomerModel.DataBean> {

    /**
     * Entries marked "@" sort before everything and "#" after everything; other letters compare as
     * plain strings. getSortLetters must not be null on either side, or this throws.
     */
    @Override
    public int compare(CustomerModel.DataBean o1, CustomerModel.DataBean o2) {

        // Two entries with the same letters are equal, including a pair both marked "@" or "#".
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
