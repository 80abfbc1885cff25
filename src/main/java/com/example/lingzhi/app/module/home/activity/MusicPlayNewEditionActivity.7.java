package com.example.lingzhi.app.module.home.activity;

import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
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
import com.example.lingzhi.app.module.home.adapter.BeiShuAdapter;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.TimingBeam;
import com.example.lingzhi.app.module.home.presenter.MusicPlayNewEdtionPresenter;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import java.util.ArrayList;

public class MusicPlayNewEditionActivity extends AppCompatActivity implements View.OnClickListener, Contract.BaseView, DownloadTasksManager.fileDownloadListeners {
    private TextView mMusicPlayText;
    /**
     * Static, so the value is shared by every instance of this activity. The methods below reset
     * it to 0 in order mode when the neighbouring track is blocked.
     */
    private static int ringDuring;
    private ImageView mMusicPlayLastOneImg, mMusicPlayNextOneImg;
    private LinearLayout mMusicPlayLastOne, mMusicPlayNextOne;
    private MediaService.MyBinder mMusicController;

    //倍数
    private RelativeLayout  mMusicBeijing;
    /**
     * Only signNetwork gets an initial value here. The other Boolean fields start null and are
     * unboxed in conditions, so they must be assigned before isprevious, isnext or initAppend run.
     */
    private Boolean mOrderPlaye, mLoopPlaye,signNetwork = true;
    private ArrayList<CurriculumListBean.DataBean.ListBean> mDataLists=new ArrayList<>(),mFlashbackLists=new ArrayList<>(), mFlashbackListss=new ArrayList<>();
    private ArrayList<CurriculumListBean.DataBean.ListBean> reomeList=new ArrayList<>();
    private MusicPlayNewEdtionPresenter musicPlayNewEdtionPresenter;
    private Boolean is_Head_Tail_Insertion;//是否时头尾插入
    //    是否是第一页
    private Boolean courseIsFirstPage;
    //    是否是最后页
    private Boolean courseIsLastPage,purchaseState;
    private int total; //总共的数量
    private String albumId;

    /**
     * 上一首
     */

