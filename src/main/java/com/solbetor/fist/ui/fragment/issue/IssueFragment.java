/*
 * Collects the fields of a resource listing (images, category, a four-level region, a map
 * location, a date range, title, description, price and minimum days) and publishes it through
 * IssuePresenter. Image choices arrive as PhotoEvent posts and fill two lists: datas (one map per
 * image, used by the grid adapter) and mImagePaths. Deletion and drag reordering keep the two
 * lists index-aligned. Region dialog callbacks query CityDistrictDao for the children of each
 * chosen level. Category and location come back from child fragments through onFragmentResult. The
 * toolbar's right button validates every field, fills the shared Res, compresses the images off
 * the main thread and hands Res plus the files to the presenter, which answers through
 * issueSucessCallback or issueFailCallback.
 */
package com.solbetor.fist.ui.fragment.issue;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lcw.library.imagepicker.ImagePicker;
import com.solbetor.fist.R;
import com.solbetor.fist.annotation.BindEventBus;
import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.dao.CityDistrictDao;
import com.solbetor.fist.listener.OnItemClickListener;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.pojo.db.CityDistrict;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.pojo.entry.TypeRes;
import com.solbetor.fist.pojo.entry.map.LocationGpsBean;
import com.solbetor.fist.tools.DateUtil;
import com.solbetor.fist.tools.DateUtils;
import com.solbetor.fist.tools.ExternalStorageUtil;
import com.solbetor.fist.tools.GlideLoader;
import com.solbetor.fist.tools.PermissionPageUtils;
import com.solbetor.fist.tools.PermissionUtil;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.ui.adapter.MyRecyclerViewAdapter;
import com.solbetor.fist.ui.event.PhotoEvent;
import com.solbetor.fist.ui.presenter.issue.IssuePresenter;
import com.solbetor.fist.ui.view.issue.IPublishView;
import com.solbetor.fist.widget.GridAverageGapItemDecoration;
import com.solbetor.fist.widget.PromptDialog;
import com.solbetor.fist.widget.citypicker.OnRegionDataSetListener;
import com.solbetor.fist.widget.citypicker.RegionLevel;
import com.solbetor.fist.widget.citypicker.RegionSelectDialog;
import com.solbetor.fist.widget.datepicker.CustomDatePicker;
import com.solbetor.fist.widget.datepicker.DateFormatUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;

