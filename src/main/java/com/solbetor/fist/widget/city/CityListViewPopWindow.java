/*
 * Shows a two-level province and city picker in a popup. The constructor inflates the layout,
 * binds its two lists and fills the province list from cityMap. Tapping a province refills the
 * city list with that province's children. Tapping a city, or the first province row, reports the
 * choice through OnCheckChangeListener. A row is marked by setting isChoose on its CityDistrict,
 * and the flag is cleared on the item at the remembered last position.
 */
package com.solbetor.fist.widget.city;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.Multimap;
import com.solbetor.fist.R;
import com.solbetor.fist.pojo.db.CityDistrict;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CityListViewPopWindow extends PopupWindow {
    private static final String TAG = "CityListViewPopWindow";

    private View view;
    private ViewHolder viewHolder;
    private CityPopWindowAdapter provinceAdapter, cityAdapter;

    /**
     * Children grouped by parent id; key 7 yields the province rows and a province id yields its
     * cities.
     */
    private Multimap<Integer, CityDistrict> cityMap;

    private CityDistrict chooseProvince, chooseCity;

    private final OnCheckChangeListener mOnCheckChangeListener;

    /**
     * Row indexes of the currently highlighted province and city, or -1 when none; used to clear
     * the old item's isChoose before marking a new one.
     */
    private int lastProvincePosition = -1;
    private int lastCityPosition = -1;
    private int lastDistrictPosition = -1;

    static class ViewHolder {
        @BindView(R.id.lv_province)
        ListView lvProvince;
        @BindView(R.id.lv_city)
        ListView lvCity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public CityListViewPopWindow(Context context, final OnCheckChangeListener mOnCheckChangeListener, Multimap<Integer, CityDistrict> cityMap) {
        super(context);
        this.cityMap = cityMap;
        view = View.inflate(context, R.layout.ppw_city, null);

        this.mOnCheckChangeListener = mOnCheckChangeListener;

        // The holder must bind before initProvince, which sets adapters and listeners on its
        // lists.
        viewHolder = new ViewHolder(view);
        initProvince(context);

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }


    private void initProvince(Context context) {
        provinceAdapter = new CityPopWindowAdapter(context);
        cityAdapter = new CityPopWindowAdapter(context);

        // Guava's Multimap returns an empty collection for a missing key, so with no entries under
        // 7 the list shows only the leading placeholder row.
        Collection<CityDistrict> provinces = cityMap.get(7);

        List<CityDistrict> provinceList = new ArrayList<>(provinces);

        // Row 0 is a placeholder with id 0, so every real province sits one row below its index in
        // provinceList.
        CityDistrict cityDistrict = new CityDistrict();
        cityDistrict.setId(0);
        cityDistrict.setParentId(0);
        cityDistrict.setName("不限");
        provinceAdapter.addDATA(cityDistrict);

        for (CityDistrict c : provinceList) {
            provinceAdapter.addDATA(c);
        }

        viewHolder.lvProvince.setAdapter(provinceAdapter);
        viewHolder.lvCity.setAdapter(cityAdapter);

        provinceAdapter.notifyDataSetChanged();
        cityAdapter.notifyDataSetChanged();

        viewHolder.lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clear the previous province's cities before the new list is built or the
                // placeholder is handled.
                cityAdapter.removeAllDATA();
                if (lastProvincePosition != -1)
                    ((CityDistrict) parent.getItemAtPosition(lastProvincePosition)).isChoose = false;
                lastProvincePosition = position;

                chooseProvince = (CityDistrict) parent.getItemAtPosition(position);
                chooseProvince.isChoose = true;
                provinceAdapter.notifyDataSetChanged();
                cityAdapter.notifyDataSetChanged();

                // The city list is rebuilt, so the old city row index no longer applies.
                lastCityPosition = -1;
                // Row 0 is the placeholder: close the popup and report only the province, leaving
                // the city list empty.
                if (position == 0) {
                    dismiss();
                    if (mOnCheckChangeListener != null)
                        mOnCheckChangeListener.setProvinceText(chooseProvince);

                    cityAdapter.removeAllDATA();
                } else {
                    // For example, tapping row 3 selects provinceList element 2 and loads the
                    // cities stored under its id.
                    addCity(chooseProvince.getId());
                }
            }
        });

        viewHolder.lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (lastCityPosition != -1)
                    ((CityDistrict) parent.getItemAtPosition(lastCityPosition)).isChoose = false;
                lastCityPosition = position;

                chooseCity = (CityDistrict) parent.getAdapter().getItem(position);
                chooseCity.isChoose = true;

                // Without a listener the popup stays open and the city is only highlighted.
                if (mOnCheckChangeListener != null) {
                    mOnCheckChangeListener.setCityText(chooseProvince, chooseCity);
                    dismiss();
                }
                cityAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends a placeholder with id 0 and the given parentId, then every city stored under
     * parentId; callers must empty cityAdapter first or rows accumulate.
     */
    private void addCity(int parentId) {
        List<CityDistrict> cityList = new ArrayList<>(cityMap.get(parentId));
        CityDistrict cityDistrict = new CityDistrict();
        cityDistrict.setId(0);
        cityDistrict.setParentId(parentId);
        cityDistrict.setName("不限");
        cityAdapter.addDATA(cityDistrict);
        for (CityDistrict c : cityList) {
            cityAdapter.addDATA(c);
        }
        cityAdapter.notifyDataSetChanged();
    }


    /**
     * Receives the picked values: setProvinceText for the placeholder province row, setCityText
     * for any city row, placeholder included.
     */
    public interface OnCheckChangeListener {
        void setProvinceText(CityDistrict province);

        void setCityText(CityDistrict province, CityDistrict city);
    }

}
