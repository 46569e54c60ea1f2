/*
 * Renders the home tab: a banner, a radar animation, a search form (region, start date, end date)
 * and a three-column grid of resources. finishCreateView wires the region dialog, the default
 * dates and the grid, then asks HomePresenter for the home data and the latest APK version. The
 * presenter answers through the IHomeView callbacks, which fill the banner and grid, open
 * SearchFragment or start the update check. Dates travel to and from HomeTimePickerDialog as a
 * sticky EventBus post of mSelectDays. Navigation always goes through the parent, which must be a
 * MainFragment.
 */
package com.solbetor.fist.ui.fragment.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.interfaces.AppUpdateInfoListener;
import com.cretin.www.cretinautoupdatelibrary.interfaces.MD5CheckListener;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.solbetor.fist.R;
import com.solbetor.fist.annotation.BindEventBus;
import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.constants.AppConst;
import com.solbetor.fist.base.adapter.RcvSingleBaseAdapter;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.base.adapter.listener.OnItemClickListener;
import com.solbetor.fist.dao.CityDistrictDao;
import com.solbetor.fist.pojo.db.CityDistrict;
import com.solbetor.fist.pojo.dto.HomeDto;
import com.solbetor.fist.pojo.entry.ApkVersion;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.tools.DateUtil;
import com.solbetor.fist.tools.GlideImageLoader;
import com.solbetor.fist.tools.PermissionPageUtils;
import com.solbetor.fist.tools.PermissionUtil;
import com.solbetor.fist.tools.ThreadUtil;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.ui.fragment.MainFragment;
import com.solbetor.fist.ui.fragment.market.detail.DetailFragment;
import com.solbetor.fist.ui.presenter.HomePresenter;
import com.solbetor.fist.ui.view.IHomeView;
import com.solbetor.fist.widget.CommentRecyclerView;
import com.solbetor.fist.widget.GridAverageGapItemDecoration;
import com.solbetor.fist.widget.HomeTimePickerDialog;
import com.solbetor.fist.widget.PromptDialog;
import com.solbetor.fist.widget.RadarView;
import com.solbetor.fist.widget.calendar.data.DaySet;
import com.solbetor.fist.widget.citypicker.OnRegionDataSetListener;
import com.solbetor.fist.widget.citypicker.RegionLevel;
import com.solbetor.fist.widget.citypicker.RegionSelectDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IHomeView so HomePresenter can push results back. Every navigation call casts
 * getParentFragment() to MainFragment, so hosting this fragment elsewhere fails with a
 * ClassCastException.
 */
