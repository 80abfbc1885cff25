/*
 * Shows an introduction text and a vertical list of images, and forwards the scroll position of
 * its NestedScrollView to an optional listener. BriefImg splits a comma-separated image string
 * into names, keeps them with a fixed URL prefix in fields, starts a bitmap load for each name and
 * sets the text. Each KeCheng event received over EventBus appends an Image carrying a width and
 * height and installs a fresh MyAdapter. MyAdapter sizes every row to the screen width by that
 * ratio and loads the image named at the same index of strarray. Rows therefore appear only after
 * BriefImg has filled strarray.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.fragment.LargeImageViewTarget;
import com.example.lingzhi.app.module.my.mybean.Image;
import com.shizhefei.view.largeimage.UpdateImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalBriefintroductionFragment extends Fragment {

    private TextView mFragmentBriefContent;
    private String url;
    private NestedScrollView fragment_brief_scroll;
    private RecyclerView recyc;
    /**
     * Optional callback; the scroll listener checks it for null, so it can be set, replaced or
     * left unset at any time.
     */
    private setOnScrollChangeListener setOnScrollChangeListener;
    /**
     * Image names from the last BriefImg call; MyAdapter reads it by row position, pairing entry i
     * with list entry i.
     */
    private String[] strarray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_brief_introduction, container, false);
        initView(view);
        return view;


    }

    private void initView(View view) {
        // The isRegistered guard keeps a second initView call, such as for a recreated view, from
        // registering again, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        recyc = view.findViewById(R.id.recyc);
        mFragmentBriefContent = view.findViewById(R.id.fragment_brief_content);
        fragment_brief_scroll = view.findViewById(R.id.fragment_brief_scroll);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyc.setLayoutManager(linearLayoutManager);

        // Starts the scroll view at the top; the same scroll runs again on every visibility
        // change.
        fragment_brief_scroll.smoothScrollTo(0, 0);

        fragment_brief_scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (setOnScrollChangeListener != null) {
                    setOnScrollChangeListener.setOnScrollChangeListener(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
            }
        });
    }

    //简介图片布局
    public void BriefImg(String briefImage, String briefContent) {
        if (!TextUtils.isEmpty(briefImage)){
            // The regex [,] matches a single comma, so "a.jpg,b.jpg" yields two names and two
            // loads; split drops trailing empty entries.
            strarray = briefImage.split("[,]");
            url = "https://media.example/product/";
            // Each bitmap load only logs the decoded height and width; it adds nothing to list or
            // the adapter.
            for (int i = 0; i < strarray.length; i++) {
                Glide.with(getActivity())
                        .asBitmap()
                        .load(url + strarray[i])
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                Log.e("options", "" + height);
                                Log.e("options", "" + width);


                            }
                        });
            }

            // The text is set only inside the non-empty image branch, so an empty briefImage also
            // leaves the text unchanged; the null check covers a call made before onCreateView.
            if (! TextUtils.isEmpty(briefContent)){
                if (mFragmentBriefContent != null) {
                    mFragmentBriefContent.setText(briefContent);
                }
            }
        }


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both visibility changes scroll back to the top; the null checks cover calls that arrive
        // before the view exists.
        if (isVisibleToUser) {
            //进入可见
            if (fragment_brief_scroll != null) {
                fragment_brief_scroll.smoothScrollTo(0, 0);
            }
        } else {
            //进入不可见
            if (fragment_brief_scroll != null) {
                fragment_brief_scroll.smoothScrollTo(0, 0);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Image entries in the order KeCheng events arrive; never cleared, and row i shows entry i
     * together with strarray[i].
     */
    private List<Image> list = new ArrayList<>();
    /**
     * The default Subscribe mode runs this on the posting thread, and it touches recyc, so the
     * event has to come from the main thread once the view exists.
     */
    @Subscribe
    public void simplef(KeCheng keCheng){
        int kuan = keCheng.getKuan();
        int gao = keCheng.getGao();
        String url2 = keCheng.getUrl();
        list.add(new Image(url2,kuan,gao));
        // A new adapter per event rebinds every row: after three events list holds three entries
        // and the third adapter shows up to three rows.
        recyc.setAdapter(new MyAdapter());
    }

    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = getLayoutInflater().inflate(R.layout.item_image, parent, false);
            return new ItemViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.setData(list.get(position));
            // Example: on a 1080-pixel-wide screen an 800 by 600 image gives 1080 * 600 / 800 =
            // 810 pixels of height; multiplying first in int keeps the ratio from truncating to
            // zero.
            int widthPixels = getActivity().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
            int sadasd = widthPixels * list.get(position).getHeight() / list.get(position).getWidth();
            ViewGroup.LayoutParams layoutParams = itemViewHolder.updateImageView.getLayoutParams();
            layoutParams.height = sadasd;
            itemViewHolder.updateImageView.setLayoutParams(layoutParams);
            // downloadOnly hands the cached file, not a decoded bitmap, to LargeImageViewTarget,
            // which shows it in the row's UpdateImageView.
            Glide.with(itemViewHolder.updateImageView.getContext())
                    .load(url+strarray[position])
                    .downloadOnly(new LargeImageViewTarget(itemViewHolder.updateImageView) {


                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                        }
                    });
        }

        @Override
        public int getItemCount() {
            // The row count is limited by both strarray and list, so a row binds only once both
            // hold its entry.
            return strarray == null ? 0 : Math.min(strarray.length, list.size());
        }

        /**
         * Holds the row's UpdateImageView, whose height onBindViewHolder sets before the load
         * starts.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private UpdateImageView updateImageView;
            private Image data;

            public ItemViewHolder(View itemView) {
                super(itemView);
                updateImageView = itemView.findViewById(R.id.imageView);
            }

            public void setData(Image image) {
                data = image;
            }


        }
    }


    //接口回调,返回滚动距离
    public interface setOnScrollChangeListener {
        void setOnScrollChangeListener(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public void setSetOnScrollChangeListener(setOnScrollChangeListener setOnScrollChangeListener) {
        this.setOnScrollChangeListener = setOnScrollChangeListener;
    }

    /**
     * Being a non-static inner class, a KeCheng can only be built from an instance of this
     * fragment.
     */
    public class KeCheng{
        private int kuan;
        private int gao;
        private String url;
        /**
         * simplef reads kuan and gao as an image width and height, and the adapter later divides
         * by that width.
         */
        public KeCheng(int kuan, int gao, String url) {
            this.kuan = kuan;
            this.gao = gao;
            this.url = url;

        }

        public int getKuan() {
            return kuan;
        }

        public void setKuan(int kuan) {
            this.kuan = kuan;
        }

        public int getGao() {
            return gao;
        }

        public void setGao(int gao) {
            this.gao = gao;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
