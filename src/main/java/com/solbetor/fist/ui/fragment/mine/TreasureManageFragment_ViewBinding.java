/*
 * Binds the fragment's annotated fields and click handler by view id, and releases them again on
 * unbind. The constructor looks up each field view by id and expected type and routes clicks on
 * the two list headers to the fragment's onClick. unbind clears every field and both listeners.
 * Construction must happen after the layout is inflated and before the fragment reads any field,
 * and unbind may run only once.
 */
package com.solbetor.fist.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.solbetor.fist.R;
import com.solbetor.fist.widget.CommentRecyclerView;

/**
 * Keeps the target and the two header views so unbind can detach their listeners and drop the
 * references.
 */
public class TreasureManageFragment_ViewBinding implements Unbinder {
    private TreasureManageFragment target;

    /**
     * The two clickable list headers, held only so unbind can remove their listeners.
     */
    private View view2131231077;
    private View view2131231076;

    /**
     * Must run on the UI thread. A required view that is absent, or of another type, makes the
     * lookup throw an exception that names the field.
     */
    @UiThread
    public TreasureManageFragment_ViewBinding(final TreasureManageFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.comSeft = Utils.findRequiredViewAsType(source, R.id.com_self_list, "field 'comSeft'", CommentRecyclerView.class);
        target.comInvest = Utils.findRequiredViewAsType(source, R.id.com_invest_list, "field 'comInvest'", CommentRecyclerView.class);
        target.tvSelfState = Utils.findRequiredViewAsType(source, R.id.tv_self_list_state, "field 'tvSelfState'", ImageView.class);
        target.tvInvestState = Utils.findRequiredViewAsType(source, R.id.tv_invest_list_state, "field 'tvInvestState'", ImageView.class);
        target.llTreasureBail = Utils.findRequiredViewAsType(source, R.id.ll_treasure_bail, "field 'llTreasureBail'", LinearLayout.class);
        target.llTreasureFreezeBail = Utils.findRequiredViewAsType(source, R.id.ll_treasure_freeze_bail, "field 'llTreasureFreezeBail'", LinearLayout.class);
        target.llTreasureCash = Utils.findRequiredViewAsType(source, R.id.ll_treasure_cash, "field 'llTreasureCash'", LinearLayout.class);
        target.llTreasureFreezeCash = Utils.findRequiredViewAsType(source, R.id.ll_treasure_freeze_cash, "field 'llTreasureFreezeCash'", LinearLayout.class);
        target.tvTreasureIncomeCash = Utils.findRequiredViewAsType(source, R.id.tv_treasure_income_cash, "field 'tvTreasureIncomeCash'", TextView.class);
        target.tvTreasureTotal = Utils.findRequiredViewAsType(source, R.id.tv_treasure_total, "field 'tvTreasureTotal'", TextView.class);
        target.tvSelfTreasure = Utils.findRequiredViewAsType(source, R.id.tv_self_treasure, "field 'tvSelfTreasure'", TextView.class);
        target.tvInvestTreasure = Utils.findRequiredViewAsType(source, R.id.tv_invest_treasure, "field 'tvInvestTreasure'", TextView.class);
        target.tvTreasureBail = Utils.findRequiredViewAsType(source, R.id.tv_treasure_bail, "field 'tvTreasureBail'", TextView.class);
        target.tvTreasureFreezeBail = Utils.findRequiredViewAsType(source, R.id.tv_treasure_freeze_bail, "field 'tvTreasureFreezeBail'", TextView.class);
        target.tvTreasureCash = Utils.findRequiredViewAsType(source, R.id.tv_treasure_cash, "field 'tvTreasureCash'", TextView.class);
        target.tvTreasureFreezeCash = Utils.findRequiredViewAsType(source, R.id.tv_treasure_freeze_cash, "field 'tvTreasureFreezeCash'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
        // The header is looked up as a plain View because only its click listener is needed.
        view2131231077 = Utils.findRequiredView(source, R.id.lin_self_list_state, "method 'onClick'");
        // DebouncingOnClickListener ignores a further click until the first has been handled, so a
        // fast double tap toggles the list only once.
        view2131231077.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131231076 = Utils.findRequiredView(source, R.id.lin_invest_list_state, "method 'onClick'");
        view2131231076.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the bindings so the fragment no longer holds these views.
     */
    @Override
    @CallSuper
    public void unbind() {
        TreasureManageFragment target = this.target;
        // target is set to null right after this check, so a second call always throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
        target.comSeft = null;
        target.comInvest = null;
        target.tvSelfState = null;
        target.tvInvestState = null;
        target.llTreasureBail = null;
        target.llTreasureFreezeBail = null;
        target.llTreasureCash = null;
        target.llTreasureFreezeCash = null;
        target.tvTreasureIncomeCash = null;
        target.tvTreasureTotal = null;
        target.tvSelfTreasure = null;
        target.tvInvestTreasure = null;
        target.tvTreasureBail = null;
        target.tvTreasureFreezeBail = null;
        target.tvTreasureCash = null;
        target.tvTreasureFreezeCash = null;
        target.mRefreshLayout = null;

        // Listeners are removed before the references are dropped, so the header views stop
        // calling into the fragment.
        view2131231077.setOnClickListener(null);
        view2131231077 = null;
        view2131231076.setOnClickListener(null);
        view2131231076 = null;
    }
}
