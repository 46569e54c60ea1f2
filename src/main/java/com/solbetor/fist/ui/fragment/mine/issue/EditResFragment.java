/*
 * Edits an existing Res and submits it through the presenter. initView reads the Res from the
 * arguments and fills the form. It downloads the Res image URLs into local paths for a draggable
 * picture grid, loads provinces from the database, and builds the region dialog and the two date
 * pickers. The region, date, category and location callbacks write their choices straight into
 * mRes. The toolbar's right button checks the fields in a fixed order, copies the form back into
 * mRes, compresses the images and calls editRes; the presenter answers through editSucceedCallback
 * or editFailCallback.
 */
package com.solbetor.fist.ui.fragment.mine.issue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lcw.library.imagepicker.ImagePicker;
import com.solbetor.fist.R;
import com.solbetor.fist.annotation.BindEventBus;
import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.dao.CityDistrictDao;
import com.solbetor.fist.dao.TypeResDao;
import com.solbetor.fist.listener.OnItemClickListener;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.db.CityDistrict;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.pojo.entry.TypeRes;
import com.solbetor.fist.pojo.entry.map.LocationGpsBean;
import com.solbetor.fist.tools.DateUtil;
import com.solbetor.fist.tools.DateUtils;
import com.solbetor.fist.tools.GlideLoader;
import com.solbetor.fist.tools.RxLoadGlidePic;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.ui.adapter.PicGridDragViewAdapter;
import com.solbetor.fist.ui.event.PhotoEvent;
import com.solbetor.fist.ui.fragment.issue.CategoryFragment;
import com.solbetor.fist.ui.fragment.issue.LocationFragment;
import com.solbetor.fist.ui.presenter.mine.EditResPresenter;
import com.solbetor.fist.ui.view.mine.IEditView;
import com.solbetor.fist.widget.GridAverageGapItemDecoration;
import com.solbetor.fist.widget.citypicker.OnRegionDataSetListener;
import com.solbetor.fist.widget.citypicker.RegionLevel;
import com.solbetor.fist.widget.citypicker.RegionSelectDialog;
import com.solbetor.fist.widget.datepicker.CustomDatePicker;
import com.solbetor.fist.widget.datepicker.DateFormatUtils;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own IEditView, so the presenter's result reaches editSucceedCallback or
 * editFailCallback here; PhotoEvent messages arrive through onMessageEvent.
 */
@BindEventBus
public class EditResFragment extends BaseFragment<IEditView, EditResPresenter> implements IEditView {
    /**
     * Request code handed to ImagePicker.start when the picker activity is launched.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    /**
     * Argument key under which newInstance stores the Res and initView reads it back.
     */
    public static String RES_KEY = "res";
    /**
     * Key under which a returned category is also written into this fragment's argument bundle.
     */
    public static String CATEGORY_KEY = "category";
    /**
     * Used both to read the location from the LocationFragment result bundle and to write it into
     * this fragment's arguments.
     */
    public static String LOCATION_KEY = "location";
    /**
     * Permission request code; onRequestPermissionsResult only acts on this value.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.stv_issue_location)
    SuperTextView stvIssueLocation;
    @BindView(R.id.stv_issue_category)
    SuperTextView stvIssueCategory;
    @BindView(R.id.stv_issue_city)
    SuperTextView stvIssueCity;
    @BindView(R.id.stv_issue_stime)
    SuperTextView stvIssueStime;
    @BindView(R.id.stv_issue_etime)
    SuperTextView stvIssueEtime;
    @BindView(R.id.et_issue_title)
    EditText etIssueTitle;
    @BindView(R.id.et_issue_description)
    EditText etIssueDescription;
    @BindView(R.id.et_issue_price)
    EditText etIssuePrice;
    @BindView(R.id.rv_issue_select_pic)
    RecyclerView rvSelectPic;
    /**
     * Comes from the cached user in initView and stays null when no cache entry exists; publishing
     * copies it into mRes.
     */
    private String userId;
    /**
     * Edited in place. The region dialog, date pickers and fragment results change it as soon as
     * the user picks, and publishing overwrites several fields again.
     */
    private Res mRes;
    /**
     * Local image paths in display order. The adapter, the drag helper, the delete listener and
     * the picker all work on the list this field points to. onMessageEvent swaps in a new list.
     */
    private ArrayList<String> mImagePaths;
    private PicGridDragViewAdapter picGridDragViewAdapter;
    /**
     * Built once in initView. Each picker writes both its label and the matching time field of
     * mRes.
     */
    private CustomDatePicker startDatePicker, endDatePicker;
    private TypeRes mTypeRes;
    private CityDistrictDao globalLocationDao;
    /**
     * Null until LocationFragment returns a result. When set, it supplies the coordinates at
     * publish and is passed back into LocationFragment so the current choice is shown.
     */
    private LocationGpsBean locationGpsBean;
    private RegionSelectDialog regionSelectDialog;
    /**
     * Starts as an empty list and is replaced once the asynchronous province query delivers. The
     * region dialog reads it through setProvinceList.
     */
    private List<CityDistrict> provinceBeans;
    /**
     * Names of the chosen region levels, joined with spaces to build the city label.
     */
    private String mArea;
    private String mCity;
    private String mZone;
    private String mProvince;
    private CityDistrict selectCity;
    private TypeResDao resTypeDao;

