/*
 * Shows a paged list of give-type orders, loaded ten at a time through GiveOrdersPresenter, and
 * offers a share popup for a gift link. initView wires up the list, load-more and the retry
 * button, then registers for sticky network-status events. The presenter replies through
 * onDataSucess, onDataFaile and onComplete. Each page is appended to list, the same instance the
 * adapter renders, so pager, list and isLastPage together hold the paging state. A LearchHwBean
 * reply instead builds a share URL and opens fenxiang, whose buttons pass it to the per-platform
 * share methods.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.activity.BuyLineItemActivity;
import com.example.lingzhi.app.module.my.maadpater.GiveOrdersAdpater;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.MyBuyCourseBean;
import com.example.lingzhi.app.module.my.mypresenter.GiveOrdersPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialogs;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiveOrdersFragment extends BaseFragment implements View.OnClickListener, Contract.BaseView {

    /**
     * Created in initView with this fragment as its view; setPresenter may replace it.
     */
    GiveOrdersPresenter giveOrdersPresenter;
    private SmartRefreshLayout my_buyLayout;
    private int page = 1;
    GiveOrdersAdpater giveOrdersAdpater;
    private RecyclerView my_buy_recyclerview;
    /**
     * Taken from the most recent page reply; while true, load-more only shows a toast and sends no
     * request.
     */
    private boolean isLastPage;
    /**
     * The adapter is built on this same instance, so positions in item clicks index it directly.
     * It grows only through addAll and is emptied only by the retry button.
     */
    List<MyBuyCourseBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Page number sent with each request. It is raised before a load-more request and lowered
     * again in onDataFaile.
     */
    private int pager = 1;
    private LinearLayout my_buy_yincang;
    /**
     * Set only by netWorkStatusEvent; the retry button does nothing while it is false.
     */
    private boolean wangluobiaoji = false; //true是有网络
    private ImageView shuaxinwangluo;
    private LinearLayout include;
    /**
     * name, coverUrl, description, albumId, orderId1 and num are read when the share link and its
     * texts are built in onDataSucess.
     */
    private String name;
    private String coverUrl;
    private String description;
    private int albumId;
    private int orderId1;
    private int num;
    @Override
    protected void initView(View view) {
        giveOrdersPresenter = new GiveOrdersPresenter(this);
        my_buy_yincang = view.findViewById(R.id.my_buy_yincang);
        my_buy_recyclerview = view.findViewById(R.id.lecturer_recyclerview);
        my_buyLayout = view.findViewById(R.id.my_buyLayout);
        include = view.findViewById(R.id.include);
        // Pull-to-refresh is off, so only load-more adds pages; starting again from page 1 happens
        // only through the retry button.
        my_buyLayout.setEnableRefresh(false);
        my_buyLayout.setEnableLoadMore(true);
        shuaxinwangluo = view.findViewById(R.id.shuaxinwangluo);
        shuaxinwangluo.setOnClickListener(this);
        // Shows the loading dialog before the first request; with no network at this point no
        // dialog is created, so nothing is shown.
        diaog(0);
        initdata();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        my_buy_recyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Passing list itself, not a copy, is what lets onDataSucess and the retry button change
        // the rows by mutating list and calling notifyDataSetChanged.
        giveOrdersAdpater = new GiveOrdersAdpater(R.layout.giveorders_list,list);
        my_buy_recyclerview.setAdapter(giveOrdersAdpater);
        giveOrdersAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            //item上面的控件的点击事件
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.lijixuexi:
                        // Both buttons start BuyLineItemActivity with the clicked row's order id
                        // under the extra "goumaiid".
                        int orderId = list.get(position).getOrderId();
                        Intent intent = new Intent(getActivity(),BuyLineItemActivity.class);
                        intent.putExtra("goumaiid",orderId);
                        getActivity().startActivity(intent);
                        break;
                    case R.id.zengsongkecheng:
                        int orderId1 = list.get(position).getOrderId();
                        Intent intentk = new Intent(getActivity(),BuyLineItemActivity.class);
                        intentk.putExtra("goumaiid",orderId1);
                        getActivity().startActivity(intentk);
                        break;
                }
            }
        });
        my_buyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: if page 3 came back with isLastPage true, the next pull shows the toast
                // and pager stays at 3.
                if (isLastPage) {
                    ToastUtils.show(getActivity(), "我也是有底线的～");
                    my_buyLayout.finishLoadMore(2000);
                }else {
                    // Raised before the request so initdata sends the next page; a failure rewinds
                    // it in onDataFaile.
                    pager++;
                    initdata();
                    // Ends the footer animation after 2000 ms whether or not the reply has
                    // arrived.
                    my_buyLayout.finishLoadMore(2000);
                }

            }
        });
        // Registered last because a sticky event is delivered during register, and its handler
        // touches views that must already be found.
        EventBus.getDefault().register(this);
    }
    public void initdata(){
        // Requests page pager with a page size of 10.
        giveOrdersPresenter.shouting("ORDER_TYPE_GIVE",pager,10,"SUCCESS");
    }

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_giveorders;
    }



    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shuaxinwangluo: //网络加载失败时刷新
                if (wangluobiaoji) {
                    my_buyLayout.setVisibility(View.VISIBLE);
                    include.setVisibility(View.GONE);
                    // The list is cleared before reloading because onDataSucess appends; without
                    // this, page 1 would be added on top of the old rows.
                    list.clear();
                    giveOrdersAdpater.notifyDataSetChanged();
                    pager = 1;
                    initdata();
                }
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter present) {
        if (giveOrdersPresenter instanceof Contract.BasePresenter) {
            giveOrdersPresenter = (GiveOrdersPresenter) present;
        }
    }

    @Override
    public void onDataSucess(Object s) {
        if (s instanceof MyBuyCourseBean) {
            MyBuyCourseBean mGivecourseBean = (MyBuyCourseBean) s;
            // Example: with pager 2 and a reply marked last page, the next load-more stops at the
            // toast.
            isLastPage = mGivecourseBean.getData().isIsLastPage();
            list.addAll(mGivecourseBean.getData().getList());
            // The check uses the whole list, not this page: an empty page 2 after a full page 1
            // keeps the list visible.
            if (list.size() > 0) {
                my_buy_yincang.setVisibility(View.GONE);
                my_buyLayout.setVisibility(View.VISIBLE);
            } else {
                my_buy_yincang.setVisibility(View.VISIBLE);
                my_buyLayout.setVisibility(View.GONE);
            }
            giveOrdersAdpater.notifyDataSetChanged();
        }else if (s instanceof LearchHwBean){
            LearchHwBean learchHwBean = (LearchHwBean) s;
            // The static value is the base of the share link; "?" is appended directly, so it is
            // expected to carry no query string of its own.
            String url = learchHwBean.getData().getStaticValue();
            String uid = SspPrefUtils.getString("SSPUID","");
            String nickName = SspPrefUtils.getString("NICKNAME","");
            // Only the nickname is URL-encoded; the ids and count are appended as they are. In
            // fenxiang's arguments, the nickname plus course name becomes the card title and the
            // description becomes its body text.
            fenxiang(url + "?shareUserNickname=" + URLEncoder.encode(nickName)+"&albumId="+albumId+"&shareUserId="+uid+"&orderId="+orderId1+"&shareNum="+num,
                    nickName+"送你聆知精品课程"+name,coverUrl,description+",送给你听吧");
        }
    }


    @Override
    public void onDataFaile(Object s) {
        // Example: a failed request for page 3 sets pager back to 2, so the next load-more asks
        // for page 3 again. Page 1 is never lowered.
        if (pager > 1) {
            pager--;
        }
        // The error path runs only if a dialog was created earlier.
        diaog(-1);
    }

    @Override
    public void onComplete() {
        diaog(1);
    }
    /**
     * Builds a bottom popup with one button per share target plus copy-link and close, all working
     * on the same four values. The window is dimmed while the popup is open. Each share button
     * calls its share method and then dismisses.
     */
    public void fenxiang(final String shareUrl,final String shareName,final String image,final String shareTitle) {
        ViewGroup contentView = (ViewGroup) getActivity().findViewById(android.R.id.content);
        View childAt = contentView.getChildAt(0);
        View inflate = View.inflate(getActivity(), R.layout.distribution_class_fenpop, null);
        TextView fenxiangdao = inflate.findViewById(R.id.fenxiangdao);
        fenxiangdao.setText("赠送给好友,一起来学习");
        TextView share_pop_delect = inflate.findViewById(R.id.share_pop_delect);
        TextView weixin = inflate.findViewById(R.id.weixin);
        TextView qqhaoyou = inflate.findViewById(R.id.qqhaoyou);
        TextView weibo = inflate.findViewById(R.id.weibo);
        TextView gengduo = inflate.findViewById(R.id.gengduo);
        TextView pengyouquan = inflate.findViewById(R.id.pengyouquan);
        TextView fuzhilianjie = inflate.findViewById(R.id.fuzhilianjie);
        // Install checks run once, when the popup is built; the buttons use these captured
        // results, not a fresh check on tap.
        final boolean weixinyunxing = UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN);
        final boolean pengyouquanyuxing = UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE);
        final boolean weiboyunxing = UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.SINA);
        final PopupWindow popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole activity window while the popup is open; the dismiss listener sets alpha
        // back to 1.
        lp.alpha = 0.4f;// 设置透明度
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that the outside-touch setting takes effect and a tap
        // outside closes the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the share URL to the clipboard as plain text, then closes the popup and
                // shows a banner layout at the top.
                myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", shareUrl);
                myClipboard.setPrimaryClip(myClip);
                popupWindow.dismiss();
                try {
                    View inflate = View.inflate(getActivity(), R.layout.share_top_pop, null);
                    Crouton.make(getActivity(), inflate, R.id.lalalallalal).show();
                }catch (ClassCastException e){
                }
            }
        });
        //更多浮窗。
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the link to the system share chooser through the MORE platform.
                gengduo(image, shareName, shareTitle, shareUrl);
                popupWindow.dismiss();
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moments sharing runs only when the install check found the app; otherwise a
                // toast is shown and the popup stays open.
                if (pengyouquanyuxing) {
                    weixinpengyou(image, shareName, shareTitle, shareUrl);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(getActivity(), "你的微信没有安装哦");
                }

            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (weixinyunxing) {
                    weixin(image, shareName, shareTitle, shareUrl);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(getActivity(), "你的微信没有安装哦");
                }

            }
        });
        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (true) {
                    qq(image, shareName, shareTitle, shareUrl);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(getActivity(), "你的QQ没有安装哦");
                }
            }
        });
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (weiboyunxing) {
                    weibo(image, shareName, shareTitle, shareUrl);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(getActivity(), "你的微博没有安装哦");
                }
            }
        });
        share_pop_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Every way of closing, whether a button, the back key or an outside tap, goes through
        // this listener, so the dim is always undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;// 设置透明度
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // Anchored to the first child of the activity content view and placed at the bottom, full
        // width.
        popupWindow.showAtLocation(childAt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }
    /**
     * Sends a web card to the WEIXIN platform with a title, a description and a thumbnail loaded
     * from imageUrl.
     */
    public void weixin(String imageUrl, String title, String description, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        UMImage image = new UMImage(getActivity(), imageUrl);
        web.setThumb(image);

        new ShareAction(getActivity()).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    /**
     * Same web card as weixin, sent to the QQ platform.
     */
    public void qq(String imageUrl, String title, String description, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        UMImage image = new UMImage(getActivity(), imageUrl);
        web.setThumb(image);
        new ShareAction(getActivity()).withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    /**
     * Sends the description as text plus the image to the SINA platform, with no web card.
     */
    public void weibo(String imageUrl, String title, String description, String url) {
        UMImage image = new UMImage(getActivity(), imageUrl);
        new ShareAction(getActivity()).withText(description)//描述
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)//回调监听器
                .share();

    }

    /**
     * Same web card as weixin, sent to the WEIXIN_CIRCLE platform.
     */
    public void weixinpengyou(String imageUrl, String title, String description, String url) {

        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        UMImage image = new UMImage(getActivity(),imageUrl);
        web.setThumb(image);
        new ShareAction(getActivity()).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    /**
     * Same web card, sent through SHARE_MEDIA.MORE so the user picks the target.
     */
    public void gengduo(String imageUrl, String title, String description, String url) {

        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        UMImage image = new UMImage(getActivity(), imageUrl);
        web.setThumb(image);
        new ShareAction(getActivity()).withMedia(web)
                .setPlatform(SHARE_MEDIA.MORE)
                .setCallback(umShareListener)//回调监听器
                .share();

    }
    /**
     * Shared by all five share methods. Only onStart logs; result, error and cancel take no
     * action. As a field initializer, it is set before any share runs.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

            Log.e("feixinag", "onStart: 成功");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    /**
     * Assigned each time the copy-link button is tapped.
     */
    private ClipboardManager myClipboard;
    /**
     * Created lazily by diaog and then reused for every later show, dismiss or error call.
     */
    private MyDialogs myDialog = null;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register at the end of initView, so the destroyed fragment stops getting
        // network events.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Sticky, so the last posted status is delivered as soon as the fragment registers. POSTING
     * runs the handler on the poster's thread, and it changes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean entity) {
        // On reconnect the error layout stays visible; only the retry button hides it.
        if (entity.getNetWorkStatus()) {
            wangluobiaoji = true;
            my_buy_yincang.setVisibility(View.GONE);
        } else {
            include.setVisibility(View.VISIBLE);
            wangluobiaoji = false;
        }
    }
    /**
     * Codes: 0 show, 1 dismiss, -1 error. The dialog is created only when hasNetwork() is true, and
     * nothing happens while myDialog is still null.
     */
    private void diaog (int state){
        // The dialog is made once, and only while a network is available. A call made offline
        // leaves it null, so nothing happens until a later call finds a network.
        if (hasNetwork() && myDialog == null){
            myDialog = MyDialogs.showDialog(getActivity());
        }
        if (myDialog !=null){
            switch (state){
                case 0:
                    myDialog.show();
                    break;
                case 1:
                    myDialog.dismiss();
                    break;
                case -1:
                    MyDialogs.errors();
                    break;
            }
        }
    }
    private Boolean hasNetwork(){ //判断是否有网络
        // Returns false when there is no active network or the active one is not available.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return false;
        }
        return true;
    }

}
