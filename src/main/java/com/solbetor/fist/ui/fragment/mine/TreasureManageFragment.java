/*
 * Shows the signed-in user's asset summary: a total, own holdings, invested holdings, bail and
 * balance, plus two collapsible lists of own and invested resources. On creation it reads the user
 * id from the cache and asks the presenter for data. The presenter answers through the
 * ITreasureManageView callbacks, which fill the figures, build each list adapter on first use and
 * end the pull-to-refresh. Taps on bail, recharge and withdraw open child screens for a result,
 * and onFragmentResult patches the stored summary and the shown total from the returned figure
 * without refetching. Buy-back actions in list rows open a progress dialog before the presenter is
 * called, and every success or error callback closes it again.
 */
package com.solbetor.fist.ui.fragment.mine;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.adapter.RcvMultipleBaseAdapter;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.dto.AssertDto;
import com.solbetor.fist.pojo.dto.UserAssertDto;
import com.solbetor.fist.pojo.entry.AppointmentDetail;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.ui.fragment.mine.treasure.BailRechargeFragment;
import com.solbetor.fist.ui.fragment.mine.treasure.BalanceRechargeFragment;
import com.solbetor.fist.ui.fragment.mine.treasure.BalanceWithdrawFragment;
import com.solbetor.fist.ui.fragment.mine.treasure.TreasureAppointmentFragment;
import com.solbetor.fist.ui.fragment.mine.treasure.view.AppointmentClickListener;
import com.solbetor.fist.ui.fragment.mine.treasure.view.BuyBackListener;
import com.solbetor.fist.ui.fragment.mine.treasure.view.InvestmentAssertItemView;
import com.solbetor.fist.ui.fragment.mine.treasure.view.InvestmentFreezeAssertItemView;
import com.solbetor.fist.ui.fragment.mine.treasure.view.SelfAssertItemView;
import com.solbetor.fist.ui.fragment.mine.treasure.view.SelfFreezeAssertItemView;
import com.solbetor.fist.ui.presenter.TreasureManagePresenter;
import com.solbetor.fist.ui.view.ITreasureManageView;
import com.solbetor.fist.widget.CommentRecyclerView;
import com.solbetor.fist.widget.PromptDialog;
import com.solbetor.fist.widget.RecycleViewDivider;

import java.math.BigDecimal;
import java.util.List;

/**
 * Acts as both the presenter's view and the refresh layout's delegate, so the first load and a
 * pull-down refresh both go through requestData.
 */
