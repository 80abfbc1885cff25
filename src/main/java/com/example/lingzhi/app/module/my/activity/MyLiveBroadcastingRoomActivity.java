/*
 * Shows a live-broadcast room page with a header (room name and round avatar), a four-column grid
 * of strategy links and a list of the room's courses. loadData chooses the owner id (uid) and asks
 * the presenter for two settings and for the first course page; onResume asks for that course page
 * again. Every reply comes back through onDataSucess, which branches on the bean's type. The
 * course reply compares the room's userId with the stored SSPUID to choose between the owner view,
 * which has edit and create buttons, and the visitor view. The two lists are shared by reference
 * with their adapters, so each change to a list is followed by notifyDataSetChanged.
 */
package com.example.lingzhi.app.module.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.CurrencyH5LoadActivity;
import com.example.lingzhi.app.module.home.adapters.MyLiveBroadcastingRoomAdapter;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.popup.MyLiveBroadcastingEditorSetPop;
import com.example.lingzhi.app.module.my.maadpater.MyLiveBroadcastStrategyAdapter;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.LiveBroadcastStrategyBean;
import com.example.lingzhi.app.module.my.mybean.MykqDidnotChangelistBean;
import com.example.lingzhi.app.module.my.mybean.QueryLiveCoursesBean;
import com.example.lingzhi.app.module.my.mypresenter.MyLiveBroadcastingRoomPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MyLiveBroadcastingRoomActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {


    private ImageView mMyLiveBroadcastingRoomFanhui;
    private TextView mMyLiveBroadcastingRoomTitle;
    private ImageView mMyLiveBroadcastingRoomBackground;
    private CircleImageView mMyLiveBroadcastingRoomIcon;
    private TextView mMyLiveBroadcastingRoomName;
    private ImageView mMyLiveBroadcastingRoomEdit;
    private RecyclerView mMyLiveBroadcastingRoomStrategyRecyc;
    private TextView mMyLiveBroadcastingRoomCourseEmpty;
    private RecyclerView mMyLiveBroadcastingRoomCourseRecyc;
    private TextView mMyLiveBroadcastingRoomMore;
    private LinearLayout mMyLiveBroadcastingRoomTips;
    private ImageView mMyLiveBroadcastingRoomEstablish;
    private MyLiveBroadcastingRoomAdapter myLiveBroadcastingRoomAdapter;
    /**
     * Shared with the course adapter by reference. It is only refilled in place with clear/addAll
     * and never reassigned, so the adapter always reads the same list object.
     */
    private ArrayList<QueryLiveCoursesBean.DataBean.ListBean> queryLiveCoursesList = new ArrayList<>();
    /**
     * Shared with the strategy adapter by reference. In this activity it is only ever appended to,
     * in onDataSucess.
     */
    private ArrayList<LiveBroadcastStrategyBean> liveBroadcastStrategyList = new ArrayList<>();
    private MyLiveBroadcastStrategyAdapter myLiveBroadcastStrategyAdapter;
    private MyLiveBroadcastingEditorSetPop myLiveBroadcastingEditorSetPop;
    private InputMethodManager inputMethodManager;

    private MyLiveBroadcastingRoomPresenter myLiveBroadcastingRoomPresenter;
    /**
     * Id of the user whose room and courses are loaded. It is set in loadData and read again by
     * onResume and by the "more" button.
     */
    private String uid;
    private String liveClassId = "";

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_my_live_broadcasting_room;
    }

    @Override
    protected void initView() {
        // Makes the window pan instead of resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        myLiveBroadcastingRoomPresenter = new MyLiveBroadcastingRoomPresenter(this);
        mMyLiveBroadcastingRoomFanhui = findViewById(R.id.my_live_broadcasting_room_fanhui);
        mMyLiveBroadcastingRoomTitle = findViewById(R.id.my_live_broadcasting_room_title);
        mMyLiveBroadcastingRoomBackground = findViewById(R.id.my_live_broadcasting_room_background);
        mMyLiveBroadcastingRoomIcon = findViewById(R.id.my_live_broadcasting_room_icon);
        mMyLiveBroadcastingRoomName = findViewById(R.id.my_live_broadcasting_room_name);
        mMyLiveBroadcastingRoomEdit = findViewById(R.id.my_live_broadcasting_room_edit);
        mMyLiveBroadcastingRoomStrategyRecyc = findViewById(R.id.my_live_broadcasting_room_Strategy_recyc);
        mMyLiveBroadcastingRoomCourseEmpty = findViewById(R.id.my_live_broadcasting_room_course_empty);
        mMyLiveBroadcastingRoomMore = findViewById(R.id.my_live_broadcasting_room_more);
        mMyLiveBroadcastingRoomCourseRecyc = findViewById(R.id.my_live_broadcasting_room_course_recyc);
        mMyLiveBroadcastingRoomTips = findViewById(R.id.my_live_broadcasting_room_Tips);
        mMyLiveBroadcastingRoomEstablish = findViewById(R.id.my_live_broadcasting_room_establish);

        myLiveBroadcastStrategyAdapter = new MyLiveBroadcastStrategyAdapter(this, liveBroadcastStrategyList);
        // Four columns, so eight strategy entries fill two rows.
        mMyLiveBroadcastingRoomStrategyRecyc.setLayoutManager(new GridLayoutManager(this, 4));
        mMyLiveBroadcastingRoomStrategyRecyc.setAdapter(myLiveBroadcastStrategyAdapter);

        myLiveBroadcastingRoomAdapter = new MyLiveBroadcastingRoomAdapter(this, queryLiveCoursesList);
        mMyLiveBroadcastingRoomCourseRecyc.setLayoutManager(new LinearLayoutManager(this));
        mMyLiveBroadcastingRoomCourseRecyc.setAdapter(myLiveBroadcastingRoomAdapter);

        // Tapping a strategy opens CurrencyH5LoadActivity, passing the bean's title as "title" and
        // its url as "staticValue".
        myLiveBroadcastStrategyAdapter.setSetItemChilk(new MyLiveBroadcastStrategyAdapter.setItemChilk() {
            @Override
            public void getItemChilk(int position, LiveBroadcastStrategyBean applyList) {
                Intent intent = new Intent(MyLiveBroadcastingRoomActivity.this, CurrencyH5LoadActivity.class);
                intent.putExtra("title", applyList.getTitle());
                intent.putExtra("staticValue", applyList.getUrl());
                startActivity(intent);
            }
        });

        myLiveBroadcastingRoomAdapter.setSetItemChilk(new MyLiveBroadcastingRoomAdapter.setItemChilk() {
            @Override
            public void getOnItemPlayeChilk(int position, QueryLiveCoursesBean.DataBean.ListBean list) {

            }

            // Prefixing "" turns id and roomId into String extras, so an id of 42 arrives as "42".
            @Override
            public void getOnItemAlbumChilk(int position, QueryLiveCoursesBean.DataBean.ListBean list) {
                Intent intent = new Intent(MyLiveBroadcastingRoomActivity.this, CourseIntroductionActivity.class);
                intent.putExtra("liveClassId", "" + list.getId());
                intent.putExtra("roomId", "" + list.getRoomId());
                intent.putExtra("IntroduceUrl", list.getIntroduceUrl());
                startActivity(intent);
            }
        });

        //编辑资料弹出框
        myLiveBroadcastingEditorSetPop = MyLiveBroadcastingEditorSetPop.create(this);
        // On confirm, the new name is shown at once and then sent to the server. The reply comes
        // back as a CurrencyBean in onDataSucess.
        myLiveBroadcastingEditorSetPop.setOnDelListener(new MyLiveBroadcastingEditorSetPop.gerenOk() {
            @Override
            public void onpaizhao(String editorName) {
                mMyLiveBroadcastingRoomName.setText(editorName + "的直播间");
                myLiveBroadcastingRoomPresenter.updateLiveRoomStart(editorName);
            }
        });

        String headPortrait = SspPrefUtils.getString("HEAD_PORTRAIT", "");
        String name = SspPrefUtils.getString("NICKNAME", "");

        mMyLiveBroadcastingRoomFanhui.setOnClickListener(this);
        mMyLiveBroadcastingRoomEdit.setOnClickListener(this);
        mMyLiveBroadcastingRoomEstablish.setOnClickListener(this);
        mMyLiveBroadcastingRoomMore.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // A non-empty "teacherUserId" extra wins. A null or empty extra falls back to the stored
        // SSPUID, so the page shows the current user's own room.
        Intent intent = getIntent();
        String userId = intent.getStringExtra("teacherUserId");
        uid = null;
        if (!TextUtils.isEmpty(userId)) {
            uid = userId;
        } else {
            uid = SspPrefUtils.getString("SSPUID", "");
        }
        //----查询直播间描述----
        myLiveBroadcastingRoomPresenter.getSetting("LIVE_STRATEGY");

        //----获取我的直播课程----
        myLiveBroadcastingRoomPresenter.queryLiveCoursesStart("1", "5", uid);

        //----获取H5地址的前缀----
        myLiveBroadcastingRoomPresenter.getSetting("URL_PREFIX_FOR_ROOM");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity comes back to the foreground, so courses changed on screens
        // opened from here show up on return.
        myLiveBroadcastingRoomPresenter.queryLiveCoursesStart("1", "5", uid);
    }


    /**
     * Returns false for a null context or for an Activity that is destroyed or finishing; any
     * other context passes. Glide refuses to start a load for a destroyed Activity.
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_live_broadcasting_room_fanhui:
                finish();
                break;
            case R.id.my_live_broadcasting_room_edit:
                //编辑资料弹出框
                myLiveBroadcastingEditorSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.my_live_broadcasting_room_more:
                Intent intent = new Intent(MyLiveBroadcastingRoomActivity.this, TeacherMoreLiveCourseActivity.class);
                // Passes uid, so the "more" screen lists the same owner's courses as this page.
                intent.putExtra("teacherId", uid);
                startActivity(intent);
                break;
            case R.id.my_live_broadcasting_room_establish:
                startActivity(new Intent(this, EstablishLiveBroadcastActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (myLiveBroadcastingRoomPresenter instanceof Contract.BasePresenter) {
            myLiveBroadcastingRoomPresenter = (MyLiveBroadcastingRoomPresenter) presenter;
        }
    }

    //接受数据成功
    @Override
    public void onDataSucess(Object codeBean) {
        // Reply to the name update. Code 200 shows a toast. Any other code runs the course query
        // again, and that reply rewrites the room name from the server, replacing the name set
        // locally in the popup callback.
        if (codeBean instanceof CurrencyBean) {
            CurrencyBean currencyBean = (CurrencyBean) codeBean;
            if (currencyBean.getCode() == 200) {
                ToastUtils.showCollectionSuccess(this, "修改成功", Toast.LENGTH_SHORT);
            } else {
                myLiveBroadcastingRoomPresenter.queryLiveCoursesStart("1", "5", uid);
            }
        }

        if (codeBean instanceof LearchHwBean) {
            LearchHwBean learchHwBean = (LearchHwBean) codeBean;
            // Settings replies are used only when the code is 200 and staticValue is non-empty;
            // any other reply is ignored.
            if (learchHwBean.getCode() == 200 && !TextUtils.isEmpty(learchHwBean.getData().getStaticValue())) {
                // The URL prefix is stored in preferences. Any other staticName is treated as the
                // strategy JSON array.
                if (learchHwBean.getData().getStaticName().equals("URL_PREFIX_FOR_ROOM")) {
                    //存储H5地址的前缀
                    SspPrefUtils.setString("URL_PREFIX_FOR_ROOM", learchHwBean.getData().getStaticValue());
                } else {
                    //查询直播间描述
                    try {
                        Gson gson = new Gson();
                        String staticValue = learchHwBean.getData().getStaticValue();
                        // Each array element is turned back into a string and mapped by Gson to a
                        // bean, so a three-element array adds three beans. Beans are appended
                        // without clearing the list. Malformed JSON throws at this constructor,
                        // before anything is added.
                        JSONArray jsonArray = new JSONArray(staticValue);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String string = jsonArray.get(i).toString();
                            LiveBroadcastStrategyBean bean = gson.fromJson(string, LiveBroadcastStrategyBean.class);
                            liveBroadcastStrategyList.add(bean);
                        }
                        myLiveBroadcastStrategyAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (codeBean instanceof MykqDidnotChangelistBean) {
            MykqDidnotChangelistBean didnotChange = (MykqDidnotChangelistBean) codeBean;

        }

        //----获取我的直播课程----
        if (codeBean instanceof QueryLiveCoursesBean) {
            QueryLiveCoursesBean QueryLiveCourses = (QueryLiveCoursesBean) codeBean;
            // Course replies are used only with code 200 and non-null data. Otherwise the else
            // branch falls back to the cached nickname and avatar.
            if (QueryLiveCourses.getCode() == 200 && QueryLiveCourses.getData() != null) {
                // The stored SSPUID, not uid, decides ownership. When a teacherUserId is passed,
                // the two ids can differ.
                String useri = SspPrefUtils.getString("SSPUID", "");

                //直播间名称
                if (QueryLiveCourses.getData().getLiveRoom() != null && !TextUtils.isEmpty(QueryLiveCourses.getData().getLiveRoom().getName())) {
                    mMyLiveBroadcastingRoomName.setText(QueryLiveCourses.getData().getLiveRoom().getName() + "的直播间");
                } else {
                    String name = SspPrefUtils.getString("NICKNAME", "");
                    mMyLiveBroadcastingRoomName.setText(name + "的直播间");
                }
                // The Glide load runs only when a room exists and the activity is still alive.
                if (!MyLiveBroadcastingRoomActivity.this.isFinishing()) {
                    if (QueryLiveCourses.getData().getLiveRoom() != null && MyLiveBroadcastingRoomActivity.isValidContextForGlide(MyLiveBroadcastingRoomActivity.this)) {
                        //直播间头像
                        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_zw_mtttyyy);
                        Glide.with(MyLiveBroadcastingRoomActivity.this).load(QueryLiveCourses.getData().getLiveRoom().getHeadUrl()).apply(requestOptions).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mMyLiveBroadcastingRoomIcon);
                    }
                }

                // A non-empty page replaces the held courses. An empty page empties
                // queryLiveCoursesList and hides the list view.
                if (QueryLiveCourses.getData().getList().size() > 0) {
                    mMyLiveBroadcastingRoomCourseRecyc.setVisibility(View.VISIBLE);
                    mMyLiveBroadcastingRoomCourseEmpty.setVisibility(View.GONE);
                    mMyLiveBroadcastingRoomTips.setVisibility(View.GONE);
                    queryLiveCoursesList.clear();
                    queryLiveCoursesList.addAll(QueryLiveCourses.getData().getList());
                    myLiveBroadcastingRoomAdapter.notifyDataSetChanged();
                } else {
                    queryLiveCoursesList.clear();
                    myLiveBroadcastingRoomAdapter.notifyDataSetChanged();
                    mMyLiveBroadcastingRoomCourseRecyc.setVisibility(View.GONE);
                    mMyLiveBroadcastingRoomTips.setVisibility(View.VISIBLE);
                    mMyLiveBroadcastingRoomCourseEmpty.setVisibility(View.VISIBLE);//暂无课程

                    //他的不显示
                    if (QueryLiveCourses.getData().getLiveRoom() != null && !(QueryLiveCourses.getData().getLiveRoom().getUserId() + "").equals(useri)) {
                        mMyLiveBroadcastingRoomTips.setVisibility(View.GONE);
                    }
                }
                //更多
                if (queryLiveCoursesList.size() > 3) {
                    mMyLiveBroadcastingRoomMore.setVisibility(View.VISIBLE);
                } else {
                    mMyLiveBroadcastingRoomMore.setVisibility(View.GONE);
                }

                // Ownership test: the room's userId, turned into a String, must equal the stored
                // SSPUID. Only then are the edit and create buttons shown with the "我的直播间" title;
                // otherwise they are hidden and the title becomes the room name. A user without a room
                // (liveRoom null) gets his own page, as when no data comes back.
                if (QueryLiveCourses.getData().getLiveRoom() == null || (QueryLiveCourses.getData().getLiveRoom().getUserId() + "").equals(useri)) {
                    mMyLiveBroadcastingRoomEdit.setVisibility(View.VISIBLE);//编辑资料
                    mMyLiveBroadcastingRoomEstablish.setVisibility(View.VISIBLE);//创建直播课程
                    mMyLiveBroadcastingRoomTitle.setText("我的直播间");
                } else {
                    //他的
                    mMyLiveBroadcastingRoomTips.setVisibility(View.GONE);
                    mMyLiveBroadcastingRoomEdit.setVisibility(View.GONE);//编辑资料
                    mMyLiveBroadcastingRoomEstablish.setVisibility(View.GONE);//创建直播课程
                    mMyLiveBroadcastingRoomTitle.setText(QueryLiveCourses.getData().getLiveRoom().getName() + "");
                }
            } else {
                // Fallback: shows the cached nickname and avatar with the empty and tip views. The
                // edit and create buttons, the title and the course list keep their previous
                // state.
                String name = SspPrefUtils.getString("NICKNAME", "");
                mMyLiveBroadcastingRoomName.setText(name + "的直播间");
                String headPortrait = SspPrefUtils.getString("HEAD_PORTRAIT", "");
                //直播间头像
                RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_zw_mtttyyy);
                Glide.with(MyLiveBroadcastingRoomActivity.this).load(headPortrait).apply(requestOptions).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mMyLiveBroadcastingRoomIcon);
                mMyLiveBroadcastingRoomCourseEmpty.setVisibility(View.VISIBLE);
                mMyLiveBroadcastingRoomTips.setVisibility(View.VISIBLE);
            }
        }
    }

    //接受数据失败
    @Override
    public void onDataFaile(Object msg) {
        // Failures are only logged, and the views keep what they already showed.
        SspLogUtils.e("饕餮", "网络请失败---" + msg.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }

}
