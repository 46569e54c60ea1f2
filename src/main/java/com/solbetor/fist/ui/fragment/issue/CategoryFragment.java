/*
 * Shows a list of issue categories and returns the one the user taps to the fragment that opened
 * it. finishCreateView sets up the toolbar and RecyclerView, builds a CategoryAdapter whose rows
 * show each TypeRes name, and fills it from the application's resTypeList. The presenter is also
 * asked for category data, but the rows do not depend on its callback. A tap packs the chosen
 * TypeRes into a result bundle and pops this fragment.
 */
package com.solbetor.fist.ui.fragment.issue;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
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
import com.solbetor.fist.pojo.db.CityDistrict;
import com.solbetor.fist.pojo.entry.TypeRes;
import com.solbetor.fist.ui.presenter.issue.CategoryPresenter;
import com.solbetor.fist.ui.view.issue.ICategoryView;

import java.util.List;

public class CategoryFragment extends BaseFragment<ICategoryView, CategoryPresenter> implements ICategoryView {

    private static String category;
    /**
     * Reference to the application's resTypeList, taken in finishCreateView; it is the list the
     * adapter displays.
     */
    private List<TypeRes> typeResList;

    public static CategoryFragment newInstance(String category) {
        Bundle args = new Bundle();
        args.putString("category", category);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_category;
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_issue_category)
    RecyclerView rvIssueCategory;


    /**
     * mToolbar and rvIssueCategory are dereferenced here, so both must already be bound when this
     * method runs.
     */
    @Override
    protected void finishCreateView(Bundle state) {
        setToolBar(mToolbar, "选择类别", true);
        typeResList = MyApp.getInstance().resTypeList;
        rvIssueCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        rvIssueCategory.addItemDecoration(dividerItemDecoration);
        // Built with the application context rather than the activity, and with the single-text
        // row layout whose tv_test_string view bindViewHolder writes into.
        categoryAdapter = new CategoryAdapter(MyApp.getContext(), R.layout.item_rv_test_string);
        categoryAdapter.setOnItemClickListener(new OnItemClickListener<TypeRes>() {
            @Override
            public void onItemClick(BaseViewHolder holder, TypeRes typeRes, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("typeRes", typeRes);
                // The caller reads the choice under the "typeRes" key, so TypeRes must stay
                // Serializable. pop() then closes this screen.
                setFragmentResult(RESULT_OK, bundle);
                pop();
            }
        });
        rvIssueCategory.setAdapter(categoryAdapter);
        mPresenter.getCategoryData();
        // The rows come from the application list here, not from categoryDataCallback, so they
        // appear as soon as the view is built.
        categoryAdapter.setDataList(typeResList);
    }

    @Override
    protected CategoryPresenter createPresenter() {
        return new CategoryPresenter();
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    @Override
    public void categoryDataCallback(List<CityDistrict> districtList) {

    }

    /**
     * Starts null and is assigned only in finishCreateView; field initializers run when the
     * fragment is constructed, before that method, so this null never overwrites the adapter.
     */
    CategoryAdapter categoryAdapter = null;

    /**
     * Inner, non-static adapter, so each instance keeps a reference to its CategoryFragment; each
     * row shows only TypeRes.getTypeName().
     */
    public class CategoryAdapter extends RcvSingleBaseAdapter<TypeRes> {
        public CategoryAdapter(Context context, int mLayoutId) {
            super(context, mLayoutId);
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, TypeRes item, int position) {
            holder.setTvText(R.id.tv_test_string, item.getTypeName());
        }
    }

}
