package com.example.lingzhi.app.module.home.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.adapter.TimingColsAdapter;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.EventTimeBean;
import com.example.lingzhi.app.module.home.baen.TimingBeam;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.IndicatorSeekBar;
import java.util.ArrayList;
import org.greenrobot.eventbus.Subscribe;

/**
 * ringDuring is static, so the value outlives this activity instance and is shared by every
 * instance of it.
 */
public class MusicPlayNewEditionActivity extends AppCompatActivity implements View.OnClickListener, Contract.BaseView, DownloadTasksManager.fileDownloadListeners {
    private static int ringDuring;
    int counts;
    String[] order;
    private IndicatorSeekBar mMusicAlivcInfoLargeSeekbar;
    private ImageView mMusicPlayOrderImg;
    private TextView mMusicPlayOrderText;
    private LinearLayout mMusicPlayLastOne;
    private ImageView mMusicPlayLastOneImg;
    private LinearLayout mMusicPlayNextOne;
    private ImageView mMusicPlayNextOneImg;
    private TextView mMusicTimingText;
    private RelativeLayout mMusicBeijing;
    private Boolean mOrderPlaye, mSinglePlaye, mLoopPlaye;
    private TextView mMusicTitle;
    private TextView mMusicPlayerZanNum;
    private ImageView mMusicPlayerZan;
    private TextView music_text_seekBar;
    private Boolean mDingShi;
    private ArrayList<CurriculumListBean.DataBean.ListBean> mDataLists;
    private MediaService.MyBinder mMusicController;
    private ArrayList<CurriculumListBean.DataBean.ListBean> mFlashbackLists;
    private Boolean isFabulous;

    private Boolean mPreviousState, mNextState;
    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * Redraws the play-order icon and label from counts without changing it. order must hold an
     * entry at counts, or the label lookup throws.
     */
    private void chaXunShunXv() {
        if (counts == 0) {
            mMusicPlayOrderImg.setImageResource(R.mipmap.ic_bf_a_a);
        } else if (counts == 1) {
            mMusicPlayOrderImg.setImageResource(R.mipmap.ic_bf_a_b);
        } else {
            mMusicPlayOrderImg.setImageResource(R.mipmap.ic_bf_a_c);
        }
        mMusicPlayOrderText.setText(order[counts]);
    }

    /**
     * Steps counts through 0, 1, 2 and back to 0, saves it under "order", and sets exactly one of
     * the three mode flags. Example: counts 2 is reset to -1, then incremented to 0.
     */
    private void systemPlayeShunXv() {
        if (counts >= 2) {
            counts = -1;
        }
        counts++;
        mMusicPlayOrderText.setText(order[counts]);
        if (counts == 0) {
            mMusicPlayOrderImg.setImageResource(R.mipmap.ic_bf_a_a);
            SspPrefUtils.setInt("order", counts);
            mOrderPlaye = true;
            mSinglePlaye = false;
            mLoopPlaye = false;

        } else if (counts == 1) {
            SspPrefUtils.setInt("order", counts);
            mMusicPlayOrderImg.setImageResource(R.mipmap.ic_bf_a_b);
            mOrderPlaye = false;
            mSinglePlaye = true;
            mLoopPlaye = false;
        } else {
            SspPrefUtils.setInt("order", counts);
            mMusicPlayOrderImg.setImageResource(R.mipmap.ic_bf_a_c);
            mOrderPlaye = false;
            mSinglePlaye = false;
            mLoopPlaye = true;
        }
        // The mode decides whether previous and next exist, so both button states are refreshed
        // after every change.
        isprevious();
        isnext();
    }

