/*
 * Lets the user edit one live course's fields: title, category, cover, highlights, introduction,
 * start time, share text, pricing type and listing status. Each edit comes from a popup, picker or
 * the image selector and is sent through updateLiveCourseStart. That call has sixteen string
 * slots: the course id always goes in slot four, the one edited value goes in its own slot, and
 * every other slot is an empty string. The presenter reports results back through onDataSucess,
 * which branches on the bean type. After a successful update the course details are fetched again,
 * and that response rebuilds the labels and cached values. A listing-status change instead ends
 * the screen with result code 2.
 */
package com.example.lingzhi.app.module.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.ParentInfo;
import com.example.lingzhi.app.module.home.popup.CourseIntroducitonClassificationSetPop;
import com.example.lingzhi.app.module.home.popup.CourseIntroducitonContentSetPop;
import com.example.lingzhi.app.module.home.popup.CourseIntroducitonHighlightseSetPop;
import com.example.lingzhi.app.module.home.popup.CourseIntroducitonSharingLanguageSetPop;
import com.example.lingzhi.app.module.home.popup.CourseIntroducitonTitleSetPop;
import com.example.lingzhi.app.module.home.popup.CourseIntroducitonTypeSetPop;
import com.example.lingzhi.app.module.home.popup.PersonageSetPop;
import com.example.lingzhi.app.module.my.mybean.FileUploadBean;
import com.example.lingzhi.app.module.my.mybean.QueryLiveCoursesDetailsBean;
import com.example.lingzhi.app.module.my.mypresenter.CourseIntoductionEditorPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.AndroidBug5497Workaround;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's view: loadData starts the category, OSS and detail requests, and
 * onDataSucess receives their results on this activity.
 */
