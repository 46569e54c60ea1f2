/*
 * Shows a three-level region picker in a drop-down popup, with one header tab and one list per
 * level, and only one list visible at a time. Picking a first- or second-level row marks it and
 * asks the listener, on a new background thread, for the next level's rows. The answer is then
 * shown on the UI thread, or the popup closes with a toast. Picking a third-level row reports it
 * to the listener and closes the popup. showPopupWindows loads the first level and dims the host
 * activity, and its dismiss handler undims it and notifies the dismiss listener; both listeners
 * must be set before use.
 */
package com.solbetor.fist.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.solbetor.fist.R;
import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.dao.CityDistrictDao;
import com.solbetor.fist.pojo.db.CityDistrict;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.widget.citypicker.BaseAdapterHelper;
import com.solbetor.fist.widget.citypicker.OnDismissPopupWindowListener;
import com.solbetor.fist.widget.citypicker.QuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：地区选择
 */

public class DistrictSelectPopupWindow extends PopupWindow {
    /**
     * A first- or second-level pick whose name equals this string ends the cascade with the toast
     * and dismissal, even when the listener returned child rows for it.
     */
    public static String ALL_ZONE = "全";
    private CityDistrictDao globalLocationDao;
    private Activity mContext;
    private ListView lvFirstLevel;
    private ListView lvSecondLevel;
    private ListView lvThirdLevel;
    private QuickAdapter<CityDistrict> firstLevelAdapter;
    private QuickAdapter<CityDistrict> secondLevelAdapter;
    private QuickAdapter<CityDistrict> thirdLevelAdapter;
    private TextView tvFirstLevel;
    private TextView tvSecondLevel;
    private TextView tvThirdLevel;
    /**
     * Starts empty, so the first list shows nothing until showPopupWindows swaps in the listener's
     * list; the reference is replaced, not filled.
     */
    private List<CityDistrict> firstLevelCityDistrictList = new ArrayList<>();
    private View contentView;
    /**
     * Both lower lists stay null until the level above is first picked; they are written on a
     * worker thread and then read on the UI thread by the posted runnable and by later item
     * clicks.
     */
    private List<CityDistrict> secondLevelCityDistrictList;
    private List<CityDistrict> thirdLevelCityDistrictList;
    /**
     * Each level keeps its chosen entry and the row index it had when picked. The next first-level
     * pick clears that row's isChoose flag; the deeper levels clear the kept entry itself.
     */
    private CityDistrict lastSelectedFirstLevelCityDistrict;
    private CityDistrict lastSelectedSecondLevelCityDistrict;
    private CityDistrict lastSelectedThirdLevelCityDistrict;
    private int lastSelectedFirstLevelCityDistrictPosition;
    private int lastSelectedSecondLevelCityDistrictPosition;
    private int lastSelectedThirdLevelCityDistrictPosition;
    /**
     * Supplies the rows for every level and receives the final pick; without it showPopupWindows
     * returns without showing anything.
     */
    private OnDistrictDataSetListener mProvinceDataListener;
    private OnDismissPopupWindowListener mDismissPopupWindowListener;