    /**
     * This subscriber is sticky, so the last posted EventTimeBean is delivered again when it
     * registers. The mode flags are unboxed below and must be set before that happens.
     */
    @Subscribe(sticky = true)
    public void onReceiveEvent(EventTimeBean eventTimerBean) {
        switch (eventTimerBean.getType()) {
            case 0:
                // Type 0 is a countdown tick. Milliseconds are truncated to whole seconds, e.g.
                // 90500 ms shows as 90 s.
                long shiTime = eventTimerBean.getTickBean().getMillisUntilFinished() / 1000;
                mMusicTimingText.setText(TimeUtil.formatTimeS(shiTime) + "");
                break;
            // Type 1 means the timer ran out. Both episode-count timers are cleared and the
            // selection returns to "off" (position 0) before any track change.
            case 1:
                MyApplication.setIsOneTimingState(false);
                MyApplication.setIsTwoTimingState(false);
                playImgSate(1);
                mMusicTimingText.setText("定时关闭 ");
                MyApplication.setClickpositon(0);
                if (mOrderPlaye) {
                    mDingShi = true;
                    playImgSate(1);
                    // In order mode, playback only advances if the next item is not marked "N" in
                    // isPaid. Otherwise a toast is shown and nothing else plays. The size check
                    // keeps the lookup in range at the end of the list.
                    if (MyApplication.mIsPlayePon + 1 < mDataLists.size()
                            && !TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon + 1).getIsPaid())
                            && mDataLists.get(MyApplication.mIsPlayePon + 1).getIsPaid().equals("N")) {
                        ToastUtils.show(MusicPlayNewEditionActivity.this, "试听已结束，购买后收听全部");
                    } else {
                        next();
                    }
                }
                // Loop mode always advances, because next() wraps to the first item.
                if (mLoopPlaye) {
                    next();
                    mDingShi = true;
                }

