package com.example.lingzhi.app.module.home.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.presenter.MusicPlayNewEdtionPresenter;
import com.example.lingzhi.app.module.my.activity.CourseIntroductionActivity;
import com.example.lingzhi.app.module.my.activity.DreDgeVipActivity;
import com.example.lingzhi.app.module.my.activity.OkPaymentActivity;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Player screen. Every click handler treats the entry of mFlashbackLists at index
 * MyApplication.mIsPlayePon as the current track.
 */
public class MusicPlayNewEditionActivity extends AppCompatActivity implements View.OnClickListener, Contract.BaseView, DownloadTasksManager.fileDownloadListeners{
    private MediaService.MyBinder mMusicController;
    private Boolean mNetWorkStatus;
    private Boolean mDingShi;
    private ArrayList<CurriculumListBean.DataBean.ListBean> mDataLists;
    private String phoneNumber;
    private String sspuid;
    private Boolean mPreviousState;
    private Boolean mNextState;
    private Runnable mRunnable;

    private int courseIds;
    private ArrayList<CurriculumListBean.DataBean.ListBean> mFlashbackLists;
    private MusicPlayNewEdtionPresenter musicPlayNewEdtionPresenter;
    private String auditionAlbumId;

    private Boolean isfollow;
    int counts;
    private String teacherName;
    private Boolean isFabulous;
    private String tupian;
    private Boolean purchaseState;
    private Boolean isSignOut;
    private AlbumDetailsBean albumDetailsBean;
    private TextView mMusicPlayerZanNum;
    private ImageView mMusicPlayerZan;
    private Handler mHandler;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linner://专辑详情
                // A positive origin album id takes precedence over albumId. The event is posted
                // sticky before startActivity so HomeAlbumDetailsActivity still receives it after
                // it registers.
                if (mFlashbackLists .get(MyApplication.mIsPlayePon).getOriginAlbumId() > 0) {
                    EventBus.getDefault().postSticky(new BriefBean("", "" + mFlashbackLists.get(MyApplication.mIsPlayePon).getOriginAlbumId(), "" + mFlashbackLists.get(MyApplication.mIsPlayePon).getTeacherId()));
                } else {
                    EventBus.getDefault().postSticky(new BriefBean("", "" + mFlashbackLists.get(MyApplication.mIsPlayePon).getAlbumId(), "" + mFlashbackLists.get(MyApplication.mIsPlayePon).getTeacherId()));
                }
                startActivity(new Intent(this, HomeAlbumDetailsActivity.class));
                break;
            case R.id.music_album:
                //已收藏时取消收藏
                if (isfollow) {
                    ToastUtils.showCollectionSuccess(this, "取消收藏专辑", 0);
                    //专辑ID
                    if (mFlashbackLists.get(MyApplication.mIsPlayePon).getOriginAlbumId() > 0) {
                        musicPlayNewEdtionPresenter.collectionStatrt("N", "ALBUM", "" + mFlashbackLists.get(MyApplication.mIsPlayePon).getOriginAlbumId());
                        mFlashbackLists.get(MyApplication.mIsPlayePon).setAlbumEnjoys("N");

                    } else {
                        musicPlayNewEdtionPresenter.collectionStatrt("N", "ALBUM", "" + albumDetailsBean.getData().getId());
                    }

                    unconcerned();
                    isfollow = false;
                } else {
                    ToastUtils.showCollectionSuccess(this, "已收藏专辑", 0);
                    //关注量
                    payCloseAttention();
                    if (mFlashbackLists.get(MyApplication.mIsPlayePon).getOriginAlbumId() > 0) {
                        musicPlayNewEdtionPresenter.collectionStatrt("Y", "ALBUM", "" + mFlashbackLists.get(MyApplication.mIsPlayePon).getOriginAlbumId());
                        mFlashbackLists.get(MyApplication.mIsPlayePon).setAlbumEnjoys("Y");
                    } else {
                        musicPlayNewEdtionPresenter.collectionStatrt("Y", "ALBUM", "" + albumDetailsBean.getData().getId());

                    }
                    isfollow = true;
                }
                break;
            case R.id.music_Fast_forward://快进
                // Seeks forward only when 15 s still fit before getProgress(). At position 50000
                // and progress 60000, the target 65000 is not below 60000, so nothing happens.
                if (mMusicController.getPlayPosition() + 15000L < mMusicController.getProgress()) {
                    mMusicController.seekToPositon((int) mMusicController.getPlayPosition() + 15000);
                }
                break;
            case R.id.music_Quick_retreat://快退

