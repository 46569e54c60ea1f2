/*
 * Shows the detail screen for one resource: a price chart switchable by day, month and year, sell
 * and buy quote lists, issue facts, four tabbed child fragments, and a bottom menu for buying,
 * selling, chat, comments and favourites. newInstance packs the resource into arguments;
 * finishCreateView unpacks them, builds the popup, dialogs, tabs and child fragments, then asks
 * DetailPresenter for data. The presenter answers through the IDetailView callbacks, and
 * requestDataCallBack stores the result in resDto, which the chart listener, the buy, sell and
 * favourite handlers and realignDate all read. A login broadcast registered in onCreate and
 * dropped in onDestroy triggers a reload.
 */
package com.solbetor.fist.ui.fragment.market.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbetor.fist.R;
import com.solbetor.fist.annotation.CheckLogin;
import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.dao.CityDistrictDao;
import com.solbetor.fist.manager.BroadcastManager;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.dto.AssertBalanceDto;
import com.solbetor.fist.pojo.dto.ChartDto;
import com.solbetor.fist.pojo.dto.ResDto;
import com.solbetor.fist.pojo.entry.Assert;
import com.solbetor.fist.pojo.entry.CommentsInfo;
import com.solbetor.fist.pojo.entry.EntrustOrder;
import com.solbetor.fist.pojo.entry.Favorite;
import com.solbetor.fist.pojo.entry.Request;
import com.solbetor.fist.pojo.entry.RequestUtil;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.pojo.entry.detail.InfoBean;
import com.solbetor.fist.tools.DateUtil;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.ui.activity.ChatActivity;
import com.solbetor.fist.ui.adapter.QuotedAdapter;
import com.solbetor.fist.ui.fragment.login.LoginFragment;
import com.solbetor.fist.ui.presenter.DetailPresenter;
import com.solbetor.fist.ui.view.IDetailView;
import com.solbetor.fist.widget.CommentRecyclerView;
import com.solbetor.fist.widget.InfoBottomDialog;
import com.solbetor.fist.widget.PromptDialog;
import com.solbetor.fist.widget.chart.SuitLines;
import com.solbetor.fist.widget.chart.Unit;
import com.solbetor.fist.widget.segmented.SegmentedControlItem;
import com.solbetor.fist.widget.segmented.SegmentedControlView;
import com.solbetor.fist.widget.smartpopupwindow.SmartPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 详情详情
 */