                break;
        }
    }

    /**
     * Shows the sleep-timer sheet. The position of each entry in list is the po value handled
     * below: 0 turns the timer off, 1 stops after the current track, 2 stops after two tracks, and
     * 3 to 6 are fixed minute delays.
     */
    private void timingStop() {
        final ArrayList<TimingBeam> list = new ArrayList<>();
        list.clear();
        list.add(new TimingBeam("不开启", false));
        list.add(new TimingBeam("播完当前声音", false));
        list.add(new TimingBeam("播完两集声音", false));
        list.add(new TimingBeam("10分钟后", false));
        list.add(new TimingBeam("30分钟后", false));
        list.add(new TimingBeam("60分钟后", false));
        list.add(new TimingBeam("90分钟后", false));

        final View view = LayoutInflater.from(MusicPlayNewEditionActivity.this).inflate(R.layout.item_timing_, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout pop_timing_wod = view.findViewById(R.id.pop_timing_wod);
        TextView pop_timing_close = view.findViewById(R.id.pop_timing_close);
        RecyclerView pop_timing_recycs = view.findViewById(R.id.pop_timing_recycs);
        TextView pop_cols = view.findViewById(R.id.pop_cols);
        //设置软键盘模式
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // On older platform versions, outside touches dismiss a PopupWindow only if it has a
        // background drawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //可获取点击事件
        popupWindow.setFocusable(true);
        //可使popupWindow外的点击事件不会失效
        popupWindow.setOutsideTouchable(true);
        //设置popupWindow在屏幕中出现的位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        pop_timing_recycs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //false表示已经滑动到顶部了
                boolean top = recyclerView.canScrollVertically(-1);
                // Dismisses the sheet when a scroll ends with the list at its very top, so pulling
                // down closes it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !top) {
                    popupWindow.dismiss();
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mMusicBeijing.setVisibility(View.GONE);
            }
        });
        // mMusicBeijing stays visible while the sheet is open. The dismiss listener above hides it
        // again.
        if (popupWindow.isFocusable()) {
            mMusicBeijing.setVisibility(View.VISIBLE);
        }
        final TimingColsAdapter timingColsAdapter = new TimingColsAdapter(list, MusicPlayNewEditionActivity.this);
        pop_timing_recycs.setAdapter(timingColsAdapter);
        pop_timing_recycs.setLayoutManager(new LinearLayoutManager(MusicPlayNewEditionActivity.this));
        timingColsAdapter.setSetItemChilk(new TimingColsAdapter.getItemChilk() {
            @Override
            public void getItemChilk(int po, int positon) {
                Boolean state = false;
                // Clears every mark before setting the chosen one, so exactly one entry is
                // checked.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSign(state);

                }
                list.get(po).setSign(true);
                MyApplication.setClickpositon(po);
                MyApplication.setmPlayeFrequency(0);
                timingColsAdapter.notifyDataSetChanged();

                if (mMusicController != null) {
                    mMusicController.getInstance().Timerstate(positon);
                }


                if (po == 0) {
                    state = false;
                    MyApplication.setIsOneTimingState(state);
                    MyApplication.setIsTwoTimingState(state);
                    mMusicTimingText.setText("定时关闭 ");
                }
                // Only po 1 sets the one-track flag, and only po 2 sets the two-track flag below.
                // Any other choice clears each flag.
                if (po == 1) {
                    state = true;
                    MyApplication.setIsOneTimingState(state);
                } else {
                    state = false;
                    MyApplication.setIsOneTimingState(state);
                }
                // ringDuring gets a track length converted from seconds to milliseconds, e.g. 245
                // s becomes 245000 ms.
                if (po == 2) {
                    state = true;
                    if (mOrderPlaye) {
                        // In next(), a true result from isnext() leads to the "last chapter"
                        // toast. Here, with no following track in order mode, the extra duration
                        // is 0.
                        if (isnext()) {
                            ringDuring = 0;
                        } else {
                            ringDuring = mDataLists.get(MyApplication.mIsPlayePon + 1).getDuration() * 1000;
                            SspLogUtils.e("dsadasdasd", ringDuring + "");
                            SspLogUtils.e("dsadasdasd", mMusicController.getProgress() + "");
                            mMusicBeijing.setVisibility(View.GONE);
                        }
                    }
                    if (mSinglePlaye) {
                        ringDuring = mDataLists.get(MyApplication.mIsPlayePon).getDuration() * 1000;
                    }
                    // Loop mode counts the first track when the current one is last, matching the
                    // wrap in next().
                    if (mLoopPlaye) {
                        if (isnext()) {
                            ringDuring = mDataLists.get(0).getDuration() * 1000;
                        } else {
                            if (mDataLists.size() > MyApplication.mIsPlayePon + 1) {
                                ringDuring = mDataLists.get(MyApplication.mIsPlayePon + 1).getDuration() * 1000;
                            } else {
                                ringDuring = mDataLists.get(0).getDuration() * 1000;

                            }
                        }
                    }
                    MyApplication.setIsTwoTimingState(state);
                } else {
                    state = false;
                    MyApplication.setIsTwoTimingState(state);
                }

                mMusicTimingText.setText("定时关闭 ");
                mMusicBeijing.setVisibility(View.GONE);

                popupWindow.dismiss();
            }
        });
        pop_timing_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        pop_cols.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
    }


    //上一曲
    private void previous() {
        // Steps back one index. At index 0, it only wraps to the last item in loop mode. In other
        // modes the index stays at 0.
        if (MyApplication.mIsPlayePon - 1 >= 0) {
            //获取当前下标之前的一首
            mMusicAlivcInfoLargeSeekbar.setMax(0);
            mMusicAlivcInfoLargeSeekbar.setProgress(0);
            MyApplication.mIsPlayePon -= 1;
        } else {
            //如果为循环
            if (mLoopPlaye) {
                mMusicAlivcInfoLargeSeekbar.setMax(0);
                mMusicAlivcInfoLargeSeekbar.setProgress(0);
                // The controller index is set to size, one above the last index given to
                // mIsPlayePon on the next line.
                mMusicController.getInstance().setI(mFlashbackLists.size());
                MyApplication.mIsPlayePon = mFlashbackLists.size() - 1;
            }
        }

        if (mFlashbackLists != null && mFlashbackLists.size() > 0) {
            // Guards the lookups below in case mIsPlayePon is not a valid index into
            // mFlashbackLists.
            if (mFlashbackLists.size() > MyApplication.mIsPlayePon) {
                albumInformationDisplay();
                mMusicTitle.setText(mFlashbackLists.get(MyApplication.mIsPlayePon).getName());
                mMusicPlayerZanNum.setText(TimeUtil.multiplys(mFlashbackLists.get(MyApplication.mIsPlayePon).getEnjoys() + ""));
                if (!TextUtils.isEmpty(mFlashbackLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy())
                        && mFlashbackLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy().equals("Y")) {
                    mMusicPlayerZan.setImageResource(R.mipmap.ic_sc__);
                    isFabulous = true;
                } else {
                    mMusicPlayerZan.setImageResource(R.mipmap.ic_scc);
                    isFabulous = false;
                }
            }
        }
        // The button is disabled and both states are false until the delayed switch finishes. This
        // keeps rapid taps from queuing several track changes.
        mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq_);
        mMusicPlayLastOne.setEnabled(false);
        mPreviousState = false;
        mNextState = false;
        // The player switch runs 100 ms later on a new main-thread Handler. The title, likes and
        // seekbar reset above show first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAppend();
                // Pending progress updates are removed before the controller changes track, so
                // none of them are applied to the new track.
                mHandler.removeCallbacks(mRunnable);
                mMusicController.preciousMusic();
                mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq);
                mMusicPlayLastOne.setEnabled(true);
                if (!isprevious()) {
                    music_text_seekBar.setVisibility(View.VISIBLE);
                    playImgSate(-1);
                } else {
                    ToastUtils.showCollectionSuccess(MusicPlayNewEditionActivity.this, "已是第一个章节", 0);
                }
                isnext();
                mPreviousState = true;
                mNextState = true;

            }
        }, 100);

    }

    //下一曲
    private void next() {
        if (MyApplication.mIsPlayePon + 1 < mFlashbackLists.size()) {
            // The seekbar is reset to 0 before the index changes, so the old progress is not shown
            // against the new track.
            mMusicAlivcInfoLargeSeekbar.setMax(0);
            mMusicAlivcInfoLargeSeekbar.setProgress(0);
            //获取下一首的下标
            MyApplication.mIsPlayePon += 1;
        } else {
            if (mLoopPlaye) {
                mMusicAlivcInfoLargeSeekbar.setMax(0);
                mMusicAlivcInfoLargeSeekbar.setProgress(0);
                //如果为循环
                mMusicController.getInstance().setI(-1);
                //回到第一首
                MyApplication.mIsPlayePon = 0;
            }
        }
        if (mFlashbackLists != null && mFlashbackLists.size() > 0) {
            albumInformationDisplay();
            mMusicTitle.setText(mFlashbackLists.get(MyApplication.mIsPlayePon).getName());
            mMusicPlayerZanNum.setText(TimeUtil.multiplys(mFlashbackLists.get(MyApplication.mIsPlayePon).getEnjoys() + ""));
            if (!TextUtils.isEmpty(mFlashbackLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy())
                    && mFlashbackLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy().equals("Y")) {
                mMusicPlayerZan.setImageResource(R.mipmap.ic_sc__);
                isFabulous = true;
            } else {
                mMusicPlayerZan.setImageResource(R.mipmap.ic_scc);
                isFabulous = false;
            }
        }
        mMusicPlayNextOneImg.setImageResource(R.mipmap.ic_xyq_);
        mMusicPlayNextOne.setEnabled(false);

        mPreviousState = false;
        mNextState = false;
        // Same 100 ms deferred switch as in previous(). The button and both states are re-enabled
        // only after nextMusic() has been called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAppend();
                mHandler.removeCallbacks(mRunnable);
                mMusicController.nextMusic();
                mMusicPlayNextOneImg.setImageResource(R.mipmap.ic_xyq);
                mMusicPlayNextOne.setEnabled(true);
                isprevious();
                if (!isnext()) {
                    music_text_seekBar.setVisibility(View.VISIBLE);
                    playImgSate(-1);
                } else {
                    ToastUtils.showCollectionSuccess(MusicPlayNewEditionActivity.this, "已是最后一个章节", 0);
                }

                mPreviousState = true;
                mNextState = true;


            }
        }, 100);
    }


}