@BindEventBus
public class HomeFragment extends BaseFragment<IHomeView, HomePresenter> implements IHomeView {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.radar)
    RadarView radarView;
    @BindView(R.id.tv_search_city)
    TextView tvSearchCity;
    @BindView(R.id.ll_search_city)
    RelativeLayout llSearchCity;
    @BindView(R.id.ll_search_start_time)
    LinearLayout llSearchStartTime;
    @BindView(R.id.ll_search_end_time)
    LinearLayout llSearchEndTime;
    @BindView(R.id.tv_start_time_select)
    TextView tvStartTimeSelect;
    @BindView(R.id.tv_end_time_select)
    TextView tvEndTimeSelect;
    @BindView(R.id.rv_map)
    RelativeLayout rvMap;
    @BindView(R.id.recycle)
    CommentRecyclerView recyclerView;

    /**
     * Created in finishCreateView before the presenter is asked for data, since
     * homeSucceedCallback writes straight into it.
     */
    private ResAdapter resAdapter;

    /**
     * Obtained through getDialogInstance rather than constructed here; both date rows show this
     * one dialog.
     */
    HomeTimePickerDialog mDialog = HomeTimePickerDialog.getDialogInstance();

    /**
     * Holds exactly two entries, start then end, and is the object posted to the date picker.
     */
    private ArrayList<DaySet> mSelectDays;
    private DaySet startDay;
    private DaySet endDay;

    private RegionSelectDialog regionSelectDialog;

    /**
     * Region lookups by parent id. It must be assigned before the region dialog can call its
     * listener, which is why it is the first step of finishCreateView.
     */
    private CityDistrictDao globalLocationDao;
    /**
     * Names of the levels picked so far. They are concatenated into the city label, so a level
     * that was never picked prints as "null".
     */
    private String mProvince;
    private String mCity;
    private String mZone;
    private String mArea;
    /**
     * The deepest picked region, meaning one with no children or a fourth-level area. Its id
     * becomes the search area; while it is null, the search falls back to a fixed id.
     */
    private CityDistrict selectGlobalLocation;
    /**
     * Top-level regions, those with parent id 0, that seed the first column of the region dialog.
     */
    private List<CityDistrict> provinceBeans;

    private PackageManager pm;
    private ProgressDialog pd;

    /**
     * Attaches an empty Bundle, so the fragment takes no arguments.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs once the layout is bound. The steps are ordered so that every field a callback can
     * touch (the DAO, the day list, the adapter) exists before the presenter requests start.
     */
    @Override
    public void finishCreateView(Bundle state) {
        globalLocationDao = MyApp.getInstance().getAppDB().cityDistrictDao();
        tvSearchCity.setText("请选择城市");

        pm = UIUtils.getContext().getPackageManager();


        // Defaults the search range to today and the following day. Calendar.MONTH is passed
        // exactly as Calendar returns it, and the next day is simply day + 1 with no rollover done
        // here.
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);
        int day = ca.get(Calendar.DATE);

        // 获取当前日期起始和结束日期
        startDay = new DaySet(year, month, day);
        endDay = new DaySet(year, month, day + 1);
        tvStartTimeSelect.setText(startDay.getFormatDate());
        tvEndTimeSelect.setText(endDay.getFormatDate());

        // Index 0 is the start and index 1 is the end; selectDays reads the list by these
        // positions.
        mSelectDays = new ArrayList<>();
        mSelectDays.add(startDay);
        mSelectDays.add(endDay);

        radarView.start();

        // A four-level cascade. Each selection callback loads the children of the chosen node and
        // returns them as the next column.
        regionSelectDialog = new RegionSelectDialog(getActivity(), RegionLevel.LEVEL_FOUR);
        regionSelectDialog.setOnRegionDataSetListenr(new OnRegionDataSetListener() {

            // 设置初始省份列表
            @Override
            public List<CityDistrict> setProvinceList() {
                return provinceBeans;
            }

            // If the chosen province has no children, it counts as the final choice: it is stored
            // and shown alone. An empty list is then returned, so the dialog has nothing further
            // to offer.
            @Override
            public List<CityDistrict> setOnProvinceSelected(CityDistrict regionBean) {
                mProvince = regionBean.getName();
                List<CityDistrict> globalLocationListByPid = globalLocationDao.getGlobalLocationListByPid(regionBean.getId());
                // View and field writes are posted to the main thread through ThreadUtil, so they
                // land on the UI thread whichever thread the dialog calls from.
                if (globalLocationListByPid == null || globalLocationListByPid.size() == 0) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            selectGlobalLocation = regionBean;
                            tvSearchCity.setText(mProvince + "");
                        }
                    });
                }
                return globalLocationListByPid;
            }

            // Same rule one level down. A leaf city sets the label to "province city", for example
            // "A B".
            @Override
            public List<CityDistrict> setOnCitySelected(CityDistrict regionBean) {
                mCity = regionBean.getName();
                List<CityDistrict> globalLocationListByPid = globalLocationDao.getGlobalLocationListByPid(regionBean.getId());
                if (globalLocationListByPid == null || globalLocationListByPid.size() == 0) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            selectGlobalLocation = regionBean;
                            tvSearchCity.setText(mProvince + " " + mCity);
                        }
                    });
                }
                return globalLocationListByPid;
            }

            // A leaf zone gives a three-part label; the province and city names from the earlier
            // picks are reused.
            @Override
            public List<CityDistrict> setOnZoneSelected(CityDistrict regionBean) {
                mZone = regionBean.getName();
                List<CityDistrict> globalLocationListByPid = globalLocationDao.getGlobalLocationListByPid(regionBean.getId());
                if (globalLocationListByPid == null || globalLocationListByPid.size() == 0) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            selectGlobalLocation = regionBean;
                            tvSearchCity.setText(mProvince + " " + mCity + " " + mZone);
                        }
                    });
                }
                return globalLocationListByPid;
            }

            // The fourth level is always final, so the area is stored without looking up children.
            @Override
            public void setOnAreaSelected(CityDistrict district) {
                selectGlobalLocation = district;
                mArea = district.getName();
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        tvSearchCity.setText(mProvince + " " + mCity + " " + mZone + " " + mArea);
                    }
                });
            }
        });
        // Starts as an empty list, so the dialog never receives null. The query below replaces it
        // once the rows arrive.
        provinceBeans = new ArrayList<>();

        // Loads the parent-id-0 rows on the IO scheduler and delivers them on the main thread.
        // Until that happens, setProvinceList returns the empty list.
        this.globalLocationDao.getGlobalLocationByPid(0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<CityDistrict>>() {
            @Override
            public void accept(List<CityDistrict> globalLocations) throws Exception {
                provinceBeans = globalLocations;
            }
        });

        this.resAdapter = new ResAdapter(this.getContext(), R.layout.item_home_good_info);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Sets the gaps between the three grid columns.
        recyclerView.addItemDecoration(new GridAverageGapItemDecoration(5f, 3f, 20f));
        recyclerView.setAdapter(resAdapter);
        // A tapped resource opens its detail page as a sibling fragment inside MainFragment.
        resAdapter.setOnItemClickListener(new OnItemClickListener<Res>() {
            @Override
            public void onItemClick(BaseViewHolder holder, Res data, int position) {
                ((MainFragment) getParentFragment()).startBrotherFragment(DetailFragment.newInstance(data));
            }
        });

        // Both requests are asynchronous, and their results come back through the callbacks below.
        mPresenter.initData();
        mPresenter.requestVersion();
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }


    /**
     * The banner is started only when there is at least one picture; an empty or null list leaves
     * it untouched. The grid data is replaced either way.
     */
    @Override
    public void homeSucceedCallback(HomeDto homeDto) {
        List<String> bannerPicList = homeDto.getBannerPicList();
        if (bannerPicList != null && bannerPicList.size() > 0) {

            // Each image is shown for 3000 ms. The loader casts every path to String because the
            // list holds URL strings.
            banner.setImages(bannerPicList)
                    .setDelayTime(3000)
                    .setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            GlideImageLoader.displayImage(context, (String) path, imageView, 0, 0);
                        }
                    }).start();
        }

        this.resAdapter.setDataList(homeDto.getResList());
    }

    @Override
    public void homeFailCallback(String message) {
        showToast(message);
    }

    /**
     * Receives the first page along with every query parameter, so that SearchFragment can fetch
     * further pages with the same filter.
     */
    @Override
    public void searchResultSucceed(ArrayList<Res> resList, int totalPage, String startTime, String endTime,
                                    String city, int type, int status, String sortBy, String order,
                                    int currentPage, int pageSize) {
        // Closes the dialog opened by showProgressDialog in onClick. The failure path does the
        // same.
        hideProgressDialog();
        ((MainFragment) getParentFragment()).startBrotherFragment(SearchFragment.newInstance(resList, totalPage,
                startTime, endTime, city, type, status, sortBy, order, currentPage, pageSize));
    }

    @Override
    public void searchResultFail(String msg) {
        hideProgressDialog();
        showToast("搜索失败");
    }

    @Override
    public void apkVersionSucceedCallback(ApkVersion apkVersion) {
        // The download URL is a fixed prefix followed by the server-supplied file name.
        String url = "http://www.download.example:8080/fist-app/oss/file/download/apk/" + apkVersion.getDownurl();
        // Copies the server's version code, version name, force flag and log into the update
        // library's model, which it compares against the installed app.
        final DownloadInfo downloadInfo = new DownloadInfo()
                .setApkUrl(url)
                .setProdVersionCode(apkVersion.getVersionCode())
                .setProdVersionName(apkVersion.getVersionName())
                .setForceUpdateFlag(apkVersion.getIsForceUpdate())
                .setUpdateLog(apkVersion.getUpdateLog());

        // The configuration is set on the library singleton before checkUpdate so that this check
        // uses it: no MD5 check, no background auto-download, and a notification shown.
        AppUpdateUtils.getInstance().getUpdateConfig().setUiThemeType(302);
        AppUpdateUtils.getInstance().getUpdateConfig().setNeedFileMD5Check(false);
        AppUpdateUtils.getInstance().getUpdateConfig().setDataSourceType(10);
        AppUpdateUtils.getInstance().getUpdateConfig().setAutoDownloadBackground(false);
        AppUpdateUtils.getInstance().getUpdateConfig().setShowNotification(true);
        // Each listener only logs or toasts its event; checkUpdate at the end starts the
        // comparison and any download.
        AppUpdateUtils.getInstance().addAppUpdateInfoListener(new AppUpdateInfoListener() {
            @Override
            public void isLatestVersion(boolean isLatest) {
                Log.e("HHHHHHHHHHHHHHH", "isLatest:" + isLatest);
            }
        }).addAppDownloadListener(new AppDownloadListener() {
            @Override
            public void downloading(int progress) {
                Log.e("HHHHHHHHHHHHHHH", "progress:" + progress);
            }

            @Override
            public void downloadFail(String msg) {
                Log.e("HHHHHHHHHHHHHHH", "msg:" + msg);
            }

            @Override
            public void downloadComplete(String path) {
                Log.e("HHHHHHHHHHHHHHH", "path:" + path);
            }

            @Override
            public void downloadStart() {
                Log.e("HHHHHHHHHHHHHHH", "start");
            }

            @Override
            public void reDownload() {

            }

            @Override
            public void pause() {

            }
        }).addMd5CheckListener(new MD5CheckListener() {
            @Override
            public void fileMd5CheckFail(String originMD5, String localMD5) {
                Toast.makeText(getContext(), "检验失败 ---> originMD5：" + originMD5 + "  localMD5：" + localMD5, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fileMd5CheckSuccess() {
                Toast.makeText(getContext(), "文件MD5校验成功", Toast.LENGTH_SHORT).show();
            }
        }).checkUpdate(downloadInfo);
    }

    @Override
    public void apkVersionFailCallback(String message) {
        showToast(message);
    }

    /**
     * A sticky subscriber on the main thread. It returns early when the list is null or empty.
     * Otherwise it refreshes the start label for the first element and the end label for the rest,
     * reading the text from mSelectDays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void selectDays(ArrayList<DaySet> days) {
        if (days == null || days.isEmpty()) {
            return;
        }
        for (int i = 0; i < days.size(); i++) {
            if (i == 0) {
                tvStartTimeSelect.setText(mSelectDays.get(0).getFormatDate());
            } else {
                tvEndTimeSelect.setText(mSelectDays.get(1).getFormatDate());
            }
        }
    }

    /**
     * Bound through HomeFragment_ViewBinding, which sends the four views here.
     */
    @OnClick({R.id.ll_search_city, R.id.ll_search_start_time, R.id.ll_search_end_time, R.id.btn_search_resouce})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search_city:
                showToast("点击选中城市");
                regionSelectDialog.showDialog();
                break;
            case R.id.ll_search_start_time:
                showToast("点击开始时间");
                // The isShowing check keeps a second tap from showing the shared dialog twice.
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show(getFragmentManager(), "HomeTimePickerDialog");
                    // A sticky post keeps the event, so the dialog can still receive the current
                    // start and end days if it subscribes after this call.
                    EventBus.getDefault().postSticky(mSelectDays);
                }
                break;
            case R.id.ll_search_end_time:
                showToast("点击结束时间");
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show(getFragmentManager(), "HomeTimePickerDialog");
                    EventBus.getDefault().postSticky(mSelectDays);
                }
                break;
            // Builds the query from the labels and the stored region. The label texts are parsed
            // back into Dates, so they must stay in the format that DateUtil.StrToDate reads.
            case R.id.btn_search_resouce:
                String city = tvSearchCity.getText().toString();
                String startTime = tvStartTimeSelect.getText().toString();
                String endTime = tvEndTimeSelect.getText().toString();
                Toast.makeText(getContext(), city + ", " + startTime + ", " + endTime, Toast.LENGTH_SHORT).show();

                Date start = DateUtil.StrToDate(startTime);
                Date end = DateUtil.StrToDate(endTime);

                // Used when no leaf region was picked; a completed pick replaces it with the
                // chosen node's id.
                String areaId = "247";
                if (selectGlobalLocation != null) {
                    areaId = selectGlobalLocation.getId() + "";
                }

                // The times are sent as epoch milliseconds in strings, with page 1 and size 10.
                // The progress dialog stays open until searchResultSucceed or searchResultFail
                // hides it.
                showProgressDialog("正在搜索");
                mPresenter.search(start.getTime() + "", end.getTime() + "", areaId, 1, 1, "create_time", "des", 1, 10);

                break;
            default:
                break;
        }
    }

    @OnClick({R.id.rv_map})
    public void onEventListener(View view) {
        switch (view.getId()) {
            case R.id.rv_map:
                gotoMap();
                break;
        }
    }

    /**
     * Opens the resource map only when both location permissions are already held. Otherwise it
     * only asks for them, so after a grant the user taps again and passes the check.
     */
    public void gotoMap() {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
        if (PermissionUtil.checkPermission(getContext(), permissions)) {
            ((MainFragment) getParentFragment()).startBrotherFragment(ResMapFragment.newInstance());
        } else {
            RxPermissions rxPermissions = new RxPermissions(this);
            // requestEach emits one Permission result for each requested permission.
            rxPermissions
                    .requestEach(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                //同意了定位权限请求
                            } else {
                                // A denial where the system will no longer show its own prompt,
                                // because the user chose not to be asked again. The only way
                                // forward is the app's permission settings page, so the dialog
                                // sends the user there.
                                if (!permission.shouldShowRequestPermissionRationale) {
                                    new PromptDialog(getContext())
                                            .setMessage("需要开启GPS定位设置")
                                            .setPositiveButton(new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    PermissionPageUtils permissionPageUtils = new PermissionPageUtils(getContext());
                                                    permissionPageUtils.jumpPermissionPage();
                                                }
                                            }).show();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_tab;
    }

    @Override
    public View getToolBar() {
        return null;
    }


    /**
     * An inner class because it uses the fragment's context. Every row is inflated from
     * item_home_good_info.
     */
    public class ResAdapter extends RcvSingleBaseAdapter<Res> {

        public ResAdapter(Context pContext, int pLayoutResId) {
            super(pContext, pLayoutResId);
        }

        /**
         * Sets the image only when the resource has at least one URL; otherwise the recycled
         * holder keeps its previous image.
         */
        @Override
        public void bindViewHolder(BaseViewHolder holder, Res data, int position) {
            if (data.getUrls() != null && data.getUrls().size() > 0) {
                holder.setIvImageToDisk(R.id.iv_ad_img, AppConst.getResUrl(data.getId(), data.getUrls().get(0)));
            }
            holder.setTvText(R.id.tv_ad_name, data.getTitle());
            // intValue truncates the price, so 12.9 is shown as 12 followed by the unit text.
            holder.setTvText(R.id.tv_ad_num, data.getLastPrice().intValue() + "天/元");
        }
    }
}
