/*
 * Province, city and county picker on three linked wheels. The three index fields hold the current
 * choice. Each wheel's listener updates its index and refills the wheels to its right through
 * refreshCities and refreshCounties. onSubmit turns the indices back into objects for the
 * listener. makeCenterView must create cityView and countyView before either refresh method runs,
 * because both write to those wheels.
 */
package com.ym.ggcrm.widget.address;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.prinevo.xqlib.widget.bir.WheelPicker;
import com.prinevo.xqlib.widget.bir.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bottom popup picking a province, one of its cities and one of that city's counties on three
 * linked wheels; turning a wheel starts the ones right of it again at their first item. It
 * starts on the first of each.
 */
public class AddressPicker extends WheelPicker {

    /**
     * Told the picked address when confirmed; the city or county is null when the level above
     * has none.
     */
    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final ArrayList<Province> provinces;
    private OnAddressPickListener onAddressPickListener;
    /**
     * These are positions in provinces, in the chosen province's cityList and in the chosen city's
     * areaList; all three start at 0.
     */
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;
    private WheelView cityView;
    private WheelView countyView;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
        setWheelTextSize(15);
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.onAddressPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = createWheelRow();
        WheelView provinceView = addWheel(row, null);
        cityView = addWheel(row, null);
        countyView = addWheel(row, null);
        provinceView.setItems(provinces);
        provinceView.setSelectedIndex(provinceIndex);
        // This fills the city and county wheels for the first selection, so it must come after
        // cityView and countyView are assigned.
        refreshCities();
        provinceView.setOnItemSelectListener(index -> {
            provinceIndex = index;
            // cityIndex is reset before the refresh because refreshCities keeps it, and would
            // otherwise select the old city position in the new province.
            cityIndex = 0;
            refreshCities();
        });
        cityView.setOnItemSelectListener(index -> {
            cityIndex = index;
            refreshCounties();
        });
        countyView.setOnItemSelectListener(index -> countyIndex = index);
        return row;
    }

    private void refreshCities() {
        cityView.setItems(cities());
        cityView.setSelectedIndex(cityIndex);
        refreshCounties();
    }

    private void refreshCounties() {
        // Any change above the county wheel starts it again at its first county.
        countyIndex = 0;
        countyView.setItems(counties());
        countyView.setSelectedIndex(countyIndex);
    }

    private List<City> cities() {
        // An empty province list, or a province without cityList, gives no cities, and counties()
        // then gives none either.
        if (provinceIndex >= provinces.size() || provinces.get(provinceIndex).getCityList() == null) {
            return Collections.emptyList();
        }
        return provinces.get(provinceIndex).getCityList();
    }

    private List<County> counties() {
        List<City> cities = cities();
        if (cityIndex >= cities.size() || cities.get(cityIndex).getAreaList() == null) {
            return Collections.emptyList();
        }
        return cities.get(cityIndex).getAreaList();
    }

    @Override
    protected void onSubmit() {
        // With no listener or no provinces, confirming does nothing.
        if (onAddressPickListener == null || provinceIndex >= provinces.size()) {
            return;
        }
        List<City> cities = cities();
        List<County> counties = counties();
        // An index past the end of its list, as when a province has no cities, is passed as null.
        onAddressPickListener.onAddressPicked(provinces.get(provinceIndex),
                cityIndex < cities.size() ? cities.get(cityIndex) : null,
                countyIndex < counties.size() ? counties.get(countyIndex) : null);
    }
}
