/*
 * Builds the membership introduction screen from server responses and routes its buttons to
 * purchase, coupon, album-detail and share screens. The presenter's viplist, vipmfshow and
 * vippkimage requests are made once in loadData. The viptitle request is made on every onResume.
 * onDataSucess receives every result and branches on its bean type to fill the views. Category
 * results are padded with a wrap-around copy at each end, and addPage turns each entry into one
 * ViewPager page, which lets the pager loop. Sharing is a chain: a SettingsQueryBean stores
 * vip_share and asks for the share parameters, and a VipFxImageBean then posts a SuCaiImage event
 * and opens TeacherZhiBoActivity.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.my.activity.ClassifyActivity;
import com.example.lingzhi.app.module.my.activity.MyKqActicity;
import com.example.lingzhi.app.module.my.activity.PassVipActivity;
import com.example.lingzhi.app.module.my.activity.TeacherZhiBoActivity;
import com.example.lingzhi.app.module.my.maadpater.VipShowViewpagerAdpater;
import com.example.lingzhi.app.module.my.maadpater.VipShowViewpagerListAdpater;
import com.example.lingzhi.app.module.my.maadpater.VipShowmfListAdpater;
import com.example.lingzhi.app.module.my.mybean.FenxiangJtzBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
import com.example.lingzhi.app.module.my.mybean.VipFlListBean;
import com.example.lingzhi.app.module.my.mybean.VipFxImageBean;
import com.example.lingzhi.app.module.my.mybean.VipShowTelerBean;
import com.example.lingzhi.app.module.my.mybean.VipShowmfBean;
import com.example.lingzhi.app.module.my.mybean.invitefrindfenxiangBean;
import com.example.lingzhi.app.module.my.mypresenter.CourseLiveRecommendPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveVipIntroduceFragment extends BaseFragment implements Contract.BaseView, View.OnClickListener {
    private ImageView jiaobiaoxianshivip,touxiang,imagelist,vipxstu;
    private LinearLayout mLiveVipIntrodycionShare;
    private TextView listname,nameee,listliulanliang,listjianjie,kvipxs,youxiaoshijian,my_kajuan,kaihuiyuan;
    private RelativeLayout buyingxiangzibuju;
    private CourseLiveRecommendPresenter vipShowYPresenter;
    private ViewPager viewPager;
    private RecyclerView jingpin_recycelerview;
    private View view;
    private LinearLayout shangyepindao;
    /**
     * Pages shown by the ViewPager, one per listbean entry, in the same order, because addPage
     * appends them in listbean order.
     */
    ArrayList<View> viewList = new ArrayList<>();
    VipShowViewpagerAdpater vipShowViewpagerAdpater;
    VipShowViewpagerListAdpater vipShowViewpagerListAdpater;
    /**
     * Category entries with wrap-around copies added: the last real category at index 0 and the
     * first real category at the end. The list is only ever appended to.
     */
    List<VipFlListBean.DataBean> listbean = new ArrayList<>();
    /**
     * Index of the page the pager last selected. It starts at 1 to match setCurrentItem(1), which
     * is the first real category. The click handlers of every page read listbean at this index.
     */
    private Integer viewpagerxiabiao =1;
    List<VipShowmfBean.DataBean.ListBean> mflist = new ArrayList<>();
    VipShowmfListAdpater vipShowmfListAdpater;
    private ImageView vip_pk_pt ;
    /**
     * Set by the latest VipShowTelerBean with isVIP "Y". vippop reads it to choose between the
     * "renewed" text and the "opened" text.
     */
    private boolean shifoushivip = false;

    /**
     * Days per year and days per month used by nianyueri. Months are counted as 30 days each.
     */
    private int nian = 365;
    private int yue = 30;
    private TextView mLiveVipIntrodycionShareText;
    /**
     * Share link base taken from the VIP_SHARE setting. It must arrive before a VipFxImageBean,
     * whose handler appends the shareUserId query to it.
     */
    private String vip_share;
    private NestedScrollView nestedscrollview;
    private List<VipShowTelerBean.DataBean.VipExclusiveAlbumListBean> listvip= new ArrayList<>();
    /**
     * A field rather than a local, so a failed parse of expireTime leaves whatever value an
     * earlier response stored.
     */
    private  Date date;
    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_live_vip_introduce;
    }

    /**
     * Creates the presenter, looks up the views, shows the cached avatar and nickname, and
     * installs the adapters and listeners. No data is requested here; that happens in loadData.
     */
    @Override
    protected void initView(View view) {
        vipShowYPresenter = new CourseLiveRecommendPresenter(this);
        // Clears the popup flag when the view is created, so a value left from earlier does not
        // trigger vippop on the first onResume.
        SspPrefUtils.setBoolean("viptkzt", false);
        shangyepindao = (LinearLayout)view.findViewById(R.id.shangyepindao);
        jiaobiaoxianshivip = (ImageView)view.findViewById(R.id.jiaobiaoxianshivip);
        nestedscrollview = (NestedScrollView) view.findViewById(R.id.nestedscrollview);
        buyingxiangzibuju = (RelativeLayout)view.findViewById(R.id.buyingxiangzibuju);
        viewPager = (ViewPager)view.findViewById(R.id.viewpager);
        touxiang = (ImageView)view.findViewById(R.id.touxiang);
        nameee = (TextView)view.findViewById(R.id.name);
        youxiaoshijian = (TextView)view.findViewById(R.id.youxiaoshijian);
        vipxstu = (ImageView)view.findViewById(R.id.vipxstu);
        vip_pk_pt = (ImageView)view.findViewById(R.id.vip_pk_pt);
        kaihuiyuan = (TextView)view.findViewById(R.id.kaihuiyuan);
        kvipxs = (TextView)view.findViewById(R.id.kvipxs);
        my_kajuan = (TextView)view.findViewById(R.id.my_kajuan);
        imagelist = (ImageView)view.findViewById(R.id.imagelist);
        listname = (TextView)view.findViewById(R.id.listname);
        listliulanliang = (TextView)view.findViewById(R.id.listliulanliang);
        listjianjie = (TextView)view.findViewById(R.id.listjianjie);
        mLiveVipIntrodycionShareText = (TextView)view.findViewById(R.id.live_vip_introdycion_share_text);
        mLiveVipIntrodycionShare = (LinearLayout)view.findViewById(R.id.live_vip_introdycion_share);
        jingpin_recycelerview = (RecyclerView)view.findViewById(R.id.jingpin_recycelerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        jingpin_recycelerview.setLayoutManager(linearLayoutManager);
        // The free-course list scrolls sideways; its adapter is backed directly by mflist.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        String headportrat = SspPrefUtils.getString("HEAD_PORTRAIT", "");
        String nikinme = SspPrefUtils.getString("NICKNAME", "");
        nameee.setText(nikinme);
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_zw_mtttyyy);
        // The avatar URL comes from preferences and may be empty. The placeholder is shown until a
        // load succeeds, and the image is cropped to a circle.
        Glide.with(getActivity()).load(headportrat).apply(options).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(touxiang);


        vipShowmfListAdpater = new VipShowmfListAdpater(R.layout.vip_showmf_list,mflist);
        jingpin_recycelerview.setAdapter(vipShowmfListAdpater);
        vipShowmfListAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String introduceUrl = mflist.get(position).getIntroduceUrl();
                int teacherId = mflist.get(position).getTeacherId();
                int id = mflist.get(position).getId();
                // The detail screen gets its data from a sticky BriefBean (intro URL, album id,
                // teacher id as strings). It is posted before the activity starts, and because it
                // is sticky, a subscriber that registers later still receives it.
                EventBus.getDefault().postSticky(new BriefBean(introduceUrl,""+id,""+teacherId));
                Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                startActivity(intent);
            }
        });


        //添加所有View
        vipShowViewpagerAdpater = new VipShowViewpagerAdpater(viewList);
        // The adapter wraps viewList while the list is still empty; addPage fills it once the
        // category response arrives.
        viewPager.setAdapter(vipShowViewpagerAdpater);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Only records the index. The loop jump waits until scrolling has settled in
                // onPageScrollStateChanged.
                viewpagerxiabiao= i;
            }
            @Override
            public void onPageScrollStateChanged(int i) {
                // State 0 is SCROLL_STATE_IDLE. With real categories A, B, C, listbean is C, A, B,
                // C, A. Settling on index 0 (the copy of C) jumps without animation to size-2 = 3,
                // the real C. Settling on index 4 (the copy of A) jumps to 1. The dragging state
                // (1) and settling state (2) do nothing.
                switch (i) {
                    case 0:
                        viewPager.setCurrentItem(viewpagerxiabiao, false);
                        if (viewpagerxiabiao == 0) {
                            viewPager.setCurrentItem(listbean.size() - 2, false);
                        } else if (viewpagerxiabiao == listbean.size() - 1) {
                            viewPager.setCurrentItem(1, false);
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                }
            }
        });

        my_kajuan.setOnClickListener(this);
        kvipxs.setOnClickListener(this);
        kaihuiyuan.setOnClickListener(this);
        vipxstu.setOnClickListener(this);
        shangyepindao.setOnClickListener(this);
        mLiveVipIntrodycionShare.setOnClickListener(this);
    }

    /**
     * Requests the category pages, the free-course list and the image for the VIP_ACTIVE_IMG key
     * once per load. Repeating these requests would add to listbean, viewList and mflist, which
     * are never cleared.
     */
    @Override
    protected void loadData() {
        vipShowYPresenter.viplist();
        vipShowYPresenter.vipmfshow();
        vipShowYPresenter.vippkimage("VIP_ACTIVE_IMG");
    }

    /**
     * Refreshes membership data every time the fragment becomes visible, so status, prices and the
     * featured album follow purchases made elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        vipShowYPresenter.viptitle();

        // The flag is cleared before the popup opens, so the popup appears only once for each time
        // the flag is set.
        boolean viptkzt = SspPrefUtils.getBoolean("viptkzt", false);
        if(viptkzt){
            SspPrefUtils.setBoolean("viptkzt",false);
            vippop();
        }
    }

    /**
     * Three of the targets open the same purchase screen. The coupon link opens MyKqActicity. Both
     * share ids start the share chain handled in onDataSucess.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.kaihuiyuan://开通会员
                startActivity(new Intent(getActivity(), PassVipActivity.class));
                break;
            case R.id.kvipxs://vip价格
                startActivity(new Intent(getActivity(), PassVipActivity.class));
                break;
            case R.id.my_kajuan:
                startActivity(new Intent(getActivity(), MyKqActicity.class));
                break;
            case R.id.vipxstu:
                startActivity(new Intent(getActivity(), PassVipActivity.class));
                break;
            case R.id.shangyepindao:
                // The featured album is clickable only after a VipShowTelerBean has filled
                // listvip. Only its first entry is used, the same one shown on the card.
                if(listvip!=null&&listvip.size()>0){
                    EventBus.getDefault().postSticky(new BriefBean(listvip.get(0).getCoverUrl(),""+listvip.get(0).getId(),""+listvip.get(0).getTeacherId()));
                    startActivity(new Intent(getActivity(),HomeAlbumDetailsActivity.class));
                }
                break;
            // Starts the share chain. Nothing is opened here; navigation happens once the share
            // parameters arrive.
            case R.id.live_vip_introdycion_share://分享到直播间
                vipShowYPresenter.bnnerStart();
                break;
            case R.id.fenxiang://分享到直播间
                vipShowYPresenter.bnnerStart();
                break;
        }
    }

    /**
     * Shows a centered success popup. The window behind it is dimmed while it is open and restored
     * when it is dismissed.
     */
    public void vippop() {
        View viewpop = LayoutInflater.from(getActivity()).inflate(R.layout.vipcg_pop,null,false);
        ImageView quxiao = (ImageView) viewpop.findViewById(R.id.quxiao);
        TextView queding = (TextView) viewpop.findViewById(R.id.queding);
        TextView kaitonglingzhi = (TextView) viewpop.findViewById(R.id.kaitonglingzhi);
        // shifoushivip reflects the most recent membership response handled by onDataSucess.
        if(shifoushivip){
            kaitonglingzhi.setText("成功续费聆知会员");
        }else{
            kaitonglingzhi.setText("成功开通聆知会员");
        }
        final PopupWindow mpopupWindow = new PopupWindow(viewpop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
        mpopupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole activity window. The dismiss listener resets alpha to 1.0, and it also
        // runs for outside touches, which dismiss the popup because it is outside-touchable.
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        // 设置点击外部，使popuwindow消失
        mpopupWindow.setOutsideTouchable(true);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons request paomadenglist before dismissing, so closing the popup
                // either way gives the same result.
                vipShowYPresenter.paomadenglist();
                mpopupWindow.dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipShowYPresenter.paomadenglist();
                mpopupWindow.dismiss();
            }
        });
        // 监听
        mpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the window alpha that was lowered when the popup opened.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                mpopupWindow.dismiss();
            }
        });
        mpopupWindow.showAtLocation(viewpop, Gravity.CENTER, 0, 0);
    }


    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if(vipShowYPresenter instanceof Contract.BasePresenter){
            vipShowYPresenter =  (CourseLiveRecommendPresenter)presenter;
        }
    }

    /**
     * Single callback for every presenter result. It branches on the runtime type of the bean, and
     * a type that matches no branch is ignored.
     */
    @Override
    public void onDataSucess(Object object) {

        if(object instanceof VipFxImageBean) {
            //vip分享
            VipFxImageBean vipShowTelerBean = (VipFxImageBean) object;
            String staticValue = vipShowTelerBean.getData().getStaticValue();
            int id = vipShowTelerBean.getData().getId();
            // The setting's staticValue is itself a JSON string. Gson maps its description, icon
            // and title fields onto FenxiangJtzBean.
            FenxiangJtzBean fenxiangJtzBean = new Gson().fromJson(staticValue, FenxiangJtzBean.class);
            String description = fenxiangJtzBean.getDescription();
            String icon = fenxiangJtzBean.getIcon();
            String title = fenxiangJtzBean.getTitle();
            String sspuid = SspPrefUtils.getString("SSPUID", "");
            // Example: a vip_share of S and an SSPUID of U give S?shareUserId=U. If no uid is
            // stored, the parameter is sent empty.
            String s = vip_share + "?shareUserId=" + sspuid;
            // A plain post, not a sticky one, so only subscribers already registered at this
            // moment receive it. The argument order follows the SuCaiImage constructor, which
            // takes the title before the message type.
            EventBus.getDefault().post(new SuCaiImage(id,description,title,"VIP",s,icon));
            Intent intent01 = new Intent(getActivity(), TeacherZhiBoActivity.class);
            getActivity().startActivity(intent01);
            // The host activity is finished after the live-room screen starts, so pressing back
            // from the live room does not return here.
            getActivity().finish();

        }else if(object instanceof LearchHwBean){
            //判断请求后实现的方法
            LearchHwBean learchHwBean = (LearchHwBean)object;
            if (learchHwBean.getCode()==200){
                // The banner image appears only when the code is 200 and staticValue is a
                // non-empty URL; otherwise vip_pk_pt keeps its layout visibility. A code other
                // than 200 shows the server message instead.
                if(learchHwBean.getData().getStaticValue()!=null){
                   String  staticValue =   learchHwBean.getData().getStaticValue();
                    if(!TextUtils.isEmpty(staticValue)){
                        vip_pk_pt.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(learchHwBean.getData().getStaticValue())
                                .transition(new DrawableTransitionOptions().dontTransition()).into(vip_pk_pt);

                    }
                }
            }else{
                ToastUtils.show(getActivity(),learchHwBean.getMsg());
            }

        }else if(object instanceof VipShowTelerBean){
            //分析Vip全部数据
            VipShowTelerBean vipShowTelerBean = (VipShowTelerBean)object;
            if(vipShowTelerBean.getCode()==200){
                // listvip is refilled with every VipShowTelerBean response, because viptitle runs
                // on each onResume. Only element 0 is ever read.
                listvip.clear();
                listvip.addAll(vipShowTelerBean.getData().getVipExclusiveAlbumList());
                // The album card is filled only when at least one exclusive album exists; with
                // none, the card keeps its previous contents.
                if(vipShowTelerBean.getData().getVipExclusiveAlbumList().size()>0){

                RequestOptions options01 = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
                Glide.with(getActivity()).load(vipShowTelerBean.getData().getVipExclusiveAlbumList().get(0).getCoverUrl())
                        .apply(options01).apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .transition(new DrawableTransitionOptions().dontTransition()).into(imagelist);

                listname.setText(vipShowTelerBean.getData().getVipExclusiveAlbumList().get(0).getName());

                listliulanliang.setText(TimeUtil.multiply("" +vipShowTelerBean.getData().getVipExclusiveAlbumList().get(0).getBrowsers())+"次学习");

                listjianjie.setText(vipShowTelerBean.getData().getVipExclusiveAlbumList().get(0).getDescription());

                BigDecimal lastPrice = vipShowTelerBean.getData().getVipExclusiveAlbumList().get(0).getLastPrice();
                BigDecimal price =vipShowTelerBean.getData().getVipExclusiveAlbumList().get(0).getPrice();
                int attribute = vipShowTelerBean.getData().getVipExclusiveAlbumList().get(0).getAttribute();//3专属会员
                BigDecimal vipDiscount = vipShowTelerBean.getData().getVipExclusiveAlbumList().get(0).getVipDiscount();
                // Attribute 3 shows the member-exclusive badge. For any other attribute, each of
                // the three branches hides the badge and differs only in which image is set.
                if(attribute==3){
                    jiaobiaoxianshivip.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
                }else{
                    if (vipDiscount.compareTo(BigDecimal.ZERO) == 0) {
                        jiaobiaoxianshivip.setVisibility(View.GONE);
                        jiaobiaoxianshivip.setImageResource(R.mipmap.ic_huiyuanxianmian);
                    } else if (price.compareTo(BigDecimal.ZERO) == 0 && lastPrice.compareTo(BigDecimal.ZERO) == 0) {
                        jiaobiaoxianshivip.setVisibility(View.GONE);
                    } else {
                        jiaobiaoxianshivip.setVisibility(View.GONE);
                        jiaobiaoxianshivip.setImageResource(R.mipmap.ic_jppp);
                    }
                }
                }
                // Only the first membership template is used. Its activity image is shown when
                // giveTerm is positive.
                if(vipShowTelerBean.getData().getVipTemplateList().size()>0){
                    int giveTerm = vipShowTelerBean.getData().getVipTemplateList().get(0).getGiveTerm();
                    if(giveTerm>0){
                        vipxstu.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(vipShowTelerBean.getData().getVipTemplateList().get(0).getActiveImgUrl()) .into(vipxstu);
                    }
                    BigDecimal price2 = vipShowTelerBean.getData().getVipTemplateList().get(0).getPrice();
                    BigDecimal originPrice = vipShowTelerBean.getData().getVipTemplateList().get(0).getOriginPrice();
                    if(price2.compareTo (BigDecimal.ZERO)==1){
                        String s = zhuanhuan(price2);//价格
                    }
                }

                //身份判断
                String isVIP = vipShowTelerBean.getData().getVipIdentity().getIsVIP();
                // Only the exact value "Y" counts as a member. A null, empty or any other value
                // takes the non-member branch and resets shifoushivip to false.
                if (!TextUtils.isEmpty(isVIP) && isVIP.equals("Y")) {// 是否是会员
                    shifoushivip = true;
                    kaihuiyuan.setText("续费会员");
                    String expireTime = vipShowTelerBean.getData().getVipIdentity().getExpireTime();//到期日
                    if(!TextUtils.isEmpty(expireTime)){
                        // The expiry is parsed with seconds and shown as date only. A string in
                        // any other format throws ParseException, which is only printed.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            date = simpleDateFormat.parse(expireTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // On a failed parse, date keeps its earlier value; on the first response
                        // that is null, and the label then keeps its current text.
                        if (date != null) {
                            SimpleDateFormat simpleDateFormat0 = new SimpleDateFormat("yyyy-MM-dd");//Date格式到时间字符串;
                            String format = simpleDateFormat0.format(date);
                            youxiaoshijian.setText("有效期至："+format);
                        }
                    }else{
                        youxiaoshijian.setText("会员免费畅听精品课程");
                    }
                    if(vipShowTelerBean.getData().getVipTemplateList().size()>0){
                        int term = vipShowTelerBean.getData().getVipTemplateList().get(0).getTerm();//时间长
                        // Example: a term of 365 and a price of 30.00 produce "续费1年期会员：30知币".
                        String stringDate = nianyueri(term);
                        BigDecimal price1 = vipShowTelerBean.getData().getVipTemplateList().get(0).getPrice();
                        String s = zhuanhuan(price1);
                        kvipxs.setText("续费" + stringDate + "期会员：" + s + "知币");
                    }
                } else {
                    shifoushivip = false;
                    kaihuiyuan.setText("开通会员");
                    youxiaoshijian.setText("开通会员免费畅听精品课程");
                    if(vipShowTelerBean.getData().getVipTemplateList().size()>0){
                        int term = vipShowTelerBean.getData().getVipTemplateList().get(0).getTerm();//时间长
                        String stringDate = nianyueri(term);
                        BigDecimal price1 = vipShowTelerBean.getData().getVipTemplateList().get(0).getPrice();
                        String s = zhuanhuan(price1);
                        kvipxs.setText("开通" + stringDate + "期会员：" + s + "知币");
                    }
                }
                // These read the first template only when the list is not empty.
                if(vipShowTelerBean.getData().getVipTemplateList().size()>0){
                BigDecimal templatePrice = vipShowTelerBean.getData().getVipTemplateList().get(0).getPrice();
                VipShowTelerBean.DataBean.VipTemplateListBean vipTemplateListBean = vipShowTelerBean.getData().getVipTemplateList().get(0);
                BigDecimal recommendDividePercent = vipTemplateListBean.getRecommendDividePercent();
                // Share earnings are the template price times recommendDividePercent. For example,
                // 100 × 0.1 gives 10.0, and TimeUtil.roundbigdecimal turns that product into the
                // displayed string.
                BigDecimal multiply = templatePrice.multiply(recommendDividePercent);
                String s = TimeUtil.roundbigdecimal(multiply);
                mLiveVipIntrodycionShareText.setText("分享到直播间,学员购买可赚"+s+"收益");
                }

            }else{
                ToastUtils.show(getActivity(),vipShowTelerBean.getMsg());
            }
        }else if(object instanceof VipShowmfBean){
            VipShowmfBean vipShowmfBean = (VipShowmfBean)object;
            // Appends without clearing and does not check the response code. It is requested only
            // from loadData.
            mflist.addAll(vipShowmfBean.getData().getList());
           vipShowmfListAdpater.notifyDataSetChanged();

        }else if(object instanceof VipFlListBean) {
            //Vip分类list
            VipFlListBean vipFlListBean = (VipFlListBean)object;
            if(vipFlListBean.getCode()==200){
                // Builds the wrap-around list. Data A, B, C gives C, A at i=0, B at i=1, and C, A
                // at i=2. A single entry A hits only the i==0 branch and yields A, A, which the
                // idle-jump logic maps onto itself.
                for (int i = 0; i <vipFlListBean.getData().size() ; i++) {

                    if(i==0){
                        listbean.add(vipFlListBean.getData().get(vipFlListBean.getData().size()-1));
                        listbean.add(vipFlListBean.getData().get(i));
                    }else if(i==vipFlListBean.getData().size()-1){
                        listbean.add(vipFlListBean.getData().get(i));
                        listbean.add(vipFlListBean.getData().get(0));
                    }else{
                        listbean.add(vipFlListBean.getData().get(i));
                    }
                }
                for (int i = 0; i <listbean.size() ; i++) {
                    addPage(listbean.get(i).getCategory().getName(),
                            listbean.get(i).getCategory().getDescription(),
                            listbean.get(i).getAlbumList().getList(),
                            listbean.get(i).getAlbumList().isIsLastPage());
                }
                // Opens on index 1, the first real category, which matches the initial value of
                // viewpagerxiabiao.
                viewPager.setCurrentItem(1);
                vipShowViewpagerAdpater.notifyDataSetChanged();
            }


        } else if (object instanceof SettingsQueryBean) {
            SettingsQueryBean settingsQueryBean = (SettingsQueryBean) object;
            if (settingsQueryBean.getCode() ==200) {
                // A non-empty VIP_SHARE value is required before the share parameters are
                // requested; an empty value ends the chain here.
                vip_share = settingsQueryBean.getData().getVIP_SHARE();
                if (!TextUtils.isEmpty(vip_share)) {
                    vipShowYPresenter.vipjingtaiimage("SHARE_VIP_PARAM");//进入直播间
                }
            } else if (settingsQueryBean.getCode() == 500) {
                ToastUtils.show(getActivity(), settingsQueryBean.getMsg());
            }
        }else  if(object instanceof invitefrindfenxiangBean){
            invitefrindfenxiangBean fenxiangbean = (invitefrindfenxiangBean)object;
            String buy_vip_give_card = fenxiangbean.getData().getBUY_VIP_GIVE_CARD();
            if(!TextUtils.isEmpty(buy_vip_give_card)){
                // Only the exact value "ON" shows the month-card popup. GIVE_MONTH_CARD_TIP is
                // used as the image source for that popup.
                if(buy_vip_give_card.equals("ON")){//赠送月卡
                    String give_month_card_tip = fenxiangbean.getData().getGIVE_MONTH_CARD_TIP();
                    goumaivipsongyueka(give_month_card_tip);

                }
            }
        }
    }

    @Override
    public void onDataFaile(Object object) {
        Log.e("饕餮", "请求数据失败......" + object.toString());
    }

    @Override
    public void onComplete() {
        Log.e("饕餮", "请求数据完成......");
    }

    //去除小数点，不保留
    public String zhuanhuan(BigDecimal price){
        // Keeps the fraction only when there is one. For example, 30.00 gives 30.0 − 30 = 0 and
        // returns "30", while 19.9 returns "19.9", which is double's own string form.
        double subtract = price.doubleValue()-price.longValue();
        String priceshow;
        if(subtract==0){
            priceshow = price.longValue() +"";
        }else{
            double doubleValue = price.doubleValue();
            priceshow = doubleValue+"";
        }
        return priceshow;
    }

    //时间转换
    public String nianyueri(int day){
        // Turns a day count into year, month and day text, with a year of 365 days and a month of
        // 30 days.
        String nyr;
        int year,month,day1;
        // Examples: 400 gives year 1 with 35 days left, then 1 month and 5 days, so "1年1月5天". 365
        // gives "1年". 90 gives "3月". 45 gives "1月15天". 7 gives "7天". A value of 0 or less gives
        // that number followed by "天".
        if(day>=365){
            year  =day/nian;
            month  =day/yue;
            day1  =day-nian*year;
            nyr =year+"年";
            if(day1>=30){
                int month1 =day1/30;
                int day2 =day1-month1*30;
                if(day2>0){
                    nyr =year+"年"+month1+"月"+day2+"天";
                }else{
                    nyr =year+"年"+month1+"月";
                }
            }else if(day1<30&&day1>0){
                nyr =year+"年"+day1+"天";
            }
        }else if(day<365&&day>=30){
            month  =day/yue;
            nyr =month+"月";
            int day2 =day-month*30;
            if(day2>0){
                nyr = month+"月"+day2+"天";
            }
        }else{
            nyr = day+"天";
        }
        return nyr;
    }

    /**
     * Inflates one category page, sets its header, its item list and its two click handlers, and
     * then appends it to viewList. Pages must be added in listbean order, because the handlers map
     * the current pager index back into listbean.
     */
    public void addPage(String name, String description, List list,Boolean islastpage){
        //new一个View
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.vip_feileilist,null);
        TextView nimeimei = (TextView) view.findViewById(R.id.nimeimei);
        RecyclerView recyclerlist = (RecyclerView)view.findViewById(R.id.recyclerlist);
        TextView chakangengduo = (TextView)view.findViewById(R.id.chakangengduo);

        nimeimei.setText(name+"丨"+description);
        // "查看更多" is hidden when the server reports that the page already holds the category's last
        // page of albums.
        if(islastpage){
            chakangengduo.setVisibility(View.GONE);
        }else{
            chakangengduo.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerlist.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //设置适配器
        vipShowViewpagerListAdpater= new VipShowViewpagerListAdpater(R.layout.vip_showviewpager_list, list);
        // Each page gets its own adapter; the field keeps only the one created last.
        recyclerlist.setAdapter(vipShowViewpagerListAdpater);
        vipShowViewpagerListAdpater.notifyDataSetChanged();

//查看更多
        chakangengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The loop matches only the currently selected index, so this opens
                    // ClassifyActivity for listbean.get(viewpagerxiabiao). The category id is
                    // passed under "postionxiabiao".
                    for (int i = 0; i <listbean.size() ; i++) {
                        if(viewpagerxiabiao==i){
                            int earningsAlbumPosition = listbean.get(i).getCategory().getId();
                            Intent intent = new Intent(getActivity(),ClassifyActivity.class);
                            intent.putExtra("postionxiabiao",earningsAlbumPosition);
                            startActivity(intent);
                        }
                    }
            }
        });


