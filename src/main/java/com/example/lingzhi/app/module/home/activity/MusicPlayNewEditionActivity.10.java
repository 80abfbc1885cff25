package com.example.lingzhi.app.module.home.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.presenter.MusicPlayNewEdtionPresenter;
import com.example.lingzhi.app.module.my.activity.BindCellPhoneActivity;
import com.example.lingzhi.app.module.my.activity.Createposter;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.StatusBarUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import java.util.ArrayList;

/**
 * This is the player screen. It drives the share sheet for the current course, the rebind-phone
 * prompt and the album favourite button, and it also acts as the presenter's view and as a
 * download listener.
 */
public class MusicPlayNewEditionActivity extends AppCompatActivity implements View.OnClickListener, Contract.BaseView, DownloadTasksManager.fileDownloadListeners {
    private TextView mMusicAlbum;
    private String description;
    private PopupWindow popupWindow;
    private MediaService.MyBinder mMusicController;
    UMShareListener umShareListener;
    /**
     * This view is used as a dim backdrop: it is shown while a popup is open and hidden when the
     * popup closes.
     */
    private RelativeLayout mMusicBeijing;// 播放页背景

    private Animation animation;
    private ClipboardManager myClipboard;
    private String tupian;

    private MusicPlayNewEdtionPresenter musicPlayNewEdtionPresenter;
    private Boolean isfollow;//true 已经加入收藏 false 没有加入收藏
    /**
     * This list is indexed by the playback service's current position, so it must stay in the same
     * order as the service's track list.
     */
    private ArrayList<CurriculumListBean.DataBean.ListBean> mFlashbackLists;

