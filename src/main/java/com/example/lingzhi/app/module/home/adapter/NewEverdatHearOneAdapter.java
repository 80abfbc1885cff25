/*
 * Binds the daily-listen list, where each row shows a cover image, the course and album names, and
 * a shelf date cut down to month and day. It also marks the row that is playing. That row is found
 * by matching the item's URL against the app-wide MyApplication.url and asking the music
 * controller service whether playback is running. A call to setState followed by a refresh can
 * force one position to show the animated marker instead. Every tap first highlights items the
 * user may play, then hands the view, position and item to the getItemChik listener.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.DailyRecommenBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 每日一听
 */

public class NewEverdatHearOneAdapter extends RecyclerView.Adapter<NewEverdatHearOneAdapter.ViewHolder> {
    /**
     * Held by reference and indexed directly by adapter position, so the caller must notify the
     * adapter after changing it.
     */
    private ArrayList<DailyRecommenBean.DataBean.ListBean> mEverydayList;
    private Context context;
    private String imgUrl = "";
    /**
     * One-shot flag set by setState; onBindViewHolder clears it after it has forced the marker
     * onto position subscript.
     */
    private Boolean state = false;
    private int subscript = 0;
    private SelectIsVIPBean selectIsVIPBean;
    private EverdatHearTwoAdapter everdatHearTwoAdapter;

    public NewEverdatHearOneAdapter(Context context, ArrayList<DailyRecommenBean.DataBean.ListBean> mEverydayList) {
        this.context = context;
        this.mEverydayList = mEverydayList;
    }

    public void setImgUrl(String url) {
        this.imgUrl = url;
    }

    /**
     * getData is called on the argument, so a null bean cannot be passed; the result is forwarded
     * only when data is present and the second adapter exists.
     */
    public void setSelectIsVIPBean(SelectIsVIPBean selectIsVIPBean) {
        this.selectIsVIPBean = selectIsVIPBean;
        if (selectIsVIPBean.getData() != null) {
            if (everdatHearTwoAdapter != null) {
                everdatHearTwoAdapter.setSelectIsVIPBean(selectIsVIPBean);
            }
        }
    }

    /**
     * Only stores the values; rows change once the caller notifies the adapter. Example: after
     * setState(true, 2) and a full rebind of rows 0 to 4, rows 0 and 1 are greyed, row 2 gets the
     * animated marker, the flag drops to false, and rows 3 and 4 fall back to URL matching.
     */
    public void setState(Boolean state, int subscript) {
        this.state = state;
        this.subscript = subscript;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching applies the item root's XML layout
        // params, and RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_everday_hear, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        final DailyRecommenBean.DataBean.ListBean listBean = mEverydayList.get(position);

        Glide.with(context)
                .load(listBean.getCoverUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_ff))
                .apply(new RequestOptions().error(R.mipmap.ic_ff))
                .into(viewHolder.mItemEverdayHearImg);

        viewHolder.mItemEverdayHearTitle.setText(listBean.getCourseName());

        viewHolder.mItemEverdayHearViceTitle.setText(listBean.getAlbumName());

