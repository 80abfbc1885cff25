/*
 * Shows a list of chat-style session messages in a RecyclerView, in five row kinds: text, image,
 * video, audio and recommendation card. getItemViewType maps each bean's itemType to a row kind,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills the
 * holder and wires its clicks. The adapter does no network or storage work for clicks. It forwards
 * them through five callback interfaces, which their setters must supply before rows are bound or
 * clicked. Clicking a row's menu view opens showDialog. That popup offers recall, copy, save or
 * transcribe, depending on the message type and on whether the stored SSPUID matches the sender.
 * Shared fields link the pieces: animation ties the popup's transcription action to later rebinds,
 * and chushihuavice and yinpintingzhi share one MediaPlayer and its Timer.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.im.TeacherZhiBoJieShouBean;
import com.example.lingzhi.app.im.TeacherZhiboTypeBean;
import com.example.lingzhi.app.util.SspPrefUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TeacherZhiBoListAdpater extends RecyclerView.Adapter{
    /**
     * Scratch value for the audio branch of onBindViewHolder. It is reset to null and re-parsed
     * from createTime on every bind, so it carries nothing between rows.
     */
    Date date;
    private Context context;
    /**
     * All five callbacks are null until their setters run. Binding an audio row whose looping flag
     * is set calls onPopList at once, so that callback must be set before data is shown.
     */
    private YInPinHuiDiao onPopList;
    private ShiPinHuiDiao shiPinHuiDiao;
    private ListPopType listPopType;
    private ListTuijian listTuijian;
    private ImageViewHuiDiao imageViewHuiDiao;

    /**
     * Stored by reference from the constructor. getItemCount and every bind read it directly, so
     * the owner changes it and then notifies the adapter.
     */
    List<TeacherZhiboTypeBean> datas;
    /**
     * Reassigned by every showDialog call and read only there, to size the popup before showing
     * it.
     */
    private LinearLayout tvdelete;
    /**
     * The single player used by chushihuavice and yinpintingzhi. Each chushihuavice call stops and
     * releases the previous instance before creating a new one.
     */
    private MediaPlayer mediaPlayerr;

    private MediaPlayer mediaPlayerlunbo;
    /**
     * Timer and task that push the player position into a SeekBar. They are always created
     * together in chushihuavice, and the next call cancels both.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private boolean isChanging = false;
    /**
     * Holds the last animation started by the popup's transcription action. onBindViewHolder
     * compares it with a row's view to decide whether to cancel it once a result arrives. Only one
     * animation is tracked at a time.
     */
    private Animation animation;
    /**
     * View-type ids returned by getItemViewType. The values equal the itemType codes 1 to 5 that
     * they come from.
     */
    public static final int FIRST_TYPE = 1;
    public static final int SECOND_TYPE = 2;
    public static final int NORMAL_TYPE = 3;
    public static final int NORMAL_TSHIPIN = 4;
    public static final int NORMAL_TUIJIAN = 5;




    /**
     * Keeps the caller's list itself, so later changes to that list show up after a notify call.
     */
    public TeacherZhiBoListAdpater(Context context, List<TeacherZhiboTypeBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Types 1 to 4 map to the constant with the same number. Every other itemType falls through to
     * NORMAL_TUIJIAN, so itemType 0 or 7 is drawn as a recommendation card.
     */
    @Override
    public int getItemViewType(int position) {
        TeacherZhiboTypeBean bean = datas.get(position);
        if (bean.itemType == 1) {
            return FIRST_TYPE;
        } else if (bean.itemType == 2) {
            return SECOND_TYPE;
        }else if (bean.itemType == 3) {
            return NORMAL_TYPE;
        }else if (bean.itemType == 4){
            return NORMAL_TSHIPIN;
        }
        return NORMAL_TUIJIAN;
    }

    /**
     * Text row. textbutton is the bubble that is hidden when the message is recalled, textcheshui
     * shows the recall notice, and imagetextview opens the popup.
     */
    class ItemOneViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout textbutton;
        private TextView textcheshui;
        private TextView laoshiname;
        private TextView teachertext;
        private ImageView imagetouxiang;
        private ImageView imagetextview;

        public ItemOneViewHolder(View inflate) {
            super(inflate);
            textbutton = inflate.findViewById(R.id.textbutton);
            textcheshui = inflate.findViewById(R.id.textcheshui);
            laoshiname = inflate.findViewById(R.id.laoshiname);
            teachertext = inflate.findViewById(R.id.teachertext);
            imagetouxiang = inflate.findViewById(R.id.imagetouxiang);
            imagetextview = inflate.findViewById(R.id.imagetextview);
        }
    }

    /**
     * Image row. imagelinearlayout and imagecheshui swap on recall, imageimage forwards the
     * message id on click, and imagepop opens the popup.
     */
    class ItemTwoViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout imagelinearlayout;
        private TextView imagecheshui;
        private TextView laoshiname;
        private ImageView imageimage;
        private ImageView imagetouxiang;
        private ImageView imagepop;

        public ItemTwoViewHolder(View inflate) {
            super(inflate);
            imagelinearlayout = inflate.findViewById(R.id.imagelinearlayout);
            imagecheshui = inflate.findViewById(R.id.imagecheshui);
            laoshiname = inflate.findViewById(R.id.laoshiname);
            imageimage = inflate.findViewById(R.id.imageimage);
            imagetouxiang = inflate.findViewById(R.id.imagetouxiang);
            imagepop = inflate.findViewById(R.id.imagepop);

        }
    }
    /**
     * Video row. shipinimage shows the cover and starts playback through the callback, and
     * imageshipin opens the popup.
     */
    class ItemTreeViewHolder extends RecyclerView.ViewHolder{
        ImageView shipinimage;
        TextView laoshiname;
        TextView vicocheshui;
        LinearLayout vicolinearlayout;
        ImageView imagetouxiang;
        ImageView imageshipin;

        public ItemTreeViewHolder(View inflate) {
            super(inflate);
            shipinimage = inflate.findViewById(R.id.shipinimage);
            laoshiname = inflate.findViewById(R.id.laoshiname);
            vicocheshui = inflate.findViewById(R.id.vicocheshui);
            vicolinearlayout = inflate.findViewById(R.id.vicolinearlayout);
            imagetouxiang = inflate.findViewById(R.id.imagetouxiang);
            imageshipin = inflate.findViewById(R.id.imageshipin);
        }
    }

    /**
     * Audio row. zhuibei and tingzhi are bound to the dianjibofang and dianjizanting views and
     * swap with the playback flag. chuangzhangtiao is resized from the duration. yinpintextlayout,
     * zhuanhuantype, zhuanhuanwenzi and yinpindonghua show the transcription state.
     */
    class ItemYinPinViewHolder extends RecyclerView.ViewHolder{

        LinearLayout timelinearlayout;
        TextView time;
        TextView  zhuanhuantype;
        ImageView chuangzhangtiao;

        TextView yinpinname;
        TextView  zhuanhuanwenzi;

        private ImageView zhuibei;
        private ImageView tingzhi;
        ImageView yinpindonghua;
        ImageView imagetouxiang;
        ImageView xiaogongdian;
        LinearLayout yinpinlinearlayout;
        LinearLayout yinpintextlayout;
        ImageView yinpintankuang;
        TextView yinpinshijian;

        LinearLayout vicelinearlayout;
        TextView vicecheshui;

        public ItemYinPinViewHolder(View inflate) {
            super(inflate);
            timelinearlayout = inflate.findViewById(R.id.timelinearlayout);
            time =inflate.findViewById(R.id.time);
            zhuanhuantype =inflate.findViewById(R.id.zhuanhuantype);
            yinpinname = inflate.findViewById(R.id.yinpinname);
            zhuanhuanwenzi = inflate.findViewById(R.id.zhuanhuanwenzi);
            zhuibei = inflate.findViewById(R.id.dianjibofang);
            tingzhi = inflate.findViewById(R.id.dianjizanting);
            chuangzhangtiao = inflate.findViewById(R.id.chuangzhangtiao);
            yinpindonghua = inflate.findViewById(R.id.yinpindonghua);
            imagetouxiang = inflate.findViewById(R.id.imagetouxiang);
            yinpintextlayout = inflate.findViewById(R.id.yinpintextlayout);
            xiaogongdian = inflate.findViewById(R.id.xiaogongdian);
            yinpinlinearlayout = inflate.findViewById(R.id.yinpinlinearlayout);
            yinpintankuang = inflate.findViewById(R.id.yinpintankuang);
            yinpinshijian = inflate.findViewById(R.id.yinpinshijian);

            vicelinearlayout = inflate.findViewById(R.id.vicelinearlayout);
            vicecheshui = inflate.findViewById(R.id.vicecheshui);
        }
    }
    /**
     * Recommendation card. tuijianimage opens the popup and is shown only on the user's own cards,
     * and tuijiantiaozhuan forwards the card's ids.
     */
    class ItemTuiJianViewHolder extends RecyclerView.ViewHolder{
        TextView laoshiname;
        TextView tuijiantitle;
        TextView  tuijiandiption;
        TextView  chakanzhuangtai;
        ImageView imagetouxiang;

        ImageView tuijiantouxiang;
        ImageView tuijianimage;
        private LinearLayout tuijiantiaozhuan;
        private LinearLayout tuijianlinearlayout;
        private TextView tuijiancheshui;

        public ItemTuiJianViewHolder(View inflate) {
            super(inflate);
            laoshiname = inflate.findViewById(R.id.laoshiname);
            tuijiantitle =inflate.findViewById(R.id.tuijiantitle);
            tuijiandiption =inflate.findViewById(R.id.tuijiandiption);
            chakanzhuangtai = inflate.findViewById(R.id.chakanzhuangtai);
            imagetouxiang = inflate.findViewById(R.id.imagetouxiang);
            tuijiantouxiang = inflate.findViewById(R.id.tuijiantouxiang);
            tuijianimage = inflate.findViewById(R.id.tuijianimage);
            tuijiantiaozhuan = inflate.findViewById(R.id.tuijiantiaozhuan);
            tuijianlinearlayout = inflate.findViewById(R.id.tuijianlinearlayout);
            tuijiancheshui = inflate.findViewById(R.id.tuijiancheshui);
        }
    }

    /**
     * Most layouts are inflated without a parent. The audio layout is inflated against parent with
     * attachToRoot false, so its root keeps the layout params declared in XML.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("xiabiao",""+viewType +"---");
        if (FIRST_TYPE == viewType) {
            View inflate = View.inflate(context, R.layout.teacherzhibo_text, null);
            return new ItemOneViewHolder(inflate);
        }
        if (SECOND_TYPE == viewType) {
            View inflate = View.inflate(context, R.layout.teacherzhibo_image, null);
            return new ItemTwoViewHolder(inflate);
        }
        if (NORMAL_TYPE == viewType) {
            View inflate = View.inflate(context, R.layout.teacherzhibo_bofangshipin, null);
            return new ItemTreeViewHolder(inflate);
        }
        if (NORMAL_TSHIPIN == viewType){
            View inflate = LayoutInflater.from(context).inflate(R.layout.teacherzhibo_bofanyinpin, parent,false);
            return new ItemYinPinViewHolder(inflate);
        }
        if (NORMAL_TUIJIAN == viewType){
            View inflate = View.inflate(context, R.layout.teacherzhibo_tuijian, null);
            return new ItemTuiJianViewHolder(inflate);
        }
        View inflate = View.inflate(context, R.layout.teacherzhibo_bofanyinpin, null);
        return new ItemTreeViewHolder(inflate);
    }
    /**
     * Splits on a literal backslash followed by u and parses each following piece as one hex code
     * point. For example, the two escapes for 0041 and 0042 give "AB". Any text before the first
     * escape is dropped, because the loop starts at index 1. Input with no escape returns an empty
     * string, and a piece holding non-hex characters throws NumberFormatException.
     */
    public static String unicode2String(String unicode) {
        StringBuffer string = new StringBuffer();

        String[] hex = unicode.split("\\\\u");

        for (int i = 1; i < hex.length; i++) {

            // 转换出每一个代码点
            int data = Integer.parseInt(hex[i], 16);

            // 追加成string
            string.append((char) data);
        }

        return string.toString();
    }
    /**
     * Dispatches on the holder's class. Each branch reads the bean at position, sets the sender
     * name and a circle-cropped avatar with a placeholder, and swaps the content for a recall
     * notice when status is "CANCEL". Click listeners capture the position and values as they were
     * at bind time. getStatus() is compared with equals, so a null status throws in every branch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemOneViewHolder) {
            ItemOneViewHolder viewHolder1 = (ItemOneViewHolder) viewHolder;
            TeacherZhiboTypeBean datas1 = datas.get(position);
            viewHolder1.laoshiname.setText(datas1.getWebsorcketQingQiuBean().getFromUserName());
            TeacherZhiBoJieShouBean.BodyBean body = datas1.getWebsorcketQingQiuBean().getBody();
            viewHolder1.teachertext.setText(body.getContent());

            RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
            Glide.with(context).load(datas1.getWebsorcketQingQiuBean().getFromHeadUrl()).apply(requestOptions).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder1.imagetouxiang);
            // Captured so the popup can tell the callback which message to act on.
            int msgId = datas.get(position).getWebsorcketQingQiuBean().getMsgId();
            String fuzhi =  body.getContent();
            if (datas1.getWebsorcketQingQiuBean().getStatus().equals("CANCEL")) {
                viewHolder1.textbutton.setVisibility(View.GONE);
                viewHolder1.textcheshui.setVisibility(View.VISIBLE);
                viewHolder1.textcheshui.setText(datas1.getWebsorcketQingQiuBean().getFromUserName() + "撤回了一条消息");
            } else {
                viewHolder1.textbutton.setVisibility(View.VISIBLE);
                viewHolder1.textcheshui.setVisibility(View.GONE);

            }

            viewHolder1.imagetextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For text rows, fuzhi carries the message text to copy, and baocui is unused.
                    showDialog(v,position,"text",msgId,fuzhi,"",null,null,null,null,null);
                }
            });

        } else if (viewHolder instanceof ItemTwoViewHolder) {
            ItemTwoViewHolder viewHolder2 = (ItemTwoViewHolder) viewHolder;
            TeacherZhiboTypeBean datas2 = datas.get(position);
            viewHolder2.laoshiname.setText(datas2.getWebsorcketQingQiuBean().getFromUserName());
            TeacherZhiBoJieShouBean.BodyBean body = datas2.getWebsorcketQingQiuBean().getBody();
            RequestOptions requestOption = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
            // RoundedCorners takes a radius in pixels, here 20. The avatar below uses CircleCrop
            // instead.
            Glide.with(context).load(body.getPicUrl()).apply(requestOption).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(viewHolder2.imageimage);
            RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
            Glide.with(context).load(datas2.getWebsorcketQingQiuBean().getFromHeadUrl()).apply(requestOptions).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder2.imagetouxiang);
            int msgId = datas.get(position).getWebsorcketQingQiuBean().getMsgId();


            if (datas2.getWebsorcketQingQiuBean().getStatus().equals("CANCEL")) {
                viewHolder2.imagelinearlayout.setVisibility(View.GONE);
                viewHolder2.imagecheshui.setVisibility(View.VISIBLE);
                viewHolder2.imagecheshui.setText(datas2.getWebsorcketQingQiuBean().getFromUserName() + "撤回了一条消息");
            } else {
                viewHolder2.imagelinearlayout.setVisibility(View.VISIBLE);
                viewHolder2.imagecheshui.setVisibility(View.GONE);

            }
            // Forwards the message id rather than the picture URL, so the receiver looks the image
            // up itself. imageViewHuiDiao must be set.
            viewHolder2.imageimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageViewHuiDiao.onItemClick(datas2.getWebsorcketQingQiuBean().getMsgId());
                }
            });

            viewHolder2.imagepop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the picture URL as content and the bound ImageView, so the save
                    // action can use the pixels already loaded.
                    showDialog(v,position,"image",msgId,body.getPicUrl(),"baocui",viewHolder2.imageimage,null,null,null,null);
                }
            });


        } else if (viewHolder instanceof ItemTreeViewHolder) {
            ItemTreeViewHolder viewHolder3 = (ItemTreeViewHolder) viewHolder;
            TeacherZhiboTypeBean datas3 = datas.get(position);
            viewHolder3.laoshiname.setText(datas3.getWebsorcketQingQiuBean().getFromUserName());
            RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
            Glide.with(context).load(datas3.getWebsorcketQingQiuBean().getFromHeadUrl()).apply(requestOptions).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder3.imagetouxiang);

            TeacherZhiBoJieShouBean.BodyBean body = datas3.getWebsorcketQingQiuBean().getBody();
            // The video cover has no placeholder, so a recycled holder shows its old cover until
            // the new one loads.
            Glide.with(context).load(body.getCoverUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(viewHolder3.shipinimage);

            viewHolder3.shipinimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands only the video URL to the callback, and playback happens outside this
                    // adapter.
                    shiPinHuiDiao.onItemClick(body.getUrl());
                }
            });

            int msgId = datas.get(position).getWebsorcketQingQiuBean().getMsgId();

            if (datas3.getWebsorcketQingQiuBean().getStatus().equals("CANCEL")) {
                viewHolder3.vicolinearlayout.setVisibility(View.GONE);
                viewHolder3.vicocheshui.setVisibility(View.VISIBLE);
                viewHolder3.vicocheshui.setText(datas3.getWebsorcketQingQiuBean().getFromUserName() + "撤回了一条消息");
            } else {
                viewHolder3.vicolinearlayout.setVisibility(View.VISIBLE);
                viewHolder3.vicocheshui.setVisibility(View.GONE);
            }
            viewHolder3.imageshipin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the video URL as content, which the save action later forwards.
                    showDialog(v,position,"shipin",msgId,body.getUrl(),"",null,null,null,null,null);

                }
            });

        } else if (viewHolder instanceof ItemYinPinViewHolder) {
            ItemYinPinViewHolder viewHolder4 = (ItemYinPinViewHolder) viewHolder;
            TeacherZhiboTypeBean datas4 = datas.get(position);
            viewHolder4.yinpinname.setText(datas4.getWebsorcketQingQiuBean().getFromUserName());
            String status = datas4.getWebsorcketQingQiuBean().getStatus();
            // "SEND" and "CONFIRM" show xiaogongdian, and "READ" hides it. Any other status,
            // including null or empty, leaves the indicator as the holder's previous bind set it.
            if (!TextUtils.isEmpty(status) && status.equals("SEND")) {
                viewHolder4.xiaogongdian.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(status) && status.equals("CONFIRM")) {
                //发送消息
                viewHolder4.xiaogongdian.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(status) && status.equals("READ")) {
                //已读消息
                viewHolder4.xiaogongdian.setVisibility(View.GONE);
            }
            // A flag of 1 shows tingzhi with the animated GIF and hides zhuibei. Any other value
            // shows zhuibei. The click handler below reads the same flag to choose between stop
            // and play.
            if (datas4.getWebsorcketQingQiuBean().getYinpinbofangzhuangtai() == 1) {
                Log.e("gengxin","wuyu"+datas4.getWebsorcketQingQiuBean().getYinpinbofangzhuangtai()+datas4.getWebsorcketQingQiuBean().getMsgId());
                viewHolder4.zhuibei.setVisibility(View.GONE);
                viewHolder4.tingzhi.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.yuyingif).into(viewHolder4.tingzhi);
            }else {
                Log.e("gengxin","yuwu"+datas4.getWebsorcketQingQiuBean().getYinpinbofangzhuangtai()+datas4.getWebsorcketQingQiuBean().getMsgId());
                viewHolder4.zhuibei.setVisibility(View.VISIBLE);
                viewHolder4.tingzhi.setVisibility(View.GONE);
            }
            RequestOptions requestOp = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
            Glide.with(context).load(datas4.getWebsorcketQingQiuBean().getFromHeadUrl()).apply(requestOp).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder4.imagetouxiang);
            TeacherZhiBoJieShouBean.BodyBean body1 = datas4.getWebsorcketQingQiuBean().getBody();
            // The duration is cut at the decimal point rather than rounded. For example, 12.7f
            // becomes "12.7" and then "12".
            float seconds = body1.getDuration();
            String asString = Float.toString(seconds);
            String substring = asString.substring(0, asString.indexOf('.'));
            viewHolder4.yinpinshijian.setText(""+substring);
            // The cast needs chuangzhangtiao to sit directly inside a LinearLayout. This is the
            // view's own params object, and it is applied again below with setLayoutParams.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder4.chuangzhangtiao.getLayoutParams(); //取控件当前的布局参数
            // The bar is 5 px per whole second and 2 px tall. For example, 12.7 s gives (int)12 ×
            // 5 = 60 px. For durations of zero or less the params are left as they were, which on
            // a recycled holder means the previous row's width.
            if (seconds > 0) {
                linearParams.width = seconds > 0 ? new Integer((int) seconds) * 5 : 2;// 控件的宽按语音时长设置
                linearParams.height = 2;// 控件的高强制设成2
            }
            // Both keys default to "", so when neither is stored the two values are equal and the
            // time row is shown.
            String uid = SspPrefUtils.getString("SSPUID", "");
            String zhiboId = SspPrefUtils.getString("ZHIBOUID", "");
           if (uid.equals(zhiboId)){
               viewHolder4.timelinearlayout.setVisibility(View.VISIBLE);
               String time = datas.get(position).getWebsorcketQingQiuBean().getCreateTime();
               date = null;
               if (!TextUtils.isEmpty(time)) {
                   // Parses the stored "yyyy-MM-dd HH:mm:ss" text and shows it as "MM-dd HH:mm",
                   // which drops the year and seconds. Empty or unparseable text leaves date null
                   // and clears the label.
                   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                   try {
                       date = sdf.parse(time);

                   } catch (ParseException e) {
                       e.printStackTrace();
                   }
               }
               if (date != null) {
                   SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                   String format = sdf.format(date);
                   viewHolder4.time.setText(format);
               } else {
                   viewHolder4.time.setText("");
               }
            } else {
                viewHolder4.timelinearlayout.setVisibility(View.GONE);
            }

            // A recalled message also hides the time label itself. The else branch makes the label
            // visible again, but timelinearlayout, set above, still decides whether it shows.
            if (datas4.getWebsorcketQingQiuBean().getStatus().equals("CANCEL")) {
                viewHolder4.vicelinearlayout.setVisibility(View.GONE);
                viewHolder4.time.setVisibility(View.GONE);
                viewHolder4.vicecheshui.setVisibility(View.VISIBLE);
                viewHolder4.vicecheshui.setText(datas4.getWebsorcketQingQiuBean().getFromUserName() + "撤回了一条消息");
            } else {
                viewHolder4.vicelinearlayout.setVisibility(View.VISIBLE);
                viewHolder4.time.setVisibility(View.VISIBLE);

                viewHolder4.vicecheshui.setVisibility(View.GONE);
            }

            // Reapplies the edited params so a width change triggers a new layout.
            viewHolder4.chuangzhangtiao.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
           // This runs on every bind of a flagged row, including rebinds while scrolling. Each one
           // sends "zhuibeixunhuan" with the audio URL to onPopList.
           if (datas4.getWebsorcketQingQiuBean().isYinpinxunhuan()){
               Log.e("gengxin","yinpinxunhuan");
               onPopList.onItemClick(position, "zhuibeixunhuan", datas4.getWebsorcketQingQiuBean().getBody().getUrl());
           }
            // When the flag is 1, the click swaps the icons back here and sends "tingzhi" with no
            // URL. Otherwise it only sends "zhuibei" with the URL. The icons change on play only
            // after the callback updates the flag and the row is rebound, because the adapter
            // never changes the flag itself.
            viewHolder4.yinpinlinearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (datas4.getWebsorcketQingQiuBean().getYinpinbofangzhuangtai() == 1){
                        viewHolder4.zhuibei.setVisibility(View.VISIBLE);
                        viewHolder4.tingzhi.setVisibility(View.GONE);
                        onPopList.onItemClick(position, "tingzhi",null);
                    }else {
                        //播放
                        onPopList.onItemClick(position, "zhuibei", datas4.getWebsorcketQingQiuBean().getBody().getUrl());
                    }
                }
            });
            // Captured for the popup. url becomes its content argument, and recognition becomes
            // its baocui argument for the transcribe action.
            int msgId = datas.get(position).getWebsorcketQingQiuBean().getMsgId();
            String url = body1.getUrl();
            String recognition = body1.getRecognition();
            int luyinzhuanweizi = body1.getLuyinzhuanweizi();
            // luyinzhuanweizi 1 means the transcription finished and 2 means it failed. Both stop
            // the conversion animation if this row's view holds it. Any other value hides the
            // transcription area.
            if (luyinzhuanweizi ==1){
                // Because holders are recycled, the tracked animation may belong to another row,
                // so it is cancelled only if this row's view holds it. The view is still cleared
                // and hidden. When no animation was ever started, the indicator's visibility is
                // left unchanged.
                if (animation !=null){
                    if (viewHolder4.yinpindonghua.getAnimation() == animation) {
                        animation.cancel();
                    }
                    viewHolder4.yinpindonghua.clearAnimation();
                    viewHolder4.yinpindonghua.setVisibility(View.GONE);
                }
                viewHolder4.zhuanhuantype.setText("转换完成");
                viewHolder4.yinpintextlayout.setVisibility(View.VISIBLE);
                viewHolder4.zhuanhuanwenzi.setVisibility(View.VISIBLE);
                viewHolder4.zhuanhuanwenzi.setText(recognition);
            }else if (luyinzhuanweizi==2){
                if (animation !=null){
                    if (viewHolder4.yinpindonghua.getAnimation() == animation) {
                        animation.cancel();
                    }
                    viewHolder4.yinpindonghua.clearAnimation();
                    viewHolder4.yinpindonghua.setVisibility(View.GONE);
                }
                viewHolder4.yinpintextlayout.setVisibility(View.VISIBLE);
                viewHolder4.zhuanhuantype.setText("转换失败");
                viewHolder4.zhuanhuanwenzi.setVisibility(View.GONE);

            } else {
                // No transcription state is known, so both the status line and the text are
                // hidden.
                viewHolder4.yinpintextlayout.setVisibility(View.GONE);
                viewHolder4.zhuanhuanwenzi.setVisibility(View.GONE);
            }

            // Passes this holder's views so the transcribe action can update the row directly,
            // without waiting for a rebind.
            viewHolder4.yinpintankuang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(v,position,"yinpin",msgId,url,recognition,null,viewHolder4.zhuanhuanwenzi,viewHolder4.yinpintextlayout,viewHolder4.yinpindonghua,viewHolder4.zhuanhuantype);
                }
            });
        } else if (viewHolder instanceof ItemTuiJianViewHolder) {
            ItemTuiJianViewHolder viewHolder5 = (ItemTuiJianViewHolder) viewHolder;
            TeacherZhiboTypeBean datas5 = datas.get(position);
            viewHolder5.laoshiname.setText(datas5.getWebsorcketQingQiuBean().getFromUserName());
            RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
            Glide.with(context).load(datas5.getWebsorcketQingQiuBean().getFromHeadUrl()).apply(requestOptions).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder5.imagetouxiang);
            TeacherZhiBoJieShouBean.BodyBean body2 = datas5.getWebsorcketQingQiuBean().getBody();
            viewHolder5.tuijiantitle.setText(body2.getTitle());
            viewHolder5.tuijiandiption.setText(body2.getDescription());
            String subMsgType = body2.getSubMsgType();
            String uid = SspPrefUtils.getString("SSPUID", "");
            // fromUserId is compared as a string with the stored SSPUID. Only the sender sees
            // tuijianimage, which is the card's only way to open the popup.
            if (uid.equals(""+datas.get(position).getWebsorcketQingQiuBean().getFromUserId())){
                viewHolder5.tuijianimage.setVisibility(View.VISIBLE);
            }else {
                viewHolder5.tuijianimage.setVisibility(View.GONE);
            }
            // The card picture is loaded without a placeholder.
            Glide.with(context).load(body2.getPicUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(viewHolder5.tuijiantouxiang);
            int msgId = datas5.getWebsorcketQingQiuBean().getMsgId();

            if (datas5.getWebsorcketQingQiuBean().getStatus().equals("CANCEL")) {
                viewHolder5.tuijianlinearlayout.setVisibility(View.GONE);
                viewHolder5.tuijiancheshui.setVisibility(View.VISIBLE);
                viewHolder5.tuijiancheshui.setText(datas5.getWebsorcketQingQiuBean().getFromUserName() + "撤回了一条消息");
            } else {
                viewHolder5.tuijianlinearlayout.setVisibility(View.VISIBLE);
                viewHolder5.tuijiancheshui.setVisibility(View.GONE);
            }
            viewHolder5.tuijianimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(v,position,"tuijian",msgId,null,null,null,null,null,null,null);
                }
            });

            viewHolder5.tuijiantiaozhuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the sub-type and the album and teacher ids read from the body at
                    // bind time.
                    listTuijian.onItemClick(subMsgType,body2.getAlbumId(),body2.getTeacherId());

                }
            });

        }
    }
    /**
     * Stops the previous timer and player, then builds and synchronously prepares a new player for
     * url, which blocks the calling thread until the source is ready. It then polls the position
     * into seekBar every 10 ms, sets the bar maximum to the track duration and starts playback.
     * Exceptions from setDataSource or prepare are only printed, and the method carries on to the
     * timer and start calls.
     */
    public void chushihuavice( String url, SeekBar seekBar, int recLen, String actin) {
        // Only mTimerTask is checked, on the basis that mTimer is always created alongside it
        // below.
        if (mTimerTask !=null){
            mTimerTask.cancel();
            mTimer.cancel();
        }
        // Releasing before replacing keeps at most one native player alive.
        if (mediaPlayerr !=null){
            mediaPlayerr.stop();
            mediaPlayerr.release();
            mediaPlayerr = null;
        }
        mediaPlayerr = new MediaPlayer();

        try {
            mediaPlayerr.setDataSource(url);
            mediaPlayerr.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread every period and reads whichever player the field
                // holds at that moment.
                seekBar.setProgress(mediaPlayerr.getCurrentPosition());
            }
        };
        // No initial delay, with a 10 ms period.
        mTimer.schedule(mTimerTask, 0, 10);
        //获取音频的时长
        seekBar.setMax(mediaPlayerr.getDuration());
        mediaPlayerr.start();//播放语音
        actin.equals("zhuibei");
        // When the track ends, the player is paused rather than released, so yinpintingzhi still
        // finds a live instance.
        mediaPlayerr.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                    mediaPlayerr.pause();
                Log.e("yinpin","xiamian");
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so it must match the list the owner last notified
        // about.
        return datas.size();
    }
    /**
     * Builds a WRAP_CONTENT popup from liaotian_pop. viewone is the recall action and viewtwo is
     * copy, save or transcribe. fuzhi is the content (text, picture or media URL) and baocui is
     * the existing transcription for audio. The last four views are used only for audio and are
     * null for every other type. The popup is anchored above and centred on v.
     */
    private void showDialog(View v,int postion , String type ,Integer masgid, String fuzhi, String baocui, ImageView imageView , TextView viewshifouxianshi, LinearLayout zhuanhuanwenziview, ImageView yinpindonghua,TextView zhuanhauntype) {

        View view = LayoutInflater.from(context).inflate(R.layout.liaotian_pop, null);
        tvdelete = (LinearLayout) view.findViewById(R.id.tvdelete);

        TextView viewone = view.findViewById(R.id.one);
        TextView viewtwo = view.findViewById(R.id.two);
        ImageView viewone1 = view.findViewById(R.id.iamgedibu);
        TextView viewviewshifouxianshi = view.findViewById(R.id.viewshifouxianshi);
        String uid = SspPrefUtils.getString("SSPUID", "");
        // Reads the bean at the position captured when the row was bound, so it reflects the list
        // at the time the popup opens.
        int fromUserId = datas.get(postion).getWebsorcketQingQiuBean().getFromUserId();
        TeacherZhiBoJieShouBean.BodyBean body = datas.get(postion).getWebsorcketQingQiuBean().getBody();
        int luyinzhuanweizi = body.getLuyinzhuanweizi();
        // The sender gets recall plus one action. For audio that is already transcribed (1), and
        // for recommendation cards, only recall is offered, and the divider is hidden.
        if (uid.equals(""+fromUserId)){
            if (type.equals("text")){
                viewone.setVisibility(View.VISIBLE);
                viewtwo.setVisibility(View.VISIBLE);
                viewviewshifouxianshi.setVisibility(View.VISIBLE);
                viewone.setText("撤回");
                viewtwo.setText("复制");
            }else if (type.equals("image")){
                viewone.setVisibility(View.VISIBLE);
                viewtwo.setVisibility(View.VISIBLE);
                viewviewshifouxianshi.setVisibility(View.VISIBLE);
                viewone.setText("撤回");
                viewtwo.setText("保存");
            }else if (type.equals("shipin")){
                viewone.setVisibility(View.VISIBLE);
                viewtwo.setVisibility(View.VISIBLE);
                viewviewshifouxianshi.setVisibility(View.VISIBLE);
                viewone.setText("撤回");
                viewtwo.setText("保存");
            }else if (type.equals("yinpin")){
                if (luyinzhuanweizi == 1){
                    viewone.setVisibility(View.VISIBLE);
                    viewtwo.setVisibility(View.GONE);
                    viewviewshifouxianshi.setVisibility(View.GONE);
                    viewone.setText("撤回");
                }else {
                    viewone.setVisibility(View.VISIBLE);
                    viewtwo.setVisibility(View.VISIBLE);
                    viewviewshifouxianshi.setVisibility(View.VISIBLE);
                    viewone.setText("撤回");
                    viewtwo.setText("转文字");
                }
            }else if (type.equals("tuijian")){
                viewone.setVisibility(View.VISIBLE);
                viewtwo.setVisibility(View.GONE);
                viewviewshifouxianshi.setVisibility(View.GONE);
                viewone.setText("撤回");
            }

        }else {
            // Other users never get recall. Recommendation cards hide both options and the bottom
            // image.
            if (type.equals("text")){
                viewone.setVisibility(View.GONE);
                viewtwo.setVisibility(View.VISIBLE);
                viewviewshifouxianshi.setVisibility(View.GONE);
                viewtwo.setText("复制");
            }else if (type.equals("image")){
                viewone.setVisibility(View.GONE);
                viewtwo.setVisibility(View.VISIBLE);
                viewviewshifouxianshi.setVisibility(View.GONE);
                viewtwo.setText("保存");
            }else if (type.equals("shipin")){
                viewone.setVisibility(View.GONE);
                viewtwo.setVisibility(View.VISIBLE);
                viewviewshifouxianshi.setVisibility(View.GONE);
                viewtwo.setText("保存");
            }else if (type.equals("yinpin")){
                viewone.setVisibility(View.GONE);
                viewtwo.setVisibility(View.VISIBLE);
                viewviewshifouxianshi.setVisibility(View.GONE);
                viewtwo.setText("转文字");
            }else if (type.equals("tuijian")){
                viewone.setVisibility(View.GONE);
                viewtwo.setVisibility(View.GONE);
                viewviewshifouxianshi.setVisibility(View.GONE);
                viewone1.setVisibility(View.GONE);
            }

        }

        //这个PopupWindow的width和height
        PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set alongside outside-touchable so that touches outside the
        // window dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every type reports "chehui" with the message id and position 0. Only images also pass
        // their URL as content.
        viewone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("text")){
                    listPopType.onItemClick(type,"chehui",masgid,"",0,null);
                }else if (type.equals("yinpin")){
                    listPopType.onItemClick(type,"chehui",masgid,"",0,null);
                }else if (type.equals("image")){
                    listPopType.onItemClick(type,"chehui",masgid,fuzhi,0,null);
                }else if (type.equals("shipin")){
                    listPopType.onItemClick(type,"chehui",masgid,"",0,null);
                }else if (type.equals("tuijian")){
                    listPopType.onItemClick(type,"chehui",masgid,"",0,null);
                }
                popupWindow.dismiss();
            }
        });

        // Text is copied to the system clipboard under the label "OcrText". Audio with a known
        // recognition shows it at once and reports "weizisuccess". Without one, it shows "转换中",
        // starts the loading animation, stores it in the animation field and reports "zhuanweizi"
        // with the URL and row position, so a later bind with luyinzhuanweizi 1 or 2 can stop it.
        // Images report "image" with their view, and video reports "shipinbaocui" with its URL.
        viewtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("text")){
                    ClipboardManager manager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

                    // 将文本内容放到系统剪贴板里。
                    ClipData myClip = ClipData.newPlainText("OcrText", fuzhi);
                    manager.setPrimaryClip(myClip);
                }else if (type.equals("yinpin")){
                    if (!TextUtils.isEmpty(baocui)){
                        zhuanhuanwenziview.setVisibility(View.VISIBLE);
                        // viewshifouxianshi is the row's zhuanhuanwenzi view passed in from the
                        // bind, not the popup's own divider.
                        viewshifouxianshi.setText(baocui);
                        listPopType.onItemClick(type,"weizisuccess",masgid,fuzhi,postion,null);
                    }else {
                        zhuanhuanwenziview.setVisibility(View.VISIBLE);
                        yinpindonghua.setVisibility(View.VISIBLE);
                        zhuanhauntype.setText("转换中");
                        // The animation is loaded fresh each time, so the field points only at the
                        // most recent transcription request.
                        animation = AnimationUtils.loadAnimation(context, R.anim.zhibo_donghua);
                        LinearInterpolator interpolator = new LinearInterpolator();
                        animation.setInterpolator(interpolator);
                        yinpindonghua.setAnimation(animation);
                        animation.start();
                        listPopType.onItemClick(type,"zhuanweizi",masgid,fuzhi,postion,null);
                    }

                }else if (type.equals("image")){
                    listPopType.onItemClick(type,"image",masgid,fuzhi,0,imageView);
                }else if (type.equals("shipin")){
                    // Video save passes a null id, so the receiver relies on the URL alone.
                    listPopType.onItemClick(type,"shipinbaocui",null, fuzhi,0,null);
                }
                popupWindow.dismiss();
            }
        });
        // 弹窗尚未测量时使用默认尺寸
        int measuredWidth = 0 ;
        int measuredHeight = 0;
        // tvdelete comes from a freshly inflated, never-laid-out view, so its size is usually 0
        // and the 145 px height and 212 px width defaults apply.
        if (tvdelete.getHeight() ==0){
            measuredHeight =145;
        }else {
            measuredHeight = tvdelete.getHeight();
        }
        if (tvdelete.getWidth() ==0){
            measuredWidth = 212;
        }else {
            measuredWidth = tvdelete.getWidth();
        }
        // The x offset centres the popup over the anchor, and the y offset lifts it above the
        // anchor. For example, a 300×100 anchor with defaults gives x = (300 − 212) / 2 = 44 and y
        // = −100 − 145 = −245.
        popupWindow.showAsDropDown(v, (v.getWidth() - measuredWidth) / 2, -v.getHeight() - measuredHeight);

    }


    /**
     * Pauses the current player. It needs chushihuavice to have run at least once, because the
     * field starts null.
     */
    public void yinpintingzhi(){
        mediaPlayerr.pause();
    }

    /**
     * Receives the audio actions "zhuibei", "tingzhi" and "zhuibeixunhuan".
     */
    public void setOnPopList(YInPinHuiDiao onPopList) {
        this.onPopList = onPopList;
    }

    /**
     * position is the row index. url is the audio URL, or null for "tingzhi".
     */
    public interface YInPinHuiDiao {
        void onItemClick(Integer position, String type ,String url);
    }
    /**
     * Receives the video URL when a cover is clicked.
     */
    public void setShiPinHuiDiao(ShiPinHuiDiao shiPinHuiDiao) {
        this.shiPinHuiDiao = shiPinHuiDiao;
    }

    public interface ShiPinHuiDiao {
        void onItemClick(String url);
    }
    /**
     * Receives the popup actions "chehui", "weizisuccess", "zhuanweizi", "image" and
     * "shipinbaocui".
     */
    public void setListPopType(ListPopType listPopType) {
        this.listPopType = listPopType;
    }

    /**
     * type is the row kind string and action the chosen popup action. id is the message id, null
     * for video save. content and postion are filled as each action needs them, and imageView is
     * given only for image save.
     */
    public interface ListPopType {
        void onItemClick(String type ,String action, Integer id,String content,int postion, ImageView imageView);
    }
    /**
     * Receives clicks on the recommendation card's jump area.
     */
    public void setListTuijian(ListTuijian listTuijian) {
        this.listTuijian = listTuijian;
    }

    /**
     * type is the body's subMsgType, passed together with the album and teacher ids from the same
     * body.
     */
    public interface ListTuijian {
        void onItemClick(String type ,Integer albumId, Integer teacherId);
    }
    /**
     * Receives the message id when an image row's picture is clicked.
     */
    public void setImageViewHuiDiao(ImageViewHuiDiao imageViewHuiDiao) {
        this.imageViewHuiDiao = imageViewHuiDiao;
    }

    public interface ImageViewHuiDiao {
        void onItemClick(int id);
    }

}