@BindEventBus
public class IssueFragment extends BaseFragment<IPublishView, IssuePresenter> implements IPublishView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.stv_issue_city)
    SuperTextView stvIssueCity;
    @BindView(R.id.stv_issue_category)
    SuperTextView stvIssueCategory;
    @BindView(R.id.stv_issue_location)
    SuperTextView stvIssueLocation;
    @BindView(R.id.et_issue_title)
    EditText etIssueTitle;
    @BindView(R.id.et_issue_description)
    EditText etIssueDescription;
    @BindView(R.id.et_issue_price)
    EditText etIssuePrice;
    @BindView(R.id.rv_issue_select_pic)
    RecyclerView rvSelectPic;
    @BindView(R.id.tv_editor_title_length_hint)
    TextView tvIssueTitleLength;
    @BindView(R.id.tv_editor_description_length_hint)
    TextView tvIssueDescriptionLength;
    @BindView(R.id.et_issue_min_throw_days)
    EditText etIssueMinThrowDays;
    @BindView(R.id.stv_issue_stime)
    SuperTextView stvIssueStime;
    @BindView(R.id.stv_issue_etime)
    SuperTextView stvIssueEtime;

    /**
     * Armed when a field's length reaches one below its maximum, so the over-limit toast fires
     * once each time typing reaches the limit from just below it.
     */
    private boolean isTitleMaxCount, isDescriptionMaxCount;


    /**
     * Argument keys: CATEGORY_KEY holds the TypeRes given to newInstance and is overwritten when a
     * new category is chosen; LOCATION_KEY receives the location chosen in LocationFragment.
     */
    public static final String CATEGORY_KEY = "category";
    public static final String CITY_KEY = "city";
    public static final String LOCATION_KEY = "location";

    /**
     * Regions whose pid is 0, loaded asynchronously at the end of finishCreateView and handed to
     * the region dialog as its first level.
     */
    private List<CityDistrict> provinceBeans;
    private CityDistrictDao globalLocationDao;
    /**
     * Assigned only by the request 103 result; publishing reads its address and coordinates.
     */
    private LocationGpsBean locationGpsBean;

    private RegionSelectDialog regionSelectDialog;
    /**
     * Request code passed to ImagePicker.start in openImageSelect.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    private CustomDatePicker startDatePicker;
    private CustomDatePicker endDatePicker;

    /**
     * A single Res reused across publish attempts; date pickers, fragment results and the publish
     * button all write into it.
     */
    private Res res = new Res();
    private TypeRes mTypeRes;
    private String userId;
    /**
     * Names of the chosen region levels, joined with "." to form the city label.
     */
    private String mProvince;
    private String mCity;
    private String mZone;
    private String mArea;


    private MyRecyclerViewAdapter gridViewAddImgesAdpter;

    /**
     * Stores the TypeRes under CATEGORY_KEY; finishCreateView reads it back to label the category
     * row.
     */
    public static IssueFragment newInstance(TypeRes mTypeRes) {
        Bundle args = new Bundle();
        args.putSerializable(CATEGORY_KEY, mTypeRes);
        IssueFragment fragment = new IssueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One map per picture with the key "path"; index i here always describes the same picture as
     * index i of mImagePaths, which delete and drag rely on.
     */
    private List<Map<String, Object>> datas;
    /**
     * Limits shown in the length counters and used to trigger the over-limit toasts.
     */
    private final int titleMaxLength = 24;
    private final int descriptionMaxLength = 300;
    private ArrayList<String> mImagePaths;
    /**
     * Deepest region chosen so far; its path is what publishing sends as the city.
     */
    private CityDistrict selectCity;

    /**
     * Runs on the main thread and replaces the whole selection: datas is cleared first, then
     * rebuilt from the event's paths. mImagePaths now refers to the event's own list object, so
     * later removes and swaps change that list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoEvent photoEvent) {
        LogUtils.i(photoEvent.getImagePaths());
        datas.clear();
        mImagePaths = photoEvent.getImagePaths();
        photoPath(mImagePaths);
    }

    /**
     * Order matters: the pickers and grid are set up before any click can reach them, and the DAO
     * is fetched before the region callbacks and the province query use it.
     */
    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        setToolBar(mToolbar, "发布", true);
        // The user id is read once from the cached user info and stamped on every Res published
        // from this screen.
        userId = CacheManager.getInstance(getContext()).getUserCacheInfo().getId();
        Bundle arguments = getArguments();
        // Without arguments the category label stays empty and mTypeRes stays null until request
        // 102 returns.
        if (arguments != null) {
            mTypeRes = (TypeRes) arguments.getSerializable(CATEGORY_KEY);
            stvIssueCategory.setRightString(mTypeRes.getTypeName());
        }
        initStartDatePicker();
        initEndDatePicker();
        // The picture grid shows five tiles per row.
        rvSelectPic.setLayoutManager(new GridLayoutManager(activity, 5));
        datas = new ArrayList<>();
        gridViewAddImgesAdpter = new MyRecyclerViewAdapter(datas, activity);
        rvSelectPic.setAdapter(gridViewAddImgesAdpter);
        // The add tile opens the picker. Delete removes the same index from both datas and
        // mImagePaths so they stay aligned, then refreshes the adapter.
        gridViewAddImgesAdpter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onAddItemClick(View view, int pos) {
                openImageSelect();
            }

            @Override
            public void onDeleteItemClick(View view, int pos) {
                datas.remove(pos);
                mImagePaths.remove(pos);
                gridViewAddImgesAdpter.setDate(datas);
            }

            @Override
            public void onLookItemClick(View view, int pos) {
            }

            @Override
            public void onHomeLookItemClick(View view, int pos) {

            }
        });


        // Attaches the drag-reorder helper defined at the bottom of the class.
        mItemTouchHelper.attachToRecyclerView(rvSelectPic);
        rvSelectPic.addItemDecoration(new GridAverageGapItemDecoration(1, 1, 1));
        globalLocationDao = MyApp.getInstance().getAppDB().cityDistrictDao();
        // LEVEL_FOUR makes the dialog walk through province, city, zone and area. Each callback
        // below returns the next level's list.
        regionSelectDialog = new RegionSelectDialog(getActivity(), RegionLevel.LEVEL_FOUR);
        regionSelectDialog.setOnRegionDataSetListenr(new OnRegionDataSetListener() {
            @Override
            public List<CityDistrict> setProvinceList() {
                return provinceBeans;
            }

            // Records the province name and makes it the current selectCity, then returns its
            // children looked up by its id.
            @Override
            public List<CityDistrict> setOnProvinceSelected(CityDistrict ProvinceData) {
                mProvince = ProvinceData.getName();
                selectCity = ProvinceData;
                List<CityDistrict> cityDistricts = globalLocationDao.getGlobalLocationListByPid(ProvinceData.getId());
                return cityDistricts;
            }

            @Override
            public List<CityDistrict> setOnCitySelected(CityDistrict CityData) {
                mCity = CityData.getName();
                selectCity = CityData;
                // Label updates from these callbacks are posted through UIUtils.postTaskSafely;
                // for example, province A and city B give the label "A.B".
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        stvIssueCity.setRightString(mProvince + "." + mCity);
                    }
                });
                // Children of the chosen city become the zone list.
                return globalLocationDao.getGlobalLocationListByPid(CityData.getId());
            }

            @Override
            public List<CityDistrict> setOnZoneSelected(CityDistrict areaData) {
                // Extends the label to three parts, e.g. "A.B.C", and returns the zone's children
                // as the area list.
                mZone = areaData.getName();
                selectCity = areaData;
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        stvIssueCity.setRightString(mProvince + "." + mCity + "." + mZone);
                    }
                });
                return globalLocationDao.getGlobalLocationListByPid(areaData.getId());
            }

            @Override
            public void setOnAreaSelected(CityDistrict streetData) {
                selectCity = streetData;
                mArea = streetData.getName();
                stvIssueCity.setRightString(mProvince + "." + mCity + "." + mZone + "." + mArea);
            }
        });
        // Empty placeholder so the dialog receives an empty list, not null, until the query below
        // emits.
        provinceBeans = new ArrayList<>();
        // The query runs on the io scheduler and its result is assigned on the main thread,
        // replacing the placeholder.
        globalLocationDao.getGlobalLocationByPid(0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CityDistrict>>() {
                    @Override
                    public void accept(List<CityDistrict> cityDistricts) throws Exception {
                        provinceBeans = cityDistricts;
                    }
                });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_issue;
    }

    @Override
    protected IssuePresenter createPresenter() {
        return new IssuePresenter();
    }


    @Override
    public View getToolBar() {
        return mToolbar;
    }

    /**
     * Sets the title, wires the back icon to pop() when isHomeable, and turns the right button
     * into the publish action.
     */
    @Override
    public void setToolBar(Toolbar toolBar, String title, boolean isHomeable) {
        TextView text = toolBar.findViewById(R.id.toolbar_title);
        if (text != null) {
            text.setText(title);
        }
        if (isHomeable) {
            toolBar.setNavigationIcon(R.mipmap.ic_back);
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop();
                }
            });
        }
        TextView rightBtn = toolBar.findViewById(R.id.toolbar_right_btn);
        rightBtn.setText("发布");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order. The first failure shows a toast and returns before the
                // progress dialog opens, so nothing is sent.
                if (mImagePaths == null || mImagePaths.size() == 0) {
                    showToast("请选择图片");
                    return;
                }

                if (StringUtils.isTrimEmpty(etIssueTitle.getText().toString())) {
                    showToast("标题不能为空");
                    return;
                }
                if (StringUtils.isTrimEmpty(etIssueDescription.getText().toString())) {
                    showToast("描述不能为空");
                    return;
                }
                if (StringUtils.isTrimEmpty(etIssuePrice.getText().toString())) {
                    showToast("发现价格不能为空");
                    return;
                }

                if (StringUtils.isTrimEmpty(stvIssueCity.getRightString())) {
                    showToast("选择城市不能为空");
                    return;
                }

                if (StringUtils.isTrimEmpty(stvIssueLocation.getRightString())) {
                    showToast("所属位置不能为空");
                    return;
                }

                if (StringUtils.isTrimEmpty(etIssueMinThrowDays.getText().toString())) {
                    showToast("需要投放的最小时间周期不能为空");
                    return;
                }

                if (StringUtils.isTrimEmpty(stvIssueStime.getRightString())) {
                    showToast("投放起始时间不能为空");
                    return;
                }

                if (StringUtils.isTrimEmpty(stvIssueEtime.getRightString())) {
                    showToast("投放的结束时间不能为空");
                    return;
                }

                // Rejects a start date whose parsed time is later than the end date; an equal
                // start and end date passes.
                if (!StringUtils.isTrimEmpty(stvIssueStime.getRightString())
                        && !StringUtils.isTrimEmpty(stvIssueEtime.getRightString())
                        && DateUtils.parseDate(stvIssueStime.getRightString()).getTime()
                        > DateUtils.parseDate(stvIssueEtime.getRightString()).getTime()) {
                    showToast("开始时间不能大于结束时间");
                    return;
                }

                // The dialog opens before the price parse, so a bad price closes it again through
                // issueFailCallback.
                showProgressDialog();
                res.setUserId(userId);
                res.setTitle(etIssueTitle.getText().toString());
                res.setDescription(etIssueDescription.getText().toString());
                String priceStr = etIssuePrice.getText().toString();
                double price;
                try {
                    // For example, "12.5" becomes 12.5; text that Double.parseDouble cannot read
                    // stops the publish here.
                    price = Double.parseDouble(priceStr);
                } catch (NumberFormatException e) {
                    issueFailCallback("发行价格格式不正确");
                    return;
                }
                res.setIssuancePrice(price);
                // The path of the deepest level chosen in the region dialog.
                res.setCity(selectCity.getPath());
                res.setResType(mTypeRes.getId());
                res.setAddress(locationGpsBean.getAddress());
                res.setLatitude(locationGpsBean.getPt().latitude);
                res.setLongitude(locationGpsBean.getPt().longitude);

                // Both dates are parsed again from the row labels, and these values overwrite the
                // timestamps the pickers stored in res. They are stored as decimal strings of
                // milliseconds.
                Long startTimes = DateUtil.StrToDate(stvIssueStime.getRightString()).getTime();
                Long endTimes = DateUtil.StrToDate(stvIssueEtime.getRightString()).getTime();

                String minDays = etIssueMinThrowDays.getText().toString();
                // Integer.parseInt turns the minimum throw days text into a number, e.g. "7"
                // becomes 7.
                int intminDays = Integer.parseInt(minDays);
                res.setMinThrowDays(intminDays);
                res.setStartTime(startTimes + "");
                res.setEndTime(endTimes + "");

                LogUtils.i(res.toString());

                // Compressed copies are written into the app's external cache directory.
                final String localPath = ExternalStorageUtil.getCacheDirectory(getContext())
                        .getAbsolutePath();
                LogUtils.e(localPath);
                if (mImagePaths != null && mImagePaths.size() > 0) {
                    // 压缩图片后再上传
                    Flowable.just(mImagePaths).subscribeOn(Schedulers.io())
                            .map(new Function<List<String>, List<File>>() {
                                @Override
                                public List<File> apply(@NonNull List<String> list) throws Exception {
                                    return Luban.with(getContext()).load(mImagePaths).setTargetDir(localPath).get();
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<File>>() {
                                @Override
                                public void accept(List<File> list) throws Exception {
                                    mPresenter.issueRes(res, list);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    issueFailCallback("图片压缩失败");
                                }
                            });
                }
            }
        });
    }

    /**
     * Appends one {"path": p} map per path to datas and hands datas to the adapter. It does not
     * clear first, so onMessageEvent clears before calling it.
     */
    public void photoPath(List<String> mImagePaths) {
        for (int i = 0; i < mImagePaths.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("path", mImagePaths.get(i));
            datas.add(map);
        }
        gridViewAddImgesAdpter.setDate(datas);
    }


    /**
     * The city row opens the region dialog. The location and category rows open child fragments
     * whose results return as codes 103 and 102. The date rows open their picker preset to the
     * current label, or to today when the label is blank.
     */
    @OnClick({R.id.stv_issue_city, R.id.stv_issue_location, R.id.stv_issue_category, R.id.stv_issue_etime, R.id.stv_issue_stime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_issue_city:
                String rightString = stvIssueCity.getRightString();
                regionSelectDialog.showDialog();
                break;
            case R.id.stv_issue_location:
                startForResult(LocationFragment.newInstance(locationGpsBean), 103);
                break;
            case R.id.stv_issue_category:
                startForResult(CategoryFragment.newInstance(stvIssueCategory.getRightString()), 102);
                break;
            case R.id.stv_issue_stime:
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
     * The picker allows dates from now through getEndTime(). A pick writes the formatted date
     * without hours or minutes to the row and the raw timestamp to res.
     */
    private void initStartDatePicker() {
        long beginTimestamp = System.currentTimeMillis();
        long endTimestamp = getEndTime();
        startDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                stvIssueStime.setRightString(DateFormatUtils.long2Str(timestamp, false));
                res.setStartTime(timestamp + "");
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
     * Same range and settings as the start picker, but it writes the end row and res's end time.
     */
    private void initEndDatePicker() {
        long beginTimestamp = System.currentTimeMillis();
        long endTimestamp = getEndTime();
        endDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                stvIssueEtime.setRightString(DateFormatUtils.long2Str(timestamp, false));
                res.setEndTime(timestamp + "");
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
     * Takes the date DateUtils.getYearLast returns for the current year and moves it one calendar
     * year later; both pickers use the result as their upper bound.
     */
    public long getEndTime() {
        Date yearLast = DateUtils.getYearLast(DateUtils.getCurYear());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(yearLast);
        calendar.add(Calendar.YEAR, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * Only RESULT_OK with a non-null bundle is handled. Code 102 swaps in the chosen TypeRes and
     * relabels the category row. Code 103 stores the location, copies its coordinates into res and
     * shows its address.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 102:
                    TypeRes reTypeRes = (TypeRes) data.getSerializable("typeRes");
                    mTypeRes = reTypeRes;
                    res.setResType(reTypeRes.getId());
                    stvIssueCategory.setRightString(reTypeRes.getTypeName());
                    // The new category is also written back into the arguments under CATEGORY_KEY.
                    getArguments().putSerializable(CATEGORY_KEY, reTypeRes);
                    break;
                case 103:
                    locationGpsBean = data.getParcelable("location");
                    res.setLatitude(locationGpsBean.getPt().latitude);
                    res.setLongitude(locationGpsBean.getPt().longitude);
                    stvIssueLocation.setRightString(locationGpsBean.getAddress());
                    // The chosen location is kept in the arguments under LOCATION_KEY.
                    getArguments().putParcelable(LOCATION_KEY, locationGpsBean);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Presenter success path: closes the progress dialog, confirms with a toast and leaves the
     * screen.
     */
    @Override
    public void issueSucessCallback() {
        hideProgressDialog();
        showToast("发布成功");
        pop();
    }

    /**
     * Shared failure path for the presenter, price parsing and compression: it closes the progress
     * dialog and shows the message.
     */
    @Override
    public void issueFailCallback(String message) {
        hideProgressDialog();
        showToast(message);
    }


    /**
     * Created with the fragment and attached to the grid in finishCreateView. It supports drag
     * reordering only.
     */
    private ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        //通过返回值获得拖动和滑动的方向
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //网格布局可上下左右拖动,线性布局只能上下拖动,不允许滑动
            final int dragFlags = recyclerView.getLayoutManager() instanceof GridLayoutManager ?
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                            ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT :
           ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // Zero swipe flags turn swiping off, so onSwiped is never triggered.
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        //拖动时的回调
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            final int fromPosition = viewHolder.getAdapterPosition();
            final int toPosition = target.getAdapterPosition();
            // Position datas.size() is the add tile past the last picture entry, so dragging it, or
            // a drop on it, is refused unless the list already holds 9 entries, the picker's maximum.
            if((toPosition == datas.size() || fromPosition == datas.size()) && datas.size() != 9){
                return false;
            }else{
                // Moving by adjacent swaps shifts the items in between by one. For example, a move
                // from 0 to 3 swaps (0,1), (1,2), (2,3): the dragged picture lands at 3 and the
                // old items 1 to 3 move to 0 to 2. Both lists get the same swaps.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(datas, i, i + 1);
                        Collections.swap(mImagePaths, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(datas, i, i - 1);
                        Collections.swap(mImagePaths, i, i - 1);
                    }
                }
                // Tells the adapter about the move so the grid animates it without a full rebind.
                gridViewAddImgesAdpter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }
        }

        //侧滑时的回调
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    });


    /**
     * When camera and storage permissions are all granted, it opens the picker preloaded with the
     * current paths, with camera, images and videos shown and at most 9 items. Otherwise it
     * requests each permission in turn.
     */
    public void openImageSelect() {
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (PermissionUtil.checkPermission(getContext(), perms)) {
            ImagePicker.getInstance()
                    .setTitle("标题")//设置标题
                    .setImagePaths(mImagePaths)
                    .showCamera(true)  //设置是否显示拍照按钮
                    .showImage(true)//设置是否展示图片
                    .showVideo(true)//设置是否展示视频
                    .setMaxCount(9)  //设置最大选中个数
                    .setImageLoader(new GlideLoader())   //设置自定义图片加载器
                    .start(activity, REQUEST_SELECT_IMAGES_CODE); //REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode

        } else {
            new RxPermissions(this).requestEach(perms).subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) throws Exception {
                    // A permission that is denied while shouldShowRequestPermissionRationale is
                    // false gets a dialog whose button opens the system permission page.
                    if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                        new PromptDialog(getContext())

                                .setMessage("需要打开照相机权限")
                                .setPositiveButton(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new PermissionPageUtils(getContext()).jumpPermissionPage();
                                    }
                                })
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Updates the counter, e.g. "12/24". The toast fires on reaching 24 only right after the
     * length was 23, so typing 23 then 24 warns once, while a paste that jumps from 10 to 24 does
     * not.
     */
    @OnTextChanged(value = R.id.et_issue_title, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTitleTextChange(Editable editable) {
        int textLength = editable.length();
        tvIssueTitleLength.setText(textLength + "/" + titleMaxLength);

        if (textLength == titleMaxLength - 1) {//精确第一次到达最大长度
            isTitleMaxCount = true;
        }
        if (textLength == titleMaxLength && isTitleMaxCount) {//超过最大长度再提示
            showToast("亲!超过" + titleMaxLength + "字上限");
            isTitleMaxCount = false;
        }
    }

    /**
     * Same counter and one-time warning as the title, for the 300-character description: 299
     * followed by 300 shows the toast once.
     */
    @OnTextChanged(value = R.id.et_issue_description, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editDescriptionChange(Editable editable) {
        int textLength = editable.length();
        tvIssueDescriptionLength.setText(textLength + "/" + descriptionMaxLength);

        if (textLength == descriptionMaxLength - 1) {//精确第一次到达最大长度
            isDescriptionMaxCount = true;
        }
        if (textLength == descriptionMaxLength && isDescriptionMaxCount) {//超过最大长度再提示
            showToast("亲!超过" + descriptionMaxLength + "字上限");
            isDescriptionMaxCount = false;
        }
    }


}