    private Boolean isprevious() {
        Boolean isprevious = false;
        // A previous track exists only when the index is at least 1 and inside the list. For
        // example, index 3 of 5 items checks item 2. Otherwise the else branch treats this as the
        // start of the list.
        if (MyApplication.mIsPlayePon - 1 >= 0&&mFlashbackLists.size()>0&&mFlashbackLists.size() > MyApplication.mIsPlayePon) {
            String sspid = SspPrefUtils.getString("SSPUID", "");
            // A track counts as playable if any of these hold: paid, audition "Y", audition "N"
            // with a positive audition time, the stored SSPUID equals its user id, or isFree "Y".
            // getIsPaid and getAudition must be non-null for the checked item.
            if (mFlashbackLists.get(MyApplication.mIsPlayePon - 1).getIsPaid().equals("Y") || mFlashbackLists.get(MyApplication.mIsPlayePon - 1).getAudition().equals("Y") ||
                    (mFlashbackLists.get(MyApplication.mIsPlayePon - 1).getAudition().equals("N") && mFlashbackLists.get(MyApplication.mIsPlayePon - 1).getAuditionTime() > 0)
                    || (!TextUtils.isEmpty(sspid) && sspid.equals(mFlashbackLists.get(MyApplication.mIsPlayePon - 1).getUserId() + "")) || (!TextUtils.isEmpty(mFlashbackLists.get(MyApplication.mIsPlayePon - 1).getIsFree())
                    && mFlashbackLists.get(MyApplication.mIsPlayePon - 1).getIsFree().equals("Y")) ){
                if (!mOrderPlaye) {
                } else {
                }
                mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq);
                mMusicPlayLastOne.setEnabled(true);
            } else {
                // In loop mode a locked previous track still leaves the button enabled, and the
                // method returns false.
                if (mLoopPlaye) {
                    mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq);
                    mMusicPlayLastOne.setEnabled(true);
                } else {
                    if (mOrderPlaye) {
                        ringDuring = 0;
                    }
                    mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq_);
                    isprevious = true;
                }
            }
            return isprevious;
        } else {
            // At the start of the list, loop mode wraps to the last item, so that item's
            // playability decides.
            if (mLoopPlaye) {
                String sspid = SspPrefUtils.getString("SSPUID", "");
                // An empty list counts as having no previous track, even in loop mode.
                if (mFlashbackLists.size() > 0) {
                    if (mFlashbackLists.get(mFlashbackLists.size() - 1).getIsPaid().equals("Y") || mFlashbackLists.get(mFlashbackLists.size() - 1).getAudition().equals("Y") ||
                            (mFlashbackLists.get(mFlashbackLists.size() - 1).getAudition().equals("N") && mFlashbackLists.get(mFlashbackLists.size() - 1).getAuditionTime() > 0) || (!TextUtils.isEmpty(sspid) && sspid.equals(mFlashbackLists.get(mFlashbackLists.size() - 1).getUserId() + "")) ||
                            (!TextUtils.isEmpty(mFlashbackLists.get(mFlashbackLists.size() - 1).getIsFree())
                                    && mFlashbackLists.get(mFlashbackLists.size() - 1).getIsFree().equals("Y")) ){
                        mMusicPlayLastOne.setEnabled(true);
                        mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq);
                    } else {
                        if (mOrderPlaye) {
                            ringDuring = 0;
                        }
                        mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq_);
                        isprevious = true;
                    }
                } else {
                    if (mOrderPlaye) {
                        ringDuring = 0;
                    }
                    mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq_);
                    isprevious = true;
                }
            } else {
                if (mOrderPlaye) {
                    ringDuring = 0;
                }
                if (mMusicPlayLastOne != null) {
                    mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq_);
                }
                isprevious = true;
            }
            return isprevious;
        }
    }

    // 下一首
    private Boolean isnext() {
        Boolean isnext = false;
        // A next track exists while index + 1 < size. For example, index 4 of 5 items has none.
        if (MyApplication.mIsPlayePon + 1 < mFlashbackLists.size()) {
            String sspid = SspPrefUtils.getString("SSPUID", "");
            if (mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getIsPaid().equals("Y") || mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getAudition().equals("Y")
                    || (mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getAudition().equals("N") && mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getAuditionTime() > 0) || (!TextUtils.isEmpty(sspid) && sspid.equals(mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getUserId() + ""))
                    || (!TextUtils.isEmpty(mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getIsFree())
                    && mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getIsFree().equals("Y"))){
                if (mOrderPlaye) {
                } else {
                }
                mMusicPlayNextOne.setEnabled(true);
                mMusicPlayNextOneImg.setImageResource(R.mipmap.ic_xyq);
            } else {
                if (mOrderPlaye) {
                    ringDuring = 0;
                }
                mMusicPlayNextOneImg.setImageResource(R.mipmap.ic_xyq_);
                isnext = true;
            }
        } else {
            // At the end of the list, loop mode enables next without checking the first item. The
            // previous-track logic does check the last item.
            if (mLoopPlaye) {
                mMusicPlayNextOne.setEnabled(true);
                mMusicPlayNextOneImg.setImageResource(R.mipmap.ic_xyq);
            } else {
                if (mOrderPlaye) {
                    ringDuring = 0;
                }
                if (mMusicPlayNextOne != null) {
                    mMusicPlayNextOneImg.setImageResource(R.mipmap.ic_xyq_);
                }
                isnext = true;
            }
        }
        return isnext;
    }

    /**
     * 获取倍速的状态
     */
    private void initBeiShu() {
        // Only the exact values 1, 1.25, 1.5 and 2 change the label, and any other stored value
        // leaves it as it is. Exact float comparison holds because these values are exact in
        // binary and are written as the same literals.
        float xxx = SspPrefUtils.getFloat("BEISHU", 1.0f);
        if (xxx == 1.0f) {
            mMusicPlayText.setText("x1");
        } else if (xxx == 1.25f) {
            mMusicPlayText.setText("x1.25");
        } else if (xxx == 1.5f) {
            mMusicPlayText.setText("x1.5");
        } else if (xxx == 2.0f) {
            mMusicPlayText.setText("x2");
        }
    }

    /**
     * 倍速选择弹窗
     */

    private void palyeBeiShu() {
        ArrayList<TimingBeam> dataListSleep = new ArrayList<>();
        dataListSleep.clear();
        dataListSleep.add(new TimingBeam("x1", false));
        dataListSleep.add(new TimingBeam("x1.25", false));
        dataListSleep.add(new TimingBeam("x1.5", false));
        dataListSleep.add(new TimingBeam("x2", false));
        View pop_views = LayoutInflater.from(this).inflate(R.layout.pop_beishu, null);
        PopupWindow popupWindow = new PopupWindow(pop_views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView pop_close = pop_views.findViewById(R.id.pop_close);
        TextView pop_cols = pop_views.findViewById(R.id.pop_cols);
        RecyclerView pop_timing_recycs = pop_views.findViewById(R.id.pop_timing_recycs);
        BeiShuAdapter courstTimingAdapters = new BeiShuAdapter(dataListSleep, this);
        pop_timing_recycs.setAdapter(courstTimingAdapters);
        pop_timing_recycs.setLayoutManager(new LinearLayoutManager(this));
        // Indices 0 to 3 must follow the order of the rows added above and the positions handled
        // in the click listener.
        float xxx = SspPrefUtils.getFloat("BEISHU", 1.0f);
        if (xxx == 1.0f) {
            dataListSleep.get(0).setSign(true);
            mMusicPlayText.setText("x 1");
        } else if (xxx == 1.25f) {
            dataListSleep.get(1).setSign(true);
            mMusicPlayText.setText("x 1.25");
        } else if (xxx == 1.5f) {
            dataListSleep.get(2).setSign(true);
            mMusicPlayText.setText("x 1.5");
        } else if (xxx == 2.0f) {
            dataListSleep.get(3).setSign(true);
            mMusicPlayText.setText("x 2");
        }

        courstTimingAdapters.notifyDataSetChanged();

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置显示的位置
        popupWindow.showAtLocation(pop_views, Gravity.BOTTOM, 0, 0);
        pop_timing_recycs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is false when the list is at its top. A scroll that
                // stops there closes the popup.
                boolean isSlidingToLast = recyclerView.canScrollVertically(-1);
                if (newState == recyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滑动到顶部
                    if (!isSlidingToLast) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        //popupWindow监听点击事件
        pop_views.setOnClickListener(new View.OnClickListener() {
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
        //是否具有获取焦点的能力
        if (popupWindow.isFocusable()) {
            mMusicBeijing.setVisibility(View.VISIBLE);
        }
        courstTimingAdapters.setSetItemChilk(new BeiShuAdapter.getItemChilk() {
            @Override
            public void getItemChilk(int positions) {
                // All flags are cleared first so that only the chosen row stays marked.
                for (int i = 0; i < dataListSleep.size(); i++) {
                    dataListSleep.get(i).setSign(false);
                }
                // A position outside 0 to 3 throws here, before any speed is saved.
                dataListSleep.get(positions).setSign(true);
                courstTimingAdapters.notifyDataSetChanged();
                // The preference and the service are both updated, so the current playback and the
                // next launch use the same speed.
                if (positions == 0) {
                    SspPrefUtils.setFloat("BEISHU", 1f);
                    mMusicController.changeplayerSpeed(1f);
                } else if (positions == 1) {
                    SspPrefUtils.setFloat("BEISHU", 1.25f);
                    mMusicController.changeplayerSpeed(1.25f);
                } else if (positions == 2) {
                    SspPrefUtils.setFloat("BEISHU", 1.5f);
                    mMusicController.changeplayerSpeed(1.5f);
                } else if (positions == 3) {
                    SspPrefUtils.setFloat("BEISHU", 2f);
                    mMusicController.changeplayerSpeed(2f);
                }
                mMusicPlayText.setText(dataListSleep.get(positions).getName());
                popupWindow.dismiss();

            }
        });
        pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        pop_cols.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /*
    * 追加数据
     */
    private void initAppend() {
        if (mFlashbackLists.size() > 0) {
            if (!purchaseState) {
                if (signNetwork) {
                    if (MyApplication.mIsPlayePon == 0) {
                        if (!courseIsFirstPage) {
                            is_Head_Tail_Insertion = true;
                            // At the first item, this asks for "DOWN" from the first item's
                            // priority and records a head insertion (true). At the last item, it
                            // asks for "UP" from the last item's priority (false).
                            String pit = mFlashbackLists.get(0).getPriority() + "";
                            // Cleared before the request so a repeated call cannot start a second
                            // load while one is pending. Nothing in this method sets it back to
                            // true.
                            signNetwork = false;
                            musicPlayNewEdtionPresenter.curriculumStart(albumId, "DOWN", pit, isOrderBy(), "Y");
                        }
                    } else if (MyApplication.mIsPlayePon == mFlashbackLists.size() - 1) {
                        if (!courseIsLastPage) { //如果不是最后的页面，进行添加数据
                            is_Head_Tail_Insertion = false;
                            signNetwork = false;
                            musicPlayNewEdtionPresenter.curriculumStart(albumId, "UP", mFlashbackLists.get(mFlashbackLists.size() - 1).getPriority() + "", isOrderBy(), "Y");
                        }
                    }
                    // When the service's musicPath already holds all total items and its size
                    // differs from mFlashbackListss, that list becomes the new source.
                    if (total > 0) {
                        if (MyApplication.getmMusicControllerService().getInstance().musicPath.size() > 0) {
                            if (MyApplication.getmMusicControllerService().getInstance().musicPath.size() == total) {
                                if (MyApplication.getmMusicControllerService().getInstance().musicPath.size() != mFlashbackListss.size()) {
                                    mFlashbackListss.clear();
                                    mFlashbackListss.addAll(MyApplication.getmMusicControllerService().getInstance().musicPath);
                                }
                            }
                        }
                    }
                    // The three lists are rebuilt only when sizes differ, so a same-size list with
                    // other items is not copied. An empty mFlashbackListss here empties all three
                    // lists.
                    if(mFlashbackListss.size() != mFlashbackLists.size()){
                        mFlashbackLists.clear();
                        mFlashbackLists.addAll(mFlashbackListss);
                        mDataLists.clear();
                        mDataLists.addAll(mFlashbackListss);
                        reomeList.clear();
                        reomeList.addAll(mFlashbackListss);
                    }
                    SspLogUtils.e("asdasdasda", "initAppend:" + total+"-----------"+mFlashbackListss.size()+"---------"+mFlashbackLists.size()+"--------"+mDataLists.size());
                }
            }
        }
    }

}
