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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.adapter.MusicCurriculumAdapter;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.presenter.MusicPlayNewEdtionPresenter;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.IndicatorSeekBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.Collections;

public class MusicPlayNewEditionActivity extends AppCompatActivity implements View.OnClickListener, Contract.BaseView, DownloadTasksManager.fileDownloadListeners {

    private RecyclerView mCurricuRecyclerView;
    private TextView music_text_seekBar;
    private MusicPlayNewEdtionPresenter musicPlayNewEdtionPresenter;
    int counts;
    private String albumId;
    private Boolean courseIsFirstPage;
    private Boolean courseIsLastPage;
    private Boolean signNetwork;
    private Boolean is_Head_Tail_Insertion;
    private TextView mMusicTitle;
    String[] order;
    private Boolean mOrderPlaye;
    private Boolean mSinglePlaye;
    private Boolean mLoopPlaye;
    private ArrayList<CurriculumListBean.DataBean.ListBean> mDataLists;
    private MusicCurriculumAdapter musicCurriculumAdapter;
    private int sign;
    private SmartRefreshLayout my_buyLayout;
    private ArrayList<CurriculumListBean.DataBean.ListBean> mFlashbackLists;
    private RelativeLayout mMusicBeijing;
    private IndicatorSeekBar mMusicAlivcInfoLargeSeekbar;
    private MediaService.MyBinder mMusicController;
    private ArrayList<CurriculumListBean.DataBean.ListBean> reomeList;
    private CurriculumListDBHelper curriculumListDBHelper;

    private void listOfGoods() {
        // mDataLists and reomeList mirror mFlashbackLists; they are refilled only when the sizes
        // differ, so equal sizes with different items are not resynced.
        if (mFlashbackLists.size() != mDataLists.size()) {
            mDataLists.clear();
            reomeList.clear();
            mDataLists.addAll(mFlashbackLists);
            reomeList.addAll(mFlashbackLists);
        }

        SspLogUtils.e("asdasdasda","listOfGoods"+mFlashbackLists.size());
        View mView_Pup = LayoutInflater.from(this).inflate(R.layout.pop_list_of_goods, null);
        PopupWindow popupWindow = new PopupWindow(mView_Pup, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView pop_close = mView_Pup.findViewById(R.id.pop_close);
        mCurricuRecyclerView = mView_Pup.findViewById(R.id.pop_recyc);
        TextView pop_cols = mView_Pup.findViewById(R.id.pop_cols);
        LinearLayout linear_order = mView_Pup.findViewById(R.id.linear_order);
        ImageView playe_order = mView_Pup.findViewById(R.id.playe_order);
        TextView text_order = mView_Pup.findViewById(R.id.text_order);
        my_buyLayout = mView_Pup.findViewById(R.id.my_buyLayout);
        LinearLayout linear_sort = mView_Pup.findViewById(R.id.linear_sort);
        TextView text_sort = mView_Pup.findViewById(R.id.text_sort);
        ImageView playe_sort = mView_Pup.findViewById(R.id.playe_sort);

        // The built-in title views of the refresh header and footer are reused to show the top and
        // bottom messages in place of the library's text.
        TextView headerTitle = ((TextView) my_buyLayout.getRefreshHeader().getView().findViewById(InternalClassics.ID_TEXT_TITLE));
        TextView footerTitle = ((TextView) my_buyLayout.getRefreshFooter().getView().findViewById(InternalClassics.ID_TEXT_TITLE));
        my_buyLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh asks for the page before the first loaded item ("DOWN" from its
                // priority). With nothing loaded it fetches from the start instead.
                if (courseIsFirstPage) {
                    headerTitle.setText("到顶部了~");
                } else {
                    if (signNetwork) {
                        is_Head_Tail_Insertion = true;
                        // Only this empty-list branch clears signNetwork; the branch with items
                        // leaves it set.
                        if (mFlashbackLists.size() > 0) {
                            String id = "" + mFlashbackLists.get(0).getPriority();
                            musicPlayNewEdtionPresenter.curriculumStart(albumId, "DOWN", id, isOrderBy(), "Y");
                        } else {
                            signNetwork = false;
                            musicPlayNewEdtionPresenter.curriculumStart(albumId, "UP", "", isOrderBy(), "Y");
                        }
                    }
                }
                // The header is always closed after 2 s, whether or not a request was sent.
                my_buyLayout.finishRefresh(2000);
            }
        });

