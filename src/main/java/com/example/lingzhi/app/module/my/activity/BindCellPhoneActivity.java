/*
 * Binds a phone number to the current account in two steps: request an SMS code, then submit the
 * phone and code through BindCellPhonePresenter. Text watchers enable the code button once the
 * phone field has 11 characters and restyle the submit button once the code field has 4.
 * Requesting a code first asks the presenter whether the number already exists, unless a phone is
 * already stored in preferences. A "Y" answer opens a popup whose choice sets isRelation, and that
 * flag decides whether submit calls relationStart or bindStart. Results come back through
 * onDataSucess, which dispatches on the result type and saves returned values to SspPrefUtils.
 */
package com.example.lingzhi.app.module.my.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidadvance.topsnackbar.TSnackbar;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.RelationBean;
import com.example.lingzhi.app.module.home.baen.ValidateBean;
import com.example.lingzhi.app.module.login.baen.LoginInfo;
import com.example.lingzhi.app.module.my.mybean.BindPhoneBean;
import com.example.lingzhi.app.module.my.mypresenter.BindCellPhonePresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.PermissionChecker;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.StatusBarUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.CountDownTextView;

import crossoverone.statuslib.StatusUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 绑定手机号
 */
public class BindCellPhoneActivity extends AppCompatActivity implements Contract.BaseView, View.OnClickListener {

    private BindCellPhonePresenter bindCellPhonePresenter;
    private ImageView mImageViewBindWithPhoneCloseBtn;
    private TextView mTextView;
    private RelativeLayout mRlPhoneNum;
    private EditText mEditTextBindWithPhoneNumInput;
    private ImageView mImageViewBindEditDeleteBtn;
    private View mViewDividingLine;
    private RelativeLayout mRlVerificationCode;
    private EditText etCode;
    private CountDownTextView mCountDownVerify;
    private TextView mTextViewBindWithWechatBtn, tishi;
    /**
     * Refreshed from preferences on every onResume; when non-empty, a code request skips the
     * existence check and goes straight to sending the code.
     */
    private String phoneNumber;
    private InputMethodManager inputMethodManager;
    /**
     * Read only by checkVerify(String).
     */
    private String checkVerify = "";

    private Boolean isAllGranted = false;
    /**
     * Set to true only by the popup's cancel view; while true, submit calls relationStart instead
     * of bindStart, and only a fresh instance resets it.
     */
    private Boolean isRelation = false;

    /**
     * Replaced with a new window on each changeRelation call.
     */
    private  PopupWindow popupWindow;


