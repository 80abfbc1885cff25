/*
 * Lets the user choose how a course is offered (free, priced, or password-protected) and returns
 * the choice through the gerenOk callback. initViews binds the views and wires the listeners.
 * contents() can then preselect a type and fill the price fields, and onClick shows the priced or
 * password section as radio buttons are tapped. On confirm, the checked radio button decides which
 * callback method runs, after its price, distribution percentage or password passes validation. A
 * TextWatcher keeps the distribution field as digits plus a trailing percent sign, and uses outStr
 * to roll back long entries that fall outside 0 to 100.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;
import com.example.lingzhi.app.util.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only initViews assigns the view fields, so contents() and onClick depend on initViews having run
 * first.
 */
public class CourseIntroducitonTypeSetPop extends BasePopup<CourseIntroducitonTypeSetPop> implements View.OnClickListener{
    private Context mContext;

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
    private TextView mPopCourseIntorducitonCancel;
    private TextView mPopCourseIntorducitonDetermine;


    /**
     * onClick dereferences this without a null check, so it must be set through setOnDelListener
     * before the confirm button is tapped.
     */
    private gerenOk mOnSwipeListener;

    /**
     * A successful confirm calls exactly one of these. free gets "FREE". pay gets "COST", the
     * price text, and either the distribution as a bare integer string or an empty string.
     * password gets "ENCRYPT" and the entered password.
     */
    public interface gerenOk {
        void free(String type);

        void pay(String type, String price, String distribution);

        void password(String type, String password);
    }

    private String mType="";
    //上一次有效的两位分销比例
    private String outStr = "";
    /**
     * Keeps the context for the input method service, toasts and resources, and hands it to
     * BasePopup via setContext. Outside code goes through create().
     */
    protected CourseIntroducitonTypeSetPop(Context activity) {
        mContext=activity;
        setContext(activity);
    }

    public static CourseIntroducitonTypeSetPop create(Context activity) {
        return new CourseIntroducitonTypeSetPop(activity);
    }