        my_buyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks for the page after the last loaded item ("UP" from its priority).
                // signNetwork is cleared before each request, so further gestures send nothing
                // until it is set true again.
                if (courseIsLastPage) {
                    footerTitle.setText("到底部了~");
                } else {
                    if (signNetwork) {
                        is_Head_Tail_Insertion = false;
                        if (mFlashbackLists.size() > 0) {
                            String id = "" + mFlashbackLists.get(mFlashbackLists.size() - 1).getPriority();
                            signNetwork = false;
                            musicPlayNewEdtionPresenter.curriculumStart(albumId, "UP", id, isOrderBy(), "Y");
                        } else {
                            signNetwork = false;
                            musicPlayNewEdtionPresenter.curriculumStart(albumId, "UP", "", isOrderBy(), "Y");
                        }
                    }
                }
                my_buyLayout.finishLoadMore(500);
            }
        });


        // The stored value indexes order directly, so it must stay within order's bounds; the
        // toggle below only ever writes 0, 1 or 2.
        counts = SspPrefUtils.getInt("order", 0);

        if (counts == 0) {
            playe_order.setImageResource(R.mipmap.ic_bf_a_a);
        } else {
            if (counts == 1) {
                playe_order.setImageResource(R.mipmap.ic_bf_a_b);
            } else {
                playe_order.setImageResource(R.mipmap.ic_bf_a_c);
            }
        }
        text_order.setText(order[counts]);

        // Each call replaces the mode, so only SOFT_INPUT_ADJUST_RESIZE takes effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // A background drawable is what lets a focusable, outside-touchable PopupWindow close on
        // an outside tap on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(mView_Pup, Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMusicBeijing.setVisibility(View.GONE);
            }
        });

        // The popup was made focusable above, so the dim backdrop is always shown here; the
        // dismiss listener hides it again.
        if (popupWindow.isFocusable()) {
            mMusicBeijing.setVisibility(View.VISIBLE);
        }

        // The adapter holds mFlashbackLists itself, so in-place changes such as the reverse below
        // appear after notifyDataSetChanged.
        musicCurriculumAdapter = new MusicCurriculumAdapter(R.layout.item_music_curricu, mFlashbackLists, MusicPlayNewEditionActivity.this, curriculumListDBHelper);
        mCurricuRecyclerView.setAdapter(musicCurriculumAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MusicPlayNewEditionActivity.this);
        mCurricuRecyclerView.setLayoutManager(linearLayoutManager);
        sign = 0;
        mCurricuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean down = recyclerView.canScrollVertically(1);//返回false表示不能往上滑动，即代表到底部了；
                boolean up = recyclerView.canScrollVertically(-1);//返回false表示不能往上滑动，即代表到顶部了；
                // The bottom is checked first, so a list too short to scroll either way triggers
                // load-more, never refresh.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !down) {
                    my_buyLayout.autoLoadMore();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && !up) {
                    my_buyLayout.autoRefresh();
                }
            }
        });
        pop_close.setOnClickListener(new View.OnClickListener() {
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

        linear_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 0 → 1 → 2 → 0: at 2, counts becomes -1 and the pre-increment gives 0.
                // order needs at least three entries.
                if (counts >= 2) {
                    counts = -1;
                }
                text_order.setText(order[++counts]);
                if (counts == 0) {
                    playe_order.setImageResource(R.mipmap.ic_bf_a_a);
                    SspPrefUtils.setInt("order", counts);
                    mOrderPlaye = true;
                    mSinglePlaye = false;
                    mLoopPlaye = false;
                } else if (counts == 1) {
                    SspPrefUtils.setInt("order", counts);
                    playe_order.setImageResource(R.mipmap.ic_bf_a_b);
                    mOrderPlaye = false;
                    mSinglePlaye = true;
                    mLoopPlaye = false;
                } else {
                    SspPrefUtils.setInt("order", counts);
                    playe_order.setImageResource(R.mipmap.ic_bf_a_c);
                    mOrderPlaye = false;
                    mSinglePlaye = false;
                    mLoopPlaye = true;
                }
                // The mode affects whether previous and next are available, so both buttons are
                // re-evaluated.
                isprevious();
                isnext();
                //上一首  下一首  高亮

            }
        });

        // Sort direction is stored per album under the albumId key; true, the default, means
        // ascending.
        if (SspPrefUtils.getBoolean(albumId, true)) {
            text_sort.setText("正序");
            playe_sort.setImageResource(R.mipmap.ic_zx_);
        } else {
            text_sort.setText("倒序");
            playe_sort.setImageResource(R.mipmap.ic_zx);
        }

        linear_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current direction is read back from the label, so the label text and the
                // stored flag must stay in step.
                if (text_sort.getText().toString().equals("正序")) {
                    text_sort.setText("倒序");
                    playe_sort.setImageResource(R.mipmap.ic_zx);

                    SspPrefUtils.setBoolean(albumId, false);

                } else {
                    text_sort.setText("正序");
                    playe_sort.setImageResource(R.mipmap.ic_zx_);
                    SspPrefUtils.setBoolean(albumId, true);
                }
                /**
                 * 正序就是从小到大排列
                 * 倒序从大到小
                 */
                Collections.reverse(mFlashbackLists);// 反转
                // Reversing moves the playing item to the mirrored index. With 10 items, index 2
                // becomes 10 - 1 - 2 = 7.
                MyApplication.mIsPlayePon = (mFlashbackLists.size() - 1 - MyApplication.mIsPlayePon);
                mMusicController.getInstance().setI(MyApplication.mIsPlayePon);
                isprevious();
                isnext();
                boolean bp = true;
                // After the reverse the ends swap, so the first-page and last-page flags swap too.
                // Otherwise refresh and load-more would check the wrong end.
                Boolean bp_a = courseIsFirstPage;
                courseIsFirstPage = courseIsLastPage;
                courseIsLastPage = bp_a;

                mDataLists.clear();
                mDataLists.addAll(mFlashbackLists);
                reomeList.clear();
                reomeList.addAll(mFlashbackLists);

                // The player gets the reversed list so its index (set above) and its next/previous
                // order match what is shown.
                mMusicController.getInstance().setMusicPath(mFlashbackLists);
                musicCurriculumAdapter.notifyDataSetChanged();
            }
        });

        musicCurriculumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                String userId = SspPrefUtils.getString("SSPUID", "");
                // && binds tighter than ||: playable if it is an audition with auditionTime <= 0,
                // or paid, or owned by the stored user, or free. Otherwise a buy prompt is shown.
                if (!TextUtils.isEmpty(mFlashbackLists.get(i).getAudition()) && mFlashbackLists.get(i).getAudition().equals("Y")
                        && mFlashbackLists.get(i).getAuditionTime() <= 0 || !TextUtils.isEmpty(mFlashbackLists.get(i).getIsPaid())
                        && mFlashbackLists.get(i).getIsPaid().equals("Y") || !TextUtils.isEmpty(userId) && userId.equals("" + mFlashbackLists.get(i).getUserId())
                        || !TextUtils.isEmpty(mFlashbackLists.get(i).getIsFree()) && mFlashbackLists.get(i).getIsFree().equals("Y")) {
                    mMusicAlivcInfoLargeSeekbar.setMax(0);
                    mMusicAlivcInfoLargeSeekbar.setProgress(0);
                    music_text_seekBar.setVisibility(View.VISIBLE);
                    // mIsPlayePon still points to the item being left, so its position is saved
                    // before the index changes. This lets it resume later.
                    if (MyApplication.getmMusicControllerService().getPlayPosition() > 0) {
                        mFlashbackLists.get(MyApplication.mIsPlayePon).setListeningDuration(MyApplication.getmMusicControllerService().getPlayPosition());
                    }

                    // The play icon resets only when a different track is chosen; picking the
                    // current track keeps its state.
                    if (!MyApplication.url.equals(mFlashbackLists.get(i).getUrl())) {
                        playImgSate(-1);
                    }
                    // The index, url, resume point and list must all be set before resetMusic,
                    // which starts playback from this state.
                    MyApplication.mIsPlayePon = i;
                    MyApplication.url = mFlashbackLists.get(i).getUrl();
                    mMusicController.getInstance().setDurationOfPlays(mFlashbackLists.get(i).getListeningDuration());
                    mMusicController.getInstance().setI(MyApplication.mIsPlayePon);
                    mMusicController.getInstance().setMusicPath(mFlashbackLists);
                    mMusicController.resetMusic();
                    mMusicTitle.setText(mFlashbackLists.get(i).getName());
                    isprevious();
                    isnext();
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(MusicPlayNewEditionActivity.this, "请先购买");
                }

            }
        });

        musicCurriculumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                String userId = SspPrefUtils.getString("SSPUID", "");

                // This row rule is wider than the child-view rule: any audition "Y", or "N" with a
                // positive duration, also plays. getIsPaid and getAudition are called without the
                // empty checks used above.
                if (mFlashbackLists.get(i).getIsPaid().equals("Y") || mFlashbackLists.get(i).getAudition().equals("Y") ||
                        mFlashbackLists.get(i).getAudition().equals("N") && mFlashbackLists.get(i).getDuration() > 0 || (mFlashbackLists.get(i).getUserId()+"").equals(userId) || (!TextUtils.isEmpty(mFlashbackLists.get(i).getIsFree()) && mFlashbackLists.get(i).getIsFree().equals("Y"))) {

                    mMusicAlivcInfoLargeSeekbar.setMax(0);
                    mMusicAlivcInfoLargeSeekbar.setProgress(0);
                    music_text_seekBar.setVisibility(View.VISIBLE);
                    // As above, the outgoing track's position is saved before mIsPlayePon moves to
                    // i.
                    if (MyApplication.getmMusicControllerService().getPlayPosition() > 0) {
                        mFlashbackLists.get(MyApplication.mIsPlayePon).setListeningDuration(MyApplication.getmMusicControllerService().getPlayPosition());
                    }
                    if (!MyApplication.url.equals(mFlashbackLists.get(i).getUrl())) {
                        playImgSate(-1);
                    }
                    MyApplication.mIsPlayePon = i;
                    MyApplication.url = mFlashbackLists.get(i).getUrl();
                    mMusicController.getInstance().setDurationOfPlays(mFlashbackLists.get(i).getListeningDuration());
                    mMusicController.getInstance().setI(MyApplication.mIsPlayePon);
                    mMusicController.getInstance().setMusicPath(mFlashbackLists);
                    mMusicController.resetMusic();
                    mMusicTitle.setText(mFlashbackLists.get(i).getName());
                    isprevious();
                    isnext();
                    popupWindow.dismiss();

                } else {
                    ToastUtils.show(MusicPlayNewEditionActivity.this, "请先购买");
                }
            }
        });
        musicCurriculumAdapter.notifyDataSetChanged();
    }
}
