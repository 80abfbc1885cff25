/*
 * Shows the current user's list of invited friends and opens a sharing panel for their invite
 * link. The list is fetched in pages through InviteFriendPresenter, and results come back into
 * onDataSucess, where list pages and share-link responses are told apart by their type. The
 * listLoading flag is set before each list request and cleared in onComplete or onDataFaile, so
 * only one list request runs at a time. Tapping either share control asks the presenter for the
 * register link. The reply then drives a PopupWindow whose buttons send the link, with the user id
 * appended, to the Umeng share targets, the clipboard or the poster screen.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.maadpater.InviteFriendAdpater;
import com.example.lingzhi.app.module.my.mybean.InviteFriendlistBean;
import com.example.lingzhi.app.module.my.mybean.invitefrindfenxiangBean;
import com.example.lingzhi.app.module.my.mypresenter.InviteFriendPresenter;
import com.example.lingzhi.app.mvp.Contract;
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

import java.util.ArrayList;
import java.util.List;

public class InviteFriendActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView{
    InviteFriendPresenter inviteFriendPresenter;
    /**
     * Holds every invitee row received so far. Each page is appended here, and the adapter is
     * built over this same list, so notifyDataSetChanged is enough to show new rows.
     */
    List<InviteFriendlistBean.DataBean.ListBean> list=new ArrayList<>();
    InviteFriendAdpater inviteFriendAdpater;
    private RecyclerView yq_recyclerview;
    private TextView yaoqinghaoyoutext;
    private ImageView kongyemian;
    /**
     * Set from each list response, but no shown code reads it.
     */
    private boolean isLastPage;
    private SmartRefreshLayout my_earnings_Layout;
    int page=1;
    /**
     * Cursor for the next list request: the id of the last row of the latest non-empty page. It is
     * null on the first request.
     */
    private Integer id;
    /**
     * Guard against overlapping list requests. It must be reset by onComplete or onDataFaile, or
     * later load-more gestures will send nothing.
     */
    private boolean listLoading;
    private ClipboardManager myClipboard;
    private TextView yqhaoyou;

    //友盟分享回调
    UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Only the start of a share is logged; result, error and cancel are ignored.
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

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void initView() {
        // The presenter must exist before initlistdata runs on the next line, because that call
        // uses it.
        inviteFriendPresenter=new InviteFriendPresenter(this);
        initlistdata();
        ImageView fanhui=findViewById(R.id.my_by_fanhui);
        ImageView fenxiang=findViewById(R.id.fenxiangtou);
        yaoqinghaoyoutext=findViewById(R.id.yaoqinghaoyoutext);
        yqhaoyou=findViewById(R.id.yqhaoyou);
        kongyemian=findViewById(R.id.kongyemian);
        yq_recyclerview=findViewById(R.id.yq_recyclerview);
        my_earnings_Layout=findViewById(R.id.my_earnings_Layout);
        // Pull-to-refresh is turned off; only load-more (scrolling past the end) fetches more
        // rows.
        my_earnings_Layout.setEnableRefresh(false);
        my_earnings_Layout.setEnableLoadMore(true);

        fanhui.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        yqhaoyou.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(InviteFriendActivity.this);
        yq_recyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Each load-more gesture requests the page after the cursor in id.
        my_earnings_Layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initlistdata();
                // Closes the load-more indicator at once, without waiting for the response to
                // arrive.
                my_earnings_Layout.finishLoadMore(true);
            }
        });
    }
    /*
    * 请求邀请好友列表
    * */
    public  void initlistdata(){
       // Returns early while a request is in flight, so a repeated load-more cannot append the
       // same page twice.
       if (listLoading) return;
       listLoading=true;
       // The first two arguments stay 1 and 50 on every call; paging moves forward only through
       // id. For example, if the last page ended with id 12, the next call passes 12.
       inviteFriendPresenter.yaoqinglist( 1,50,id);
    }
    @Override
    protected void loadData() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_by_fanhui:
                finish();
                break;
            case R.id.fenxiangtou:
                // Both share controls send the same request; the reply arrives in onDataSucess as
                // an invitefrindfenxiangBean.
                inviteFriendPresenter.paomadenglist("INVENT_FRIEND_REGISTER");
                break;
            case R.id.yqhaoyou:
                inviteFriendPresenter.paomadenglist("INVENT_FRIEND_REGISTER");
                break;
        }
    }

    @Override
    public void onComplete() {
        // Clearing the guard here lets the next load-more gesture send a request.
        listLoading=false;
    }

    @Override
    public void setPresenter(Contract.BasePresenter basePresenter) {
        // instanceof is false for null, so this assignment happens only when the field already
        // holds a presenter.
        if (inviteFriendPresenter instanceof Contract.BasePresenter)
        inviteFriendPresenter=(InviteFriendPresenter)basePresenter;
    }

    @Override
    public void onDataSucess(Object response) {
        if (response instanceof InviteFriendlistBean){
            InviteFriendlistBean inviteFriendlistBean=(InviteFriendlistBean) response;
            // Recorded before the rows are appended.
            isLastPage = inviteFriendlistBean.getData().isIsLastPage();

            // Rows are appended even when the page is empty; the size check below decides what to
            // show.
            list.addAll(inviteFriendlistBean.getData().getList());

            if (inviteFriendlistBean.getData().getList().size()>0){
                // Advances the cursor to the last row's id. For example, a page with ids 10, 11
                // and 12 sets id to 12 for the next request.
                Integer indexid = inviteFriendlistBean.getData().getList().get(inviteFriendlistBean.getData().getList().size() - 1).getId();
                id=indexid;
                kongyemian.setVisibility(View.GONE);
                my_earnings_Layout.setVisibility(View.VISIBLE);
                Integer sum = inviteFriendlistBean.getData().getSum();
                yaoqinghaoyoutext.setText("成功邀请"+sum+"位好友");
                // The adapter is built once over the accumulated list and refreshed on later pages.
                if (inviteFriendAdpater == null) {
                    inviteFriendAdpater=new InviteFriendAdpater(R.layout.invite_friend_list,list);
                    yq_recyclerview.setAdapter(inviteFriendAdpater);
                }
                // Also covers the first page, because the adapter was just attached over the
                // already-filled list.
                inviteFriendAdpater.notifyDataSetChanged();
                
            }else if(list.size()<=0){
                 // Shows the empty page only when nothing has ever been loaded. An empty later
                 // page leaves the existing rows and text as they are.
                 kongyemian.setVisibility(View.VISIBLE);
                 my_earnings_Layout.setVisibility(View.GONE);
                yaoqinghaoyoutext.setText("成功邀请0位好友");
            }

        }else if(response instanceof invitefrindfenxiangBean){
            invitefrindfenxiangBean invitefrindfenxiangBean=(invitefrindfenxiangBean)response;
            // Only code 200 opens the panel. Any other code shows the server's message instead.
            if (invitefrindfenxiangBean.getCode()==200){
                String invent_friend_register=invitefrindfenxiangBean.getData().getINVENT_FRIEND_REGISTER();
                // An empty link with code 200 does nothing at all, with no panel and no toast.
                if (!TextUtils.isEmpty(invent_friend_register)) {
                    //取红包图片作为分享缩略图
                    BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.hongbao);
                    Bitmap bitmap = drawable.getBitmap();

                    // The first text becomes the share title and the second the description,
                    // matching the order of feixiang's parameters.
                    feixiang(invent_friend_register,  "推荐你加入聆知，跟我一起学习吧～", "高质量干货课程任你收听，赚钱学习两不误～",bitmap);
                }
            }else{
                // Shows the server's message for any code other than 200.
                ToastUtils.show(InviteFriendActivity.this,""+invitefrindfenxiangBean.getMsg());
            }

        }
    }
    @Override
    public void onDataFaile(Object response) {
        // The guard is cleared on failure too, so the next load-more can retry with the same id
        // cursor.
        listLoading=false;
        Log.e("jiance",""+response);
    }



    public void feixiang( final String uil,String name, String biaoti, Bitmap tupian) {     //点击分享弹出的pop框
        // Every link built below is uil plus "?shareUserId=" plus this id. If the preference is
        // missing, the query value is empty.
        final String userid = SspPrefUtils.getString("SSPUID", "");  //获取用户的id
        //显示PopupWindow
        View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        // Builds the bottom share panel. The WeChat and Weibo install checks are made once, here,
        // and captured by the button handlers, so they reflect the moment the panel opened.
        View contentView = View.inflate(this, R.layout.invite_friend_fx, null); //绑定上布局
        //分享取消
        TextView fenxiangquxiao = contentView.findViewById(R.id.share_pop_delect);
        //分享微信
        TextView weixin = contentView.findViewById(R.id.weixin);
        //分享QQ
        TextView qqweixin = contentView.findViewById(R.id.qqhaoyou);
        //新浪微博
        TextView weibo = contentView.findViewById(R.id.weibo);
        //复制链接
        TextView fuzhilianjie = contentView.findViewById(R.id.fuzhilianjie);
        //生成海报
        TextView shengchenghaibao = contentView.findViewById(R.id.shengchenghaibao);


        //检查微信是否安装
        boolean weixinn = UMShareAPI.get(InviteFriendActivity.this).isInstall(InviteFriendActivity.this, SHARE_MEDIA.WEIXIN);
        //检查微信朋友圈是否可用
        boolean weixinpengyouquan = UMShareAPI.get(InviteFriendActivity.this).isInstall(InviteFriendActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE);
        //检查新浪微博是否安装
        boolean xinlang = UMShareAPI.get(InviteFriendActivity.this).isInstall(InviteFriendActivity.this, SHARE_MEDIA.SINA);


        //分享朋友圈
        final TextView fenxiangpyq = contentView.findViewById(R.id.pengyouquan);
        //更多
        TextView gengduo = contentView.findViewById(R.id.gengduo);
        // The panel spans the full width and is only as tall as its content.
        final PopupWindow popupWindow = new PopupWindow(contentView
                , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the panel takes touch and back-key events while it is open.
        popupWindow.setFocusable(true);

        /**设置屏幕变暗，设置屏幕透明度*/
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 设置背景颜色变暗
        lp.alpha = 0.4f;
        // Dims the activity window to alpha 0.4 while the panel is open; the dismiss listener sets
        // it back to 1.
        getWindow().setAttributes(lp);


        // 点击其他地方消失
        popupWindow.setOutsideTouchable(true);
        /**注：使用到动画需要加背景*/
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // 设置出现和消失的动画效果
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        //生成海报
        shengchenghaibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Opens the poster screen with the full share link and the key that names its
               // background image field.
               Intent intent=new Intent(InviteFriendActivity.this, Createposter.class);
                intent.putExtra("uil",uil + "?shareUserId=" + userid); //海报的链接
                intent.putExtra("imageview","INVITE_FRIEND_POSTER_BACKGROUND");  //拿到照片的字段
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Puts the full share link on the system clipboard as plain text, then closes the
                // panel and shows a top notice.
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData myClip;
                myClip = ClipData.newPlainText("text", uil + "?shareUserId=" + userid);
                myClipboard.setPrimaryClip(myClip);
                //关闭弹框后弹出一个复制完成的提示框
                popupWindow.dismiss();
                try {
                    View inflate1 = View.inflate(InviteFriendActivity.this, R.layout.share_top_pop, null);
                    Crouton.make(InviteFriendActivity.this, inflate1, R.id.lalalallalal).show();
                } catch (ClassCastException e) {
                }
            }
        });



        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "More" sends the link to the system chooser through Umeng's MORE platform, with
                // no install check.
                gengduo(tupian, name, biaoti, uil + "?shareUserId=" + userid);
                popupWindow.dismiss();
            }
        });

        fenxiangpyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the WeChat Moments check taken when the panel was built. If it fails, a
                // toast is shown and the panel stays open.
                if(weixinpengyouquan==true)
                {
                    weixinpengyou(tupian, name, biaoti, uil + "?shareUserId=" + userid);
                    popupWindow.dismiss();
                }else
                {
                    ToastUtils.show(InviteFriendActivity.this,"你的微信没有安装哦");
                }

            }
        });
        //微信好友
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pattern for a WeChat friend: share and close if installed, otherwise a
                // toast while the panel stays open.
                if(weixinn==true)
                {
                    weixin(tupian,name,biaoti,uil+"?shareUserId="+userid);
                    popupWindow.dismiss();
                }else
                {
                    ToastUtils.show(InviteFriendActivity.this,"你的微信没有安装哦");
                }

            }
        });

        //QQ好友
        qqweixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This condition is a constant, so the QQ share always runs, with no install
                // check.
                if (true) {
                    qq(tupian, name, biaoti, uil + "?shareUserId=" + userid);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(InviteFriendActivity.this, "你的QQ没有安装哦");
                }
            }
        });


        //分享微博好友
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(xinlang==true)
                {
                    // Weibo gets a text post that embeds the name and the full link.
                    weibo(tupian,name,"我正在#听知识 来聆知#上收听"+name+"的课程《》,内容非常好,你也来听一听吧!"+ uil + "?shareUserId=" + userid,uil + "?shareUserId=" + userid);
                    popupWindow.dismiss();
                }else
                {
                    ToastUtils.show(InviteFriendActivity.this,"你的微博没有安装哦");
                }
            }
        });
        //取消分享
        fenxiangquxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        // 设置pop关闭监听，用于改变背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the panel closes (a button, an outside tap or back), so the dimming
                // is always undone.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });

        // Anchored to the content root and pinned to the bottom centre of the screen.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


    }

    /**
     * 分享微信
     * @param bitmap
     * @param title
     * @param description
     * @param uil
     */
    public void weixin(Bitmap bitmap, String title, String description, String uil) {
        // Web-link share: the link with a title, a description and the bitmap as thumbnail, sent
        // to WeChat friends.
        UMWeb web = new UMWeb(uil);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        web.setThumb(new UMImage(InviteFriendActivity.this, bitmap));
        new ShareAction(InviteFriendActivity.this)
                .withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
    }

    /**
     * 分享QQ
     * @param bitmap
     * @param title
     * @param description
     * @param uil
     */
    public void qq(Bitmap bitmap, String title, String description, String uil) {
        UMWeb web = new UMWeb(uil);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        web.setThumb(new UMImage(InviteFriendActivity.this, bitmap));
        // Same web-link card as the WeChat share, sent to QQ.
        new ShareAction(InviteFriendActivity.this)
                .withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
    }

    /**
     * 分享微博
     * @param bitmap
     * @param title
     * @param text
     * @param uil
     */
    public void weibo(Bitmap bitmap, String title, String text, String uil) {

        // Sends only the text and the image to Weibo; title and uil are not used by this method.
        UMImage thumb = new UMImage(this, bitmap);
        new ShareAction(InviteFriendActivity.this).
                withText(text)
                .withMedia(thumb)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Same web-link card, posted to WeChat Moments.
     */
    public void weixinpengyou(Bitmap bitmap, String title, String description, String uil) {
        UMWeb web = new UMWeb(uil);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        web.setThumb(new UMImage(InviteFriendActivity.this, bitmap));
        new ShareAction(InviteFriendActivity.this)
                .withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
    }
    /**
     * 分享更多
     * @param bitmap
     * @param title
     * @param description
     * @param uil
     */
    public void gengduo(Bitmap bitmap, String title, String description, String uil) {
        // Same web-link card, handed to the system chooser through Umeng's MORE platform.
        UMWeb web = new UMWeb(uil);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        web.setThumb(new UMImage(InviteFriendActivity.this, bitmap));
        new ShareAction(InviteFriendActivity.this).
                withMedia(web).setPlatform(SHARE_MEDIA.MORE).setCallback(umShareListener).share();

    }

}
