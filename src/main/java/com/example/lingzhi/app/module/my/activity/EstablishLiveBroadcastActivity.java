/*
 * Activity screen where a user sets up a new live course and submits it through
 * MyLiveBroadcastingRoomPresenter. The start time begins as now plus 20 minutes and can be changed
 * with a bottom time picker. The user writes an introduction and picks one of three radio modes:
 * free, paid (price plus an optional 1–100 distribution percentage) or encrypted (password). The
 * open-course click checks the fields for the chosen mode and calls createLiveCourseStart with
 * "FREE", "COST" or "ENCRYPT". Replies come back through onDataSucess, onDataFaile and onComplete.
 * A create result opens CourseIntroductionActivity, and a settings result fills the image list
 * shown by the explanation popup.
 */
package com.example.lingzhi.app.module.my.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.popup.WhatIsLiveBroadcastingSetPop;
import com.example.lingzhi.app.module.my.mybean.CreateLiveCourseBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mypresenter.MyLiveBroadcastingRoomPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the presenter's view, so request results come back through the Contract.BaseView
 * callbacks near the end of the class. Both this object's click handler and the anonymous
 * listeners set in initView write to the shared fields kaishishijian, time, outStr and list.
 */
public class EstablishLiveBroadcastActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private MyLiveBroadcastingRoomPresenter myLiveBroadcastingRoomPresenter;
    private ImageView mEstablishLiveBroadcastFanhui;
    private TextView mEstablishLiveBroadcastTitle;
    private TextView mEstablishLiveWhatBroadcast;
    private EditText mEstablishLiveBroadcastCommentEt;
    private TextView mEstablishLiveBroadcastWordNumber;
    private TextView mEstablishLiveBroadcastTime;
    private RelativeLayout mEstablishLiveBroadcastTimeSelector;
    private LinearLayout mEstablishLiveBroadcastOpenCourse;
    private RadioButton mEstablishLiveBroadcastRadioButton1;
    private RadioButton mEstablishLiveBroadcastRadioButton2;
    private RadioButton mEstablishLiveBroadcastRadioButton3;
    private RadioGroup mEstablishLiveBroadcastRadioGroup;
    private EditText mEstablishLiveBroadcastPayEdittexePrice;
    private SwitchButton mEstablishLiveBroadcastPaySwitch;
    private EditText mEstablishLiveBroadcastPayEdittexeDistribution;
    private LinearLayout mEstablishLiveBroadcastPayCourse;
    private EditText mEstablishLiveBroadcastEncryptionPassword;
    private LinearLayout mEstablishLiveBroadcastEncryptionCourse;

    /**
     * Picker instance that is rebuilt on every tap of the time selector, so each opening starts
     * again from now plus 20 minutes.
     */
    private TimePickerView timekaishi;
    /**
     * Display text of the last confirmed pick, already in the Chinese year-month-day format. It is
     * null until the picker is first confirmed.
     */
    private String time = null;
    /**
     * Sent unchanged as the start time of every create request. It starts unpadded, for example
     * month 3 and minute 7 give "-3-" and ":7:", and becomes "yyyy-MM-dd HH:mm:ss" with zero
     * padding once the picker is confirmed.
     */
    private String kaishishijian;//开始时间
    private WhatIsLiveBroadcastingSetPop whatIsLiveBroadcastingSetPop;
    private MyDialog myDialog;

    @Override
    protected void initView() {
        //创建presenter
        myLiveBroadcastingRoomPresenter = new MyLiveBroadcastingRoomPresenter(this);
        //初始化View
        mEstablishLiveBroadcastFanhui = (ImageView) findViewById(R.id.establish_live_broadcast_fanhui);
        mEstablishLiveBroadcastTitle = (TextView) findViewById(R.id.establish_live_broadcast_title);
        mEstablishLiveWhatBroadcast = (TextView) findViewById(R.id.establish_live_What_broadcast);
        mEstablishLiveBroadcastCommentEt = (EditText) findViewById(R.id.establish_live_broadcast_comment_et);
        mEstablishLiveBroadcastWordNumber = (TextView) findViewById(R.id.establish_live_broadcast_Word_number);
        mEstablishLiveBroadcastTime = (TextView) findViewById(R.id.establish_live_broadcast_time);
        mEstablishLiveBroadcastTimeSelector = (RelativeLayout) findViewById(R.id.establish_live_broadcast_time_selector);
        mEstablishLiveBroadcastOpenCourse = (LinearLayout) findViewById(R.id.establish_live_broadcast_open_course);
        mEstablishLiveBroadcastRadioButton1 = (RadioButton) findViewById(R.id.establish_live_broadcast_radioButton1);
        mEstablishLiveBroadcastRadioButton2 = (RadioButton) findViewById(R.id.establish_live_broadcast_radioButton2);
        mEstablishLiveBroadcastRadioButton3 = (RadioButton) findViewById(R.id.establish_live_broadcast_radioButton3);
        mEstablishLiveBroadcastRadioGroup = (RadioGroup) findViewById(R.id.establish_live_broadcast_radioGroup);
        mEstablishLiveBroadcastPayEdittexePrice = (EditText) findViewById(R.id.establish_live_broadcast_pay_edittexe_price);
        mEstablishLiveBroadcastPaySwitch = (SwitchButton) findViewById(R.id.establish_live_broadcast_pay_switch);
        mEstablishLiveBroadcastPayEdittexeDistribution = (EditText) findViewById(R.id.establish_live_broadcast_pay_edittexe_distribution);
        mEstablishLiveBroadcastPayCourse = (LinearLayout) findViewById(R.id.establish_live_broadcast_pay_course);
        mEstablishLiveBroadcastEncryptionPassword = (EditText) findViewById(R.id.establish_live_broadcast_encryption_password);
        mEstablishLiveBroadcastEncryptionCourse = (LinearLayout) findViewById(R.id.establish_live_broadcast_encryption_course);

        //价格只能输入数字(可带小数)
        mEstablishLiveBroadcastPayEdittexePrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        mEstablishLiveBroadcastPaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选中
                    mEstablishLiveBroadcastPayEdittexeDistribution.setVisibility(View.VISIBLE);
                } else {
                    mEstablishLiveBroadcastPayEdittexeDistribution.setVisibility(View.GONE);
                }
            }
        });


        // Calendar.add carries over into the hour and day, so 23:50 becomes 00:10 on the next day.
        Calendar kaishipikei = Calendar.getInstance();
        kaishipikei.add(Calendar.MINUTE,20);
        kaishishijian = kaishipikei.get(Calendar.YEAR) + "-"
                + ((kaishipikei.get(Calendar.MONTH) + 1)) + "-"
                + kaishipikei.get(Calendar.DATE)+" "
                + kaishipikei.get(Calendar.HOUR_OF_DAY) + ":"
                + kaishipikei.get(Calendar.MINUTE) + ":"
                +kaishipikei.get(Calendar.SECOND);

        // The unpadded string is parsed back into a Date only so it can be shown in the display
        // format. Parsing with SimpleDateFormat accepts one-digit fields such as "3" for MM.
        String dateString = kaishishijian;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = simpleDateFormat.parse(dateString);
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            String dateStrings = format.format(date);
            mEstablishLiveBroadcastTime.setText(dateStrings);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //直播间描述键盘回车键关闭键盘
        mEstablishLiveBroadcastCommentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hides the keyboard both for the IME search action, where event is null, and for
                // a hardware Enter key event. It consumes only the Enter key event and returns
                // false for the IME action, so the default action handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ? true : false;
                }
                return false;
            }
        });

        //价格回车键关闭键盘
        mEstablishLiveBroadcastPayEdittexePrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same keyboard-closing rule as the introduction field: returns true only for an
                // Enter key event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ? true : false;
                }
                return false;
            }
        });

        //收益额回车键关闭键盘
        mEstablishLiveBroadcastPayEdittexeDistribution.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ? true : false;
                }
                return false;
            }
        });

        // The password field gets the same keyboard-closing listener as the other inputs.
        mEstablishLiveBroadcastEncryptionPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ? true : false;
                }
                return false;
            }
        });

        mEstablishLiveBroadcastCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Updates the counter only and does not cut the text, for example 12 characters
                // show "12/30".
                mEstablishLiveBroadcastWordNumber.setText(charSequence.length()+"/30");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //添加输入监听  百分比
        mEstablishLiveBroadcastPayEdittexeDistribution.addTextChangedListener(new TextWatcher() {
            // Remembers the last two-digit value (10 to 99) before each edit in outStr.
            // onTextChanged uses it to roll back an invalid value. Any "%" is stripped
            // first, wherever it stands.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The "%" is removed before the length check, so "25%" is stored as "25". A
                // one-digit or three-digit value never replaces outStr.
                String cha;
                if (charSequence.toString().contains("%")) {
                    cha = charSequence.toString().replace("%", "");
                } else {
                    cha = charSequence.toString();
                }
                // Integer.parseInt throws if the two characters are not digits.
                if (cha.length() == 2 && Integer.parseInt(cha)>=10) {
                    outStr = cha;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String cha;
                if (charSequence.toString().contains("%")) {
                    cha = charSequence.toString().replace("%", "");
                } else {
                    cha = charSequence.toString();
                }
                if (!TextUtils.isEmpty(cha)) {
                    // Accepts 0 to 100 with no leading zero. "100", "42" and "7" match, while "05"
                    // and "101" do not.
                    Pattern p = Pattern.compile("^(100|[1-9]\\d|\\d)$");
                    Matcher m = p.matcher(cha);
                    boolean result = m.find();

                    // Rejected text longer than two digits goes back to the last stored two-digit
                    // value. Typing 1, 0, 0, 0 gives "1000", and since "100" was never stored it
                    // rolls back to "10%", with the cursor placed before the "%". Shorter rejects
                    // such as "05" only show the toast.
                    if (!(result | "".equals(cha))) {
                        if (cha.length()>2){
                            // setText here runs this watcher again on "10%", which passes the
                            // pattern.
                            mEstablishLiveBroadcastPayEdittexeDistribution.setText(outStr+"%");
                            mEstablishLiveBroadcastPayEdittexeDistribution.setSelection(outStr.length());
                        }
                        ToastUtils.showCollectionSuccess(EstablishLiveBroadcastActivity.this, "输入1-100的整数", Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String cha;
                if (editable.toString().contains("%")) {
                    cha = editable.toString().replace("%", "");
                } else {
                    cha = editable.toString();
                }
                if (!TextUtils.isEmpty(cha)) {
                    // Zero clears the field. Any other value gets a single "%" at the end if it is
                    // not already there, and the cursor is kept just before the "%".
                    if (Integer.parseInt(cha) <= 0) {
                        mEstablishLiveBroadcastPayEdittexeDistribution.setText("");
                        ToastUtils.showCollectionSuccess(EstablishLiveBroadcastActivity.this, "输入1-100的整数", Toast.LENGTH_SHORT);
                    } else {
                        // The setText that appends "%" fires this method again. The second pass
                        // finds the "%" already at the end and only moves the cursor, which ends
                        // the recursion.
                        if (mEstablishLiveBroadcastPayEdittexeDistribution.getText().toString().endsWith("%")) {
                            mEstablishLiveBroadcastPayEdittexeDistribution.setSelection(mEstablishLiveBroadcastPayEdittexeDistribution.getText().toString().length()-1);
                        } else {
                            mEstablishLiveBroadcastPayEdittexeDistribution.setText(cha + "%");
                            mEstablishLiveBroadcastPayEdittexeDistribution.setSelection(mEstablishLiveBroadcastPayEdittexeDistribution.getText().toString().length()-1);
                        }
                    }
                }
            }
        });

        //什么是直播间设置说明
        whatIsLiveBroadcastingSetPop = WhatIsLiveBroadcastingSetPop.create(EstablishLiveBroadcastActivity.this);

        // Every tap below goes through onClick, which tells the views apart by id.
        mEstablishLiveWhatBroadcast.setOnClickListener(this);
        mEstablishLiveBroadcastFanhui.setOnClickListener(this);
        mEstablishLiveBroadcastTimeSelector.setOnClickListener(this);
        mEstablishLiveBroadcastOpenCourse.setOnClickListener(this);
        mEstablishLiveBroadcastRadioButton1.setOnClickListener(this);
        mEstablishLiveBroadcastRadioButton2.setOnClickListener(this);
        mEstablishLiveBroadcastRadioButton3.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

        // Asks for the room-introduction setting. onDataSucess turns a LearchHwBean reply into the
        // URL list that the explanation popup shows.
        myLiveBroadcastingRoomPresenter.establishLiveGetSetting("LIVE_ROOM_INTRODUCE");
    }

    /**
     * Maps a code to a dialog action: -1 after a failed request, 0 when a create request starts, 1
     * when a create result arrives. Any other code does nothing. The field keeps the instance
     * after dismiss, so showDialog runs only on the first call, and an error code can create the
     * dialog if none exists yet.
     */
    private void diaog(int diaog) {

        if (myDialog == null){
            myDialog = MyDialog.showDialog(this);
        }
        if (myDialog != null){
            switch (diaog) {
                case -1:
                    MyDialog.errors();
                    break;
                case 0:
                    MyDialog.createLiveShows();
                    break;
                case 1:
                    myDialog.dismiss();
                    break;
            }
        }
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_establish_live_broadcast;
    }


    /**
     * Image URLs for the explanation popup. The same list object is handed to the popup on each
     * click, so it shows whatever the latest settings reply left in it.
     */
    private ArrayList<String> list = new ArrayList<>();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.establish_live_broadcast_fanhui:
                finish();
                break;
            case R.id.establish_live_What_broadcast:
                // The popup is shown before its list is set. If the settings reply has not arrived
                // yet, the list is still empty.
                whatIsLiveBroadcastingSetPop.showAtLocation(view, Gravity.CENTER,0,0);
                WhatIsLiveBroadcastingSetPop.whatList(list);

                break;
            case R.id.establish_live_broadcast_time_selector:
                //创建 显示 时间选择器的控件
                ininttimekaishi();
                timekaishi.show();
                break;
            case R.id.establish_live_broadcast_open_course:
                //点击开讲直播的时候请求直播间创建接口
                //收集各种参数 判断是否合法
                //获取介绍
                String jieshao = mEstablishLiveBroadcastCommentEt.getText().toString();
                if (!TextUtils.isEmpty(jieshao)) {
                    //介绍不为空
                    //判断直播间类型
                    if (mEstablishLiveBroadcastRadioButton1.isChecked()) {
                        //免费观看
                        mEstablishLiveBroadcastOpenCourse.setEnabled(false);
                        diaog(0);
                        myLiveBroadcastingRoomPresenter.createLiveCourseStart(jieshao, kaishishijian, "FREE", "", "", "");
                    } else if (mEstablishLiveBroadcastRadioButton2.isChecked()) {
                        //付费观看
                        //判断价格为空
                        String price = mEstablishLiveBroadcastPayEdittexePrice.getText().toString();
                        String distribution = mEstablishLiveBroadcastPayEdittexeDistribution.getText().toString();
                        int aa;
                        // The price is checked only for being empty, and its text is sent as it
                        // stands.
                        if (!TextUtils.isEmpty(price)) {
                            //  价格不为空
                            if (mEstablishLiveBroadcastPaySwitch.isChecked() && !TextUtils.isEmpty(distribution)) {
                                //选中之后 分销比不为空
                                if (distribution.contains("%")){
                                    // Relies on afterTextChanged keeping the "%" as the last
                                    // character, so "25%" gives 25, which is sent as "25". Text
                                    // with no "%" counts as 0 and is refused by the range check.
                                    aa = Integer.parseInt(distribution.substring(0, distribution.length()-1));

                                }else {
                                    aa =0;
                                }
                                if (aa > 0 && aa <= 100) {
                                    myLiveBroadcastingRoomPresenter.createLiveCourseStart(jieshao, kaishishijian, "COST", price, aa + "", "");
                                } else {
                                    ToastUtils.showCollectionSuccess(EstablishLiveBroadcastActivity.this, "输入1-100的整数", Toast.LENGTH_SHORT);
                                }
                            } else {
                                //不设置分销收益
                                myLiveBroadcastingRoomPresenter.createLiveCourseStart(jieshao, kaishishijian, "COST", price, "", "");
                            }

                        } else {
                            ToastUtils.showCollectionSuccess(EstablishLiveBroadcastActivity.this, "请输入价格", Toast.LENGTH_SHORT);
                        }
                    } else if (mEstablishLiveBroadcastRadioButton3.isChecked()) {
                        //加密观看
                        String password = mEstablishLiveBroadcastEncryptionPassword.getText().toString();
                        // Lengths 6 through 24 inclusive pass, so a 6-character password is
                        // accepted.
                        if (!TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 24) {
                            myLiveBroadcastingRoomPresenter.createLiveCourseStart(jieshao, kaishishijian, "ENCRYPT", "", "", password);
                        } else {
                            ToastUtils.showCollectionSuccess(EstablishLiveBroadcastActivity.this, "密码长度须大于6位,小于24位", Toast.LENGTH_SHORT);

                        }

                    }

                } else {
                    ToastUtils.showCollectionSuccess(EstablishLiveBroadcastActivity.this, "请完善课程信息", Toast.LENGTH_SHORT);
                }

                break;
            case R.id.establish_live_broadcast_radioButton1:
                // The radio clicks only switch which extra panel is visible. The mode sent on
                // submit is read from isChecked, not from these panels.
                mEstablishLiveBroadcastPayCourse.setVisibility(View.GONE);
                mEstablishLiveBroadcastEncryptionCourse.setVisibility(View.GONE);
                break;
            case R.id.establish_live_broadcast_radioButton2:
                mEstablishLiveBroadcastPayCourse.setVisibility(View.VISIBLE);
                mEstablishLiveBroadcastEncryptionCourse.setVisibility(View.GONE);
                break;
            case R.id.establish_live_broadcast_radioButton3:
                mEstablishLiveBroadcastPayCourse.setVisibility(View.GONE);
                mEstablishLiveBroadcastEncryptionCourse.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Created on the thread that builds the activity, so handleMessage copies the confirmed time
     * into the label on that thread's looper. The message content is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mEstablishLiveBroadcastTime.setText(time);
        }
    };
    /**
     * Builds a fresh picker each time it is called. Its selection starts at now plus 20 minutes
     * and its range runs from that moment to the first of January 2100, so earlier times cannot be
     * picked.
     */
    private void ininttimekaishi() {


        //获取二十分钟以后的时间
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.add(Calendar.MINUTE,20);

        Calendar selectedDate1 = Calendar.getInstance();//系统当前时间
        Calendar endDate1 = Calendar.getInstance();
        endDate1.set(2100, 0, 1);

        //时间选择器
        timekaishi = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                kaishishijian =  simpleDateFormat.format(date);
                time = getTime(date);
            }
        }).setDate(selectedDate)
                .setLayoutRes(R.layout.pickerview_establishlive_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView quxiao = (TextView) v.findViewById(R.id.quxiao);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData passes the current wheel values to onTimeSelect, so
                                // kaishishijian and time are set before the message is posted and
                                // the label never shows a null time. Cancel only dismisses, which
                                // leaves the earlier values unchanged.
                                timekaishi.returnData();
                                timekaishi.dismiss();
                                handler.sendEmptyMessage(1);
                            }
                        });
                        quxiao.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                timekaishi.dismiss();

                            }
                        });
                    }
                })
                .setOutSideCancelable(false)
                .isCyclic(false)//是否循环滚动
                .setRangDate(selectedDate, endDate1)
                .setType(new boolean[]{true, true, true, true, true, false})//不显示秒
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(40, 0, -40, 0, 0, 0)
                .isCenterLabel(false)
                .isDialog(true)
                .build();

        // In dialog mode the picker content is stretched to full width and moved to the bottom of
        // the window, with a slide animation and a light dim. Each step runs only when the dialog
        // and its window exist.
        Dialog mDialog = timekaishi.getDialog();

        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timekaishi.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }
    /**
     * Uses the same display format as the initial label, so a picked time and the default look
     * alike.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return format.format(date);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The instanceof test looks at the current field rather than the argument, so a presenter
        // passed in is taken only once initView has created one. The argument is then cast to
        // MyLiveBroadcastingRoomPresenter.
        if (myLiveBroadcastingRoomPresenter instanceof Contract.BasePresenter) {
            myLiveBroadcastingRoomPresenter = (MyLiveBroadcastingRoomPresenter) presenter;
        }
    }

    /**
     * Last two-digit percentage seen before an edit, used by the percentage watcher to undo a
     * value over two digits. It starts empty.
     */
    private String outStr="";
    @Override
    public void onDataSucess(Object t) {
        // A create reply always closes the dialog. Code 200 passes the new course id and room id
        // as strings to the introduction screen and closes this one. Any other code turns the
        // button back on and shows the server's message.
        if (t instanceof CreateLiveCourseBean) {
            CreateLiveCourseBean t1 = (CreateLiveCourseBean) t;

            diaog(1);

            if (t1.getCode() == 200) {
                Intent intent = new Intent(this, CourseIntroductionActivity.class);
                intent.putExtra("liveClassId", t1.getData().getId() + "");
                intent.putExtra("roomId", t1.getData().getRoomId() + "");
                startActivity(intent);
                finish();
            } else {
                mEstablishLiveBroadcastOpenCourse.setEnabled(true);
                ToastUtils.showCollectionSuccess(MyApplication.mCtontext, t1.getMsg(), Toast.LENGTH_LONG);
            }
        }

        // The static value is split on commas, and each part gets the saved room URL prefix. For
        // example, "a.png,b.png" with prefix P gives "Pa.png" and "Pb.png". Because the list is
        // cleared first, a null anywhere on the way leaves it empty when the exception is
        // swallowed.
        if (t instanceof LearchHwBean) {
            LearchHwBean t1 = (LearchHwBean) t;
            try {
                list.clear();
                String url = t1.getData().getStaticValue();
                String[] split = url.split("[,]");
                String base = SspPrefUtils.getString("URL_PREFIX_FOR_ROOM", "");
                for (int i = 0; i < split.length; i++) {
                    list.add(base+split[i]);
                }
            } catch (NullPointerException e) {

            }
        }

    }

    @Override
    public void onDataFaile(Object t) {
        // Turns the open-course button back on so the user can try again, and shows the error
        // state through diaog(-1).
        mEstablishLiveBroadcastOpenCourse.setEnabled(true);
        diaog(-1);
        SspLogUtils.e("饕餮", "网络请求失败---" + t.toString());
    }

    @Override
    public void onComplete() {
        // Only logs here. Closing the dialog and enabling the button are handled in onDataSucess
        // and onDataFaile.
        SspLogUtils.e("饕餮", "网络请求成功");
    }

}