    /**
     * Full-screen dimming layer shown while the relation popup is open and hidden when it is
     * dismissed.
     */
    private RelativeLayout beijing;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayoutId());
        // Clears any system UI flags before the status bar helpers set dark icons and a
        // transparent color.
        getWindow().getDecorView().setSystemUiVisibility(0);
        StatusUtil.setSystemStatus(this, false, true);//将状态栏修改成黑色字体
        StatusBarUtil.setStatusBarColor(this, 0x00000000);
        initView();
        loadData();

    }


    protected int getActivityLayoutId() {
        return R.layout.activity_bind_cell_phone;
    }


    protected void loadData() {


    }


    protected void initView() {

        // The presenter is created before any listener is attached, so every click handler can use
        // it.
        bindCellPhonePresenter = new BindCellPhonePresenter(this);

        //获取手机使用权限
        PermissionChecker.getInstance();
        // Asks for READ_PHONE_STATE when the screen opens; the outcome is not read in this class.
        PermissionChecker.requestReadPhoneState(this);


        //初始化View
        mImageViewBindWithPhoneCloseBtn = (ImageView) findViewById(R.id.imageView_bind_with_phone_close_btn);
        mTextView = (TextView) findViewById(R.id.textView);
        mRlPhoneNum = (RelativeLayout) findViewById(R.id.rl_phone_num);
        mEditTextBindWithPhoneNumInput = (EditText) findViewById(R.id.editText_bind_with_phone_num_input);
        mImageViewBindEditDeleteBtn = (ImageView) findViewById(R.id.imageView_bind_edit_delete_btn);
        mViewDividingLine = findViewById(R.id.view_dividing_line);
        mRlVerificationCode = (RelativeLayout) findViewById(R.id.rl_verification_code);
        etCode = (EditText) findViewById(R.id.editText_bind_verification_code);
        mCountDownVerify = (CountDownTextView) findViewById(R.id.countDown_verify);
        mTextViewBindWithWechatBtn = (TextView) findViewById(R.id.textView_bind_with_wechat_btn);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);


        beijing = findViewById(R.id.beijing);
        tishi = findViewById(R.id.tishi);
        tishi.setVisibility(View.GONE);


        mTextViewBindWithWechatBtn.setOnClickListener(this);
        mImageViewBindWithPhoneCloseBtn.setOnClickListener(this);
        mImageViewBindEditDeleteBtn.setOnClickListener(this);
        mCountDownVerify.setOnClickListener(this);


        mEditTextBindWithPhoneNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the code button only at 11 or more characters; at 10 it keeps the dimmed
                // color and stays disabled.
                if (s.length() > 0) {
                    //显示
                    mImageViewBindEditDeleteBtn.setVisibility(View.VISIBLE);
                    mImageViewBindEditDeleteBtn.setClickable(true);
                    // 输入手机号之后颜色绘制
                    if (s.length() >= 11) {
                        mCountDownVerify.setTextColor(ContextCompat.getColor(BindCellPhoneActivity.this, R.color.FF1B88EE));
                        mCountDownVerify.setEnabled(true);
                        mCountDownVerify.setClickable(true);

                    } else {
                        mCountDownVerify.setTextColor(ContextCompat.getColor(BindCellPhoneActivity.this, R.color.FF801B88EE));
                        mCountDownVerify.setClickable(false);
                        mCountDownVerify.setEnabled(false);

                    }

                } else {
                    //隐藏
                    mImageViewBindEditDeleteBtn.setVisibility(View.INVISIBLE);
                    mImageViewBindEditDeleteBtn.setClickable(false);
                    mCountDownVerify.setTextColor(ContextCompat.getColor(BindCellPhoneActivity.this, R.color.FF801B88EE));
                    mCountDownVerify.setClickable(false);
                    mCountDownVerify.setEnabled(false);
                }
            }
        });


        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Four or more characters make the submit button clickable and swap its
                // background; below that it is unclickable and uses the other background.
                if (s.length() >= 4) {
                    mTextViewBindWithWechatBtn.setClickable(true);
                    mTextViewBindWithWechatBtn.setTextColor(ContextCompat.getColor(BindCellPhoneActivity.this, R.color.color_FFFFFF));
                    mTextViewBindWithWechatBtn.setBackgroundResource(R.drawable.welcome_wx);
                } else {
                    mTextViewBindWithWechatBtn.setClickable(false);
                    mTextViewBindWithWechatBtn.setTextColor(ContextCompat.getColor(BindCellPhoneActivity.this, R.color.color_FFFFFF));
                    mTextViewBindWithWechatBtn.setBackgroundResource(R.drawable.login_with_dl);
                }

            }

        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read here rather than in initView so a phone saved while another screen was open is
        // picked up on return.
        phoneNumber = SspPrefUtils.getString("phoneNumber", "");
    }


