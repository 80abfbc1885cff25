/*
 * Shows the user's bound bank card and leads to the card-change screen after a confirmation popup.
 * initView creates the presenter and asks it to check the binding, then looks up the views. The
 * presenter answers through onDataSucess, which fills the card views from the first card in the
 * response and stores that card's id. Tapping the change row opens a centered popup that dims the
 * window. Confirming starts ChangeCardActivity with the stored id under the extra "cardid".
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.OkNoCardBean;
import com.example.lingzhi.app.module.my.mypresenter.BankCardpresenter;
import com.example.lingzhi.app.mvp.Contract;

public class BankCardActivity extends BaseActivity implements View.OnClickListener,Contract.BaseView {
    private ImageView tubiao;
    private TextView ac_bank_name;
    private TextView ac_bank_chuxunka;
    private TextView ac_bank_num;
    private RelativeLayout yhkbj;
    BankCardpresenter bankCardpresenter;
    /**
     * Id of the first card in the last successful response, sent as the "cardid" extra; it stays 0
     * until such a response arrives.
     */
    private int id;



    @Override
    protected void initView() {
        // The presenter receives this view so it can report results back through onDataSucess and
        // onDataFaile.
        bankCardpresenter = new BankCardpresenter(this);
        bankCardpresenter.shifoubangka();
        RelativeLayout geng = (RelativeLayout)  findViewById(R.id.genghuanyinhangka);
        yhkbj = (RelativeLayout) findViewById(R.id.yhkbj);
        ImageView fanhui = (ImageView) findViewById(R.id.my_shift_fanhui);
        tubiao = (ImageView) findViewById(R.id.tubiao);
        ac_bank_name = (TextView) findViewById(R.id.ac_bank_name);
        ac_bank_chuxunka = (TextView) findViewById(R.id.ac_bank_chuxunka);
        ac_bank_num = (TextView) findViewById(R.id.ac_bank_num);
        geng.setOnClickListener(this);
        fanhui.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.genghuanyinhangka:
                 // Only asks for confirmation here; the move to the change screen happens in the
                 // popup's confirm handler.
                 shifoujiebangka();
                break;
            case R.id.my_shift_fanhui:
                finish();
                break;
        }
    }
//是否做解绑银行卡
    private void shifoujiebangka() {
        View xukansduohangye = LayoutInflater.from(this).inflate(R.layout.pop_jiebangka, null, false);
        // 创建PopupWindow对象
        final TextView quxiao = (TextView) xukansduohangye.findViewById(R.id.quxiao);
        final TextView quedding = (TextView) xukansduohangye.findViewById(R.id.quedding);
        // Created without focus and made focusable just below, so the popup takes key and touch
        // focus when shown.
        final PopupWindow popupWindow = new PopupWindow(xukansduohangye, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setFocusable(true);
        // Lowers the alpha of the whole activity window to 0.4 while the popup is up; the dismiss
        // listener below restores it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //当弹出Popupwindow时，背景变半透明
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        /*点击取消，让popupWindow关闭*/
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        /*点击确定，跳转到更换银行卡页面并关闭popupWindow*/
        quedding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转activity
                Intent intent=new Intent(BankCardActivity.this, ChangeCardActivity.class);
                // Passes whatever id holds at tap time, so it is 0 if the card data has not
                // arrived yet.
                intent.putExtra("cardid",id);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // Every way the popup closes (cancel, confirm, outside touch, back) ends here, so this is
        // the single place that restores full window alpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(xukansduohangye, Gravity.CENTER, 0, 0);
    }




    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_bankcard;
    }

    @Override
    protected void loadData() {
    }


    @Override
    public void setPresenter(Contract.BasePresenter basePresenter) {
        // instanceof on a null field is false, so the incoming presenter is stored only when one
        // already exists; it is then cast to BankCardpresenter.
        if(bankCardpresenter instanceof Contract.BasePresenter)
        {
            bankCardpresenter=(BankCardpresenter)basePresenter;
        }
    }

    @Override
    public void onDataSucess(Object o) {
        if(o instanceof  OkNoCardBean)
        {
           OkNoCardBean okNoCardBean= (OkNoCardBean) o;
            int code = okNoCardBean.getCode();
          // Only code 200 updates the screen; any other code is ignored, and so are failures,
          // because onDataFaile and onComplete are empty.
          if(code==200)
          {
              // Only the first card is shown; an empty list leaves the views with their layout
              // defaults and id unchanged.
              if(okNoCardBean.getData().size()>0) {
                  OkNoCardBean.DataBean dataBean = okNoCardBean.getData().get(0);
                  String bankName = dataBean.getBankName();
                  String cardNumber = dataBean.getCardNumber();
                  String cardType = dataBean.getCardType();
                  id = dataBean.getId();
                  String backColor = dataBean.getBackColor();
                  // The match is exact and case-sensitive against four names; any other value
                  // keeps the layout's own background.
                  if(!TextUtils.isEmpty(backColor))
                  {
                      if(backColor.equals("BLUE")){
                         yhkbj.setBackgroundResource(R.drawable.yhk_blue);
                      }else if(backColor.equals("RED")){
                          yhkbj.setBackgroundResource(R.drawable.yhk_red);
                      }
                      else if(backColor.equals("GREEN")){
                          yhkbj.setBackgroundResource(R.drawable.yhk_green);

                      }else if(backColor.equals("ORANGE")){
                          yhkbj.setBackgroundResource(R.drawable.yhk_orange);
                      }
                  }
                  ac_bank_name.setText(bankName);
                  if(!TextUtils.isEmpty(cardType))
                  {
                      // Only type "D" sets the debit-card label; any other type leaves the label
                      // as the layout sets it.
                      if(cardType.equals("D")){
                          ac_bank_chuxunka.setText("借记卡");
                      }
                  }
                 // Keeps the last four characters, e.g. "12345678" becomes "5678".
                 String  bankcard= cardNumber.substring(cardNumber.length()-4,cardNumber.length());
                  ac_bank_num.setText(bankcard);
                  String logo = dataBean.getLogo();
                  //将图片的尖角进行处理
                  RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
                  // The logo is loaded into the card icon from the value the server sent.
                  Glide.with(this).load(logo).apply(options).into(tubiao);
              }
          }
        }
    }

    @Override
    public void onDataFaile(Object o) {

    }

    @Override
    public void onComplete() {

    }
}
