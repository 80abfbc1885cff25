/*
 * Redeems a code in one of two modes, course or membership, chosen by the "kecheng" or "vip"
 * intent extra, which sets the title and hint. Pasted text is stripped of whitespace, and the
 * redeem button opens a confirmation popup. Confirming calls RedeemCardPresenter, whose response
 * arrives in onDataSucess. A code-200 result opens a second popup: in course mode it can post a
 * sticky BriefBean and open HomeAlbumDetailsActivity, and in membership mode it only offers to
 * close. A sticky EventBus event keeps wangluobiaoji current, and that flag gates the redeem
 * button.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.mybean.RedeemCardBean;
import com.example.lingzhi.app.module.my.mypresenter.RedeemCardPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.PasteEditText;
import com.example.lingzhi.app.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedeemCardActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private LinearLayout duihuankuangxianshi;
    private PasteEditText duihuanedit;
    /**
     * Set by the paste callback and consumed by the next afterTextChanged, so only pasted input is
     * cleaned.
     */
    private boolean isClickPaste;
    private TextView dunhuan,qianwangxuexi;//兑换按钮
    private String kecheng;
    private String vip;
    private TextView zensongkecheng;
    /**
     * Mirrors the last NetWorkStatusEvntBean status; while true, pressing redeem shows a
     * network-settings toast and no popup appears.
     */
    private boolean wangluobiaoji = false;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_dunhuanma;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // If neither extra matches, the title and hint keep their layout defaults, and redeem
        // presses open no popup.
        kecheng = intent.getStringExtra("kecheng");
        vip = intent.getStringExtra("vip");
        redeemCardPresenter = new RedeemCardPresenter(this);
        ImageView my_by_fanhui = (ImageView) findViewById( R.id.my_by_fanhui );
        duihuankuangxianshi = (LinearLayout)findViewById( R.id.duihuankuangxianshi );
        zensongkecheng = (TextView) findViewById(R.id.zensongkecheng);
        duihuanedit = (PasteEditText)findViewById( R.id.duihuanedit );
        // Course mode is tested first, so if both extras are present, course mode wins here and in
        // every later branch.
        if (!TextUtils.isEmpty(kecheng) && kecheng.equals("kecheng")) {
            zensongkecheng.setText("课程兑换");
            duihuanedit.setHint("请输入课程兑换码");
        } else if (!TextUtils.isEmpty(vip) && vip.equals("vip")) {
            zensongkecheng.setText("会员兑换");
            duihuanedit.setHint("请输入会员兑换码");
        }
        qianwangxuexi = (TextView) findViewById(R.id.qianwangxuexi);
        dunhuan = (TextView)findViewById( R.id.dunhuan );
        my_by_fanhui.setOnClickListener( this );
        qianwangxuexi.setOnClickListener( this );
        dunhuan.setOnClickListener(this);
        /*粘贴后去除空白字符*/
        duihuanedit.setOnPasteCallback(new PasteEditText.OnPasteCallback() {

            @Override
            public void onPaste() {
                isClickPaste=true;
            }
        });
        duihuanedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The flag is cleared before setText because setText fires afterTextChanged again;
                // the second pass then skips cleaning instead of rewriting the text repeatedly.
                if(isClickPaste){
                    isClickPaste=false;
                    String phone=duihuanedit.getEditableText().toString().trim();
                    phone =replaceBlank(phone);
                    duihuanedit.setText(phone);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_by_fanhui:
                finish();
                break;
            case R.id.dunhuan:
                // Not trimmed: spaces typed by hand stay in the code, and only pasted text passes
                // through replaceBlank.
                String code = duihuanedit.getText().toString();
                if (!TextUtils.isEmpty(code)) {
                    if (wangluobiaoji) {
                        ToastUtils.show(this, "请检查您的网络设置");
                    } else {
                        if (!TextUtils.isEmpty(kecheng) && kecheng.equals("kecheng")) {
                            wangjimimapop("是否确认使用此兑换码兑换课程?", code);
                        } else if (!TextUtils.isEmpty(vip) && vip.equals("vip")) {
                            wangjimimapop("是否确认使用此兑换码兑换会员", code);
                        }
                    }
                } else {
                    ToastUtils.show(this, "请输入兑换码");
                }
                break;
        }
    }
    /**
     * Removes every whitespace character; the \s* alternative also matches empty positions, which
     * replace with nothing. For example, "AB 12\n34" becomes "AB1234", and null returns "".
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile( "\\s*|\t|\r|\n");
            Matcher m = p.matcher( str);
            dest = m.replaceAll( "");
        }
        return dest;
    }
    /**
     * 此处开始是有关调用接口的
     */
    RedeemCardPresenter redeemCardPresenter;
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if(redeemCardPresenter instanceof Contract.BasePresenter){
            this.redeemCardPresenter= (RedeemCardPresenter) presenter;
        }
    }
    @Override
    public void onDataSucess(Object info) {
        if (info instanceof RedeemCardBean) {
            RedeemCardBean redeemCardBean = (RedeemCardBean) info;
                    // Only code 200 counts as success; any other code shows the server's msg text
                    // as a toast and leaves the screen open.
                    if (redeemCardBean.getCode() == 200) {
                        if (!TextUtils.isEmpty(kecheng) && kecheng.equals("kecheng")) {
                            // The response's id and teacherId are carried into the course popup so
                            // its confirm button can open that course.
                            kechengpop(redeemCardBean.getData().getId(),redeemCardBean.getData().getTeacherId());
                        } else if (!TextUtils.isEmpty(vip) && vip.equals("vip")) {
                            vippop();
                        }
                    } else {
                        ToastUtils.show(this, redeemCardBean.getMsg());
                    }
        }
    }

    @Override
    public void onDataFaile(Object info) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    protected void loadData() {

    }


    /**
     * Dims the activity window to 0.4 alpha while the popup shows; the dismiss listener restores
     * it. Cancel only closes the popup, while confirm leaves for the course page and finishes this
     * screen.
     */
    public void kechengpop(int Id , int TeacherId) {
        View pop_dunhumaerchgkecheng_popwin = LayoutInflater.from(this).inflate(R.layout.kechengdh_pop, null, false);
        ImageView quxiao = (ImageView) pop_dunhumaerchgkecheng_popwin.findViewById(R.id.quxiao);
        TextView queding = (TextView) pop_dunhumaerchgkecheng_popwin.findViewById(R.id.queding);
        PopupWindow dunhumaerchgkecheng_popwin = new PopupWindow(pop_dunhumaerchgkecheng_popwin, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT, false);
        //设置触摸外面时消失
        dunhumaerchgkecheng_popwin.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        dunhumaerchgkecheng_popwin.setOutsideTouchable(true);

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dunhumaerchgkecheng_popwin.dismiss();

            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Posted as sticky before startActivity so the new activity can still receive
                    // it after it registers. The first argument is empty, and the ids are sent as
                    // decimal strings.
                    EventBus.getDefault().postSticky(new BriefBean( "", Id+"", TeacherId+"" ));
                    Intent intent = new Intent( RedeemCardActivity.this, HomeAlbumDetailsActivity.class );
                    startActivity( intent );
                    dunhumaerchgkecheng_popwin.dismiss();
                    finish();
            }
        });
        dunhumaerchgkecheng_popwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal path, including a touch outside the popup, so the
                // dimming never outlives the popup.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                dunhumaerchgkecheng_popwin.dismiss();
            }
        });
        dunhumaerchgkecheng_popwin.showAtLocation(pop_dunhumaerchgkecheng_popwin,Gravity.CENTER, 0, 0);
    }
    /**
     * Same dim-and-restore pattern as the course popup, but here the cancel icon dismisses and
     * finishes the activity, while the confirm text only dismisses and stays on this screen.
     */
    public void vippop() {
        View pop_dunhumaerchgflowvip_popwin = LayoutInflater.from(this).inflate(R.layout.vipdh_pop, null, false);
        ImageView quxiao = (ImageView) pop_dunhumaerchgflowvip_popwin.findViewById(R.id.quxiao);
        TextView queding = (TextView) pop_dunhumaerchgflowvip_popwin.findViewById(R.id.queding);
        PopupWindow dunhumaerchgflowvip_popwin = new PopupWindow(pop_dunhumaerchgflowvip_popwin, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT, false);
        //设置触摸外面时消失
        dunhumaerchgflowvip_popwin.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        dunhumaerchgflowvip_popwin.setOutsideTouchable(true);

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dunhumaerchgflowvip_popwin.dismiss();
                finish();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dunhumaerchgflowvip_popwin.dismiss();
            }
        });
        dunhumaerchgflowvip_popwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                dunhumaerchgflowvip_popwin.dismiss();
            }
        });
        dunhumaerchgflowvip_popwin.showAtLocation(pop_dunhumaerchgflowvip_popwin,Gravity.CENTER, 0, 0);
    }
    /**
     * 确定兑换弹窗
     */
    public void wangjimimapop(String neirong, String qingqiuwangluo) {
        // Asks for confirmation with the given message. Only the confirm button sends the code,
        // with the presenter call chosen by the same kecheng/vip test as in initView.
        final View[] view = {LayoutInflater.from( this ).inflate( R.layout.pop_gong_buttontow, null, false )};
        TextView tou_neirong = (TextView) view[ 0 ].findViewById( R.id.tou_neirong );
        TextView quxiao = (TextView) view[0].findViewById( R.id.quxiao );
        TextView quedding = (TextView) view[0].findViewById( R.id.quedding );
        tou_neirong.setText( neirong );
        quxiao.setText( "取消" );
        quedding.setText( "确定" );

        PopupWindow popupWindow = new PopupWindow( view[ 0 ], LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false );
        //设置触摸外面时消失
        popupWindow.setFocusable( true );
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes( lp );
        popupWindow.setOutsideTouchable( true );

        quxiao.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        } );
        quedding.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(kecheng) && kecheng.equals("kecheng")) {
                    // The code goes in the middle; "ANDROID" is passed as both the first and third
                    // arguments.
                    redeemCardPresenter.tuohuanma("ANDROID", qingqiuwangluo,"ANDROID");
                    popupWindow.dismiss();
                } else if (!TextUtils.isEmpty(vip) && vip.equals("vip")) {
                    redeemCardPresenter.duhuanvip("ANDROID", qingqiuwangluo, "ANDROID");
                    // The popup closes right after the request is issued, without waiting for the
                    // response that drives onDataSucess.
                    popupWindow.dismiss();
                }
            }
        } );
        popupWindow.setOnDismissListener( new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes( lp );
                popupWindow.dismiss();
            }
        } );
        popupWindow.showAtLocation( view[ 0 ], Gravity.CENTER, 0, 0 );
     }
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean bean) {
        // The flag simply copies the event's status; it is sticky, so the last posted status is
        // delivered when this subscriber registers.
        if (bean.getNetWorkStatus() == true) {
            wangluobiaoji = true;
        } else {
            wangluobiaoji = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops sticky network events from reaching this finished activity.
        EventBus.getDefault().unregister(this);
    }

}
