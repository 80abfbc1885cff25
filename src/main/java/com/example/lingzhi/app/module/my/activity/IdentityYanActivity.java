/*
 * Checks a name and an ID-card number before moving on. Tapping the verify view tests the trimmed
 * name with RegularUtil.isLegalName and then the number with personIdValidation. When both pass,
 * NewpwdoneActivity starts with both values and a yanzhengbiaoji value of 2, and this screen
 * finishes. Otherwise a toast names the first field that failed.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.util.RegularUtil;

public class IdentityYanActivity extends BaseActivity implements View.OnClickListener {
    private EditText shuruxingming;
    private EditText shuruzhengjianhao;

    @Override
    protected void initView() {
        TextView yan = (TextView) findViewById(R.id.shenfen_yan);
        ImageView fanhui = (ImageView) findViewById(R.id.my_yan_fanhui);
        shuruxingming = (EditText) findViewById(R.id.shuruxingming);
        shuruzhengjianhao = (EditText) findViewById(R.id.shuruzhengjianhao);
        yan.setOnClickListener(this);
        fanhui.setOnClickListener(this);
    }

    /**
     * There is nothing to load; the screen only reacts to clicks.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_identityyan;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_yan_fanhui:
                finish();
                break;
            case R.id.shenfen_yan:
                // Trimming first means leading or trailing spaces never reach the validators.
                String xingming = shuruxingming.getText().toString().trim();
                String zhengjian = shuruzhengjianhao.getText().toString().trim();
                // The name is checked first, so an invalid name shows only the name toast even
                // when the number is also wrong.
                if (RegularUtil.isLegalName(xingming)){
                    if (RegularUtil.personIdValidation(zhengjian)){
                        Intent intent =new Intent(this, NewpwdoneActivity.class);
                        intent.putExtra("name",xingming);
                        intent.putExtra("shenfenzhenghao",zhengjian);
                        // The integer 2 is sent under the key yanzhengbiaoji together with the
                        // name and the number.
                        intent.putExtra("yanzhengbiaoji",2);
                        startActivity(intent);
                        // Finishing here means that pressing Back on the next screen skips this
                        // form.
                        finish();
                    }else {
                        Toast.makeText(this, "请输入合理的身份证号", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