//Item
        vipShowViewpagerListAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The nested loops end up at the album with the clicked position, inside the album
                // list of the currently selected category. The padded copies at each end hold the
                // same data as the real pages, so clicks on either copy resolve the same way.
                for (int i = 0; i <listbean.size() ; i++) {
                    if(viewpagerxiabiao==i){
                        for (int j = 0; j <list.size() ; j++) {
                            if(position==j){

                                String introduceUrl = listbean.get(viewpagerxiabiao).getAlbumList().getList().get(j).getIntroduceUrl();
                                int id = listbean.get(viewpagerxiabiao).getAlbumList().getList().get(j).getId();
                                int teacherId = listbean.get(viewpagerxiabiao).getAlbumList().getList().get(j).getTeacherId();


                                EventBus.getDefault().postSticky(new BriefBean(introduceUrl,""+id,""+teacherId));
                                Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                                startActivity(intent);
                            }
                        }

                    }
                }
            }
        });



        //将view添加到ArrayList
        viewList.add(view);

        // notify data change
        vipShowViewpagerAdpater.notifyDataSetChanged();
    }


    /**
     * Event payload posted to the live-room screen when sharing the membership. It is an inner
     * class, so each instance keeps a reference to this fragment.
     */
    public class SuCaiImage{
        private int albumId;
        private String description;
        private String subMsgType;
        private String title;
        private String url;
        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * The parameter order (title before subMsgType) differs from the field order; callers must
         * follow the parameters, as the share handler does.
         */
        public SuCaiImage(int albumId, String description, String title, String subMsgType, String url, String icon) {
            this.albumId = albumId;
            this.description = description;
            this.subMsgType = subMsgType;
            this.title = title;
            this.url = url;
            this.icon = icon;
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

        public String getSubMsgType() {
            return subMsgType;
        }

        public void setSubMsgType(String subMsgType) {
            this.subMsgType = subMsgType;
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


    /**
     * Shows the centered month-card gift popup, using the same dim-and-restore pattern as vippop.
     */
    public void goumaivipsongyueka(String give_month_card_tip) {
        View viewpop = LayoutInflater.from(getActivity()).inflate(R.layout.vipshow_yue,null,false);
        ImageView quxiao = (ImageView) viewpop.findViewById(R.id.quxiao);
        ImageView imageview = (ImageView) viewpop.findViewById(R.id.imageview);
        TextView qianwangzengsong = (TextView)viewpop.findViewById(R.id.qianwangzengsong);
        TextView queding = (TextView) viewpop.findViewById(R.id.queding);
        // Loading through the fragment ties the image request to this fragment's lifecycle rather
        // than the activity's.
        Glide.with(this).load(give_month_card_tip).into(imageview);

        final PopupWindow mpopupWindow = new PopupWindow(viewpop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
        mpopupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        // 设置点击外部，使popuwindow消失
        mpopupWindow.setOutsideTouchable(true);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopupWindow.dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopupWindow.dismiss();
            }
        });
        qianwangzengsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the coupon screen but leaves the popup open; only the two close buttons or
                // an outside touch dismiss it.
                startActivity(new Intent(getActivity(),MyKqActicity.class));
            }
        });
        // 监听
        mpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity after the gift popup closes, whichever way it was
                // closed.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                mpopupWindow.dismiss();
            }
        });
        mpopupWindow.showAtLocation(viewpop, Gravity.CENTER, 0, 0);

    }
}
