/*
 * Runs a search results screen with five category tabs, each backed by its own fragment in one
 * container, and sends the typed query to them over EventBus. onCreate reads the starting query
 * from the launching intent and restores or creates the five fragments. It puts them into
 * mFragments at fixed indexes, shows index 0 and marks the kecheng tab code. A tab click restyles
 * the tab row, records the tab code in chuanshubiaoji, passes the query to that tab's fragment as
 * arguments, posts a tab-specific event and switches fragments through changeFragment. Submitting
 * from the keyboard or the search icon posts the event type chosen by chuanshubiaoji, and
 * onSaveInstanceState stores added fragments under their index so onCreate can find them again.
 */
package com.example.lingzhi.app.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.fragment.AlbumFragment;
import com.example.lingzhi.app.module.home.fragment.LearchFragment;
import com.example.lingzhi.app.module.home.fragment.LiveStreamingFragment;
import com.example.lingzhi.app.module.home.fragment.OnHomePageChangeEvent;
import com.example.lingzhi.app.module.home.fragment.SearchFragment;
import com.example.lingzhi.app.module.home.fragment.TopicFragment;
import com.example.lingzhi.app.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnClickListener itself, so one onClick switch serves the five tabs, the clear and
 * cancel buttons and the search icon.
 */
public class SearchListtActivity extends AppCompatActivity implements View.OnClickListener {
    private FrameLayout search_list_frangment;
    private EditText search_edittext_list;
    private TextView search_cancel_list;
    private ImageView delect_list_history;
    private ImageView search_list_imageview;

    private TextView zhangjie;//章节
    private TextView huati;//话题
    private TextView jiangshi;//讲师
    private TextView kecheng;//课程
    private TextView zhibojian;//直播间

    /**
     * Each fragment field is set once in onCreate, either to the instance recovered from saved
     * state or to a new one.
     */
    private SearchFragment searchFragment;
    private AlbumFragment albumFragment;
    private LearchFragment learchFragment;
    private TopicFragment topicFragment;
    private LiveStreamingFragment liveStreamingFragment;

    /**
     * Indexed by the changeFragment position and by the save/restore keys "0" to "4"; this order
     * differs from the tab codes held in chuanshubiaoji.
     */
    private Fragment[] mFragments;
    /**
     * Set only from the intent's goodsName extra in onCreate and passed to searchFragment as its
     * searchdata argument; it stays null when that extra is absent or empty. The listeners declare
     * locals with the same name, so later typing never changes this field.
     */
    private String sousuoname; //搜索名字
    /**
     * Tab code that picks the event type on submit: 0 jiangshi/MessageEvent/learchFragment at
     * index 2, 1 kecheng/KeCheng/searchFragment at index 0, 2 huati/HuaTi/topicFragment at index
     * 3, 3 zhangjie/Zhangjie/albumFragment at index 1, 4 zhibojian/Zhibojian/liveStreamingFragment
     * at index 4. It starts at 0, but onCreate ends by setting it to 1.
     */
    private int chuanshubiaoji = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        // 使状态栏透明并使根布局要预留出状态栏的位置
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        // 一般的手机的状态栏文字和图标都是白色的, 可如果你的应用也是纯白色的, 或导致状态栏文字看不清
        // 所以如果你是这种情况,请使用以下代码, 设置状态使用深色文字图标风格, 否则你可以选择性注释掉这个if内容
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        //接收搜索内容
        Intent intent = this.getIntent();
        // The starting query may be null when the launcher sets no goodsName extra; the isEmpty
        // check further down handles that case.
        String onSearch = intent.getStringExtra("goodsName");
        //找到控件
        search_list_frangment = (FrameLayout) findViewById(R.id.search_list_frangment);
        search_edittext_list = (EditText) findViewById(R.id.search_edittext_list);
        search_cancel_list = (TextView) findViewById(R.id.search_cancel_list);
        delect_list_history = (ImageView) findViewById(R.id.delect_list_history);
        search_list_imageview=(ImageView)findViewById(R.id.search_list_imageview);

        huati=(TextView) findViewById(R.id.huati);
        jiangshi=(TextView) findViewById(R.id.jiangshi);
        kecheng=(TextView) findViewById(R.id.kecheng);
        zhangjie=(TextView) findViewById(R.id.zhangjie);
        zhibojian=(TextView) findViewById(R.id.zhibojian);