    /**
     * Stores the Res as a Serializable argument so initView can read it back after the fragment is
     * created.
     */
    public static EditResFragment newInstance(Res res) {
        Bundle args = new Bundle();
        args.putSerializable(RES_KEY, res);
        EditResFragment fragment = new EditResFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Delivered on the main thread. It replaces the field with the event's list and hands it to
     * the adapter, so later drags and deletes act on that new list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoEvent event) {
        mImagePaths = event.getImagePaths();
        LogUtils.w(mImagePaths.get(0));
        picGridDragViewAdapter.setDate(mImagePaths);
    }


    @Override
    protected EditResPresenter createPresenter() {
        return new EditResPresenter();
    }

    @Override
    protected void finishCreateView(Bundle state) {
        initView();
    }

    /**
     * The order matters: the DAOs must exist before the loaded Res is shown, because the city
     * label is resolved through globalLocationDao. The adapter and its list must exist before
     * downloads add paths to them.
     */
    private void initView() {
        setToolBar(mToolbar, "发布", true);
        // With no cached user, userId stays null.
        UserCache userCacheInfo = CacheManager.getInstance(getContext()).getUserCacheInfo();
        if (userCacheInfo != null) {
            userId = userCacheInfo.getId();
        }
        globalLocationDao = MyApp.getInstance().getAppDB().cityDistrictDao();
        resTypeDao = MyApp.getInstance().getAppDB().typeResDao();
        Bundle arguments = getArguments();
        if (arguments != null) {
            mRes = (Res) arguments.getSerializable(RES_KEY);
            if (mRes != null) {
                etIssueTitle.setText(mRes.getTitle());
                etIssueDescription.setText(mRes.getDescription());
                // Concatenating with an empty string turns the numeric price into text for the
                // EditText.
                etIssuePrice.setText(mRes.getIssuancePrice() + "");
                // The Res keeps its city as a path; the DAO turns that path into a display name.
                stvIssueCity.setRightString(globalLocationDao.getGlobalLocationChineseNameByPath(mRes.getCity()));
                stvIssueLocation.setRightString(mRes.getAddress());
                // Linear scan of the app-wide type list comparing ids with ==. If several entries
                // match, the last one wins; if none match, the label stays empty.
                List<TypeRes> resTypeList = MyApp.getInstance().resTypeList;
                for (int i = 0; i < resTypeList.size(); i++) {
                    if (mRes.getResType() == resTypeList.get(i).getId()) {
                        stvIssueCategory.setRightString(resTypeList.get(i).getTypeName());
                    }
                }
                // Stored times are converted through GreenwichToDate into the display format that
                // the pickers and the publish parsing use.
                stvIssueStime.setRightString(DateUtil.DateToStr(DateUtil.GreenwichToDate(mRes.getStartTime())));
                stvIssueEtime.setRightString(DateUtil.DateToStr(DateUtil.GreenwichToDate(mRes.getEndTime())));
            }
        }
        // The pickers are built here so they are ready before any date row can be clicked.
        initStartDatePicker();
        initEndDatePicker();
        // The adapter keeps this same list, so later adds show up once the adapter is refreshed.
        mImagePaths = new ArrayList<>();
        picGridDragViewAdapter = new PicGridDragViewAdapter(mImagePaths, activity);
        rvSelectPic.setAdapter(picGridDragViewAdapter);
        // Five thumbnails per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
        rvSelectPic.setLayoutManager(gridLayoutManager);
        picGridDragViewAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onAddItemClick(View v, int pos) {   //添加图片
                selectImage();
            }

            @Override
            public void onDeleteItemClick(View v, int pos) {  //删除图片
                // Removes the path from the shared list, then redraws the whole grid so the
                // positions of later items are updated.
                mImagePaths.remove(pos);
                picGridDragViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLookItemClick(View v, int pos) {   //查看图片
                Toast.makeText(UIUtils.getContext(), "点击的是普通的" + mImagePaths.get(pos), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onHomeLookItemClick(View v, int pos) {
                Toast.makeText(UIUtils.getContext(), "点击的是首页的===" + mImagePaths.get(pos), Toast.LENGTH_SHORT).show();
            }
        });

        // Each URL is downloaded to a local file. The callback receives the local path and whether
        // that URL is the Res home image.
        List<String> urls = mRes.getUrls();
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                RxLoadGlidePic.downImage(getContext(), urls.get(i), mRes.getHomeUrl(), mRes.getId(), new RxLoadGlidePic.OnListener() {
                    @Override
                    public void onSuccess(String path, boolean isHomeUrl) {
                        // Duplicate paths are skipped. The home image is placed at index 0, so it
                        // comes first in the grid and in the upload list, while other images keep
                        // their arrival order.
                        if (!mImagePaths.contains(path)) {
                            if (isHomeUrl) {
                                mImagePaths.add(0, path);
                            } else {
                                mImagePaths.add(path);
                            }
                        }
                        // The grid is refreshed only when the list size equals the URL count. For
                        // example, with 3 URLs the third successful download triggers one refresh.
                        // A failed download or a skipped duplicate keeps the count below 3, so no
                        // refresh happens through this path.
                        if (urls.size() == mImagePaths.size()) {
                            // The adapter update is handed to MyApp's handler rather than run on
                            // the download callback's thread.
                            MyApp.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    picGridDragViewAdapter.setDate(mImagePaths);
                                }
                            });

                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        }
        // Attaches the drag behaviour defined by mItemTouchHelper to the picture grid.
        mItemTouchHelper.attachToRecyclerView(rvSelectPic);
        rvSelectPic.addItemDecoration(new GridAverageGapItemDecoration(1F, 1F, 1F));

        //城市联动选择
        regionSelectDialog = new RegionSelectDialog(getActivity(), RegionLevel.LEVEL_FOUR);
        // One callback per level: province, city, zone, area. Each records the name, writes the
        // level's path into mRes.city and, except at the area level, returns the children loaded
        // by that id for the next column. The label is first shown at the city level.
        regionSelectDialog.setOnRegionDataSetListenr(new OnRegionDataSetListener() {
            @Override
            public List<CityDistrict> setProvinceList() {
                return provinceBeans;
            }

            @Override
            public List<CityDistrict> setOnProvinceSelected(CityDistrict province) {
                 // The province name is kept but never appears in the label.
                 mProvince = province.getName();
                 selectCity = province;
                 mRes.setCity(province.getPath());
                return globalLocationDao.getGlobalLocationListByPid(province.getId());
            }

            @Override
            public List<CityDistrict> setOnCitySelected(CityDistrict city) {
                mCity = city.getName();
                selectCity = city;
                mRes.setCity(city.getPath());
                // The label update is posted via UIUtils.postTaskSafely; the child list is
                // returned right away.
                UIUtils.postTaskSafely(new Runnable() {
                    public void run() {
                        stvIssueCity.setRightString(mCity + " ");
                    }
                });
                return globalLocationDao.getGlobalLocationListByPid(city.getId());
            }

            @Override
            public List<CityDistrict> setOnZoneSelected(CityDistrict zone) {
                mZone = zone.getName();
                selectCity = zone;
                mRes.setCity(zone.getPath());
                // The label becomes the city and zone names joined by a space.
                UIUtils.postTaskSafely(new Runnable() {
                    public void run() {
                        stvIssueCity.setRightString(mCity + " " + mZone);
                    }
                });
                return globalLocationDao.getGlobalLocationListByPid(zone.getId());
            }

            @Override
            public void setOnAreaSelected(CityDistrict area) {
                selectCity = area;
                mRes.setCity(area.getPath());
                mArea = area.getName();

                // Sets the label directly, with no posting. With city A, zone B and area C the
                // text is "A B C".
                stvIssueCity.setRightString(mCity + " " + mZone + " " + mArea);


            }
        });
        // Province rows are those with parent id 0. They are queried on the io scheduler and
        // delivered on the main thread, so until then the dialog sees the empty list.
        provinceBeans = new ArrayList<>();
        globalLocationDao.getGlobalLocationByPid(0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<CityDistrict>>() {
            @Override
            public void accept(List<CityDistrict> cityDistricts) throws Exception {
                provinceBeans = cityDistricts;
            }
        });

    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    @Override
    public void setToolBar(Toolbar toolBar, String title, boolean isShowBacking) {
        TextView toolbarTitle = toolBar.findViewById(R.id.toolbar_title);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
        if (isShowBacking) {
            toolBar.setNavigationIcon(R.mipmap.ic_back);
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop();
                }
            });
        }
        TextView toolbarRightBtn = toolBar.findViewById(R.id.toolbar_right_btn);
        // The right button always gets the publish label and handler, whatever isShowBacking is.
        toolbarRightBtn.setText("发布");
        toolbarRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first empty field in this order shows its toast and stops the submit: title,
                // description, price, city, location, start, end.
                if (StringUtils.isTrimEmpty(etIssueTitle.getText().toString())) {
                    showToast("标题不能为空");
                } else if (StringUtils.isTrimEmpty(etIssueDescription.getText().toString())) {
                    showToast("描述不能为空");
                } else if (StringUtils.isTrimEmpty(etIssuePrice.getText().toString())) {
                    showToast("发现价格不能为空");
                } else if (StringUtils.isTrimEmpty(stvIssueCity.getRightString())) {
                    showToast("选择城市不能为空");
                } else if (StringUtils.isTrimEmpty(stvIssueLocation.getRightString())) {
                    showToast("所属位置不能为空");
                } else if (StringUtils.isTrimEmpty(stvIssueStime.getRightString())) {
                    showToast("投放起始时间不能为空");
                } else if (StringUtils.isTrimEmpty(stvIssueEtime.getRightString())) {
                    showToast("投放的结束时间不能为空");
                } else {
                    if (!StringUtils.isTrimEmpty(stvIssueStime.getRightString()) && !StringUtils.isTrimEmpty(stvIssueEtime.getRightString())) {
                        // Both labels are parsed and compared as epoch milliseconds. An equal
                        // start and end passes; a start after the end stops the submit.
                        Date sData = DateUtils.parseDate(stvIssueStime.getRightString());
                        Date eData = DateUtils.parseDate(stvIssueEtime.getRightString());
                        if (sData.getTime() > eData.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                    }
                    // The progress dialog is closed again in editSucceedCallback or
                    // editFailCallback.
                    showProgressDialog();
                    mRes.setUserId(userId);
                    mRes.setTitle(etIssueTitle.getText().toString());
                    mRes.setDescription(etIssueDescription.getText().toString());
                    String price = etIssuePrice.getText().toString();
                    // The price text is parsed as a double before it is stored.
                    mRes.setIssuancePrice(Double.parseDouble(price));
                    mRes.setAddress(stvIssueLocation.getRightString());
                    // Coordinates are only overwritten when a location was chosen on this screen;
                    // otherwise the loaded Res keeps its own coordinates.
                    if (locationGpsBean != null) {
                        mRes.setLatitude(locationGpsBean.getPt().latitude);
                        mRes.setLongitude(locationGpsBean.getPt().longitude);
                    }
                    // The labels are parsed back into dates and stored as millisecond strings.
                    // This replaces any value the picker callbacks wrote earlier.
                    Date sDate = DateUtil.StrToDate(stvIssueStime.getRightString());
                    Long sTime = sDate.getTime();
                    Date eDate = DateUtil.StrToDate(stvIssueEtime.getRightString());
                    Long eTime = eDate.getTime();

                    mRes.setStartTime(sTime + "");
                    mRes.setEndTime(eTime + "");
                    // Each path is compressed into a new file. listFile follows mImagePaths order,
                    // so it matches the order the user dragged into.
                    List<File> listFile = new ArrayList<>();
                    if (mImagePaths != null && mImagePaths.size() > 0) {
                        for (int i = 0; i < mImagePaths.size(); i++) {
                            File imageFile = new File(mImagePaths.get(i));
                            File newFile = null;
                            try {
                                newFile = new Compressor(getContext()).compressToFile(imageFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            listFile.add(newFile);
                        }

                    }
                    // The presenter uploads the Res with its files and reports back through the
                    // callbacks below.
                    mPresenter.editRes(mRes, listFile);
                }
            }
        });
    }


    /**
     * 选择图片
     */
    private void selectImage() {
        // The picker opens only when both read and write storage permissions are granted;
        // otherwise both are requested under PERMISSION_REQUEST_CODE.
        int readPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            startActivity();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                    Toast.makeText(UIUtils.getContext(), "需要您的存储权限!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Passing mImagePaths marks the current images as already chosen. The limit of 9 matches the
     * size that onMove treats as a full grid.
     */
    private void startActivity() {
        ImagePicker.getInstance()
                .setTitle("标题")//设置标题
                .setImagePaths(mImagePaths)//保存上一次选择图片的状态
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(true)//设置是否展示视频
                .setMaxCount(9)//设置最大选择图片数目
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(activity, REQUEST_SELECT_IMAGES_CODE);//REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode
    }

    /**
     * 控件的点击事件监听
     */
    @OnClick({R.id.stv_issue_category, R.id.stv_issue_location, R.id.stv_issue_city, R.id.stv_issue_etime, R.id.stv_issue_stime})
    public void onViewClicked(View view) {
        // City opens the region dialog. Category and location open child fragments whose results
        // return through onFragmentResult with codes 102 and 103. The date rows open their
        // pickers.
        switch (view.getId()) {
            case R.id.stv_issue_city:
                stvIssueCity.getRightString();
                regionSelectDialog.showDialog();
                break;
            case R.id.stv_issue_category:
                // Request code 102 is matched in onFragmentResult to handle the chosen category.
                startForResult(CategoryFragment.newInstance(stvIssueCategory.getRightString()), 102);
                break;
            case R.id.stv_issue_location:
                startForResult(LocationFragment.newInstance(locationGpsBean), 103);
                break;

            case R.id.stv_issue_stime:
                // The picker opens at the date in the label, or at today when the label is empty.
                if (!StringUtils.isTrimEmpty(stvIssueStime.getRightString())) {
                    startDatePicker.show(stvIssueStime.getRightString());
                } else {
                    String now = DateUtil.DateToStr(new Date());
                    startDatePicker.show(now);
                }
                break;
            case R.id.stv_issue_etime:
                if (!StringUtils.isTrimEmpty(stvIssueEtime.getRightString())) {
                    endDatePicker.show(stvIssueEtime.getRightString());
                } else {
                    String now = DateUtil.DateToStr(new Date());
                    endDatePicker.show(now);
                }
                break;
        }
    }

    /**
     * 初始化开始时间的时间选择控件
     */
    private void initStartDatePicker() {
        // The selectable range runs from the moment the picker is built up to getEndTime, so days
        // before today cannot be picked.
        long beginTimestamp = System.currentTimeMillis();
        long endTimestamp = getEndTime();
        startDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The label gets the formatted date without time, and mRes gets the raw
                // millisecond value as a string.
                stvIssueStime.setRightString(DateFormatUtils.long2Str(timestamp, false));
                mRes.setStartTime(timestamp + "");
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        startDatePicker.setCancelable(false);
        // 不显示时和分
        startDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        startDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        startDatePicker.setCanShowAnim(false);
    }

    /**
     * 初始化结束时间的时间选择控件
     */
    private void initEndDatePicker() {
        // Same range and settings as the start picker, but this one writes to the end label and
        // mRes end time.
        long beginTimestamp = System.currentTimeMillis();
        long endTimestamp = getEndTime();
        endDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                stvIssueEtime.setRightString(DateFormatUtils.long2Str(timestamp, false));
                mRes.setEndTime(timestamp + "");
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        endDatePicker.setCancelable(false);
        // 不显示时和分
        endDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        endDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        endDatePicker.setCanShowAnim(false);
    }

    /**
     * Takes the date DateUtils gives as the last of the current year and adds one year. In year Y
     * the pickers therefore reach to the end of year Y+1.
     */
    public long getEndTime() {
        Date currentYearLast = DateUtils.getYearLast(DateUtils.getCurYear());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentYearLast);
        calendar.add(Calendar.YEAR, 1);
        return calendar.getTimeInMillis();
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 102:
                    mTypeRes = (TypeRes) data.getSerializable("typeRes");
                    mRes.setResType(mTypeRes.getId());
                    stvIssueCategory.setRightString(mTypeRes.getTypeName());
                    // The category is also stored in this fragment's arguments.
                    getArguments().putSerializable(CATEGORY_KEY, mTypeRes);
                    break;
                case 103:
                    // Address and coordinates go into mRes at once, and the bean is kept for
                    // publishing and for reopening LocationFragment.
                    locationGpsBean = data.getParcelable(LOCATION_KEY);
                    mRes.setAddress(locationGpsBean.getAddress());
                    mRes.setLatitude(locationGpsBean.getPt().latitude);
                    mRes.setLongitude(locationGpsBean.getPt().longitude);
                    stvIssueLocation.setRightString(locationGpsBean.getAddress());
                    getArguments().putParcelable(LOCATION_KEY, locationGpsBean);
                    break;
            }

        }
    }


    /**
     * Drag-only helper that reorders mImagePaths in place; swiping is turned off.
     */
    private ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        //首先回调的方法 返回int表示是否监听该方向
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // A grid allows dragging in all four directions, any other layout only up and down,
            // and the swipe flags are zero.
            int dragFlags = 0;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        //拖动的时候会回调
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            //得到当拖拽的viewHolder的Position
            int fromPosition = viewHolder.getAdapterPosition();
            //拿到当前拖拽到的item的viewHolder
            int toPosition = target.getAdapterPosition();
            // A drop onto the position equal to the list size is refused unless the list holds 9
            // images. For example, with 4 images a target of 4 returns false and nothing moves.
            int size = mImagePaths.size();
            if (toPosition == size && size != 9) {
                return false;
            }
            // Adjacent swaps shift the items in between by one. Moving 0 to 2 in [a,b,c] swaps
            // (0,1) and then (1,2), giving [b,c,a].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mImagePaths, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mImagePaths, i, i - 1);
                }
            }
            // Tells the adapter the item moved so it animates the change instead of redrawing
            // everything.
            picGridDragViewAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

    });

    @Override
    public void editSucceedCallback() {
        hideProgressDialog();
        showToast("编辑成功");
        pop();
    }

    @Override
    public void editFailCallback(String error) {
        hideProgressDialog();
        showToast(error);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_issue;
    }

}
