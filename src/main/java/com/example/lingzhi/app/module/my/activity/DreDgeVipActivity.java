/*
 * Runs the VIP purchase page. It starts presenter requests, fills the price, expiry and avatar
 * views from the replies, downloads the promotional images named in a reply into a vertical list,
 * and opens a sharing popup. Each reply reaches onDataSucess, which branches on the reply's class.
 * Each promotional image is downloaded by Glide, its size is read from the file header, and a
 * KeCheng event is posted through EventBus; simplef collects these events into urls and list and
 * resets the adapter, which sizes each row from the stored width and height. Sharing takes two
 * replies in order: a SettingsQueryBean supplies the vip_share base URL and triggers a second
 * request, and the VipFxImageBean that answers it builds the share link and opens the popup.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.fragment.LargeImageViewTarget;
import com.example.lingzhi.app.module.my.mybean.FenxiangJtzBean;
import com.example.lingzhi.app.module.my.mybean.Image;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
import com.example.lingzhi.app.module.my.mybean.VipFxImageBean;
import com.example.lingzhi.app.module.my.mybean.VipShowTelerBean;
import com.example.lingzhi.app.module.my.mypresenter.DreDgeVipPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.google.gson.Gson;
import com.shizhefei.view.largeimage.UpdateImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DreDgeVipActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {
    private RecyclerView recyc;
    private ImageView touxiang;
    private ImageView payment_ok_fanhui;
    private TextView anniubutton;
    private TextView youxiaoshijian;
    private ImageView imageviewvip;
    private TextView xianjia;
    private TextView name;
    private TextView yuanjia;
    private TextView chengweivip;
    private ImageView fenxiang;
    /**
     * Created in initView with this activity as its view; every request on this page goes through
     * it.
     */
    DreDgeVipPresenter dreDgeVipPresenter;
    /**
     * Kept as a field, so it holds the last parsed expiry between replies; it is null until the
     * first parse succeeds.
     */
    private Date date;
    private PopupWindow popupWindow;
    /**
     * Read once from preferences in initView, and used only when the reply marks the user as VIP.
     */
    private String head_portrait;
    private String nickname;
    /**
     * Base share URL, set from a 200 SettingsQueryBean reply; the VipFxImageBean branch appends
     * query parameters to it.
     */
    private String vip_share;
    /**
     * list and urls grow in step in simplef, so the same index in both refers to the same image;
     * the adapter relies on this when it looks up a URL in urls and then reads list at that index.
     */
    private List<Image> list = new ArrayList<>();
    private List<String> urls = new ArrayList<>();
    private Boolean isKeyDown = true;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_dredgevip;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        /*初始化*/
        dreDgeVipPresenter = new DreDgeVipPresenter(this);
        dreDgeVipPresenter.viptitle();
        /*绑定控件*/
        recyc = findViewById(R.id.recyc);
        touxiang = findViewById(R.id.touxiang);
        payment_ok_fanhui = findViewById(R.id.payment_ok_fanhui);
        anniubutton = findViewById(R.id.anniubutton);
        youxiaoshijian = findViewById(R.id.youxiaoshijian);
        imageviewvip = findViewById(R.id.imageviewvip);
        xianjia = findViewById(R.id.xianjia);
        name = findViewById(R.id.name);
        yuanjia = findViewById(R.id.yuanjia);
        chengweivip=findViewById(R.id.chengweivip);
        fenxiang = findViewById(R.id.fenxiang);
        /*加字体中划线*/
        yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        /*点击事件*/
         chengweivip.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        anniubutton.setOnClickListener(this);
        payment_ok_fanhui.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyc.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        head_portrait = SspPrefUtils.getString("HEAD_PORTRAIT", "");
        nickname = SspPrefUtils.getString("NICKNAME", "");
        // Subscribes simplef to the KeCheng events posted after each image download; onDestroy
        // unregisters, so no event is delivered to a destroyed activity.
        EventBus.getDefault().register(this);

    }

    /**
     * Set on the first copy-link tap in the share popup.
     */
    ClipboardManager myClipboard;

    @Override
    public void onClick(View v) {
        // Both the renew/open button and the become-VIP view open PassVipActivity. The share icon
        // only starts a presenter request; the popup itself opens only from the VipFxImageBean
        // branch of onDataSucess.
        switch (v.getId()) {
            case R.id.fenxiang:
                dreDgeVipPresenter.bnnerStart();
                break;
            case R.id.anniubutton:
                  Intent intent=new Intent(DreDgeVipActivity.this,PassVipActivity.class);
                  startActivity(intent);
                break;
            case R.id.chengweivip:
                  Intent intent1=new Intent(DreDgeVipActivity.this,PassVipActivity.class);
                  startActivity(intent1);
                break;
            case R.id.payment_ok_fanhui:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (dreDgeVipPresenter instanceof Contract.BasePresenter) {
            dreDgeVipPresenter = (DreDgeVipPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object object) {
        if (object instanceof VipFxImageBean) {
            String staticValue = ((VipFxImageBean) object).getData().getStaticValue();
            // staticValue is a JSON string inside the reply, and Gson turns it into the title,
            // description and icon used for sharing.
            FenxiangJtzBean fenxiangJtzBean = new Gson().fromJson(staticValue, FenxiangJtzBean.class);
            String desc = fenxiangJtzBean.getDescription();
            final String uil = fenxiangJtzBean.getIcon();
            String title = fenxiangJtzBean.getTitle();
            String sspuid = SspPrefUtils.getString("SSPUID", "");
            final String keid = SspPrefUtils.getString("LIVECOURSE", "");
            String url = "";
            // With vip_share "S", user id "U" and course "C", this gives
            // "S?shareUserId=U&recommendLiveId=C". Without a stored course id it gives just
            // "S?shareUserId=U".
            if (!TextUtils.isEmpty(keid)) {
                url =vip_share+ "?shareUserId=" + sspuid+"&recommendLiveId=" + keid;
            } else {
                url =vip_share+ "?shareUserId=" + sspuid;
            }
            // Passes the title first and the description second; feixiang and the share methods
            // keep that order, so the first argument always becomes the shared title.
            feixiang(title, desc,url, uil);
        } else if (object instanceof VipShowTelerBean) {
            final VipShowTelerBean vipShowTelerBean = (VipShowTelerBean) object;
            // Only a 200 reply updates the page, and only the first VIP template is read, when
            // there is one. Any other code leaves the views as they were.
            if (vipShowTelerBean.getCode() == 200) {
                // Prices and images come only from the first template, and an empty list leaves
                // those views unchanged.
                if (vipShowTelerBean.getData().getVipTemplateList().size() > 0) {
                 /*图片url*/
                String activeImgUrl = vipShowTelerBean.getData().getVipTemplateList().get(0).getActiveImgUrl();
                // The regex "[,]" matches one comma, so "a,b" gives two URLs, and String.split
                // drops trailing empty pieces, so "a,b," also gives two. The field is replaced,
                // and the adapter's item count follows it.
                strarray = activeImgUrl.split("[,]");

                for (int i = 0; i < strarray.length; i++) {
                    // Glide.with(Activity) has to be called on the main thread; off it, the loop
                    // starts no download at all.
                    if (Util.isOnMainThread()) {
                        final  int finalI = i;
                        Glide.with(this)
                                .load(strarray[i])
                                .downloadOnly(new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(File resource, Transition<? super File> transition) {
                                        String pathImage =  resource.toString();
                                        int gao;
                                        int kuan;
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inJustDecodeBounds = true;
                                        BitmapFactory.decodeFile(pathImage, options);
                                        gao = options.outHeight;
                                        Log.e("options", gao + "");
                                        kuan = options.outWidth;
                                        Log.e("options", kuan + "");
                                        SspLogUtils.e("dsadasdasdasda",strarray[finalI]);
                                        // One event per finished download, so events arrive in
                                        // completion order, not in the order of the split.
                                        EventBus.getDefault().post(new KeCheng(kuan,gao,strarray[finalI]));
                                    }
                                });
                    }
                }
                 /*现价*/
                BigDecimal price = vipShowTelerBean.getData().getVipTemplateList().get(0).getPrice();
                String xjs="";
                // compareTo returns 1 only when price is greater than zero, so a zero or negative
                // price shows "0".
                if(price.compareTo(BigDecimal.ZERO )==1){
                    xjs=zhuanhuan(price);
                }else{
                    xjs="0";
                }
                xianjia.setText(xjs + "知币");
                 /*原价*/
                BigDecimal originPrice = vipShowTelerBean.getData().getVipTemplateList().get(0).getOriginPrice();
                // Same rule as the current price, shown in the struck-through original-price view.
                if(originPrice.compareTo(BigDecimal.ZERO )==1){
                    String yijia = zhuanhuan(originPrice);
                    yuanjia.setText(yijia + "");
                }else{
                    yuanjia.setText("0");
                }
                }


                /*判断是否是vip*/
                String isVip = vipShowTelerBean.getData().getVipIdentity().getIsVIP();
                 // Only the exact string "Y" counts as VIP; an empty, null or other value takes
                 // the non-VIP branch.
                 if (!TextUtils.isEmpty(isVip)&&isVip.equals("Y")) {
                     imageviewvip.setVisibility(View.VISIBLE);
                    anniubutton.setText("续费");
                    name.setText(nickname);
                     // The stored avatar URL is loaded with a placeholder and cropped to a circle.
                     RequestOptions options = new RequestOptions()
                             .placeholder(R.mipmap.ic_zw_mtttyyy);
                     Glide.with(this)
                             .load(head_portrait)
                             .apply(options)
                             .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                             .into(touxiang);//加载图片
                     String expireTime = vipShowTelerBean.getData().getVipIdentity().getExpireTime();
                     if (!TextUtils.isEmpty(expireTime)) {
                         // Parses the full timestamp, then reformats it as year-month-day only,
                         // dropping the time.
                         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                         try {
                             date = sdf.parse(expireTime);
                         } catch (ParseException e) {
                             e.printStackTrace();
                         }
                         // After a ParseException only the stack trace is printed; the label is
                         // set only when date is non-null.
                         if (date != null) {
                             SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                             String format = sdf1.format(date);
                             youxiaoshijian.setText("到期时间：" + format);
                         }
                     }
                } else {
                    imageviewvip.setVisibility(View.GONE);
                    anniubutton.setText("开通");
                    name.setText("聆知VIP，免费畅听精品课程");
                    youxiaoshijian.setText("免费畅听精品课程");
                     // Non-VIP state: fixed name and subtitle, no crown image, and a different
                     // placeholder for the avatar.
                     RequestOptions options = new RequestOptions()
                             .placeholder(R.mipmap.ic_mrt);
                     Glide.with(this)
                             .load("")
                             .apply(options)
                             .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                             .into(touxiang);//加载图片

                 }

            }
        }else if(object instanceof SettingsQueryBean){
            SettingsQueryBean bean= (SettingsQueryBean) object;
            if(bean.getCode()==200){
                vip_share = bean.getData().getVIP_SHARE();
                if(!TextUtils.isEmpty(vip_share)){
                    // The share-parameter request is sent only when a base URL arrived, so the
                    // link built from it later has a prefix.
                    dreDgeVipPresenter.vipjingtaiimage("SHARE_VIP_PARAM");
                }
            }else if(bean.getCode()==500){
                // A 500 code shows the server message; any other code is ignored.
                ToastUtils.show(this,bean.getMsg());
            }

        }
    }

    /**
     * Drops a zero fraction: 30.00 gives 30.0 - 30 = 0 and so "30", while 29.9 leaves a fraction
     * and gives "29.9" from the double value.
     */
    public String zhuanhuan(BigDecimal bignum) {
        double inneed = bignum.doubleValue() - bignum.longValue();
        if (inneed == 0) {
            return ""+bignum.longValue();
        } else {
            return ""+bignum.doubleValue();
        }

    }

    @Override
    public void onDataFaile(Object object) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Replaced on each 200 reply that has a template, and read by the adapter for its item count
     * and its row URLs.
     */
    private String[] strarray;

    /**
     * One row per URL in strarray. A row gets its size and image only after that URL's download
     * event has reached simplef.
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(getLayoutInflater().inflate(R.layout.item_image, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // indexOf returns the first match, so duplicate URLs in strarray share the size stored
            // for the first one.
            int index = urls.indexOf(strarray[position]);
            // A negative index means that URL's download has not finished yet; the row is left at
            // its layout's default height and gets no image.
            if (list == null || index < 0) {
                return;
            }
            itemViewHolder.setData(list.get(index));
            int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
            //图片高度
            int imageHeight = width * (list.get(index).getHeight() )/ (list.get(index).getWidth());
            ViewGroup.LayoutParams params = itemViewHolder.updateImageView.getLayoutParams();
            params.height = imageHeight;
            itemViewHolder.updateImageView.setLayoutParams(params);
            // Loads the file into the UpdateImageView through LargeImageViewTarget; the override
            // only passes the start to super.
            Glide.with(itemViewHolder.updateImageView.getContext()).load(strarray[position]).downloadOnly(new LargeImageViewTarget(itemViewHolder.updateImageView) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);

                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts every URL from the reply, so rows exist before their downloads finish.
            return strarray.length;
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {

            private Image data;
            private UpdateImageView updateImageView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                updateImageView = itemView.findViewById(R.id.imageView);

            }

            /**
             * Only stores the Image; the size used for layout is read from list in
             * onBindViewHolder.
             */
            public void setData(Image data) {
                this.data = data;

            }
        }
    }

    /**
     * Builds and shows the bottom share popup for one title, description, link and icon URL; each
     * button's listener captures these values.
     */
    public void feixiang( final String biti, final  String bt, final String url, final String uil) {

        // The first child of the content frame is used as the anchor for showAtLocation.
        View contentView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View contentViews = View.inflate(this, R.layout.share_pop, null);
        final TextView sanhaibao=contentViews.findViewById(R.id.shengchenghaibao);
        TextView shareDelect = contentViews.findViewById(R.id.share_pop_delect);
        TextView weixin = contentViews.findViewById(R.id.weixin);
        final TextView fenxiangtext =contentViews.findViewById(R.id.feixiangtext);
        TextView share_it_title =contentViews.findViewById(R.id.Share_it_title);
        share_it_title.setText("邀请好友一起来学习");
        TextView qqhaoyou = contentViews.findViewById(R.id.qqhaoyou);
        TextView weibo = contentViews.findViewById(R.id.weibo);
        TextView gengduo = contentViews.findViewById(R.id.gengduo);
        TextView pengyouquan = contentViews.findViewById(R.id.pengyouquan);
        TextView fuzhilianjie =contentViews.findViewById(R.id.fuzhilianjie);
        sanhaibao.setVisibility(View.VISIBLE);
        /*判断是否安装*/
        final boolean wxAvilible = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        final boolean wxpengyouAvilible=UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
        final boolean microbList=UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA);
        fenxiangtext.setText("分享到");
        popupWindow = new PopupWindow(contentViews, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        //设置窗口后面的布局半透明
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole activity window behind the popup; the dismiss listener sets alpha back to
        // 1.
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        //点击弹出框外，消失弹出框，注意，设置此属性必须给弹出框设置背景，否则点击外面无法不消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
         SspPrefUtils.getString("SSPUID","");
        // Opens the poster screen with the share link under "uil" and a fixed key under
        // "imageview", then closes the popup.
        sanhaibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(DreDgeVipActivity.this,SanHaiBaoActivity.class);
                intent.putExtra("uil",url);
                intent.putExtra("imageview","VIP_BUY_POSTER_BACKGROUND");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });


        // Copies the share link as plain text, closes the popup, then shows a Crouton notice; a
        // ClassCastException from building that notice is caught and ignored.
        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myClipboard= (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                ClipData myClip;
                myClip = ClipData.newPlainText("text",url);
                myClipboard.setPrimaryClip(myClip);
                popupWindow.dismiss();
                    /*顶部提示框*/
                    try {
                        View view1 = View.inflate(DreDgeVipActivity.this, R.layout.share_top_pop, null);
                        Crouton.make(DreDgeVipActivity.this, view1, R.id.lalalallalal).show();
                    } catch (ClassCastException e) {
                    }


            }
        });

        // The generic share sheet (SHARE_MEDIA.MORE) has no install check.
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gengduo(biti, bt, url, uil);
                popupWindow.dismiss();
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the app is missing, a toast is shown and the popup stays open.
                if(wxpengyouAvilible){
                    weixinpengyou(biti, bt, url, uil);
                    popupWindow.dismiss();
                }else{
                    ToastUtils.show(DreDgeVipActivity.this,"你的微信没有安装哦");
                }
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(wxAvilible){
                    weixin(biti, bt, url, uil);
                    popupWindow.dismiss();
                }else{
                    ToastUtils.show(DreDgeVipActivity.this,"你的微信没有安装哦");
                }


            }
        });
        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(true){
                    qq(biti, bt, url, uil);
                    popupWindow.dismiss();
                }else{
                    ToastUtils.show(DreDgeVipActivity.this,"你的QQ没有安装哦");
                }


            }
        });
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(microbList){
                    // The Weibo post carries a fixed promotional text with the link appended, and
                    // the icon as its image; the description is not used.
                    weibo(biti, "聆知APP合伙人期待您的加入，用知识收获财富与价值，让您的未来拥有无限可能！加入聆知能获得什么权益：多种收益分成、课程分润、推荐收益以及合伙人特权等" + url, uil);
                    popupWindow.dismiss();
                }else{
                    ToastUtils.show(DreDgeVipActivity.this,"你的微博没有安装哦");
                }


            }
        });
        shareDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Runs for every way the popup closes (buttons, outside touch, back), so the window is
        // always un-dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);



    }
    /**
     * Shared by every share call; only onStart does anything, and that is a log entry.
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
     * desc becomes the web title, title the description, uil the link and keid the thumbnail URL;
     * callers pass title, description, link and icon in that order.
     */
    public void weixin(String desc, String title, String uil, String keid) {
        UMWeb web = new UMWeb(uil);
        web.setTitle(desc);//标题
        web.setDescription(title);//描述
        UMImage image = new UMImage(this, keid);
        web.setThumb(image);

        new ShareAction(this).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();
    }

    public void qq(String desc, String title, String uil, String keid) {
        UMWeb web = new UMWeb(uil);
        web.setTitle(desc);//标题
        web.setDescription(title);//描述
        UMImage image = new UMImage(this, keid);
        web.setThumb(image);

        new ShareAction(this).withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener).share();
    }

    /**
     * Shares text plus an image built from the icon URL, not a web card.
     */
    public void weibo(String desc, String title, String uil) {
        UMImage image = new UMImage(this, uil);
        new ShareAction(this).withText(title).withMedia(image)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener).share();
    }

    public void weixinpengyou(String desc, String title, String uil, String keid) {
        UMWeb web = new UMWeb(uil);
        web.setTitle(desc);//标题
        web.setDescription(title);//描述
        UMImage image = new UMImage(this, keid);
        web.setThumb(image);

        new ShareAction(this).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).share();
    }

    /**
     * Same web card as weixin, sent through the SDK's generic MORE platform.
     */
    public void gengduo(String desc, String title, String uil, String keid) {
        UMWeb web = new UMWeb(uil);
        web.setTitle(desc);//标题
        web.setDescription(title);//描述
        UMImage image = new UMImage(this, keid);
        web.setThumb(image);

        new ShareAction(this).withMedia(web)
                .setPlatform(SHARE_MEDIA.MORE)
                .setCallback(umShareListener).share();
    }
    /**
     * EventBus payload for one downloaded image: its pixel width, its pixel height, and the URL
     * used to look it up in urls.
     */
    public class KeCheng {
        private int kuan;
        private int gao;
        private String url;

        public KeCheng(int kuan, int gao, String url) {
            this.kuan = kuan;
            this.gao = gao;
            this.url = url;
        }

        public int getKuan() {
            return kuan;
        }

        public void setKuan(int kuan) {
            this.kuan = kuan;
        }

        public int getGao() {
            return gao;
        }

        public void setGao(int gao) {
            this.gao = gao;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * Runs in the default POSTING mode on the thread that posted, which is the Glide callback
     * thread, so the views can be touched here. Each event appends one entry to both lists, then
     * installs a new adapter so every row binds again and the newly sized row is drawn.
     */
    @Subscribe
    public void simplef(KeCheng keCheng) {
        int kuan = keCheng.getKuan();
        int gao = keCheng.getGao();
        String url1 = keCheng.getUrl();
        urls.add(url1);
        list.add(new Image(url1, kuan, gao));
        recyc.setAdapter(new MyAdapter());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initView.
        EventBus.getDefault().unregister(this);

    }
}