        //设置颜色
        jiangshi.setTextColor(getResources().getColor(R.color.sousuo));
        // kecheng is left out of both the colour reset and the drawable reset, so it keeps its
        // layout styling while the screen opens on searchFragment with tab code 1.
        huati.setTextColor(getResources().getColor(R.color.sousuo));
        zhangjie.setTextColor(getResources().getColor(R.color.sousuo));
        zhibojian.setTextColor(getResources().getColor(R.color.sousuo));
        //去除下滑器
        zhangjie.setCompoundDrawables(null,null,null,null);
        huati.setCompoundDrawables(null,null,null,null);
        jiangshi.setCompoundDrawables(null,null,null,null);
        zhibojian.setCompoundDrawables(null,null,null,null);
        //设置点击监听
        jiangshi.setOnClickListener(this);
        kecheng.setOnClickListener(this);
        huati.setOnClickListener(this);
        zhangjie.setOnClickListener(this);
        zhibojian.setOnClickListener(this);
        delect_list_history.setOnClickListener(this);
        search_cancel_list.setOnClickListener(this);
        search_list_imageview.setOnClickListener(this);
        //软键盘
        search_edittext_list.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the IME done action and also to an Enter key-down. The event argument
                // can be null for IME actions, hence the null check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // This local shadows the field of the same name, so the field is not touched
                    // here.
                    String sousuoname = search_edittext_list.getText().toString().trim();
                    // The emptiness test runs on the untrimmed text, so only a truly empty box
                    // shows the toast. Whitespace-only input passes this test, trims to empty and
                    // is then ignored without feedback by the inner check.
                    if (TextUtils.isEmpty(search_edittext_list.getText().toString())){
                        Toast.makeText(SearchListtActivity.this,"请输入要搜索的内容",Toast.LENGTH_SHORT).show();
                    }else {
                        if (!TextUtils.isEmpty(sousuoname)){
                            // Posts the event class for the active tab, with the tab code as its
                            // message field. For example, after a huati click chuanshubiaoji is 2,
                            // so typing "java" and pressing Enter posts HuaTi(2, "java") and hides
                            // the keyboard.
                            if (chuanshubiaoji==0) {
                                //发送消息
                                EventBus.getDefault().post(new MessageEvent(0,sousuoname));
                                hideKeyboard(search_edittext_list);
                            }else if (chuanshubiaoji==1) {
                                //发送消息
                                EventBus.getDefault().post(new KeCheng(1,sousuoname));
                                hideKeyboard(search_edittext_list);
                            } else if (chuanshubiaoji==2){
                                //发送消息
                                EventBus.getDefault().post(new HuaTi(2,sousuoname));
                                hideKeyboard(search_edittext_list);
                            }else if (chuanshubiaoji==3){
                                //发送消息
                                EventBus.getDefault().post(new Zhangjie(3,sousuoname));
                                hideKeyboard(search_edittext_list);
                            }else if (chuanshubiaoji==4){
                                //发送消息
                                EventBus.getDefault().post(new Zhibojian(4,sousuoname));
                                hideKeyboard(search_edittext_list);
                            }
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for it still runs.
                return false;
            }
        });

        // Prefills the box with the passed query. When no query arrives, the field stays null and
        // searchFragment receives a null searchdata argument.
        if (!TextUtils.isEmpty(onSearch)){
            search_edittext_list.setText(onSearch);
            this.sousuoname=onSearch;
        }
        // After recreation the fragment manager re-adds the saved fragments itself. Looking them
        // up by the index keys written in onSaveInstanceState keeps mFragments pointing at those
        // instances rather than at new duplicates. Fragments that were never added were not saved,
        // so they come back null here.
        if (savedInstanceState != null) {
            searchFragment = (SearchFragment) getSupportFragmentManager().getFragment(savedInstanceState, "0");
            albumFragment = (AlbumFragment) getSupportFragmentManager().getFragment(savedInstanceState, "1");
            learchFragment = (LearchFragment) getSupportFragmentManager().getFragment(savedInstanceState, "2");
            topicFragment = (TopicFragment) getSupportFragmentManager().getFragment(savedInstanceState, "3");
            liveStreamingFragment = (LiveStreamingFragment) getSupportFragmentManager().getFragment(savedInstanceState, "4");

        }
        // Creates any fragment that was not restored, so every mFragments slot ends up non-null,
        // which changeFragment relies on.
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
        }
        if (albumFragment == null) {
            albumFragment = new AlbumFragment();
        }
        if (learchFragment == null) {
            learchFragment = new LearchFragment();
        }
        if (topicFragment == null) {
            topicFragment = new TopicFragment();
        }
        if (liveStreamingFragment == null) {
            liveStreamingFragment = new LiveStreamingFragment();
        }

        mFragments = new Fragment[5];

        mFragments[0] = searchFragment;
        mFragments[1] = albumFragment;
        mFragments[2] = learchFragment;
        mFragments[3] = topicFragment;
        mFragments[4] = liveStreamingFragment;

        // The arguments are set before changeFragment(0) adds the fragment for the first time.
        Bundle bundle = new Bundle();
        bundle.putString("searchdata", sousuoname);
        searchFragment.setArguments(bundle);
        // Shows searchFragment, then marks code 1, so a submit made before any tab click posts
        // KeCheng.
        changeFragment(0);
        chuanshubiaoji=1;
    }
    /**
     * Shows the fragment at position inside the search_list_frangment container and hides the
     * other four, all in one transaction. A fragment is added the first time it is shown and only
     * shown or hidden afterwards, so its view and state survive tab switching. Position 0 also
     * posts OnHomePageChangeEvent before the switch.
     */
    private void changeFragment(int position) {
        if (position == 0) {
            EventBus.getDefault().post(new OnHomePageChangeEvent());
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (position == i) {
                if (!fragment.isAdded()) {
                    ft.add(R.id.search_list_frangment, fragment);
                }
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        // commit only schedules the transaction, so the switch takes effect later on the main
        // thread rather than when this method returns.
        ft.commit();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Clears only the text box; no event is posted.
            case R.id.delect_list_history:
                search_edittext_list.setText("");
                break;
            case R.id.search_cancel_list:
                finish();
                break;
            // Uses the same dispatch as the keyboard path, except that the keyboard is not hidden
            // here.
            case R.id.search_list_imageview:
                String sousuoname = search_edittext_list.getText().toString().trim();
                if (TextUtils.isEmpty(search_edittext_list.getText().toString())){
                    Toast.makeText(this,"请输入要搜索的内容",Toast.LENGTH_SHORT).show();
                }else {
                    if (!TextUtils.isEmpty(sousuoname)){
                        if (chuanshubiaoji==0) {
                            //发送消息
                            EventBus.getDefault().post(new MessageEvent(0,sousuoname));
                        }else if (chuanshubiaoji==1) {
                            //发送消息
                            EventBus.getDefault().post(new KeCheng(1,sousuoname));
                        } else if (chuanshubiaoji==2){
                            //发送消息
                            EventBus.getDefault().post(new HuaTi(2,sousuoname));
                        }else if (chuanshubiaoji==3){
                            //发送消息
                            EventBus.getDefault().post(new Zhangjie(3,sousuoname));
                        }else if (chuanshubiaoji==4){
                            //发送消息
                            EventBus.getDefault().post(new Zhibojian(4,sousuoname));
                        }
                    }
                }
                break;
            // Each tab case follows the same steps. It reads the trimmed query, colours this tab
            // color_222222 and the rest sousuo, and clears the other tabs' drawables before giving
            // this tab the xiahuagangred one. It then sets the tab code, passes the query as
            // arguments, posts the tab's event and switches fragments. Unlike a submit, a tab
            // click sends the query even when it is empty.
            case R.id.jiangshi:
                String sousuoname5 = search_edittext_list.getText().toString().trim();
                //设置颜色
                jiangshi.setTextColor(getResources().getColor(R.color.color_222222));
                huati.setTextColor(getResources().getColor(R.color.sousuo));
                kecheng.setTextColor(getResources().getColor(R.color.sousuo));
                zhibojian.setTextColor(getResources().getColor(R.color.sousuo));
                zhangjie.setTextColor(getResources().getColor(R.color.sousuo));
                //去除下滑器
                zhangjie.setCompoundDrawables(null,null,null,null);
                huati.setCompoundDrawables(null,null,null,null);
                kecheng.setCompoundDrawables(null,null,null,null);
                zhibojian.setCompoundDrawables(null,null,null,null);
                // A fresh underline drawable is loaded on every click, with bounds taken from its
                // minimum size.
                Drawable drawable5 = getResources().getDrawable(R.mipmap.xiahuagangred);
                // 这一步必须要做,否则不会显示.
                drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                jiangshi.setCompoundDrawables(null,null,null,drawable5);
                // Code 0 pairs with learchFragment at index 2 and the learchdata argument key.
                chuanshubiaoji=0;
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("learchdata", sousuoname5);
                    learchFragment.setArguments(bundle5);
                    //发送
                    EventBus.getDefault().post(new MessageEvent(0,sousuoname5));
                    changeFragment(2);
                break;
            case R.id.huati:
                String sousuoname3 = search_edittext_list.getText().toString().trim();
                //设置颜色
                jiangshi.setTextColor(getResources().getColor(R.color.sousuo));
                huati.setTextColor(getResources().getColor(R.color.color_222222));
                kecheng.setTextColor(getResources().getColor(R.color.sousuo));
                zhibojian.setTextColor(getResources().getColor(R.color.sousuo));
                zhangjie.setTextColor(getResources().getColor(R.color.sousuo));
                //去除下滑器
                kecheng.setCompoundDrawables(null,null,null,null);
                jiangshi.setCompoundDrawables(null,null,null,null);
                zhangjie.setCompoundDrawables(null,null,null,null);
                zhibojian.setCompoundDrawables(null,null,null,null);
                Drawable drawable3 = getResources().getDrawable(R.mipmap.xiahuagangred);
                // 这一步必须要做,否则不会显示.
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                huati.setCompoundDrawables(null,null,null,drawable3);
                // Code 2 pairs with topicFragment at index 3 and the topicdata argument key.
                chuanshubiaoji=2;
                Bundle bundle = new Bundle();
                bundle.putString("topicdata", sousuoname3);
                topicFragment.setArguments(bundle);
               //发送
                EventBus.getDefault().post(new HuaTi(2,sousuoname3));
                changeFragment(3);
                break;
            case R.id.kecheng:
                String sousuoname2 = search_edittext_list.getText().toString().trim();
                //设置颜色
                zhangjie.setTextColor(getResources().getColor(R.color.sousuo));
                jiangshi.setTextColor(getResources().getColor(R.color.sousuo));
                huati.setTextColor(getResources().getColor(R.color.sousuo));
                kecheng.setTextColor(getResources().getColor(R.color.color_222222));
                zhibojian.setTextColor(getResources().getColor(R.color.sousuo));
                //去除下滑器
                huati.setCompoundDrawables(null,null,null,null);
                zhangjie.setCompoundDrawables(null,null,null,null);
                jiangshi.setCompoundDrawables(null,null,null,null);
                zhibojian.setCompoundDrawables(null,null,null,null);
                Drawable drawable1 = getResources().getDrawable(R.mipmap.xiahuagangred);
                // 这一步必须要做,否则不会显示.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                kecheng.setCompoundDrawables(null,null,null,drawable1);
                // Code 1 returns to the state onCreate ends in: searchFragment at index 0, which
                // also makes changeFragment post OnHomePageChangeEvent.
                chuanshubiaoji=1;
                Bundle bundle2 = new Bundle();
                bundle2.putString("searchdata", sousuoname2);
                searchFragment.setArguments(bundle2);
                //发送
                EventBus.getDefault().post(new KeCheng(1,sousuoname2));
                changeFragment(0);
                break;
            case R.id.zhangjie:
                String sousuoname4 = search_edittext_list.getText().toString().trim();
                //设置颜色
                zhangjie.setTextColor(getResources().getColor(R.color.color_222222));
                jiangshi.setTextColor(getResources().getColor(R.color.sousuo));
                huati.setTextColor(getResources().getColor(R.color.sousuo));
                kecheng.setTextColor(getResources().getColor(R.color.sousuo));
                zhibojian.setTextColor(getResources().getColor(R.color.sousuo));
                //去除下滑器
                huati.setCompoundDrawables(null,null,null,null);
                kecheng.setCompoundDrawables(null,null,null,null);
                jiangshi.setCompoundDrawables(null,null,null,null);
                zhibojian.setCompoundDrawables(null,null,null,null);
                Drawable drawable4 = getResources().getDrawable(R.mipmap.xiahuagangred);
                // 这一步必须要做,否则不会显示.
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                zhangjie.setCompoundDrawables(null,null,null,drawable4);
                // Code 3 pairs with albumFragment at index 1 and the albumdata argument key.
                chuanshubiaoji=3;
                Bundle bundle4 = new Bundle();
                bundle4.putString("albumdata", sousuoname4);
                albumFragment.setArguments(bundle4);
                //发送
                EventBus.getDefault().post(new Zhangjie(3,sousuoname4));
                changeFragment(1);
                break;
            case R.id.zhibojian:
                String sousuoname6 = search_edittext_list.getText().toString().trim();
                //设置颜色
                jiangshi.setTextColor(getResources().getColor(R.color.sousuo));
                zhibojian.setTextColor(getResources().getColor(R.color.color_222222));
                kecheng.setTextColor(getResources().getColor(R.color.sousuo));
                huati.setTextColor(getResources().getColor(R.color.sousuo));
                zhangjie.setTextColor(getResources().getColor(R.color.sousuo));
                //去除下滑器
                kecheng.setCompoundDrawables(null,null,null,null);
                jiangshi.setCompoundDrawables(null,null,null,null);
                zhangjie.setCompoundDrawables(null,null,null,null);
                huati.setCompoundDrawables(null,null,null,null);
                Drawable drawable6 = getResources().getDrawable(R.mipmap.xiahuagangred);
                // 这一步必须要做,否则不会显示.
                drawable6.setBounds(0, 0, drawable6.getMinimumWidth(), drawable6.getMinimumHeight());
                zhibojian.setCompoundDrawables(null,null,null,drawable6);
                // Code 4 pairs with liveStreamingFragment at index 4; its argument key is
                // zhibojian rather than a name ending in data.
                chuanshubiaoji=4;
                Bundle bundle6 = new Bundle();
                bundle6.putString("zhibojian", sousuoname6);
                liveStreamingFragment.setArguments(bundle6);
                //发送
                EventBus.getDefault().post(new Zhibojian(4,sousuoname6));
                changeFragment(4);
                break;
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves only fragments that are already added, keyed by their mFragments index as a
        // string, because putFragment rejects a fragment the manager does not hold. Fragments
        // never shown are therefore recreated from scratch in onCreate.
        if (mFragments != null) {
            for (int i = 0; i < mFragments.length; i++) {
                if (mFragments[i] != null && mFragments[i].isAdded())
                    getSupportFragmentManager().putFragment(outState, String.valueOf(i), mFragments[i]);
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Asks the input method service to hide the soft keyboard for the window that holds v. The
     * flag value 0 adds no conditions to the request.
     */
    public void hideKeyboard(View v){
        //封装一个隐藏键盘的方法
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    // 搜索事件
    public class MessageEvent {
        private int message;
        private String sousuomingzi;

        public String getSousuomingzi() {
            return sousuomingzi;
        }

        public void setSousuomingzi(String sousuomingzi) {
            this.sousuomingzi = sousuomingzi;
        }

        public MessageEvent(int message,String sousuomingzi) {
            this.message = message;
            this.sousuomingzi = sousuomingzi;
        }
        /**
         * The single-argument constructors leave the other field at its default, 0 or null; this
         * class never calls them.
         */
        public MessageEvent(String sousuomingzi) {
            this.sousuomingzi = sousuomingzi;
        }
        public MessageEvent(int message) {
            this.message = message;
        }
        public int getMessage() {
            return message;
        }
        public void setMessage(int message) {
            this.message = message;
        }
    }
    // 搜索事件
    public class KeCheng {
        private int message;
        private String sousuomingzi;

        public KeCheng(int message,String sousuomingzi) {
            this.message = message;
            this.sousuomingzi = sousuomingzi;
        }
        public int getMessage() {
            return message;
        }
        public void setMessage(int message) {
            this.message = message;
        }
        public String getSousuomingzi() {
            return sousuomingzi;
        }
        public void setSousuomingzi(String sousuomingzi) {
            this.sousuomingzi = sousuomingzi;
        }
    }

    // 搜索事件
    public class HuaTi {
        private int message;
        private String sousuomingzi;

        public HuaTi(int message,String sousuomingzi) {
            this.message = message;
            this.sousuomingzi = sousuomingzi;
        }
        public int getMessage() {
            return message;
        }
        public void setMessage(int message) {
            this.message = message;
        }
        public String getSousuomingzi() {
            return sousuomingzi;
        }
        public void setSousuomingzi(String sousuomingzi) {
            this.sousuomingzi = sousuomingzi;
        }
    }

    // 搜索事件
    public class Zhangjie {
        private int message;
        private String sousuomingzi;

        public Zhangjie(int message,String sousuomingzi) {
            this.message = message;
            this.sousuomingzi = sousuomingzi;
        }
        public int getMessage() {
            return message;
        }
        public void setMessage(int message) {
            this.message = message;
        }
        public String getSousuomingzi() {
            return sousuomingzi;
        }
        public void setSousuomingzi(String sousuomingzi) {
            this.sousuomingzi = sousuomingzi;
        }
    }

    // 搜索事件
    public class Zhibojian {
        private int message;
        private String sousuomingzi;

        public Zhibojian(int message,String sousuomingzi) {
            this.message = message;
            this.sousuomingzi = sousuomingzi;
        }
        public int getMessage() {
            return message;
        }
        public void setMessage(int message) {
            this.message = message;
        }
        public String getSousuomingzi() {
            return sousuomingzi;
        }
        public void setSousuomingzi(String sousuomingzi) {
            this.sousuomingzi = sousuomingzi;
        }
    }
}