                // Keeps the rewind target at zero or above. Position 20000 seeks to 5000, while
                // 14000 stays where it is.
                if (mMusicController.getPlayPosition() >= 15000L) {
                    mMusicController.seekToPositon((int) mMusicController.getPlayPosition() - 15000);
                }
                break;
            case R.id.music_Suction_top://吸顶的播放按钮
                // Every manual playback action (play buttons, course list, previous, next) clears
                // mDingShi first.
                mDingShi = false;
                if (mMusicController.isPlaye()) {
                    mMusicController.pauseMusic();
                    playImgSate(1);
                } else {
                    // The audition player is released before the main player resumes.
                    mMusicController.getInstance().auditionReleasePlayer();
                    mMusicController.playMusic();
                    playImgSate(0);
                }
                break;
            case R.id.portal://课程讲解
                if (!TextUtils.isEmpty(mFlashbackLists .get(MyApplication.mIsPlayePon).getLiveCourseId())) {
                    Intent intent = new Intent(this, CourseIntroductionActivity.class);
                    intent.putExtra("liveClassId", "" + mFlashbackLists .get(MyApplication.mIsPlayePon).getLiveCourseId());
                    startActivity(intent);
                }
                break;
            case R.id.music_Course_list://课程列表
                mDingShi = false;
                listOfGoods();

                break;
            case R.id.music_download://下载
                String sspdownUid = SspPrefUtils.getString("SSPUID", "");//用户的id
                // && binds tighter than ||, so each isEmpty check guards only its own equals.
                // Download is allowed if the track is audition, paid, free, or owned by the stored
                // SSPUID. The uid is read fresh from preferences here, not taken from the sspuid
                // field.
                if (!TextUtils.isEmpty(mFlashbackLists .get(MyApplication.mIsPlayePon).getAudition()) && mFlashbackLists .get(MyApplication.mIsPlayePon).getAudition().equals("Y") || !TextUtils.isEmpty(mFlashbackLists .get(MyApplication.mIsPlayePon).getIsPaid()) && mFlashbackLists .get(MyApplication.mIsPlayePon).getIsPaid().equals("Y") || !TextUtils.isEmpty(sspdownUid) && sspdownUid.equals("" + mFlashbackLists .get(MyApplication.mIsPlayePon).getUserId()) || !TextUtils.isEmpty(mFlashbackLists .get(MyApplication.mIsPlayePon).getIsFree()) && mFlashbackLists .get(MyApplication.mIsPlayePon).getIsFree().equals("Y")) {
                    download(MyApplication.mIsPlayePon);
                } else {
                    ToastUtils.showCollectionSuccess(this, "请购买课程后下载", 0);
                }

                break;
            case R.id.music_audition_purchase://购买
                if (!TextUtils.isEmpty("" + auditionAlbumId)) {
                    // The track's priority is stored in courseIds and in the service, and
                    // purchaseState is set, before the payment screen opens.
                    courseIds = mFlashbackLists .get(MyApplication.mIsPlayePon).getPriority();
                    MyApplication.getmMusicControllerService().getInstance().setCourseId(mFlashbackLists .get(MyApplication.mIsPlayePon).getPriority());
                    purchaseState = true;
                    Intent intent = new Intent(this, OkPaymentActivity.class);
                    intent.putExtra("albumId", "" + auditionAlbumId);
                    intent.putExtra("purchaseState", true);
                    startActivity(intent);

                }

