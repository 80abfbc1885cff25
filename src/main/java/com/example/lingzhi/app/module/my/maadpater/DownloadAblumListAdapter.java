/*
 * Binds downloaded track records (DownloadListDbBean) into RecyclerView rows. Each row is in one
 * of two modes: it shows a delete button, or it shows a checkbox for multi-select. Checked rows
 * are kept in the static isSelected map, keyed by row position. setState, deselectAll and
 * selectAll rebuild that map from the current list size. None of these methods calls
 * notifyDataSetChanged, so visible rows change only when they are bound again. The playing-row
 * highlight is read from MyApplication.url, mIsPlayePon and mIsPlayes on every bind. Row taps,
 * checkbox-mode taps and delete taps all go to a single OnItemClickLitener.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.util.FileUtil;
import com.example.lingzhi.app.util.TimeUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 专辑 下载的数据展示
 */
public class DownloadAblumListAdapter extends RecyclerView.Adapter<DownloadAblumListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<DownloadListDbBean> listDbBeans;
    /**
     * Maps each row position to its checked state. Being static, it is shared by every instance,
     * so a call on one adapter replaces the map another adapter reads. It stays null until
     * setState, deselectAll or selectAll runs.
     */
    public static HashMap<Integer, Boolean> isSelected;

    /**
     * Switches between checkbox mode (true) and delete mode (false), and always clears the
     * selection. Entering edit mode therefore starts with no row checked.
     */
    public   void setState(Boolean state){
        this.state=state;
        deselectAll();

    }
    /**
     * Builds a new map with keys 0 to size-1. The map must be rebuilt after the list grows,
     * because bind unboxes isSelected.get(position). A position with no entry gives null, and
     * unboxing it fails.
     */
    public  void deselectAll(){
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < listDbBeans.size(); i++) {
            isSelected.put(i, false);
        }
    }

    /**
     * Same as deselectAll, but every row is marked true.
     */
    public   void selectAll(){
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < listDbBeans.size(); i++) {
            isSelected.put(i, true);
        }
    }
    /**
     * True shows the checkbox and hides the delete button on every row. False does the reverse.
     */
    private Boolean  state=false;
    private DownloadAblumListAdapter.OnItemClickLitener mOnItemClickLitener;
    /**
     * A row tap goes to setItemChilkLintener in delete mode and to setChekBoxItemChilkLintener in
     * checkbox mode. The delete button goes to setDeleteItemChilkLintener.
     */
    public interface OnItemClickLitener {
        void setItemChilkLintener(View view, int position, DownloadListDbBean downloadListDbBean);
        void setDeleteItemChilkLintener(View view, int position, DownloadListDbBean downloadListDbBean);
        void setChekBoxItemChilkLintener(View view, int position, DownloadListDbBean downloadListDbBean);
    }

    public void setmOnItemClickLitener(DownloadAblumListAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    public DownloadAblumListAdapter(Context context, ArrayList<DownloadListDbBean> listDbBeans) {
        this.context = context;
        this.listDbBeans = listDbBeans;
    }

    @Override
    public DownloadAblumListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_download_ablumlist, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DownloadAblumListAdapter.ViewHolder holder, final int position) {

        final DownloadListDbBean downloadListDbBean = listDbBeans.get(position);
        if (state==true){
            holder.mChekBox.setVisibility(View.VISIBLE);
            holder.btnDelete.setVisibility(View.GONE);

        }else {
            holder.mChekBox.setVisibility(View.GONE);
            holder.btnDelete.setVisibility(View.VISIBLE);
        }
        // Restores the checkbox and the row's selected background from the map. This is skipped
        // while the map is null or empty, as before any setState call, so a recycled holder keeps
        // whatever check state it had before.
        if (isSelected != null && isSelected.size() > 0) {
            holder.mChekBox.setChecked(isSelected.get(position));
            holder.item_relat.setSelected(isSelected.get(position));
        }
        // A name longer than 30 characters is treated as JSON for a
        // CurriculumListBean.DataBean.ListBean, and only its name is shown. A 12-character name is
        // shown as it is.
        if (downloadListDbBean.getName().length()>30){
            Gson gson=new Gson();
            CurriculumListBean.DataBean.ListBean curriculumListBean = gson.fromJson(downloadListDbBean.getName(), CurriculumListBean.DataBean.ListBean.class);
            holder.mItemDownloadAlbumTitle.setText(curriculumListBean.getName());
        }else {
            holder.mItemDownloadAlbumTitle.setText(downloadListDbBean.getName());

        }
        // Row numbers are 1-based: position 0 shows "1".
        holder.mItemDownloadAlbumXvhao.setText(""+(position+1));
        // The duration ends with " | " so it reads as a prefix to the file size in the next view.
        holder.mItemDownloadAlbumShijian.setText(TimeUtil.formatTime(downloadListDbBean.getDuration())+" | ");
        holder.mItemDownloadAlbumLiulan.setText(FileUtil.formatFileSize(downloadListDbBean.getFileSize()));

        // Only the exact value "Y" shows the audition badge. Any other value hides it.
        if (downloadListDbBean.getAudition().equals("Y")){
            holder.mShiting.setVisibility(View.VISIBLE);
        }else {
            holder.mShiting.setVisibility(View.GONE);
        }

        // A row whose url matches the globally playing url shows the playback image in place of
        // its number. Only the row at mIsPlayePon gets the 16sp bold title, and only while
        // mIsPlayes is true.
        if (downloadListDbBean.getUrl().equals(MyApplication.url)) {
            if (position==MyApplication.mIsPlayePon&&MyApplication.mIsPlayes){
                holder.mItemDownloadAlbumTitle.setTextSize(16);
                holder.mItemDownloadAlbumTitle.getPaint().setFakeBoldText(true);
                holder.mItemDownloadAlbumXvhao.setVisibility(View.GONE);
                holder.mItemDownloadAlbumImg.setVisibility(View.VISIBLE);
                if (MyApplication.mIsPlayes){
                    Glide.with(context).load(R.mipmap.gif2s).into(holder.mItemDownloadAlbumImg);
                }else {
                    Glide.with(context).load(R.mipmap.ic_ddd_bbb_).into(holder.mItemDownloadAlbumImg);
                }
            }else {
                // Same url but a different position, or paused: normal 14sp title. The icon is the
                // animated gif while playing and the static image otherwise.
                holder.mItemDownloadAlbumTitle.setTextSize(14);
                TextPaint paint = holder.mItemDownloadAlbumTitle.getPaint();
                paint.setFakeBoldText(false);
                holder.mItemDownloadAlbumXvhao.setVisibility(View.GONE);
                holder.mItemDownloadAlbumImg.setVisibility(View.VISIBLE);
                if (MyApplication.mIsPlayes){
                    Glide.with(context).load(R.mipmap.gif2s).into(holder.mItemDownloadAlbumImg);
                }else {
                    Glide.with(context).load(R.mipmap.ic_ddd_bbb_).into(holder.mItemDownloadAlbumImg);
                }
            }
        }else {
            // Every other row is reset to its number and a plain 14sp title. A recycled holder may
            // still carry the bold, 16sp style of a playing row.
            holder.mItemDownloadAlbumXvhao.setVisibility(View.VISIBLE);
            holder.mItemDownloadAlbumImg.setVisibility(View.GONE);
            holder.mItemDownloadAlbumTitle.setTextSize(14);
            TextPaint paint = holder.mItemDownloadAlbumTitle.getPaint();
            paint.setFakeBoldText(false);
        }
        // The row listener is attached only if a callback is set when the row is bound. Rows bound
        // before setmOnItemClickLitener get no tap handling until they are bound again.
        if (mOnItemClickLitener != null) {
            holder.item_relat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox visibility set earlier in this bind decides which callback
                    // handles the tap.
                    if (holder.mChekBox.getVisibility() == View.VISIBLE) {
                        // getAdapterPosition is read at tap time, so the index stays right after
                        // inserts or removals. It can be RecyclerView.NO_POSITION (-1) while a
                        // layout change is pending.
                        mOnItemClickLitener.setChekBoxItemChilkLintener(holder.itemView, holder.getAdapterPosition(), downloadListDbBean);
                    } else {
                        mOnItemClickLitener.setItemChilkLintener(holder.itemView, holder.getAdapterPosition(), downloadListDbBean);
                    }
                }
            });
        }

        // This listener is attached without the null check above, so mOnItemClickLitener must be
        // set before a delete tap.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickLitener.setDeleteItemChilkLintener(holder.itemView, holder.getAdapterPosition(), downloadListDbBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listDbBeans.size();
    }

    /**
     * Looks up each row's views once, when the layout is inflated, so that binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mItemDownloadAlbumTitle;
        private TextView mItemDownloadAlbumXvhao;
        private TextView mItemDownloadAlbumShijian;
        private ImageView mShiting;
        private TextView mItemDownloadAlbumLiulan;
        private ImageView mItemDownloadAlbumImg;
        public CheckBox mChekBox;
        private RelativeLayout item_relat;
        private Button btnDelete;

        public ViewHolder(View view) {
            super(view);
            mChekBox = view.findViewById(R.id.chekBox);
            mItemDownloadAlbumImg = view.findViewById(R.id.item_download_album_img);
            mItemDownloadAlbumXvhao =view.findViewById(R.id.item_download_album_xvhao);
            mItemDownloadAlbumTitle = view.findViewById(R.id.item_download_album_title);
            mShiting = view.findViewById(R.id.shiting);
            mItemDownloadAlbumShijian = view.findViewById(R.id.item_download_album_shijian);
            mItemDownloadAlbumLiulan = view.findViewById(R.id.item_download_album_liulan);
            item_relat = view.findViewById(R.id.item_relat);
            btnDelete = (Button) view.findViewById(R.id.btnDelete);

        }
    }
}
