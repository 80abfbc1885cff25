/*
 * Collects bank card details for binding either a personal or a corporate account and, once they
 * pass validation, forwards them to AddBackPwdAcitiviy. Results from AddBackCardPresenter arrive
 * in onDataSucess and fill shared fields. Card recognition sets bankName and cardType, the status
 * query sets isSecurityCertificate, and a bank list reply opens a picker popup that sets
 * simpleCode. The tab handlers switch zhuanghuqubei between "PRIVATE" and "PUBLIC", and the
 * next-step handler reads that mode and the agreement flag to decide which inputs to check. When
 * the soft keyboard hides, the number typed in yanzhengname gets a Luhn check and, if it passes,
 * is sent for recognition; onResume repeats the status query each time the screen comes back.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.maadpater.AddBackCardlistAdpater;
import com.example.lingzhi.app.module.my.mybean.AddBackCardSbBean;
import com.example.lingzhi.app.module.my.mybean.AddbackcardyhkBean;
import com.example.lingzhi.app.module.my.mybean.NameAttestationInquireBean;
import com.example.lingzhi.app.module.my.mypresenter.AddBackCardPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.util.jianpan.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddBackCardActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {


    private LinearLayout yinhangkaxuanze, duisizhanghaoliebiao, duigongzhanghuliebiao;
    private ImageView quxiao_addback, yhkimage, shifoutongyixieyi, jujiexieyi;
    private TextView gerenzhanghu, duigongzhanghu, yinhang, kaleixing, yinhangmingcheng;
    private EditText gongsiname, kaihuhanggr, kaihuhangdg, qiyezhanghao, qingshurukahao, yanzhengname;
    private TextView add_backcard_xiayibu;
    /**
     * Account mode, either "PRIVATE" or "PUBLIC". initView sets "PRIVATE" before any click can
     * arrive, so the next-step handler calls equals on it without a null check.
     */
    private String zhuanghuqubei = null;
    /**
     * Agreement flag; it starts true and is changed only by the two agreement icons.
     */
    private boolean xieyibiaoshi = true;
    /**
     * Filled from the status query started in onResume and null until that reply arrives, which
     * the next-step handler reports as a network problem. "Y" lets submission continue; any other
     * non-empty value opens the set-password popup.
     */
    private String isSecurityCertificate;
    /**
     * Created in initView; every reply it triggers comes back through onDataSucess.
     */
    AddBackCardPresenter addBackCardPresenter;
    private AddBackCardlistAdpater addBackCardlistAdpater;
    /**
     * bankName and cardType come only from the card recognition reply. cardType is reset to null
     * when a typed number fails the Luhn check, so a type left over from an earlier number can't
     * pass the personal-account checks.
     */
    private String bankName;
    private String cardType;
    /**
     * simpleCode is set only by picking from the bank list popup and is cleared when either account
     * tab is tapped. A corporate submit needs it non-empty.
     */
    private String name, simpleCode;
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_add_backcard;
    }

    /**
     * Binds the views and routes every clickable one to onClick. It then applies the same tab
     * styling as a click on gerenzhanghu, so the screen opens in PRIVATE mode.
     */
    @Override
    protected void initView() {
        addBackCardPresenter = new AddBackCardPresenter(this);
        add_backcard_xiayibu = (TextView) findViewById(R.id.add_backcard_xiayibu);
        yinhangkaxuanze = (LinearLayout) findViewById(R.id.yinhangkaxuanze);
        duisizhanghaoliebiao = (LinearLayout) findViewById(R.id.duisizhanghaoliebiao);
        duigongzhanghuliebiao = (LinearLayout) findViewById(R.id.duigongzhanghuliebiao);
        quxiao_addback = (ImageView) findViewById(R.id.quxiao_addback);
        kaihuhangdg = (EditText) findViewById(R.id.kaihuhangdg);
        gongsiname = (EditText) findViewById(R.id.gongsiname);
        qiyezhanghao = (EditText) findViewById(R.id.qiyezhanghao);
        yinhangmingcheng = (TextView) findViewById(R.id.yinhangmingcheng);
        yhkimage = (ImageView) findViewById(R.id.yhkimage);
        shifoutongyixieyi = (ImageView)findViewById( R.id.shifoutongyixieyi);
        jujiexieyi = (ImageView)findViewById( R.id.jujiexieyi);
        kaihuhanggr = (EditText) findViewById(R.id.kaihuhanggr);
        qingshurukahao = (EditText) findViewById(R.id.qingshurukahao);
        yanzhengname = (EditText) findViewById(R.id.yanzhengname);
        gerenzhanghu = (TextView) findViewById(R.id.gerenzhanghu);
        duigongzhanghu = (TextView) findViewById(R.id.duigongzhanghu);
        TextView yonghuxieyi = (TextView) findViewById(R.id.yonghuxieyi);
        yinhang = (TextView) findViewById(R.id.yinhang);
        kaleixing = (TextView) findViewById(R.id.kaleixing);
        duigongzhanghu.setCompoundDrawables(null, null, null, null);
        yinhangkaxuanze.setOnClickListener(this);
        add_backcard_xiayibu.setOnClickListener(this);
        quxiao_addback.setOnClickListener(this);
        yonghuxieyi.setOnClickListener(this);
        yanzhengname.setOnClickListener( this );
        duigongzhanghu.setOnClickListener( this );
        gerenzhanghu.setOnClickListener( this );
        shifoutongyixieyi.setOnClickListener( this );
        jujiexieyi.setOnClickListener( this );
        //公司状态
        duigongzhanghu.setCompoundDrawables(null, null, null, null);
        // The drawable needs explicit bounds because setCompoundDrawables draws it at its bounds,
        // which are empty until set.
        Drawable avatar_but = getResources().getDrawable(R.mipmap.xiahuagangred);
        avatar_but.setBounds(0, 0, avatar_but.getMinimumWidth(), avatar_but.getMinimumHeight());
        gerenzhanghu.setCompoundDrawables(null, null, null, avatar_but);
        gerenzhanghu.setTextColor(getResources().getColor(R.color.color_222222) );
        duigongzhanghu.setTextColor(getResources().getColor(R.color.sousuo));
        zhuanghuqubei =  "PRIVATE";
//输入完卡号后识别银行卡
        SoftKeyBoardListener.setListener( this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {


            }

            @Override
            public void keyBoardHide(int height) {
                //隐藏软键盘
                String yanzheng=  yanzhengname.getText().toString().trim();
                if (!TextUtils.isEmpty(yanzheng)) {
                    if(checkBankCard(yanzheng))
                    {
                        // The reply arrives as AddBackCardSbBean in onDataSucess, which sets
                        // bankName and cardType and fills the bank and card-type labels.
                        addBackCardPresenter.cardshibie(yanzheng);
                    }else {
                        // With cardType cleared, a personal submit stops at the empty cardType
                        // check until a valid number is recognized.
                        cardType = null;
                        ToastUtils.show(AddBackCardActivity.this, "请输入正确卡号");
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so after returning from ImportpasswordActivity the flag can change
        // to "Y" without reopening this screen.
        addBackCardPresenter.shimingrenzheng();
    }

    /***
     * 持卡人说明弹框
     */
    public void tankuang() {
        // Shows a centred notice with a single confirm button. The window is dimmed to alpha 0.4,
        // and the dismiss listener restores 1.0 whether the popup closes by the button, an outside
        // touch or the back key.
        View contentView = LayoutInflater.from(AddBackCardActivity.this).inflate(R.layout.dlage_button_one, null, false);

        TextView mtextone = (TextView) contentView.findViewById(R.id.dlage_textone);
        TextView mtexttwo = (TextView) contentView.findViewById(R.id.dlage_texttwo);
        TextView queidng = (TextView) contentView.findViewById(R.id.hehuoren_ok);
        mtextone.setText("持卡人说明");
        mtexttwo.setText("为了资金安全，绑定的银行卡必须为当前账户实名用户");
        // -2 is WRAP_CONTENT for both width and height. The popup is built non-focusable and made
        // focusable next, which lets back presses and outside touches reach it.
        final PopupWindow popupWindow = new PopupWindow(contentView, -2, -2, false);
        //使其聚集
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.4f;
        getWindow().setAttributes(attributes);
        //设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);

        queidng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //弹框消失时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
                popupWindow.dismiss();
            }
        });
        //居中显示
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * 验证手机号
     */
    public static boolean checkPhone(String phone) {
        // Accepts exactly 11 digits: one of the listed three-digit prefixes followed by eight
        // digits. For example, 135 plus eight digits matches, while any number starting with 14
        // doesn't. A null argument throws inside matcher.
        String regex = "^(13[0-9]|15[0-9]|153|15[6-9]|180|18[23]|18[5-9])\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     *
     * @param nonCheckCodeBankCard 不含校验位的银行卡卡号
     */
    private static char getBankCardCheckCode(String nonCheckCodeBankCard) {
        // Returns 'N' for null, blank or non-digit input, so checkBankCard can reject bad input
        // without an exception.
        if (nonCheckCodeBankCard == null || nonCheckCodeBankCard.trim().length() == 0
                || !nonCheckCodeBankCard.matches("\\d+")) {
            //如果传的不是数字返回N
            return 'N';
        }
        char[] chs = nonCheckCodeBankCard.trim().toCharArray();
        int luhmSum = 0;
        // Walks from the rightmost digit. Because the check digit is absent, the rightmost digit
        // here is one that gets doubled (j even). A doubled value above 9 has its two digits
        // added, e.g. 7 becomes 14, then 1 + 4 = 5.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // Picks the digit that brings the total to a multiple of 10. For "7992739871" the doubled
        // digits 1, 8, 3, 2, 9 give 2 + 7 + 6 + 4 + 9 = 28 and the others give 39. The total is
        // 67, so 10 - 7 yields '3'.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    /**
     * 校验银行卡卡号
     */
    public static boolean checkBankCard(String bankCard) {
        // Splits off the last character and compares it with the digit computed for the rest.
        // "79927398713" gives '3' for its body and ends in '3', so it is true. A one-character
        // input leaves an empty body, so 'N' and false. bankCard must be non-null and non-empty.
        char bit = getBankCardCheckCode(bankCard.substring(0, bankCard.length() - 1));
        if (bit == 'N') {
            return false;
        }
        return bankCard.charAt(bankCard.length() - 1) == bit;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quxiao_addback://取消
                finish();
                break;
            case R.id.yinhangkaxuanze://银行卡选择

                    // The list arrives as AddbackcardyhkBean in onDataSucess, which opens the
                    // picker only when the list has entries.
                    addBackCardPresenter.yinhanglist(1,50);


                break;
            case R.id.add_backcard_xiayibu://下一步
                // Checks run in a fixed order: agreement, then whether the status reply has
                // arrived, then whether it is "Y", then the fields of the current mode. Each
                // failure shows a toast and returns before anything is launched.
                if(xieyibiaoshi)
                {
                    //是否已设置安全密码
                    if (!TextUtils.isEmpty(isSecurityCertificate)) {
                        if (!TextUtils.isEmpty(isSecurityCertificate)) {
                            if (isSecurityCertificate.equals("Y")) {
                                // In this branch the local name holds the yanzhengname text (the
                                // card number) and hao holds the qingshurukahao text. The extras
                                // send hao as "name" and name as "cardhao".
                                if (zhuanghuqubei.equals( "PRIVATE" )) {
                                    String name = yanzhengname.getText().toString().trim();
                                    String hao = qingshurukahao.getText().toString().trim();
                                    String kaihuhang = kaihuhanggr.getText().toString().trim();
                                    if (TextUtils.isEmpty( hao )) {
                                        ToastUtils.show( this, "请输入姓名" );
                                        return;
                                    }

                                    if (TextUtils.isEmpty( name )) {
                                        ToastUtils.show( this, "请输入银行卡号" );
                                        return;
                                    }
                                    //判断借记卡
                                    if (TextUtils.isEmpty( cardType )) {
                                        ToastUtils.show( this, "请输入正确卡号" );
                                        return;
                                    }
                                    if (cardType.equals( "C" )) {
                                        ToastUtils.show( this, "信用卡不能添加" );
                                        return;
                                    }

                                    if (TextUtils.isEmpty( kaihuhang )) {
                                        ToastUtils.show( this, "请输入开户行网点" );
                                        return;
                                    }
                                    // Extras are read by AddBackPwdAcitiviy under these keys.
                                    // Calling finish removes this form, so going back from the
                                    // next screen doesn't show it again.
                                    Intent intent = new Intent( AddBackCardActivity.this, AddBackPwdAcitiviy.class );
                                    intent.putExtra( "name", hao );
                                    intent.putExtra( "cardhao", name );
                                    intent.putExtra( "cartype", "PRIVATE" );
                                    intent.putExtra( "kaihuhagr", kaihuhang );
                                    startActivity( intent );
                                    finish();
                                } else if (zhuanghuqubei.equals( "PUBLIC" )) {
                                    // These values aren't trimmed, so input made only of spaces
                                    // counts as filled. Before a bank is picked, yinhangmingcheng
                                    // holds placeholder text, but the simpleCode check stops that
                                    // case.
                                    String gongsii = gongsiname.getText().toString();
                                    String hao = qiyezhanghao.getText().toString();
                                    String kaihudg = kaihuhangdg.getText().toString();
                                    String yinhang = yinhangmingcheng.getText().toString();
                                    if (TextUtils.isEmpty( gongsii )) {
                                        ToastUtils.show( this, "请输入公司名称" );
                                        return;
                                    }
                                    if (TextUtils.isEmpty( hao )) {
                                        ToastUtils.show( this, "请输入公司卡号" );
                                        return;
                                    }

                                    if (TextUtils.isEmpty( simpleCode )) {
                                        ToastUtils.show( this, "请选择银行卡" );
                                        return;
                                    }
                                    if (TextUtils.isEmpty( kaihudg )) {
                                        ToastUtils.show( this, "请输入开户行网点" );
                                        return;
                                    }
                                    Intent intent = new Intent( AddBackCardActivity.this, AddBackPwdAcitiviy.class );
                                    intent.putExtra( "name", gongsii );
                                    intent.putExtra( "cardhao", hao );
                                    intent.putExtra( "cartype", "PUBLIC" );
                                    intent.putExtra( "backname", yinhang );
                                    intent.putExtra( "simplecode", simpleCode );
                                    intent.putExtra( "kaihudg", kaihudg );
                                    startActivity( intent );
                                    finish();
                                }
                            } else {
                                 // The status reply is present but isn't "Y", so a popup offers to
                                 // set the security password instead of continuing.
                                 shezhepwd();
                            }
                        }
                    } else {

                        // Reached while isSecurityCertificate is still empty, i.e. the status
                        // reply hasn't come back.
                        ToastUtils.show(this, "请检查网络");
                    }
                }else {
                    ToastUtils.show(this,"请同意用户协议");
                }
                break;
            case R.id.yonghuxieyi:
                Intent intent = new Intent(AddBackCardActivity.this, ZongXyActivity.class);
                intent.putExtra( "xieyi","SERVICE_AGREEMENT");
                startActivity(intent);
                break;
//户的状态
            case R.id.gerenzhanghu:
                //私人卡
                duisizhanghaoliebiao.setVisibility( View.VISIBLE );
                duigongzhanghuliebiao.setVisibility( View.GONE );
                //图片消失
                yhkimage.setVisibility( View.GONE );
                simpleCode = null;
                qingshurukahao.setText("");
                //公司状态
                duigongzhanghu.setCompoundDrawables(null, null, null, null);
                Drawable avatar_but = getResources().getDrawable(R.mipmap.xiahuagangred);
                avatar_but.setBounds(0, 0, avatar_but.getMinimumWidth(), avatar_but.getMinimumHeight());
                gerenzhanghu.setCompoundDrawables(null, null, null, avatar_but);
                zhuanghuqubei =  "PRIVATE";
                    gerenzhanghu.setTextColor(getResources().getColor(R.color.color_222222) );
                    duigongzhanghu.setTextColor(getResources().getColor(R.color.sousuo));

                break;
            case R.id.duigongzhanghu:
                //对公账号
                duisizhanghaoliebiao.setVisibility( View.GONE );
                // Resets the bank label to its grey placeholder and clears simpleCode, so a bank
                // must be picked again after every switch into this tab.
                duigongzhanghuliebiao.setVisibility( View.VISIBLE );
                yinhangmingcheng.setTextColor(getResources().getColor(R.color.sousuo));
                yinhangmingcheng.setText("请选择银行卡");
                simpleCode = null;
                //公司状态
                duigongzhanghu.setTextColor(getResources().getColor(R.color.color_222222) );
                gerenzhanghu.setTextColor(getResources().getColor(R.color.sousuo));
                gerenzhanghu.setCompoundDrawables(null, null, null, null);
                Drawable avatar_but_1 = getResources().getDrawable(R.mipmap.xiahuagangred);
                avatar_but_1.setBounds(0, 0, avatar_but_1.getMinimumWidth(), avatar_but_1.getMinimumHeight());
                duigongzhanghu.setCompoundDrawables(null, null, null, avatar_but_1);
                zhuanghuqubei ="PUBLIC";
                break;
            case R.id.yanzhengname:
                // Sets the card number field to phone input on tap, which brings up a numeric
                // keypad.
                yanzhengname.setInputType( InputType.TYPE_CLASS_PHONE);

                break;
            case R.id.jujiexieyi:  //同意用户协议
                // The two icons swap visibility, so exactly one shows at a time and xieyibiaoshi
                // follows the one that was tapped.
                xieyibiaoshi = true;
                shifoutongyixieyi.setVisibility(View.VISIBLE);
                jujiexieyi.setVisibility(View.GONE);
                break;
            case R .id.shifoutongyixieyi: //拒绝用户协议
                xieyibiaoshi = false;
                shifoutongyixieyi.setVisibility(View.GONE);
                jujiexieyi.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * 打开设置安全密码弹框
     */
    private void shezhepwd() {
        // Shows a centred popup that dims the window like the other popups. Its confirm button
        // opens ImportpasswordActivity and dismisses the popup; the next onResume then queries the
        // status again.
        View contentView = LayoutInflater.from( this).inflate(R.layout.pop_jiebangka, null,false );
        TextView quxiao=contentView.findViewById(R.id.quxiao);
        TextView quedding=contentView.findViewById(R.id.quedding );
        TextView tou_neirong=contentView.findViewById(R.id.tou_neirong );
        tou_neirong .setText("为了您的账户安全，请设置安全密码");
        quedding .setText( "去设置" );
        // -1 makes the popup match the parent width; height wraps its content.
        final PopupWindow popupWindow = new PopupWindow(contentView, -1, -2, false);
        //使其聚集
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.4f;
        getWindow().setAttributes(attributes);
//设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        quxiao .setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        } );
        quedding .setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent( AddBackCardActivity.this, ImportpasswordActivity.class );

                startActivity( intent );
                popupWindow.dismiss();
            }
        } );
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
                popupWindow.dismiss();
            }
        });
