/*
 * Shows a drop-down popup with four side-by-side lists (continent, country, province and city)
 * that narrow a location one level at a time. The caller passes the continent list to
 * showPopupWindows. After that, each click in one column highlights the chosen entry, clears the
 * columns below it, and loads the next column from CityDistrictDao using the chosen entry's id. It
 * then reports the path chosen so far to OnSelectChangeListener. The flag passed with that report
 * tells whether a deeper level exists. When no deeper level exists, or a city is picked, the popup
 * dismisses itself while a listener is set.
 */
package com.solbetor.fist.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solbetor.fist.R;
import com.solbetor.fist.application.BaseApplication;
import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.base.adapter.RcvSingleBaseAdapter;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.base.adapter.listener.OnItemClickListener;
import com.solbetor.fist.dao.CityDistrictDao;
import com.solbetor.fist.pojo.db.CityDistrict;
import com.solbetor.fist.tools.UIUtils;

import java.util.List;

public class CitySelectPopupWindow extends PopupWindow {

    private View view;
    private final OnSelectChangeListener mOnSelectChangeListener;

    /**
     * One adapter per column, all bound to the same item layout. They are created in init, so init
     * must run before showPopupWindows touches continentAdapter.
     */
    private CityAdapter continentAdapter, countryAdapter, provinceAdapter, cityAdapter;

    private CityDistrictDao globalLocationDao;
    private List<CityDistrict> continentList;
    private List<CityDistrict> contryList;
    private List<CityDistrict> provinceList;
    private List<CityDistrict> cityList;

    RecyclerView rvContinent, rvCountry, rvProvince, rvCity;

    /**
     * The entry most recently clicked in each column, forwarded together to the listener so it
     * receives the whole path.
     */
    private CityDistrict selectContinentGlobalLocation;

    private CityDistrict selectCountryGlobalLocation;

    private CityDistrict selectProvinceGlobalLocation;

    private CityDistrict selectCityGlobalLocation;

    /**
     * Index of the highlighted row in each column, or -1 when nothing is highlighted. The click
     * handlers use it to clear the old isChoose flag before setting the new one.
     */
    private int lastContinentPosition = -1;
    private int lastCountryPosition = -1;
    private int lastProvincePosition = -1;
    private int lastCityPosition = -1;


