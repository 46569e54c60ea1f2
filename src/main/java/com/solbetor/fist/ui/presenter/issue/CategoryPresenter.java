/*
 * Loads the top-level city and district rows, those with parent id 0, from the app's local
 * database into provinceBeans when getCategoryData is called. The DAO is fetched from the
 * application instance once, when the presenter is constructed.
 */
package com.solbetor.fist.ui.presenter.issue;

import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.dao.CityDistrictDao;
import com.solbetor.fist.pojo.db.CityDistrict;
import com.solbetor.fist.pojo.entry.TypeRes;
import com.solbetor.fist.ui.view.issue.ICategoryView;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenter extends BasePresenter<ICategoryView> {
    List<CityDistrict> provinceBeans = new ArrayList<>();
    List<TypeRes> typeResList;
    CityDistrictDao globalLocationDao = MyApp.getInstance().getAppDB().cityDistrictDao();

    public CategoryPresenter() {
    }

    public void getCategoryData() {
        provinceBeans = globalLocationDao.getGlobalLocationListByPid(0);
        ICategoryView view = getView();
    }

}
