/*
 * Shows a drop-down popup for picking a place in up to three levels, each level a ListView filled
 * from the local CityDistrictDao by parent id. showPopupWindows loads the top level (parent 0)
 * through RxJava, dims the host Activity window and shows the popup. Tapping an item queries that
 * item's children on a new thread, then on the UI thread either moves to the next list or, when
 * there are no children, reports the choice through OnSelectedCityListener and dismisses. The
 * three lists and the last pick of each level are shared fields read by the click handlers, header
 * taps and worker threads. Each non-empty list gets a synthetic "all" entry at index 0.
 */
package com.solbetor.fist.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.List;

/**
 * The popup keeps all selection state itself. The three header TextViews act as tabs, and each
 * handler leaves exactly one of the three ListViews visible.
 */
public class CityDistrictSelectPopupWindow extends PopupWindow {
    /**
     * Prefix that marks a synthetic whole-area entry. The UI-thread checks test names against this
     * constant with startsWith, and a match ends the selection at that level.
     */
    public static String ALL_ZONE = "全";

    private Activity mContext;
    private View contentView;

    private FrameLayout flProgressBar;
    private FrameLayout flCityContent;

    private TextView tvFirstLevel;
    private TextView tvSecondLevel;
    private TextView tvThirdLevel;
    private ListView lvFirstLevel;
    private ListView lvSecondLevel;
    private ListView lvThirdLevel;

    /**
     * Assigned only in showPopupWindows, and the item-click threads call it, so showPopupWindows
     * must run before any item can be picked.
     */
    private CityDistrictDao globalLocationDao;

    /**
     * Backing lists of the three adapters. The click handlers index them by the clicked position,
     * so each must match what its adapter shows, including the entry inserted at index 0.
     */
    private List<CityDistrict> firstLevelCityDistrictList;
    private List<CityDistrict> secondLevelCityDistrictList;
    private List<CityDistrict> thirdLevelCityDistrictList;

    /**
     * Current pick at each level. Its isChoose flag drives the red highlight, and the previous
     * pick's flag is cleared before a new pick is stored. Together the picks build the reported
     * name, e.g. first "A", second "B", third "C" give "A.B.C".
     */
    private CityDistrict lastSelectedFirstLevelCityDistrict;
    private CityDistrict lastSelectedSecondLevelCityDistrict;
    private CityDistrict lastSelectedThirdLevelCityDistrict;

    private QuickAdapter<CityDistrict> firstLevelAdapter;
    private QuickAdapter<CityDistrict> secondLevelAdapter;
    private QuickAdapter<CityDistrict> thirdLevelAdapter;

    private OnDismissPopupWindowListener mDismissPopupWindowListener;
    private OnSelectedCityListener onSelectedCityListener;

    /**
     * Receives the picked item and a dot-joined name of the real picks down to that level. A
     * synthetic "all" entry's own name is left out of that string.
     */
    public interface OnSelectedCityListener {
        void selectedCityCallback(CityDistrict cityDistrict, String addressName);
    }

