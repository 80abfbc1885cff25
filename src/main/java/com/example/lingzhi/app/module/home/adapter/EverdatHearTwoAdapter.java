/*
 * Binds one row per album of the everyday-listening list. Each row holds a nested list of that
 * album's courses, a badge, a cover, a name and a play button. The play button pauses or resumes
 * when the audio in MyApplication.url belongs to the album. Otherwise it checks the VIP state and
 * the first course's flags, then either starts that course through the shared music controller
 * service or shows a purchase popup. The popup's callbacks open a payment or VIP screen.
 * setSelectIsVIPBean must be called before the first bind, because binding and clicks read its
 * data.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.EverdayPlayEvetBus;
import com.example.lingzhi.app.module.home.baen.EverydayHearBean;
import com.example.lingzhi.app.module.home.baen.EverydayHearBean.DataBean.ListBean.AlbumListBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.popup.EcerdatHearTwoPurchaseSetPop;
import com.example.lingzhi.app.module.my.activity.DreDgeVipActivity;
import com.example.lingzhi.app.module.my.activity.OkPaymentActivity;
import com.example.lingzhi.app.util.SspPrefUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class EverdatHearTwoAdapter extends RecyclerView.Adapter<EverdatHearTwoAdapter.ViewHolder> {

    /**
     * Holds only the nested adapter of the row bound most recently, because onBindViewHolder
     * replaces it on every bind; setSelectIsVIPBean therefore forwards to that one adapter alone.
     */
    private EverdatHearThreeAdapter everdatHearThreeAdapter;

    private ArrayList<EverydayHearBean.DataBean.ListBean.AlbumListBean> albumListBeans;

    private Context context;
    /**
     * Rewritten by the course loop on each play click before it is read, so its value never
     * carries over between clicks.
     */
    private Boolean mState = true;
    /**
     * Static, so it is shared by every instance; each constructor replaces it with a popup built
     * for its own context.
     */
    private static EcerdatHearTwoPurchaseSetPop homeAlbumPurchaseTipsSetPop;

    public EverdatHearTwoAdapter(Context context, ArrayList<EverydayHearBean.DataBean.ListBean.AlbumListBean> albumListBeans) {
        this.context = context;
        this.albumListBeans = albumListBeans;
        homeAlbumPurchaseTipsSetPop = EcerdatHearTwoPurchaseSetPop.create(context);
    }

    private SelectIsVIPBean selectIsVIPBean;

    /**
     * Set from the first course on the non-matching play path, and read later when a popup
     * callback runs, to pass the album to the payment screen.
     */
    private String albumId;

    /**
     * Also pushes the VIP state into the current nested adapter, so a late update reaches the last
     * bound row without a rebind.
     */
    public void setSelectIsVIPBean(SelectIsVIPBean selectIsVIPBean) {
        this.selectIsVIPBean = selectIsVIPBean;
        if (everdatHearThreeAdapter != null)
            everdatHearThreeAdapter.setSelectIsVIPBean(selectIsVIPBean);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // still passed so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_everday_hear_two, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlbumListBean albumListBean = albumListBeans.get(position);

        // Builds a fresh course adapter on each bind; the cast needs the course list to be an
        // ArrayList at runtime, or it throws ClassCastException.
        everdatHearThreeAdapter = new EverdatHearThreeAdapter(context, (ArrayList<AlbumListBean.CourseListBean>) albumListBean.getCourseList());
        holder.mItemReverdayTwoRecycer.setAdapter(everdatHearThreeAdapter);
        holder.mItemReverdayTwoRecycer.setLayoutManager(new LinearLayoutManager(context));
        // The VIP state is forwarded only when it carries data, so the nested rows never receive
        // an empty bean.
        if (everdatHearThreeAdapter != null) {
            if (selectIsVIPBean.getData() != null) {
                everdatHearThreeAdapter.setSelectIsVIPBean(selectIsVIPBean);
            }
        }
        // The divider is hidden on the last row only; with 3 albums, position 2 hides it and
        // positions 0 and 1 show it.
        if (position == albumListBeans.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        // Attribute 3 always shows the ic_huiyuanchangting badge. Otherwise a zero price and zero
        // last price hide the badge, and attribute 4 with any nonzero price shows hy00030. For
        // example, attribute 4 with price 0 and last price 0 shows no badge.
        if (albumListBean.getAttribute() == 3) {
            holder.item_reverday_two_vip_Enjoy.setVisibility(View.VISIBLE);
            holder.item_reverday_two_vip_Enjoy.setImageResource(R.mipmap.ic_huiyuanchangting);
        } else {
            if (albumListBean.getPrice() == 0 && albumListBean.getLastPrice() == 0) {
                holder.item_reverday_two_vip_Enjoy.setVisibility(View.GONE);
            } else {
                if (albumListBean.getAttribute() == 4) {
                    holder.item_reverday_two_vip_Enjoy.setVisibility(View.VISIBLE);
                    holder.item_reverday_two_vip_Enjoy.setImageResource(R.mipmap.hy00030);
                } else {
                    holder.item_reverday_two_vip_Enjoy.setVisibility(View.GONE);
                }
            }
        }


        Glide.with(context).load(albumListBean.getCoverUrl()).into(holder.mItemReverdayTwoImg);
        holder.mItemReverdayTwoName.setText(albumListBean.getName());

        // Shows pause ("暂停") only when a course URL equals the playing URL and the service reports
        // playing. Every non-matching course before a match, or every course when none matches,
        // writes the play ("播放") state.
        for (int i = 0; i < albumListBean.getCourseList().size(); i++) {
            if (!TextUtils.isEmpty(MyApplication.url)&&MyApplication.url.equals(albumListBean.getCourseList().get(i).getUrl())) {
                //当前音频属于该专辑
                if (MyApplication.getmMusicControllerService().isPlaye()){
                    Glide.with(context).load(R.mipmap.ic_z_d).into(holder.mItemReverdayTwoPlayState);
                    holder.mItemReverdayTwoPlayText.setText("暂停");
                }else {
                    Glide.with(context).load(R.mipmap.ic_kj_a).into(holder.mItemReverdayTwoPlayState);
                    holder.mItemReverdayTwoPlayText.setText("播放");
                }
                break;
            }else {
                Glide.with(context).load(R.mipmap.ic_kj_a).into(holder.mItemReverdayTwoPlayState);
                holder.mItemReverdayTwoPlayText.setText("播放");
            }
        }
        holder.mItemReverdayTwoPlayButton.setOnClickListener(v -> {
            // mState ends true only if a match is found and breaks the loop. For courses A, B and
            // C with B playing, A sets it false, then B sets it true and breaks.
            for (int i = 0; i < albumListBean.getCourseList().size(); i++) {
                if (!TextUtils.isEmpty(MyApplication.url)&&MyApplication.url.equals(albumListBean.getCourseList().get(i).getUrl())) {
                    //当前音频属于该专辑
                    mState=true;
                    // Before toggling, stores the matched course's album name, album id, cover and
                    // course name and URL in SspPrefUtils under these keys.
                    SspPrefUtils.setString("AlNUMNAME", albumListBean.getCourseList().get(i).getAlbumName());
                    SspPrefUtils.setString("ALBUMID", String.valueOf(albumListBean.getCourseList().get(i).getAlbumId()));
                    SspPrefUtils.setString("HEADURL", albumListBean.getCourseList().get(i).getCoverUrl());
                    SspPrefUtils.setString("PLAY_COURSENAME", albumListBean.getCourseList().get(i).getName());
                    SspPrefUtils.setString("PLAY_ALBUMIMGURL", albumListBean.getCourseList().get(i).getCoverUrl());
                    SspPrefUtils.setString("PLAY_COURSEURL", albumListBean.getCourseList().get(i).getUrl());
                    break;
                }else {
                    mState=false;
                }
            }
            // A match means the album already owns the current audio, so the click only toggles
            // pause or play on it.
            if (mState){
                if (MyApplication.getmMusicControllerService().isPlaye()) {
                    MyApplication.getmMusicControllerService().pauseMusic();
                } else {
                    MyApplication.getmMusicControllerService().playMusic();
                }
            }else {
                // The stored SSPUID is the value compared with the course's user id below; it
                // falls back to "" when nothing is stored.
                String luophyd = SspPrefUtils.getString("SSPUID", "");

                // Always starts from the first course, so the course list must not be empty on
                // this path.
                AlbumListBean.CourseListBean courseListBeans = albumListBean.getCourseList().get(0);
                albumId=courseListBeans.getAlbumId()+"";


                // When the course has attribute 3 or a VIP discount of 0, a VIP of "Y" plays at
                // once. The else branch below runs the same checks without consulting VIP status.
                // In both, the order is: audition "Y", paid "Y", owner match, free "Y", then the
                // purchase popup.
                if (courseListBeans.getAttribute() == 3 || courseListBeans.getVipDiscount() == 0) {
                    if (selectIsVIPBean.getData().getIsVIP().equals("Y")) {
                        // The course's priority is set as the course id before courseList receives
                        // the album id, the course URL and 0.
                        MyApplication.getmMusicControllerService().getInstance().setCourseId(courseListBeans.getPriority());
                        MyApplication.getmMusicControllerService().getInstance().courseList("" + courseListBeans.getAlbumId(), courseListBeans.getUrl(), 0);
                    } else {
                        if (!TextUtils.isEmpty(courseListBeans.getAudition()) && courseListBeans.getAudition().equals("Y")) {
                            MyApplication.getmMusicControllerService().getInstance().setCourseId(courseListBeans.getPriority());
                            MyApplication.getmMusicControllerService().getInstance().courseList("" + courseListBeans.getAlbumId(), courseListBeans.getUrl(), 0);
                        } else {
                            if (!TextUtils.isEmpty(courseListBeans.getIsPaid()) && courseListBeans.getIsPaid().equals("Y")) {
                                MyApplication.getmMusicControllerService().getInstance().setCourseId(courseListBeans.getPriority());
                                MyApplication.getmMusicControllerService().getInstance().courseList("" + courseListBeans.getAlbumId(), courseListBeans.getUrl(), 0);
                            } else {
                                // Appending "" turns the numeric user id into text, so it can be
                                // compared with the SSPUID string. A course user id of 12 and a
                                // stored "12" play directly.
                                if (!TextUtils.isEmpty(courseListBeans.getUserId() + "") && (courseListBeans.getUserId() + "").equals(luophyd)) {
                                    MyApplication.getmMusicControllerService().getInstance().setCourseId(courseListBeans.getPriority());
                                    MyApplication.getmMusicControllerService().getInstance().courseList("" + courseListBeans.getAlbumId(), courseListBeans.getUrl(), 0);
                                } else {
                                    if (!TextUtils.isEmpty(courseListBeans.getIsFree()) && courseListBeans.getIsFree().equals("Y")) {
                                        MyApplication.getmMusicControllerService().getInstance().setCourseId(courseListBeans.getPriority());
                                        MyApplication.getmMusicControllerService().getInstance().courseList("" + courseListBeans.getAlbumId(), courseListBeans.getUrl(), 0);
                                    } else {
                                        // Copies the first course's pricing, attribute, discount
                                        // and cover into a details bean, which is the shape the
                                        // popup takes.
                                        AlbumDetailsBean.DataBean dataBean = new AlbumDetailsBean.DataBean();
                                        dataBean.setLastPrice(courseListBeans.getLastPrice());
                                        dataBean.setAttribute(courseListBeans.getAttribute());
                                        dataBean.setPrice(courseListBeans.getPrice());
                                        dataBean.setVipDiscount(courseListBeans.getVipDiscount());
                                        dataBean.setCoverUrl(courseListBeans.getCoverUrl());

                                        AlbumDetailsBean data = new AlbumDetailsBean();
                                        data.setData(dataBean);
                                        // The popup appears only when VIP data exists. It is
                                        // centred on the window through the clicked view and
                                        // receives the album-level price and last price alongside
                                        // the course-level bean.
                                        if (data.getData() != null) {
                                            if (selectIsVIPBean.getData() != null) {
                                                homeAlbumPurchaseTipsSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
                                                homeAlbumPurchaseTipsSetPop.contents(albumListBean.getCoverUrl(),
                                                        albumListBean.getPrice(), albumListBean.getLastPrice(), data, selectIsVIPBean);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Reached when the course is neither attribute 3 nor has a zero VIP discount;
                    // here membership alone never unlocks playback.
                    if (!TextUtils.isEmpty(courseListBeans.getAudition()) && courseListBeans.getAudition().equals("Y")) {
                        MyApplication.getmMusicControllerService().getInstance().setCourseId(courseListBeans.getPriority());
                        MyApplication.getmMusicControllerService().getInstance().courseList("" + courseListBeans.getAlbumId(), courseListBeans.getUrl(), 0);
                    } else {
                        if (!TextUtils.isEmpty(courseListBeans.getIsPaid()) && courseListBeans.getIsPaid().equals("Y")) {
                            MyApplication.getmMusicControllerService().getInstance().setCourseId(courseListBeans.getPriority());
                            MyApplication.getmMusicControllerService().getInstance().courseList("" + courseListBeans.getAlbumId(), courseListBeans.getUrl(), 0);
                        } else {
                            if (!TextUtils.isEmpty(courseListBeans.getUserId() + "") && (courseListBeans.getUserId() + "").equals(luophyd)) {
                                MyApplication.getmMusicControllerService().getInstance().setCourseId(courseListBeans.getPriority());
                                MyApplication.getmMusicControllerService().getInstance().courseList("" + courseListBeans.getAlbumId(), courseListBeans.getUrl(), 0);
                            } else {
                                if (!TextUtils.isEmpty(courseListBeans.getIsFree()) && courseListBeans.getIsFree().equals("Y")) {
                                    MyApplication.getmMusicControllerService().getInstance().setCourseId(courseListBeans.getPriority());
                                    MyApplication.getmMusicControllerService().getInstance().courseList("" + courseListBeans.getAlbumId(), courseListBeans.getUrl(), 0);
                                } else {
                                    AlbumDetailsBean.DataBean dataBean = new AlbumDetailsBean.DataBean();
                                    dataBean.setLastPrice(courseListBeans.getLastPrice());
                                    dataBean.setAttribute(courseListBeans.getAttribute());
                                    dataBean.setPrice(courseListBeans.getPrice());
                                    dataBean.setVipDiscount(courseListBeans.getVipDiscount());
                                    dataBean.setCoverUrl(courseListBeans.getCoverUrl());

                                    AlbumDetailsBean data = new AlbumDetailsBean();
                                    data.setData(dataBean);

                                    if (data.getData() != null) {
                                        if (selectIsVIPBean.getData() != null) {
                                            homeAlbumPurchaseTipsSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
                                            homeAlbumPurchaseTipsSetPop.contents(albumListBean.getCoverUrl(),
                                                    albumListBean.getPrice(), albumListBean.getLastPrice(), data, selectIsVIPBean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Registered on every non-matching click, whether or not the popup was shown. The
                // callbacks read albumId and selectIsVIPBean when they fire, not when they are
                // registered.
                homeAlbumPurchaseTipsSetPop.setOnDelListener(new EcerdatHearTwoPurchaseSetPop.gerenOk() {
                    @Override
                    public void onpaizhao() {
                        // Opens the payment screen for the stored album, with purchaseState set to
                        // true.
                        if (!TextUtils.isEmpty(""+albumId)){
                            Intent intent = new Intent(context, OkPaymentActivity.class);
                            intent.putExtra("albumId",""+albumId);
                            intent.putExtra("purchaseState",true);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void xiangcee() {
                        // With no VIP bean, or a VIP flag that is empty or anything but "Y", this
                        // opens the VIP screen. Only a VIP flag of "Y" goes to the payment screen
                        // with the album id.
                        if (selectIsVIPBean == null) {
                            Intent intent = new Intent(context, DreDgeVipActivity.class);
                            context.startActivity(intent);
                        } else {
                            if (!TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP())) {
                                if (selectIsVIPBean.getData().getIsVIP().equals("Y")) {
                                    if (!TextUtils.isEmpty(""+albumId)){
                                        Intent intent = new Intent(context, OkPaymentActivity.class);
                                        intent.putExtra("albumId",""+albumId);
                                        intent.putExtra("purchaseState",true);
                                        context.startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent(context, DreDgeVipActivity.class);
                                    context.startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(context, DreDgeVipActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    }
                });
            }
            // Posted after every play click, whichever branch ran; being sticky, it also reaches
            // subscribers that register later.
            EventBus.getDefault().postSticky(new EverdayPlayEvetBus(true));
        });

        holder.mItemReverdayTwoName.setOnClickListener(v -> {
            // Boolean.parseBoolean(null) is false, so false is written when the stored flag for
            // this album id is absent or already false, and a stored true is kept.
            if (SspPrefUtils.getBoolean(""+albumListBean.getId(),Boolean.parseBoolean(null)) == Boolean.parseBoolean(null)) {
                SspPrefUtils.setBoolean(""+albumListBean.getId(), false);
            }

            // Posted sticky before the details screen starts, so a subscriber that registers after
            // this point still receives the album id and teacher id.
            EventBus.getDefault().postSticky(new BriefBean("",""+albumListBean.getId(),""+albumListBean.getTeacherId()));

            Intent intent = new Intent(context, HomeAlbumDetailsActivity.class);
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return albumListBeans.size();
    }

    /**
     * Looks up each row view once, so rebinding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mItemReverdayTwoImg;
        private TextView mItemReverdayTwoName;
        private ImageView mItemReverdayTwoPlayState;
        private TextView mItemReverdayTwoPlayText;
        private LinearLayout mItemReverdayTwoPlayButton;
        private RecyclerView mItemReverdayTwoRecycer;
        private View view;
        private ImageView item_reverday_two_vip_Enjoy;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mItemReverdayTwoImg = itemView.findViewById(R.id.item_reverday_two_img);
            mItemReverdayTwoName = itemView.findViewById(R.id.item_reverday_two_name);
            mItemReverdayTwoPlayState = itemView.findViewById(R.id.item_reverday_two_play_state);
            mItemReverdayTwoPlayText = itemView.findViewById(R.id.item_reverday_two_play_text);
            mItemReverdayTwoPlayButton = itemView.findViewById(R.id.item_reverday_two_play_button);
            mItemReverdayTwoRecycer = itemView.findViewById(R.id.item_reverday_two_recycer);
            // The divider whose visibility depends on whether the row is last.
            view = itemView.findViewById(R.id.view);
            item_reverday_two_vip_Enjoy=itemView.findViewById(R.id.item_reverday_two_vip_Enjoy);
        }
    }

    private getEverdayTwoCilk getEverdayTwoCilk;

    public void setGetEverdayTwoCilk(EverdatHearTwoAdapter.getEverdayTwoCilk getEverdayTwoCilk) {
        this.getEverdayTwoCilk = getEverdayTwoCilk;
    }

    /**
     * Callback contract a host can register through setGetEverdayTwoCilk: one method for an album
     * row with its position, one for a course's play action.
     */
    public interface getEverdayTwoCilk {
        void setEverdayTwoItemCilk(int positon, AlbumListBean albumListBean);

        void setEverdayTwoPlayCilk(int position, AlbumListBean.CourseListBean courseListBean);
    }
}
