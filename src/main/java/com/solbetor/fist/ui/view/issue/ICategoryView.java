/*
 * Category picker contract that receives a list of CityDistrict entries from the pojo.db package.
 */
package com.solbetor.fist.ui.view.issue;

import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.pojo.db.CityDistrict;

import java.util.List;

public interface ICategoryView extends IBaseView {
    void categoryDataCallback(List<CityDistrict> districtList);
}
