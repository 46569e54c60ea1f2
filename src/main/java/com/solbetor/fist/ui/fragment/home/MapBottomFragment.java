/*
 * Shows one advertising entry's title and daily price as a page in the map screen's bottom pager.
 * The entry arrives as the serializable "bean" argument and is drawn once in finishCreateView; the
 * other lifecycle hooks do nothing.
 */
package com.solbetor.fist.ui.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseLazyLoadFragment;
import com.solbetor.fist.pojo.entry.map.AdvertisingBean;
import com.solbetor.fist.ui.presenter.MapBottomPresenter;
import com.solbetor.fist.ui.view.IMapBottomView;

public class MapBottomFragment extends BaseLazyLoadFragment<IMapBottomView, MapBottomPresenter> implements IMapBottomView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * Set only from the fragment arguments; nothing else in this class changes it.
     */
    private AdvertisingBean bean;

    public static Fragment newInstance() {
        return new MapBottomFragment();
    }

    private void refreshView(AdvertisingBean bean) {
        tvTitle.setText(bean.getName());
        tvPrice.setText("最新价￥" + bean.getPrice() + "/天");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_map_bottom;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void finishCreateView(Bundle state) {
        // The caller must set arguments holding an AdvertisingBean under "bean" before the view is
        // created, because newInstance() sets no arguments and getArguments() is then null.
        bean = (AdvertisingBean) getArguments().getSerializable("bean");
        refreshView(bean);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public View getToolBar() {
        return null;
    }

    @Override
    protected MapBottomPresenter createPresenter() {
        return new MapBottomPresenter();
    }
}