    /**
     * Builds the views, adapters and click handlers only; no rows are loaded until
     * showPopupWindows runs.
     */
    public DistrictSelectPopupWindow(Activity context) {
        super();
        this.mContext = context;
        contentView = View.inflate(context, R.layout.ppw_district, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(UIUtils.getDisplayHeight() - UIUtils.navbarheight * 3);
        // This WRAP_CONTENT height replaces the screen-based height set just above, so the popup
        // sizes to its content.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A non-null background is what lets outside touches and the back key dismiss a
        // PopupWindow on older Android versions.
        setBackgroundDrawable(new ColorDrawable());
        tvFirstLevel = contentView.findViewById(R.id.tv_first_level);
        tvSecondLevel = contentView.findViewById(R.id.tv_second_level);
        tvThirdLevel = contentView.findViewById(R.id.tv_third_level);
        lvFirstLevel = contentView.findViewById(R.id.lv_first_level);
        lvSecondLevel = contentView.findViewById(R.id.lv_second_level);
        lvThirdLevel = contentView.findViewById(R.id.lv_third_level);
        // All three adapters draw a row the same way: its name, red when isChoose is set and black
        // otherwise, so a highlight changes only when a click handler flips the flag and the
        // adapter redraws.
        firstLevelAdapter = new QuickAdapter<CityDistrict>(mContext, R.layout.item_address_dialog) {
            @Override
            protected void convert(BaseAdapterHelper helper, CityDistrict item) {
                helper.setText(R.id.tv_item, item.getName());
                if (item.isChoose) {
                    helper.setTextColor(R.id.tv_item, mContext.getResources().getColor(R.color.theme_red));
                } else {
                    helper.setTextColor(R.id.tv_item, mContext.getResources().getColor(R.color.region_black));
                }
            }
        };
        secondLevelAdapter = new QuickAdapter<CityDistrict>(mContext, R.layout.item_address_dialog) {
            @Override
            protected void convert(BaseAdapterHelper helper, CityDistrict item) {
                helper.setText(R.id.tv_item, item.getName());
                if (item.isChoose) {
                    helper.setTextColor(R.id.tv_item, mContext.getResources().getColor(R.color.theme_red));
                } else {
                    helper.setTextColor(R.id.tv_item, mContext.getResources().getColor(R.color.region_black));
                }
            }
        };
        thirdLevelAdapter = new QuickAdapter<CityDistrict>(mContext, R.layout.item_address_dialog) {
            @Override
            protected void convert(BaseAdapterHelper helper, CityDistrict item) {
                helper.setText(R.id.tv_item, item.getName());
                if (item.isChoose) {
                    helper.setTextColor(R.id.tv_item, mContext.getResources().getColor(R.color.theme_red));
                } else {
                    helper.setTextColor(R.id.tv_item, mContext.getResources().getColor(R.color.region_black));
                }
            }
        };
        lvFirstLevel.setAdapter(firstLevelAdapter);
        lvSecondLevel.setAdapter(secondLevelAdapter);
        lvThirdLevel.setAdapter(thirdLevelAdapter);
        // Returns to the first list and resets this tab to the prompt text; the lower lists and
        // their chosen entries stay as they were until a new first-level pick replaces them.
        tvFirstLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFirstLevel.setText("请选择");
                tvFirstLevel.setVisibility(View.VISIBLE);
                tvSecondLevel.setVisibility(View.GONE);
                tvThirdLevel.setVisibility(View.GONE);
                lvFirstLevel.setVisibility(View.VISIBLE);
                lvSecondLevel.setVisibility(View.GONE);
                lvThirdLevel.setVisibility(View.GONE);
                tvFirstLevel.setTextColor(mContext.getResources().getColor(R.color.theme_red));
                tvSecondLevel.setTextColor(mContext.getResources().getColor(R.color.region_black));
                tvThirdLevel.setTextColor(mContext.getResources().getColor(R.color.region_black));
            }
        });
        tvSecondLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSecondLevel.setText("请选择");
                tvFirstLevel.setVisibility(View.VISIBLE);
                tvSecondLevel.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the third tab's space in the layout while it
                // shows nothing.
                tvThirdLevel.setVisibility(View.INVISIBLE);
                lvFirstLevel.setVisibility(View.GONE);
                lvSecondLevel.setVisibility(View.VISIBLE);
                lvThirdLevel.setVisibility(View.GONE);
                tvFirstLevel.setTextColor(mContext.getResources().getColor(R.color.region_black));
                tvSecondLevel.setTextColor(mContext.getResources().getColor(R.color.theme_red));
                tvThirdLevel.setTextColor(mContext.getResources().getColor(R.color.region_black));
            }
        });
        tvThirdLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the visible list and the tab colours change; the tab texts stay as the last
                // picks set them.
                lvFirstLevel.setVisibility(View.GONE);
                lvSecondLevel.setVisibility(View.GONE);
                lvThirdLevel.setVisibility(View.VISIBLE);
                tvFirstLevel.setTextColor(mContext.getResources().getColor(R.color.region_black));
                tvSecondLevel.setTextColor(mContext.getResources().getColor(R.color.region_black));
                tvThirdLevel.setTextColor(mContext.getResources().getColor(R.color.theme_red));
            }
        });
        lvFirstLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Nothing is cleared on the first pick, because no entry is kept yet; afterwards
                // replaceAll redraws the list so the old row loses its red.
                if (lastSelectedFirstLevelCityDistrict != null) {
                    firstLevelCityDistrictList.get(lastSelectedFirstLevelCityDistrictPosition).setChoose(false);
                    firstLevelAdapter.replaceAll(firstLevelCityDistrictList);
                }
                lastSelectedFirstLevelCityDistrictPosition = position;
                lastSelectedFirstLevelCityDistrict = firstLevelCityDistrictList.get(position);
                // The new row is flagged before the lookup starts and turns red on the next redraw
                // of the first list.
                lastSelectedFirstLevelCityDistrict.setChoose(true);
                // The listener call runs off the UI thread, so a slow lookup does not freeze the
                // list; every view change waits for runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        if (mProvinceDataListener != null) {
                            secondLevelCityDistrictList = mProvinceDataListener.onSelectedFirstLevel(lastSelectedFirstLevelCityDistrict);
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: the listener returns two rows for a pick named X,
                                    // so the first tab reads X, the second list shows the two
                                    // rows, the second tab turns red and the third tab stays
                                    // invisible. A null or empty result, or a pick named ALL_ZONE,
                                    // shows the toast instead and dismisses, which runs the
                                    // dismiss handler set in showPopupWindows.
                                    if (secondLevelCityDistrictList != null && secondLevelCityDistrictList.size() != 0 && !StringUtils.equals(lastSelectedFirstLevelCityDistrict.getName(), ALL_ZONE)) {
                                        tvFirstLevel.setText(lastSelectedFirstLevelCityDistrict.getName());
                                        secondLevelAdapter.replaceAll(secondLevelCityDistrictList);
                                        tvFirstLevel.setTextColor(mContext.getResources().getColor(R.color.region_black));
                                        tvSecondLevel.setTextColor(mContext.getResources().getColor(R.color.theme_red));
                                        tvThirdLevel.setTextColor(mContext.getResources().getColor(R.color.region_black));
                                        tvFirstLevel.setVisibility(View.VISIBLE);
                                        tvSecondLevel.setVisibility(View.VISIBLE);
                                        tvThirdLevel.setVisibility(View.INVISIBLE);
                                        lvFirstLevel.setVisibility(View.GONE);
                                        lvSecondLevel.setVisibility(View.VISIBLE);
                                        lvThirdLevel.setVisibility(View.GONE);
                                    } else {
                                        Toast.makeText(mContext, "没有获取到该城市的区域数据", Toast.LENGTH_LONG).show();
                                        dismiss();
                                    }
                                }
                            });
                        }
                    }
                }.start();

            }
        });
        lvSecondLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Same steps one level down, but the old entry is cleared directly: the list may
                // have been replaced since it was picked.
                if (lastSelectedSecondLevelCityDistrict != null) {
                    lastSelectedSecondLevelCityDistrict.setChoose(false);
                    secondLevelAdapter.replaceAll(secondLevelCityDistrictList);
                }
                lastSelectedSecondLevelCityDistrictPosition = position;
                lastSelectedSecondLevelCityDistrict = secondLevelCityDistrictList.get(position);
                lastSelectedSecondLevelCityDistrict.setChoose(true);
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (mProvinceDataListener != null) {
                            thirdLevelCityDistrictList = mProvinceDataListener.onSelectedSecondLevel(lastSelectedSecondLevelCityDistrict);
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Same test as one level up: on success the second tab takes
                                    // the picked name, all three tabs show, the third list opens
                                    // and its tab turns red; otherwise the toast is shown and the
                                    // popup closes.
                                    if (thirdLevelCityDistrictList != null && thirdLevelCityDistrictList.size() != 0 && !StringUtils.equals(lastSelectedSecondLevelCityDistrict.getName(), ALL_ZONE)) {
                                        thirdLevelAdapter.replaceAll(thirdLevelCityDistrictList);
                                        tvSecondLevel.setText(lastSelectedSecondLevelCityDistrict.getName());
                                        tvFirstLevel.setTextColor(mContext.getResources().getColor(R.color.region_black));
                                        tvSecondLevel.setTextColor(mContext.getResources().getColor(R.color.region_black));
                                        tvThirdLevel.setTextColor(mContext.getResources().getColor(R.color.theme_red));
                                        tvFirstLevel.setVisibility(View.VISIBLE);
                                        tvSecondLevel.setVisibility(View.VISIBLE);
                                        tvThirdLevel.setVisibility(View.VISIBLE);
                                        lvFirstLevel.setVisibility(View.GONE);
                                        lvSecondLevel.setVisibility(View.GONE);
                                        lvThirdLevel.setVisibility(View.VISIBLE);
                                    } else {
                                        Toast.makeText(mContext, "没有获取到该城市的区域数据", Toast.LENGTH_LONG).show();
                                        dismiss();
                                    }
                                }
                            });
                        }
                    }
                }.start();
            }
        });
        lvThirdLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The earlier third-level entry is unflagged and the current list is redrawn in
                // place, since this handler does not swap the list.
                if (lastSelectedThirdLevelCityDistrict != null) {
                    lastSelectedThirdLevelCityDistrict.setChoose(false);
                    thirdLevelAdapter.notifyDataSetChanged();
                }
                lastSelectedThirdLevelCityDistrict = thirdLevelCityDistrictList.get(position);
                lastSelectedThirdLevelCityDistrict.setChoose(true);
                // Unlike the upper levels, the final pick reaches the listener directly on the UI
                // thread, before the popup closes.
                if (mProvinceDataListener != null) {
                    mProvinceDataListener.onSelectedThirdLevel(thirdLevelCityDistrictList.get(position));
                }
                // Item clicks already run on the UI thread, so this runnable is queued and runs
                // after the handler returns; it labels the third tab and then closes the popup.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvThirdLevel.setText(lastSelectedThirdLevelCityDistrict.getName());
                        tvFirstLevel.setTextColor(mContext.getResources().getColor(R.color.region_black));
                        tvSecondLevel.setTextColor(mContext.getResources().getColor(R.color.region_black));
                        tvThirdLevel.setTextColor(mContext.getResources().getColor(R.color.theme_red));
                        dismiss();
                    }
                });
            }
        });
    }


    /**
     * Queries the rows with parent id 0 on the io scheduler and handles the result on the main
     * thread. When the query emits, the first list is taken from the listener's getFirstLevelList
     * and shown if it is non-empty; otherwise the list keeps its previous rows. The popup opens at
     * once, so the first list can appear before its rows arrive.
     */
    public void showPopupWindows(View parent) {
        if (mProvinceDataListener == null) return;
        globalLocationDao = MyApp.getInstance().getAppDB().cityDistrictDao();
        globalLocationDao.getGlobalLocationByPid(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CityDistrict>>() {
                    @Override
                    public void accept(List<CityDistrict> districtList) throws Exception {
                        firstLevelCityDistrictList = mProvinceDataListener.getFirstLevelList();
                        if (firstLevelCityDistrictList != null && firstLevelCityDistrictList.size() > 0) {
                            firstLevelAdapter.replaceAll(firstLevelCityDistrictList);
                        }
                    }
                });
        showAsDropDown(parent);
        setOutsideTouchable(true);
        //设置背景透明
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 0.4f;
        mContext.getWindow().setAttributes(params);
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Installed on every show, so each close path (outside touch, toast branch, final pick)
        // restores the alpha and calls the dismiss listener. That listener is called with no null
        // check, so setOnDismissPopupListener must run before the popup can be dismissed.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
                params.alpha = 1f;
                mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mContext.getWindow().setAttributes(params);
                mDismissPopupWindowListener.dismissPopupWindows();
            }
        });
    }

    public void initData() {
    }

    /**
     * Must be called before showPopupWindows, which does nothing without this listener.
     */
    public void setOnDistrictDataSetListener(OnDistrictDataSetListener mProvinceDataListener) {
        this.mProvinceDataListener = mProvinceDataListener;
    }

    public void setOnDismissPopupListener(OnDismissPopupWindowListener dismissPopupListener) {
        this.mDismissPopupWindowListener = dismissPopupListener;
    }


    /**
     * getFirstLevelList and onSelectedThirdLevel are called on the main thread, and the two
     * onSelected methods that return lists are called on a background thread. A returned list
     * becomes the next level's rows; null or empty closes the popup with a toast.
     */
    public interface OnDistrictDataSetListener {
        List<CityDistrict> getFirstLevelList();

        List<CityDistrict> onSelectedFirstLevel(CityDistrict cityDistrict);

        List<CityDistrict> onSelectedSecondLevel(CityDistrict cityDistrict);

        void onSelectedThirdLevel(CityDistrict cityDistrict);

    }
}
