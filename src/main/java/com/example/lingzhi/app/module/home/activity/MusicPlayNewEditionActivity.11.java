package com.example.lingzhi.app.module.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.adapter.CommentsAdapter;
import com.example.lingzhi.app.module.home.adapter.MusicCurriculumAdapter;
import com.example.lingzhi.app.module.home.adapters.RelevantCourseAdapter;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.module.home.baen.CommentCGBean;
import com.example.lingzhi.app.module.home.baen.CommentNumBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.GiveThumbsUpBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.QueryCourseSubtitleBean;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.presenter.MusicPlayNewEdtionPresenter;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;
import com.example.lingzhi.app.widget.IndicatorSeekBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class MusicPlayNewEditionActivity extends AppCompatActivity implements View.OnClickListener, Contract.BaseView, DownloadTasksManager.fileDownloadListeners {

    /**
     * Static, so the value is shared by every instance of this activity.
     */
    private static int progress;
    private MusicPlayNewEdtionPresenter musicPlayNewEdtionPresenter;
    private AlbumDetailsBean albumDetailsBean;
    private String auditionAlbumId;
    /**
     * These four course lists are always changed together. Keeping them the same length and order
     * lets one index address all of them.
     */
    private ArrayList<CurriculumListBean.DataBean.ListBean> mDataLists;
    private ArrayList<CurriculumListBean.DataBean.ListBean> mFlashbackLists;
    private ArrayList<CurriculumListBean.DataBean.ListBean> mFlashbackListss;
    private ArrayList<CurriculumListBean.DataBean.ListBean> reomeList = new ArrayList<>();
    private MusicCurriculumAdapter musicCurriculumAdapter;
    private RelevantCourseAdapter relevantCourseAdapter;
    private MediaService.MyBinder mMusicController;
    private int total;
    private LinearLayout mMusic_curriculum_linear;
    private CommentsAdapter commentsAdapter;
    private String albumId;
    private String description;
    private String tupian;
    private ArrayList<HistoryRecordBean.DataBean.ListBean> mLikeList = new ArrayList<>();
    ArrayList<RefurbishBean.DataBean.ListBean> mRefurbishList = new ArrayList<>();

    private String courseId;
    private ArrayList<CommentBean.DataBean.ListBean> mCommentList = new ArrayList<>();
    private CommentBean commentBean;
    private int requestFrequency;
    private Boolean isClear = false;
    private Boolean isLastPage = false;
    private int mFabulousPosition;
    private Boolean isFabulouss;
    private String teacherName;
    private Boolean isFabulous;
    private int courseIds;
    private Boolean isfollow;

    private Boolean purchaseState;

    /**
     * Must be assigned before the first course response arrives, because it is unboxed at the top
     * of the course branch.
     */
    private Boolean is_Head_Tail_Insertion;
    private Boolean courseIsFirstPage = false;
    private Boolean courseIsLastPage = false;
    private Boolean courseIsClear = false;
    private String lastId;
    private Boolean signEntry = false;
    private Boolean signNetwork = false;
    private SelectIsVIPBean selectIsVIPBean;

    private TextView mMusicAlbumNum;
    private IndicatorSeekBar mMusicAlivcInfoLargeSeekbar;
    private TextView mMusicClassification;
    private RecyclerView mMusicCommentRecycer;
    private TextView mMusicCourseListText;
    private CustomRoundAngleImageView mMusicIcon;
    private CustomRoundAngleImageView mMusicImgBigPicture;
    private ImageView mMusicJp;
    private TextView mMusicName;
    private TextView mMusicPlayerPlshu;
    private ImageView mMusicPlayerZan;
    private TextView mMusicPlayerZanNum;
    private TextView mMusicSpeaker;
    private TextView mMusicTitle;
    private TextView mPpeningVipButton;
    private RelativeLayout mPpeningVipReative;
    private ImageView music_comment_kong;

    protected int getActivityLayoutId() {
        return R.layout.activity_music_play_new_edition;
    }

    /**
     * 获取数据
     *
     * @param data 对象
     */
    @Override
    public void onDataSucess(Object data) {
        // Each type check is a separate if, not else-if. The reply is handled by whichever branch
        // matches its class.
        if (data instanceof CurriculumListBean) {
            try {
                CurriculumListBean curriculumListBean = (CurriculumListBean) data;
                signNetwork = true;
                if (curriculumListBean.getData() != null){
                    // A single page closes the direction that was requested. Head insertion marks
                    // the first page and tail insertion marks the last page. More than one page
                    // reopens that direction.
                    if (curriculumListBean.getData().getPages() <= 1) {
                        if (is_Head_Tail_Insertion) {
                            courseIsFirstPage = true;
                        } else {
                            courseIsLastPage = true;
                        }
                    } else {
                        if (is_Head_Tail_Insertion) {
                            courseIsFirstPage = false;
                        } else {
                            courseIsLastPage = false;
                        }
                    }
                    requestFrequency++;
                }

                if (curriculumListBean.getCode() == 200 && curriculumListBean.getData().getList() != null && curriculumListBean.getData().getList().size() > 0) {
                    signEntry = false;
                    // All four lists are cleared and filled together so that they stay parallel.
                    // The same index must point to the same course in each, because mIsPlayePon
                    // indexes both mFlashbackLists and mDataLists below.
                    if (courseIsClear) {
                        SspLogUtils.e("asdasdasda","Clear");
                        mFlashbackListss.clear();
                        mDataLists.clear();
                        reomeList.clear();
                        mFlashbackLists.clear();
                        courseIsClear = false;
                    }
                    if (is_Head_Tail_Insertion) {
                        // The page is reversed and then put in front so that its last item ends up
                        // just before the old first item. If [6,7] is loaded and the page arrives
                        // as [5,4,3], the result is [3,4,5,6,7].
                        Collections.reverse(curriculumListBean.getData().getList());
                        mFlashbackListss.addAll(0, curriculumListBean.getData().getList());
                        mDataLists.addAll(0, curriculumListBean.getData().getList());
                        reomeList.addAll(0, curriculumListBean.getData().getList());
                        mFlashbackLists.addAll(0, curriculumListBean.getData().getList());
                        // Head insertion applies to one response only. The next page is appended
                        // unless the flag is set again.
                        is_Head_Tail_Insertion = false;
                    } else {
                        mFlashbackListss.addAll(curriculumListBean.getData().getList());
                        mDataLists.addAll(curriculumListBean.getData().getList());
                        reomeList.addAll(curriculumListBean.getData().getList());
                        mFlashbackLists.addAll(curriculumListBean.getData().getList());
                    }
                    SspLogUtils.e("dsadasdadasdada",mFlashbackLists.size()+"--------"+requestFrequency);
                    // Only after the first filled response, a second page is requested "UP" from
                    // the last loaded item's priority. The play position is resolved only from the
                    // second response on, once requestFrequency reaches 2.
                    if (requestFrequency == 1) {
                        signNetwork = false;
                        musicPlayNewEdtionPresenter.curriculumStart(mFlashbackLists.get(mFlashbackLists.size() - 1).getAlbumId() + "", "UP", mFlashbackLists.get(mFlashbackLists.size() - 1).getPriority() + "", isOrderBy(), "Y");
                    }
                    if (requestFrequency >= 2) {
                        for (int i = 0; i < mFlashbackLists.size(); i++) {
                            // Because && binds tighter than ||, an item matches when it has the
                            // current play URL, or when purchaseState is set and its priority
                            // equals courseIds. The loop does not break, so the last matching
                            // index wins.
                            if (!TextUtils.isEmpty(MyApplication.url) && MyApplication.url.equals(mFlashbackLists.get(i).getUrl()) || purchaseState && mFlashbackLists.get(i).getPriority() == courseIds) {
                                MyApplication.mIsPlayePon = i;
                                MyApplication.getmMusicControllerService().getInstance().setI(i);
                                // On the purchase path, the service playlist is reloaded, the seek
                                // bar is reset to 0 of 10 and playback starts at index i.
                                // purchaseState is then cleared, so later matches can only come
                                // from the URL test.
                                if (purchaseState) {
                                    MyApplication.getmMusicControllerService().getInstance().setMusicPath(mFlashbackLists);
                                    mMusicAlivcInfoLargeSeekbar.setProgress(0);
                                    mMusicAlivcInfoLargeSeekbar.setMax(10);
                                    MyApplication.getmMusicControllerService().getInstance().setCourseId(mFlashbackLists.get(i).getPriority());
                                    mMusicController.getInstance().iniMediaPlayerFile(i);
                                    purchaseState = false;
                                }
                            }
                        }
                        downloadRefresh();
                        // mIsPlayePon must be a valid index here. If it is out of range, the
                        // IndexOutOfBoundsException ends this branch at the catch below, and no UI
                        // update or follow-up request is made.
                        courseId = mFlashbackLists.get(MyApplication.mIsPlayePon).getId() + "";
                        musicPlayNewEdtionPresenter.start(lastId, "", "", mFlashbackLists.get(MyApplication.mIsPlayePon).getId() + "", "COURSE");
                        if (mFlashbackLists.size() > MyApplication.mIsPlayePon) {
                            teacherName = mFlashbackLists.get(MyApplication.mIsPlayePon).getTeacherName();
                            mMusicTitle.setText(mFlashbackLists.get(MyApplication.mIsPlayePon).getName());
                        }
                        albumInformationDisplay();
                        if (mDataLists != null && mDataLists.size() > 0) {
                            musicPlayNewEdtionPresenter.CommentsByCourseIdStart(mDataLists.get(MyApplication.mIsPlayePon).getId() + "");
                        }
                        mMusicPlayerZanNum.setText(TimeUtil.multiplys(mDataLists.get(MyApplication.mIsPlayePon).getEnjoys() + ""));
                        if (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy()) && mDataLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy().equals("Y")) {
                            mMusicPlayerZan.setImageResource(R.mipmap.ic_ddd_lick__1);
                            isFabulous = true;
                        } else {
                            mMusicPlayerZan.setImageResource(R.mipmap.ic_sc_b);
                            isFabulous = false;
                        }
                        musicPlayNewEdtionPresenter.browsersStart("COURSE", mDataLists.get(MyApplication.mIsPlayePon).getId() + "");

                        // The service playlist is replaced only when the local list has grown
                        // beyond it, never when it is shorter or equal.
                        if (mFlashbackLists.size() > MyApplication.getmMusicControllerService().getInstance().musicPath.size()) {
                            MyApplication.getmMusicControllerService().getInstance().setMusicPath(mFlashbackLists);
                        }
                        isprevious();
                        isnext();
                        if (musicCurriculumAdapter != null) {
                            musicCurriculumAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (signEntry) {
                    courseIsClear = true;
                    is_Head_Tail_Insertion = false;
                    signNetwork = false;
                    musicPlayNewEdtionPresenter.curriculumStart(albumId, "UP", "", isOrderBy(), "Y");
                    signEntry = false;
                }
                SspLogUtils.e("asdasdasda", "onDataSucess" + mFlashbackLists.size() + "-----------" + mFlashbackListss.size());
            }catch (NullPointerException e){

            }catch (IndexOutOfBoundsException e){

            }
        }

        if (data instanceof AlbumDetailsBean) {
            albumDetailsBean = (AlbumDetailsBean) data;
            // The related-course request is sent as soon as details arrive, keyed by album id and
            // teacher id.
            musicPlayNewEdtionPresenter.refurbishStart(albumDetailsBean.getData().getId() + "", "", "", albumDetailsBean.getData().getTeacherId() + "");
            auditionAlbumId = albumDetailsBean.getData().getId() + "";
            description = albumDetailsBean.getData().getDescription();
            mMusicSpeaker.setText("主讲人:" + albumDetailsBean.getData().getTeacherName());
            tupian = albumDetailsBean.getData().getCoverUrl();
            Glide.with(this).load(albumDetailsBean.getData().getCoverUrl()).into(mMusicImgBigPicture);
            mMusicClassification.setText(albumDetailsBean.getData().getDescription());
            // Attribute 3 is the only value that shows the VIP bar. For every other paid album,
            // both the badge and the bar end up hidden, even though the badge image is still set.
            if (albumDetailsBean.getData().getAttribute() == 3) {
                mMusicJp.setVisibility(View.VISIBLE);
                mPpeningVipReative.setVisibility(View.VISIBLE);
                mMusicJp.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
            } else {
                // The plain exact-zero comparison means only an album with both prices at exactly
                // 0.00 hides the badge and the VIP bar.
                if (albumDetailsBean.getData().getPrice() == 0.00 && albumDetailsBean.getData().getLastPrice() == 0.00) {
                    mMusicJp.setVisibility(View.GONE);
                    mPpeningVipReative.setVisibility(View.GONE);
                } else {
                    mMusicJp.setVisibility(View.VISIBLE);
                    if (albumDetailsBean.getData().getAttribute() == 4) {
                        mPpeningVipReative.setVisibility(View.GONE);
                        mMusicJp.setVisibility(View.GONE);
                        mMusicJp.setImageResource(R.mipmap.ic_huiyuanxianmian);
                    } else {
                        mPpeningVipReative.setVisibility(View.GONE);
                        mMusicJp.setVisibility(View.GONE);
                        mMusicJp.setImageResource(R.mipmap.ic_jppp);
                    }
                }
            }
            total = albumDetailsBean.getData().getChapters();
            mMusicCourseListText.setText("共" + albumDetailsBean.getData().getChapters() + "章");
            // The cover URL is saved under "PLAY_ALBUMIMGURL" so that code outside this activity
            // can read it.
            SspPrefUtils.setString("PLAY_ALBUMIMGURL", albumDetailsBean.getData().getCoverUrl());
            mMusicName.setText(albumDetailsBean.getData().getName());
            mMusicAlbumNum.setText(TimeUtil.multiply(albumDetailsBean.getData().getBrowsers() + "") + "次学习");
            Glide.with(this).load(albumDetailsBean.getData().getCoverUrl()).into(mMusicIcon);
            if (!TextUtils.isEmpty(albumDetailsBean.getData().getBrowserEnjoy()) && albumDetailsBean.getData().getBrowserEnjoy().equals("Y")) {
                payCloseAttention();
                isfollow = true;
            } else {
                unconcerned();
                isfollow = false;
            }
        }
        if (data instanceof QueryCourseSubtitleBean) {
            QueryCourseSubtitleBean queryCourseSubtitleBean = (QueryCourseSubtitleBean) data;
            if (!TextUtils.isEmpty(queryCourseSubtitleBean.getData())) {
                // The intent reads albumDetailsBean and the current course, so album details and
                // the course list must already be loaded.
                Intent intent = new Intent(this, SubtitleWebActivity.class);
                intent.putExtra("Subtitle", queryCourseSubtitleBean.getData());
                intent.putExtra("title", mMusicTitle.getText().toString());
                intent.putExtra("coverUrl", albumDetailsBean.getData().getCoverUrl());
                intent.putExtra("browsers", mFlashbackLists.get(MyApplication.mIsPlayePon).getBrowsers() + "");
                intent.putExtra("teacherName", mFlashbackLists.get(MyApplication.mIsPlayePon).getTalker() + "");
                startActivity(intent);
            } else
                ToastUtils.showCollectionSuccess(this, "当前课程没有文稿", 0);
        }
        if (data instanceof RefurbishBean) {
            RefurbishBean refurbishBean = (RefurbishBean) data;
            mRefurbishList.clear();
            // The related-course list is capped in steps. Six or more results give 6, three to
            // five give 3, and fewer than three are kept as they are. For example, 5 results show
            // 3.
            if (refurbishBean.getData().getList().size() >= 6) {
                for (int i = 0; i < 6; i++) {
                    mRefurbishList.add(refurbishBean.getData().getList().get(i));
                }
            } else if (refurbishBean.getData().getList().size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    mRefurbishList.add(refurbishBean.getData().getList().get(i));
                }
            } else {
                mRefurbishList.addAll(refurbishBean.getData().getList());
            }
            relevantCourseAdapter.notifyDataSetChanged();
            if (mRefurbishList.size() <= 0) {
                mMusic_curriculum_linear.setVisibility(View.GONE);
            } else {
                mMusic_curriculum_linear.setVisibility(View.VISIBLE);
            }
        }
        if (data instanceof CommentCGBean) {
            CommentCGBean commentCGBean = (CommentCGBean) data;
            if (commentCGBean.getCode() == 200) {
                ToastUtils.showPingLunSuccess(this, 0);
                // The shown count is the cached course count plus one. The stored course data is
                // not changed, so a later refresh shows the server value.
                mMusicPlayerPlshu.setText(TimeUtil.multiplys((mDataLists.get(MyApplication.mIsPlayePon).getComments() + 1) + ""));
                musicPlayNewEdtionPresenter.start("", "", "", courseId, "COURSE");
            } else {
                ToastUtils.showCollectionSuccess(this, commentCGBean.getMsg(), 0);
            }
        }
        if (data instanceof CheckPlayBean) {
            CheckPlayBean checkPlayBean = (CheckPlayBean) data;
            mMusicPlayerPlshu.setText(TimeUtil.multiplys(checkPlayBean.getData() + ""));
        }
        if (data instanceof LearchHwBean) {
            LearchHwBean learchHwBean = (LearchHwBean) data;
            SspPrefUtils.setString("AuditionCompleteUrl", learchHwBean.getData().getStaticValue());
        }
        if (data instanceof CommentBean) {
            commentBean = (CommentBean) data;
            isLastPage = commentBean.getData().getLastPage();
            // isClear chooses between replacing the list on a fresh load and appending for the
            // next page. isLastPage keeps the paging state for the next request.
            if (isClear) {
                mCommentList.clear();
            }
            mCommentList.addAll(commentBean.getData().getList());
            if (mCommentList.size() > 0) {
                mMusicCommentRecycer.setVisibility(View.VISIBLE);
                music_comment_kong.setVisibility(View.GONE);
            } else {
                mMusicCommentRecycer.setVisibility(View.GONE);
                music_comment_kong.setVisibility(View.VISIBLE);
            }
            // The topic comment count is posted on the default EventBus so that other subscribers
            // can update their totals.
            EventBus.getDefault().post(new CommentNumBean(commentBean.getData().getTopicCommentNum() + ""));
            commentsAdapter.notifyDataSetChanged();
        }
        if (data instanceof GiveThumbsUpBean) {
            GiveThumbsUpBean giveThumbsUpBean = (GiveThumbsUpBean) data;
            isFabulouss = true;
            // mFabulousPosition must still point at the tapped comment. If the list is reloaded or
            // cleared before this reply arrives, it may hit another entry or fall out of range.
            mCommentList.get(mFabulousPosition).setBrowserPraise(giveThumbsUpBean.getData().getStatus());
            mCommentList.get(mFabulousPosition).setPraiseNum(giveThumbsUpBean.getData().getPraiseNum());
            commentsAdapter.notifyDataSetChanged();
        }
        if (data instanceof HistoryRecordBean) {
            HistoryRecordBean historyRecordBean = (HistoryRecordBean) data;
            mLikeList.clear();
            mLikeList.addAll(historyRecordBean.getData().getList());
        }
        if (data instanceof SelectIsVIPBean) {
            selectIsVIPBean = (SelectIsVIPBean) data;
            if (selectIsVIPBean.getCode() == 200) {
                // Only "Y" hides the VIP bar and switches the button to the renew text. Otherwise
                // just the button text changes, and the bar keeps the visibility the album branch
                // gave it.
                if (!TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP()) && selectIsVIPBean.getData().getIsVIP().equals("Y")) {
                    mPpeningVipReative.setVisibility(View.GONE);
                    mPpeningVipButton.setText("续费会员");
                } else {
                    mPpeningVipButton.setText("开通会员");
                }
            } else {
                ToastUtils.show(this, selectIsVIPBean.getMsg());
            }
        }
    }

    /**
     * 请求失败
     *
     * @param data 对象
     */
    @Override
    public void onDataFaile(Object data) {
        SspLogUtils.e("饕餮", "网络请求失败 : " + data.toString());
    }

    /**
     * 请求成功
     */
    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }

    @Override
    public void started(BaseDownloadTask task) {

    }

    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void completed(BaseDownloadTask task) {
        // A finished download refreshes the course list's download state. All other download
        // callbacks are ignored.
        downloadRefresh();
    }


    /**
     * initVideo is posted through runOnUiThread so that it runs on the UI thread, whatever thread
     * delivers the broadcast.
     */
    class VideoUIReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("zcz", "VideoUIReceiver onReceive");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initVideo();
                }
            });
        }
    }

}
