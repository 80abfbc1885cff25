package com.example.lingzhi.app.module.home.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.presenter.MusicPlayNewEdtionPresenter;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;
import com.example.lingzhi.app.widget.IndicatorSeekBar;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 听课详情播放界面
 */
public class MusicPlayNewEditionActivity extends AppCompatActivity implements View.OnClickListener, Contract.BaseView, DownloadTasksManager.fileDownloadListeners {

    private IndicatorSeekBar mMusicAlivcInfoLargeSeekbar;
    private CustomRoundAngleImageView mMusicIcon,mMusicImgBigPicture;
    private TextView mMusicName, mMusicAlbumNum,mMusicTitle,mMusicSpeaker;
    private ArrayList<CurriculumListBean.DataBean.ListBean> mDataLists;
    private ArrayList<CurriculumListBean.DataBean.ListBean> mFlashbackLists;
    private ArrayList<CurriculumListBean.DataBean.ListBean> mFlashbackListss;
    private int total;
    private int requestFrequency;
    private MusicPlayNewEdtionPresenter musicPlayNewEdtionPresenter;
    private Boolean courseIsClear;
    private Boolean signEntry;
    private Boolean signNetwork;
    private String albumId;
    private MediaService.MyBinder mMusicController;
    private Handler mHandler;
    private Runnable mRunnable;
    private ImageView mMusicPlayerZan;
    private Boolean isFabulous;
    private TextView mMusicPlayerZanNum;
    private String courseId;
    private String lastId;
    private String phoneNumber;
    private Boolean isSignOut;
    private Boolean isClear;
    private Boolean mNetWorkStatus;
    private Boolean purchaseState;
    private int courseIds;

    /**
     * The sort order is stored per album, keyed by the album id, and defaults to true. True gives
     * "ASC" and false gives "DESC".
     */
    private String isOrderBy() {
        boolean isOrderBy = SspPrefUtils.getBoolean(albumId, true);
        if (isOrderBy) {
            return "ASC";
        } else {
            return "DESC";
        }
    }

    /**
     * 加载数据逻辑
     */
    protected void loadData() {
        isClear = true;
        Intent intent = getIntent();
        int listeningDuration = intent.getIntExtra("ListeningDuration", 0);
        final ArrayList<CurriculumListBean.DataBean.ListBean> list = (ArrayList<CurriculumListBean.DataBean.ListBean>) intent.getSerializableExtra("CurriculumList");
        // When offline and no list was passed in, the service's current musicPath is reused as the
        // data list. Previous and next are then refreshed for it.
        if (!mNetWorkStatus) {
            if (mMusicController != null) {
                if (mMusicController.getInstance().musicPath != null && mMusicController.getInstance().musicPath.size() > 0) {
                    if (list == null||list.size()<=0) {
                        mDataLists.addAll(mMusicController.getInstance().musicPath);
                        isprevious();
                        isnext();
                    }
                }
            }
        }
        albumId = SspPrefUtils.getString("ALBUMID", "");
        if (!TextUtils.isEmpty(albumId)) {
            musicPlayNewEdtionPresenter.start(1, 50, albumId);
            musicPlayNewEdtionPresenter.jingtaizhi("WARN_BUY_RECORD");
            musicPlayNewEdtionPresenter.getAlbumDetailsStart(albumId);

        }
        // No list was passed in. Paging state is reset and the course list is fetched again. If
        // the service holds a course id above 0, the request is "DOWN" from that course; otherwise
        // it is "UP" from the start.
        if (list == null || list.size() <= 0) {



            total = 0;
            requestFrequency = 0;
            courseIsClear = true;
            signEntry = true;
            signNetwork = false;
            mFlashbackLists.clear();

            if (MyApplication.getmMusicControllerService().getInstance().getCourseId() > 0) {
                int countTime = MyApplication.getmMusicControllerService().getInstance().getCourseId();
                String CourseId = countTime + "";
                musicPlayNewEdtionPresenter.curriculumStart(albumId, "DOWN", CourseId, isOrderBy(), "Y");
            } else {
                musicPlayNewEdtionPresenter.curriculumStart(albumId, "UP", "", isOrderBy(), "Y");
            }
            SspLogUtils.e("asdasdasda", "loadData" + mFlashbackLists.size());

            if (!TextUtils.isEmpty(albumId)) {
                mMusicAlivcInfoLargeSeekbar.setProgress(0);
                mMusicAlivcInfoLargeSeekbar.setMax(10);
                // courseList is called only when the service's playUrl differs from
                // MyApplication.url, so reopening the screen for the same url skips it.
                if (!mMusicController.getInstance().playUrl.equals(MyApplication.url)) {
                    // listeningDuration is multiplied by 1000 before it is handed over; for
                    // example, 90 becomes 90000.
                    mMusicController.getInstance().courseList(albumId, MyApplication.url, listeningDuration * 1000);
                }
            }
        } else {

            // A list was passed in. It is copied into both lists, and mFlashbackLists becomes the
            // service's music path.
            signNetwork = true;
                    mFlashbackLists.addAll(list);
                    mFlashbackListss.addAll(list);
            mMusicAlivcInfoLargeSeekbar.setProgress(0);
            mMusicAlivcInfoLargeSeekbar.setMax(10);
            mMusicController.getInstance().setMusicPath(mFlashbackLists);
            mMusicController.getInstance().courseList(albumId, MyApplication.url, listeningDuration * 1000);
            // MyApplication.mIsPlayePon is used here without a bounds check, so it must be below
            // the passed list's size. Otherwise get throws IndexOutOfBoundsException.
            if (!TextUtils.isEmpty(mFlashbackLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy()) && mFlashbackLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy().equals("Y")) {
                mMusicPlayerZan.setImageResource(R.mipmap.ic_ddd_lick__1);
                mMusicPlayerZanNum.setText(TimeUtil.multiplys(mFlashbackLists.get(MyApplication.mIsPlayePon).getEnjoys() + ""));
                isFabulous = true;
            } else {
                mMusicPlayerZan.setImageResource(R.mipmap.ic_sc_b);
                mMusicPlayerZanNum.setText(TimeUtil.multiplys(mFlashbackLists.get(MyApplication.mIsPlayePon).getEnjoys() + ""));
                isFabulous = false;
            }

            isprevious();
            isnext();


        }
        if (mFlashbackLists.size() > 0) {
            // The header views are filled only when the current index lies inside the list.
            if(mFlashbackLists.size()> MyApplication.mIsPlayePon){

                mMusicTitle.setText(mFlashbackLists.get(MyApplication.mIsPlayePon).getName());
                mMusicName.setText(mFlashbackLists.get(MyApplication.mIsPlayePon).getTeacherName());
                mMusicSpeaker.setText("主讲人:"+mFlashbackLists.get(MyApplication.mIsPlayePon).getTeacherName());
                mMusicAlbumNum.setText(TimeUtil.multiply(mFlashbackLists.get(MyApplication.mIsPlayePon).getBrowsers() + "") + "次学习");
                Glide.with(this).load(mFlashbackLists.get(MyApplication.mIsPlayePon).getCoverUrl())
                        .apply(new RequestOptions().placeholder(R.mipmap.ic_zw_mttt))
                        .apply(new RequestOptions().error(R.mipmap.ic_zw_mttt))
                        .into(mMusicIcon);
                Glide.with(this).load(mFlashbackLists.get(MyApplication.mIsPlayePon).getCoverUrl())
                        .apply(new RequestOptions().placeholder(R.mipmap.ic_zw_mttt))
                        .apply(new RequestOptions().error(R.mipmap.ic_zw_mttt))
                        .into(mMusicImgBigPicture);
            }
        }

        SspLogUtils.e("DASDASDASDASDADADA",mFlashbackLists.size()+"{");
    }