    public CityDistrictSelectPopupWindow(final Activity context) {
        this.mContext = context;
        contentView = View.inflate(mContext, R.layout.ppw_district, null);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(UIUtils.getDisplayHeight() - (3 * UIUtils.navbarheight));
        // This later call replaces the height computed on the line above, so the popup wraps its
        // content.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        // Outside touch together with the non-null background drawable set next lets a tap outside
        // the popup dismiss it.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());

        //初始化
        flProgressBar = contentView.findViewById(R.id.fl_progress_bar);
        // Each header pairs with the list of the same level. The progress overlay and the content
        // frame are swapped once the top level has loaded.
        flCityContent = contentView.findViewById(R.id.fl_content);
        tvFirstLevel = contentView.findViewById(R.id.tv_first_level);
        tvSecondLevel = contentView.findViewById(R.id.tv_second_level);
        tvThirdLevel = contentView.findViewById(R.id.tv_third_level);
        lvFirstLevel = contentView.findViewById(R.id.lv_first_level);
        lvSecondLevel = contentView.findViewById(R.id.lv_second_level);
        lvThirdLevel = contentView.findViewById(R.id.lv_third_level);
        // All three adapters draw an item's name, red when isChoose is set and black otherwise.
        // The handlers change the flag and rely on a redraw to show the change.
        firstLevelAdapter = new QuickAdapter<CityDistrict>(mContext, R.layout.item_address_dialog) {
            @Override
            protected void convert(BaseAdapterHelper helper, CityDistrict item) {
                helper.setText(R.id.tv_item, item.getName());
                if (item.isChoose)
                    helper.setTextColor(R.id.tv_item, mContext.getResources().getColor(R.color.theme_red));
                else
                    helper.setTextColor(R.id.tv_item, mContext.getResources().getColor(R.color.region_black));
            }
        };
        secondLevelAdapter = new QuickAdapter<CityDistrict>(mContext, R.layout.item_address_dialog) {
            @Override
            protected void convert(BaseAdapterHelper helper, CityDistrict item) {
                helper.setText(R.id.tv_item, item.getName());
                if (item.isChoose)
                    helper.setTextColor(R.id.tv_item, mContext.getResources().getColor(R.color.theme_red));
                else
                    helper.setTextColor(R.id.tv_item, mContext.getResources().getColor(R.color.region_black));
            }
        };
        thirdLevelAdapter = new QuickAdapter<CityDistrict>(mContext, R.layout.item_address_dialog) {
            @Override
            protected void convert(BaseAdapterHelper helper, CityDistrict item) {
                helper.setText(R.id.tv_item, item.getName());
                if (item.isChoose)
                    helper.setTextColor(R.id.tv_item, mContext.getResources().getColor(R.color.theme_red));
                else
                    helper.setTextColor(R.id.tv_item, mContext.getResources().getColor(R.color.region_black));
            }
        };

        //初始化城市
        lvFirstLevel.setAdapter(firstLevelAdapter);
        lvSecondLevel.setAdapter(secondLevelAdapter);
        lvThirdLevel.setAdapter(thirdLevelAdapter);

        // Tapping the first header returns to the first list and clears its highlight. All three
        // headers are reset to "请选择", and only the first header stays visible.
        tvFirstLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastSelectedFirstLevelCityDistrict != null) {
                    lastSelectedFirstLevelCityDistrict.setChoose(false);
                    firstLevelAdapter.notifyDataSetChanged();
                }
                tvFirstLevel.setText("请选择");
                tvSecondLevel.setText("请选择");
                tvThirdLevel.setText("请选择");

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