    /**
     * An empty or null type, or any value other than FREE, COST or ENCRYPT, leaves the views
     * unchanged. For COST, distribution only counts together with a price. With both non-empty,
     * the switch is turned on and its field shown. Otherwise the switch is off, the field is
     * hidden and only the price is filled. ENCRYPT only reveals the password section and does not
     * prefill a password.
     */
    public void contents(String type, String price, String distribution) {
        if (!TextUtils.isEmpty(type)) {
            mType=type;
            if (type.equals("FREE")) {
                mEstablishLiveBroadcastRadioButton1.setChecked(true);
                mEstablishLiveBroadcastPayCourse.setVisibility(View.GONE);
                mEstablishLiveBroadcastEncryptionCourse.setVisibility(View.GONE);
            } else if (type.equals("COST")) {
                mEstablishLiveBroadcastRadioButton2.setChecked(true);
                mEstablishLiveBroadcastPayCourse.setVisibility(View.VISIBLE);
                mEstablishLiveBroadcastEncryptionCourse.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(distribution)) {
                    mEstablishLiveBroadcastPayEdittexeDistribution.setVisibility(View.VISIBLE);
                    // The switch changes without an event, so the checked-change listener from
                    // initViews does not run. That is why the distribution field's visibility is
                    // set by hand just above.
                    mEstablishLiveBroadcastPaySwitch.setCheckedImmediatelyNoEvent(true);
                    mEstablishLiveBroadcastPayEdittexePrice.setText(price);
                    // Setting this text runs the distribution TextWatcher, so "30" becomes "30%".
                    // The selection two lines below then uses the original length 2, which puts
                    // the cursor just before the percent sign.
                    mEstablishLiveBroadcastPayEdittexeDistribution.setText(distribution);
                    mEstablishLiveBroadcastPayEdittexePrice.setSelection(price.length());
                    mEstablishLiveBroadcastPayEdittexeDistribution.setSelection(distribution.length());
                } else {
                    mEstablishLiveBroadcastPayEdittexeDistribution.setVisibility(View.GONE);
                    mEstablishLiveBroadcastPaySwitch.setCheckedImmediatelyNoEvent(false);
                    mEstablishLiveBroadcastPayEdittexePrice.setText(price);
                    mEstablishLiveBroadcastPayEdittexePrice.setSelection(price.length());
                }
            } else if (type.equals("ENCRYPT")) {
                mEstablishLiveBroadcastRadioButton3.setChecked(true);
                mEstablishLiveBroadcastPayCourse.setVisibility(View.GONE);
                mEstablishLiveBroadcastEncryptionCourse.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void initAttributes() {
        //1.设置contentView
        setContentView(R.layout.pop_course_introduuciton_type, -1, -2);
        //2.设置popWindow
        //设置空背景，去除默认背景
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        //设置动画
        getPopupWindow().setAnimationStyle(R.style.popwin_anim_style);
        //3.设置属性
        setFocusAndOutsideEnable(true)//是否获得焦点
                .setBackgroundDimEnable(true)//是否开启阴影背景
                .setOutsideTouchable(true)//设置外部可触摸
                .setDimValue(0.5f);//阴影背景透明度
    }

    @Override
    protected void initViews(View view, CourseIntroducitonTypeSetPop CourseIntroducitonTypeSetPop) {
        // The radio buttons are looked up one by one because onClick checks each of them directly
        // rather than asking the RadioGroup.
        mEstablishLiveBroadcastRadioButton1 = (RadioButton) findViewById(R.id.pop_course_introduuciton_type_radioButton1);
        mEstablishLiveBroadcastRadioButton2 = (RadioButton) findViewById(R.id.pop_course_introduuciton_type_radioButton2);
        mEstablishLiveBroadcastRadioButton3 = (RadioButton) findViewById(R.id.pop_course_introduuciton_type_radioButton3);
        mEstablishLiveBroadcastRadioGroup = (RadioGroup) findViewById(R.id.pop_course_introduuciton_type_radioGroup);
        mEstablishLiveBroadcastPayEdittexePrice = (EditText) findViewById(R.id.pop_course_introduuciton_type_pay_edittexe_price);
        mEstablishLiveBroadcastPaySwitch = (SwitchButton) findViewById(R.id.pop_course_introduuciton_type_pay_switch);
        mEstablishLiveBroadcastPayEdittexeDistribution = (EditText) findViewById(R.id.pop_course_introduuciton_type_pay_edittexe_distribution);
        mEstablishLiveBroadcastPayCourse = (LinearLayout) findViewById(R.id.pop_course_introduuciton_type_pay_course);
        mEstablishLiveBroadcastEncryptionPassword = (EditText) findViewById(R.id.pop_course_introduuciton_type_encryption_password);
        mEstablishLiveBroadcastEncryptionCourse = (LinearLayout) findViewById(R.id.pop_course_introduuciton_type_encryption_course);
        mPopCourseIntorducitonCancel = (TextView) findViewById(R.id.pop_course_introduuciton_type_cancel);
        mPopCourseIntorducitonDetermine = (TextView) findViewById(R.id.pop_course_introduuciton_type_determine);
        // Both sections start hidden; contents() or a radio tap reveals one of them.
        mEstablishLiveBroadcastPayCourse.setVisibility(View.GONE);
        mEstablishLiveBroadcastEncryptionCourse.setVisibility(View.GONE);
        // The decimal numeric keyboard lets the price carry fractions. The distribution field gets
        // the same keyboard, but confirm accepts only whole-number percentages from it.
        mEstablishLiveBroadcastPayEdittexePrice.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        mEstablishLiveBroadcastPayEdittexeDistribution.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        // Hiding the distribution field keeps whatever was typed. Confirm ignores that text while
        // the switch is off.
        mEstablishLiveBroadcastPaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mEstablishLiveBroadcastPayEdittexeDistribution.setVisibility(View.VISIBLE);
                } else {
                    mEstablishLiveBroadcastPayEdittexeDistribution.setVisibility(View.GONE);
                }
            }
        });

        //价格监听
        mEstablishLiveBroadcastPayEdittexePrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's search action or an Enter key event, the soft keyboard is
                // hidden. Only the Enter key event is consumed by returning true. For the search
                // action false is returned, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(v.getWindowToken(),
                                    0);
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        return true;
                    }
                }
                return false;
            }
        });
        //分销监听
        mEstablishLiveBroadcastPayEdittexeDistribution.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same keyboard handling as for the price field.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(v.getWindowToken(),
                                    0);
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        return true;
                    }
                }
                return false;
            }
        });
        //密码
        mEstablishLiveBroadcastEncryptionPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same keyboard handling as for the price field.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(v.getWindowToken(),
                                    0);
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        return true;
                    }
                }
                return false;
            }
        });
        // Keeps the distribution text as a whole number from 1 to 100 followed by "%". Each
        // callback first drops the last character whenever the text contains a "%", because this
        // watcher places the suffix at the end.
        mEstablishLiveBroadcastPayEdittexeDistribution.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String str;
                if(s.toString().contains("%")){
                     str = s.toString().substring(0, s.toString().length() - 1);
                }else{
                     str = s.toString();
                }

                // Before each edit, outStr records the current value only if it is exactly two
                // digits and at least 10. For example, "85%" stores "85", while "05%" or "7%"
                // leave outStr as it was. outStr starts empty.
                if (str.length() == 2 && TextUtils.isDigitsOnly(str)) {
                    int intSet = Integer.parseInt(str);
                    if (intSet >= 10) {
                        outStr = str;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str;
                if (s.toString().contains("%")) {
                    str = s.toString().substring(0, s.toString().length() - 1);
                } else {
                    str = s.toString();
                }
                if (!TextUtils.isEmpty(str)) {
                    //正则表达式是匹配0到100
                    Pattern compile = Pattern.compile("^(100|[1-9]\\d|\\d)$");
                    Matcher matcher = compile.matcher(str);
                    boolean b = matcher.find();
                    // The pattern accepts 100, 10 to 99 and single digits 0 to 9, so "05", "5."
                    // and anything above 100 fail. On a mismatch the toast asks for an integer
                    // from 1 to 100, but only texts longer than two characters are rolled back.
                    // Example: with outStr "85", typing 7 to get "857%" resets the field to "85%"
                    // with the cursor at 2. Shorter mismatches stay as typed.
                    if (!b) {
                        if(str.length()>2){
                            // The restored text already ends in "%", so when this setText runs the
                            // watcher again, the value passes and only the cursor moves.
                            mEstablishLiveBroadcastPayEdittexeDistribution.setText(outStr+"%");
                            mEstablishLiveBroadcastPayEdittexeDistribution.setSelection(outStr.length());
                        }
                        ToastUtils.showCollectionSuccess(mContext, "输入1-100的整数", Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str;
                if(s.toString().contains("%")){
                    str = s.toString().substring(0, s.toString().length() - 1);
                }else{
                    str = s.toString();
                }
                // Only pure digit values are adjusted here. Zero, including "00", is cleared with
                // the toast. A positive value gets "%" appended if it is missing, and the cursor
                // is placed just before it: "5" becomes "5%" with the cursor at 1.
                if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
                    int i = Integer.parseInt(str);
                    if (i <= 0) {
                        mEstablishLiveBroadcastPayEdittexeDistribution.setText("");
                        ToastUtils.showCollectionSuccess(mContext, "输入1-100的整数", Toast.LENGTH_SHORT);
                    } else {
                        if (mEstablishLiveBroadcastPayEdittexeDistribution.getText().toString().contains("%")) {
                            mEstablishLiveBroadcastPayEdittexeDistribution.setSelection(mEstablishLiveBroadcastPayEdittexeDistribution.getText().toString().length() - 1);
                        } else {
                            // Appending through setText runs this watcher again. The second pass
                            // sees the "%" and only moves the cursor, so the recursion stops
                            // there.
                            mEstablishLiveBroadcastPayEdittexeDistribution.setText(mEstablishLiveBroadcastPayEdittexeDistribution.getText().toString() + "%");
                            mEstablishLiveBroadcastPayEdittexeDistribution.setSelection(mEstablishLiveBroadcastPayEdittexeDistribution.getText().toString().length() - 1);
                        }
                    }
                }
            }
        });

        mEstablishLiveBroadcastRadioButton1.setOnClickListener(this);
        mEstablishLiveBroadcastRadioButton2.setOnClickListener(this);
        mEstablishLiveBroadcastRadioButton3.setOnClickListener(this);
        mPopCourseIntorducitonCancel.setOnClickListener(this);
        mPopCourseIntorducitonDetermine.setOnClickListener(this);
    }

    /**
     * Radio taps only swap which section is visible; nothing is reported until the confirm button
     * is tapped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_course_introduuciton_type_radioButton1:
                mEstablishLiveBroadcastPayCourse.setVisibility(View.GONE);
                mEstablishLiveBroadcastEncryptionCourse.setVisibility(View.GONE);
                break;
            case R.id.pop_course_introduuciton_type_radioButton2:
                mEstablishLiveBroadcastPayCourse.setVisibility(View.VISIBLE);
                mEstablishLiveBroadcastEncryptionCourse.setVisibility(View.GONE);
                break;
            case R.id.pop_course_introduuciton_type_radioButton3:
                mEstablishLiveBroadcastPayCourse.setVisibility(View.GONE);
                mEstablishLiveBroadcastEncryptionCourse.setVisibility(View.VISIBLE);
                break;
            case R.id.pop_course_introduuciton_type_cancel:
                dismiss();
                break;
            // If no radio button is checked, nothing happens and the popup stays open. Each
            // validation failure shows a toast and also leaves the popup open.
            case R.id.pop_course_introduuciton_type_determine:
                if (mEstablishLiveBroadcastRadioButton1.isChecked()) {
                    getOnDelListener().free("FREE");
                    dismiss();
                } else if (mEstablishLiveBroadcastRadioButton2.isChecked()) {
                    String price = mEstablishLiveBroadcastPayEdittexePrice.getText().toString();
                    String str = mEstablishLiveBroadcastPayEdittexeDistribution.getText().toString();
                    // A price must be entered, but it is passed on as typed, with no numeric check
                    // here.
                    if (!TextUtils.isEmpty(price)) {
                        if (mEstablishLiveBroadcastPaySwitch.isChecked()) {
                            if (!TextUtils.isEmpty(str)) {
                                int strInt = 0;
                                // The distribution counts only when digits are followed by a final
                                // "%". For example, "30%" gives 30 and sends "30", while "30"
                                // without the suffix or "5.5%" fall back to 0 and are refused.
                                if(str.contains("%") && TextUtils.isDigitsOnly(str.substring(0, str.length() - 1))){
                                     strInt = Integer.parseInt(str.substring(0, str.length() - 1));
                                }else{
                                     strInt = 0;
                                }
                                if (strInt <= 0 || strInt > 100) {
                                    ToastUtils.showCollectionSuccess(mContext, "输入1-100的整数", Toast.LENGTH_SHORT);
                                } else {
                                    getOnDelListener().pay("COST", price, strInt + "");
                                    dismiss();
                                }
                            } else {
                                // With the switch on but the field empty, the course is reported
                                // the same way as with the switch off, using an empty
                                // distribution.
                                getOnDelListener().pay("COST", price, "");
                                dismiss();
                            }

                        } else {
                            getOnDelListener().pay("COST", price, "");
                            dismiss();
                        }
                    } else {
                        ToastUtils.showCollectionSuccess(mContext, "请输入价格", Toast.LENGTH_SHORT);
                    }
                } else if (mEstablishLiveBroadcastRadioButton3.isChecked()) {
                    String password = mEstablishLiveBroadcastEncryptionPassword.getText().toString();
                    // Accepts passwords of 6 to 24 characters inclusive; the minimum length
                    // already rules out an empty password.
                    if (!TextUtils.isEmpty(password) && password.length()>=6 && password.length()<=24) {
                        getOnDelListener().password("ENCRYPT", password);
                        dismiss();
                    } else {
                        ToastUtils.showCollectionSuccess(mContext, "密码长度须大于6位,小于24位", Toast.LENGTH_SHORT);
                    }
                }
                break;
            default:
        }
    }

    public gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(gerenOk onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }
}
