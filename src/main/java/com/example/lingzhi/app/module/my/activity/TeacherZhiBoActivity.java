/*
 * Runs a live course room: a chat list of the teacher's messages, a slide carousel, a comment
 * strip, plus recording, playback and saving of media. initView reads the ids from preferences,
 * wires the views and adapter callbacks, starts and binds the websocket service and registers the
 * local receiver; loadData then asks for history and slides. Every presenter answer comes back to
 * onDataSucess, which picks the work by the bean's type, and both history pages and pushes go
 * through shoudaoXiaoxi, so list stays ordered by msgId with at most one row per msgId.
 * bofangPosition, zhuanweiziMsgId and the two slide indexes carry state between a request and its
 * answer; onDestroy releases the receiver, service binding, recorder and player.
 */
package com.example.lingzhi.app.module.my.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.im.JWebSocketClient;
import com.example.lingzhi.app.im.JWebSocketClientService;
import com.example.lingzhi.app.im.TeacherZhiBoJieShouBean;
import com.example.lingzhi.app.im.TeacherZhiboTypeBean;
import com.example.lingzhi.app.im.ZhiBoPingLunListBean;
import com.example.lingzhi.app.im.ZhiBoYinPinZhuanWenZiBean;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.module.home.baen.CommentCGBean;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.popup.LiveCommentSetPop;
import com.example.lingzhi.app.module.my.fragment.CourseImageFragment;
import com.example.lingzhi.app.module.my.fragment.CourseVideoFragment;
import com.example.lingzhi.app.module.my.fragment.LiveDistributionFragment;
import com.example.lingzhi.app.module.my.fragment.LiveVipIntroduceFragment;
import com.example.lingzhi.app.module.my.fragment.LiveViplntroduceTwoFragment;
import com.example.lingzhi.app.module.my.maadpater.TeacherZhiBoImageViewpagerAdpater;
import com.example.lingzhi.app.module.my.maadpater.TeacherZhiBoListAdpater;
import com.example.lingzhi.app.module.my.maadpater.TeacherZhiBoXiaoXiAdpater;
import com.example.lingzhi.app.module.my.maadpater.ZhiBoViewpagerPopAdpater;
import com.example.lingzhi.app.module.my.mybean.TeacherZhiBoKeJianJieBean;
import com.example.lingzhi.app.module.my.mybean.TeacherZhiBoListBean;
import com.example.lingzhi.app.module.my.mybean.TeacherZhiBoLuyinBean;
import com.example.lingzhi.app.module.my.mybean.XiaoxiBean;
import com.example.lingzhi.app.module.my.mypresenter.TeacherZhiBoPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间. It takes no extras: the course, room and teacher come from ZHIBOKECHENGID,
 * ZHIBOFANGJIANID and ZHIBOUID, which the course page stores before opening it. The user is the
 * teacher when SSPUID equals ZHIBOUID.
 * <p>
 * Messages: the history comes from queryMessageList, new ones arrive as in-app "zhiboluren" broadcasts
 * from JWebSocketClientService, and everything the room says goes out through sendMessage as
 * {"courseId", "msgType", "body"} (msgType TEXT, IMAGE, VIDEO, VOICE, RECOMMEND, PPT, or CANCEL
 * with "msgId" to recall). The material screens post their choice on EventBus before coming back
 * here, and this room sends it on as the matching message.
 */
