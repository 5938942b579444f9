package com.ym.ggcrm.widget.address;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of a province, with its counties and districts; a municipality has one city named
 * "市辖区".
 */
public class City implements LinkageSecond<County> {

    /**
     * Public so the address data can fill it directly; getId returns it unchanged, null when
     * unset.
     */
    public String id;
    public String name;
    private ArrayList<County> areaList = new ArrayList<>();

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public List<County> getAreaList() {
        return areaList;
    }

    /**
     * The same list as getAreaList, so a change made through either one shows in both.
     */
    @Override
    public List<County> getThirds() {
        return areaList;
    }
}
