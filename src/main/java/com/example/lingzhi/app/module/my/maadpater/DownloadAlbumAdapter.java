/*
 * Binds downloaded album records (AlbumSurfaceBean) into RecyclerView rows. Each row has a cover
 * with rounded corners, title, author, price badge, total size, episode count and an update
 * marker. When the stored name holds JSON, the title, author and badge come from parsing it. Taps
 * on the row and on the delete area go to the getOnItemChilk callback with the bean and its
 * bind-time position.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.sqlite.bean.AlbumSurfaceBean;
import com.example.lingzhi.app.util.FileUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 *专辑下载数据展示
 */
public class DownloadAlbumAdapter extends RecyclerView.Adapter<DownloadAlbumAdapter.ViewHolder>{
    private Context context;

    private ArrayList<AlbumSurfaceBean> list;

    /**
     * This field has the same name as its interface type. The setter's parameter is written with
     * the qualified type DownloadAlbumAdapter.getOnItemChilk.
     */
    private getOnItemChilk getOnItemChilk;

    public void setGetOnItemChilk(DownloadAlbumAdapter.getOnItemChilk getOnItemChilk) {
        this.getOnItemChilk = getOnItemChilk;
    }

    /**
     * setOnItemDeleteChilk handles the delete area and setOnItemChilk handles the whole row. Both
     * get the bean and the position from bind time.
     */
    public interface getOnItemChilk{
        void setOnItemDeleteChilk(AlbumSurfaceBean  surfaceBean,int position);
        void setOnItemChilk(AlbumSurfaceBean  surfaceBean,int position);
    }


    public DownloadAlbumAdapter(Context context, ArrayList<AlbumSurfaceBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public DownloadAlbumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_download_album, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DownloadAlbumAdapter.ViewHolder holder, final int position) {
        final AlbumSurfaceBean albumSurfaceBean = list.get(position);
        // A name longer than 30 characters is parsed as JSON AlbumDetailsBean, and the author,
        // title and badge come from its data. A shorter name sets the title and clears the author and badge.
        if (albumSurfaceBean.getName().length()>30){
            Gson gson =new Gson();
            AlbumDetailsBean bean = gson.fromJson(albumSurfaceBean.getName(),AlbumDetailsBean.class);
            // A null or empty teacherTitle clears the author, so a recycled row never keeps the
            // previous album's author.
            if (!TextUtils.isEmpty(bean.getData().getTeacherTitle())){
                holder.mItemDownloadAblumAuthor.setText(""+bean.getData().getTeacherTitle());
            }else {
                holder.mItemDownloadAblumAuthor.setText("");
            }
            holder.mItemDownloadAlbumName.setText(bean.getData().getName());
            // Attribute 3 is checked before price, so it gets the ic_huiyuanzhuanxiang badge even
            // if the album is also free.
            if(bean.getData().getAttribute() == 3){
                holder.item_download_album_jp.setVisibility(View.VISIBLE);
                holder.item_download_album_jp.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
            } else if (bean.getData().getPrice() == 0.00 && bean.getData().getLastPrice() == 0.00) {//免费
                holder.item_download_album_jp.setVisibility(View.GONE);
            } else {
                holder.item_download_album_jp.setVisibility(View.VISIBLE);
                // Both sub-branches end with the badge GONE. Only the image resource loaded into
                // it differs, depending on whether vipDiscount is 0.
                if (bean.getData().getVipDiscount()==0){
                    holder.item_download_album_jp.setVisibility(View.GONE);
                    holder.item_download_album_jp.setImageResource(R.mipmap.ic_huiyuanxianmian);
                }else {
                    holder.item_download_album_jp.setVisibility(View.GONE);
                    holder.item_download_album_jp.setImageResource(R.mipmap.ic_jppp);
                }
            }
        }else {
            holder.mItemDownloadAlbumName.setText(albumSurfaceBean.getName());
            holder.mItemDownloadAblumAuthor.setText("");
            holder.item_download_album_jp.setVisibility(View.GONE);
        }
        // RoundedCorners(15) rounds the decoded bitmap with a corner radius of 15 pixels, on top
        // of the CustomRoundAngleImageView that displays it.
        Glide.with(context).load(albumSurfaceBean.getCoverUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(holder.mItemDownloadAlbumImg);
        holder.mItemDownloadAblumContent.setText(albumSurfaceBean.getContent());
        // Produces the formatted size, " | ", then the count followed by 集. For example, a
        // 12-episode album ends in " | 12集".
        holder.mItemDownloadSize.setText(FileUtil.formatFileSize(albumSurfaceBean.getFileSize())+" | "+albumSurfaceBean.getCollectionNum()+"集");
        // Only "Y" shows the update marker. Any other value hides it, which clears it on recycled
        // rows.
        if (albumSurfaceBean.getDownloadUpdate().equals("Y")){
            holder.mXiaoxiFragmentwodeNum.setVisibility(View.VISIBLE);
        }else {
            holder.mXiaoxiFragmentwodeNum.setVisibility(View.GONE);
        }
        // Listeners are attached only while a callback is set. Rows bound before setGetOnItemChilk
        // stay inert until they are bound again.
        if (getOnItemChilk!=null){
            holder.mItemDownloadAlbumDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured at bind time, not getAdapterPosition. It stays
                    // accurate only while the list has not shifted since this row was bound.
                    getOnItemChilk.setOnItemDeleteChilk(albumSurfaceBean,position);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getOnItemChilk.setOnItemChilk(albumSurfaceBean,position);
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, looked up once per inflation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private CustomRoundAngleImageView mItemDownloadAlbumImg;
        private TextView mItemDownloadAlbumName;
        private TextView mItemDownloadAblumAuthor;
        private TextView mItemDownloadAblumContent;
        private TextView mItemDownloadSize;
        private RelativeLayout mItemDownloadAlbumDelete;
        private TextView mXiaoxiFragmentwodeNum;
        private ImageView item_download_album_jp;
        public ViewHolder(View view) {
            super(view);
            mItemDownloadAlbumImg = view.findViewById(R.id.item_download_album_img);

            mItemDownloadAlbumName = view.findViewById(R.id.item_download_album_name);
            mItemDownloadAblumContent = view.findViewById(R.id.item_download_ablum_content);
            mItemDownloadSize = view.findViewById(R.id.item_download_size);
            mItemDownloadAlbumDelete = view.findViewById(R.id.item_download_album_delete);
            mXiaoxiFragmentwodeNum = view.findViewById(R.id.xiaoxi_fragmentwode_num);
            item_download_album_jp = view.findViewById(R.id.item_download_album_jp);
            mItemDownloadAblumAuthor =  view.findViewById(R.id.item_download_ablum_author);
        }
    }
}
