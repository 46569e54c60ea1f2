/*
 * Shows a list of Res items as goods cards in a RecyclerView, built on RecycleAdapter, which
 * supplies the data list, the context and layout inflation. onCreateViewHolder wraps each inflated
 * layout in a HomeGoodsViewHolder. That holder's refresh(position) fills a rounded thumbnail, the
 * title and the last price from the item at that position.
 */
package com.solbetor.fist.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solbetor.fist.R;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.tools.GlideImageLoader;

import java.util.List;

public class HomeGoodsAdapter extends RecycleAdapter<Res> {

    private static final String TAG = "HomeGoodsAdapter";

    public HomeGoodsAdapter(Context context, List<Res> data, int layout) {
        super(context, data, layout);
    }

    @Override
    public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeGoodsViewHolder(getLayout(parent));
    }

    public class HomeGoodsViewHolder extends RecycleViewHolder {

        @BindView(R.id.tv_ad_name)
        TextView adName;
        @BindView(R.id.tv_ad_num)
        TextView adNumber;
        @BindView(R.id.iv_ad_img)
        ImageView ivIma;

        public HomeGoodsViewHolder(View view) {
            super(view);
        }

        @Override
        public void refresh(int position) {
            Res res = getData().get(position);
            /**
             * 图片以圆角方式显示
             */
            if (res.getUrls() != null && res.getUrls().size() > 0) {
                GlideImageLoader.displayRoundedImage(getContext(), res.getUrls().get(0), ivIma, 15, R.mipmap.bg_img_default, R.mipmap.bg_img_error);
            }
            adName.setText(getData().get(position).getTitle());
            // Appending an empty string turns the price into a String for setText.
            adNumber.setText(res.getLastPrice()+"");
        }

        private String numToString(int number) {
            // Divides by ten thousand and appends the unit, so 25000 gives "2.5万".
            final int base = 10000;
            return (float) number / base + "万";
        }
    }
}
