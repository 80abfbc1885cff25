/*
 * Collects a security code and sends it, with the card id taken from the Intent, to
 * ChangeCardPresenter.jiebangcard; the answer comes back to onDataSucess. A Bean with code 200
 * opens AddBackCardActivity and closes this screen. Code 202 opens a popup that shows the returned
 * message and offers ForgetPwdActivity, and any other code shows the message as a toast. The
 * failure and completion callbacks do nothing.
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

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.Bean;
import com.example.lingzhi.app.module.my.mypresenter.ChangeCardPresenter;
import com.example.lingzhi.app.module.my.zidingyi.SecurityCodeView;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;

public class ChangeCardActivity extends BaseActivity implements SecurityCodeView.InputCompleteListener, View.OnClickListener, Contract.BaseView {

    private SecurityCodeView safetypwd_add;
    ChangeCardPresenter changeCardPresenter;
    private int cardid;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_change_card;
    }

    @Override
    protected void initView() {
        // Without the extra the id is -1, and that value is still sent with the entered code.
        cardid = getIntent().getIntExtra("cardid", -1);
        changeCardPresenter = new ChangeCardPresenter(this);
        safetypwd_add = findViewById(R.id.safetypwd_add);
        ImageView secondpwd_fanhui = findViewById(R.id.secondpwd_fanhui);

        secondpwd_fanhui.setOnClickListener(this);
        safetypwd_add.setInputCompleteListener(this);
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
        // instanceof is false for null, so the passed presenter replaces the one from initView
        // only when that field is already set; a presenter of another type fails the cast.
        if (changeCardPresenter instanceof Contract.BasePresenter) {
            changeCardPresenter = (ChangeCardPresenter) presenter;
        }

    }

    @Override
    public void onDataSucess(Object data) {
        // Results that are not a Bean are ignored, so the screen stays as it is.
        if (data instanceof Bean) {
            Bean bean = (Bean) data;
            if (bean.getCode() == 200) {
                Intent intent = new Intent(this, AddBackCardActivity.class);
                startActivity(intent);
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
        // Runs each time the view reports a full entry, so every completed entry sends a new
        // request.
        String editContent = safetypwd_add.getEditContent();
        changeCardPresenter.jiebangcard(cardid, editContent);
    }

    @Override
    public void deleteContent(boolean isDelete) {

    }

    public void wangjimimapop(String masg) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_gong_buttontow, null, false);
        TextView tou_neirong = popupView.findViewById(R.id.tou_neirong);
        TextView quxiao = popupView.findViewById(R.id.quxiao);
        TextView quedding = popupView.findViewById(R.id.quedding);

        tou_neirong.setText(masg);
        quxiao.setText("取消");
        quedding.setText("忘记密码");
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);
        // The window is dimmed to 0.4 alpha while the popup shows; the dismiss listener puts it
        // back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // Tapping outside dismisses the popup, and this also triggers the alpha restore in
        // onDismiss.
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
                // ForgetPwdActivity is started before the dismiss, and the dismiss brings the
                // window back to full alpha.
                Intent intent = new Intent(ChangeCardActivity.this, ForgetPwdActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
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