//逻辑比较


    private boolean checkVerify(String code) {
        // Plain equality with the stored field; a null code would throw.
        if (code.equals(checkVerify)) {
            return true;

        }
        return false;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //关闭按钮
            case R.id.imageView_bind_with_phone_close_btn:

                finish();

                break;

            //清空输入框按钮
            case R.id.imageView_bind_edit_delete_btn:

                mEditTextBindWithPhoneNumInput.getText().clear();

                break;

            //获取验证码按钮
            case R.id.countDown_verify:
                // Moves focus to the code field so the user can type the SMS code right after
                // requesting it.
                etCode.requestFocus();

                if (!TextUtils.isEmpty(phoneNumber)) {
                    VerificationCode();
                } else {
                    // The reply arrives as a ValidateBean in onDataSucess, which either opens the
                    // relation popup or calls VerificationCode.
                    bindCellPhonePresenter.validateStart(mEditTextBindWithPhoneNumInput.getText().toString());
                }

                break;

            //微信绑定按钮
            case R.id.textView_bind_with_wechat_btn:
                String phone = mEditTextBindWithPhoneNumInput.getText().toString();
                String code = etCode.getText().toString();

                // Checks run in order: empty phone, then length 11 plus isChinaPhoneLegal, then
                // code length, each with its own toast.
                if (!TextUtils.isEmpty(phone)) {
                    if (phone.length() == 11 && isChinaPhoneLegal(phone)) {
                        // This check accepts more than two characters, while the code watcher
                        // makes the button clickable only from four.
                        if (etCode.getText().toString().length() > 2) {
                            //判断手机权限
                            int permission = ContextCompat.checkSelfPermission(BindCellPhoneActivity.this, Manifest.permission.READ_PHONE_STATE);
                            // The popup's cancel view sets isRelation, which routes submit to
                            // relationStart; otherwise a plain bindStart is sent, with the code
                            // first and the phone second.
                            if (isRelation) {
                                bindCellPhonePresenter.relationStart(mEditTextBindWithPhoneNumInput.getText().toString(), etCode.getText().toString());
                            } else {
                                bindCellPhonePresenter.bindStart(etCode.getText().toString(), mEditTextBindWithPhoneNumInput.getText().toString());
                            }
                        } else {
                            ToastUtils.showCollectionSuccess(this, "请输入正确的验证码", Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtils.showCollectionSuccess(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.showCollectionSuccess(this, "请输入手机号", Toast.LENGTH_SHORT);
                }
                //隐藏键盘
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                break;

            default:
                break;

        }

    }

    /**
     * 手机号校验：正则只做匹配，结果未使用，总是返回 true
     */
    public static boolean isChinaPhoneLegal(String phone) throws PatternSyntaxException {
        String regExp = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147,145)|(19[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        return true;
    }

    public void VerificationCode() {
        // Sends the code request for the entered phone, then starts the countdown on the same
        // view.
        bindCellPhonePresenter.starts(mEditTextBindWithPhoneNumInput.getText().toString());
        mCountDownVerify.setCountDownEndText("重新发送")
                .setCountingTextColor(ContextCompat.getColor(this, R.color.FF1B88EE))
                .setCountEndTextColor(ContextCompat.getColor(this, R.color.FF1B88EE))
                .setOnCountDownListener(new CountDownTextView.OnCountDownListener() {
                    @Override
                    public void onCountDown(int textSize, int time) {
                        // When the countdown reaches zero, the view is made clickable and enabled
                        // again so the user can ask for a new code.
                        if (time <= 0) {
                            mCountDownVerify.setClickable(true);
                            mCountDownVerify.setEnabled(true);
                        }
                    }
                }).startCountDown();
    }


    //蒙层
    public void changeRelation(){

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_change_relation, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView phoneNumber = contentView.findViewById(R.id.phoneNumber);
        TextView cancel = contentView.findViewById(R.id.cancel);
        TextView replace = contentView.findViewById(R.id.replace);

        String phoneInput = mEditTextBindWithPhoneNumInput.getText().toString();
        // Masks the middle four digits; for example 12345678901 becomes 123****8901, taken from
        // characters 0–2 and 7–10.
        if(phoneInput !=null && phoneInput.length() == 11){
            StringBuilder phone = new StringBuilder();
            phone.append(phoneInput.substring(0, 3)).append("****").append(phoneInput.substring(7));
            phoneNumber.setText("检测到" + phone + "手机号已存在是否关联?");
        }


        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This second call replaces the mode set on the line above.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //设置弹框可相应
        popupWindow.setFocusable(true);
        //设置点击外部区域可被消
        popupWindow.setOutsideTouchable(true);

        //设置背景颜色透明
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //设置进出动画
        popupWindow.setAnimationStyle(R.style.pop_animation);


        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        //弹出蒙层
        if(popupWindow.isFocusable()){
            beijing.setVisibility(View.VISIBLE);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(false);
            beijing.startAnimation(alphaAnimation);
        }
        //蒙层消失
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                beijing.setVisibility(View.GONE);
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the flow as a relation, shows the hint text and sends the code right away.
                isRelation = true;
                popupWindow.dismiss();
                tishi.setVisibility(View.VISIBLE);
                VerificationCode();
            }
        });

        replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新启动自己
                popupWindow.dismiss();
                // Starts a fresh copy of this screen and finishes this one, so the entered phone
                // and isRelation are reset.
                Intent intent = new Intent(BindCellPhoneActivity.this, BindCellPhoneActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (bindCellPhonePresenter instanceof Contract.BasePresenter) {
            bindCellPhonePresenter = (BindCellPhonePresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {

        // Each result type has its own independent if block; several presenter calls share this
        // single callback.
        if (data instanceof LoginInfo) {
            ToastUtils.showCollectionSuccess(this, ((LoginInfo) data).getMsg() + "", Toast.LENGTH_SHORT);
        }

        if (data instanceof BindPhoneBean) {

            BindPhoneBean bean = (BindPhoneBean) data;
            // On 200 with a non-empty data field, that value is saved under "phoneNumber", the key
            // onResume reads, and the screen closes.
            if (bean.getCode() == 200) {
                if (!TextUtils.isEmpty(bean.getData())) {
                    //当解析数据无误后将手机号本地存储
                    SspPrefUtils.setString("phoneNumber", bean.getData());
                    ToastUtils.showBindSuccess(this, Toast.LENGTH_SHORT);
                    finish();
                } else {
                    ToastUtils.show(this, bean.getMsg()+"");
                }

            } else {
                // Any non-200 code shows the server message in a top snackbar with a dark
                // background and white text.
                TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), bean.getMsg()+"", -1);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_222222));
                TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar.show();
            }

        }

        if (data instanceof ValidateBean) {
            ValidateBean validateBean = (ValidateBean) data;
            // Only the exact value "Y" opens the relation popup; any other or empty value sends
            // the code directly.
            if (!TextUtils.isEmpty(validateBean.getData()) && validateBean.getData().equals("Y")) {
                //弹窗
                changeRelation();
            } else {
                VerificationCode();
            }
        }

        if (data instanceof RelationBean) {
            RelationBean relationBean = (RelationBean) data;
            if (relationBean.getCode() == 200) {
                // A 200 with data saves the head image, nickname, id and phone to preferences,
                // then opens SetUpActivity and closes this screen.
                if (relationBean.getData() != null) {
                    //将昵称头像ID学生还是老师
                    ToastUtils.showBindSuccess(this, Toast.LENGTH_SHORT);
                    //得到用户头像
                    String headPortrait = relationBean.getData().getHeadUrl();
                    SspPrefUtils.setString("HEAD_PORTRAIT", headPortrait);

                    //将昵称存起来
                    String nickname = relationBean.getData().getNickName();
                    SspPrefUtils.setString("NICKNAME", nickname);
                    //将id存起来
                    String sspuid = relationBean.getData().getId() + "";
                    SspPrefUtils.setString("SSPUID", sspuid);
                    //是不是老师
                    String istead = relationBean.getData().getIsTeacher();
                    String phoneNumber1 = relationBean.getData().getPhoneNumber();
                    // The teacher flag is only logged, not stored.
                    SspLogUtils.e("ISTEACHER", istead);
                    SspPrefUtils.setString("phoneNumber", phoneNumber1);

                    Intent intent = new Intent(this, SetUpActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // A 200 whose data is null means no relation was made, and the user is asked
                    // to use another phone.
                    ToastUtils.show(this, "该微信手机号已被关联, 请更换手机号");
                }

            } else {
                TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), relationBean.getMsg(), -1);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_222222));
                TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar.show();

            }
        }

    }

    @Override
    public void onDataFaile(Object data) {
        // Failures are logged and the user is told the request failed.
        SspLogUtils.e("饕餮", "请求失败:" + data.toString());
        ToastUtils.show(this, "请求失败，请检查网络后重试");
    }

    @Override
    public void onComplete() {
        // Logs after each request finishes; it does not change any view.
        SspLogUtils.e("饕餮", "请求成功");
    }
}