        // An empty shelf time, or one that fails the yyyy-MM-dd HH:mm:ss pattern, leaves date
        // null, so the date text is blank; the parse error is only printed.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            if (!TextUtils.isEmpty(listBean.getShelfTime())) {
                date = format.parse(listBean.getShelfTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat format2 = new SimpleDateFormat("MM-dd");
        String format1 = date != null ? format2.format(date) : "";

        viewHolder.mItemEverdayHearDate.setText(format1);

        // Only a row whose URL equals the global playing URL is highlighted: animated marker if
        // the service reports playing, static icon if paused, blue titles in both cases. Every
        // other path hides the marker and restores the dark titles, which recycled holders need so
        // they do not keep another row's look.
        if (!TextUtils.isEmpty(MyApplication.url) && !TextUtils.isEmpty(listBean.getUrl())) {
            if (listBean.getUrl().equals(MyApplication.url)) {
                if (MyApplication.url.equals(listBean.getUrl())) {
                    boolean isPlaying = MyApplication.getmMusicControllerService().isPlaye();
                    if (isPlaying == true) {
                        viewHolder.mItemEverdayHearIsplaye.setVisibility(View.VISIBLE);
                        //使用Glide加载GIF图片
                        Glide.with(context)
                                .load(R.mipmap.gif2s)
                                .into(viewHolder.mItemEverdayHearIsplaye);
                        viewHolder.mItemEverdayHearTitle.setTextColor(context.getResources().getColor(R.color.FF1B88EE));
                        viewHolder.mItemEverdayHearViceTitle.setTextColor(context.getResources().getColor(R.color.FF1B88EE));
                    } else {
                        viewHolder.mItemEverdayHearIsplaye.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(R.mipmap.ic_ddd_bbb_)
                                .into(viewHolder.mItemEverdayHearIsplaye);
                        viewHolder.mItemEverdayHearTitle.setTextColor(context.getResources().getColor(R.color.FF1B88EE));
                        viewHolder.mItemEverdayHearViceTitle.setTextColor(context.getResources().getColor(R.color.FF1B88EE));
                    }
                } else {
                    viewHolder.mItemEverdayHearIsplaye.setVisibility(View.GONE);
                    viewHolder.mItemEverdayHearTitle.setTextColor(context.getResources().getColor(R.color.color_222222));
                    viewHolder.mItemEverdayHearViceTitle.setTextColor(context.getResources().getColor(R.color.color_222222));
                }
            } else {
                viewHolder.mItemEverdayHearIsplaye.setVisibility(View.GONE);
                viewHolder.mItemEverdayHearTitle.setTextColor(context.getResources().getColor(R.color.color_222222));
                viewHolder.mItemEverdayHearViceTitle.setTextColor(context.getResources().getColor(R.color.color_222222));
            }
        } else {
            viewHolder.mItemEverdayHearIsplaye.setVisibility(View.GONE);
            viewHolder.mItemEverdayHearTitle.setTextColor(context.getResources().getColor(R.color.color_222222));
            viewHolder.mItemEverdayHearViceTitle.setTextColor(context.getResources().getColor(R.color.color_222222));
        }

        // Runs after the URL checks so it overrides them. While the flag is set, rows are greyed
        // and only position subscript is highlighted.
        if (state) {
            viewHolder.mItemEverdayHearIsplaye.setVisibility(View.GONE);
            viewHolder.mItemEverdayHearTitle.setTextColor(context.getResources().getColor(R.color.color_222222));
            viewHolder.mItemEverdayHearViceTitle.setTextColor(context.getResources().getColor(R.color.color_222222));
            if (subscript == position) {
                viewHolder.mItemEverdayHearIsplaye.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(R.mipmap.gif2s)
                        .into(viewHolder.mItemEverdayHearIsplaye);
                viewHolder.mItemEverdayHearTitle.setTextColor(context.getResources().getColor(R.color.FF1B88EE));
                viewHolder.mItemEverdayHearViceTitle.setTextColor(context.getResources().getColor(R.color.FF1B88EE));
                state = false;
            }
        }

        // The listener captures position and listBean from this bind, so a tap reports the values
        // from the holder's last bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored uid is compared with the item's userId as text. This is one of the
                // four ways, listed in the condition below, that an item counts as playable; free
                // items qualify only when attribute is not 3.
                String suid = SspPrefUtils.getString("SSPUID", "");

                //试听、已购买、自己的或免费的条目可以直接播放
                if ((!TextUtils.isEmpty(listBean.getAudition()) && listBean.getAudition().equals("Y")) ||
                        (!TextUtils.isEmpty(listBean.getBrowserBuy()) && listBean.getBrowserBuy().equals("Y")) ||
                        (!TextUtils.isEmpty("" + listBean.getUserId()) && (("" + listBean.getUserId()).equals(suid))) ||
                        (!TextUtils.isEmpty(listBean.getIsFree()) && listBean.getIsFree().equals("Y") && listBean.getAttribute() != 3)) {

                    // Gives immediate feedback on the tapped row only, with the static icon and
                    // blue titles; other rows keep their look until the adapter is refreshed.
                    viewHolder.mItemEverdayHearIsplaye.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(R.mipmap.ic_ddd_bbb_)
                            .into(viewHolder.mItemEverdayHearIsplaye);
                    viewHolder.mItemEverdayHearTitle.setTextColor(context.getResources().getColor(R.color.FF1B88EE));
                    viewHolder.mItemEverdayHearViceTitle.setTextColor(context.getResources().getColor(R.color.FF1B88EE));
                }
                // Called for every tap, playable or not, so the listener decides what happens with
                // locked items.
                getItemChik.setPlayeItemChilk(v, position, listBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEverydayList.size();
    }

    /**
     * Looks up the five row views once per inflated item so binds only set content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomRoundAngleImageView mItemEverdayHearImg;
        private ImageView mItemEverdayHearIsplaye;
        private TextView mItemEverdayHearTitle;
        private TextView mItemEverdayHearViceTitle;
        private TextView mItemEverdayHearDate;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemEverdayHearImg = (CustomRoundAngleImageView) itemView.findViewById(R.id.item_everday_hear_img);
            mItemEverdayHearIsplaye = (ImageView) itemView.findViewById(R.id.item_everday_hear_isplaye);
            mItemEverdayHearTitle = (TextView) itemView.findViewById(R.id.item_everday_hear_title);
            mItemEverdayHearViceTitle = (TextView) itemView.findViewById(R.id.item_everday_hear_vice_title);
            mItemEverdayHearDate = (TextView) itemView.findViewById(R.id.item_everday_hear_date);
        }
    }

    //获取到播放音乐的点击
    private getItemChik getItemChik;

    /**
     * Callback that receives row taps with the view, its bound position and the item.
     */
    public interface getItemChik {
        void setPlayeItemChilk(View view, int position, DailyRecommenBean.DataBean.ListBean listBean);
    }

    public void setGetItemChik(getItemChik getItemChik) {
        this.getItemChik = getItemChik;
    }
}