        // Going back to the second level clears its highlight and resets the second and third
        // titles. The third header is INVISIBLE rather than GONE, so it keeps its space in the
        // header row.
        tvSecondLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastSelectedSecondLevelCityDistrict != null) {
                    lastSelectedSecondLevelCityDistrict.setChoose(false);
                    secondLevelAdapter.notifyDataSetChanged();
                }
                tvSecondLevel.setText("请选择");
                tvThirdLevel.setText("请选择");

                tvFirstLevel.setVisibility(View.VISIBLE);
                tvSecondLevel.setVisibility(View.VISIBLE);
                tvThirdLevel.setVisibility(View.INVISIBLE);

                lvFirstLevel.setVisibility(View.GONE);
                lvSecondLevel.setVisibility(View.VISIBLE);
                lvThirdLevel.setVisibility(View.GONE);

                tvFirstLevel.setTextColor(mContext.getResources().getColor(R.color.region_black));
                tvSecondLevel.setTextColor(mContext.getResources().getColor(R.color.theme_red));
                tvThirdLevel.setTextColor(mContext.getResources().getColor(R.color.region_black));
            }
        });

        // Only switches the visible list and the highlighted header. Titles and picks stay as they
        // are, so the user can return to the third list without a reload.
        tvThirdLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // Unhighlight the previous first-level pick before storing the new one, so this
                // handler never leaves two items flagged.
                if (lastSelectedFirstLevelCityDistrict != null) {
                    lastSelectedFirstLevelCityDistrict.setChoose(false);
                    firstLevelAdapter.notifyDataSetChanged();
                }
                // The position maps straight into firstLevelCityDistrictList, because the adapter
                // was filled from that same list in showPopupWindows.
                lastSelectedFirstLevelCityDistrict = firstLevelCityDistrictList.get(position);
                lastSelectedFirstLevelCityDistrict.setChoose(true);

                //获取二级数据
                new Thread() {
                    @Override
                    public void run() {
                        // A name starting with DistrictSelectPopupWindow's ALL_ZONE prefix skips
                        // the query, and the list field keeps whatever it held before.
                        if (!lastSelectedFirstLevelCityDistrict.getName().startsWith(DistrictSelectPopupWindow.ALL_ZONE)) {
                            //从本地数据库获取区域信息
                            secondLevelCityDistrictList = globalLocationDao.getGlobalLocationListByPid(lastSelectedFirstLevelCityDistrict.getId());
                        }
                        // Only a non-empty child list gets the synthetic entry at index 0. The
                        // entry copies the parent's path and is named the prefix plus the parent's
                        // suffix, so the real children sit at positions 1 and up.
                        if (secondLevelCityDistrictList != null && secondLevelCityDistrictList.size() > 0) {
                            CityDistrict cityDistrict = new CityDistrict();
                            cityDistrict.setPath(lastSelectedFirstLevelCityDistrict.getPath());
                            cityDistrict.setName(DistrictSelectPopupWindow.ALL_ZONE + lastSelectedFirstLevelCityDistrict.getSuffix());
                            secondLevelCityDistrictList.add(0, cityDistrict);
                        }
                        //UI线程显示第二级地区
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The selection ends at the first level in three cases: no list,
                                // an empty list, or a pick whose name starts with ALL_ZONE. The
                                // listener then gets the first-level item with its own name as the
                                // address, e.g. "A".
                                if (secondLevelCityDistrictList == null || secondLevelCityDistrictList.size() == 0 || lastSelectedFirstLevelCityDistrict.getName().startsWith(ALL_ZONE)) {
                                    Toast.makeText(mContext, "没有获取到该城市的区域数据", Toast.LENGTH_LONG);
                                    if (onSelectedCityListener != null) {
                                        onSelectedCityListener.selectedCityCallback(lastSelectedFirstLevelCityDistrict, lastSelectedFirstLevelCityDistrict.getName());
                                    }
                                    dismiss();
                                } else {
                                    tvFirstLevel.setText(lastSelectedFirstLevelCityDistrict.getName());
                                    // The second list is refilled before the view switches to it.
                                    // The third header stays INVISIBLE until a second-level item
                                    // has children.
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
                                }
                            }
                        });
                    }
                }.start();
            }
        });

        lvSecondLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // Same pattern as the first level: unhighlight the previous pick, then store and
                // flag the item at the clicked position of the current second-level list.
                if (lastSelectedSecondLevelCityDistrict != null) {
                    lastSelectedSecondLevelCityDistrict.setChoose(false);
                    secondLevelAdapter.notifyDataSetChanged();
                }
                lastSelectedSecondLevelCityDistrict = secondLevelCityDistrictList.get(position);
                lastSelectedSecondLevelCityDistrict.setChoose(true);

                //获取三级数据
                new Thread() {
                    @Override
                    public void run() {
                        // Third-level items are loaded by the picked item's id. A name with the
                        // prefix skips the query.
                        if (!lastSelectedSecondLevelCityDistrict.getName().startsWith(DistrictSelectPopupWindow.ALL_ZONE)) {
                            thirdLevelCityDistrictList = globalLocationDao.getGlobalLocationListByPid(lastSelectedSecondLevelCityDistrict.getId());
                        }
                        if (thirdLevelCityDistrictList != null && thirdLevelCityDistrictList.size() > 0) {
                            CityDistrict cityDistrict = new CityDistrict();
                            cityDistrict.setPath(lastSelectedSecondLevelCityDistrict.getPath());
                            cityDistrict.setName(DistrictSelectPopupWindow.ALL_ZONE + lastSelectedSecondLevelCityDistrict.getSuffix());
                            thirdLevelCityDistrictList.add(0, cityDistrict);
                        }
                        //UI线程显示第三级地区
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The selection ends at the second level when there are no
                                // third-level items or when the pick is a synthetic entry.
                                if (thirdLevelCityDistrictList == null || thirdLevelCityDistrictList.size() == 0 || lastSelectedSecondLevelCityDistrict.getName().startsWith(ALL_ZONE)) {
                                    if (onSelectedCityListener != null) {
                                        // For the synthetic entry the reported name is only the
                                        // first level, e.g. "A". For a real item it is "A.B".
                                        if (lastSelectedSecondLevelCityDistrict.getName().startsWith(ALL_ZONE)) {
                                            onSelectedCityListener.selectedCityCallback(lastSelectedSecondLevelCityDistrict, lastSelectedFirstLevelCityDistrict.getName());
                                        } else {
                                            onSelectedCityListener.selectedCityCallback(lastSelectedSecondLevelCityDistrict, lastSelectedFirstLevelCityDistrict.getName() + "." + lastSelectedSecondLevelCityDistrict.getName());
                                        }
                                    }
                                    dismiss();
                                } else {
                                    // The third list is filled before the view switches to it. The
                                    // second title takes the picked name, and all three headers
                                    // become visible.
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
                                }
                            }
                        });
                    }
                }.start();
            }
        });

        lvThirdLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (lastSelectedThirdLevelCityDistrict != null) {
                    lastSelectedThirdLevelCityDistrict.setChoose(false);
                    thirdLevelAdapter.notifyDataSetChanged();
                }
                // The clicked position indexes the same list the third adapter was last filled
                // with in the second-level handler.
                lastSelectedThirdLevelCityDistrict = thirdLevelCityDistrictList.get(position);
                lastSelectedThirdLevelCityDistrict.setChoose(true);
                // Item clicks arrive on the UI thread, where Activity.runOnUiThread runs the
                // Runnable at once. The title and colours are therefore set before the listener
                // call and dismiss.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvThirdLevel.setText(lastSelectedThirdLevelCityDistrict.getName());

                        tvFirstLevel.setTextColor(mContext.getResources().getColor(R.color.region_black));
                        tvSecondLevel.setTextColor(mContext.getResources().getColor(R.color.region_black));
                        tvThirdLevel.setTextColor(mContext.getResources().getColor(R.color.theme_red));

                        if (onSelectedCityListener != null) {
                            // A synthetic third-level entry reports only the first two names, e.g.
                            // "A.B". A real item reports "A.B.C". The third-level item itself is
                            // passed in either case.
                            if (lastSelectedThirdLevelCityDistrict.getName().startsWith(ALL_ZONE)) {
                                onSelectedCityListener.selectedCityCallback(lastSelectedThirdLevelCityDistrict, lastSelectedFirstLevelCityDistrict.getName() + "." + lastSelectedSecondLevelCityDistrict.getName());
                            } else {
                                onSelectedCityListener.selectedCityCallback(lastSelectedThirdLevelCityDistrict, lastSelectedFirstLevelCityDistrict.getName() + "." + lastSelectedSecondLevelCityDistrict.getName() + "." + lastSelectedThirdLevelCityDistrict.getName());
                            }
                        }
                        // Dismissing fires the dismiss listener registered in showPopupWindows,
                        // which restores the window alpha.
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * 显示popupWindow
     *
     * @param view 弹出位置的锚点View
     */
    public void showPopupWindows(View view) {
        //从本地数据库加载一级地区
        globalLocationDao = MyApp.getInstance().getAppDB().cityDistrictDao();
        // Top-level places have parent id 0. The query runs on the io scheduler and the result
        // arrives on the main thread, so accept can touch the views.
        globalLocationDao.getGlobalLocationByPid(0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CityDistrict>>() {
                               @Override
                               public void accept(List<CityDistrict> cityDistricts) throws Exception {
                                   // The progress overlay gives way to the lists as soon as any
                                   // result arrives, even an empty one. The adapter is refilled
                                   // only when there are items.
                                   flProgressBar.setVisibility(View.GONE);
                                   flCityContent.setVisibility(View.VISIBLE);
                                   firstLevelCityDistrictList = cityDistricts;
                                   if (firstLevelCityDistrictList != null && firstLevelCityDistrictList.size() > 0) {
                                       // The whole-country entry takes index 0 with path "0" and
                                       // no id set. Its name is built from
                                       // DistrictSelectPopupWindow's prefix, which the first-level
                                       // handler checks before querying children.
                                       CityDistrict cityDistrict = new CityDistrict();
                                       cityDistrict.setPath("0");
                                       cityDistrict.setName(DistrictSelectPopupWindow.ALL_ZONE + "国");
                                       firstLevelCityDistrictList.add(0, cityDistrict);
                                       firstLevelAdapter.replaceAll(firstLevelCityDistrictList);
                                   }
                               }
                           }
                );
        // The popup is shown at once while the query may still be running. The lists become
        // visible only when accept runs.
        showAsDropDown(view);
        setOutsideTouchable(true);
        // Dims the host Activity window to alpha 0.4 while the popup is up. The dismiss listener
        // below sets it back to 1.
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 0.4f;
        mContext.getWindow().setAttributes(params);
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The dismiss listener is set on every call, so each show replaces the previous one. It
        // restores full alpha before forwarding to the OnDismissPopupWindowListener, if one is
        // set.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
                params.alpha = 1f;
                mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mContext.getWindow().setAttributes(params);
                if (mDismissPopupWindowListener != null) {
                    mDismissPopupWindowListener.dismissPopupWindows();
                }
            }
        });
    }

    /**
     * 消失监听
     */
    public void setOnDismissPopupListener(OnDismissPopupWindowListener mDismissPopupWindowListener) {
        // Optional. When it is null, dismissing only restores the window alpha.
        this.mDismissPopupWindowListener = mDismissPopupWindowListener;
    }

    //选择地区成功的回调，返回选中的地区及其完整名称
    public void setOnSelectedCityListener(OnSelectedCityListener onSelectedCityListener) {
        // Optional. When it is null, a finished pick still dismisses the popup but reports
        // nothing.
        this.onSelectedCityListener = onSelectedCityListener;
    }
}
