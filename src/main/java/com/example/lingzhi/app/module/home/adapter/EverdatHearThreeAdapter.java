/*
 * Lists the courses of one album as tappable rows and decides, on each tap, whether to play the
 * course or offer a purchase. Binding highlights the row whose url equals the globally current url
 * held in MyApplication. A tap on an accessible course either toggles the shared music service or
 * starts that course, records its details in SspPrefUtils and posts a sticky EverdayPlayEvetBus. A
 * tap on any other course opens a purchase popup whose buttons lead to the payment or VIP screen.
 * The albumId field carries the tapped course's album from the click into those popup callbacks.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.EverdayPlayEvetBus;
import com.example.lingzhi.app.module.home.baen.EverydayHearBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.popup.EverdatHearThreePurchaseSetPop;
import com.example.lingzhi.app.module.my.activity.DreDgeVipActivity;
import com.example.lingzhi.app.module.my.activity.OkPaymentActivity;
import com.example.lingzhi.app.util.SspPrefUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class EverdatHearThreeAdapter extends RecyclerView.Adapter<EverdatHearThreeAdapter.ViewHolder> {
    private Context context;
    private ArrayList<EverydayHearBean.DataBean.ListBean.AlbumListBean.CourseListBean> courseListBeans;
    /**
     * Static, so all instances share one popup; each constructor replaces it with one created for
     * its own context, and the adapter built last wins.
     */
    private static EverdatHearThreePurchaseSetPop homeAlbumPurchaseTipsSetPop;
    private getEverdatTherrChilk getEverdatTherrChilk;
    private SelectIsVIPBean selectIsVIPBean;
    /**
     * Written on each tap and read later by the popup callbacks, which run after the click handler
     * has returned.
     */
    private String albumId;

    public void setSelectIsVIPBean(SelectIsVIPBean selectIsVIPBean) {
        this.selectIsVIPBean = selectIsVIPBean;
    }

    public EverdatHearThreeAdapter(Context context, ArrayList<EverydayHearBean.DataBean.ListBean.AlbumListBean.CourseListBean> courseListBeans) {
        this.context = context;
        this.courseListBeans = courseListBeans;
        // Creating the popup here means it exists before any row can be tapped.
        homeAlbumPurchaseTipsSetPop = EverdatHearThreePurchaseSetPop.create(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_everday_hear_three, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        EverydayHearBean.DataBean.ListBean.AlbumListBean.CourseListBean listBean = courseListBeans.get(i);
        viewHolder.mItemEverdatThreeCons.setText(listBean.getName());

        // A row is highlighted only when the global url and the course url are both non-empty and
        // equal.
        if (!TextUtils.isEmpty(MyApplication.url) && !TextUtils.isEmpty(listBean.getUrl())) {
            if (listBean.getUrl().equals(MyApplication.url)) {
                if (MyApplication.url.equals(listBean.getUrl()) && MyApplication.getmMusicControllerService().isPlaye()) {
                    Glide.with(context).load(R.mipmap.ic_z_c).into(viewHolder.mItemEverdatThreePlayImg);
                    viewHolder.mItemEverdatThreeCons.setTextColor(context.getResources().getColor(R.color.FF1B88EE));
                } else {
                    Glide.with(context).load(R.mipmap.ic_z_c).into(viewHolder.mItemEverdatThreePlayImg);
                    viewHolder.mItemEverdatThreeCons.setTextColor(context.getResources().getColor(R.color.FF1B88EE));
                }
            } else {
                Glide.with(context).load(R.mipmap.ic_z_a).into(viewHolder.mItemEverdatThreePlayImg);
                viewHolder.mItemEverdatThreeCons.setTextColor(context.getResources().getColor(R.color.color_222222));
            }
        } else {
            Glide.with(context).load(R.mipmap.ic_z_a).into(viewHolder.mItemEverdatThreePlayImg);
            viewHolder.mItemEverdatThreeCons.setTextColor(context.getResources().getColor(R.color.color_222222));
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Current user id, defaulting to empty, which is compared with the course owner
                // below.
                String sspuid = SspPrefUtils.getString("SSPUID", "");
                albumId = listBean.getAlbumId() + "";
                // Play when the course is open to this user (VIP, audition, paid, own or free); otherwise offer purchase
                if ((listBean.getAttribute() == 3 || (listBean.getVipDiscount() >= 0.0)) && (selectIsVIPBean.getData().getIsVIP()).equals("Y") || (!TextUtils.isEmpty(listBean.getAudition()) && (listBean.getAudition()).equals("Y")) || (!TextUtils.isEmpty(listBean.getIsPaid()) && (listBean.getIsPaid()).equals("Y")) || (!TextUtils.isEmpty(listBean.getUserId() + "") && (listBean.getUserId() + "").equals(sspuid)) || (!TextUtils.isEmpty(listBean.getIsFree()) && (listBean.getIsFree()).equals("Y"))) {
                    // Tapping the course that is already loaded toggles pause and play on the
                    // shared service. Tapping any other course, or tapping when no url is current,
                    // makes it the new course through setCourseId with its priority and then
                    // courseList with its album id and url.
                    if (!TextUtils.isEmpty(MyApplication.url) && !TextUtils.isEmpty(listBean.getUrl())) {
                        if (listBean.getUrl().equals(MyApplication.url)) {
                            if (MyApplication.url.equals(listBean.getUrl())) {
                                if (MyApplication.getmMusicControllerService().isPlaye()) {
                                    MyApplication.getmMusicControllerService().pauseMusic();
                                } else {
                                    MyApplication.getmMusicControllerService().playMusic();
                                }
                            } else {
                                MyApplication.getmMusicControllerService().getInstance().setCourseId(listBean.getPriority());
                                MyApplication.getmMusicControllerService().getInstance().courseList(listBean.getAlbumId() + "", listBean.getUrl(), 0L);
                            }
                        } else {
                            MyApplication.getmMusicControllerService().getInstance().setCourseId(listBean.getPriority());
                            MyApplication.getmMusicControllerService().getInstance().courseList(listBean.getAlbumId() + "", listBean.getUrl(), 0L);
                        }
                    } else {
                        MyApplication.getmMusicControllerService().getInstance().setCourseId(listBean.getPriority());
                        MyApplication.getmMusicControllerService().getInstance().courseList(listBean.getAlbumId() + "", listBean.getUrl(), 0L);
                    }
                    // These preference keys store the now-playing course name, cover, url, album
                    // name and album id, overwriting the values of the previous course.
                    SspPrefUtils.setString("PLAY_COURSENAME", listBean.getName());
                    SspPrefUtils.setString("PLAY_ALBUMIMGURL", listBean.getCoverUrl());
                    SspPrefUtils.setString("PLAY_COURSEURL", listBean.getUrl());
                    SspPrefUtils.setString("AlNUMNAME", listBean.getAlbumName());
                    SspPrefUtils.setString("ALBUMID", listBean.getAlbumId() + "");
                    SspPrefUtils.setString("HEADURL", listBean.getCoverUrl());
                    // postSticky keeps this event for subscribers that register later, not only
                    // for those registered now.
                    EventBus.getDefault().postSticky(new EverdayPlayEvetBus(true));
                } else {
                    // A minimal album details bean is assembled from the course's price fields, so
                    // the popup can show prices without loading the album.
                    AlbumDetailsBean.DataBean dataBean = new AlbumDetailsBean.DataBean();
                    dataBean.setLastPrice(listBean.getLastPrice());
                    dataBean.setAttribute(listBean.getAttribute());
                    dataBean.setPrice(listBean.getPrice());
                    dataBean.setVipDiscount(listBean.getVipDiscount());
                    dataBean.setCoverUrl(listBean.getCoverUrl());
                    AlbumDetailsBean albumDetailsBean = new AlbumDetailsBean();
                    albumDetailsBean.setData(dataBean);
                    // The popup appears only when VIP data is present; contents is called after
                    // showAtLocation to fill it with the course's cover, prices and the VIP bean.
                    if (albumDetailsBean.getData() != null && selectIsVIPBean.getData() != null) {
                        homeAlbumPurchaseTipsSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
                        EverdatHearThreePurchaseSetPop.contents(listBean.getCoverUrl(), listBean.getPrice(), listBean.getLastPrice(), albumDetailsBean, selectIsVIPBean);
                    }
                }

                // The listener is reattached on every tap, including taps that play, so the shared
                // popup's buttons act on the albumId of the last tapped row.
                homeAlbumPurchaseTipsSetPop.setOnDelListener(new EverdatHearThreePurchaseSetPop.gerenOk() {
                    @Override
                    public void onpaizhao() {
                        // Opens the payment screen for the stored album with purchaseState set to
                        // true.
                        if (!TextUtils.isEmpty(albumId + "")) {
                            Intent intent = new Intent(context, OkPaymentActivity.class);
                            intent.putExtra("albumId", albumId + "");
                            intent.putExtra("purchaseState", true);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void xiangcee() {
                        // VIP users go to the payment screen for the album; non-VIP users, and
                        // cases with no VIP status, go to the VIP screen. getData() must be
                        // non-null whenever the bean is set.
                        if (selectIsVIPBean != null && !TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP())) {
                            if (selectIsVIPBean.getData().getIsVIP().equals("Y")) {
                                if (!TextUtils.isEmpty(albumId + "")) {
                                    Intent intent = new Intent(context, OkPaymentActivity.class);
                                    intent.putExtra("albumId", albumId + "");
                                    intent.putExtra("purchaseState", true);
                                    context.startActivity(intent);
                                }
                            } else {
                                context.startActivity(new Intent(context, DreDgeVipActivity.class));
                            }
                        } else {
                            context.startActivity(new Intent(context, DreDgeVipActivity.class));
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return courseListBeans.size();
    }

    public void setGetEverdatTherrChilk(getEverdatTherrChilk getEverdatTherrChilk) {
        this.getEverdatTherrChilk = getEverdatTherrChilk;
    }

    /**
     * Callback type that takes a row position and that row's course.
     */
    public interface getEverdatTherrChilk {
        void setEverdatTherrItemChilk(int i, EverydayHearBean.DataBean.ListBean.AlbumListBean.CourseListBean courseListBean);
    }

    /**
     * Holds the play icon and course name views of item_everday_hear_three.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mItemEverdatThreePlayImg;
        private TextView mItemEverdatThreeCons;

        public ViewHolder(@NonNull View view) {
            super(view);
            mItemEverdatThreePlayImg = (CircleImageView) view.findViewById(R.id.item_everdat_three_play_img);
            mItemEverdatThreeCons = (TextView) view.findViewById(R.id.item_everdat_three_cons);
        }
    }
}
