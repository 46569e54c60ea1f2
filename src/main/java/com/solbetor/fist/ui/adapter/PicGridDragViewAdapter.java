/*
 * Binds a list of image file paths to a grid of tiles. The first path gets the head layout and the
 * rest get the plain picture layout. One add tile follows the last picture until the list reaches
 * nine entries. getItemCount and getItemViewType agree on that layout, so onCreateViewHolder picks
 * the layout and onBindViewHolder loads the file with Glide and wires the clicks. Each click goes
 * to the listener set by setOnItemClickListener, with the position captured when the row was
 * bound.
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

public class PicGridDragViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; ITEM_HOME_PIC
     * marks only the first picture.
     */
    private int ITEM_PIC = 1;
    private int ITEM_ADD = 2;
    private int ITEM_HOME_PIC = 3;
    /**
     * Cap on the number of tiles: once the list holds this many paths, getItemCount drops the add
     * tile.
     */
    private int maxImages = 9;
    private List<String> datas;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;

    public PicGridDragViewAdapter(List<String> datas, Context context) {
        this.datas = datas;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference rather than a copy, then rebinds every row so click positions
     * and the add tile are recomputed.
     */
    public void setDate(List<String> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only these three ids, so one of these branches matches every type
        // it reports.
        if (viewType == ITEM_PIC) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_grid_pic, parent, false);
            return new PicViewHolder(rootView);
        } else if (viewType == ITEM_ADD) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_grid_add, parent, false);
            return new AddViewHolder(rootView);
        } else if (viewType == ITEM_HOME_PIC) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_grid_head, parent, false);
            return new HomePicViewHolder(rootView);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list are pictures and the one past the end is the add tile. With a
        // null or empty list, position 0 is the add tile. Example: paths [a, b] give head, picture
        // and add for positions 0, 1 and 2.
        if (datas != null && datas.size() > 0 && position < datas.size()) {
            if (position == 0 && position != maxImages) {
                return ITEM_HOME_PIC;
            }
            return ITEM_PIC;

        }
        return ITEM_ADD;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        // Listeners are set again on every bind because they capture pos. A recycled holder would
        // otherwise report the position it showed before.
        if (holder instanceof PicViewHolder) {
            PicViewHolder h = (PicViewHolder) holder;
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onLookItemClick(h.itemView, pos);
                }
            });
            h.btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onDeleteItemClick(h.itemView, pos);
                }
            });
            // The path is read as a local file. While Glide loads it at high priority, the default
            // image fills the tile.
            File file = new File(datas.get(pos));
            Glide.with(context).load(file)
                    .placeholder(R.mipmap.bg_img_default)
                    .priority(Priority.HIGH)
                    .into(h.ivPic);
        } else if (holder instanceof AddViewHolder) {
            final AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onAddItemClick(addViewHolder.itemView, pos);
                }
            });
        } else if (holder instanceof HomePicViewHolder) {
            final HomePicViewHolder homePicViewHolder = (HomePicViewHolder) holder;
            homePicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onHomeLookItemClick(homePicViewHolder.itemView, pos);
                }
            });
            homePicViewHolder.btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onDeleteItemClick(homePicViewHolder.itemView, pos);
                }
            });
            File file = new File(datas.get(pos));
            Glide.with(context).load(file)
                    .placeholder(R.mipmap.bg_img_default)
                    .priority(Priority.HIGH)
                    .into(homePicViewHolder.ivPic);
        }
    }

    @Override
    public int getItemCount() {
        // One slot more than the list, for the add tile; a null list gives just the add tile.
        // Example: 8 paths give 9 items, 8 pictures plus add. 9 paths give 10, which is over
        // maxImages, so the result is 9 items and no add tile.
        int count = datas == null ? 1 : datas.size() + 1;
        if (count > maxImages) {
            return datas.size();
        }
        return count;
    }


    /**
     * 图片ViewHolder
     */
    public static class PicViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        Button btnDel;

        public PicViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.iv_pic);
            btnDel = view.findViewById(R.id.bt_del);
        }
    }

    public static class HomePicViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        Button btnDel;

        public HomePicViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.iv_home_pic);
            btnDel = view.findViewById(R.id.bt_home_del);
        }
    }

    /**
     * 添ViewHolder
     */
    public static class AddViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAdd;

        public AddViewHolder(View view) {
            super(view);
            ivAdd = view.findViewById(R.id.iv_add);
        }
    }

}
