/*
 * Renders each CityDistrict as one row for the picker's lists, reusing recycled rows through a
 * tagged view holder and coloring the row by the item's isChoose flag, which the popup sets and
 * then refreshes with notifyDataSetChanged.
 */
package com.solbetor.fist.widget.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbetor.fist.R;
import com.solbetor.fist.pojo.db.CityDistrict;
import com.solbetor.fist.tools.UIUtils;

public class CityPopWindowAdapter extends MyBaseAdapter<CityDistrict> {

    public CityPopWindowAdapter(Context context) {
        super(context);
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.rl_name)
        RelativeLayout rl_name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A new row gets its holder stored as the tag, so later calls with a recycled
            // convertView skip the view lookups.
            convertView = inflater.inflate(R.layout.item_city, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CityDistrict data = getItem(position);

        viewHolder.tv_name.setText(data.getName());
        // Both branches set both colors, so a recycled row never keeps the highlight of the item
        // it showed before.
        if (data.isChoose) {
            viewHolder.rl_name.setBackgroundColor(UIUtils.getColor(R.color.colorPrimary));
            viewHolder.tv_name.setTextColor(UIUtils.getColor(R.color.white));
        } else {
            viewHolder.rl_name.setBackgroundColor(UIUtils.getColor(R.color.white));
            viewHolder.tv_name.setTextColor(UIUtils.getColor(R.color.black));
        }
        return convertView;
    }

}