public class DetailFragment extends BaseFragment<IDetailView, DetailPresenter>
        implements IDetailView, TabLayout.OnTabSelectedListener {

    /**
     * Views bound by Butter Knife from the ids given; they hold values only once binding has run,
     * so they are touched from finishCreateView and later callbacks, not from the constructor.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.scv_chart)
    SegmentedControlView scvChart;
    @BindView(R.id.line_chart_day)
    SuitLines suitLines;
    @BindView(R.id.tab)
    TabLayout tab;

    //跳赚和bottom bar
    @BindView(R.id.ll_bottom_menu)
    LinearLayout llBottomMenu;
    //保证金
    @BindView(R.id.tv_bail)
    TextView tvBail;

    @BindView(R.id.line_buy_sell)
    View lineBuySell;
    //收藏文字
    @BindView(R.id.tv_favorite)
    TextView tvFavorite;
    //收藏图标
    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;

    //标题
    @BindView(R.id.tv_res_title)
    TextView tvResTitle;
    //发行价格
    @BindView(R.id.tv_issue_price)
    TextView tvIssuePrice;
    //所在地
    @BindView(R.id.tv_local)
    TextView tvLocal;
    //发行量
    @BindView(R.id.tv_amount)
    TextView tvIssueAmount;
    //最高价
    @BindView(R.id.tv_max_price)
    TextView tvMaxPrice;
    //最低价
    @BindView(R.id.tv_min_price)
    TextView tvMinPrice;
    //当前市值
    @BindView(R.id.tv_cur_price)
    TextView tvCurPrice;

    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.ll_sell)
    LinearLayout llSell;

    @BindView(R.id.sell_list)
    CommentRecyclerView sellList;
    @BindView(R.id.buy_list)
    CommentRecyclerView buyList;

    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ll_favorite)
    LinearLayout llFavorite;

    /**
     * Built afresh by requestDataCallBack on each load, so a reload replaces the lists rather than
     * appending to them.
     */
    private QuotedAdapter sellAdapter;
    private QuotedAdapter buyAdapter;

    /**
     * The comment bottom sheet; showCommentDialog replaces it on every open, and
     * commitCommentSuccessCallBack dismisses whichever one was opened last.
     */
    private BottomSheetDialog dialog;

    //委托买入
    private InfoBottomDialog buyDialog;
    //委托卖出
    private InfoBottomDialog sellDialog;

    //btnComment和btnShare是弹出窗口中内容中的组件
    private Button btnComments, btnShare;

    //弹出对话框窗
    private SmartPopupWindow morePopupWindow;
    //对话框上的弹出的窗口布局--》view
    private View mPopupMoreView;

    //图表显示最大 高 低 起 止数据
    private ResDto resDto;

    /**
     * These four children are created and added together, and switchFragment expects all four to
     * be non-null.
     */
    private CommentFragment commentFragment;
    private IntroFragment introFragment;
    private PlayTimeFragment playTimeFragment;
    private LocalFragment localFragment;
    private CityDistrictDao globalLocationDao;
    private Res res;

    private UserCache userCache;
    //收藏的ID，取消收藏时用
    private String favoriteId;
    /**
     * Each instance's own, set by finishCreateView from its arguments and read by the chat, order
     * and comment code.
     */
    private String receiverId;
    private String receiverName;
    String resId;


    /**
     * Packs the resource into the arguments, both as separate strings and as the whole serialized
     * Res, so finishCreateView can rebuild its state. res.getUser() must be non-null here, since
     * the nickname is read from it.
     */
    public static DetailFragment newInstance(Res res) {
        Bundle args = new Bundle();
        args.putString("receiverId", res.getUserId());
        args.putString("receiverName", res.getUser().getNickname());
        args.putString("resId", res.getId());
        args.putString("resNum", res.getResNum());
        args.putSerializable("res", res);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Arguments are read every time the view is created, so these fields are refilled from the
        // same bundle after a view rebuild.
        Bundle bundle = getArguments();
        receiverId = bundle.getString("receiverId");
        receiverName = bundle.getString("receiverName");
        resId = bundle.getString("resId");
        String resNum = bundle.getString("resNum");
        res = (Res) bundle.getSerializable("res");

        setToolBar(mToolbar, resNum, true);

        // Buy and sell each get their own dialog so their confirm listeners and arguments are set
        // apart; both are reconfigured each time the matching button is tapped.
        buyDialog = InfoBottomDialog.getDialogInstance();
        sellDialog = InfoBottomDialog.getDialogInstance();

        globalLocationDao = MyApp.getInstance().getAppDB().cityDistrictDao();

        // The "more" popup is inflated once; its two buttons are wired here and it is shown later
        // from the ll_more click, anchored to the bottom menu.
        mPopupMoreView = getLayoutInflater().inflate(R.layout.ppw_more, null);
        morePopupWindow = SmartPopupWindow.Builder
                .build(getActivity(), mPopupMoreView)
                .createPopupWindow();
        btnComments = mPopupMoreView.findViewById(R.id.comments);
        btnShare = mPopupMoreView.findViewById(R.id.share);

        btnComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("点击评论");
                morePopupWindow.dismiss();

                // The logged-in user is read at tap time and kept in userCache, which the comment
                // dialog's submit button later reads for the author's id, name and avatar.
                userCache = CacheManager.getInstance(getContext()).getUserCacheInfo();
                if (userCache != null) {
                    showCommentDialog();
                } else {
                    new PromptDialog(getContext())
                            .setMessage("您还没有登入哦")
                            .setPositiveButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    start(LoginFragment.newInstance());
                                }
                            }).show();
                }
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("点击分享");
                morePopupWindow.dismiss();
            }
        });

        // The order of these three items is what the chart listener's positions 0, 1 and 2 rely
        // on.
        List<SegmentedControlItem> segmentedControlItems = new ArrayList<>();
        segmentedControlItems.add(new SegmentedControlItem("日"));
        segmentedControlItems.add(new SegmentedControlItem("月"));
        segmentedControlItems.add(new SegmentedControlItem("年"));
        scvChart.addItems(segmentedControlItems);

        // The guard keeps a rebuilt view from adding a second set of child fragments to
        // R.id.frame; all four start hidden and switchFragment reveals one.
        if (commentFragment == null) {
            commentFragment = CommentFragment.newInstance(resId);
            introFragment = IntroFragment.newInstance(res);
            playTimeFragment = PlayTimeFragment.newInstance();
            localFragment = LocalFragment.newInstance(res);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.frame, commentFragment).hide(commentFragment)
                    .add(R.id.frame, introFragment).hide(introFragment)
                    .add(R.id.frame, playTimeFragment).hide(playTimeFragment)
                    .add(R.id.frame, localFragment).hide(localFragment)
                    .commit();
        }
        // Tab order matches the cases in switchFragment: 0 comments, 1 description, 2 play-time
        // range, 3 location.
        tab.addTab(tab.newTab().setText("评论"));
        tab.addTab(tab.newTab().setText("描述"));
        tab.addTab(tab.newTab().setText("投放时间区间"));
        tab.addTab(tab.newTab().setText("位置"));
        tab.addOnTabSelectedListener(this);


        scvChart.setOnSegItemClickListener(new SegmentedControlView.OnSegItemClickListener() {
            @Override
            public void onItemClick(SegmentedControlItem item, int position) {
                // resDto is assigned only in requestDataCallBack, so a tap before the first load
                // draws nothing. Positions 0 to 2 match the 日, 月 and 年 items added
                // above; any other position leaves list null, which setChartData cannot iterate.
                if (resDto == null) return;
                List<ChartDto> list = null;
                if (position == 0) {
                    SimpleDateFormat format = new SimpleDateFormat("MM-dd");
                    List<ChartDto> data = resDto.getDayChart();
                    list = realignDate(format, data);
                } else if (position == 1) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                    List<ChartDto> data = resDto.getMonthChart();
                    list = realignDate(format, data);
                } else if (position == 2) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy");
                    List<ChartDto> data = resDto.getYearChart();
                    list = realignDate(format, data);
                }
                setChartData(list);
            }
        });

        //拿到用户资料查看有无资源和持有它，刷新界面
        UserCache userCacheInfo = CacheManager.getInstance(getContext()).getUserCacheInfo();
        // A guest has no cache entry, so userId stays null and the data request is made without a
        // user.
        String userId = null;
        if (userCacheInfo != null) {
            userId = userCacheInfo.getId();
        }
        // Results arrive in requestDataCallBack; until then resDto stays null.
        mPresenter.requestData(resId, userId);
    }

    //统一时间格式
    public List<ChartDto> realignDate(SimpleDateFormat format, List<ChartDto> data) {
        Date date = DateUtil.GreenwichToDateTime(resDto.getCreateTime());
        List<ChartDto> list;
        // With points, the issue-price point dated at creation is put in front of a copy of them.
        // Without any, a two-point line is built at the issue price from the creation date to now.
        // Example: an issue price of 5 gives two points of 5.0, labelled with the creation date and
        // the current date in the given format.
        if (data != null && data.size() > 0) {
            // Copying keeps the inserted point out of the list held by resDto, so repeated taps on
            // a segment do not stack extra points.
            list = new ArrayList<>(data);
            String createDate = format.format(date);
            list.add(0, new ChartDto(resDto.getIssuePrice().floatValue(), createDate));
        } else {
            list = new ArrayList<>();
            String createDate = format.format(date);
            String today = format.format(new Date());
            list.add(new ChartDto(resDto.getIssuePrice().floatValue(), createDate));
            list.add(new ChartDto(resDto.getIssuePrice().floatValue(), today));
        }
        return list;
    }

    @Override
    protected DetailPresenter createPresenter() {
        return new DetailPresenter();
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    /**
     * Buy, sell and favourite do nothing until resDto has loaded; chat and more work at once.
     */
    @CheckLogin
    @OnClick({R.id.ll_buy, R.id.ll_sell, R.id.ll_chat, R.id.ll_more, R.id.ll_favorite})
    public void onEventListener(View view) {
        switch (view.getId()) {
            case R.id.ll_buy:
                if (resDto == null) break;
                // Read when the buy button is tapped and captured by the listener below, so the
                // order is placed for the user logged in at that moment.
                final UserCache userCacheInfo = CacheManager.getInstance(UIUtils.getContext()).getUserCacheInfo();
                buyDialog.setConfirmListener(new InfoBottomDialog.OnConfirmListener() {
                    @Override
                    public void confirmCallback(Double price, Double amount) {
                        // Both values must be above zero; the progress dialog shown here is hidden
                        // by buyResSuccessCallBack or buyResFailCallBack.
                        if (price > 0 && amount > 0) {
                            showProgressDialog();
                            EntrustOrder entrustOrder = new EntrustOrder();
                            entrustOrder.setResId(resId);
                            entrustOrder.setEntrustUserId(userCacheInfo.getId());
                            entrustOrder.setEntrustTransactionStatus(1);
                            entrustOrder.setAmount(amount);
                            entrustOrder.setPrice(price);
                            Request request = RequestUtil.getRequest(entrustOrder);
                            mPresenter.buyRes(request);
                        } else {
                            showToast("请输入正确的数值");
                        }
                    }
                });
                Bundle buyArgs = new Bundle();
                buyArgs.putString("type", "buy");
                // The dialog reads these keys by name; balance is put only when the cache has one.
                buyArgs.putFloat("priceInterval", resDto.getPriceInterval());
                Double balance = userCacheInfo.getBalance();
                if (balance != null)
                    buyArgs.putDouble("balance", userCacheInfo.getBalance());
                // The current price is put only when known, as requestDataCallBack treats it as
                // optional.
                if (resDto.getCurPrice() != null)
                    buyArgs.putDouble("curPrice", resDto.getCurPrice());
                // Arguments are set before show so the dialog sees the values for this tap.
                buyDialog.setArguments(buyArgs);
                buyDialog.show(getChildFragmentManager(), "buy");
                break;
            case R.id.ll_sell:
                if (resDto == null) break;
                sellDialog.setConfirmListener(new InfoBottomDialog.OnConfirmListener() {
                    @Override
                    public void confirmCallback(Double price, Double amount) {
                        // As for a buy, both must be above zero.
                        if (price <= 0 || amount <= 0) {
                            showToast("请输入正确的数值");
                            return;
                        }
                        // Unlike buy, the user is read when the order is confirmed rather than
                        // when the button is tapped.
                        final UserCache userCacheInfo = CacheManager.getInstance(UIUtils.getContext()).getUserCacheInfo();
                        EntrustOrder entrustOrder = new EntrustOrder();
                        entrustOrder.setResId(resId);
                        entrustOrder.setEntrustUserId(userCacheInfo.getId());
                        entrustOrder.setEntrustTransactionStatus(1);
                        entrustOrder.setAmount(amount);
                        entrustOrder.setPrice(price);
                        Request request = RequestUtil.getRequest(entrustOrder);
                        mPresenter.sellRes(request);
                    }
                });
                Bundle sellArgs = new Bundle();
                sellArgs.putString("type", "sell");
                // The sell dialog gets both intervals but no balance or current price.
                sellArgs.putFloat("amountInterval", resDto.getAmountInterval());
                sellArgs.putFloat("priceInterval", resDto.getPriceInterval());
                sellDialog.setArguments(sellArgs);
                sellDialog.show(getChildFragmentManager(), "sell");
                break;
            case R.id.ll_chat:
                // Chat opens a separate activity keyed by the resource and the seller read from
                // the arguments.
                Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                intent.putExtra("resId", resId);
                intent.putExtra("receiverId", receiverId);
                intent.putExtra("receiverName", receiverName);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_more:
                showToast("点击更多");
                // The last two arguments are passed through to SmartPopupWindow to place the popup
                // against the bottom menu.
                morePopupWindow.showAtAnchorView(llBottomMenu, 1, 4);
                break;
            case R.id.ll_favorite:
                if (resDto == null) break;
                showToast("点击收藏");
                UserCache user = CacheManager.getInstance(getContext()).getUserCacheInfo();
                // A non-zero flag means already favourited. Cancelling uses the id from the last
                // add if known, otherwise falls back to the resource id; the success callbacks
                // flip the flag so the next tap does the opposite.
                if (resDto.getIsFavorite() != 0) {
                    mPresenter.cancelFavorite(favoriteId != null ? favoriteId : resDto.getResId(), user.getId());
                } else {
                    Favorite favorite = new Favorite();
                    favorite.setUserId(user.getId());
                    favorite.setResId(resDto.getResId());
                    mPresenter.addFavorite(favorite);
                }
                break;
        }
    }

    @Override
    public void requestDataCallBack(ResDto d) {
        // Stored first, because every later handler and realignDate read resDto rather than d.
        resDto = d;
        // Bail, title and the play dates come from the Res passed in at creation, not from the
        // loaded ResDto.
        if (res.getUser() != null) {
            tvBail.setText(res.getUser().getBail().toString());
        }
        tvResTitle.setText(res.getTitle());
        // Each fact is written only when present, leaving the layout's text otherwise.
        if (d.getIssuePrice() != null) {
            tvIssuePrice.setText(d.getIssuePrice().toString());
        }
        if (d.getCityCode() != null) {
            String cityCode = d.getCityCode();
            // The city code is a comma-terminated path. Dropping the final comma and cutting after
            // the last remaining comma gives the parent path. Example: "11,1101," becomes
            // "11,1101", the index is 2, and the parent is "11,". A code with only one level
            // leaves no inner comma, so the index is -1 and only the city's own name is shown.
            String str = cityCode.substring(0, cityCode.length() - 1);
            int index = str.lastIndexOf(",");
            String parentCode = cityCode.substring(0, index + 1);
            // Both names come from the local location table, looked up by the full path strings.
            String parentName = globalLocationDao.getGlobalLocationChineseNameByPath(parentCode);
            String childName = globalLocationDao.getGlobalLocationChineseNameByPath(d.getCityCode());
            tvLocal.setText(index < 0 ? childName : parentName + "-" + childName);
        }
        if (d.getHighestPrice() != null) {
            tvMaxPrice.setText(d.getHighestPrice().toString());
        }
        if (d.getLowestPrice() != null) {
            tvMinPrice.setText(d.getLowestPrice().toString());
        }
        if (d.getCurPrice() != null) {
            tvCurPrice.setText(d.getCurPrice().toString());
        }
        if (d.getIssueAmount() != null) {
            tvIssueAmount.setText(d.getIssueAmount().toString());
        }
        if (d.getSellOffer() != null) {
            // The sell list is set whenever the list exists, even if empty; the buy list needs at
            // least one entry, and with none the line between the two lists is hidden.
            sellAdapter = new QuotedAdapter(this.getContext(), d.getSellOffer(), R.layout.item_quoted, QuotedAdapter.QUOTED_TYPE_SELL);
            sellList.setLayoutManager(new LinearLayoutManager(this.getContext()));
            sellList.setAdapter(sellAdapter);
        }
        if (d.getBuyOffer() != null && d.getBuyOffer().size() > 0) {
            buyAdapter = new QuotedAdapter(this.getContext(), d.getBuyOffer(), R.layout.item_quoted, QuotedAdapter.QUOTED_TYPE_BUY);
            buyList.setLayoutManager(new LinearLayoutManager(this.getContext()));
            buyList.setAdapter(buyAdapter);
        } else {
            lineBuySell.setVisibility(View.GONE);
        }
        //一进来设置是否收藏
        if (d.getIsFavorite() != 0) {
            ivFavorite.setBackgroundResource(R.mipmap.ic_favorite_cancel);
            tvFavorite.setText("取消自选");
        }
        // The day span between start and end is written into tvIssueAmount after the issue amount,
        // so this text is what the view ends with.
        long daySub = DateUtil.getDaySub(DateUtil.GreenwichToDate(res.getStartTime()),
                DateUtil.GreenwichToDate(res.getEndTime()));
        tvIssueAmount.setText(daySub + "天");
        // Shows the child for the tab already selected, which is tab 0 on first load since
        // TabLayout selects the first added tab; -1 with no selection falls to the default.
        switchFragment(tab.getSelectedTabPosition());
        //投放时间区间
        List<InfoBean.PlayTimeBean.PlayBean> totalPlay = new ArrayList<>();
        totalPlay.add(new InfoBean.PlayTimeBean.PlayBean(DateUtil.DateToStr(DateUtil.GreenwichToDate(res.getStartTime())),
                DateUtil.DateToStr(DateUtil.GreenwichToDate(res.getEndTime()))));
        // Posted sticky so a subscriber that registers after this call still receives the latest
        // range; the second list is left empty.
        EventBus.getDefault().postSticky(new InfoBean.PlayTimeBean(totalPlay, new ArrayList<InfoBean.PlayTimeBean.PlayBean>()));
        // The first chart drawn is the day view, matching segment 0's format.
        setChartData(realignDate(new SimpleDateFormat("MM-dd"), d.getDayChart()));
    }

    @Override
    public void buyResSuccessCallBack(AssertBalanceDto assertBalanceDto) {
        showToast("下单成功");
        hideProgressDialog();
        // On success the dialog closes and the cached asset amount and balance are updated; with
        // no asset in the response the cache is left as is.
        buyDialog.dismiss();
        //挂买单成功，修改资产和余额
        Assert anAssert = assertBalanceDto.getAnAssert();
        if (anAssert != null) {
            CacheManager cacheManager = CacheManager.getInstance(getContext());
            cacheManager.updateAssert(anAssert.getId(), anAssert.getAmount());
            cacheManager.updateBalance(assertBalanceDto.getBalance());
        }
    }

    @Override
    public void buyResFailCallBack(String e) {
        // On failure the buy dialog stays open so the values can be corrected.
        showToast(e);
        hideProgressDialog();
    }

    @Override
    public void sellResSuccessCallBack(AssertBalanceDto assertBalanceDto) {
        showToast("下单成功");
        hideProgressDialog();
        sellDialog.dismiss();
        //挂卖单成功，修改资产和余额
        Assert anAssert = assertBalanceDto.getAnAssert();
        // As for a buy, the cache is updated only when the response carries an asset.
        if (anAssert != null) {
            CacheManager cacheManager = CacheManager.getInstance(getContext());
            cacheManager.updateAssert(anAssert.getId(), anAssert.getAmount());
            cacheManager.updateBalance(assertBalanceDto.getBalance());
        }
    }

    @Override
    public void sellResFailCallBack(String message) {
        showToast(message);
        hideProgressDialog();
    }

    @Override
    public void commitCommentSuccessCallBack(CommentsInfo comment) {
        hideProgressDialog();
        dialog.dismiss();
        // The new comment goes straight into the comments tab without a reload.
        commentFragment.addComment(comment);
        showToast("提交评论信息成功");

    }

    @Override
    public void commitCommentFailCallBack(String message) {
        hideProgressDialog();
        showToast("提交评论信息失败");
    }

    @Override
    public void addFavoriteSuccessCallBack(String favoriteId) {
        // Kept so a later cancel can name this favourite by its own id.
        this.favoriteId = favoriteId;
        resDto.setIsFavorite(1);
        tvFavorite.setText("取消自选");
        ivFavorite.setBackgroundResource(R.mipmap.ic_favorite_cancel);
    }

    @Override
    public void addFavoriteFailCallBack(String message) {
        showToast("添加收藏失败");
    }

    @Override
    public void cancelFavoriteSuccessCallBack(String message) {
        // Cleared so a later cancel falls back to the resource id until a new add returns one.
        favoriteId = null;
        resDto.setIsFavorite(0);
        tvFavorite.setText("添加自选");
        ivFavorite.setBackgroundResource(R.mipmap.ic_favorite_add);
    }

    @Override
    public void cancelFavoriteFailCallBack(String message) {
        showToast("取消收藏失败");
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * Each case shows one child and hides the other three in one transaction, so exactly one is
     * visible after it commits.
     */
    private void switchFragment(int which) {
        switch (which) {
            case 0:
                getChildFragmentManager().beginTransaction()
                        .show(commentFragment).hide(introFragment).hide(playTimeFragment).hide(localFragment)
                        .commit();
                break;
            case 1:
                getChildFragmentManager().beginTransaction()
                        .show(introFragment).hide(commentFragment).hide(playTimeFragment).hide(localFragment)
                        .commit();
                break;
            case 2:
                getChildFragmentManager().beginTransaction()
                        .show(playTimeFragment).hide(commentFragment).hide(introFragment).hide(localFragment)
                        .commit();
                break;
            case 3:
                getChildFragmentManager().beginTransaction()
                        .show(localFragment).hide(commentFragment).hide(introFragment).hide(playTimeFragment)
                        .commit();
                break;
            // Reached for -1 when no tab is selected, and shows the comments tab.
            default:
                getChildFragmentManager().beginTransaction()
                        .show(commentFragment).hide(introFragment).hide(playTimeFragment).hide(localFragment)
                        .commit();
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switchFragment(tab.getPosition());
    }

    /**
     * Nothing to do here, because the newly selected tab's switchFragment call hides this one.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        switchFragment(tab.getPosition());
    }

    /**
     * Converts each ChartDto into a chart Unit of price and time label; every price must be
     * non-null and data itself non-null.
     */
    private void setChartData(List<ChartDto> data) {
        List<Unit> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ChartDto cdto = data.get(i);
            Unit unit = new Unit(cdto.getPrice().floatValue(), cdto.getCtime());
            list.add(unit);
        }
        suitLines.feedWithAnim(list);
    }

    private void showCommentDialog() {
        // A new sheet is built on every open and stored in dialog.
        dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentEt = view.findViewById(R.id.dialog_comment_et);
        final Button comment_bt = view.findViewById(R.id.dialog_comment_bt);

        dialog.setContentView(view);

        // The parent of the content view is the sheet container, so it exists only after
        // setContentView.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // Measuring with 0 for both specs means unspecified width and height, so the peek height
        // is the content's full natural height and the sheet opens showing the whole form.
        view.measure(0, 0);
        behavior.setPeekHeight(view.getMeasuredHeight());


        comment_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = commentEt.getText().toString().trim();
                // Trimmed text must be non-empty to submit; the result comes back through
                // commitCommentSuccessCallBack or commitCommentFailCallBack.
                if (!TextUtils.isEmpty(content)) {
                    CommentsInfo commentsInfo = new CommentsInfo();
                    commentsInfo.setOwnerId(resId);
                    commentsInfo.setFromName(userCache.getName());
                    commentsInfo.setFromAvatar(userCache.getAvatar());
                    commentsInfo.setContent(content);
                    commentsInfo.setFromId(userCache.getId());
                    mPresenter.commitComment(commentsInfo);
                } else {
                    Toast.makeText(getContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the button colour changes at more than two characters; the click handler
                // above still accepts any non-empty text.
                if (!TextUtils.isEmpty(s) && s.length() > 2) {
                    comment_bt.setBackgroundColor(Color.parseColor("#f44336"));
                } else {
                    comment_bt.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.show();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so the receiver lives as long as the
        // fragment, across view rebuilds.
        registerBR();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBR();
    }

    private void registerBR() {
        BroadcastManager broadcastManager = BroadcastManager.getInstance(UIUtils.getContext());

        broadcastManager.register("receive_login_msg", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //拿到用户资料查看有无资源和持有它，刷新界面
                UserCache userCacheInfo = CacheManager.getInstance(getContext()).getUserCacheInfo();

                // After a login the data is requested again with the user's id, refreshing
                // user-dependent state such as the favourite flag.
                if (userCacheInfo != null) {
                    mPresenter.requestData(resId, userCacheInfo.getId());
                }
            }
        });
    }

    private void unRegisterBR() {
        BroadcastManager broadcastManager = BroadcastManager.getInstance(UIUtils.getContext());
        // Removal is by the same key used in registerBR.
        broadcastManager.unregister("receive_login_msg");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_market_detail;
    }
}
