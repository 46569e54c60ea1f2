/*
 * Binds data into a single RecyclerView item view by resource id, using setters that each return
 * this so calls can be chained. Every setter goes through findViewById. It searches the item view
 * once per id and keeps the result in a SparseArray, so later calls with that id reuse the same
 * view. The text, visibility, listener and background setters do nothing when the lookup yields
 * null. The URL-based image setters pass the view to GlideImageLoader without that check. The
 * stored Context turns string resource ids into text and is handed to the image loader.
 */
package com.solbetor.fist.base.adapter.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbetor.fist.R;
import com.solbetor.fist.tools.GlideImageLoader;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    /**
     * The same view given to the superclass constructor, and the root under which every id lookup
     * searches.
     */
    private View itemView;

    /**
     * Maps a view id to its child view. findViewById fills it on first use, and it stays for the
     * life of the holder.
     */
    private SparseArray<View> viewSparseArray;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.viewSparseArray = new SparseArray<>();
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * 获取view方法
     *
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T findViewById(int viewId) {
        // A cached view is returned at once. A miss, or an id stored earlier as null, searches the
        // item view again and stores whatever it finds.
        View view = viewSparseArray.get(viewId);
        if (null == view) {
            view = itemView.findViewById(viewId);
            viewSparseArray.put(viewId, view);
        }
        // The cast is unchecked. The caller's target type decides T, so a mismatch with the real
        // view class throws ClassCastException where the result is assigned.
        return (T) view;
    }

    /**
     * 设置显示隐藏
     *
     * @param viewId
     * @param visibility
     */
    public BaseViewHolder setVisibility(int viewId, int visibility) {
        View view = findViewById(viewId);
        if (null != view) {
            view.setVisibility(visibility);
        }
        // Returning this lets calls chain, e.g. holder.setTvText(id, s).setVisibility(id,
        // View.GONE).
        return this;
    }

    /**
     * 设置文本（TextView）
     *
     * @param viewId
     * @param text
     */
    public BaseViewHolder setTvText(int viewId, String text) {
        TextView tv = findViewById(viewId);
        if (null != tv) {
            tv.setText(text);
        }
        return this;
    }

    /**
     * An int argument selects this overload and is looked up in the Context's resources. It must
     * therefore be a real string resource id, not a number meant to be shown as text.
     */
    public BaseViewHolder setTvText(int viewId, @StringRes int text) {
        TextView tv = findViewById(viewId);
        if (null != tv) {
            tv.setText(context.getResources().getString(text));
        }
        return this;
    }

    /**
     * 设置字体颜色（TextView）
     *
     * @param viewId
     * @param color
     */
    public BaseViewHolder setTvTextColor(int viewId, @ColorInt int color) {
        TextView tv = findViewById(viewId);
        if (null != tv) {
            tv.setTextColor(color);
        }
        return this;
    }

    /**
     * Takes spanned or styled text. A plain String argument still picks the String overload,
     * because that is the more specific match.
     */
    public BaseViewHolder setTvText(int viewId, CharSequence text) {
        TextView tv = findViewById(viewId);
        if (null != tv) {
            tv.setText(text);
        }
        return this;
    }

    /**
     * 设置文本（Button）
     *
     * @param viewId
     * @param text
     */
    public BaseViewHolder setBtnText(int viewId, String text) {
        Button btn = findViewById(viewId);
        if (null != btn) {
            btn.setText(text);
        }
        return this;
    }

    public BaseViewHolder setBtnText(int viewId, @StringRes int text) {
        Button btn = findViewById(viewId);
        if (null != btn) {
            btn.setText(context.getResources().getString(text));
        }
        return this;
    }

    /**
     * 设置图片（ImageView），加载Bitmap
     *
     * @param viewId
     * @param bm
     */
    public BaseViewHolder setIvImage(int viewId, Bitmap bm) {
        ImageView iv = findViewById(viewId);
        if (null != iv) {
            iv.setImageBitmap(bm);
        }
        return this;
    }

    /**
     * 设置图片（ImageView），加载本地图片
     *
     * @param viewId
     * @param img
     */
    public BaseViewHolder setIvImage(int viewId, @DrawableRes int img) {
        ImageView iv = findViewById(viewId);
        if (null != iv) {
            iv.setImageResource(img);
        }
        return this;
    }

    /**
     * 设置图片（ImageView），通过GlideImageLoader加载图片地址
     *
     * @param viewId
     * @param url
     */
    public BaseViewHolder setIvImage(int viewId, String url) {
        ImageView iv = findViewById(viewId);
        // Passes zero for both trailing int arguments. The other URL setters pass the default
        // mipmap resource there instead.
        GlideImageLoader.displayImage(context, url, iv, 0, 0);
        return this;
    }

    /**
     * 使用仅内存缓存加载图片
     * @param viewId
     * @param url
     * @return
     */
    public BaseViewHolder setIvImageToMemory(int viewId, String url) {
        ImageView iv = findViewById(viewId);
        // Only the last argument gets the default resource; the one before it is zero.
        GlideImageLoader.displayImageToMemoryCache(context, url, iv,0, R.mipmap.bg_default_res);
        return this;
    }

    /**
     * 加载圆角图片，带默认占位图
     *
     * @param viewId
     * @param url
     * @return
     */
    public BaseViewHolder setIvImageToDisk(int viewId, String url) {
        ImageView iv = findViewById(viewId);
        // Uses the loader's rounded variant, passing 15 and then the default resource in both
        // trailing slots.
        GlideImageLoader.displayRoundedImage(context, url, iv, 15, R.mipmap.bg_default_res, R.mipmap.bg_default_res);
        return this;
    }


    /**
     * 加载方形图片，带默认占位图
     */
    public BaseViewHolder setSquareIvImageToDisk(int viewId, String url) {
        ImageView iv = findViewById(viewId);
        // Makes the same loader call as setIvImage(String), but puts the default resource in both
        // trailing slots instead of zeros.
        GlideImageLoader.displayImage(context, url, iv, R.mipmap.bg_default_res, R.mipmap.bg_default_res);
        return this;
    }

    /**
     * 设置点击事件
     *
     * @param viewId
     * @param listener
     */
    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findViewById(viewId);
        if (null != view) {
            // A null listener is forwarded as is and replaces any listener set for an earlier
            // position, because holders are reused.
            view.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 设置选中
     *
     * @param viewId
     * @param bool
     */
    public BaseViewHolder setSelected(int viewId, boolean bool) {
        View view = findViewById(viewId);
        if (null != view) {
            // Holders are recycled, so a selected state set for one position stays until some bind
            // sets it again.
            view.setSelected(bool);
        }
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param viewId
     * @param color
     */
    public BaseViewHolder setBackgroundColor(int viewId, @ColorInt int color) {
        View view = findViewById(viewId);
        if (null != view) {
            view.setBackgroundColor(color);
        }
        return this;
    }

    /**
     * 设置背景资源
     *
     * @param viewId
     * @param id
     */
    public BaseViewHolder setBackgroundResource(int viewId, @DrawableRes int id) {
        View view = findViewById(viewId);
        if (null != view) {
            view.setBackgroundResource(id);
        }
        return this;
    }


}
