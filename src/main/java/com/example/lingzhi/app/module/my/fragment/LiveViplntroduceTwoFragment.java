/*
 * Shows a VIP introduction screen: the presenter's responses arrive in onDataSucess, which
 * branches on the response type. For the VIP template it splits the first template's
 * comma-separated image URLs into strarray, downloads each file with Glide to read its pixel size,
 * and posts a KeCheng event back to this fragment. simplef collects these into list and urls and
 * installs a fresh MyAdapter, which sizes each row to the screen width. The same response fills
 * the share-earnings text and the VIP or non-VIP header. The share button starts a presenter call;
 * a settings response with VIP_SHARE triggers the share-image request, whose answer posts a
 * SuCaiImage event and opens TeacherZhiBoActivity.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.home.fragment.LargeImageViewTarget;
import com.example.lingzhi.app.module.my.activity.TeacherZhiBoActivity;
import com.example.lingzhi.app.module.my.mybean.FenxiangJtzBean;
import com.example.lingzhi.app.module.my.mybean.Image;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
import com.example.lingzhi.app.module.my.mybean.VipFxImageBean;
import com.example.lingzhi.app.module.my.mybean.VipShowTelerBean;
import com.example.lingzhi.app.module.my.mypresenter.LiveViplntroduceTwoPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.google.gson.Gson;
import com.shizhefei.view.largeimage.UpdateImageView;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveViplntroduceTwoFragment extends BaseFragment implements Contract.BaseView, View.OnClickListener{
   /**
    * Image records in the order their downloads finished; urls holds the same URLs at the same
    * indexes, so an index found in urls selects the matching entry here.
    */
   private List<Image> list=new ArrayList<>();
   private List<String> urls=new ArrayList<>();
   private RecyclerView recyc;
    private TextView mLiveVipIntrodycionShareText;
    /**
     * Comma-split image URLs of the first VIP template; its length sets the adapter's row count.
     */
    private String[] strarray;
    LiveViplntroduceTwoPresenter liveViplntroduceTwoPresenter;
    private ImageView imageviewvip;
    private TextView anniubutton;
    private TextView name,youxiaoshijian;
    private ImageView touxiang;
    private Date date;
    private String nickname,head_portrait;
    private LinearLayout mLiveVipIntrodycionShare;
    @Override
    protected void initView(View view) {
        // Asks the presenter for the VIP data that onDataSucess later handles.
        liveViplntroduceTwoPresenter = new LiveViplntroduceTwoPresenter(this);
        liveViplntroduceTwoPresenter.viptitle();
        imageviewvip = (ImageView) view.findViewById(R.id.imageviewvip);
        anniubutton = (TextView) view.findViewById(R.id.anniubutton);
        name = (TextView) view.findViewById(R.id.name);
        touxiang = (ImageView) view.findViewById(R.id.touxiang);
        youxiaoshijian = (TextView) view.findViewById(R.id.youxiaoshijian);

        recyc = (RecyclerView) view.findViewById(R.id.recyc);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        recyc.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mLiveVipIntrodycionShareText = (TextView) view.findViewById(R.id.live_vip_introdycion_share_text);//分享给直播间
        mLiveVipIntrodycionShare = (LinearLayout) view.findViewById(R.id.live_vip_introdycion_share);//分享给直播间
        // Stored nickname and avatar URL, empty when absent; they are shown only in the VIP branch
        // of onDataSucess.
        nickname = SspPrefUtils.getString("NICKNAME", "");
        head_portrait = SspPrefUtils.getString("HEAD_PORTRAIT", "");
        mLiveVipIntrodycionShare.setOnClickListener(this);
         // Receives the KeCheng events posted from the download callbacks; onDestroy unregisters
         // it.
         EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_liveviplntrodcuce;
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The instanceof test checks the existing field, not the argument, so whether the argument
        // is stored depends only on that field being non-null; the argument is then cast.
        if (liveViplntroduceTwoPresenter instanceof Contract.BasePresenter){
            liveViplntroduceTwoPresenter= (LiveViplntroduceTwoPresenter) presenter;
        }
    }

    /**
     * Base share URL from the settings response; the VipFxImageBean branch appends the user id to
     * it, so it must be set before that response arrives.
     */
    private String vip_share;
    @Override
    public void onDataSucess(Object data) throws IOException {//VipShowTelerBean
        if (data instanceof VipShowTelerBean){
            final VipShowTelerBean vipShtlt=(VipShowTelerBean)data;

            if (vipShtlt.getCode()==200){
                // Only the first template is used; with an empty list the images and share text
                // are skipped, but the VIP identity below is still applied.
                if (vipShtlt.getData().getVipTemplateList().size()>0){
                // The regex "[,]" matches a single comma, so "a.jpg,b.jpg" gives two entries;
                // String.split drops trailing empty entries.
                strarray = vipShtlt.getData().getVipTemplateList().get(0).getActiveImgUrl().split("[,]");
                for (int i = 0; i < strarray.length; i++) {
                    // Glide.with(fragment) is only called on the main thread; otherwise no
                    // download starts for that URL and no KeCheng is posted for it.
                    if (Util.isOnMainThread()) {
                        // A final copy of the index so the callback reads the URL that belongs to
                        // this download.
                        final int finalI = i;
                        Glide.with(this).load(strarray[i]).downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                String pathName = resource.toString();
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inJustDecodeBounds fills outWidth and outHeight without
                                // allocating pixel memory, so only the size is read from the
                                // cached file.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(pathName, options);
                                int gao = options.outHeight;
                                Log.e("options",""+gao);
                                int kuan = options.outWidth;
                                Log.e("options",""+kuan);
                                SspLogUtils.e("dsadasdasdasda",strarray[finalI]);
                                // Posting rather than updating the list directly sends the size to
                                // simplef, which adds the entry and rebuilds the adapter.
                                EventBus.getDefault().post(new KeCheng(kuan,gao,strarray[finalI]));
                            }
                        });
                    }
                }

                // Earnings equal price times percent, rounded by TimeUtil.roundbigdecimal; price
                // 99 with percent 0.3 gives 29.7 before rounding.
                BigDecimal price = vipShtlt.getData().getVipTemplateList().get(0).getPrice();
                BigDecimal percent = vipShtlt.getData().getVipTemplateList().get(0).getRecommendDividePercent();
                BigDecimal a = price.multiply(percent);
                String result = TimeUtil.roundbigdecimal(a);
                mLiveVipIntrodycionShareText.setText("分享到直播间,学员购买可赚"+ result+"收益");
                }

                String isVIP = vipShtlt.getData().getVipIdentity().getIsVIP();
                // Only the exact value "Y" counts as VIP; empty, null or any other value takes the
                // non-VIP branch.
                if (!TextUtils.isEmpty(isVIP)&&isVIP.equals("Y")){
                    imageviewvip.setVisibility(View.VISIBLE);
                    anniubutton.setText("续费");
                    name.setText(nickname);
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_zw_mtttyyy);
                    // Round avatar from the stored URL, with a placeholder while loading.
                    Glide.with(getActivity()).load(head_portrait).apply(options).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(touxiang);
                    String expireTime = vipShtlt.getData().getVipIdentity().getExpireTime();
                    if (!TextUtils.isEmpty(expireTime)) {
                        // The expiry is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy-MM-dd",
                        // dropping the time; on a parse error the stack trace is printed and date
                        // keeps whatever value it held before.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            date = sdf.parse(expireTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date != null) {
                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                            String format1 = sdf2.format(date);
                            youxiaoshijian.setText("到期时间："+format1);
                        }
                    }
                }else {
                    imageviewvip.setVisibility(View.GONE);
                    anniubutton.setText("开通");
                    name.setText("悦听VIP，免费畅听精品课程");
                    youxiaoshijian.setText("免费畅听精品课程");
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_mrt);
                    // into() replaces any earlier request on touxiang, so an avatar from a
                    // previous VIP load gives way to the non-VIP placeholder.
                    Glide.with(getActivity()).load("").apply(options).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(touxiang);
                }

            }
        }else if (data instanceof SettingsQueryBean){
            SettingsQueryBean settingsQueryBean = (SettingsQueryBean) data;
            if (settingsQueryBean.getCode()==200){
                // The share-image request is sent only when VIP_SHARE is non-empty; the key
                // SHARE_VIP_PARAM selects which static value comes back.
                vip_share = settingsQueryBean.getData().getVIP_SHARE();
                if (!TextUtils.isEmpty(vip_share)){
                    liveViplntroduceTwoPresenter.vipjingtaiimage("SHARE_VIP_PARAM");
                }
            }else if (settingsQueryBean.getCode()==500){
                // Code 500 shows the server message; other codes are ignored.
                ToastUtils.show(getActivity(),settingsQueryBean.getMsg());
            }
        }else if (data instanceof VipFxImageBean){
            VipFxImageBean vipFxImageBean = (VipFxImageBean) data;
            String staticValue = vipFxImageBean.getData().getStaticValue();
            int id = vipFxImageBean.getData().getId();
            Gson gson = new Gson();
            // staticValue holds JSON text that Gson maps onto FenxiangJtzBean for the description,
            // icon and title.
            FenxiangJtzBean fenxiangJtzBean = gson.fromJson(staticValue, FenxiangJtzBean.class);
            String description = fenxiangJtzBean.getDescription();
            String icon = fenxiangJtzBean.getIcon();
            String title = fenxiangJtzBean.getTitle();
            String sspuid = SspPrefUtils.getString("SSPUID", "");
            // Gives "<vip_share>?shareUserId=<SSPUID>"; with no stored id, the parameter is left
            // empty.
            String urlStr = vip_share + "?shareUserId=" + sspuid;
            // A plain (non-sticky) post reaches only subscribers registered at this moment;
            // afterwards the live-room screen opens and the current activity finishes.
            EventBus.getDefault().post(new SuCaiImage(id,description,title,"VIP",urlStr,icon));
            Intent intent = new Intent(getActivity(), TeacherZhiBoActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onDataFaile(Object data) {

    }

    @Override
    public void onComplete() {


    }
    /**
     * Returns the value without decimals when it has no fractional part: 5.00 gives "5", 5.5 gives
     * "5.5", comparing doubleValue with the truncated longValue.
     */
    public String zhuanhuan(BigDecimal bigDecimal){
      if (bigDecimal.doubleValue()-bigDecimal.longValue()==0){
          return bigDecimal.longValue()+"";
      }else {
          return bigDecimal.doubleValue()+"";
      }
    }
    /**
     * The row count follows strarray, while row data comes from the list entry of the same URL.
     * The guard in onBindViewHolder leaves rows unbound until their Image has arrived.
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ItemViewHolder(getLayoutInflater().inflate(R.layout.item_image, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // Row data is found by URL because downloads can finish in any order, so list
            // positions need not match strarray positions.
            int index = urls.indexOf(strarray[position]);
            if (list == null || index < 0) {
                return;
            }
            holder.setData(list.get(index));
            // Row height keeps the image's aspect ratio at full screen width; a 750×1500 image on
            // a 1080-pixel screen gives 1080*1500/750 = 2160. The multiplication runs before the
            // integer division.
            int a= getActivity().getApplicationContext().getResources().getDisplayMetrics().widthPixels*list.get(index).getHeight()/ list.get(index).getWidth();

            ViewGroup.LayoutParams layoutParams = holder.updateImageView.getLayoutParams();

            layoutParams.height =a;

            holder.updateImageView.setLayoutParams(layoutParams);

            // The file is downloaded again, from Glide's cache when present, and
            // LargeImageViewTarget hands it to the UpdateImageView instead of decoding it into a
            // single bitmap.
            Glide.with(holder.updateImageView.getContext()).load(strarray[position]).downloadOnly(new LargeImageViewTarget(holder.updateImageView) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    // Only delegates; the super call keeps the target's default start behaviour.
                    super.onLoadStarted(placeholder);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows strarray, not list, so rows can exist before their size has
            // arrived.
            return strarray.length;
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private UpdateImageView updateImageView;
            private Image data;
            public ItemViewHolder(View itemView) {
                super(itemView);
                updateImageView = (UpdateImageView) itemView.findViewById(R.id.imageView);
            }
            public void setData(Image data) {
                this.data = data;
            }
        }
    }
   /**
    * Runs on the posting thread under EventBus's default mode, here the Glide callback. Each event
    * appends one entry and installs a new adapter, which rebinds every row so rows that were
    * skipped earlier now get their data.
    */
   @Subscribe
    public void simplef(KeCheng simple){
      int kuan = simple.getKuan();
      int gao = simple.getGao();
      list.add(new Image(simple.getUrl(),kuan,gao));
      urls.add(simple.getUrl());
      MyAdapter myAdapter = new MyAdapter();
        recyc.setAdapter(myAdapter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.live_vip_introdycion_share://分享给直播间
                // Only the share button is handled; clicks on other views do nothing.
                liveViplntroduceTwoPresenter.bnnerStart();
                break;
        }
    }
    /**
     * Event payload for sharing VIP to the live room: the static-image id, texts, icon, type "VIP"
     * and the share URL.
     */
    public class SuCaiImage{
        private int albumId;
        private String description;
        private String icon;
        private String subMsgType;
        private String title;
        private String url;
        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public SuCaiImage(int albumId, String description, String title, String subMsgType, String url, String icon){
            this.albumId=albumId;
            this.description=description;
            this.subMsgType=subMsgType;
            this.title=title;
            this.url=url;
            this.icon=icon;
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
     * Carries one downloaded image's width, height and URL from the Glide callback to simplef.
     */
    public class KeCheng{
      private int kuan;
      private int gao;
      private  String url;

      public KeCheng(int kuan, int gao,String url) {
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
}
