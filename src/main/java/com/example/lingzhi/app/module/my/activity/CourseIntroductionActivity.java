/*
 * loadData sends three requests: the picture URL prefix setting, a view count, and the course
 * details. Their replies come back to onDataSucess and are told apart by class. A details reply
 * stores the course, decides whether the viewer is its teacher, fills every view and redraws the
 * pictures. The prefix reply saves the prefix and redraws the pictures too, so the pictures come
 * out right whichever reply arrives second. Until the first details reply, the enter, management
 * and teacher-editing taps do nothing. The popups pass what the user types back to the presenter.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.popup.CourseIntroducitonPassWordSetPop;
import com.example.lingzhi.app.module.home.popup.CourseIntroducitonTeacherSetPop;
import com.example.lingzhi.app.module.home.popup.CourseManagementSetPop;
import com.example.lingzhi.app.module.my.mybean.Bean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.LivePassWoradBean;
import com.example.lingzhi.app.module.my.mybean.QueryLiveCoursesDetailsBean;
import com.example.lingzhi.app.module.my.mypresenter.CourseIntoductionEditorPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 直播课程介绍页: the page every live-course row opens (extras liveClassId, roomId, IntroduceUrl).
 * It shows the course, subscribes, and lets the user into the room: the course's teacher always,
 * anyone for a free course, a paid course only once the server reports it bought (browserBuy
 * "Y"), an encrypted one after the server accepts the password. The teacher also reaches the
 * course's editor pages from here.
 */
