package com.ym.ggcrm.widget.address;

import java.util.ArrayList;
import java.util.List;

/**
 * A province (or municipality) of the address data, with its cities; read by Gson from the
 * app's city.json.
 */
public class Province implements LinkageFirst<City> {

    public String id;
    public String name;
    /**
     * Starts empty, so a province read without cities has no seconds instead of a null list.
     */
    private ArrayList<City> cityList = new ArrayList<>();

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public List<City> getCityList() {
        return cityList;
    }

    /**
     * The same list as getCityList, not a copy.
     */
    @Override
    public List<City> getSeconds() {
        return cityList;
    }
}
