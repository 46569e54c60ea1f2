/*
 * Binds HomeFragment's annotated fields and click handlers to the views of its inflated layout.
 * The constructor looks up each id in the source view, casts the match to the field's type and
 * attaches a debouncing click listener that forwards to onClick or, for the map row,
 * onEventListener. Each clickable view is also kept in a private field so that unbind can detach
 * its listener. unbind clears the fragment's fields and this object's references, and a second
 * call throws.
 */
package com.solbetor.fist.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetor.fist.R;
import com.solbetor.fist.widget.CommentRecyclerView;
import com.solbetor.fist.widget.RadarView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View llSearchCityView;
  private View llSearchStartTimeView;
  private View llSearchEndTimeView;
  private View rvMapView;
  private View btnSearchResouceView;

  /**
   * Must run on the UI thread, after the layout is inflated. A required id that is missing from
   * source makes the lookup throw instead of leaving the field null.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radar, "field 'radarView'", RadarView.class);
    target.tvSearchCity = Utils.findRequiredViewAsType(source, R.id.tv_search_city, "field 'tvSearchCity'", TextView.class);
    View view;
    // One lookup feeds both the field cast and the click listener. The description string names
    // both, so an error message points at the failing binding.
    view = Utils.findRequiredView(source, R.id.ll_search_city, "field 'llSearchCity' and method 'onClick'");
    target.llSearchCity = Utils.castView(view, R.id.ll_search_city, "field 'llSearchCity'", RelativeLayout.class);
    llSearchCityView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive in quick succession before
    // the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_start_time, "field 'llSearchStartTime' and method 'onClick'");
    target.llSearchStartTime = Utils.castView(view, R.id.ll_search_start_time, "field 'llSearchStartTime'", LinearLayout.class);
    llSearchStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_end_time, "field 'llSearchEndTime' and method 'onClick'");
    target.llSearchEndTime = Utils.castView(view, R.id.ll_search_end_time, "field 'llSearchEndTime'", LinearLayout.class);
    llSearchEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStartTimeSelect = Utils.findRequiredViewAsType(source, R.id.tv_start_time_select, "field 'tvStartTimeSelect'", TextView.class);
    target.tvEndTimeSelect = Utils.findRequiredViewAsType(source, R.id.tv_end_time_select, "field 'tvEndTimeSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rv_map, "field 'rvMap' and method 'onEventListener'");
    target.rvMap = Utils.castView(view, R.id.rv_map, "field 'rvMap'", RelativeLayout.class);
    rvMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventListener(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", CommentRecyclerView.class);
    // The search button has a listener but no field, which is why it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.btn_search_resouce, "method 'onClick'");
    btnSearchResouceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Fields are nulled and listeners detached so the fragment does not keep views that have been
   * destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target right away makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.radarView = null;
    target.tvSearchCity = null;
    target.llSearchCity = null;
    target.llSearchStartTime = null;
    target.llSearchEndTime = null;
    target.tvStartTimeSelect = null;
    target.tvEndTimeSelect = null;
    target.rvMap = null;
    target.recyclerView = null;

    llSearchCityView.setOnClickListener(null);
    llSearchCityView = null;
    llSearchStartTimeView.setOnClickListener(null);
    llSearchStartTimeView = null;
    llSearchEndTimeView.setOnClickListener(null);
    llSearchEndTimeView = null;
    rvMapView.setOnClickListener(null);
    rvMapView = null;
    btnSearchResouceView.setOnClickListener(null);
    btnSearchResouceView = null;
  }
}
