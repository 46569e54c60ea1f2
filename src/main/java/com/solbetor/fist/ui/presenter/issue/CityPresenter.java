/*
 * Reads the bundled citys.json asset, parses it with fastjson into City objects and hands the list
 * to the view. If reading the asset throws IOException, the stack trace is printed and the view
 * gets no callback.
 */
package com.solbetor.fist.ui.presenter.issue;

import com.alibaba.fastjson.JSON;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.pojo.entry.model.City;
import com.solbetor.fist.tools.AssetsUtils;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.ui.view.issue.ICityView;

import java.io.IOException;
import java.util.List;

public class CityPresenter extends BasePresenter<ICityView> {

    public void getCityData(){
        try {
            List<City> cities = JSON.parseArray(AssetsUtils.getAssets(UIUtils.getContext(),"citys.json"), City.class);
            getView().cityDataCallback(cities);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