    //改绑手机
    public void changeComment() {
        //加载布局
        View view1 = LayoutInflater.from(this).inflate(R.layout.pop_change_comment, null);
        // This local variable shadows the popupWindow field. The field keeps pointing at the share
        // sheet, and this dialog is reachable only through the listeners below.
        final PopupWindow popupWindow = new PopupWindow(view1,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView cancel = (TextView) view1.findViewById(R.id.cancel);
        TextView replace = (TextView) view1.findViewById(R.id.replace);
        // 这几句话实在 popwindow弹起时将输入法顶起
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // The soft input mode is one value, so this call replaces the one just above and only
        // adjust-resize takes effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //显示的动画效果
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focus lets the popup take the back key. Together with outside-touchable, a tap outside
        // closes it and fires the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // This replaces the background set earlier. Outside-touch dismissal relies on a non-null
        // background drawable, even an empty one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.pop_animation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Outside taps and the back key close the popup without going through the buttons,
                // so the backdrop must be hidden here too.
                mMusicBeijing.setVisibility(View.GONE);
            }
        });
        // setFocusable(true) is called just above, so this branch always runs and the dim backdrop
        // always shows with the popup.
        if (popupWindow.isFocusable()) {
            mMusicBeijing.setVisibility(View.VISIBLE);
            AlphaAnimation al = new AlphaAnimation(0, 1);
            // The backdrop fades in over 500 ms. Without fill-after, the view simply keeps full
            // opacity once the animation ends.
            al.setDuration(500);
            al.setFillAfter(false);
            mMusicBeijing.startAnimation(al);
        }
        //设置位置
        popupWindow.showAtLocation(view1, Gravity.CENTER, 0, 0);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mMusicBeijing.setVisibility(View.GONE);
            }
        });
        replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMusicBeijing.setVisibility(View.GONE);
                // The backdrop is hidden before the new screen starts, so it is not visible when
                // the user returns.
                startActivity(new Intent(MusicPlayNewEditionActivity.this, BindCellPhoneActivity.class));
                popupWindow.dismiss();
            }
        });
    }

    //分享类型选择
    public void feixiang(final String name, final String teachername) {
        final String ALBUMID = SspPrefUtils.getString("ALBUMID", "");
        final String SSPUID = SspPrefUtils.getString("SSPUID", "");
        // If description has not been set, Java string concatenation puts the literal text "null"
        // in front of the suffix.
        final String biaoti = description + "，也推荐给你听";

        // showAtLocation needs any view attached to this window. The first child of the content
        // root serves as the anchor.
        final View v = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View contentView = View.inflate(this, R.layout.share_pop, null);
        TextView share_pop_delect = (TextView) contentView.findViewById(R.id.share_pop_delect);
        TextView weixin = (TextView) contentView.findViewById(R.id.weixin);
        final TextView shengchenghaibao = (TextView) contentView.findViewById(R.id.shengchenghaibao);
        shengchenghaibao.setVisibility(View.VISIBLE);    //生成海报图标
        TextView Share_it_title = (TextView) contentView.findViewById(R.id.Share_it_title);
        Share_it_title.setText("分享给好友，也许Ta也会喜欢");  //分享给好友，也许Ta也会喜欢
        TextView qqhaoyou = (TextView) contentView.findViewById(R.id.qqhaoyou);
        TextView feixiangtext = (TextView) contentView.findViewById(R.id.feixiangtext);
        TextView weibo = (TextView) contentView.findViewById(R.id.weibo);
        TextView gengduo = (TextView) contentView.findViewById(R.id.gengduo);
        TextView pengyouquan = (TextView) contentView.findViewById(R.id.pengyouquan); //朋友圈
        TextView fuzhilianjie = (TextView) contentView.findViewById(R.id.fuzhilianjie);
        LinearLayout Share_it_Ta = (LinearLayout) contentView.findViewById(R.id.Share_it_Ta);
        feixiangtext.setVisibility(View.GONE);
        Share_it_Ta.setVisibility(View.VISIBLE);  //分享Ta

        // Install state is checked once, when the sheet opens. The listeners use these captured
        // values, so an app installed while the sheet is open is not seen until it is reopened.
        boolean isWeixin = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN); //微信
        final boolean isCircle = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
        boolean isweibo = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA); //微博
        feixiangtext.setText("分享到");
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 这几句话实在 popwindow弹起时将输入法顶起
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // As in changeComment, this call replaces the previous soft input mode.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置动画
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myClipboard = (ClipboardManager) MusicPlayNewEditionActivity.this.getSystemService(MusicPlayNewEditionActivity.this.CLIPBOARD_SERVICE);
                // The index comes from the playback service, so it must lie within
                // mFlashbackLists, or get throws IndexOutOfBoundsException. The copy-link, more,
                // moments, poster, WeChat and QQ buttons all read it this way.
                CurriculumListBean.DataBean.ListBean listBean1 = mFlashbackLists.get(mMusicController.getInstance().i);
                int id = listBean1.getId();
                String text;
                ClipData myClip;
                // The link has the form albumId=ALBUMID&courseId=id&userId=SSPUID. For example,
                // "12", 34 and "56" give albumId=12&courseId=34&userId=56&redirect=H5_PLAYER. A
                // missing pref value leaves the parameter empty, as in "albumId=&courseId=34".
                text = "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER";
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                popupWindow.dismiss();
                // The link is already on the clipboard and the popup is closed, so a
                // ClassCastException from the confirmation banner is ignored rather than undoing
                // the copy.
                try {
                    View contentView1 = View.inflate(MusicPlayNewEditionActivity.this, R.layout.share_top_pop, null);
                    Crouton crouton = Crouton.make(MusicPlayNewEditionActivity.this, contentView1, R.id.lalalallalal);
                    crouton.show();
                } catch (ClassCastException ex) {

                }
            }
        });
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurriculumListBean.DataBean.ListBean listBean1 = mFlashbackLists.get(mMusicController.getInstance().i);
                int id = listBean1.getId();
                // The argument order is deliberate: the course name becomes the card title and
                // biaoti becomes its description, because the share methods take (picture, title,
                // description, address).
                gengduo(tupian, name, biaoti, "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                popupWindow.dismiss();
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCircle == true) {
                    CurriculumListBean.DataBean.ListBean listBean1 = mFlashbackLists.get(mMusicController.getInstance().i);
                    int id = listBean1.getId();
                    weixinpengyou(tupian, name, biaoti, "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                } else {
                    ToastUtils.show(MusicPlayNewEditionActivity.this, "你的微信没有安装哦");
                }
                popupWindow.dismiss();
            }
        });
        // This button does not dismiss the sheet. The poster screen opens on top of it, and the
        // sheet is still there on return.
        shengchenghaibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurriculumListBean.DataBean.ListBean listBean1 = mFlashbackLists.get(mMusicController.getInstance().i);
                int id = listBean1.getId();
                Intent intent = new Intent(MusicPlayNewEditionActivity.this, Createposter.class);
                intent.putExtra("uil", "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                intent.putExtra("imageview", "COURSE_POSTER_BACKGROUND");
                startActivity(intent);
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWeixin == true) {
                    //微信好友
                    CurriculumListBean.DataBean.ListBean listBean1 = mFlashbackLists.get(mMusicController.getInstance().i);
                    int id = listBean1.getId();
                    SspLogUtils.e("dsadasdasdada", "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                    weixin(tupian, name, biaoti, "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                } else {
                    ToastUtils.show(MusicPlayNewEditionActivity.this, "你的微信没有安装哦");
                }
                popupWindow.dismiss();
            }
        });

        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (true) {
                    //QQ
                    CurriculumListBean.DataBean.ListBean listBean1 = mFlashbackLists.get(mMusicController.getInstance().i);
                    int id = listBean1.getId();
                    qq(tupian, name, biaoti, "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");

                } else {
                    ToastUtils.show(MusicPlayNewEditionActivity.this, "你的QQ没有安装哦");
                }
                popupWindow.dismiss();
            }
        });

        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isweibo == true) {
                    //微博
                    weibo(tupian, name, "我正在#听知识 来悦听#上收听" + teachername + "的课程《" + name + "》,内容非常好,你也来听一听吧!https://www.app.example/course?albumId=" + ALBUMID + "&userId=" + SSPUID + "&redirect=H5_PLAYER(分享自@悦听官方)", "https://www.app.example/album?albumId=" + ALBUMID + "&userId=" + SSPUID + "&redirect=H5_PLAYER");

                } else {
                    ToastUtils.show(MusicPlayNewEditionActivity.this, "你的微博没有安装哦");
                }
                popupWindow.dismiss();
            }
        });

        share_pop_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                popupWindow.dismiss();
            }
        });

        // This runs on every close path: buttons, outside tap and back key. It is the one place
        // that restores the status bar color and hides the backdrop.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StatusBarUtil.setStatusBarColor(MusicPlayNewEditionActivity.this, getResources().getColor(R.color.login_with_wechat_text_color));
                mMusicBeijing.setVisibility(View.GONE);
            }
        });

        // This always holds because the popup was made focusable above. The darker status bar and
        // the backdrop are therefore always shown with the sheet.
        if (popupWindow.isFocusable() == true) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.text_color_cc222222));
            mMusicBeijing.setVisibility(View.VISIBLE);
        }
        // The sheet is anchored to the bottom edge and centered horizontally; with MATCH_PARENT
        // width it spans the screen.
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //微信
    public void weixin(String pictureAddress, String biaoti, String neirong2, String address) {
        UMWeb web = new UMWeb(address);
        web.setTitle(biaoti);//标题
        web.setDescription(neirong2);//描述
        UMImage image = new UMImage(MusicPlayNewEditionActivity.this, pictureAddress);//网络图片
        web.setThumb(image);  //缩略图

        new ShareAction(MusicPlayNewEditionActivity.this).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();
    }

    //QQ
    public void qq(String pictureAddress, String biaoti, String neirong2, String address) {
        UMWeb web = new UMWeb(address);
        web.setTitle(biaoti);//标题
        web.setDescription(neirong2);//描述
        UMImage image = new UMImage(MusicPlayNewEditionActivity.this, pictureAddress);//网络图片
        web.setThumb(image);  //缩略图
        new ShareAction(this).withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener).share();
    }

    //微博
    public void weibo(String pictureAddress, String biaoti, String neirong2, String address) {
        // Weibo receives text plus an image rather than a web card; the link travels inside the
        // text.
        UMImage image = new UMImage(MusicPlayNewEditionActivity.this, pictureAddress);//网络图片
        new ShareAction(this).withText(neirong2).withMedia(image)/*设置新浪微博分享内容*/
                .setPlatform(SHARE_MEDIA.SINA)/*设置平台为新浪微博*/
                .setCallback(umShareListener).share();
    }

    //微信朋友圈
    public void weixinpengyou(String pictureAddress, String biaoti, String neirong2, String address) {
        UMWeb web = new UMWeb(address);
        web.setTitle(biaoti);//标题
        web.setDescription(neirong2);//描述
        UMImage image = new UMImage(MusicPlayNewEditionActivity.this, pictureAddress);//网络图片
        web.setThumb(image);  //缩略图
        new ShareAction(MusicPlayNewEditionActivity.this).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).share();
    }

    //更多
    public void gengduo(String pictureAddress, String biaoti, String neirong2, String address) {
        UMWeb web = new UMWeb(address);
        web.setTitle(biaoti);//标题
        web.setDescription(neirong2);//描述
        new ShareAction(this);
        UMImage image = new UMImage(MusicPlayNewEditionActivity.this, pictureAddress);//网络图片
        web.setThumb(image);  //缩略图
        new ShareAction(MusicPlayNewEditionActivity.this).withMedia(web)
                .setPlatform(SHARE_MEDIA.MORE)
                .setCallback(umShareListener).share();
    }

    //取消收藏
    public void unconcerned() {
        mMusicAlbum.setText("收藏专辑");
        mMusicAlbum.setTextColor(getResources().getColor(R.color.login_with_wechat_text_color));
        mMusicAlbum.setBackgroundResource(R.drawable.fragment_brie_textview_);
        // isfollow is a boxed Boolean and stays null until this method or payCloseAttention runs.
        // Unboxing it before then throws NullPointerException.
        isfollow = false;
    }

    //已经收藏
    public void payCloseAttention() {
        mMusicAlbum.setText("  已收藏  ");
        mMusicAlbum.setTextColor(getResources().getColor(R.color.FF777A87));
        mMusicAlbum.setTextColor(getResources().getColor(R.color.FF777A87));
        mMusicAlbum.setBackgroundResource(R.drawable.fragment_brie_textview_s);
        // The label text, color, background and flag change together, so the button always matches
        // isfollow.
        isfollow = true;
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (musicPlayNewEdtionPresenter instanceof Contract.BasePresenter) {
            musicPlayNewEdtionPresenter = (MusicPlayNewEdtionPresenter) presenter;
        }
    }



}
