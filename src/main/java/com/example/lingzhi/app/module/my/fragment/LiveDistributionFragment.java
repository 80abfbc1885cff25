/*
 * Shows a paged list of albums fetched through CourseLiveRecommendPresenter and lets the user
 * toggle a filter that restarts the list from page one. Paging state is shared between the
 * load-more listener, the filter click and the presenter callbacks: pageNum moves forward before a
 * request, moves back on failure, and isEmpty tells the next successful response to replace the
 * list instead of appending to it. Tapping an item's share control opens a bottom popup whose
 * links all carry the album id and the stored user id. It then posts a SuCaiImage event and
 * switches to TeacherZhiBoActivity. Tapping the item's title posts a sticky BriefBean and opens
 * HomeAlbumDetailsActivity.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.AlbumListByAttrInfo;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.my.activity.TeacherZhiBoActivity;
import com.example.lingzhi.app.module.my.maadpater.LiveDistrbutionAdpater;
import com.example.lingzhi.app.module.my.mypresenter.CourseLiveRecommendPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view and as the click listener for the filter row; onDataSucess and
 * onDataFaile are the only places where request results change the paging fields.
 */
public class LiveDistributionFragment extends BaseFragment implements Contract.BaseView ,View.OnClickListener{
    private RecyclerView mFargmentLiveDistributionRecycler;
    private CourseLiveRecommendPresenter courseLiveRecommendPresenter;
    /**
     * The adapter holds this same list instance, so changing it and then calling
     * notifyDataSetChanged is how the screen is updated; click positions index straight into it.
     */
    private ArrayList<AlbumListByAttrInfo.DataBean.ListBean> albumList=new ArrayList<>();
    private LiveDistrbutionAdpater liveDistrbutionAdpater;
    private SmartRefreshLayout mMyBuyLayout;
    /**
     * One-based page index. Load-more increments it, the filter toggle resets it to 1, and a
     * failed request steps it back.
     */
    private int pageNum=1;
    private  int pageSize=10;
    /**
     * Either "N" or "Y", flipped by the filter row and sent as the third argument of every album
     * request.
     */
    private String onlySelf ="N";
    private ImageView mFargmentLiveDistributionOneselfImg;
    private LinearLayout mFargmentLiveDistributionOneselfLinear;
    /**
     * Copied from the last successful response; while it is true, load-more shows a toast instead
     * of requesting another page.
     */
    private Boolean isLastPage=false;
    /**
     * Takes the value isLastPage has at construction, which is false; later changes to isLastPage
     * do not reach it. It is true only between a filter toggle and the next successful response.
     */
    private Boolean isEmpty=isLastPage;
    private LinearLayout mMyBuyKong;
    /**
     * Assigned only when the copy-link button in the share popup is clicked.
     */
    private ClipboardManager myClipboard;
    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_live_distribution;
    }

    @Override
    protected void initView(View view) {
        // The presenter is created with this fragment as its view before any request is made, so
        // results come back through onDataSucess and onDataFaile.
        courseLiveRecommendPresenter=new CourseLiveRecommendPresenter(this);
        mFargmentLiveDistributionOneselfImg = (ImageView)view.findViewById(R.id.fargment_live_distribution_oneself_img);
        mFargmentLiveDistributionOneselfLinear = (LinearLayout)view.findViewById(R.id.fargment_live_distribution_oneself_linear);
        mFargmentLiveDistributionRecycler = (RecyclerView) view.findViewById(R.id.fargment_live_distribution_recycler);
        mMyBuyLayout = (SmartRefreshLayout) view.findViewById(R.id.my_buyLayout);
        mMyBuyKong = (LinearLayout) view.findViewById(R.id.my_buy_kong);
        // The adapter is handed albumList itself, not a copy, so it always renders the current
        // contents of the field.
        liveDistrbutionAdpater =new LiveDistrbutionAdpater(R.layout.activity_distribution_class_list,albumList);
        mFargmentLiveDistributionRecycler.setAdapter(liveDistrbutionAdpater);
        mFargmentLiveDistributionRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        //获取相应item与控件对应的id
        liveDistrbutionAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The view id tells which child of the row was clicked; the share control and the
                // title area are the only ones handled.
                switch (view.getId()){
                    case R.id.dis_qian_fenxiang:
                        AlbumListByAttrInfo.DataBean.ListBean listBean = albumList.get(position);
                        listBean.getSummary();
                        listBean.getTeacherName();
                        listBean.getUserId();
                        String sumImage = listBean.getCoverUrl();
                        int id = listBean.getId();
                        String name = listBean.getName();
                        int teacherId = listBean.getTeacherId();
                        String description = listBean.getDescription();
                            // The popup is shown and control returns at once, so the event post
                            // and activity switch below run right after it, without waiting for
                            // any choice in the popup. The description plus a suffix becomes the
                            // share description, and the quoted album name becomes the title.
                            feixiang(description+"，也推荐给你听","悦学精品课程《"+name+"》",sumImage,id,name);
                        //直播发布
                        EventBus.getDefault().post(new SuCaiImage(id,description,sumImage,"ALBUM",teacherId,name,sumImage));
                                Intent intent = new Intent(getActivity(), TeacherZhiBoActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().finish();
                        break;
                        //(课程详情)
                    case R.id.distribution_relativie_title:
                        AlbumListByAttrInfo.DataBean.ListBean listBean1 = albumList.get(position);
                        // Ids are turned into strings by concatenating them with an empty string,
                        // e.g. album 42 becomes "42".
                        BriefBean briefBean = new BriefBean(albumList.get(position).getCoverUrl()
                                , "" + listBean1.getId(), "" + listBean1.getTeacherId());
                        // Sticky, so the details activity can still get the bean after it starts
                        // and registers, even though the post happens first.
                        EventBus.getDefault().postSticky(briefBean);
                        Intent intent1 = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                        startActivity(intent1);
                        break;



                }
            }
        });
        // Only load-more paging is enabled; pull-to-refresh is off.
        mMyBuyLayout.setEnableRefresh(false);
        mMyBuyLayout.setEnableLoadMore(true);
        mMyBuyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag comes from the previous response, so the last page itself still loads
                // and the next pull is the one refused.
                if(isLastPage){
                    ToastUtils.show(getActivity(),"底下没有更多内容了哦！");
                    mMyBuyLayout.finishLoadMore(1000);
                }else {
                    // The page advances before the request. If it fails, onDataFaile steps back,
                    // e.g. 2 becomes 3 and then returns to 2.
                    pageNum++;
                    loadData();
                    // The indicator is closed after 1000 ms whether or not the request has
                    // answered by then.
                    mMyBuyLayout.finishLoadMore(1000);
                }
            }
        });
        mFargmentLiveDistributionOneselfLinear.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Page values go out as strings, e.g. "1" and "10" for the first page; onlySelf carries
        // the current filter.
        courseLiveRecommendPresenter.getAlbumListByAttrstart("5", "N",onlySelf ,pageNum+"",pageSize+"");
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The check is on the current field, not on the argument. Before initView sets the field
        // it is null and the call is ignored; afterwards, an argument of another presenter type
        // makes the cast throw ClassCastException.
        if(courseLiveRecommendPresenter instanceof Contract.BasePresenter){
            courseLiveRecommendPresenter = (CourseLiveRecommendPresenter)presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // Responses of any other type are ignored, and the list and paging flags stay as they are.
        if(data instanceof AlbumListByAttrInfo){
            AlbumListByAttrInfo   albumListByAttr = (AlbumListByAttrInfo) data;
            // Refreshed on every successful response, including the first page after a filter
            // toggle.
            this.isLastPage=albumListByAttr.getData().isIsLastPage();
            //切换筛选后用新结果替换旧列表
            if(isEmpty){
                albumList.clear();
            }
            // An empty page adds nothing, but if the list was just cleared it stays empty and the
            // placeholder below appears.
            if(albumListByAttr.getData().getList().size()>0) {
                albumList.addAll(albumListByAttr.getData().getList());
            }
            liveDistrbutionAdpater.notifyDataSetChanged();
            // The placeholder depends on the whole list, not on the page that just arrived.
            if(albumList.size()>0){
                mMyBuyKong.setVisibility(View.GONE);
            }else {
                mMyBuyKong.setVisibility(View.VISIBLE);
            }
            // Reset here so that later load-more pages append.
            isEmpty = false;
        }

    }

    @Override
    public void onDataFaile(Object data) {
        // A failed load-more page is rewound, so the next load-more asks for it again.
        if (pageNum > 1) {
            pageNum--;
        }
        // Only the page index is rolled back; the list, isLastPage and isEmpty keep their values,
        // so a failure after a filter toggle leaves the old rows shown.
        SspLogUtils.e("饕餮", "网络请求失败:" + data.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fargment_live_distribution_oneself_linear:
                // Any value other than "N" switches back to "N", so the flag alternates between
                // the two values.
                if(onlySelf.equals("N")){
                    onlySelf="Y";
                    mFargmentLiveDistributionOneselfImg.setImageResource(R.mipmap.ic_lll_del_);
                }else {
                    onlySelf="N";
                    mFargmentLiveDistributionOneselfImg.setImageResource(R.mipmap.ic_yxz);
                }
                // Both fields must be set before loadData, which reads pageNum, and before the
                // reply, which reads isEmpty. Without them the new filter would start mid-list and
                // be appended to the old rows.
                isEmpty = true;
                pageNum = 1;
                loadData();
                break;
        }
    }

    /**
     * Event payload for the live-publish screen. It is a non-static inner class, so each instance
     * keeps a reference to this fragment.
     */
    public class SuCaiImage{

        private int albumId;
        private String description;
        private String picUrl;
        private String subMsgType;
        private int teacherId;
        private String title;
        private String url;

        public SuCaiImage( int albumId, String description, String picUrl, String subMsgType, int teacherId, String title, String url) {
            this.albumId = albumId;
            this.description = description;
            this.picUrl = picUrl;
            this.subMsgType = subMsgType;
            this.teacherId = teacherId;
            this.title = title;
            this.url = url;
        }

        public int getAlbumId() {
            return albumId;
        }

        public void setAlbumId(int albumId) {
            this.albumId = albumId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getSubMsgType() {
            return subMsgType;
        }

        public void setSubMsgType(String subMsgType) {
            this.subMsgType = subMsgType;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    //分享部分
    public void feixiang(String biaoti, String name, String tupian, int albumid,String rname) {
        String userid = SspPrefUtils.getString("SSPUID", "");
        // The popup is anchored on the first child of the activity's content frame.
        ViewGroup parent = (ViewGroup)getActivity().findViewById(android.R.id.content);
        //得到Activity中的根布局，id是content。
        View view = parent.getChildAt(0);
        View shareView = View.inflate(getActivity(), R.layout.distribution_class_fenpop, null);//加载我们的布局
        TextView shareDeleteView = shareView.findViewById(R.id.share_pop_delect);
        TextView share_wxView = shareView.findViewById(R.id.weixin);
        TextView share_wxfenxiangView = shareView.findViewById(R.id.weibu);
        TextView share_daoView = shareView.findViewById(R.id.fenxiangdao);
        TextView share_zhuanView = shareView.findViewById(R.id.zhuanquqian);
        // The text of this popup entry is replaced in code after inflation.
        share_wxfenxiangView.setText("收益");
        TextView share_qqhaoyouView = shareView.findViewById(R.id.qqhaoyou);
        TextView share_weiboView = shareView.findViewById(R.id.weibo);
        TextView share_gengduoView = shareView.findViewById(R.id.gengduo);
        TextView share_pengyouquan = shareView.findViewById(R.id.pengyouquan);
        TextView share_copy_link = shareView.findViewById(R.id.fuzhilianjie);
        // App-install checks run once, when the popup is built, and the click handlers reuse those
        // results.
        boolean isInstalls_weixin = UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN);//判断是否安装微信
        boolean isInstalls_weixin_pengyouquan = UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE);//判断是否安装微信朋友圈
        boolean isInstalls_weibo = UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.SINA);//判断是否安装微博
        // Full width and only as tall as its content. Because it is focusable and touch outside it
        // dismisses it, the window dimming set below is undone through the dismiss listener in
        // every case.
        final PopupWindow popupWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // The whole activity window is dimmed to 40% while the popup is open.
        layoutParams.alpha = 0.4f;
        getActivity().getWindow().setAttributes(layoutParams);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        share_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 将ClipData内容放到系统剪贴板里。
                myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Same link as the other share targets: album id, user id and a fixed redirect
                // parameter.
                ClipData mClipData = ClipData.newPlainText("text", "https://www.app.example/album?albumId="+albumid+"&userId="+userid+"&redirect=H5_DETAILS");
                myClipboard.setPrimaryClip(mClipData);
                popupWindow.dismiss();
                //自定义弹成功的窗口
                try {
                    View toastinflate_share = View.inflate(getActivity(), R.layout.share_top_pop, null);
                    Crouton.make(getActivity(), toastinflate_share, R.id.lalalallalal).show();
                } catch (ClassCastException ex) {

                }
            }
        });
        //更多
        share_gengduoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gengduo(tupian, name, biaoti, "https://www.app.example/album?albumId="+albumid+"&userId="+userid+"&redirect=H5_DETAILS");
                popupWindow.dismiss();
            }
        });
        share_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When WeChat Moments is not installed, the popup stays open and only a toast is
                // shown.
                if (isInstalls_weixin_pengyouquan) {
                    weixinpengyou(tupian, name, biaoti, "https://www.app.example/album?albumId="+albumid+"&userId="+userid+"&redirect=H5_DETAILS");
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(getActivity(),"你的微信没有安装哦");
                }
            }
        });
        share_wxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInstalls_weixin) {
                    weixin(tupian, name, biaoti, "https://www.app.example/album?albumId="+albumid+"&userId="+userid+"&redirect=H5_DETAILS");
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(getActivity(),"你的微信没有安装哦");
                }
            }
        });
        share_qqhaoyouView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (true) {
                    qq(tupian, name, biaoti, "https://www.app.example/album?albumId="+albumid+"&userId="+userid+"&redirect=H5_DETAILS");
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(getActivity(),"你的QQ没有安装哦");
                }
            }
        });

        share_weiboView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInstalls_weibo) {
                    // weibo() shares only this text and the image, so the link reaches the post
                    // only because it is embedded in the text.
                    weibo(tupian, name,"我正在#听知识 来悦学#上收听"+name+"的课程《"+rname+"》,内容非常好,你也来听一听吧!https://www.app.example/album?albumId="+albumid+"&userId="+userid+"&redirect=H5_DETAILS(分享自@悦学官方)","https://www.app.example/album?albumId="+albumid+"&userId="+userid+"&redirect=H5_DETAILS");
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(getActivity(),"你的微博没有安装哦");
                }
            }
        });
        shareDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //弹窗关闭时恢复窗口透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getActivity().getWindow().setAttributes(layoutParams);
            }
        });
        // Opens at the bottom, centred horizontally, with no offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//显示位置

    }
    /**
     * Builds a web card: when is the title, chazhixiangqing the description, tupian the thumbnail,
     * and url the target. qq, weixinpengyou and gengduo follow the same steps and differ only in
     * the target platform.
     */
    public void weixin(String tupian, String when, String chazhixiangqing, String url) {
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(when);
        umWeb.setDescription(chazhixiangqing);
        umWeb.setThumb(new UMImage(getActivity(), tupian));
        new ShareAction(getActivity()).withMedia(umWeb).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
    }
    public void qq(String tupian, String when, String chazhixiangqing, String url) {
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(when);
        umWeb.setDescription(chazhixiangqing);
        umWeb.setThumb(new UMImage(getActivity(), tupian));
        new ShareAction(getActivity()).withMedia(umWeb).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
    }
    /**
     * A plain text post with one image; unlike the other share methods it builds no web card and
     * does not use when or url.
     */
    public void weibo(String tupian, String when, String chazhixiangqing, String url) {
        UMImage umImage = new UMImage(getActivity(), tupian);
        new ShareAction(getActivity()).withText(chazhixiangqing).withMedia(umImage).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
    }
    public void weixinpengyou(String tupian, String when, String chazhixiangqing, String url) {
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(when);
        umWeb.setDescription(chazhixiangqing);
        umWeb.setThumb(new UMImage(getActivity(), tupian));
        new ShareAction(getActivity()).withMedia(umWeb).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
    }
    public void gengduo(String tupian, String when, String chazhixiangqing, String url) {
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(when);
        umWeb.setDescription(chazhixiangqing);
        umWeb.setThumb(new UMImage(getActivity(), tupian));
        new ShareAction(getActivity()).withMedia(umWeb).setPlatform(SHARE_MEDIA.MORE).setCallback(umShareListener).share();
    }
    /**
     * Shared callback for every share method; only the start is logged, and result, error and
     * cancel have no effect.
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

}
