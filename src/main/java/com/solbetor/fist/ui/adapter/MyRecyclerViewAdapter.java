/*
 * Drives a grid for picking up to nine pictures, where each data entry is a map whose "path" value
 * names an image file and an add tile follows the pictures until the limit is reached.
 * getItemCount sets how many tiles exist. getItemViewType picks the featured layout for the first
 * picture, the plain layout for later ones and the add layout past the data, and
 * onCreateViewHolder and onBindViewHolder inflate and fill the matching holder. Taps go to the
 * OnItemClickListener given to setOnItemClickListener, which must be set before any tile is
 * tapped.
 */
package com.solbetor.fist.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.solbetor.fist.R;
import com.solbetor.fist.listener.OnItemClickListener;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Upper limit on pictures; getItemCount and getItemViewType both compare against it.
     */
    private int maxImages = 9;    //允许选择图片最大数
    private LayoutInflater inflater;
    private List<Map<String, Object>> datas;
    private OnItemClickListener mOnItemClickListener;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder, so they must
     * stay distinct.
     */
    private int ITEM_PIC = 1;  //普通图片
    private int ITEM_ADD = 2;  //添加按钮
    private int ITEM_HOME_PIC = 3; //精选图标

    //---------------------------------------基础配置Start---------------------------------------//

    /**
     * 构造方法
     */
    public MyRecyclerViewAdapter(List<Map<String, Object>> datas, Context context) {
        this.datas = datas;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    public void setDate(List<Map<String, Object>> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 设置Item 点击事件监听
     *
     * @param l 点击事件回调接口
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    /**
     * Item类型
     * 这里使用判断的条件是判断是否超出数据范围
     * 超出数据范围则使用【添加图标】
     * 第一张使用精选图片，其余使用普通显示图片的图标
     *
     * @param position 指定位置
     * @return 当前Item类型
     */
    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of the data is the add tile, and that includes every
        // position of a null or empty list.
        if (datas != null && datas.size() > 0 && position < datas.size()) {
            // With the limit at nine, position 0 always takes the featured layout and positions 1
            // to 8 take the plain one.
            if (position == 0 && position != maxImages - 1) {
                return ITEM_HOME_PIC;
            } else {
                return ITEM_PIC;
            }
        } else {
            return ITEM_ADD;
        }
    }

    /**
     * 绑定控件
     * 因为是多布局，所以要使用getItemViewType来判断
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == ITEM_PIC) {  //显示图片
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_grid_pic, parent, false);
            return new PicViewHolder(v);
        } else if (viewType == ITEM_ADD) { //显示添加按钮
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_grid_add, parent, false);
            return new AddViewHolder(v);
        } else if (viewType == ITEM_HOME_PIC) {  //显示精选图片
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_grid_head, parent, false);
            return new HomePicViewHolder(v);
        }
        return null;
    }

    /**
     * 这里开始根据条件来控制图标的显示效果，
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int pos) {
        // The holder's class, fixed by its view type, decides which branch fills it.
        if (holder instanceof PicViewHolder) { //显示普通图片
            final PicViewHolder h = (PicViewHolder) holder;
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos is the position at bind time, so the callbacks receive the index this
                    // tile was bound with.
                    mOnItemClickListener.onLookItemClick(h.itemView, pos);
                }
            });
            h.btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onDeleteItemClick(h.itemView, pos);
                }
            });
            File file;
            // The image is loaded at high priority from the file named by the entry's "path"
            // value, converted with toString.
            file = new File(datas.get(pos).get("path").toString());
            Glide.with(context)
                    .load(file)
                    .priority(Priority.HIGH)
                    .into(h.ivPic);
        } else if (holder instanceof AddViewHolder) { //显示添加按钮
            final AddViewHolder h = (AddViewHolder) holder;
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onAddItemClick(h.itemView, pos);
                }
            });
        } else if (holder instanceof HomePicViewHolder) {  //显示精选图片
            // Works like the plain picture branch, except that a tap on the tile goes to
            // onHomeLookItemClick; delete still goes to onDeleteItemClick.
            final HomePicViewHolder h = (HomePicViewHolder) holder;
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onHomeLookItemClick(h.itemView, pos);
                }
            });
            h.btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onDeleteItemClick(h.itemView, pos);
                }
            });
            File file;
            file = new File(datas.get(pos).get("path").toString());
            Glide.with(context)
                    .load(file)
                    .priority(Priority.HIGH)
                    .into(h.ivPic);
        }

    }

    //---------------------------------------基础配置End---------------------------------------//

    /**
     * 绑定界面
     * 相册里可能没有图片，有图片则显示图片数量+1（添加图标），
     * 图片数量达到最大数时则显示图片数量
     *
     * @return 当前显示的Item数
     */
    @Override
    public int getItemCount() {
        // Worked numbers: three pictures give 4 tiles, the last being the add tile, and eight give
        // 9. Nine give a count of 10, which is above the limit, so only the 9 pictures show and
        // the add tile disappears.
        if (datas != null) {
            int count = datas.size() + 1;
            if (count > maxImages) {
                return datas.size();
            } else {
                return count;
            }
        } else {
            // With no list, only the add tile is shown.
            return 1;
        }
    }

    //---------------------------------------图片内容Start---------------------------------------//
    //-----------------------------普通图片Item-----------------------------//
    public static class PicViewHolder extends RecyclerView.ViewHolder {
        Button btnDel;
        ImageView ivPic;

        public PicViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.iv_pic);
            btnDel = view.findViewById(R.id.bt_del);
        }
    }

    //-----------------------------精选图标Item-----------------------------//
    public static class HomePicViewHolder extends RecyclerView.ViewHolder {
        Button btnDel;
        ImageView ivPic;

        public HomePicViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.iv_home_pic);
            btnDel = view.findViewById(R.id.bt_home_del);
        }
    }

    //-----------------------------添加图标Item-----------------------------//
    public static class AddViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAdd;

        public AddViewHolder(View view) {
            super(view);
            ivAdd = view.findViewById(R.id.iv_add);
        }
    }

    //---------------------------------------图片内容End---------------------------------------//
}
