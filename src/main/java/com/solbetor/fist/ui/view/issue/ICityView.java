/*
 * City picker contract receiving a List of City models in one callback.
 */
package com.solbetor.fist.ui.view.issue;

import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.pojo.entry.model.City;

import java.util.List;

public interface ICityView extends IBaseView {
    void cityDataCallback(List<City> cityList);
}