public class CourseIntroductionActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    /**
     * Marks the editor's result, so only that screen's answer of 2 can close this page.
     */
    private static final int REQUEST_EDITOR = 1;

    private ImageView mFanhui;
    private ImageView mGuanli;
    private ImageView mCover;
    private TextView mTitle;
    private TextView mTeacher;
    private TextView mTeacherSummary;
    private TextView mTime;
    private TextView mBrowsers;
    private TextView mType;
    private TextView mDescription;
    private LinearLayout mImages;
    private TextView mUpload;
    private TextView mDingyue;
    private TextView mEnter;

    private CourseIntoductionEditorPresenter courseIntoductionEditorPresenter;
    private CourseIntroducitonPassWordSetPop passWordSetPop;
    private CourseManagementSetPop courseManagementSetPop;
    private CourseIntroducitonTeacherSetPop teacherSetPop;

    private String liveClassId;
    private String roomId;
    private String introduceUrl;
    /**
     * Null until the first details reply; the click handlers check it before using any course
     * data.
     */
    private QueryLiveCoursesDetailsBean.DataBean details;
    /**
     * Worked out again on every details reply, by comparing the stored SSPUID with the course's
     * userId.
     */
    private boolean isTeacher = false;
    /**
     * The first onResume is skipped because loadData has already asked for the details.
     */
    private boolean isFirstResume = true;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_course_introduction;
    }

    @Override
    protected void initView() {
        courseIntoductionEditorPresenter = new CourseIntoductionEditorPresenter(this);
        Intent intent = getIntent();
        liveClassId = intent.getStringExtra("liveClassId");
        roomId = intent.getStringExtra("roomId");
        // May be null. A details reply with a non-empty introduce replaces it.
        introduceUrl = intent.getStringExtra("IntroduceUrl");

        mFanhui = (ImageView) findViewById(R.id.course_introduction_fanhui);
        mGuanli = (ImageView) findViewById(R.id.course_introduction_guanli);
        mCover = (ImageView) findViewById(R.id.course_introduction_cover);
        mTitle = (TextView) findViewById(R.id.course_introduction_title);
        mTeacher = (TextView) findViewById(R.id.course_introduction_teacher);
        mTeacherSummary = (TextView) findViewById(R.id.course_introduction_teacher_summary);
        mTime = (TextView) findViewById(R.id.course_introduction_time);
        mBrowsers = (TextView) findViewById(R.id.course_introduction_browsers);
        mType = (TextView) findViewById(R.id.course_introduction_type);
        mDescription = (TextView) findViewById(R.id.course_introduction_description);
        mImages = (LinearLayout) findViewById(R.id.course_introduction_images);
        mUpload = (TextView) findViewById(R.id.course_introduction_upload);
        mDingyue = (TextView) findViewById(R.id.course_introduction_dingyue);
        mEnter = (TextView) findViewById(R.id.course_introduction_enter);

        mFanhui.setOnClickListener(this);
        mGuanli.setOnClickListener(this);
        mTeacher.setOnClickListener(this);
        mUpload.setOnClickListener(this);
        mDingyue.setOnClickListener(this);
        mEnter.setOnClickListener(this);

        //加密课程输入密码
        passWordSetPop = CourseIntroducitonPassWordSetPop.create(this);
        passWordSetPop.setOnDelListener(new CourseIntroducitonPassWordSetPop.gerenOk() {
            @Override
            public void password(String password) {
                // The password goes with the course id. The LivePassWoradBean reply decides
                // whether the room opens or the popup shows the server's message.
                courseIntoductionEditorPresenter.validatorKeyStart(liveClassId, password);
            }
        });
        //课程管理：课程编辑 / 邀请卡
        courseManagementSetPop = CourseManagementSetPop.create(this);
        courseManagementSetPop.setOnDelListener(new CourseManagementSetPop.gerenOk() {
            @Override
            public void onpaizhao() {
                Intent editor = new Intent(CourseIntroductionActivity.this, CourseIntroductionEditorActivity.class);
                editor.putExtra("liveClassId", liveClassId);
                editor.putExtra("roomId", roomId);
                // The editor answers 2 once the course is taken off the shelf.
                startActivityForResult(editor, REQUEST_EDITOR);
            }

            @Override
            public void xiangcee() {
                Intent ranking = new Intent(CourseIntroductionActivity.this, LiveInvitationRankingActivity.class);
                ranking.putExtra("liveClassId", liveClassId);
                ranking.putExtra("roomId", roomId);
                // Reads details directly; this popup only opens from the management tap, which
                // first checks that details is not null.
                ranking.putExtra("startTime", details.getStartTime());
                ranking.putExtra("roomName", details.getRoomName());
                ranking.putExtra("courseTitle", details.getName());
                ranking.putExtra("coverUrl", details.getCoverUrl());
                startActivity(ranking);
            }
        });
        //老师介绍
        teacherSetPop = CourseIntroducitonTeacherSetPop.create(this);
        teacherSetPop.setOnDelListener(new CourseIntroducitonTeacherSetPop.gerenOk() {
            @Override
            public void onpaizhao(String teacherName1, String teacherIntroduce) {
                // Slot 11 is teacherSummary and slot 12 teacherTitle; the others stay unchanged.
                courseIntoductionEditorPresenter.updateLiveCoursesStart("", "", "", liveClassId, "", "", "", "", "", "", teacherIntroduce, teacherName1, "", "", "", "");
            }
        });

        // Both stay hidden until a details reply shows that the viewer is the teacher.
        mGuanli.setVisibility(View.GONE);
        mUpload.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        //介绍图片地址前缀
        courseIntoductionEditorPresenter.jingtaizhi("URL_PREFIX_FOR_ROOM");
        //浏览量
        courseIntoductionEditorPresenter.browsersMaintainStart(liveClassId);
        courseIntoductionEditorPresenter.queryLiveCoursesDetailsStart(liveClassId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from payment, the editor or the picture upload shows the server's new state.
        if (!isFirstResume) {
            courseIntoductionEditorPresenter.queryLiveCoursesDetailsStart(liveClassId);
        }
        isFirstResume = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including leaving the editor with back, keeps this page open.
        if (requestCode == REQUEST_EDITOR && resultCode == 2) {
            //课程已下架
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_introduction_fanhui:
                finish();
                break;
            case R.id.course_introduction_guanli:
                if (details != null && isTeacher) {
                    courseManagementSetPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.course_introduction_teacher:
                if (details != null && isTeacher) {
                    teacherSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
                    // The popup gets the current title first and the summary second.
                    teacherSetPop.contents(details.getTeacherTitle(), details.getTeacherSummary());
                }
                break;
            case R.id.course_introduction_upload:
                if (isTeacher) {
                    Intent upload = new Intent(this, CourseIntroducePictureUploadActivity.class);
                    upload.putExtra("liveClassId", liveClassId);
                    upload.putExtra("roomId", roomId);
                    upload.putExtra("IntroduceUrl", introduceUrl);
                    startActivity(upload);
                }
                break;
            case R.id.course_introduction_dingyue:
                // liveClassId must be a decimal integer string here; for example, "42" sends 42.
                courseIntoductionEditorPresenter.fasongdingyue(Integer.parseInt(liveClassId));
                break;
            case R.id.course_introduction_enter:
                enter(v);
                break;
            default:
                break;
        }
    }

    /**
     * The room opens for the course's teacher, for a free course and for a course the server
     * reports bought; an unbought paid course goes to payment, an encrypted one asks for its
     * password first.
     */
    private void enter(View v) {
        if (details == null) {
            return;
        }
        String type = details.getType();
        // For example, the teacher of a COST course enters directly, and so does a viewer whose
        // browserBuy is "Y".
        if (isTeacher || "FREE".equals(type) || "Y".equals(details.getBrowserBuy())) {
            enterRoom();
        } else if ("COST".equals(type)) {
            Intent pay = new Intent(this, ZhiBoOkPaymentActivity.class);
            pay.putExtra("liveClassId", liveClassId);
            startActivity(pay);
        } else if ("ENCRYPT".equals(type)) {
            passWordSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
            // It opens with true and an empty message; a rejected password calls tips again with
            // false and the server's message.
            passWordSetPop.tips(true, "");
        }
    }

    /**
     * The room takes no extras: it reads the course, room and teacher from these keys, which the
     * material screens it opens read as well.
     */
    private void enterRoom() {
        SspPrefUtils.setString("ZHIBOKECHENGID", liveClassId);
        // A missing room id is stored as an empty string, so readers of the key never get null.
        SspPrefUtils.setString("ZHIBOFANGJIANID", roomId == null ? "" : roomId);
        // Stored as text, the same form that showDetails compares with SSPUID.
        SspPrefUtils.setString("ZHIBOUID", "" + details.getUserId());
        startActivity(new Intent(this, TeacherZhiBoActivity.class));
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (courseIntoductionEditorPresenter instanceof Contract.BasePresenter) {
            courseIntoductionEditorPresenter = (CourseIntoductionEditorPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object object) {
        if (object instanceof QueryLiveCoursesDetailsBean) {
            QueryLiveCoursesDetailsBean.DataBean data = ((QueryLiveCoursesDetailsBean) object).getData();
            if (data != null) {
                showDetails(data);
            }
        } else if (object instanceof LearchHwBean) {
            LearchHwBean learchHwBean = (LearchHwBean) object;
            // Only the room prefix setting is acted on, and any other setting reaching this branch
            // is ignored.
            if ("URL_PREFIX_FOR_ROOM".equals(learchHwBean.getData().getStaticName())) {
                SspPrefUtils.setString("URL_PREFIX_FOR_ROOM", learchHwBean.getData().getStaticValue());
                // Redraws the pictures, because the details may have arrived first, when no prefix
                // was stored yet.
                showImages();
            }
        } else if (object instanceof Bean) {
            //订阅
            Bean bean = (Bean) object;
            if (bean.getCode() == 200) {
                // The label only lasts until the next details reply, which sets it again from
                // browserSubscribe.
                mDingyue.setText("已订阅");
                ToastUtils.show(this, "订阅成功");
            } else {
                ToastUtils.show(this, bean.getMsg());
            }
        } else if (object instanceof LivePassWoradBean) {
            LivePassWoradBean livePassWoradBean = (LivePassWoradBean) object;
            // On acceptance the room opens at once, without fetching the details again. A later
            // tap on enter asks for the password again unless a details reply has since made the
            // course enterable.
            if (livePassWoradBean.getCode() == 200) {
                passWordSetPop.dismiss();
                enterRoom();
            } else {
                passWordSetPop.tips(false, livePassWoradBean.getMsg());
            }
        } else if (object instanceof CurrencyBean) {
            //修改成功
            ToastUtils.showCollectionSuccess(this, "修改成功", Toast.LENGTH_SHORT);
            // Fetches the details again, so the new teacher title and summary appear on this page.
            courseIntoductionEditorPresenter.queryLiveCoursesDetailsStart(liveClassId);
        }
    }

    private void showDetails(QueryLiveCoursesDetailsBean.DataBean data) {
        details = data;
        // Compared as strings. For example, a stored SSPUID of "17" and a userId of 17 make the
        // viewer the teacher, and with no stored SSPUID the empty string never matches.
        isTeacher = SspPrefUtils.getString("SSPUID", "").equals("" + data.getUserId());
        // A room id from the intent wins. The course's room id fills it only when it is missing
        // and the course's id is above zero.
        if (TextUtils.isEmpty(roomId) && data.getRoomId() > 0) {
            roomId = "" + data.getRoomId();
        }
        if (!TextUtils.isEmpty(data.getIntroduce())) {
            introduceUrl = data.getIntroduce();
        }
        // The teacher sees management and upload, and everyone else sees subscribe instead.
        mGuanli.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        mUpload.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        mDingyue.setVisibility(isTeacher ? View.GONE : View.VISIBLE);

        Glide.with(this).load(data.getCoverUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_ff).error(R.mipmap.ic_ff))
                .into(mCover);
        mTitle.setText(data.getName());
        // Without a teacher title, the poster's nickname stands in.
        if (!TextUtils.isEmpty(data.getTeacherTitle())) {
            mTeacher.setText(data.getTeacherTitle());
        } else {
            mTeacher.setText(data.getNickName());
        }
        mTeacherSummary.setText(data.getTeacherSummary());
        mDescription.setText(data.getDescription());
        mBrowsers.setText(data.getBrowsers() + "人浏览");
        if (!TextUtils.isEmpty(data.getStartTime())) {
            try {
                // The server's "yyyy-MM-dd HH:mm:ss" text is shown again in the year-month-day
                // form; text that fails to parse is shown as it came.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(data.getStartTime());
                mTime.setText("开始时间：" + new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date));
            } catch (ParseException e) {
                mTime.setText("开始时间：" + data.getStartTime());
            }
        }
        mDingyue.setText("Y".equals(data.getBrowserSubscribe()) ? "已订阅" : "订阅");

        String type = data.getType();
        if ("COST".equals(type)) {
            // A paid course shows its price followed by the 知币 unit.
            mType.setText(data.getMoney() + "知币");
        } else if ("ENCRYPT".equals(type)) {
            mType.setText("加密课");
        } else {
            mType.setText("免费");
        }
        // Uses the same test as enter(), so the button label matches what a tap will do for the
        // three known types.
        if (isTeacher || "FREE".equals(type) || "Y".equals(data.getBrowserBuy())) {
            mEnter.setText("进入直播间");
        } else if ("COST".equals(type)) {
            mEnter.setText("购买 " + data.getMoney() + "知币");
        } else if ("ENCRYPT".equals(type)) {
            mEnter.setText("输入密码进入");
        } else {
            mEnter.setText("进入直播间");
        }
        showImages();
    }

    /**
     * The introduction pictures are stored as comma-separated paths under the URL_PREFIX_FOR_ROOM
     * setting.
     */
    private void showImages() {
        // Cleared first, so the second draw (after details and again after the prefix) does not
        // add the pictures twice.
        mImages.removeAllViews();
        if (TextUtils.isEmpty(introduceUrl)) {
            return;
        }
        // If the prefix is not stored yet, each path loads as given, with an empty prefix.
        String prefix = SspPrefUtils.getString("URL_PREFIX_FOR_ROOM", "");
        // For example, "a.jpg,,b.jpg" splits into "a.jpg", "" and "b.jpg". The empty entry is
        // skipped, so two pictures load, as prefix + "a.jpg" and prefix + "b.jpg".
        for (String path : introduceUrl.split("[,]")) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            mImages.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Glide.with(this).load(prefix + path)
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_zw_syfm))
                    .into(imageView);
        }
    }

    @Override
    public void onDataFaile(Object object) {
        // A null message shows no toast, and any other object is shown as its text.
        if (object != null) {
            ToastUtils.show(this, "" + object);
        }
    }

    @Override
    public void onComplete() {

    }
}