public class CourseIntroductionEditorActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private ImageView mCourseIntrodycionEditorFanhui;
    private TextView mCourseIntrodycionEditorTitle;
    private RelativeLayout mCourseIntrodycionEditorTitleRelative;
    private RelativeLayout mCourseIntrodycionEditorClassificationRelative;
    private RelativeLayout mCourseIntrodycionEditorIntroduceRelative;
    private SwitchButton mCourseIntrodycionEditorOnTheShelf;
    private TextView mCourseIntrodycionEditorClassification;
    private ImageView mCourseIntrodycionEditorCover;
    private RelativeLayout mCourseIntrodycionEditorCoverRelative;
    private TextView mCourseIntrodycionEditorHighlights;
    private RelativeLayout mCourseIntrodycionEditorHighlightsRelative;
    private TextView mCourseIntrodycionEditorTime;
    private RelativeLayout mCourseIntrodycionEditorTimeRelative;
    private RelativeLayout mCourseIntrodycionEditorShareRelative;
    private RelativeLayout mCourseIntrodycionClassificationPayRelative;
    private TextView mCourseIntrodycionEditorClassificationPay;
    private TextView mCourseIntrodycionEditorOnTheShelfText;
    private CourseIntoductionEditorPresenter courseIntoductionEditorPresenter;
    private CourseIntroducitonTitleSetPop courseIntroducitonTitleSetPop;
    private CourseIntroducitonContentSetPop courseIntroducitonContentSetPop;
    private PersonageSetPop personageSetPop;
    /**
     * Rebuilt by ininttimekaishi on every tap of the time row, so it always opens on the latest
     * loaded start time.
     */
    private TimePickerView timekaishi;
    // 裁剪需要使用的
    private List<LocalMedia> selectList = new ArrayList<>();
    // 初始化服务：
    private String wenjianming = null;
    private String aliyun = null;

    private String stsServer = null;
    private String accessKeyId = null;
    private String securityToken = null;
    private OSSCredentialProvider credentialProvider;
    String endpoint = null;
    private String IntroduceUrl = "";
    private String strTitle = "";
    private String strSummary = "";

    /**
     * Label text for the chosen start time, in the yyyy年MM月dd日 HH:mm form; the handler copies it
     * into the time view.
     */
    private String time = null;
    /**
     * Start time in yyyy-MM-dd HH:mm:ss form, set by the picker callback and sent in slot nine of
     * the update.
     */
    private String kaishishijian;
    private CourseIntroducitonClassificationSetPop courseIntroducitonClassificationSetPop;
    /**
     * Start time parsed from the course details; it opens the time picker and is also the earliest
     * time it allows.
     */
    private Date date;
    /**
     * Category id from the latest details response; 0 or below skips the name lookup in the
     * ParentInfo branch.
     */
    private long categoryId;
    /**
     * Static, so one list is shared by every instance of this activity and outlives any one of
     * them; each category response clears and refills it.
     */
    private static ArrayList<ParentInfo.DataBean> list = new ArrayList<>();
    private String liveClassId;
    private String yinpinuil;
    private CourseIntroducitonHighlightseSetPop courseIntroducitonHighlightseSetPop;
    private CourseIntroducitonTypeSetPop courseIntroducitonTypeSetPop;
    private CourseIntroducitonSharingLanguageSetPop courseIntroducitonSharingLanguageSetPop;
    private String roomId;
    /**
     * Becomes true only when a listing change is confirmed, and nothing sets it back. From then
     * on, the next CurrencyBean closes the screen instead of reloading details.
     */
    private Boolean isFinish = false;
    /**
     * Runs on the thread that built the activity, after the picker's confirm button has filled
     * time and kaishishijian. It shows the label and sends the start time in slot nine.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mCourseIntrodycionEditorTime.setText(time);
            //更新直播开始时间
            courseIntoductionEditorPresenter.updateLiveCourseStart("", "", "", liveClassId, "", "", "", "", kaishishijian, "", "", "", "", "", "", "");
        }
    };
    // 课程详情中的收听方式、分成百分比、金额和课程类型（FREE / COST / ENCRYPT）
    private String browserBuy = "";
    private int shareDividePercent = 0;
    private double money = 0;
    private String courseType = "";
    /**
     * Introduction value from the latest details, or "" when it has none; it prefills the
     * introduction popup.
     */
    private String introduceUrl = "";

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_course_introduction_editor;
    }

    @Override
    protected void initView() {
        //键盘弹起遮挡问题
        AndroidBug5497Workaround.assistActivity(this);
        // The presenter is given this activity as its view, so every request it starts reports
        // back through onDataSucess, onDataFaile and onComplete.
        courseIntoductionEditorPresenter = new CourseIntoductionEditorPresenter(this);
        Intent intent = getIntent();
        // liveClassId comes from the launching intent and goes into slot four of every update and
        // into every detail request.
        liveClassId = intent.getStringExtra("liveClassId");
        roomId = intent.getStringExtra("roomId");
        mCourseIntrodycionEditorFanhui = (ImageView) findViewById(R.id.course_introdycion_editor_fanhui);
        mCourseIntrodycionEditorTitle = (TextView) findViewById(R.id.course_introdycion_editor_title);
        mCourseIntrodycionEditorTitleRelative = (RelativeLayout) findViewById(R.id.course_introdycion_editor_title_relative);

        mCourseIntrodycionEditorClassificationRelative = (RelativeLayout) findViewById(R.id.course_introdycion_editor_classification_relative);
        mCourseIntrodycionEditorClassification = (TextView) findViewById(R.id.course_introdycion_editor_classification);
        mCourseIntrodycionEditorCover = (ImageView) findViewById(R.id.course_introdycion_editor_cover);
        mCourseIntrodycionEditorCoverRelative = (RelativeLayout) findViewById(R.id.course_introdycion_editor_cover_Relative);

        mCourseIntrodycionEditorHighlights = (TextView) findViewById(R.id.course_introdycion_editor_Highlights);
        mCourseIntrodycionEditorHighlightsRelative = (RelativeLayout) findViewById(R.id.course_introdycion_editor_Highlights_relative);
        mCourseIntrodycionEditorIntroduceRelative = (RelativeLayout) findViewById(R.id.course_introdycion_editor_introduce_relative);
        mCourseIntrodycionEditorTime = (TextView) findViewById(R.id.course_introdycion_editor_time);
        mCourseIntrodycionEditorTimeRelative = (RelativeLayout) findViewById(R.id.course_introdycion_editor_time_relative);
        mCourseIntrodycionEditorShareRelative = (RelativeLayout) findViewById(R.id.course_introdycion_editor_share_relative);

        mCourseIntrodycionEditorOnTheShelfText = (TextView) findViewById(R.id.course_introdycion_editor_On_the_shelf_text);
        mCourseIntrodycionEditorOnTheShelf = (SwitchButton) findViewById(R.id.course_introdycion_editor_On_the_shelf);

        mCourseIntrodycionEditorClassificationPay = (TextView) findViewById(R.id.course_introdycion_editor_classification_pay);
        mCourseIntrodycionClassificationPayRelative = (RelativeLayout) findViewById(R.id.course_introdycion_classification_pay_relative);


        //课程主题
        courseIntroducitonTitleSetPop = CourseIntroducitonTitleSetPop.create(this);
        // On confirm, the title label updates at once and the title is sent in slot six. The
        // details reload after the update then overwrites the label with the server's value.
        courseIntroducitonTitleSetPop.setOnDelListener(new CourseIntroducitonTitleSetPop.gerenOk() {
            @Override
            public void onpaizhao(String titleStr) {
                mCourseIntrodycionEditorTitle.setText(titleStr);
                //传入标题
                courseIntoductionEditorPresenter.updateLiveCourseStart("", "", "", liveClassId, "", titleStr, "", "", "", "", "", "", "", "", "", "");


            }
        });

        //课程分类
        courseIntroducitonClassificationSetPop = CourseIntroducitonClassificationSetPop.create(this);
        courseIntroducitonClassificationSetPop.setOnDelListener(new CourseIntroducitonClassificationSetPop.gerenOk() {
            @Override
            public void onpaizhao(int position, ParentInfo.DataBean dataBean) {
                mCourseIntrodycionEditorClassification.setText(dataBean.getName());
                //更新课程类别
                courseIntoductionEditorPresenter.updateLiveCourseStart(dataBean.getId() + "", "", "", liveClassId, "", "", "", "", "", "", "", "", "", "", "", "");

            }
        });
        //封面
        personageSetPop = PersonageSetPop.create(this);
        // Both cover choices start the picture selector with CHOOSE_REQUEST, so camera and gallery
        // results share one path through onActivityResult.
        personageSetPop.setOnDelListener(new PersonageSetPop.gerenOk() {
            @Override
            public void onpaizhao() {
                //封面 拍照
                paizhaofangfa();
            }

            @Override
            public void xiangcee() {
                //封面 相册
                gerxiangce();
            }
        });

        //课程亮点
        courseIntroducitonHighlightseSetPop = CourseIntroducitonHighlightseSetPop.create(this);
        courseIntroducitonHighlightseSetPop.setOnDelListener(new CourseIntroducitonHighlightseSetPop.gerenOk() {
            @Override
            public void onpaizhao(String titleStr) {

                mCourseIntrodycionEditorHighlights.setText(titleStr);
                //更新描述
                courseIntoductionEditorPresenter.updateLiveCourseStart("", "", titleStr, liveClassId, "", "", "", "", "", "", "", "", "", "", "", "");
            }
        });
        //分享文案
        courseIntroducitonSharingLanguageSetPop = CourseIntroducitonSharingLanguageSetPop.create(this);
        courseIntroducitonSharingLanguageSetPop.setOnDelListener(new CourseIntroducitonSharingLanguageSetPop.gerenOk() {
            @Override
            public void onpaizhao(String titleStr, String shareSummary) {

                // The callback gives (title, summary), but the summary goes in slot seven and the
                // title in slot eight, so the order of these two arguments matters.
                courseIntoductionEditorPresenter.updateLiveCourseStart("", "", "", liveClassId, "", "", shareSummary, titleStr, "", "", "", "", "", "", "", "");
            }
        });

        //课程类型
        courseIntroducitonTypeSetPop = CourseIntroducitonTypeSetPop.create(this);
        // Each pricing choice sets the pay label and sends the type in slot thirteen: FREE, COST
        // or ENCRYPT. COST also fills slots fourteen and fifteen, and ENCRYPT fills slot sixteen.
        courseIntroducitonTypeSetPop.setOnDelListener(new CourseIntroducitonTypeSetPop.gerenOk() {
            @Override
            public void free(String txet) {
                mCourseIntrodycionEditorClassificationPay.setText("免费课");
                courseIntoductionEditorPresenter.updateLiveCourseStart("", "", "", liveClassId, "", "", "", "", "", "", "", "", "FREE", "", "", "");


            }

            @Override
            public void pay(String txet, String money, String distribution) {
                mCourseIntrodycionEditorClassificationPay.setText("付费课");
                // A paid course without a distribution share sends "" in slot fifteen. For
                // example, money 9.9 with distribution "30" sends "COST", "9.9", "30"; with no
                // share it sends "COST", "9.9", "".
                if (!TextUtils.isEmpty(distribution)) {

                    courseIntoductionEditorPresenter.updateLiveCourseStart("", "", "", liveClassId, "", "", "", "", "", "", "", "", "COST", money, distribution, "");
                } else {

                    courseIntoductionEditorPresenter.updateLiveCourseStart("", "", "", liveClassId, "", "", "", "", "", "", "", "", "COST", money, "", "");
                }


            }

            @Override
            public void password(String txet, String password) {
                mCourseIntrodycionEditorClassificationPay.setText("加密课");
                // The password goes only in slot sixteen; slots fourteen and fifteen stay empty
                // for an encrypted course.
                courseIntoductionEditorPresenter.updateLiveCourseStart("", "", "", liveClassId, "", "", "", "", "", "", "", "", "ENCRYPT", "", "", password);

            }
        });
        //上架
        mCourseIntrodycionEditorOnTheShelf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {

                // By the time this dialog shows, the switch has already moved. Confirming keeps
                // the new state and sends it to the server; cancelling puts the old state back.
                new MyAlertDialog(CourseIntroductionEditorActivity.this).builder()
                        .setTitle(isChecked ? "确定上架该课程？" : "确定下架该课程？")
                        .setMsg("课程下架后，不可重新上架、编辑和删除。下架后的课程对新用户不可见，已收听用户只可通过收听历史浏览")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This is set before the request, so that when the CurrencyBean
                                // answer arrives the screen returns result 2 and closes instead of
                                // reloading details.
                                isFinish = true;
                                if (isChecked) {

                                    // Listing status goes in slot ten: "Y" when switched on, "N"
                                    // when switched off.
                                    courseIntoductionEditorPresenter.updateLiveCourseStart("", "", "", liveClassId, "", "", "", "", "", "Y", "", "", "", "", "", "");
                                } else {
                                    courseIntoductionEditorPresenter.updateLiveCourseStart("", "", "", liveClassId, "", "", "", "", "", "N", "", "", "", "", "", "");
                                }

                            }
                        }).setNegativeButton("取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling puts the switch back to its previous state without
                                // firing this listener again. A normal setChecked here would reopen
                                // the same dialog.
                                mCourseIntrodycionEditorOnTheShelf.setCheckedImmediatelyNoEvent(!isChecked);
                            }
                        }
                ).show();

            }

        });

        //课程介绍
        courseIntroducitonContentSetPop = CourseIntroducitonContentSetPop.create(this);
        courseIntroducitonContentSetPop.setOnDelListener(new CourseIntroducitonContentSetPop.gerenOk() {
            @Override
            public void onpaizhao(String url) {
                // The introduction value returned by the popup goes in slot five; introduceUrl is
                // refreshed only by the details reload after the update succeeds.
                courseIntoductionEditorPresenter.updateLiveCourseStart("", "", "", liveClassId, url, "", "", "", "", "", "", "", "", "", "", "");

            }
        });
        // Every row uses this activity as its click listener; onClick tells them apart by view id.
        mCourseIntrodycionEditorFanhui.setOnClickListener(this);
        mCourseIntrodycionEditorTitleRelative.setOnClickListener(this);
        mCourseIntrodycionEditorClassificationRelative.setOnClickListener(this);
        mCourseIntrodycionEditorCoverRelative.setOnClickListener(this);
        mCourseIntrodycionEditorHighlightsRelative.setOnClickListener(this);
        mCourseIntrodycionEditorIntroduceRelative.setOnClickListener(this);

        mCourseIntrodycionEditorTimeRelative.setOnClickListener(this);


        mCourseIntrodycionEditorShareRelative.setOnClickListener(this);

        mCourseIntrodycionClassificationPayRelative.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Categories are requested here and again on every tap of the category row. The ParentInfo
        // answer refills the shared list and the popup.
        courseIntoductionEditorPresenter.getParentCategoryStart("LIVE");
        //OSS初始化
        courseIntoductionEditorPresenter.ossquanxian();
        //查询直播课程详情
        courseIntoductionEditorPresenter.introductionEditorLiveCoursesDetailsStart(liveClassId);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.course_introdycion_editor_fanhui:
                finish();
                break;
            case R.id.course_introdycion_editor_title_relative:
                //课程主题
                String titleString = mCourseIntrodycionEditorTitle.getText().toString();
                // The title popup is shown first and then prefilled with the current label; an
                // empty label leaves the popup's own content as it is.
                courseIntroducitonTitleSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
                if (!TextUtils.isEmpty(titleString)) {
                    courseIntroducitonTitleSetPop.contents(titleString);
                }
                break;
            case R.id.course_introdycion_editor_classification_relative:
                //课程分类
                courseIntoductionEditorPresenter.getParentCategoryStart("LIVE");
                courseIntroducitonClassificationSetPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);


                break;
            case R.id.course_introdycion_editor_cover_Relative:
                //封面
                personageSetPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.course_introdycion_editor_Highlights_relative:
                //课程亮点
                String Highlights = mCourseIntrodycionEditorHighlights.getText().toString();
                courseIntroducitonHighlightseSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
                if (!TextUtils.isEmpty(Highlights)) {
                    courseIntroducitonHighlightseSetPop.contents(Highlights);
                }
                break;
            case R.id.course_introdycion_editor_introduce_relative:
                //课程介绍
                courseIntroducitonContentSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
                //并且进行赋值
                if (!TextUtils.isEmpty(introduceUrl)) {
                    courseIntroducitonContentSetPop.contents(introduceUrl);
                }
                break;
            case R.id.course_introdycion_editor_time_relative:
                //课程开始时间
                ininttimekaishi();
                timekaishi.show();

                break;
            case R.id.course_introdycion_editor_share_relative:
                //分享文案
                courseIntroducitonSharingLanguageSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
                // strTitle and strSummary start as "" and change only when the details carry
                // non-empty share text, so the popup may receive empty strings.
                courseIntroducitonSharingLanguageSetPop.contents(strTitle, strSummary);


                break;


            case R.id.course_introdycion_classification_pay_relative:
                //课程类型
                courseIntroducitonTypeSetPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                // money and shareDividePercent are sent as text: a money of 9.9 gives "9.9", and 0
                // gives "0.0". shareDividePercent 30 gives "30"; no share (0) gives "", so the
                // popup shows the ratio switch off.
                courseIntroducitonTypeSetPop.contents(courseType, money + "", shareDividePercent > 0 ? shareDividePercent + "" : "");
                break;

        }

    }


    /**
     * Builds a bottom dialog picker covering year to minute, with its range running from the
     * loaded start time to a fixed end. Choosing a time writes time and kaishishijian, and the
     * confirm button then hands the work to the handler.
     */
    private void ininttimekaishi() {
        Calendar selectedDate = Calendar.getInstance();
        // date is set only from the start time in the course details. It stays null until a
        // details response with a parseable start time arrives; until then the current time is
        // used. The picker opens on the current start time and cannot go earlier than it, because
        // the range starts there too.
        if (date != null) {
            selectedDate.setTime(date);
        }
        Calendar endDate = Calendar.getInstance();
        //结束时间为2100年
        endDate.set(2100, 0, 1);
        timekaishi = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                kaishishijian = sdf.format(date);//传给网络接口用的开始时间
                time = getTime(date);


            }
        })
                .setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .setLayoutRes(R.layout.pickerview_establishlive_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout replaces the picker's own buttons, so confirming and
                        // cancelling work only through these two views.
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tv = (TextView) v.findViewById(R.id.quxiao);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // returnData must run first: it fires onTimeSelect, which fills
                                // time and kaishishijian before the handler reads them.
                                timekaishi.returnData();
                                timekaishi.dismiss();


                                // The message number is ignored; any message makes the handler
                                // update the label and send the start time.
                                handler.sendEmptyMessage(1);
                            }
                        });

                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only hides the picker; time, kaishishijian and the server
                                // copy stay as they were.
                                timekaishi.dismiss();
                            }
                        });

                    }
                })
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(40, 0, -40, 0, 0, 0)
                .isCenterLabel(false)
                .isDialog(true)
                .build();

        // The picker was built with isDialog(true), so it is hosted in a dialog. Its container is
        // stretched to full width and placed at the bottom, with a slide animation and a light
        // dim.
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
     * Formats a date for the time label, for example hour 9 and minute 5 become 09:05 after the
     * date part. It also logs the date in milliseconds.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return format.format(date);
    }

    /**
     * 拍照
     */
    public void paizhaofangfa() {
        PictureSelector.create(CourseIntroductionEditorActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(50)// 小于50kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 相册
     */
    private void gerxiangce() {
        PictureSelector.create(CourseIntroductionEditorActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(1)// 单选
                .previewImage(true)// 是否可预览图片 true or false
                .enableCrop(true) // 是否裁剪 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .compress(true) // 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(16, 9)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    /**
     * Only CHOOSE_REQUEST is handled; it picks the best local file of the chosen image and uploads
     * it as the new cover.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片、视频、音频选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(0);
                    String wenjian = null;
                    if (media.isCut() && !media.isCompressed()) {
                        //裁剪过
                        wenjian = media.getCutPath();
                    }

                    // Compression wins over cropping: an image that was both cropped and
                    // compressed uploads its compressed file. Across the three checks, every cut
                    // and compressed combination gives wenjian a path.
                    if (media.isCompressed()) {
                        //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        wenjian = media.getCompressPath();
                    }

                    if (!media.isCut() && !media.isCompressed()) {
                        wenjian = media.getPath();
                    }

                    // The FileUploadBean answer to this upload brings back the remote address that
                    // becomes the cover.
                    File file = new File(wenjian);
                    //上传单个文件
                    courseIntoductionEditorPresenter.uploadFileStart(file);

                }
                break;
        }
        // The base class gets the result after the upload has started, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void setPresenter(Contract.BasePresenter basePresenter) {
        if (courseIntoductionEditorPresenter instanceof Contract.BasePresenter) {
            courseIntoductionEditorPresenter = (CourseIntoductionEditorPresenter) basePresenter;
        }
    }

    @Override
    public void onDataSucess(Object object) {
        // CurrencyBean is the answer to an update. It either reloads the details with a success
        // toast, or, after a listing change, returns result 2 and closes the screen.
        if (object instanceof CurrencyBean) {
            if (!isFinish) {
                // The reload makes every label match what the server stored, since the edit
                // handlers only sent one field each.
                courseIntoductionEditorPresenter.introductionEditorLiveCoursesDetailsStart(liveClassId);
                ToastUtils.showCollectionSuccess(this, "修改成功", Toast.LENGTH_SHORT);
            } else {
                setResult(2, new Intent());
                finish();
            }
        }

        if (object instanceof ParentInfo) {
            ParentInfo parentInfo = (ParentInfo) object;
            // The list is cleared before it is refilled, so repeated category loads do not pile up
            // duplicate entries.
            list.clear();
            list.addAll(parentInfo.getData());
            if (courseIntroducitonClassificationSetPop != null) {

                courseIntroducitonClassificationSetPop.contents(list);
            }
            // This covers the case where the details arrived before the categories: the label is
            // fixed here once the names are known.
            for (ParentInfo.DataBean bean : list) {
                if (categoryId > 0 && bean.getId() == categoryId) {
                    mCourseIntrodycionEditorClassification.setText(bean.getName());
                }
            }
        }

        if (object instanceof FileUploadBean) {
            //获取到转换后的链接
            FileUploadBean fileUploadBean = (FileUploadBean) object;//图片用到
            //封面赋值
            Glide.with(CourseIntroductionEditorActivity.this)
                    .load(fileUploadBean.getData().getUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_ff))
                    .apply(new RequestOptions().error(R.mipmap.ic_ff))
                    .into(mCourseIntrodycionEditorCover);
            courseIntoductionEditorPresenter.updateLiveCourseStart("", fileUploadBean.getData().getUrl(), "", liveClassId, "", "", "", "", "", "", "", "", "", "", "", "");


        }
        if (object instanceof QueryLiveCoursesDetailsBean) {
            QueryLiveCoursesDetailsBean.DataBean data = ((QueryLiveCoursesDetailsBean) object).getData();
            mCourseIntrodycionEditorTitle.setText("" + data.getName());
            //课程类型
            if (!TextUtils.isEmpty(data.getType())) {
                courseType = data.getType();
                browserBuy = data.getBrowserBuy();
                // The share percent arrives as text and keeps only its whole part: "30.00" becomes
                // 30 and "30" becomes 30. The split pattern [.] matches a literal dot.
                if (data.getShareDividePercent().contains(".")) {
                    shareDividePercent = Integer.parseInt(data.getShareDividePercent().split("[.]")[0]);
                } else {
                    shareDividePercent = Integer.parseInt(data.getShareDividePercent());
                }
                money = data.getMoney();

                // A type other than these three leaves the pay label unchanged.
                switch (data.getType()) {
                    case "FREE":
                        mCourseIntrodycionEditorClassificationPay.setText("免费课");

                        break;
                    case "COST":

                        mCourseIntrodycionEditorClassificationPay.setText("付费课");


                        break;
                    case "ENCRYPT":
                        mCourseIntrodycionEditorClassificationPay.setText("加密课");
                        break;
                }
            }
            if (!TextUtils.isEmpty(data.getIntroduce())) {
                //介绍
                introduceUrl = data.getIntroduce();
            } else {

                introduceUrl = "";
            }
            //分类
            categoryId = data.getCategoryId();
            // Whichever of the two responses arrives last sets the category name. When the
            // category list is still empty, a hint is shown, and the ParentInfo branch replaces it
            // later.
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (data.getCategoryId() > 0) {
                        if (list.get(i).getId() == data.getCategoryId()) {
                            mCourseIntrodycionEditorClassification.setText(list.get(i).getName());
                        }
                    }
                }
            } else {
                mCourseIntrodycionEditorClassification.setText("分类越明确，越利于用户理解");
            }


            //封面
            if (!TextUtils.isEmpty(data.getCoverUrl())) {
                Glide.with(CourseIntroductionEditorActivity.this)
                        .load(data.getCoverUrl())
                        .apply(new RequestOptions().placeholder(R.mipmap.ic_ff))
                        .apply(new RequestOptions().error(R.mipmap.ic_ff))
                        .into(mCourseIntrodycionEditorCover);
            }


            //课程亮点
            if (!TextUtils.isEmpty(data.getDescription())) {
                mCourseIntrodycionEditorHighlights.setText(data.getDescription());
            }
            //分享文案
            if (!TextUtils.isEmpty(data.getShareTitle())) {
                strTitle = data.getShareTitle();
            }
            if (!TextUtils.isEmpty(data.getShareDescription())) {
                strSummary = data.getShareDescription();
            }

            //上架
            if (!TextUtils.isEmpty(data.getStatus())) {
                if (data.getStatus().equals("Y")) {
                    //已上架
                    mCourseIntrodycionEditorOnTheShelf.setCheckedImmediatelyNoEvent(true);


                } else {
                    //已下架
                    mCourseIntrodycionEditorOnTheShelf.setCheckedImmediatelyNoEvent(false);


                }
            }

            //时间赋值
            if (!TextUtils.isEmpty(data.getStartTime())) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


                try {
                    // A start time that fails to parse is only printed; date and the time label
                    // then keep their earlier values.
                    date = sdf.parse(data.getStartTime());//设置当前直播开始时间 Start是从服务器拿回
                    //转换
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");//设置日期格式
                    String timeaa = dateFormat.format(date);
                    mCourseIntrodycionEditorTime.setText(timeaa);


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }


        }


    }

    @Override
    public void onDataFaile(Object object) {
        // A failed request is only logged; no message is shown and nothing is retried.
        SspLogUtils.e("饕餮", "网络请求失败----" + object.toString());
    }

    @Override
    public void onComplete() {
        // Called when a request finishes; here it only writes a log line.
        SspLogUtils.e("饕餮", "网络请求成功");

    }


}
