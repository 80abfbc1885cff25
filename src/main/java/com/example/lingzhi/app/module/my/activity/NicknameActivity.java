/*
 * Pre-fills the nickname field from preferences. On save it trims the text and passes it, with the
 * stored HEAD_PORTRAIT value, to NicknamePresenter.requestgr. The reply returns through
 * onDataSucess, which persists the name that was captured when save was tapped.
 */
package com.example.lingzhi.app.module.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.presenter.NicknamePresenter;
import com.example.lingzhi.app.module.my.mybean.OneRenlnforImageBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;

/**
 * Edits the nickname. Saving sends it with the stored head image URL to editingUserInformation;
 * on code 200 the new name is stored under NICKNAME, which OneRenInformationActivity shows on
 * resume.
 */
public class NicknameActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private NicknamePresenter nicknamePresenter;
    private EditText nickname_edittext;
    /**
     * The trimmed name from the last save tap; the success handler stores this value, not whatever
     * the field holds when the reply arrives.
     */
    private String name;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    protected void initView() {
        nicknamePresenter = new NicknamePresenter(this);
        ImageView nickname_fanhui = findViewById(R.id.nickname_fanhui);
        TextView nickname_baocun = findViewById(R.id.nickname_baocun);
        nickname_edittext = findViewById(R.id.nickname_edittext);
        // An empty stored name leaves the field untouched, so the layout's hint shows.
        String nickname = SspPrefUtils.getString("NICKNAME", "");
        if (!TextUtils.isEmpty(nickname)) {
            nickname_edittext.setText(nickname);
            // Places the cursor after the pre-filled name so that typing continues at its end.
            nickname_edittext.setSelection(nickname.length());
        }
        nickname_fanhui.setOnClickListener(this);
        nickname_baocun.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nickname_fanhui:
                finish();
                break;
            case R.id.nickname_baocun:
                name = nickname_edittext.getText().toString().trim();
                // As on the information page, the profile is only updated with a non-empty
                // nickname.
                if (!TextUtils.isEmpty(name)) {
                    // The head image URL is re-sent as stored, or "" when none is saved, together
                    // with the new name.
                    nicknamePresenter.requestgr(SspPrefUtils.getString("HEAD_PORTRAIT", ""), name);
                }
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // initView sets the field before any call, so the passed presenter is cast and kept.
        if (nicknamePresenter instanceof Contract.BasePresenter) {
            nicknamePresenter = (NicknamePresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof OneRenlnforImageBean) {
            OneRenlnforImageBean bean = (OneRenlnforImageBean) data;
            // The presenter forwards every reply; only code 200 stores the name and closes.
            if (bean.getCode() == 200) {
                SspPrefUtils.setString("NICKNAME", name);
                finish();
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
}