//居中显示
        popupWindow.showAtLocation( contentView, Gravity.CENTER, 0, 0);
    }
    @Override
    protected void loadData() {

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The instanceof test checks the current field, not the argument, so while the field is
        // null nothing is replaced.
        if (addBackCardPresenter instanceof Contract.BasePresenter) {
            this.addBackCardPresenter = (AddBackCardPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof AddBackCardSbBean) {
            AddBackCardSbBean addBackCardBean = (AddBackCardSbBean) data;

            bankName = addBackCardBean.getData().getBankName();
            cardType = addBackCardBean.getData().getCardType();
            // The labels change only for non-empty values, and the type label only for "D" or "C";
            // any other type leaves the previous label text.
            if (!TextUtils.isEmpty(bankName)) {
                yinhang.setText(bankName);

            }

            if (!TextUtils.isEmpty(cardType)) {
                if (cardType.equals("D")) {

                    kaleixing.setText("借记卡");
                } else if (cardType.equals("C")) {
                    kaleixing.setText("信用卡");
                }
            }

        } else if (data instanceof NameAttestationInquireBean) {

            NameAttestationInquireBean nameAttestationInquireBean = (NameAttestationInquireBean) data;
            // Stored for the next-step handler.
            isSecurityCertificate = nameAttestationInquireBean.getData().getIsSecurityCertificate();
        }else if (data instanceof AddbackcardyhkBean) {
            AddbackcardyhkBean backCardssBean=    (AddbackcardyhkBean)data;
            // With an empty list no popup opens, so tapping the bank row shows nothing.
            if (backCardssBean.getData().getList().size()>0)
            {
                yinhangkalist(backCardssBean);
            }
        }

    }

    @Override
    public void onDataFaile(Object data) {

    }

    @Override
    public void onComplete() {

    }

    /***
     * 银行卡列表
     */
    public void yinhangkalist(AddbackcardyhkBean backCardssBean) {

        List<AddbackcardyhkBean.DataBean.ListBean> listBeans = new ArrayList<>();
        if (listBeans.size() > 0) {
            listBeans.clear();
        }
        listBeans.addAll(backCardssBean.getData().getList());
        View contentView = LayoutInflater.from(AddBackCardActivity.this).inflate(R.layout.addbackcard_yhk_zt, null, false);
        TextView quxiao = (TextView) contentView.findViewById(R.id.quxiao);
        RecyclerView yinhangka_list = (RecyclerView) contentView.findViewById(R.id.recyclerview_list);
        LinearLayoutManager yinli = new LinearLayoutManager(AddBackCardActivity.this);
        yinhangka_list.setLayoutManager(yinli);
        yinli.setOrientation(LinearLayoutManager.VERTICAL);
        addBackCardlistAdpater = new AddBackCardlistAdpater(R.layout.addbackcard_yhk_list, listBeans);
        yinhangka_list.setAdapter(addBackCardlistAdpater);

        final PopupWindow popupWindow = new PopupWindow(contentView, -1, -2, false);
        //使其聚集
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.4f;
        getWindow().setAttributes(attributes);
//设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);

        addBackCardlistAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes listBeans, which is the same list the adapter shows, so the
                // clicked row and the data read here match.
                String imageLogo = listBeans.get(position).getLogo();
                simpleCode = listBeans.get(position).getSimpleCode();

                //回调银行名字
                yinhangmingcheng.setText(listBeans.get(position).getBankName());
                yinhangmingcheng.setTextColor( getResources().getColor( R.color.color_222222 ));
                //图片展示
                yhkimage.setVisibility(View.VISIBLE);
                Glide.with(AddBackCardActivity.this).load(imageLogo).transition(new DrawableTransitionOptions().dontTransition()).into(yhkimage);

                popupWindow.dismiss();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
//弹框消失时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Restores full window alpha for every way of closing, including a pick, the cancel
            // button and outside touches.
            @Override
            public void onDismiss() {

                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
                popupWindow.dismiss();
            }
        });
//底部显示
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    //开启软键盘
    public void openKeyBoard(final EditText editText) {
        // Makes the field focusable and focuses it now, then asks the input method for the
        // keyboard after 200 ms on a Timer thread. The cursor is moved to the end, so typing
        // continues after any existing text.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                editText.setSelection(editText.getText().length());
            }
        }, 200);
    }
}