                break;
            case R.id.music_comment_pl_text://评论回答
                // Commenting needs a phone number. Without one, changeComment() runs instead of
                // the dialog.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    showCommentDialog(v);
                } else {
                    changeComment();
                }
                break;
            case R.id.music_player_fasong://发送文字
                if (!TextUtils.isEmpty(phoneNumber)) {
                    showCommentDialog(v);
                } else {
                    changeComment();
                }
                break;
            case R.id.ppening_vip_button://开通会员
                purchaseState = true;
                courseIds = mFlashbackLists .get(MyApplication.mIsPlayePon).getPriority();
                MyApplication.getmMusicControllerService().getInstance().setCourseId(mFlashbackLists .get(MyApplication.mIsPlayePon).getPriority());
                startActivity(new Intent(this, DreDgeVipActivity.class));
                break;
            case R.id.music_player_zan_linear://点赞
                // Liking works only while mNetWorkStatus is true. The local enjoys count moves by
                // one at the same time as the request, and the label is redrawn from that adjusted
                // count.
                if (mNetWorkStatus) {
                    if (isFabulous) {
                        isFabulous = false;
                        mMusicPlayerZan.setImageResource(R.mipmap.ic_sc_b);
                        ToastUtils.showCollectionSuccess(this, "取消收藏听单", 0);
                        musicPlayNewEdtionPresenter.collectionStatrt("N", "COURSE", "" + mFlashbackLists .get(MyApplication.mIsPlayePon).getId());
                        mFlashbackLists .get(MyApplication.mIsPlayePon).setBrowserEnjoy("N");
                        mFlashbackLists .get(MyApplication.mIsPlayePon).setEnjoys(mFlashbackLists .get(MyApplication.mIsPlayePon).getEnjoys() - 1);
                    } else {
                        isFabulous = true;
                        ToastUtils.showCollectionSuccess(this, "已收藏听单", 0);
                        mMusicPlayerZan.setImageResource(R.mipmap.ic_ddd_lick__1);
                        musicPlayNewEdtionPresenter.collectionStatrt("Y", "COURSE", "" + mFlashbackLists .get(MyApplication.mIsPlayePon).getId());
                        mFlashbackLists .get(MyApplication.mIsPlayePon).setBrowserEnjoy("Y");
                        mFlashbackLists .get(MyApplication.mIsPlayePon).setEnjoys(mFlashbackLists .get(MyApplication.mIsPlayePon).getEnjoys() + 1);
                    }
                    mMusicPlayerZanNum.setText(TimeUtil.multiplys("" + mFlashbackLists .get(MyApplication.mIsPlayePon).getEnjoys()));
                } else {
                    ToastUtils.showCollectionSuccess(this, "网络请求失败，请检查您的网络设置", 1);
                }
                break;
            case R.id.music_player_pl_ti://更多评论
                if (mDataLists.size() > 0) {
                    isSignOut = false;
                    Intent intent = new Intent(this, CommentsListsActivity.class);
                    intent.putExtra("CommentList", mDataLists);
                    intent.putExtra("id", "" + mFlashbackLists .get(MyApplication.mIsPlayePon).getId());
                    startActivity(intent);
                }
                break;
            case R.id.music_play_Pause_start_img://播放按钮
                mDingShi = false;

                if (mMusicController.isPlaye()) {
                    // mRunnable is removed on pause and posted on play, so it is queued only while
                    // playback runs.
                    mHandler.removeCallbacks(mRunnable);
                    mMusicController.pauseMusic();
                    playImgSate(1);
                } else {
                    mHandler.post(mRunnable);
                    mMusicController.getInstance().auditionReleasePlayer();
                    mMusicController.playMusic();

                    playImgSate(0);
                }
                break;
            // Same toggle as the image button, except the icon is switched before the player call.
            case R.id.music_play_Pause_start://播放按钮
                mDingShi = false;
                if (mMusicController.isPlaye()) {
                    playImgSate(1);
                    mHandler.removeCallbacks(mRunnable);
                    mMusicController.pauseMusic();
                } else {
                    playImgSate(0);
                    mHandler.post(mRunnable);
                    mMusicController.getInstance().auditionReleasePlayer();
                    mMusicController.playMusic();
                }
                break;
            case R.id.music_play_Last_one://上一条
                // Moving only happens with a non-empty list and mPreviousState set. The network
                // toast is checked separately and can appear even after a move.
                if (mFlashbackLists != null && mFlashbackLists.size() > 0) {
                    mDingShi = false;
                    if (mPreviousState) {
                        previous();
                    }
                }
                if (!mNetWorkStatus) {
                    ToastUtils.showCollectionSuccess(this, "网络请求失败，请检查您的网络设置", 1);
                }
                break;
            case R.id.music_play_Next_one://下一条
                // Same rule as previous, gated by mNextState.
                if (mFlashbackLists != null && mFlashbackLists.size() > 0) {
                    mDingShi = false;
                    if (mNextState) {
                        next();
                    }
                }

                if (!mNetWorkStatus) {
                    ToastUtils.showCollectionSuccess(this, "网络请求失败，请检查您的网络设置", 1);
                }
                break;
            case R.id.music_play_Multiple://倍数
                palyeBeiShu();
                break;
            case R.id.music_timing_Close://定时器
                timingStop();
                break;
            case R.id.music_play_Manuscript://课程文稿
                if (mFlashbackLists != null && mFlashbackLists.size() > 0) {
                    // Guards the index before reading mFlashbackLists. The four access rules match
                    // the download check, except the audition rule also needs an audition time of
                    // zero or less, and the owner check uses the sspuid field. If no rule holds,
                    // nothing is shown.
                    if (mFlashbackLists.size() > MyApplication.mIsPlayePon) {
                        if (//免费听的
                                mDataLists.get(MyApplication.mIsPlayePon).getAuditionTime() <= 0 && !TextUtils.isEmpty(mFlashbackLists .get(MyApplication.mIsPlayePon).getAudition()) && mFlashbackLists .get(MyApplication.mIsPlayePon).getAudition().equals("Y")
                                        ||
                                        //已经购买的
                                        !TextUtils.isEmpty(mFlashbackLists .get(MyApplication.mIsPlayePon).getIsPaid()) && mFlashbackLists .get(MyApplication.mIsPlayePon).getIsPaid().equals("Y") ||
                                        //本人的
                                        !TextUtils.isEmpty(sspuid) && sspuid.equals("" + mFlashbackLists .get(MyApplication.mIsPlayePon).getUserId()) ||
                                        //免费的
                                        !TextUtils.isEmpty(mFlashbackLists .get(MyApplication.mIsPlayePon).getIsFree()) && mFlashbackLists .get(MyApplication.mIsPlayePon).getIsFree().equals("Y")) {
                            if (!TextUtils.isEmpty(mFlashbackLists .get(MyApplication.mIsPlayePon).getSubtitleExist()) && mFlashbackLists .get(MyApplication.mIsPlayePon).getSubtitleExist().equals("Y")) {
                                // The button is disabled for 5000 ms so repeated taps don't send
                                // overlapping subtitle queries. It is re-enabled by a delayed post
                                // on a new Handler.
                                v.setClickable(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        v.setClickable(true);
                                    }
                                }, 5000);
                                musicPlayNewEdtionPresenter.queryCourseSubtitle("" + mFlashbackLists.get(MyApplication.mIsPlayePon).getId());
                            }else {
                                ToastUtils.showCollectionSuccess(this, "当前课程没有文稿", 0);
                            }

                        }

                    }
                }
                break;
            case R.id.music_play_order://播放的方式
                // The play order is re-read from the "order" preference (default 0) before it is
                // switched.
                counts = SspPrefUtils.getInt("order", 0);
                systemPlayeShunXv();
                break;
            case R.id.music_finish:
                finish();
                break;
            case R.id.music_share://分享
                // Sharing needs a non-empty list and a non-empty tupian. Otherwise the tap does
                // nothing.
                if (mFlashbackLists.size() != 0) {
                    if (!TextUtils.isEmpty(tupian))
                        feixiang(mFlashbackLists.get(MyApplication.mIsPlayePon).getName(), teacherName);
                }
                break;
            case R.id.music_icon://图标
                // Same album choice as the linner click: a positive origin album id wins, and the
                // sticky event is posted before the details screen opens.
                if (mFlashbackLists .get(MyApplication.mIsPlayePon).getOriginAlbumId() > 0) {
                    EventBus.getDefault().postSticky(new BriefBean("", "" + mFlashbackLists .get(MyApplication.mIsPlayePon).getOriginAlbumId(), "" + mFlashbackLists .get(MyApplication.mIsPlayePon).getTeacherId()));
                } else {
                    EventBus.getDefault().postSticky(new BriefBean("", "" + mFlashbackLists .get(MyApplication.mIsPlayePon).getAlbumId(), "" + mFlashbackLists .get(MyApplication.mIsPlayePon).getTeacherId()));

                }
                startActivity(new Intent(this, HomeAlbumDetailsActivity.class));
                break;
            default:
                break;
        }
    }

}
