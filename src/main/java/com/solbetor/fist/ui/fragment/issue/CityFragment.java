/*
 * Lets the user pick a city and returns its name to the opening fragment. newInstance stores a
 * "city" argument, which finishCreateView copies into a static field before it sets up the list
 * and asks CityPresenter for cities. The adapter stays empty until the presenter calls
 * cityDataCallback with the list. Tapping a row puts the city name under "city" in a result bundle
 * and pops this fragment.
 */
package com.solbetor.fist.ui.fragment.issue;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.solbetor.fist.R;
import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.adapter.RcvSingleBaseAdapter;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.base.adapter.listener.OnItemClickListener;
import com.solbetor.fist.pojo.entry.model.City;
import com.solbetor.fist.ui.presenter.issue.CityPresenter;
import com.solbetor.fist.ui.view.issue.ICityView;

import java.util.List;

public class CityFragment extends BaseFragment<ICityView, CityPresenter> implements ICityView {

    /**
     * Static, so every CityFragment shares it and the last one to run finishCreateView decides its
     * value; it keeps its old value when a fragment has no arguments.
     */
    private static String city;
    private static int REQ_CODE = 1001;

    public static CityFragment newInstance(String city) {
        Bundle args = new Bundle();
        args.putString("city", city);
        CityFragment fragment = new CityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_city;
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_issue_city)
    RecyclerView rvIssueCity;


    @Override
    protected void finishCreateView(Bundle state) {
        setToolBar(mToolbar, "选择城市", true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            city = bundle.getString("city");
        }
        rvIssueCity.setLayoutManager(new LinearLayoutManager(getActivity()));
        cityAdapter = new CityAdapter(MyApp.getContext(), R.layout.item_rv_test_string);
        cityAdapter.setOnItemClickListener(new OnItemClickListener<City>() {
            @Override
            public void onItemClick(BaseViewHolder holder, City city, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("city", city.getCityName());
                setFragmentResult(RESULT_OK, bundle);
                pop();
            }
        });
        rvIssueCity.setAdapter(cityAdapter);
        mPresenter.getCityData();
    }

    @Override
    protected CityPresenter createPresenter() {
        return new CityPresenter();
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    /**
     * Expects a non-null list: toString runs first, so a null list throws before the adapter is
     * touched. The toast shows the whole list's text.
     */
    @Override
    public void cityDataCallback(List<City> cityList) {
        showToast(cityList.toString());
        cityAdapter.setDataList(cityList);
    }

    CityAdapter cityAdapter = null;

    public class CityAdapter extends RcvSingleBaseAdapter<City> {
        public CityAdapter(Context context, int mLayoutId) {
            super(context, mLayoutId);
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, City item, int position) {
            holder.setTvText(R.id.tv_test_string, item.getCityName());
        }
    }

}
