/*
 * Shows a paged list of distributable courses that the user can open or share for earnings, loaded
 * through DistributionClassPresenter, whose replies come back in onDataSucess. onResume resets to
 * page 1 and reloads, and the load-more listener advances the page. Both append into the same list
 * the adapter was built on, so the view updates by clearing or adding to that list and calling
 * notifyDataSetChanged. A sticky network-status event sets the flag that gates the lecturer and
 * retry buttons and shows the offline layout. Sharing opens a bottom popup that builds an album
 * link from the album id and the stored user id and passes it to the Umeng share API for each
 * platform; each popup dims the window to 0.4 alpha and restores it on dismiss.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.activity.BannerWebActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.maadpater.DistributionClassAdpater;
import com.example.lingzhi.app.module.my.mybean.DistributionClassBean;
import com.example.lingzhi.app.module.my.mybean.LecturerAgreementBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentIdentityBean;
import com.example.lingzhi.app.module.my.mypresenter.DistributionClassPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view: the presenter is created in initView, and its replies arrive in
 * onDataSucess, onDataFaile and onComplete, which branch on the reply type.
 */
public class DistributionClassActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private TextView distribution_learch,dis_image_kong,liaojiezhishidashi;
    private ImageView distribution_fanhui,shuaxinwangluo;
    private RecyclerView distribution_class_recycler;
    private DistributionClassAdpater distributionClassAdpater;
    private SmartRefreshLayout my_buyLayout;
    private ClipboardManager myClipboard;
    /**
     * Set from each page reply; when true, load-more shows a toast instead of requesting another
     * page.
     */
    private boolean isLastPage;
    /**
     * Handler bound to the looper of the thread that constructs the activity; it is used only to
     * post the delayed first-time popup.
     */
    private Handler main = new Handler();
    private LinearLayout include;
    /**
     * Holds the most recent page exactly as returned, before it is appended to list.
     */
    private List<DistributionClassBean.DataBean.ListBean> list1;
    private NestedScrollView nestedscrollview;
    DistributionClassPresenter distributionClassPresenter;
    /**
     * Backing list handed to the adapter in initView; it is only cleared and appended to, never
     * replaced, so the adapter keeps seeing the same instance.
     */
    List<DistributionClassBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * One-based page number sent to the presenter; reset to 1 on resume and on retry, and
     * incremented by load-more.
     */
    private int pager = 1;
    private int paybiaoji;
    /**
     * Loading dialog shown by onResume and retry, and dismissed by onDataFaile, onComplete and
     * onPause.
     */
    private MyDialog dialog;
    /**
     * True only after a network-status event reported a connection; it stays false until such an
     * event is delivered, so the lecturer and retry buttons do nothing useful before that.
     */
    private boolean wangluobiaoji = false;

    /**
     * Posted 500 ms after the first non-empty page while the preference flag is still empty, so
     * the earnings popup appears once the list is on screen.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            paypop();//弹出弹框
        }
    };

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_distribution_class;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Builds the views, adapter and listeners without requesting any page; data() is called from
     * onResume, load-more and the retry button.
     */
    @Override
    protected void initView() {
        distributionClassPresenter = new DistributionClassPresenter(this);
        my_buyLayout = (SmartRefreshLayout) findViewById(R.id.my_buyLayout);
        // Pull-to-refresh is off; paging happens only through load-more, and the first page is
        // reloaded in onResume.
        my_buyLayout.setEnableRefresh(false);
        my_buyLayout.setEnableLoadMore(true);
        distribution_learch = (TextView) findViewById(R.id.distribution_learch);
        distribution_fanhui = (ImageView) findViewById(R.id.distribution_fanhui);
        dis_image_kong = (TextView) findViewById(R.id.dis_image_kong);
        liaojiezhishidashi = (TextView) findViewById(R.id.liaojiezhishidashi);

        distribution_class_recycler = (RecyclerView) findViewById(R.id.distribution_class_recycler);
        // Holds the empty state, which is shown instead of the refresh layout when no courses have
        // loaded.
        nestedscrollview = (NestedScrollView) findViewById(R.id.nestedscrollview);
        // Offline layout: a false network event shows it, and only the retry button hides it.
        include = (LinearLayout) findViewById(R.id.include);
        shuaxinwangluo = (ImageView) findViewById(R.id.shuaxinwangluo);

        shuaxinwangluo.setOnClickListener(this);

        distribution_learch.setOnClickListener(this);
        distribution_fanhui.setOnClickListener(this);
        dis_image_kong.setOnClickListener(this);
        liaojiezhishidashi.setOnClickListener(this);

        LinearLayoutManager l = new LinearLayoutManager(this);
        distribution_class_recycler.setLayoutManager(l);
        l.setOrientation(OrientationHelper.VERTICAL);


        // The adapter is bound to list itself, so list.clear() or addAll followed by
        // notifyDataSetChanged is enough to redraw.
        distributionClassAdpater = new DistributionClassAdpater(R.layout.activity_distribution_class_list, list);
        distribution_class_recycler.setAdapter(distributionClassAdpater);

        distributionClassAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.distribution_relativie_title:
                        // position indexes list directly, which matches the adapter because both
                        // use the same list instance.
                        DistributionClassBean.DataBean.ListBean listBean = list.get(position);
                        String coverUrl = listBean.getCoverUrl();
                        int id = listBean.getId();
                        int teacherId = listBean.getTeacherId();
                        // Posted as a sticky event so that a subscriber registering after the
                        // detail screen starts still receives the cover, album id and teacher id;
                        // the ids become strings through "" + value.
                        EventBus.getDefault().postSticky(new BriefBean(coverUrl, "" + id, "" + teacherId));
                        Intent intent = new Intent(DistributionClassActivity.this, HomeAlbumDetailsActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.dis_qian_fenxiang://分享
                        DistributionClassBean.DataBean.ListBean listBean2 = list.get(position);
                        BigDecimal bigDecimal = listBean2.getEarnMoney();
                        // Rounds the earnings to two places with HALF_DOWN: 3.455 becomes 3.45,
                        // while 3.456 becomes 3.46 because the discarded part is more than one
                        // half.
                        BigDecimal decimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN);
                        String summary = listBean2.getSummary();//内容
                        String teacherName = listBean2.getTeacherName();//老师名称
                        int userId = listBean2.getUserId();
                        String coverUrl2 = listBean2.getCoverUrl();//图片
                        int id2 = listBean2.getId();//专辑ID
                        String name1 = listBean2.getName();//标题
                        String description = listBean2.getDescription();
                        // The description plus a fixed suffix becomes the share description, and
                        // the course name inside a fixed prefix and title marks becomes the share
                        // title.
                        feixiang(description + "，也推荐给你听", "悦听精品课程《" + name1 + "》", coverUrl2, id2, name1,decimal);
                        break;
                }
            }
        });
        //加载更多
        my_buyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // finishLoadMore(2000) ends the loading animation after a 2000 ms delay in both
                // branches and does not wait for the reply.
                if (isLastPage) {
                    ToastUtils.show(DistributionClassActivity.this, "我也是有底线的～");
                    my_buyLayout.finishLoadMore(2000);
                }else{
                    // The page is advanced before the request, and the reply's items are appended
                    // to list rather than replacing it.
                    pager++;
                    data();
                    my_buyLayout.finishLoadMore(2000);
                }

            }
        });
        dialog = MyDialog.showDialog(this);
        // Registering delivers any sticky network-status event at once on this thread, so
        // wangluobiaoji may already be set when initView returns.
        EventBus.getDefault().register(this);
    }

    /**
     * Full-screen popup anchored to the content root; its close image dismisses it, and the
     * dismiss listener restores full window opacity.
     */
    private void paypop(){
        // The first child of the content frame serves only as the anchor that showAtLocation needs
        // for its window token.
        final View root = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View inflate = LayoutInflater.from(this).inflate(R.layout.distribution_zqpop, null, false);
        ImageView dis_image_pop = (ImageView) inflate.findViewById(R.id.dis_image_pop);
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Dims the whole activity window behind the popup; the dismiss listener below sets alpha
        // back to 1.0, so every way of closing the popup must go through dismiss.
        attributes.alpha = 0.4f;
        getWindow().setAttributes(attributes);
        popupWindow.setOutsideTouchable(true);
        dis_image_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getWindow().setAttributes(attributes);
            }
        });
        popupWindow.showAtLocation(root, Gravity.FILL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.distribution_learch://成为讲师
                // Opens the lecturer screen only when the last network event reported a
                // connection; otherwise it shows a toast.
                if (wangluobiaoji==true){
                    Intent intent = new Intent(this, DistributionLecturerActivity.class);
                    startActivity(intent);
                }else{
                    ToastUtils.show(this,"请检查网络");
                }

                break;
            case R.id.liaojiezhishidashi://了解知识大使
                Intent intent = new Intent(this, BannerWebActivity.class);
                intent.putExtra("webview", "https://mp.weixin.qq.com/s/CUCNfzhLL82mn1a6NMa79w");
                startActivity(intent);
                break;
            case R.id.distribution_fanhui://返回
                finish();
                break;
            case R.id.shuaxinwangluo://刷新
                // Retry acts only when the last network event reported a connection: it hides the
                // offline layout and the empty view, shows the list, and restarts from page 1
                // under the loading dialog.
                if (wangluobiaoji==true){
                    include.setVisibility(View.GONE);
                    nestedscrollview.setVisibility(View.GONE);
                    my_buyLayout.setVisibility(View.VISIBLE);
                    // Cleared before the request because replies are appended; without this the
                    // first page would appear twice.
                    list.clear();
                    pager = 1;
                    dialog.show();
                    data();
                }
                break;
            case R.id.dis_image_kong:
                Intent intent1 = new Intent(this,ClassifyActivity.class);
                startActivity(intent1);
                break;
        }
    }

    public void data() {
        // Requests page pager with a page size of 10; the reply is delivered to onDataSucess.
        distributionClassPresenter.fenxiaokechi(pager, 10);
    }

    /**
     * 分享弹框
     */
    public void feixiang(String biaoti, final String name, final String tupian, final int albumid, String rname,BigDecimal decimal) {
        // User id read once when the popup opens and built into every link the buttons below
        // produce.
        final String userid = SspPrefUtils.getString("SSPUID", "");
        final View root = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(this, R.layout.distribution_class_fenpop, null);
        TextView share_pop_delect = (TextView) view.findViewById(R.id.share_pop_delect);
        TextView shengchenghaibao = (TextView) view.findViewById(R.id.shengchenghaibao);

        TextView pengyou = (TextView) view.findViewById(R.id.weixin);
        TextView weibu = (TextView) view.findViewById(R.id.weibu);
        TextView fenxiangdao = (TextView) view.findViewById(R.id.fenxiangdao);
        TextView zhuanquqian = (TextView) view.findViewById(R.id.zhuanquqian);
        fenxiangdao.setText("分享给好友，最高赚");
        // Shows the two-decimal earnings of the item, so a value of 3.46 reads "3.46元".
        zhuanquqian.setText(decimal+"元");
        weibu.setText("收益");
        final TextView haoyou = (TextView) view.findViewById(R.id.qqhaoyou);
        final TextView xinlang = (TextView) view.findViewById(R.id.weibo);
        final TextView erwei = (TextView) view.findViewById(R.id.gengduo);
        final TextView pengyouquan = (TextView) view.findViewById(R.id.pengyouquan);
        final TextView fuzhilianjie = (TextView) view.findViewById(R.id.fuzhilianjie);
        //判断应用微信是否安装
        final boolean pengyou1 = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        //判断应用朋友圈是否安装
        final boolean weixinpengyou = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
        //判断应用qq
        final boolean qq = true;
        //判断应用新浪是否安装
        final boolean sianlang = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams windowManager = getWindow().getAttributes();
        windowManager.alpha = 0.4f;
        getWindow().setAttributes(windowManager);
        popupWindow.setOutsideTouchable(true);

        // Gives the popup a non-null, empty background, which PopupWindow relies on to let outside
        // touches and the back key dismiss it on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        //复制按钮
        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the album link as plain text and closes the popup, then shows a top
                // notice from a separate layout; a ClassCastException from showing the notice is
                // caught, so the copy still stands.
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData myClip;
                String text = "https://www.share-host.example/album?albumId=" + albumid + "&userId=" + userid + "&redirect=H5_DETAILS";
                myClip=ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                popupWindow.dismiss();
                try{
                    View topView = View.inflate(DistributionClassActivity.this, R.layout.share_top_pop, null);
                    Crouton.make(DistributionClassActivity.this, topView, R.id.lalalallalal).show();
                }catch(ClassCastException cce){

                }
            }
        });
        erwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system "more" target receives the same link, title, thumbnail and
                // description as the other platforms.
                gengduo(tupian, name, biaoti, "https://www.share-host.example/album?albumId=" + albumid + "&userId=" + userid + "&redirect=H5_DETAILS");
                popupWindow.dismiss();
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each platform button shares only when its app was detected; otherwise it shows a
                // toast and leaves the popup open.
                if (weixinpengyou == true) {
                    weixinpengyou(tupian, name, biaoti, "https://www.share-host.example/album?albumId=" + albumid + "&userId=" + userid + "&redirect=H5_DETAILS");
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(DistributionClassActivity.this, "你的微信没有安装哦");
                }
            }
        });
        pengyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pengyou1 == true) {
                    weixin(tupian, name, biaoti, "https://www.share-host.example/album?albumId=" + albumid + "&userId=" + userid + "&redirect=H5_DETAILS");
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(DistributionClassActivity.this, "你的微信没有安装哦");
                }
            }
        });
        haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qq == true) {
                    qq(tupian, name, biaoti, "https://www.share-host.example/album?albumId=" + albumid + "&userId=" + userid + "&redirect=H5_DETAILS");
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(DistributionClassActivity.this, "你的QQ没有安装哦");
                }
            }
        });
        xinlang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sianlang == true) {
                    // Weibo gets a text post with the link embedded, plus the cover image, instead
                    // of a web card; weibo() does not use its url argument.
                    weibo(tupian, name, "我正在#听知识 来悦听#上收听" + name + "的课程《" + rname + "》,内容非常好,你也来听一听吧!https://www.share-host.example/album?albumId=" + albumid + "&userId=" + userid + "&redirect=H5_DETAILS(分享自@悦听官方)", "https://www.share-host.example/album?albumId=" + albumid + "&userId=" + userid + "&redirect=H5_DETAILS");
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(DistributionClassActivity.this, "你的微博没有安装哦");
                }
            }
        });

        shengchenghaibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The poster link gets a recommendLiveId parameter only when the stored live album
                // id equals this album and a live id is stored. For example, LIVEALBUMID "42",
                // albumid 42 and LIVECOURSE "7" append recommendLiveId=7, while any mismatch or
                // empty value gives the plain link. This button does not dismiss the popup.
                Intent intent = new Intent(DistributionClassActivity.this, Createposter.class);
                String uid = SspPrefUtils.getString("SSPUID", "");
                String liveId = SspPrefUtils.getString("LIVECOURSE", "");
                String liveAlbum = SspPrefUtils.getString("LIVEALBUMID", "");
                // These ifs have no braces, so each else pairs with the nearest if: the three
                // plain-link branches cover an empty live id, a different album and an empty
                // stored album, in that order.
                if (!TextUtils.isEmpty(liveAlbum))
                    if (liveAlbum.equals(String.valueOf(albumid)))
                        if (!TextUtils.isEmpty(liveId)) {
                            intent.putExtra("uil", "https://www.share-host.example/album?albumId=" + albumid + "&userId=" + uid + "&redirect=H5_DETAILS&recommendLiveId=" + liveId);
                        } else {
                            intent.putExtra("uil", "https://www.share-host.example/album?albumId=" + albumid + "&userId=" + uid + "&redirect=H5_DETAILS");
                        }
                    else {
                        intent.putExtra("uil", "https://www.share-host.example/album?albumId=" + albumid + "&userId=" + uid + "&redirect=H5_DETAILS");
                    }
                else {
                    intent.putExtra("uil", "https://www.share-host.example/album?albumId=" + albumid + "&userId=" + uid + "&redirect=H5_DETAILS");
                }
                // Tells the poster screen which background to use.
                intent.putExtra("imageview", "ALBUM_POSTER_BACKGROUND");
                startActivity(intent);
            }
        });


        share_pop_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Restores window opacity however the popup closes: cancel, a share button, the copy
        // button, an outside touch or back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams windowManager = getWindow().getAttributes();
                windowManager.alpha = 1.0f;
                getWindow().setAttributes(windowManager);
            }
        });
        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Only onStart logs; results, errors and cancels are ignored, so this listener gives the user
     * no feedback after sharing.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("feixinag", "onStart: 成功");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * 分享到微信
     **/
    public void weixin(String tupian, String name, String biaoti, String url) {
        //网络图片
        UMWeb web = new UMWeb(url);
        // Builds a web card with a title, a thumbnail loaded from the cover URL and a description;
        // weixin, qq, weixinpengyou and gengduo differ only in the platform they target.
        web.setTitle(name);//标题
        web.setThumb(new UMImage(DistributionClassActivity.this, tupian));  //缩略图
        web.setDescription(biaoti);//描述
        new ShareAction(DistributionClassActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
    }

    /**
     * 分享到QQ
     **/
    public void qq(String tupian, String name, String biaoti, String url) {
        //网络图片
        UMWeb web = new UMWeb(url);
        web.setTitle(name);//标题
        web.setThumb(new UMImage(DistributionClassActivity.this, tupian));  //缩略图
        web.setDescription(biaoti);//描述
        new ShareAction(DistributionClassActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
    }

    //新浪分享
    public void weibo(String tupian, String name, String tilta, String url) {
        //网络图片
        UMImage imagee1 = new UMImage(DistributionClassActivity.this, tupian);
        // Shares the text and the cover image together as a single post; the name and url
        // parameters are not used.
        new ShareAction(DistributionClassActivity.this).withText(tilta)
                .withMedia(imagee1)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .share();
    }

    //微信朋友圈
    public void weixinpengyou(String tupian, String name, String biaoti, String url) {
        //普通的连接
        UMWeb web = new UMWeb(url);
        web.setTitle(name);//标题
        web.setThumb(new UMImage(DistributionClassActivity.this, tupian));  //缩略图
        web.setDescription(biaoti);//描述
        new ShareAction(DistributionClassActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
    }


    //更多
    public void gengduo(String tupian, String name, String biaoti, String url) {
        //普通的连接
        UMWeb web = new UMWeb(url);
        web.setTitle(name);//标题
        web.setThumb(new UMImage(DistributionClassActivity.this, tupian));  //缩略图
        web.setDescription(biaoti);//描述
        new ShareAction(DistributionClassActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.MORE).setCallback(umShareListener).share();


    }

    @Override
    public void setPresenter(Contract.BasePresenter table) {
        if (distributionClassPresenter instanceof Contract.BasePresenter) {
            // Keeps the presenter handed over through the contract, cast to the concrete type that
            // data() calls.
            this.distributionClassPresenter = (DistributionClassPresenter) table;
        }
    }

    @Override
    public void onDataSucess(Object obj) {
        // The reply type picks the branch: course pages, lecturer agreement text, or payment
        // identity.
        if (obj instanceof DistributionClassBean) {
            DistributionClassBean classBean = (DistributionClassBean) obj;
            DistributionClassBean.DataBean data = classBean.getData();
            // Only code 200 with data counts as a page; list1 is appended even when empty.
            if (data != null && classBean.getCode() == 200) {
                list1 = data.getList();
                isLastPage = data.isIsLastPage();

                // An empty page marks the end, even when the server said more pages exist, so
                // load-more stops asking.
                if (list1.size() <= 0) {
                    if (list1 != null) {
                        isLastPage = true;
                    }
                }
                list.addAll(list1);
                // When nothing has been loaded at all, the empty-state scroll view replaces the
                // refresh layout, and a later non-empty load swaps them back.
                if (list.size() <= 0) {
                    nestedscrollview.setVisibility(View.VISIBLE);
                    my_buyLayout.setVisibility(View.GONE);

                } else {
                    nestedscrollview.setVisibility(View.GONE);
                    my_buyLayout.setVisibility(View.VISIBLE);

                    // The preference is written before posting, so later non-empty pages and
                    // resumes find it set and the popup is scheduled only the first time.
                    String feixiangbiaoji = SspPrefUtils.getString("feixiangbiaoji", "");
                   if (TextUtils.isEmpty(feixiangbiaoji)){
                       SspPrefUtils.setString("feixiangbiaoji","fenxiang");
                       main.postDelayed(runnable, 500);
                   }
                    // Needed because list was changed in place.
                    distributionClassAdpater.notifyDataSetChanged();
                }
            } else if (classBean.getCode() == 500) {
                String msg = classBean.getMsg();
                if (!TextUtils.isDigitsOnly(msg)) {
                    ToastUtils.show(DistributionClassActivity.this, msg);
                } else {
                    nestedscrollview.setVisibility(View.VISIBLE);
                    my_buyLayout.setVisibility(View.GONE);
                }
            }

        } else if (obj instanceof LecturerAgreementBean) {
            // Opens the earnings page with the first item's content; an empty list shows a network
            // toast instead.
            LecturerAgreementBean agreementBean = (LecturerAgreementBean) obj;
            List<LecturerAgreementBean.DataBean> data = agreementBean.getData();
            if (data.size()>0){
                String content = data.get(0).getContent();
                Intent intent = new Intent(this, MakeMoneyActivity.class);
                intent.putExtra("shouyihw",content);
                startActivity(intent);
            }else{
                Toast.makeText(this,"检查网络",Toast.LENGTH_SHORT).show();
            }
        } else if (obj instanceof OkpaymentIdentityBean) {
            // Identity reply: if the first entry's simpleCode matches the fixed code, an
            // informational popup is shown. Any other code, a missing code or an empty list all
            // lead to the same phone check: a stored phone number opens the promotion screen, and
            // otherwise tankuan asks the user to bind a phone.
            OkpaymentIdentityBean obj1 = (OkpaymentIdentityBean) obj;
            OkpaymentIdentityBean.DataBean data = obj1.getData();
            List<OkpaymentIdentityBean.DataBean.ListBean> list = data.getList();
            if (list.size() > 0) {
                OkpaymentIdentityBean.DataBean.ListBean listBean = list.get(0);
                String simpleCode = listBean.getSimpleCode();
                if (!TextUtils.isEmpty(simpleCode)) {
                    if (simpleCode.equals("GJHHR")) {
                        jiangshirenzhengpop("您已是“高级事业合伙人”身份");
                    }else{
                        String phoneNumber = SspPrefUtils.getString("phoneNumber", "");
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            Intent intent1 = new Intent(this, PromotionMoneyActivity.class);
                            startActivity(intent1);
                        }else{
                            tankuan();
                        }
                    }
                }else{
                    String phoneNumber = SspPrefUtils.getString("phoneNumber", "");
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        Intent intent1 = new Intent(this, PromotionMoneyActivity.class);
                        startActivity(intent1);
                    }else{
                        tankuan();
                    }
                }
            }else{
                String phoneNumber = SspPrefUtils.getString("phoneNumber", "");
                if (!TextUtils.isEmpty(phoneNumber)) {
                    Intent intent1 = new Intent(this, PromotionMoneyActivity.class);
                    startActivity(intent1);
                }else{
                    tankuan();
                }
            }

        }
    }

    @Override
    public void onDataFaile(Object obj) {
        // Failure and completion both close the loading dialog and leave the list and page state
        // as they were.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onComplete() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    /**
     * Centered, focusable phone-binding prompt that ignores outside touches; the bind button opens
     * BindCellPhoneActivity.
     */
    public void tankuan(){
        final View root = ((ViewGroup) getWindow().findViewById(android.R.id.content)).getChildAt(0);
        View view = LayoutInflater.from(this).inflate(R.layout.phone_state_pop, null, false);
        TextView cancel_phone_tate = (TextView)view.findViewById(R.id.cancel_phone_tate);
        TextView replace_phone_state = (TextView)view.findViewById(R.id.replace_phone_state);
        TextView wo_de_tankuang = (TextView)view.findViewById(R.id.wo_de_tankuang);
        wo_de_tankuang.setText("应国家法律法规要求，互联网服务需进行账号实名，请尽快完成手机号验证");
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams attributes1 = getWindow().getAttributes();
        attributes1.alpha = 0.4f;
        getWindow().setAttributes(attributes1);
        // One listener serves both buttons: only the bind button starts an activity, and then
        // either button falls through to dismiss.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.replace_phone_state:
                        Intent intent = new Intent(DistributionClassActivity.this, BindCellPhoneActivity.class);
                        startActivity(intent);
                        break;
                }
                popupWindow.dismiss();
            }
        };
        cancel_phone_tate.setOnClickListener(listener);
        replace_phone_state.setOnClickListener(listener);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                WindowManager.LayoutParams attributes1 = getWindow().getAttributes();
                attributes1.alpha = 1.0f;
                getWindow().setAttributes(attributes1);
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(root, Gravity.CENTER,0,0);
    }


    /**
     * Centered notice with the given text and a single OK button; dismissing it restores window
     * opacity.
     */
    public void jiangshirenzhengpop(String content){
        View view = LayoutInflater.from(this).inflate(R.layout.lecturer_ren_hh_pop, null, false);
        TextView hehuoren_ok = (TextView)view.findViewById(R.id.hehuoren_ok);
        TextView shiyehehuoren = (TextView)view.findViewById(R.id.shiyehehuoren);
        shiyehehuoren.setText(content);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams manager = getWindow().getAttributes();
        manager.alpha = 0.4f;
        getWindow().setAttributes(manager);
        popupWindow.setOutsideTouchable(true);
        hehuoren_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams manager1 = getWindow().getAttributes();
                manager1.alpha = 1.0f;
                getWindow().setAttributes(manager1);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(view,Gravity.CENTER,0,0);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Each resume rebuilds from page 1. The list is cleared and redrawn first so stale rows
        // are not shown, then page 1 is requested under the loading dialog; this covers returning
        // from the detail, share or poster screens.
        if (list.size() > 0) {
            list.clear();
            distributionClassAdpater.notifyDataSetChanged();
        }
        dialog.show();
        pager = 1;
        data();
    }
    /**
     * Sticky subscription run on the posting thread. A true status sets the flag; a false status
     * clears it and shows the offline layout. A true status does not hide that layout; only the
     * retry button does.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean eventBean) {
        if (eventBean.getNetWorkStatus()){
            wangluobiaoji = true;
        }else{
            include.setVisibility(View.VISIBLE);
            wangluobiaoji = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the destroyed activity no longer receives events; registration happened
        // in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the loading dialog when leaving; onResume shows it again along with the reload.
        if (dialog!=null){
            dialog.dismiss();
        }
    }
}
