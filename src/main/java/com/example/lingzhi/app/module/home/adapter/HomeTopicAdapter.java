/*
 * Binds topic beans into item_home_topic rows showing a rounded image, name, a participation count
 * and a browse count. When a getItemChilk callback was registered before binding, a click first
 * bumps the displayed browse count by one. It then hands position and bean to the host through
 * setTopicItemChilk.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.TopicBeanList;
import com.example.lingzhi.app.util.SspLogUtils;

import java.util.ArrayList;

public class HomeTopicAdapter extends RecyclerView.Adapter<HomeTopicAdapter.ViewHoder> {

    private Context context;
    private ArrayList<TopicBeanList.DataBean.ListBean> listBeans;
    private getItemChilk getItemChilk;

    public HomeTopicAdapter(ArrayList<TopicBeanList.DataBean.ListBean> listBeans, Context context) {
        this.listBeans = listBeans;
        this.context = context;
    }


    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_topic, parent, false);
        return new ViewHoder(inflate);
    }


    @Override
    public void onBindViewHolder(ViewHoder viewHoder, int i) {
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
        // Loads getUrl into the image, with a placeholder while loading and 15-pixel rounded
        // corners.
        Glide.with(context).load(listBeans.get(i).getUrl()).apply(requestOptions).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(viewHoder.home_item_topic_img);
        viewHoder.item_home_topic_title.setText(listBeans.get(i).getName());
        // Prefixing "" turns the numeric counts into strings, so setText takes them as text rather
        // than as a resource id.
        viewHoder.item_home_topic_w.setText(""+listBeans.get(i).getPartake());
        viewHoder.item_home_topic_browse.setText(""+listBeans.get(i).getBrowsers());
        // Logs each bound name under a fixed tag.
        SspLogUtils.e("dsadasdasdasda",listBeans.get(i).getName());
        final TopicBeanList.DataBean.ListBean listBean = listBeans.get(i);
        final int position = i;
        // A listener exists only if the callback was set before this bind.
        if (getItemChilk != null) {
            viewHoder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean's stored count and shows one more. The bean itself is not
                    // changed, so every click on the same row shows the same value: with 41
                    // stored, each click shows 42, and a rebind shows 41 again.
                    int Browse=listBeans.get(position).getBrowsers();
                    viewHoder.item_home_topic_browse.setText(""+(Browse+1));
                    // Called after the label update, with the bind-time position and bean.
                    getItemChilk.setTopicItemChilk(position, listBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }


    /**
     * Holds the four row views, found once per inflated layout.
     */
    public class ViewHoder extends RecyclerView.ViewHolder {

        private TextView item_home_topic_title;
        private TextView item_home_topic_w;
        private ImageView home_item_topic_img;
        private TextView item_home_topic_browse;
        public ViewHoder(View itemView) {
            super(itemView);
            item_home_topic_title = (TextView) itemView.findViewById(R.id.item_home_topic_title);
            item_home_topic_w = (TextView) itemView.findViewById(R.id.item_home_topic_w);
            home_item_topic_img = (ImageView) itemView.findViewById(R.id.home_item_topic_img);
            item_home_topic_browse= (TextView) itemView.findViewById(R.id.item_home_topic_browse);
        }
    }

    public HomeTopicAdapter setGetItemChilk(getItemChilk getItemChilk) {
        this.getItemChilk = getItemChilk;
        return this;
    }

    public interface getItemChilk {
        void setTopicItemChilk(int position, TopicBeanList.DataBean.ListBean listBean);
    }

}
