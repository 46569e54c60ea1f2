/*
 * Shows a dialog with a path label and a list, built on the first showDialog and reused after
 * that. Each showDialog starts again at depth 1 with the listener's top-level list. A pick adds
 * its name to the path. Below the configured depth, the listener is asked for the children on a
 * new thread, and the answer is applied on the UI thread, raising mDepth. At the configured depth,
 * the pick goes to setOnAreaSelected and the dialog closes.
 */
package com.solbetor.fist.widget.citypicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetor.fist.R;
import com.solbetor.fist.pojo.db.CityDistrict;

import java.util.List;

/**
 * Region picker, one level after the other (province, city, zone, area) down to the given level.
 * The picks above the last level are handed to the listener on a worker thread, and its list is
 * shown next; a null or empty list ends the selection. The last level's pick is handed on the UI
 * thread, and the dialog closes.
 */
public class RegionSelectDialog {
    private final Activity mContext;
    private final RegionLevel mLevel;
    private OnRegionDataSetListener mListener;
    private Dialog mDialog;
    private TextView tvPath;
    private QuickAdapter<CityDistrict> mAdapter;
    /**
     * The level of the list now shown, starting at 1; with LEVEL_THREE, picks at depths 1 and 2
     * load more, and the third pick finishes.
     */
    private int mDepth;
    private String mPath;

    public RegionSelectDialog(Activity context, RegionLevel level) {
        mContext = context;
        mLevel = level;
    }

    public void setOnRegionDataSetListenr(OnRegionDataSetListener listener) {
        mListener = listener;
    }

    public void showDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.setContentView(R.layout.dialog_region_select);
            tvPath = mDialog.findViewById(R.id.tv_region_path);
            ListView lv = mDialog.findViewById(R.id.lv_region);
            mAdapter = new QuickAdapter<CityDistrict>(mContext, R.layout.item_address_dialog) {
                @Override
                protected void convert(BaseAdapterHelper helper, CityDistrict item) {
                    helper.setText(R.id.tv_item, item.getName());
                }
            };
            lv.setAdapter(mAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onPicked(mAdapter.getItem(position));
                }
            });
        }
        mDepth = 1;
        mPath = "";
        tvPath.setText("请选择");
        // Without a listener, the first list is empty.
        mAdapter.replaceAll(mListener != null ? mListener.setProvinceList() : null);
        mDialog.show();
    }

    private void onPicked(final CityDistrict picked) {
        // Names are joined by single spaces; two picks named A and B show "A B".
        mPath = mPath.isEmpty() ? picked.getName() : mPath + " " + picked.getName();
        tvPath.setText(mPath);
        if (mDepth >= mLevel.depth) {
            if (mListener != null) {
                mListener.setOnAreaSelected(picked);
            }
            mDialog.dismiss();
            return;
        }
        // The depth is captured so the worker calls the callback for the level that was picked,
        // and mDepth changes only on the UI thread once the next list has arrived.
        final int depth = mDepth;
        new Thread() {
            @Override
            public void run() {
                // Depth 1 asks for a province's children, 2 for a city's, and any deeper level for
                // a zone's; with LEVEL_FOUR, the third pick calls setOnZoneSelected.
                final List<CityDistrict> next = mListener == null ? null
                        : depth == 1 ? mListener.setOnProvinceSelected(picked)
                        : depth == 2 ? mListener.setOnCitySelected(picked)
                        : mListener.setOnZoneSelected(picked);
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty answer closes the dialog without calling setOnAreaSelected.
                        if (next == null || next.isEmpty()) {
                            mDialog.dismiss();
                        } else {
                            mDepth = depth + 1;
                            mAdapter.replaceAll(next);
                        }
                    }
                });
            }
        }.start();
    }
}