public class TreasureManageFragment extends BaseFragment<ITreasureManageView, TreasureManagePresenter>
        implements ITreasureManageView, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.com_self_list)
    CommentRecyclerView comSeft;
    @BindView(R.id.com_invest_list)
    CommentRecyclerView comInvest;
    @BindView(R.id.tv_self_list_state)
    ImageView tvSelfState;
    @BindView(R.id.tv_invest_list_state)
    ImageView tvInvestState;
    @BindView(R.id.ll_treasure_bail)
    LinearLayout llTreasureBail;
    @BindView(R.id.ll_treasure_freeze_bail)
    LinearLayout llTreasureFreezeBail;
    @BindView(R.id.ll_treasure_cash)
    LinearLayout llTreasureCash;
    @BindView(R.id.ll_treasure_freeze_cash)
    LinearLayout llTreasureFreezeCash;
    @BindView(R.id.tv_treasure_income_cash)
    TextView tvTreasureIncomeCash;
    @BindView(R.id.tv_treasure_total)
    TextView tvTreasureTotal;
    @BindView(R.id.tv_self_treasure)
    TextView tvSelfTreasure;
    @BindView(R.id.tv_invest_treasure)
    TextView tvInvestTreasure;
    @BindView(R.id.tv_treasure_bail)
    TextView tvTreasureBail;
    @BindView(R.id.tv_treasure_freeze_bail)
    TextView tvTreasureFreezeBail;
    @BindView(R.id.tv_treasure_cash)
    TextView tvTreasureCash;
    @BindView(R.id.tv_treasure_freeze_cash)
    TextView tvTreasureFreezeCash;
    @BindView(R.id.rl_refresh)
    BGARefreshLayout mRefreshLayout;
    /**
     * Set from the cached user in finishCreateView and stays null when no cached user exists; the
     * refresh handler passes it on unchanged.
     */
    private String userId;
    /**
     * Both adapters are null until the first list callback builds them.
     */
    private InvestmentAssertAdapter investmentAssertAdapter;
    private SelfAssertAdapter selfAssertAdapter;
    /**
     * Shared by both arrows, so starting a rotation on either arrow cancels any rotation still
     * running on the other.
     */
    private ValueAnimator rotate;
    /**
     * Last summary from requestSucceedCallback; onFragmentResult reads and updates it, and the
     * investment adapter reads its face image.
     */
    private UserAssertDto userAssertDto;
    private ValueAnimator shoeHideAnimator;
    /**
     * Passed to startForResult and matched in onFragmentResult; recharge and withdraw both use
     * REQ_MODIFY_BALANCE, so both land in the branch that reads a "balance" extra.
     */
    private static int REQ_MODIFY_BAIL = 1;
    private static int REQ_MODIFY_BALANCE = 2;

    /**
     * Attaches an empty argument bundle; no arguments are read back.
     */
    public static TreasureManageFragment newInstance() {
        Bundle args = new Bundle();
        TreasureManageFragment fragment = new TreasureManageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Sets the title only if the toolbar has a title view, adds a back arrow that pops this
     * fragment only when isShow is true, and on every call wires the right button to open the bill
     * screen.
     */
    @Override
    public void setToolBar(Toolbar toolbar, String text, boolean isShow) {
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        if (title != null) {
            title.setText(text);
        }
        if (isShow) {
            toolbar.setNavigationIcon(R.mipmap.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop();
                }
            });
        }
        // The right button is looked up without a null check, so the toolbar layout passed in must
        // contain it.
        TextView rightView = toolbar.findViewById(R.id.toolbar_right_btn);
        rightView.setText("账单");
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(BillFragment.newInstance());
            }
        });
    }

    /**
     * Runs once the bound views exist: title and back arrow, refresh header, first data load, then
     * the three navigation taps.
     */
    @Override
    public void finishCreateView(Bundle state) {
        setToolBar(mToolbar, "资产管理", true);
        mRefreshLayout.setDelegate(this);
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(getContext(), false);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.refresh_logo);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.colorPrimary);
        mRefreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
        // With no cached user nothing is requested; the first load passes false while a pull
        // refresh passes true for the same flag.
        UserCache mUserCache = CacheManager.getInstance(getContext()).getUserCacheInfo();
        if (mUserCache != null) {
            userId = mUserCache.getId();
            mPresenter.requestData(mUserCache.getId(), false);
        }
        // Each tap opens a child screen for a result, and the request code chosen here decides
        // which branch of onFragmentResult applies when it returns.
        tvTreasureIncomeCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startForResult(BalanceRechargeFragment.newInstance(), REQ_MODIFY_BALANCE);
            }
        });
        llTreasureBail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startForResult(BailRechargeFragment.newInstance(), REQ_MODIFY_BAIL);
            }
        });
        llTreasureCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startForResult(BalanceWithdrawFragment.newInstance(), REQ_MODIFY_BALANCE);
            }
        });
    }

    @Override
    protected TreasureManagePresenter createPresenter() {
        return new TreasureManagePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_treasure;
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }


    /**
     * Stores the summary and fills the figures. The total adds own assets, invested assets, bail
     * and balance as doubles, e.g. 100 + 50.5 + 20 + 30 shows 200.5; frozen amounts are not part
     * of it. All four parts must be non-null here, unlike the frozen amounts, which are checked.
     */
    @Override
    public void requestSucceedCallback(UserAssertDto dto) {
        userAssertDto = dto;
        Double totalPrice = dto.getSelfAsserts().doubleValue() + dto.getInvestAsserts().doubleValue()
                + dto.getBail().doubleValue() + dto.getBalance().doubleValue();
        tvTreasureTotal.setText("" + totalPrice);
        // The parts show the value's own string form, while the total and the frozen amounts show
        // the double form.
        tvSelfTreasure.setText("" + dto.getSelfAsserts());
        tvInvestTreasure.setText("" + dto.getInvestAsserts());
        tvTreasureBail.setText("" + dto.getBail());
        tvTreasureCash.setText("" + dto.getBalance());
        // A frozen row is shown only for a positive amount. A null or zero amount hides it.
        if (dto.getFreezeBail() != null && dto.getFreezeBail().doubleValue() > 0) {
            llTreasureFreezeBail.setVisibility(View.VISIBLE);
            tvTreasureFreezeBail.setText("" + dto.getFreezeBail().doubleValue());
        } else {
            llTreasureFreezeBail.setVisibility(View.GONE);
        }
        if (dto.getFreezeBalance() != null && dto.getFreezeBalance().doubleValue() > 0) {
            llTreasureFreezeCash.setVisibility(View.VISIBLE);
            tvTreasureFreezeCash.setText("" + dto.getFreezeBalance().doubleValue());
        } else {
            llTreasureFreezeCash.setVisibility(View.GONE);
        }
    }


    /**
     * Closes the pull-to-refresh header; the presenter decides when to call it.
     */
    @Override
    public void finishRefresh() {
        mRefreshLayout.endRefreshing();
    }

    /**
     * Fills the own-resource list, which starts hidden until its header is tapped.
     */
    @Override
    public void selfTreasureCallback(List<Res> data) {
        // Only the first callback builds the adapter; every callback loads the data.
        if (selfAssertAdapter == null) {
            selfAssertAdapter = new SelfAssertAdapter(getContext());
            comSeft.setLayoutManager(new LinearLayoutManager(getContext()));
            comSeft.addItemDecoration(new RecycleViewDivider(getContext(), 0, 3, getResources().getColor(R.color.default_divider)));
            comSeft.setAdapter(selfAssertAdapter);
            // onClick tests for GONE to choose the toggle direction, so the list must start in
            // this state.
            comSeft.setVisibility(View.GONE);
        }
        selfAssertAdapter.setDataList(data);
    }

    /**
     * Built the same way as the own list. The adapter constructor reads the face image from
     * userAssertDto, so requestSucceedCallback must have run before the first call here.
     */
    @Override
    public void investTreasureCallback(List<AssertDto> data) {
        if (investmentAssertAdapter == null) {
            investmentAssertAdapter = new InvestmentAssertAdapter(getContext());
            comInvest.setLayoutManager(new LinearLayoutManager(getContext()));
            comInvest.addItemDecoration(new RecycleViewDivider(getContext(), 0, 3, getResources().getColor(R.color.default_divider)));
            comInvest.setAdapter(investmentAssertAdapter);
            comInvest.setVisibility(View.GONE);
        }
        investmentAssertAdapter.setDataList(data);
    }

    /**
     * Answers the buy-back info request started from a row. The prompt shows the bail needed as
     * needCount times the resource's issuance price, e.g. 3 × 10.0 gives 30.0; only a tap on the
     * positive button asks the presenter to apply.
     */
    @Override
    public void requestSucceedBuyBackInfo(final Res resDto, Double needCount) {
        hideProgressDialog();
        String str = "回购需要使用的保证金需要" + needCount * resDto.getIssuancePrice() + "元";
        new PromptDialog(getContext())
                .setMessage(str)
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.requestApplyBuyBack(resDto);
                    }
                }).show();
    }

    /**
     * Each success callback closes the progress dialog that the row action opened, then shows a
     * fixed toast.
     */
    @Override
    public void requestSucceedBroadcastBuyBack() {
        hideProgressDialog();
        showToast("申请成功");
    }

    /**
     * The msg argument is not used; the toast text is fixed.
     */
    @Override
    public void requestCancelBuyBackSucceed(String msg) {
        hideProgressDialog();
        showToast("取消回购");
    }

    @Override
    public void requestAgreeBuyBackSucceed() {
        hideProgressDialog();
        showToast("已经确定愿意被回购");
    }

    /**
     * Closes the progress dialog before the base error handling, so a failed row request does not
     * leave it on screen.
     */
    @Override
    public void showError(String message) {
        hideProgressDialog();
        super.showError(message);
    }

    /**
     * Reloads with the stored userId and a true flag, unlike the false flag of the first load.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPresenter.requestData(userId, true);
    }

    /**
     * Returning false tells the refresh layout there is nothing more to load.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Adapter for own resources with two row views: a normal row whose buy-back button opens the
     * progress dialog and asks the presenter for buy-back info, and a frozen row whose cancel
     * button asks for confirmation first.
     */
    public class SelfAssertAdapter extends RcvMultipleBaseAdapter {
        public SelfAssertAdapter(Context context) {
            super(context);

            SelfAssertItemView selfItemView = new SelfAssertItemView(context);
            selfItemView.setBuyBackListener(new BuyBackListener() {
                @Override
                public void buyBackClick(Res data) {
                    showProgressDialog();
                    mPresenter.requestGetBuyBackInfo(data);
                }
            });
            addItemView(selfItemView);
            SelfFreezeAssertItemView freezeItemView = new SelfFreezeAssertItemView(context);
            freezeItemView.setCancelBuyBackListener(new SelfFreezeAssertItemView.CancelBuyBackListener() {
                @Override
                public void cancelBuyBackClick(final Res data) {
                    // The progress dialog opens only after the user confirms, so dismissing the
                    // prompt leaves the screen as it was.
                    new PromptDialog(SelfAssertAdapter.this.getContext()).setMessage("确定取消回购吗").setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgressDialog();
                            mPresenter.requestCancelBuyBack(data);
                        }
                    }).show();
                }
            });
            addItemView(freezeItemView);
        }
    }

    /**
     * Adapter for invested resources with two row views: a normal row that opens the appointment
     * screen for the tapped detail, and a frozen row whose agree button confirms before calling
     * the presenter.
     */
    public class InvestmentAssertAdapter extends RcvMultipleBaseAdapter {

        public InvestmentAssertAdapter(Context context) {
            super(context);
            InvestmentAssertItemView itemView = new InvestmentAssertItemView(context);
            // Read once at construction, so a later summary with another face image does not reach
            // this row view.
            itemView.setFaceUrl(userAssertDto.getFaceImage());
            itemView.setAppointmentClickListener(new AppointmentClickListener() {
                @Override
                public void itemOnClick(AppointmentDetail detail) {
                    start(TreasureAppointmentFragment.newInstance(detail));
                }
            });
            InvestmentFreezeAssertItemView freezeItemView = new InvestmentFreezeAssertItemView(context);
            freezeItemView.setAgreeBuyBackListener(new InvestmentFreezeAssertItemView.AgreeBuyBackListener() {
                @Override
                public void agreeBuyBackClick(final String userId, final String resId) {
                    new PromptDialog(InvestmentAssertAdapter.this.getContext()).setMessage("确定愿意被回收").setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgressDialog();
                            mPresenter.requestAgreeBuyBack(userId, resId);
                        }
                    }).show();
                }
            });
            addItemView(itemView);
            addItemView(freezeItemView);

        }
    }

    /**
     * Toggles each list. A hidden list is shown while its arrow turns from 0 to 180 degrees, and a
     * shown list is hidden while the arrow turns back. The list's visibility, not the arrow's
     * angle, decides the direction.
     */
    @OnClick({R.id.lin_self_list_state, R.id.lin_invest_list_state})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_self_list_state:
                if (comSeft.getVisibility() == View.GONE) {
                    rotateArrowChange(tvSelfState, 0, 180);
                    comSeft.setVisibility(View.VISIBLE);
                } else {
                    rotateArrowChange(tvSelfState, 180, 0);
                    comSeft.setVisibility(View.GONE);
                }
                break;
            case R.id.lin_invest_list_state:
                if (comInvest.getVisibility() == View.GONE) {
                    rotateArrowChange(tvInvestState, 0, 180);
                    comInvest.setVisibility(View.VISIBLE);
                } else {
                    rotateArrowChange(tvInvestState, 180, 0);
                    comInvest.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Turns the view linearly from start to end degrees over 300 ms by setting its rotation on
     * each animation frame.
     */
    private void rotateArrowChange(final View view, float start, float end) {
        // Cancelling stops the old animation at its current angle; the new one then starts from
        // the given start angle, not from where the old one stopped.
        if (rotate != null && rotate.isRunning()) {
            rotate.cancel();
            rotate = null;
        }
        rotate = ValueAnimator.ofFloat(start, end);
        rotate.setDuration(300);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (Float) animation.getAnimatedValue();
                view.setRotation(val);
            }
        });
        rotate.start();
    }

    private void showHideAnimation(final View view, int start, int end) {
        shoeHideAnimator = ValueAnimator.ofInt(start, end).setDuration(300);
        shoeHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = animatedValue;
                view.setLayoutParams(layoutParams);
            }
        });
        shoeHideAnimator.start();
    }

    /**
     * Applies a child screen's result without a new request. Only RESULT_OK with a non-null bundle
     * is used. For bail, the total is own + invested + new bail + stored balance, e.g. 100 + 50 +
     * 40 + 30 = 220.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQ_MODIFY_BAIL) {
                // Bundle.getDouble returns 0.0 when the key is absent, so a result without this
                // extra sets the bail to 0.
                Double bail = data.getDouble("bail");
                Double totalPrice = userAssertDto.getSelfAsserts().doubleValue()
                        + userAssertDto.getInvestAsserts().doubleValue() + bail + userAssertDto.getBalance().doubleValue();
                // Writing the bail back means a later balance result adds the new bail rather than
                // the old one.
                userAssertDto.setBail(BigDecimal.valueOf(bail));
                tvTreasureBail.setText("" + bail);
                tvTreasureTotal.setText("" + totalPrice);
            }
            if (requestCode == REQ_MODIFY_BALANCE) {
                // The total is recomputed with the returned balance and the last known bail.
                // userAssertDto keeps the new figure for the next total.
                Double balance = data.getDouble("balance");
                Double totalPrice = userAssertDto.getSelfAsserts().doubleValue()
                        + userAssertDto.getInvestAsserts().doubleValue() + userAssertDto.getBail().doubleValue() + balance;
                userAssertDto.setBalance(BigDecimal.valueOf(balance));
                tvTreasureCash.setText("" + balance);
                tvTreasureTotal.setText("" + totalPrice);
            }
        }
    }
}