    /**
     * The popup is focusable and outside-touchable, so it takes input while shown and can be
     * closed by tapping elsewhere.
     */
    public CitySelectPopupWindow(Context context,  OnSelectChangeListener mOnSelectChangeListener) {
        super(context);

        view = View.inflate(context, R.layout.ppw_selelct_city, null);

        rvContinent = view.findViewById(R.id.rv_continent);
        rvCountry = view.findViewById(R.id.rv_country);
        rvProvince = view.findViewById(R.id.rv_province);
        rvCity = view.findViewById(R.id.rv_city);

        rvContinent.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));
        rvCountry.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));
        rvProvince.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));
        rvCity.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));


        this.mOnSelectChangeListener=mOnSelectChangeListener;

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable, because on some platform
        // versions PopupWindow only closes on outside touches when it has a background.
        setBackgroundDrawable(new ColorDrawable());

        init(context);
    }

    /**
     * Only the continent column is filled here; the lower columns are filled by the click
     * handlers.
     */
    public void showPopupWindows(View anchor, List<CityDistrict> continentList) {
        showAsDropDown(anchor);
        this.setOutsideTouchable(true);
        this.continentList = continentList;
        continentAdapter.setDataList(this.continentList);
    }

    private void init(Context context) {

        // The DAO is taken from the application's database once and reused by every click handler
        // for child lookups.
        globalLocationDao = MyApp.getInstance().getAppDB().cityDistrictDao();

        continentAdapter = new CityAdapter(context, R.layout.item_city);
        countryAdapter = new CityAdapter(context, R.layout.item_city);
        provinceAdapter = new CityAdapter(context, R.layout.item_city);
        cityAdapter = new CityAdapter(context, R.layout.item_city);

        rvContinent.setAdapter(continentAdapter);
        rvCountry.setAdapter(countryAdapter);
        rvProvince.setAdapter(provinceAdapter);
        rvCity.setAdapter(cityAdapter);

        // Clicking a continent moves the highlight: for example, with row 2 highlighted, clicking
        // row 5 sets row 2's isChoose to false and row 5's to true, then redraws the column.
        continentAdapter.setOnItemClickListener(new OnItemClickListener<CityDistrict>() {
            @Override
            public void onItemClick(BaseViewHolder holder, CityDistrict object, int itemPosition) {
                // The country, province and city columns are reset first, so entries from the
                // previous continent do not stay visible under the new choice.
                countryAdapter.removeData();
                provinceAdapter.removeData();
                cityAdapter.removeData();
                List<CityDistrict> continentList=continentAdapter.getDataList();
                if (lastContinentPosition != -1)
                    continentList.get(lastContinentPosition).isChoose = false;
                lastContinentPosition = itemPosition;
                selectContinentGlobalLocation = continentList.get(itemPosition);
                selectContinentGlobalLocation.isChoose = true;
                continentAdapter.notifyDataSetChanged();

                // The country column is about to get a new list, so the old index is dropped;
                // otherwise the next country click would unmark a row of the new list by a stale
                // position.
                lastCountryPosition=-1;
                int continentId =selectContinentGlobalLocation.getId();
                contryList = globalLocationDao.getGlobalLocationListByPid(continentId);
                countryAdapter.setDataList(contryList);
                // The flag is true only when the lookup returned a non-null, non-empty country
                // list. For false, the continent is the final choice, so the popup closes.
                if(mOnSelectChangeListener!=null){
                    if(contryList!=null&&contryList.size()>0){
                        mOnSelectChangeListener.setContinentText(selectContinentGlobalLocation,true);
                    } else {
                        mOnSelectChangeListener.setContinentText(selectContinentGlobalLocation,false);
                        dismiss();
                    }
                }
            }
        });


        // This handler follows the same steps as the continent one, one level down. It clears the
        // province and city columns, moves the country highlight, and fills provinces by the
        // chosen country's id. The saved continent is passed along so the listener gets the full
        // path.
        countryAdapter.setOnItemClickListener(new OnItemClickListener<CityDistrict>() {
            @Override
            public void onItemClick(BaseViewHolder holder, CityDistrict object, int itemPosition) {
                provinceAdapter.removeData();
                cityAdapter.removeData();
                List<CityDistrict> countryList=countryAdapter.getDataList();
                if (lastCountryPosition != -1)
                    countryList.get(lastCountryPosition).isChoose = false;
                lastCountryPosition = itemPosition;
                selectCountryGlobalLocation = countryList.get(itemPosition);
                selectCountryGlobalLocation.isChoose = true;
                countryAdapter.notifyDataSetChanged();


                // Province positions belong to the list being replaced, so the index is reset
                // before loading.
                lastProvincePosition=-1;
                provinceList = globalLocationDao.getGlobalLocationListByPid(selectCountryGlobalLocation.getId());
                provinceAdapter.setDataList(provinceList);
                if(mOnSelectChangeListener!=null){
                    if(provinceList!=null&&provinceList.size()>0){
                        mOnSelectChangeListener.setCountryText(selectContinentGlobalLocation,selectCountryGlobalLocation,true);
                    } else {
                        mOnSelectChangeListener.setCountryText(selectContinentGlobalLocation,selectCountryGlobalLocation,false);
                        dismiss();
                    }
                }
                provinceList = globalLocationDao.getGlobalLocationListByPid(selectCountryGlobalLocation.getId());
                provinceAdapter.setDataList(provinceList);
            }
        });


        // Picking a province clears the city column, moves the province highlight, and loads
        // cities using the province's id.
        provinceAdapter.setOnItemClickListener(new OnItemClickListener<CityDistrict>() {
            @Override
            public void onItemClick(BaseViewHolder holder, CityDistrict object, int itemPosition) {
                cityAdapter.removeData();
                List<CityDistrict> provinceList=provinceAdapter.getDataList();
                if (lastProvincePosition != -1)
                    provinceList.get(lastProvincePosition).isChoose = false;
                lastProvincePosition = itemPosition;
                selectProvinceGlobalLocation = provinceList.get(itemPosition);
                selectProvinceGlobalLocation.isChoose = true;
                provinceAdapter.notifyDataSetChanged();


                // The index is reset because the city column is rebuilt from this province.
                lastCityPosition=-1;
                cityList = globalLocationDao.getGlobalLocationListByPid(selectProvinceGlobalLocation.getId());
                cityAdapter.setDataList(cityList);

                // If no cities were found the province ends the path: the listener gets false and
                // the popup dismisses.
                if(mOnSelectChangeListener!=null){
                    if(cityList!=null&&cityList.size()>0){
                        mOnSelectChangeListener.setProvinceText(selectContinentGlobalLocation,selectCountryGlobalLocation,selectProvinceGlobalLocation,true);
                    } else {
                        mOnSelectChangeListener.setProvinceText(selectContinentGlobalLocation,selectCountryGlobalLocation,selectProvinceGlobalLocation,false);
                        dismiss();
                    }
                }
            }
        });

        // City is the last level, so no lookup follows. The highlight moves as in the other
        // columns, and the listener is always told true with all four selections.
        cityAdapter.setOnItemClickListener(new OnItemClickListener<CityDistrict>() {
            @Override
            public void onItemClick(BaseViewHolder holder, CityDistrict object, int itemPosition) {
                List<CityDistrict> cityList=cityAdapter.getDataList();
                if (lastCityPosition != -1)
                    cityList.get(lastCityPosition).isChoose = false;
                lastCityPosition = itemPosition;
                selectCityGlobalLocation = cityList.get(itemPosition);
                selectCityGlobalLocation.isChoose = true;
                cityAdapter.notifyDataSetChanged();
                // Dismissal happens inside the null check, so the popup only closes itself here
                // when a listener was given.
                if(mOnSelectChangeListener!=null){
                    mOnSelectChangeListener.setCityText(selectContinentGlobalLocation,selectCountryGlobalLocation,selectProvinceGlobalLocation, selectCityGlobalLocation,true);
                    dismiss();
                }
            }
        });
    }

    /**
     * One adapter type serves all four columns. It draws each CityDistrict's name and shows
     * whether the row is highlighted through its isChoose flag.
     */
    class CityAdapter extends RcvSingleBaseAdapter<CityDistrict> {

        public CityAdapter(Context mContext, int itemLayoutId) {
            super(mContext, itemLayoutId);
        }


        @Override
        public void bindViewHolder(BaseViewHolder holder, CityDistrict city, int position) {
            holder.setTvText(R.id.tv_name, city.getName());
            if (city.isChoose) {
                holder.setBackgroundColor(R.id.rl_name,UIUtils.getColor(R.color.colorPrimary));
                holder.setTvTextColor(R.id.tv_name, UIUtils.getColor(R.color.white));
            } else {
                holder.setBackgroundColor(R.id.rl_name,UIUtils.getColor(R.color.white));
                holder.setTvTextColor(R.id.tv_name, UIUtils.getColor(R.color.black));
            }
        }
    }

    /**
     * Callbacks fire after each click, with every selection made so far, from the outermost level
     * down to the clicked one.
     */
    public interface OnSelectChangeListener{
        /**
         * isContinue is true when the clicked level has children to pick from next; false means
         * the choice is final and the popup has been dismissed.
         */
        void setContinentText(CityDistrict continent, boolean isContinue);

        void setCountryText(CityDistrict continent, CityDistrict country,boolean isContinue);

        void setProvinceText(CityDistrict continent, CityDistrict country,CityDistrict province,boolean isContinue);

        /**
         * Sent after a city is picked, with isContinue always true in this class.
         */
        void setCityText(CityDistrict continent, CityDistrict country,CityDistrict province, CityDistrict city, boolean isContinue);
    }
}
