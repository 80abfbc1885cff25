/*
 * Collects four star ratings and a free-text note and submits them through UserSurveyPresenter.
 * Each of the four RatingBars starts at five stars, and its listener doubles the whole-star count
 * into one of the string fields. On submit, those strings become BigDecimal values and go to
 * feedBackStrt together with the note. A UserSurverShoubean reply with code 200 shows a toast and
 * closes the screen. A TextWatcher on the note keeps a character counter and trims the note back
 * to 200 characters.
 */
package com.example.lingzhi.app.module.my.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.UserSurverShoubean;
import com.example.lingzhi.app.module.my.mypresenter.UserSurveyPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.RatingBar;

import java.math.BigDecimal;

/**
 *   用户调查
 */
public class UserSurveyActivity extends BaseActivity  implements View.OnClickListener, Contract.BaseView {

    private TextView opinion_text;//字数
    private TextView opinion_tijiao;//提交
    private EditText mEditText;//意见反馈输入框

    UserSurveyPresenter userSurveyPresenter;

    /**
     * Each rating field holds a doubled star count as a decimal string. The default "10" matches
     * the five stars each bar starts with, so an untouched bar submits 10. onClick parses these
     * with new BigDecimal, so they must stay numeric text.
     */
    String yemian="10";
    String jiemian="10";
    String kecheng="10";
    String bianjie="10";
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_usersurvey;
    }

    @Override
    protected void initView() {//1、页面设计。       2、界面交互。       3、课程质量。    4、编辑好用？
        userSurveyPresenter= new UserSurveyPresenter(this);
        /**  页面设计*/
        RatingBar yemianbar= (RatingBar) findViewById(R.id.yemiansheji);
        ImageView fanhui= (ImageView) findViewById(R.id.account_balance_fanhui);
        fanhui.setOnClickListener(this);
        yemianbar.setClickable(true);
        // The bar starts full at five stars, which matches the "10" default of its field.
        yemianbar.setStar(5.0f);
        yemianbar.setStepSize(RatingBar.StepSize.Full);//整星评分
        yemianbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(Integer RatingCount) {
                Log.d("RatingBar","RatingBar-Count="+RatingCount);
                // The count is doubled before it is stored, so 3 stars gives 6 and yemian becomes
                // "6"; the other three listeners do the same for their own fields.
                Integer aa=RatingCount*2;
               yemian=aa+"";
            }
        });
        /** 界面交互*/
        RatingBar jiemianbar= (RatingBar) findViewById(R.id.jiemianjiaohu);
        jiemianbar.setClickable(true);
        jiemianbar.setStar(5.0f);
        jiemianbar.setStepSize(RatingBar.StepSize.Full);//整星评分
        jiemianbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(Integer RatingCount) {
                Integer aa=RatingCount*2;
                jiemian=aa+"";
            }
        });
        /** 课程质量*/
        RatingBar kechengbar= (RatingBar) findViewById(R.id.kechengzhiliang);
        kechengbar.setClickable(true);
        kechengbar.setStar(5.0f);
        kechengbar.setStepSize(RatingBar.StepSize.Full);//整星评分
        kechengbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(Integer RatingCount) {
                Integer aa=RatingCount*2;
                kecheng=aa+"";
            }
        });
        /** 编辑好用？*/
        RatingBar bianjiebar= (RatingBar) findViewById(R.id.bianjiehaoyong);
        bianjiebar.setClickable(true);
        bianjiebar.setStar(5.0f);
        bianjiebar.setStepSize(RatingBar.StepSize.Full);//整星评分
        bianjiebar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(Integer RatingCount) {
                Integer aa=RatingCount*2;
                bianjie=aa+"";
            }
        });




        opinion_text= (TextView) findViewById(R.id.opinion_text);
        opinion_tijiao= (TextView) findViewById(R.id.tijiao);
        mEditText = (EditText) findViewById(R.id.opinion_edittext);
        mEditText.addTextChangedListener(mTextWatcher);
        opinion_tijiao.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * onTextChanged keeps the changed text in temp, and afterTextChanged reads it for the counter
     * and the length check. This works because onTextChanged runs before afterTextChanged for each
     * edit.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//变化后的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The selection is read after the edit, so editStart is the cursor position just past
            // any newly typed or pasted characters.
            editStart =  mEditText.getSelectionStart();
            editEnd =  mEditText.getSelectionEnd();
            /** 得到输入框当前的字数*/
            opinion_text.setText(temp.length()+"/200");
            /** 判断字数是否超过限定的字数*/
            if (temp.length() > 200) {
                // Above 200 characters, the extra characters just before the cursor are removed,
                // the text is set again, and the cursor goes back to where the removal began.
                Toast.makeText(UserSurveyActivity.this,
                        "最多输入200字", Toast.LENGTH_SHORT)
                        .show();
                // Example: the note holds 200 characters and 5 are pasted at position 50. That
                // gives length 205, cursor 55, excess 5 and delStart 50, so characters 50 to 55
                // are removed. Math.max keeps delStart at 0 when the cursor sits closer to the
                // start than the excess.
                int excess = s.length() - 200;
                int delStart = Math.max(editStart - excess, 0);
                s.delete(delStart, delStart + excess);
                // setText runs this watcher again, but the text is now 200 characters long, so the
                // check fails and the trimming does not repeat.
                mEditText.setText(s);
                mEditText.setSelection(delStart);

            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.account_balance_fanhui:
            finish();
                break;
            case R.id.tijiao:
                // The fields are only ever set from Integer values or the "10" default, so these
                // BigDecimal constructors get numeric text.
                BigDecimal bigDecyemian= new BigDecimal(yemian);
                BigDecimal bigDecjiemian= new BigDecimal(jiemian);
                BigDecimal bigDeckecheng= new BigDecimal(kecheng);
                BigDecimal bigDecbianjie= new BigDecimal(bianjie);
                String beizhu=mEditText.getText().toString();
                userSurveyPresenter.feedBackStrt(bigDecyemian,bigDecjiemian,bigDeckecheng,bigDecbianjie,beizhu);
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // instanceof is false for null, so the passed presenter is taken only after initView has
        // created userSurveyPresenter.
        if (userSurveyPresenter instanceof Contract.BasePresenter) {
            userSurveyPresenter= (UserSurveyPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // Only a UserSurverShoubean with code 200 gives feedback and closes the screen. Other
        // codes, other types and failures leave the screen open without a message.
        if (data instanceof UserSurverShoubean){
            if (((UserSurverShoubean) data).getCode()==200){
                ToastUtils.show(UserSurveyActivity.this,"提交成功");
                finish();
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