public class TeacherZhiBoActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    /**
     * Topic type sent with every comment and favorite request of this room.
     */
    private static final String TOPIC_TYPE = "LIVE_COURSE";
    /**
     * Recording rate in Hz; the same value is passed to speech recognition of voice messages.
     */
    private static final int SAMPLE_RATE = 16000;

    /**
     * The material screens start this room again with a plain startActivity once they have
     * posted their event to the running one; the older room then gives way to the new one.
     */
    private static TeacherZhiBoActivity current;

    private ImageView mFanhui;
    private TextView mTitle;
    private ViewPager mKejianViewpager;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView mPinglunRecyclerView;
    private LinearLayout mTeacherInput;
    private EditText mShuru;
    private TextView mFasong;
    private TextView mLuyin;
    private TextView mPinglun;
    private TextView mGongju;
    private TextView mShoucang;

    private TeacherZhiBoPresenter teacherZhiBoPresenter;
    private TeacherZhiBoListAdpater teacherZhiBoListAdpater;
    private TeacherZhiBoXiaoXiAdpater teacherZhiBoXiaoXiAdpater;
    /**
     * Chat rows in msgId order; the list adapter shows this list directly, so every change here is
     * followed by a notify call.
     */
    private List<TeacherZhiboTypeBean> list = new ArrayList<>();
    /**
     * Comments shown in the strip; new ones are only ever appended.
     */
    private List<ZhiBoPingLunListBean> pinglunList = new ArrayList<>();
    /**
     * Slide URLs in carousel order; the index in a PPT message refers to this list.
     */
    private List<String> kejianList = new ArrayList<>();
    private LiveCommentSetPop liveCommentSetPop;

    private int courseId;
    /**
     * Only passed on to the courseware screen.
     */
    private int roomId;
    /**
     * Sent with the comment-strip switch.
     */
    private int uid;
    private boolean isTeacher;
    /**
     * The first onResume comes right after loadData, so it skips the catch-up request.
     */
    private boolean isFirstResume = true;
    //弹幕是否显示
    private boolean danmu = true;
    //是否已收藏（收藏 / 取消收藏的回复到达后翻转）
    private boolean shoucang;
    //课件：等课件列表回来后再发送的那一页（老师）和再翻到的那一页（收到的PPT消息）
    private int kejianPending = -1;
    private int kejianTiaozhuan = -1;

    //websocket
    private JWebSocketClientService.JWebSocketClientBinder binder;
    private JWebSocketClientService jWebSClientService;
    private JWebSocketClient client;
    private ChatMessageReceiver chatMessageReceiver;

    //录音
    private MediaRecorder mediaRecorder;
    private File luyinFile;
    private long luyinStart;
    /**
     * Length of the last recording in seconds, sent with the VOICE message once the upload
     * answers.
     */
    private float luyinDuration;
    //播放语音
    private MediaPlayer mediaPlayer;
    /**
     * List index of the voice being played, or -1; it moves with insertions so it keeps pointing
     * at the same row.
     */
    private int bofangPosition = -1;
    /**
     * Main-thread handler used to start chained playback after the current layout pass; cleared in
     * onDestroy.
     */
    private Handler handler = new Handler();
    //转文字中的语音消息
    private int zhuanweiziMsgId = -1;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_teacher_zhibo;
    }

    @Override
    protected void initView() {
        // Opening a new room finishes the previous one; onDestroy clears current only when it
        // still points to itself, so a late destroy of the old room leaves the new one in place.
        if (current != null && current != this) {
            current.finish();
        }
        current = this;
        // EventBus refuses to register the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        teacherZhiBoPresenter = new TeacherZhiBoPresenter(this);
        // Missing or non-number preferences become 0 through toInt.
        courseId = toInt(SspPrefUtils.getString("ZHIBOKECHENGID", ""));
        roomId = toInt(SspPrefUtils.getString("ZHIBOFANGJIANID", ""));
        String sspuid = SspPrefUtils.getString("SSPUID", "");
        uid = toInt(sspuid);
        // An empty SSPUID never counts as teacher, even when ZHIBOUID is empty too.
        isTeacher = !TextUtils.isEmpty(sspuid) && sspuid.equals(SspPrefUtils.getString("ZHIBOUID", ""));

        mFanhui = (ImageView) findViewById(R.id.zhibo_fanhui);
        mTitle = (TextView) findViewById(R.id.zhibo_title);
        mKejianViewpager = (ViewPager) findViewById(R.id.zhibo_kejian_viewpager);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.zhibo_refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.zhibo_recyclerview);
        mPinglunRecyclerView = (RecyclerView) findViewById(R.id.zhibo_pinglun_recyclerview);
        mTeacherInput = (LinearLayout) findViewById(R.id.zhibo_teacher_input);
        mShuru = (EditText) findViewById(R.id.zhibo_shuru);
        mFasong = (TextView) findViewById(R.id.zhibo_fasong);
        mLuyin = (TextView) findViewById(R.id.zhibo_luyin);
        mPinglun = (TextView) findViewById(R.id.zhibo_pinglun);
        mGongju = (TextView) findViewById(R.id.zhibo_gongju);
        mShoucang = (TextView) findViewById(R.id.zhibo_shoucang);

        mFanhui.setOnClickListener(this);
        mFasong.setOnClickListener(this);
        mLuyin.setOnClickListener(this);
        mPinglun.setOnClickListener(this);
        mGongju.setOnClickListener(this);
        mShoucang.setOnClickListener(this);
        // Only the teacher speaks in the room; listeners take part through the comments.
        mTeacherInput.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        // Hidden until showKejian has at least one slide.
        mKejianViewpager.setVisibility(View.GONE);

        //消息列表
        teacherZhiBoListAdpater = new TeacherZhiBoListAdpater(this, list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(teacherZhiBoListAdpater);
        initListCallbacks();

        //评论（弹幕）
        teacherZhiBoXiaoXiAdpater = new TeacherZhiBoXiaoXiAdpater(R.layout.item_teacherzhibo_xiaoxi, pinglunList);
        mPinglunRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPinglunRecyclerView.setAdapter(teacherZhiBoXiaoXiAdpater);

        //下拉加载更早的消息
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (list.size() > 0) {
                    // The first message's msgId anchors the "UP" request for older messages; with
                    // an empty list a null anchor is sent instead.
                    teacherZhiBoPresenter.zhibolistxiaoxi(courseId, "UP", list.get(0).getWebsorcketQingQiuBean().getMsgId());
                } else {
                    teacherZhiBoPresenter.zhibolistxiaoxi(courseId, "UP", null);
                }
            }
        });

        initCommentPop();

        startJWebSClientService();
        bindService();
        doRegisterReceiver();
    }

    @Override
    protected void loadData() {
        // History and slides load for everyone; the listening-history call below is made only for
        // listeners.
        teacherZhiBoPresenter.zhibolistxiaoxi(courseId, "UP", null);
        teacherZhiBoPresenter.chaxunzhibokejian(courseId);
        if (!isTeacher) {
            //收听历史
            teacherZhiBoPresenter.zhiboshoutinglishi(courseId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a material screen: fetch what was said meanwhile.
        if (!isFirstResume && list.size() > 0) {
            // The last msgId anchors a "DOWN" request; messages that already arrived by push
            // meanwhile are replaced, not doubled, by shoudaoXiaoxi.
            teacherZhiBoPresenter.zhibolistxiaoxi(courseId, "DOWN", list.get(list.size() - 1).getWebsorcketQingQiuBean().getMsgId());
        }
        isFirstResume = false;
    }

    private void initListCallbacks() {
        teacherZhiBoListAdpater.setListPopType(new TeacherZhiBoListAdpater.ListPopType() {
            @Override
            public void onItemClick(String type, String action, Integer id, String content, int postion, ImageView imageView) {
                // Each branch handles one action string from the row popups; unknown actions are
                // ignored.
                if ("chehui".equals(action)) {
                    //撤回
                    Map<String, Object> map = new HashMap<>();
                    // Unlike fasong, the recall puts msgId at the top level and sends no body.
                    map.put("courseId", courseId);
                    map.put("msgType", "CANCEL");
                    map.put("msgId", id);
                    teacherZhiBoPresenter.fasongxiaoxi(new Gson().toJson(map));
                } else if ("zhuanweizi".equals(action)) {
                    //语音转文字
                    if (zhuanweiziMsgId >= 0) {
                        // A second conversion is refused while one is pending, and the tapped row
                        // is redrawn.
                        ToastUtils.show(TeacherZhiBoActivity.this, "正在转换，请稍候");
                        teacherZhiBoListAdpater.notifyItemChanged(postion);
                        return;
                    }
                    zhuanweiziMsgId = id;
                    // The answer comes back as a ZhiBoYinPinZhuanWenZiBean and is matched to its
                    // row through zhuanweiziMsgId, not by content.
                    teacherZhiBoPresenter.luyinwenjianshibie(content, "" + id, SAMPLE_RATE);
                } else if ("weizisuccess".equals(action)) {
                    // Sets the same converted state, 1, that a successful recognition sets.
                    list.get(postion).getWebsorcketQingQiuBean().getBody().setLuyinzhuanweizi(1);
                    teacherZhiBoListAdpater.notifyItemChanged(postion);
                } else if ("image".equals(action)) {
                    baocunTupian(imageView);
                } else if ("shipinbaocui".equals(action)) {
                    baocunShipin(content);
                }
            }
        });
        teacherZhiBoListAdpater.setShiPinHuiDiao(new TeacherZhiBoListAdpater.ShiPinHuiDiao() {
            @Override
            public void onItemClick(String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "video/*");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        teacherZhiBoListAdpater.setOnPopList(new TeacherZhiBoListAdpater.YInPinHuiDiao() {
            @Override
            public void onItemClick(final Integer position, String type, final String url) {
                // zhuibei is a tap to play, zhuibeixunhuan comes from a row flagged by the
                // completion listener in bofangYuyin, and tingzhi stops playback.
                if ("zhuibei".equals(type)) {
                    bofangYuyin(position, url);
                } else if ("zhuibeixunhuan".equals(type)) {
                    // Called while the row is bound: the flag is cleared at once and playback
                    // starts after the layout pass.
                    list.get(position).getWebsorcketQingQiuBean().setYinpinxunhuan(false);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            bofangYuyin(position, url);
                        }
                    });
                } else if ("tingzhi".equals(type)) {
                    tingzhiYuyin();
                }
            }
        });
        teacherZhiBoListAdpater.setImageViewHuiDiao(new TeacherZhiBoListAdpater.ImageViewHuiDiao() {
            @Override
            public void onItemClick(int id) {
                chakanTupian(id);
            }
        });
        teacherZhiBoListAdpater.setListTuijian(new TeacherZhiBoListAdpater.ListTuijian() {
            @Override
            public void onItemClick(String type, Integer albumId, Integer teacherId) {
                // A purchase made from a recommendation in this room is credited to the course.
                SspPrefUtils.setString("LIVECOURSE", "" + courseId);
                if ("ALBUM".equals(type)) {
                    SspPrefUtils.setString("LIVEALBUMID", "" + albumId);
                    // Posted sticky so the album page, started just after, still receives it.
                    EventBus.getDefault().postSticky(new BriefBean("", "" + albumId, "" + teacherId));
                    startActivity(new Intent(TeacherZhiBoActivity.this, HomeAlbumDetailsActivity.class));
                } else if ("VIP".equals(type)) {
                    startActivity(new Intent(TeacherZhiBoActivity.this, DreDgeVipActivity.class));
                }
            }
        });
    }

    private void initCommentPop() {
        // Every comment load below asks for ten items in the "DOWN" direction; an empty lastId
        // asks for the first page.
        liveCommentSetPop = LiveCommentSetPop.create(this);
        liveCommentSetPop.setTeacher(isTeacher);
        liveCommentSetPop.setLiveClassId("" + courseId);
        liveCommentSetPop.setRefreshLayout(new LiveCommentSetPop.RefreshLayout() {
            @Override
            public void onRefresh() {
                teacherZhiBoPresenter.LiveCommentstart("", "10", "DOWN", "" + courseId, TOPIC_TYPE);
            }

            @Override
            public void onLoadMore(String lastId) {
                teacherZhiBoPresenter.LiveCommentstart(lastId, "10", "DOWN", "" + courseId, TOPIC_TYPE);
            }
        });
        liveCommentSetPop.setPublishComment(new LiveCommentSetPop.PublishComment() {
            @Override
            public void setPublishComment(String liveClassId, String content, View view) {
                teacherZhiBoPresenter.publishCommentstart(content, liveClassId, TOPIC_TYPE);
            }
        });
        liveCommentSetPop.setCommentShowLive(new LiveCommentSetPop.CommentShowLive() {
            @Override
            public void setCommentShowLive(CommentBean.DataBean.ListBean commentListBean, int objectType) {
                //展示到直播间
                teacherZhiBoPresenter.showCommentStart(commentListBean.getId());
            }
        });
        liveCommentSetPop.setCommentDelete(new LiveCommentSetPop.CommentDelete() {
            @Override
            public void setCommentDelete(CommentBean.DataBean.ListBean commentListBean, int objectType) {
                teacherZhiBoPresenter.removeCommentStart(commentListBean.getId());
            }
        });
        liveCommentSetPop.setCommentForbiddenWords(new LiveCommentSetPop.CommentForbiddenWords() {
            @Override
            public void setCommentForbiddenWords(CommentBean.DataBean.ListBean commentListBean, int objectType, String liveClassId, String isAllowCommet) {
                // The chosen allow flag and the comment author's user id go to the server to mute
                // or allow that user.
                teacherZhiBoPresenter.updateSubscribeInfoStart(liveClassId, isAllowCommet, commentListBean.getFromUserId());
            }
        });
    }

    private void reloadComments() {
        // Called when the popup opens and after an action answered by a CommentCGBean with code
        // 200.
        liveCommentSetPop.setClear(true);
        teacherZhiBoPresenter.LiveCommentstart("", "10", "DOWN", "" + courseId, TOPIC_TYPE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhibo_fanhui:
                finish();
                break;
            case R.id.zhibo_fasong:
                String content = mShuru.getText().toString();
                // Text made only of spaces is refused; anything else is sent as typed, without
                // trimming.
                if (TextUtils.isEmpty(content.trim())) {
                    ToastUtils.show(this, "请输入内容");
                } else {
                    Map<String, Object> body = new HashMap<>();
                    body.put("content", content);
                    fasong("TEXT", body);
                    // The list isn't updated here; the message appears only when it comes back
                    // through onDataSucess or a push.
                    mShuru.setText("");
                }
                break;
            case R.id.zhibo_luyin:
                // A live recorder means recording is running, so the same button starts and stops
                // it.
                if (mediaRecorder == null) {
                    kaishiLuyin();
                } else {
                    jieshuLuyin();
                }
                break;
            case R.id.zhibo_pinglun:
                liveCommentSetPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                reloadComments();
                break;
            case R.id.zhibo_gongju:
                gongjuPop(v);
                break;
            case R.id.zhibo_shoucang:
                // Sends the opposite of the current state; shoucang flips only when the
                // CurrencyBean answer arrives. It starts false, so the first tap asks for "Y".
                teacherZhiBoPresenter.zhiboshoucang(shoucang ? "N" : "Y", TOPIC_TYPE, "" + courseId);
                break;
            default:
                break;
        }
    }

    /**
     * Sends one message of the room: {"courseId", "msgType", "body"}.
     */
    private void fasong(String msgType, Map<String, Object> body) {
        // Example: "hi" in course 12 gives
        // {"courseId":12,"msgType":"TEXT","body":{"content":"hi"}}, though the key order may
        // differ.
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("msgType", msgType);
        map.put("body", body);
        teacherZhiBoPresenter.fasongxiaoxi(new Gson().toJson(map));
    }

    //课件展示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKejianEvent(InquireCoursewareActivity.ShangChuanKejian event) {
        // The slide list may have changed on the courseware screen: the chosen slide is shown and
        // sent once the fresh list is back.
        kejianPending = event.getPostion();
        teacherZhiBoPresenter.chaxunzhibokejian(courseId);
    }

    //图片素材
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEvent(CourseImageFragment.SuCaiImage event) {
        // A null list is ignored; otherwise each URL goes out as its own IMAGE message, in list
        // order.
        if (event.getList() == null) {
            return;
        }
        for (String url : event.getList()) {
            Map<String, Object> body = new HashMap<>();
            body.put("picUrl", url);
            fasong("IMAGE", body);
        }
    }

    //视频素材
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(CourseVideoFragment.VideoSucai event) {
        Map<String, Object> body = new HashMap<>();
        body.put("url", event.getUrl());
        body.put("coverUrl", event.getCoverUrl());
        fasong("VIDEO", body);
    }

    //推荐专辑
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlbumEvent(LiveDistributionFragment.SuCaiImage event) {
        Map<String, Object> body = new HashMap<>();
        body.put("subMsgType", event.getSubMsgType());
        body.put("albumId", event.getAlbumId());
        body.put("teacherId", event.getTeacherId());
        body.put("title", event.getTitle());
        body.put("description", event.getDescription());
        body.put("picUrl", event.getPicUrl());
        body.put("url", event.getUrl());
        fasong("RECOMMEND", body);
    }

    //推荐会员
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipEvent(LiveViplntroduceTwoFragment.SuCaiImage event) {
        // Both membership screens post their own event type and share fasongVip; unlike the album
        // message, this body carries no teacherId.
        fasongVip(event.getAlbumId(), event.getSubMsgType(), event.getTitle(), event.getDescription(), event.getIcon(), event.getUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipEvent(LiveVipIntroduceFragment.SuCaiImage event) {
        fasongVip(event.getAlbumId(), event.getSubMsgType(), event.getTitle(), event.getDescription(), event.getIcon(), event.getUrl());
    }

    private void fasongVip(int albumId, String subMsgType, String title, String description, String icon, String url) {
        Map<String, Object> body = new HashMap<>();
        body.put("subMsgType", subMsgType);
        body.put("albumId", albumId);
        body.put("title", title);
        body.put("description", description);
        body.put("picUrl", icon);
        body.put("url", url);
        fasong("RECOMMEND", body);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (teacherZhiBoPresenter instanceof Contract.BasePresenter) {
            teacherZhiBoPresenter = (TeacherZhiBoPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object object) {
        if (object instanceof TeacherZhiBoListBean) {
            TeacherZhiBoListBean bean = (TeacherZhiBoListBean) object;
            if (bean.getData() != null) {
                // True when any message of the page landed at the end of the list; a page of older
                // messages is inserted at the front and does not scroll.
                boolean daodi = false;
                for (TeacherZhiBoJieShouBean message : bean.getData()) {
                    daodi |= shoudaoXiaoxi(message);
                }
                if (daodi) {
                    mRecyclerView.scrollToPosition(list.size() - 1);
                }
            }
            // Ends the pull-down indicator at once, also when the page was empty.
            mRefreshLayout.finishRefresh(0);
        } else if (object instanceof XiaoxiBean) {
            XiaoxiBean bean = (XiaoxiBean) object;
            if (bean.getCode() == 200) {
                // One message came back; the list scrolls only if it went to the end.
                if (bean.getData() != null && shoudaoXiaoxi(bean.getData())) {
                    mRecyclerView.scrollToPosition(list.size() - 1);
                }
            } else {
                ToastUtils.show(this, bean.getMsg());
            }
        } else if (object instanceof TeacherZhiBoKeJianJieBean) {
            TeacherZhiBoKeJianJieBean bean = (TeacherZhiBoKeJianJieBean) object;
            if (bean.getData() != null) {
                showKejian(bean.getData().getPptImages());
            }
            // The teacher's pending slide is checked against the fresh list: with 5 slides,
            // pending 3 shows page 3 and sends PPT with content "3" and that slide's URL; an
            // out-of-range index is dropped.
            if (kejianPending >= 0 && kejianPending < kejianList.size()) {
                mKejianViewpager.setCurrentItem(kejianPending);
                Map<String, Object> body = new HashMap<>();
                body.put("content", "" + kejianPending);
                body.put("picUrl", kejianList.get(kejianPending));
                fasong("PPT", body);
            }
            kejianPending = -1;
            // A slide index that arrived before its slide was known is applied now if the new list
            // covers it.
            if (kejianTiaozhuan >= 0 && kejianTiaozhuan < kejianList.size()) {
                mKejianViewpager.setCurrentItem(kejianTiaozhuan);
            }
            kejianTiaozhuan = -1;
        } else if (object instanceof TeacherZhiBoLuyinBean) {
            //语音上传完成，发送语音消息
            TeacherZhiBoLuyinBean bean = (TeacherZhiBoLuyinBean) object;
            if (bean.getCode() == 200 && bean.getData() != null) {
                Map<String, Object> body = new HashMap<>();
                body.put("url", bean.getData().getUrl());
                // Duration in seconds as a float, e.g. 2.5.
                body.put("duration", luyinDuration);
                fasong("VOICE", body);
            } else {
                ToastUtils.show(this, "语音发送失败");
            }
        } else if (object instanceof ZhiBoYinPinZhuanWenZiBean) {
            ZhiBoYinPinZhuanWenZiBean bean = (ZhiBoYinPinZhuanWenZiBean) object;
            // weizhi gives -1 if the message is no longer in the list, and then no row changes.
            int position = weizhi(zhuanweiziMsgId);
            if (position >= 0) {
                TeacherZhiBoJieShouBean.BodyBean body = list.get(position).getWebsorcketQingQiuBean().getBody();
                if (bean.getCode() == 200 && !TextUtils.isEmpty(bean.getData())) {
                    body.setRecognition(bean.getData());
                    // 1 once text arrived; any other answer marks the row 2.
                    body.setLuyinzhuanweizi(1);
                } else {
                    body.setLuyinzhuanweizi(2);
                }
                teacherZhiBoListAdpater.notifyItemChanged(position);
            }
            zhuanweiziMsgId = -1;
        } else if (object instanceof CommentBean) {
            liveCommentSetPop.setCommentBean((CommentBean) object);
        } else if (object instanceof CurrencyBean) {
            //收藏 / 取消收藏成功
            shoucang = !shoucang;
            mShoucang.setText(shoucang ? "已收藏" : "收藏");
            ToastUtils.showCollectionSuccess(this, shoucang ? "已收藏" : "取消收藏", Toast.LENGTH_SHORT);
        } else if (object instanceof CommentCGBean) {
            //发表 / 展示 / 禁言之后刷新评论
            CommentCGBean bean = (CommentCGBean) object;
            if (bean.getCode() == 200) {
                reloadComments();
            } else {
                ToastUtils.show(this, bean.getMsg());
            }
        }
    }

    /**
     * Puts a chat message into the list in msgId order, replacing the one with the same msgId (a
     * recall comes back as the same message with status CANCEL). Other kinds are handled here
     * too: PPT turns the slides. Returns true when the message was added at the end.
     */
    private boolean shoudaoXiaoxi(TeacherZhiBoJieShouBean message) {
        String msgType = message.getMsgType();
        if ("PPT".equals(msgType)) {
            if (message.getBody() != null) {
                // toInt turns bad content into 0. An index beyond the known slides means the list
                // is stale: with 4 slides, "6" is remembered and the slides reloaded, and
                // onDataSucess turns to it if the new list is long enough.
                int index = toInt(message.getBody().getContent());
                if (index >= kejianList.size()) {
                    kejianTiaozhuan = index;
                    teacherZhiBoPresenter.chaxunzhibokejian(courseId);
                } else {
                    mKejianViewpager.setCurrentItem(index);
                }
            }
            return false;
        }
        // Other messages without a body are dropped.
        if (message.getBody() == null) {
            return false;
        }
        int position = weizhi(message.getMsgId());
        if (position >= 0) {
            // Same msgId: the stored message is replaced in place, which is how a recall shows.
            list.get(position).setWebsorcketQingQiuBean(message);
            teacherZhiBoListAdpater.notifyItemChanged(position);
            return false;
        }
        TeacherZhiboTypeBean typeBean = new TeacherZhiboTypeBean();
        typeBean.itemType = itemType(msgType);
        typeBean.setWebsorcketQingQiuBean(message);
        int at = list.size();
        // Walks back from the end to keep msgId order: with msgIds [3, 5, 9], a new 7 goes to
        // index 2 and the method returns false, a new 10 goes to index 3 and it returns true.
        while (at > 0 && list.get(at - 1).getWebsorcketQingQiuBean().getMsgId() > message.getMsgId()) {
            at--;
        }
        list.add(at, typeBean);
        // A row inserted at or before the playing voice pushes it one down, so bofangPosition
        // follows it.
        if (bofangPosition >= at) {
            bofangPosition++;
        }
        teacherZhiBoListAdpater.notifyItemInserted(at);
        return at == list.size() - 1;
    }

    /**
     * Row type for the adapter: TEXT 1, IMAGE 2, VIDEO 3, VOICE 4, anything else 5; chakanTupian
     * looks for 2 and playback chaining for 4.
     */
    private static int itemType(String msgType) {
        if ("TEXT".equals(msgType)) {
            return 1;
        } else if ("IMAGE".equals(msgType)) {
            return 2;
        } else if ("VIDEO".equals(msgType)) {
            return 3;
        } else if ("VOICE".equals(msgType)) {
            return 4;
        }
        return 5;
    }

    /**
     * Linear search giving the first index whose msgId matches, or -1.
     */
    private int weizhi(int msgId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getWebsorcketQingQiuBean().getMsgId() == msgId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The slides are comma-separated urls; they fill the carousel at the top of the room.
     */
    private void showKejian(String pptImages) {
        // Empty entries are skipped: "a,,b" gives two slides.
        kejianList.clear();
        ArrayList<View> views = new ArrayList<>();
        if (!TextUtils.isEmpty(pptImages)) {
            for (String url : pptImages.split("[,]")) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                kejianList.add(url);
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(this).load(url).apply(new RequestOptions().placeholder(R.mipmap.ic_zw_syfm)).into(imageView);
                views.add(imageView);
            }
        }
        // The current page is kept across the rebuild when it still exists.
        int item = mKejianViewpager.getCurrentItem();
        mKejianViewpager.setAdapter(new TeacherZhiBoImageViewpagerAdpater(views));
        if (item < views.size()) {
            mKejianViewpager.setCurrentItem(item);
        }
        mKejianViewpager.setVisibility(views.size() > 0 ? View.VISIBLE : View.GONE);
    }

    //websocket推送的消息
    private void shoudaoTuisong(String typer, String message) {
        // Pushes that are not a JSON object are dropped.
        JsonObject object;
        try {
            object = new Gson().fromJson(message, JsonObject.class);
        } catch (JsonParseException e) {
            return;
        }
        if (object == null) {
            return;
        }
        JsonElement course = object.get("courseId");
        // Pushes for another course, or without a courseId, are ignored.
        if (course == null || course.isJsonNull() || toInt(course.getAsString()) != courseId) {
            return;
        }
        // While the comment strip is off, pushed comments are dropped, not kept for later; any
        // other typer is read as a chat message.
        if ("COMMENT".equals(typer)) {
            //展示到直播间的评论
            if (danmu) {
                pinglunList.add(new Gson().fromJson(object, ZhiBoPingLunListBean.class));
                teacherZhiBoXiaoXiAdpater.notifyDataSetChanged();
                mPinglunRecyclerView.scrollToPosition(pinglunList.size() - 1);
            }
        } else if (shoudaoXiaoxi(new Gson().fromJson(object, TeacherZhiBoJieShouBean.class))) {
            mRecyclerView.scrollToPosition(list.size() - 1);
        }
    }

    //工具：老师的课件、素材、推荐，以及评论开关
    private void gongjuPop(View anchor) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_zhibo_viewpager, null, false);
        ViewPager viewPager = contentView.findViewById(R.id.zhibo_pop_viewpager);
        // Focusable, with a transparent background, and closes on an outside touch.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        ArrayList<View> views = new ArrayList<>();
        // The teacher gets the tools page first; everyone gets the settings page.
        if (isTeacher) {
            View gongju = LayoutInflater.from(this).inflate(R.layout.pop_zhibo_gongju, null, false);
            gongju.findViewById(R.id.zhibo_pop_kejian).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    Intent intent = new Intent(TeacherZhiBoActivity.this, InquireCoursewareActivity.class);
                    // The courseware screen gets the ids as extras; its choice comes back as a
                    // ShangChuanKejian event.
                    intent.putExtra("kechengid", courseId);
                    intent.putExtra("roomid", roomId);
                    startActivity(intent);
                }
            });
            gongju.findViewById(R.id.zhibo_pop_sucai).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    startActivity(new Intent(TeacherZhiBoActivity.this, CourseMaterialActivity.class));
                }
            });
            gongju.findViewById(R.id.zhibo_pop_tuijian).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    startActivity(new Intent(TeacherZhiBoActivity.this, CourseLiveRecommendActivity.class));
                }
            });
            views.add(gongju);
        }
        View shezhi = LayoutInflater.from(this).inflate(R.layout.pop_zhibo_shezhi, null, false);
        final TextView zhuangtai = shezhi.findViewById(R.id.zhibo_pop_zhuangtai);
        View pinglunKai = shezhi.findViewById(R.id.zhibo_pop_pinglun_kai);
        View pinglunGuan = shezhi.findViewById(R.id.zhibo_pop_pinglun_guan);
        pinglunKai.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        pinglunGuan.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        // The label first shows the strip state; the comment buttons overwrite it with the comment
        // state without waiting for the server.
        zhuangtai.setText(danmu ? "弹幕：开" : "弹幕：关");
        pinglunKai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherZhiBoPresenter.pinglunkaiguan(courseId, "Y");
                zhuangtai.setText("评论：允许");
            }
        });
        pinglunGuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherZhiBoPresenter.pinglunkaiguan(courseId, "N");
                zhuangtai.setText("评论：禁止");
            }
        });
        shezhi.findViewById(R.id.zhibo_pop_danmu_kai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strip switch is sent to the server and applied locally at once.
                teacherZhiBoPresenter.danmukaiguan(courseId, "Y", uid);
                danmu = true;
                mPinglunRecyclerView.setVisibility(View.VISIBLE);
                zhuangtai.setText("弹幕：开");
            }
        });
        shezhi.findViewById(R.id.zhibo_pop_danmu_guan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherZhiBoPresenter.danmukaiguan(courseId, "N", uid);
                danmu = false;
                mPinglunRecyclerView.setVisibility(View.GONE);
                zhuangtai.setText("弹幕：关");
            }
        });
        views.add(shezhi);
        viewPager.setAdapter(new ZhiBoViewpagerPopAdpater(views));
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    //查看大图：房间里的全部图片
    private void chakanTupian(int msgId) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_zhibo_viewpager, null, false);
        ViewPager viewPager = contentView.findViewById(R.id.zhibo_pop_viewpager);
        // The pager fills the screen here, not the height it has in the tools popup.
        viewPager.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFF000000));
        ArrayList<View> views = new ArrayList<>();
        // Index of the tapped image among the pages; stays 0 if it isn't found.
        int dangqian = 0;
        for (TeacherZhiboTypeBean typeBean : list) {
            TeacherZhiBoJieShouBean message = typeBean.getWebsorcketQingQiuBean();
            // Only image rows that were not recalled become pages.
            if (typeBean.itemType != 2 || "CANCEL".equals(message.getStatus())) {
                continue;
            }
            if (message.getMsgId() == msgId) {
                dangqian = views.size();
            }
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            Glide.with(this).load(message.getBody().getPicUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_zw_syfm)).into(imageView);
            views.add(imageView);
        }
        viewPager.setAdapter(new ZhiBoViewpagerPopAdpater(views));
        viewPager.setCurrentItem(dangqian);
        popupWindow.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
    }

    private void baocunTupian(ImageView imageView) {
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        // Only a picture already shown as a BitmapDrawable can be saved; anything else reports
        // failure.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // insertImage returns null when the save fails.
            String saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "zhibo_" + System.currentTimeMillis(), "");
            ToastUtils.show(this, saved != null ? "图片已保存" : "保存失败");
        } else {
            ToastUtils.show(this, "保存失败");
        }
    }

    private void baocunShipin(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Saved under the URL's last path segment in the public Downloads folder.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment());
        downloadManager.enqueue(request);
        ToastUtils.show(this, "开始下载");
    }

    //录音
    private void kaishiLuyin() {
        // Without the microphone permission this tap only asks for it and records nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        // Playback is stopped so it doesn't run during recording.
        tingzhiYuyin();
        luyinFile = new File(getCacheDir(), "zhibo_" + System.currentTimeMillis() + ".m4a");
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(SAMPLE_RATE);
            mediaRecorder.setOutputFile(luyinFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            luyinStart = SystemClock.elapsedRealtime();
            mLuyin.setText("结束录音");
        } catch (IOException | IllegalStateException e) {
            Log.e("TeacherZhiBoActivity", "luyin " + e);
            // On failure the recorder is freed and set to null, so the next tap starts over.
            mediaRecorder.release();
            mediaRecorder = null;
            ToastUtils.show(this, "录音失败");
        }
    }

    private void jieshuLuyin() {
        boolean ok = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded.
            ok = false;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        mLuyin.setText("录音");
        // Example: stopping 2500 ms after the start gives 2.5 s; under one second nothing is
        // uploaded.
        luyinDuration = (SystemClock.elapsedRealtime() - luyinStart) / 1000f;
        if (ok && luyinDuration >= 1) {
            // The upload answer, a TeacherZhiBoLuyinBean, sends the VOICE message.
            teacherZhiBoPresenter.shangchuanweijian(luyinFile);
        } else {
            ToastUtils.show(this, "录音时间太短");
        }
    }

    //播放语音：播完后接着播下一条语音
    private void bofangYuyin(final int position, String url) {
        // Any playing voice is stopped first, so only one plays at a time.
        tingzhiYuyin();
        if (position < 0 || position >= list.size() || TextUtils.isEmpty(url)) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.e("TeacherZhiBoActivity", "bofang " + e);
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Read before tingzhiYuyin resets it. After the voice at 4 ends, rows from 5 on
                // are scanned for the first voice not recalled, which is flagged and redrawn so
                // the adapter asks for it with zhuibeixunhuan; with -1 the loop doesn't run.
                int finished = bofangPosition;
                tingzhiYuyin();
                for (int i = finished + 1; i >= 1 && i < list.size(); i++) {
                    TeacherZhiBoJieShouBean next = list.get(i).getWebsorcketQingQiuBean();
                    if (list.get(i).itemType == 4 && !"CANCEL".equals(next.getStatus())) {
                        next.setYinpinxunhuan(true);
                        teacherZhiBoListAdpater.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
        // Playback starts in onPrepared once the stream is ready; the row is marked playing (1)
        // right away.
        mediaPlayer.prepareAsync();
        bofangPosition = position;
        list.get(position).getWebsorcketQingQiuBean().setYinpinbofangzhuangtai(1);
        teacherZhiBoListAdpater.notifyItemChanged(position);
    }

    /**
     * Frees the player and marks the row stopped (0); when nothing plays it only resets
     * bofangPosition.
     */
    private void tingzhiYuyin() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (bofangPosition >= 0 && bofangPosition < list.size()) {
            list.get(bofangPosition).getWebsorcketQingQiuBean().setYinpinbofangzhuangtai(0);
            teacherZhiBoListAdpater.notifyItemChanged(bofangPosition);
        }
        bofangPosition = -1;
    }

    //websocket服务
    private void startJWebSClientService() {
        Intent intent = new Intent(this, JWebSocketClientService.class);
        // The service gets the login token as an extra.
        intent.putExtra("teachertoken", SspPrefUtils.getString("SSPTOKEN", ""));
        startService(intent);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            jWebSClientService = binder.getService();
            // The binder exposes the service and its client; nothing else happens on connect.
            client = jWebSClientService.client;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private void bindService() {
        Intent bindIntent = new Intent(this, JWebSocketClientService.class);
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void doRegisterReceiver() {
        chatMessageReceiver = new ChatMessageReceiver();
        IntentFilter filter = new IntentFilter("zhiboluren");
        // Registered locally, so only broadcasts sent inside the app arrive here.
        LocalBroadcastManager.getInstance(this).registerReceiver(chatMessageReceiver, filter);
    }

    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // typer tells comments apart from chat messages.
            shoudaoTuisong(intent.getStringExtra("typer"), intent.getStringExtra("message"));
        }
    }

    @Override
    public void onDataFaile(Object object) {
        // Any failure ends the pull-down indicator and frees the conversion slot so another can be
        // asked.
        mRefreshLayout.finishRefresh(0);
        zhuanweiziMsgId = -1;
        if (object != null) {
            ToastUtils.show(this, "" + object);
        }
    }

    @Override
    public void onComplete() {
        mRefreshLayout.finishRefresh(0);
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        // What initView set up is undone here, after the static reference is cleared.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatMessageReceiver);
        unbindService(serviceConnection);
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Drops a chained playback start that hasn't run yet.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * " 12 " gives 12; null or non-number text gives 0.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