    @Override
    protected void onResume() {

        Log.i("zcz", "on resume");
        super.onResume();
        // The progress runnable is posted only while the service reports playing; onPause removes
        // it again.
        if (mMusicController.isPlaye()) {
            mHandler.post(mRunnable);
        }
        musicPlayNewEdtionPresenter.selectIsVIPStart();
        // Comments and the record request for the current course are sent only when the current
        // index is valid.
        if (mFlashbackLists != null && mFlashbackLists.size() > 0 && mFlashbackLists.size() > MyApplication.mIsPlayePon) {
            signNetwork=true;
            courseId = mFlashbackLists.get(MyApplication.mIsPlayePon).getId() + "";
            musicPlayNewEdtionPresenter.CommentsByCourseIdStart(mFlashbackLists.get(MyApplication.mIsPlayePon).getId() + "");
            musicPlayNewEdtionPresenter.start(lastId, "", "", courseId, "COURSE");
            downloadRefresh();

        }
        // After a purchase the list is reset and reloaded. The reload starts "DOWN" from courseIds
        // when that is above 0, otherwise "UP" from the start.
        if (purchaseState) {
            total = 0;
            requestFrequency = 0;
            courseIsClear = true;
            signEntry = true;
            signNetwork = false;
            mFlashbackLists.clear();
            if (courseIds > 0) {
                String purchasedCourseId = courseIds + "";
                musicPlayNewEdtionPresenter.curriculumStart(albumId, "DOWN", purchasedCourseId, isOrderBy(), "Y");
            } else {
                musicPlayNewEdtionPresenter.curriculumStart(albumId, "UP", "", isOrderBy(), "Y");
            }
            SspLogUtils.e("asdasdasda", "loadData" + mFlashbackLists.size());
        }
        SspLogUtils.e("asdasdasda", "onResume" + mFlashbackLists.size());
        // playImgSate takes 0 while playing and 1 while paused.
        if (MyApplication.getmMusicControllerService().isPlaye()) {
            playImgSate(0);
        } else {
            playImgSate(1);

        }
        manuscriptColor();
        phoneNumber = SspPrefUtils.getString("phoneNumber", "");
        initVideo();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Progress updates stop while the screen is not in the foreground.
        mHandler.removeCallbacks(mRunnable);
        // Listening history is saved on pause only when isSignOut is true.
        if (isSignOut) {
            saveListenHistory();
            isSignOut = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is cleared and nulled here, so code running after onDestroy must not use
        // mFlashbackLists.
        if (mFlashbackLists != null) {
            mFlashbackLists.clear();
            mFlashbackLists = null;
        }
        mHandler.removeCallbacks(mRunnable);

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The player state flag is cleared on every finish, and the same out_to_down animation is
        // used for both enter and exit.
        MyApplication.setIsPlayerState(false);
        overridePendingTransition(R.anim.out_to_down, R.anim.out_to_down);
    }

}
