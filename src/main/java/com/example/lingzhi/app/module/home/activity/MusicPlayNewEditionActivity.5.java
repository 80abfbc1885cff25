package com.example.lingzhi.app.module.home.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.baen.AudioFocusBean;
import com.example.lingzhi.app.module.home.baen.CommentNumBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.EventAuditionPlayerBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerCompBean;
import com.example.lingzhi.app.module.home.baen.IsPlayesBean;
import com.example.lingzhi.app.module.home.baen.IsPlayesStateBean;
import com.example.lingzhi.app.module.home.presenter.MusicPlayNewEdtionPresenter;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.IndicatorSeekBar;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class MusicPlayNewEditionActivity extends AppCompatActivity implements View.OnClickListener
        , Contract.BaseView, DownloadTasksManager.fileDownloadListeners {

    private MusicPlayNewEdtionPresenter musicPlayNewEdtionPresenter;
    private String sspuid;

    //循环播放
    private Boolean mLoopPlaye;
    //顺序播放
    private Boolean mOrderPlaye;
    //单集播放
    private Boolean mSinglePlaye;

    //是否设定定时
    private Boolean mDingShi;
    //传递的播放列表
    private ArrayList<CurriculumListBean.DataBean.ListBean> mDataLists;

    private static int ringDuring;
    private Handler mHandler;
    //发送播放时间动作
    private Runnable mRunnable;

    //animable 控制
    private Animation animation;
    private Animation animations;

    //dialog
    private BottomSheetDialog dialog;
    //评论输入法管理
    private InputMethodManager inputMethodManager;
    private String contents;

    //服务
    private MediaService.MyBinder mMusicController;
    private String phoneNumber;

    //播放列表
    private ArrayList<CurriculumListBean.DataBean.ListBean> mFlashbackLists;
    //当前播放id
    private String courseId;
    //出现之前播放id
    private String lastId;

    /**
     * @param addComments 开启评论
     */
    private void showCommentDialog(View addComments) {
        dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = (EditText) dialogView.findViewById(R.id.dialog_comment_et);
        final TextView bt_comment = (TextView) dialogView.findViewById(R.id.dialog_comment_bt);
        final TextView mendai = (TextView) dialogView.findViewById(R.id.text_Word_number);

        dialog.setContentView(dialogView);

        commentText.setHint("记录你的听课心得");

        // Restores the unsent draft kept from the previous time the dialog was open.
        if (!TextUtils.isEmpty(contents)) {
            commentText.setText(contents);
            if (!TextUtils.isEmpty(contents) && contents.length() > 0) {
                bt_comment.setTextColor(Color.parseColor("#FF0084FF"));
            } else {
                bt_comment.setTextColor(Color.parseColor("#FFB9DDFF"));
            }
            // The counter only shows the length and does not enforce a limit. For example, 12
            // characters gives "12/800字数".
            mendai.setText(contents.length() + "/800字数");
            commentText.setSelection(contents.length());
        }
        /**
         * 解决bsd显示不全的情况
         */
        final int CourseId = mFlashbackLists.get(MyApplication.mIsPlayePon).getId();
        // The dialog view only has a parent after setContentView above, so that call must come
        // first.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) dialogView.getParent());
        // measure(0, 0) measures with UNSPECIFIED specs, so the result is the full content height,
        // and the sheet opens showing the whole input area.
        dialogView.measure(0, 0);
        behavior.setPeekHeight(dialogView.getMeasuredHeight());
        //dialog 显示效果修改
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Any drag is forced back to collapsed. Because the peek height equals the full
                // content height, collapsed already shows everything, and the sheet cannot be
                // dragged into another state.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    //当bottomSheet开始拖动的时候，直接设置状态为折叠状态
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting a comment needs a non-empty phoneNumber; otherwise the press is routed
                // to changeComment().
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String commentContent = commentText.getText().toString();
                    if (!TextUtils.isEmpty(commentContent)) {
                        // Cleared here because the text watcher never stores empty text, so
                        // setText("") below would leave the sent draft in contents and it would be
                        // restored on the next open.
                        contents = "";
                        musicPlayNewEdtionPresenter.start(commentContent, CourseId + "", "COURSE");
                        commentText.setText("");
                        commentText.setHint("记录你的听课心得");
                        dialog.dismiss();
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } else {
                        ToastUtils.show(MusicPlayNewEditionActivity.this, "评论不能为空");
                    }
                } else {
                    changeComment();
                }
            }
        });
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    bt_comment.setTextColor(Color.parseColor("#FF0084FF"));
                } else {
                    bt_comment.setTextColor(Color.parseColor("#FFB9DDFF"));
                }
                mendai.setText(s.length() + "/800字数");
                // Only non-empty text is stored. Deleting all the text therefore keeps the last
                // non-empty draft in contents.
                if (!TextUtils.isEmpty(s)) {
                    contents = s + "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
    }

    /**
     * 发布评论数量
     *
     * @param bean
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onMoonEvent(CommentNumBean bean) {
        mMusicPlayerPlshu.setText(bean.getNum() + "");
    }

    private void saveListenHistory() {
        if (mFlashbackLists != null && mFlashbackLists.size() > 0) {
            // Progress is saved only for a valid index, and only while the current position does
            // not exceed the track's duration.
            if (MyApplication.mIsPlayePon < mFlashbackLists.size() &&
                    mFlashbackLists.get(MyApplication.mIsPlayePon).getDuration() >= TimeUtil.timeParsesss(mMusicController.getPlayPosition())) {
                musicPlayNewEdtionPresenter.saveListenStart(mFlashbackLists.get(MyApplication.mIsPlayePon).getId() + ""
                        , TimeUtil.timeParsess(mMusicController.getPlayPosition()));
            }
        }
    }

    /**
     * Mirrors the controller's playing flag into MyApplication.mIsPlayes and broadcasts it before
     * updating the controls.
     */
    private void isPlayes() {
        MyApplication.mIsPlayes = mMusicController.isPlaye();
        EventBus.getDefault().post(new IsPlayesBean(mMusicController.isPlaye()));
        if (mMusicController.isPlaye()) {
            mMusicController.getProgress();
            playImgSate(0);
            if (mMusicAlivcInfoLargeSeekbar != null)
                mMusicAlivcInfoLargeSeekbar.setMax((int) mMusicController.getProgress());
            mHandler.post(mRunnable);
        }
        mHandler.post(mRunnable);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void completionEvent(EventPlayerCompBean mCompletion) {
        if (mCompletion.getCompletion()) {
            //本页面判断是否是自动播放
            if (mOrderPlaye) {
                if (isnext()) {
                    playImgSate(1);
                    // The bounds check comes before the next item is read. The message is shown
                    // only when the next item's isPaid is "N".
                    if (MyApplication.mIsPlayePon + 1 < mFlashbackLists.size() && !TextUtils.isEmpty(mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getIsPaid()) &&
                            mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getIsPaid().equals("N")) {
                        ToastUtils.show(this, "试听已结束，购买后收听全部");
                    }
                } else {
                    next();
                }
            }
            if (mSinglePlaye) {
                //单曲循环
                mMusicController.looping();
            }
            if (mLoopPlaye) {
                next();
            }
            // Shows the loading state first. The check below switches it to paused if the
            // controller is not playing afterwards.
            playImgSate(-1);
            // Reset so the sticky event is not handled as a completion again when it is
            // redelivered on a later registration.
            mCompletion.setCompletion(false);
        } else {
            // ringDuring is static, so this reset is shared by every instance of this activity.
            ringDuring = 0;
        }
        if (!mMusicController.isPlaye()) {
            playImgSate(1);
        }
        isPlayes();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PlayersEvent(IsPlayesStateBean mIsPlayes) {
        if (mIsPlayes.getPlaye()) {
            initAppend();
            isPlayes();
        } else {
            playImgSate(1);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PlayerEvent(EventPlayerBean mGetReady) {
        initAppend();
        if (mGetReady.getGetReady()) {
            if (mFlashbackLists != null && mFlashbackLists.size() > 0) {
                if (mFlashbackLists.size() > MyApplication.mIsPlayePon) {
                    courseId = mFlashbackLists.get(MyApplication.mIsPlayePon).getId() + "";
                    musicPlayNewEdtionPresenter.start(lastId, "", "", courseId, "COURSE");
                    /**课程文稿颜色*/
                    manuscriptColor();
                    musicPlayNewEdtionPresenter.CommentsByCourseIdStart(mFlashbackLists.get(MyApplication.mIsPlayePon).getId() + "");
                    downloadRefresh();

                }
            }
            // When a timer is set, a newly prepared track is paused at once.
            if (mDingShi) {
                mMusicController.pauseMusic();
                playImgSate(1);
            }
        } else {
            if (mFlashbackLists != null && mFlashbackLists.size() > 0) {
                mMusicTitle.setText(mFlashbackLists.get(MyApplication.mIsPlayePon).getName());
            }
            isnext();
            isprevious();
        }
        SspLogUtils.e("DASDASDASDASDADADA", mFlashbackLists.size() + "{");
        isPlayes();
        // Reset so the sticky ready event does not rerun this setup when it is redelivered.
        mGetReady.setGetReady(false);
    }

    /**
     * The animation is loaded once, and the first call starts it whatever the position. After
     * that, 0 starts it, 1 cancels and clears it, and any other value does nothing.
     */
    private void animation(ImageView mAnimation, int position) {
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(this, R.anim.home_img_animation);//加载动画
            LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
            animation.setInterpolator(lin);
            mAnimation.startAnimation(animation);//使用ImageView显示动画
        }
        switch (position) {
            case 0:
                //开始动画
                animation.start();
                mAnimation.startAnimation(animation);
                break;
            case 1:
                //结束动画
                animation.cancel();
                mAnimation.clearAnimation();
                break;
            default:

                break;
        }
    }

    private void animations(ImageView mAnimation, int position) {
        if (animations == null) {
            animations = AnimationUtils.loadAnimation(this, R.anim.home_img_animation);//加载动画
            LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
            animations.setInterpolator(lin);
            mAnimation.startAnimation(animations);//使用ImageView显示动画
        }
        switch (position) {
            case 0:
                //开始动画
                animation.start();
                mAnimation.startAnimation(animations);
                break;
            case 1:
                //结束动画
                animation.cancel();
                mAnimation.clearAnimation();
                break;
            default:

                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void IsPlayeEvent(EventAuditionPlayerBean bean) {
        if (bean.getAudition()) {
            if (mMusicController != null) {
                SspLogUtils.e("dsadasdasdasd", "--------------------------");
                playImgSate(1);
                // The flag is reset only when a controller exists. Without one, the sticky event
                // stays set and is handled again later.
                bean.setAudition(false);
            }
        }

    }

    /**
     * @param position -1：加载中 0：开始播放 1； 暂停播放
     */
    private void playImgSate(int position) {
        if (mMusicPlayPauseStartImg != null) {
            switch (position) {
                case -1:
                    //不能点击
                    mMusicPlayPauseStartImg.setEnabled(false);
                    mMusicPlayPauseStart.setEnabled(false);
                    mMusicPlayPauseStartImg.setImageResource(R.mipmap.ic_kj_b);
                    animation(mMusicPlayPauseStartImg, 0);

                    mMusicPlayStateText.setText("加载中");
                    mMusicPlayState.setImageResource(R.mipmap.ic_bf_xd_c);
                    animations(mMusicPlayState, 0);
                    Glide.with(this).load(R.mipmap.ic_ddd_bbb_).into(mMusicPlayAnimation);
                    break;

                case 0:
                    //可以点击
                    mMusicPlayPauseStartImg.setEnabled(true);
                    mMusicPlayPauseStart.setEnabled(true);
                    mMusicPlayPauseStartImg.setImageResource(R.mipmap.ic_bfq_noe_yyy_bf);
                    animation(mMusicPlayPauseStartImg, 1);

                    mMusicPlayStateText.setText("播放中");
                    mMusicPlayState.setImageResource(R.mipmap.ic_bf_xd_b);
                    animations(mMusicPlayState, 1);
                    Glide.with(this).load(R.mipmap.gif2s).into(mMusicPlayAnimation);
                    break;


                case 1:
                    //可以点击
                    mMusicPlayPauseStartImg.setEnabled(true);
                    mMusicPlayPauseStart.setEnabled(true);
                    animation(mMusicPlayPauseStartImg, 1);
                    mMusicPlayPauseStartImg.setImageResource(R.mipmap.ic_kj_a);

                    Glide.with(this).load(R.mipmap.ic_ddd_bbb_).into(mMusicPlayAnimation);
                    mMusicPlayStateText.setText("暂停中");
                    mMusicPlayState.setImageResource(R.mipmap.ic_bf_xd_a);
                    animations(mMusicPlayState, 1);
                    break;

            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void MoonEvent(AudioFocusBean mFocus) {
        // The controls follow focus changes only while the controller reports it is not playing.
        // Gain shows the playing state, and every kind of loss shows the paused state. Unknown
        // values are ignored.
        if (!TextUtils.isEmpty(mFocus.getAudioFocus()) && mMusicController != null) {
            switch (mFocus.getAudioFocus()) {
                case "AUDIOFOCUS_GAIN":
                    if (!mMusicController.isPlaye())
                        playImgSate(0);
                    break;
                case "AUDIOFOCUS_LOSS":
                    if (!mMusicController.isPlaye())
                        playImgSate(1);
                    break;
                case "AUDIOFOCUS_LOSS_TRANSIENT":
                    if (!mMusicController.isPlaye())
                        playImgSate(1);
                    break;
                case "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK":
                    if (!mMusicController.isPlaye())
                        playImgSate(1);
                    break;
            }
        }
    }


    /**
     * The manuscript is highlighted only when the item is accessible and subtitleExist is "Y". An
     * item is accessible when it is an audition with auditionTime <= 0, is paid ("Y"), belongs to
     * the user whose id equals sspuid, or is free ("Y"). && binds tighter than ||, so the
     * auditionTime test applies only to the audition case.
     */
    private void manuscriptColor() {
        if (mDataLists != null && mDataLists.size() > 0) {
            // Indexes mDataLists with the same position used for mFlashbackLists, and does nothing
            // when that position is out of range.
            if (mDataLists.size() > MyApplication.mIsPlayePon) {
                if ((mDataLists.get(MyApplication.mIsPlayePon).getAuditionTime() <= 0 && !TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getAudition()) && mDataLists.get(MyApplication.mIsPlayePon).getAudition().equals("Y") ||
                        (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getIsPaid()) && mDataLists.get(MyApplication.mIsPlayePon).getIsPaid().equals("Y")) || (!TextUtils.isEmpty(sspuid) && sspuid.equals(mDataLists.get(MyApplication.mIsPlayePon).getUserId() + "") || (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getIsFree()) && mDataLists.get(MyApplication.mIsPlayePon).getIsFree().equals("Y"))))) {
                    if (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getSubtitleExist()) && mDataLists.get(MyApplication.mIsPlayePon).getSubtitleExist().equals("Y")) {
                        mMusicPlayManuscriptImg.setImageResource(R.mipmap.ic_wengaos);
                        music_play_manuscript_text.setTextColor(getResources().getColor(R.color.color_ff222222));
                    } else {
                        mMusicPlayManuscriptImg.setImageResource(R.mipmap.ic_wengao);
                        music_play_manuscript_text.setTextColor(getResources().getColor(R.color.text_color_999999));
                    }
                } else {
                    mMusicPlayManuscriptImg.setImageResource(R.mipmap.ic_wengao);
                    music_play_manuscript_text.setTextColor(getResources().getColor(R.color.text_color_999999));
                }
            }
        }

    }

    private ImageView mMusicPlayManuscriptImg;
    private TextView mMusicPlayerPlshu;
    private TextView mMusicTitle;
    private RelativeLayout mMusicPlayPauseStart;
    private ImageView mMusicPlayPauseStartImg;

    private TextView mMusicPlayStateText;
    private ImageView mMusicPlayState;
    private GifImageView mMusicPlayAnimation;
    private IndicatorSeekBar mMusicAlivcInfoLargeSeekbar;
    private TextView music_play_manuscript_text;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            // Window coordinates are compared with the event's x and y, which are relative to the
            // activity window at this level.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. For example,
            // with left 20 and width 300, only x values between 20 and 320 keep the keyboard open.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // With a null token there is no window to hide the keyboard from, so nothing happens.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard open if it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
