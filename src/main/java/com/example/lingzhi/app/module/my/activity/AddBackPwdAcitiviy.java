/*
 * Reads the card details from the launching intent once in initView, then waits for
 * SecurityCodeView to report a complete code. When it does, the code and those details go to
 * AddBackPwdPresenter.bangdingcard. The reply comes back to onDataSucess as an
 * AddBackCardBangBean, and its code picks the outcome. onDataFaile does nothing here, so transport
 * failures show nothing on this screen.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.AddBackCardBangBean;
import com.example.lingzhi.app.module.my.mypresenter.AddBackPwdPresenter;
import com.example.lingzhi.app.module.my.zidingyi.SecurityCodeView;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;

/**
 * Asks for the security password, then binds the card entered in AddBackCardActivity. Extras:
 * "name" (account name), "cardhao" (card number), "cartype" (PRIVATE or PUBLIC), "kaihuhagr"
 * (branch of a personal card), and for a company card "backname" (bank), "simplecode" (bank code)
 * and "kaihudg" (branch).
 */
public class AddBackPwdAcitiviy extends BaseActivity implements SecurityCodeView.InputCompleteListener, View.OnClickListener, Contract.BaseView {

    private SecurityCodeView add_backpwd;
    AddBackPwdPresenter addBackPwdPresenter;
    /**
     * Each one is read from the intent. An extra the caller did not put in stays null and is sent
     * on as null.
     */
    private String name, cardhao, cartype, kaihuhagr, backname, simplecode, kaihudg;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_add_backpwd;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        cardhao = intent.getStringExtra("cardhao");
        cartype = intent.getStringExtra("cartype");
        kaihuhagr = intent.getStringExtra("kaihuhagr");
        backname = intent.getStringExtra("backname");
        simplecode = intent.getStringExtra("simplecode");
        kaihudg = intent.getStringExtra("kaihudg");
        addBackPwdPresenter = new AddBackPwdPresenter(this);
        add_backpwd = findViewById(R.id.add_backpwd);
        ImageView secondpwd_fanhui = findViewById(R.id.secondpwd_fanhui);

        secondpwd_fanhui.setOnClickListener(this);
        // The listener is registered last, so inputComplete can only fire after the extras have
        // been read and the presenter created.
        add_backpwd.setInputCompleteListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.secondpwd_fanhui) {
            finish();
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (addBackPwdPresenter instanceof Contract.BasePresenter) {
            addBackPwdPresenter = (AddBackPwdPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof AddBackCardBangBean) {
            AddBackCardBangBean bean = (AddBackCardBangBean) data;
            // Code 200 means bound and closes this screen. Code 202 offers the forgot-password
            // popup. Any other code shows the server message.
            if (bean.getCode() == 200) {
                ToastUtils.showBindSuccess(this, Toast.LENGTH_SHORT);
                finish();
            } else if (bean.getCode() == 202) {
                wangjimimapop(bean.getMsg());
            } else {
                ToastUtils.show(this, bean.getMsg());
            }
        }
    }

    @Override
    public void onDataFaile(Object data) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void inputComplete() {
        // The code as entered; its length and content rules belong to SecurityCodeView.
        String editContent = add_backpwd.getEditContent();
        // The branch comes from the field of the chosen account kind. A personal card sends no bank
        // name or code; they stay null and Gson leaves them out.
        String openBankAddress = "PUBLIC".equals(cartype) ? kaihudg : kaihuhagr;
        // Every completion sends a new request. For example, a "PUBLIC" card sends kaihudg as the
        // branch, and any other cartype sends kaihuhagr.
        addBackPwdPresenter.bangdingcard(name, cartype, cardhao, editContent, backname, simplecode, openBankAddress);
    }

    @Override
    public void deleteContent(boolean isDelete) {

    }

    public void wangjimimapop(String masg) {
        // Inflated with no parent, so the view becomes the popup's own content.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_gong_buttontow, null, false);
        TextView tou_neirong = popupView.findViewById(R.id.tou_neirong);
        TextView quxiao = popupView.findViewById(R.id.quxiao);
        TextView quedding = popupView.findViewById(R.id.quedding);

        tou_neirong.setText(masg);
        quxiao.setText("取消");
        quedding.setText("忘记密码");
        // The popup spans the screen width and wraps its height. Making it focusable and touchable
        // outside lets a tap outside or the back key dismiss it.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window to 40% opacity while the popup is up; the dismiss
        // listener puts it back to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(true);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        quedding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forgot-password screen opens without extras, and this screen stays under it.
                Intent intent = new Intent(AddBackPwdAcitiviy.this, ForgetPwdActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // Cancel, forgot password and an outside tap all end in a dismiss, so this listener
        // restores the window's opacity on every path.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }
}
