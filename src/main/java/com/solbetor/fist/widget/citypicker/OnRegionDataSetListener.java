package com.solbetor.fist.widget.citypicker;

import com.solbetor.fist.pojo.db.CityDistrict;

import java.util.List;

/**
 * Feeds RegionSelectDialog: the first level, then the children of each pick (called on a worker
 * thread; null or empty ends the selection). The last level's pick comes on the UI thread.
 */
public interface OnRegionDataSetListener {
    List<CityDistrict> setProvinceList();

    List<CityDistrict> setOnProvinceSelected(CityDistrict province);

    List<CityDistrict> setOnCitySelected(CityDistrict city);

    List<CityDistrict> setOnZoneSelected(CityDistrict zone);

    void setOnAreaSelected(CityDistrict area);
}
