/*
 * The home screen swaps four tab fragments by hiding and showing them, never by replacing them.
 * initView registers with EventBus, builds the presenter, reuses any fragment the FragmentManager
 * already holds under its tag or creates a new one, and shows tab 0. loadData reports the
 * installed version, and every onResume asks for the unread count, which comes back through
 * onDataSucess as a QueryUnreadBean and sets the badge. An IsFinishBean event whose getFinis() is
 * true closes the screen, and onDestroy unregisters from EventBus.
 */
package com.example.lingzhi.app.module;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.Inlistening.InListeningFragment;
import com.example.lingzhi.app.module.home.NewEditionHomeFragment;
import com.example.lingzhi.app.module.home.baen.QueryUnreadBean;
import com.example.lingzhi.app.module.home.baen.TabEntity;
import com.example.lingzhi.app.module.home.presenter.HomePresenter;
import com.example.lingzhi.app.module.my.WoDeFragment;
import com.example.lingzhi.app.module.my.activity.InformationActivity;
import com.example.lingzhi.app.module.my.mybean.IsFinishBean;
import com.example.lingzhi.app.module.news.NewsFragment;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 主页面：底部四个标签（首页、我听、消息、我的），切换时隐藏/显示对应的 Fragment。
 * Opened by SplashActivity after login; "tag" 1 means the app was opened from a push, and then the
 * message centre is opened on top (the screen MyReceiver opens for a push click).
 */
public class HomeActivity extends BaseActivity implements Contract.BaseView {

    private String[] mTitles = {"首页", "我听", "消息", "我的"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CommonTabLayout mHomeTab;
    private TextView mHomeNewsNum;
    private InListeningFragment inListeningFragment;
    private Fragment[] mFragments;
    private HomePresenter homePresenter;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        // EventBus throws when the same subscriber registers twice, so this check keeps a repeated
        // registration from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        homePresenter = new HomePresenter(this);
        mHomeTab = (CommonTabLayout) findViewById(R.id.home_tab);
        mHomeNewsNum = (TextView) findViewById(R.id.home_news_num);
        mHomeNewsNum.setVisibility(View.GONE);

        // Fragments restored after a process kill are found again by their tags ("0" to "3").
        FragmentManager fm = getSupportFragmentManager();
        Fragment home = fm.findFragmentByTag("0");
        Fragment listening = fm.findFragmentByTag("1");
        Fragment news = fm.findFragmentByTag("2");
        Fragment mine = fm.findFragmentByTag("3");
        // Kept in a field because onTabReselect calls scrollToTop on it. The cast holds because
        // changeFragment adds mFragments[1] under tag "1".
        inListeningFragment = listening != null ? (InListeningFragment) listening : new InListeningFragment();
        // The array order must match mTitles and the tags: index i is tab i, stored under
        // String.valueOf(i).
        mFragments = new Fragment[]{home != null ? home : new NewEditionHomeFragment(), inListeningFragment,
                news != null ? news : new NewsFragment(), mine != null ? mine : new WoDeFragment()};

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        mHomeTab.setTabData(mTabEntities);
        mHomeTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                changeFragment(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Only reselecting tab 1 (我听) does anything; reselecting any other tab is ignored.
                if (position == 1) {
                    inListeningFragment.scrollToTop();
                }
            }
        });
        // This first call adds all four fragments in one transaction, so later tab changes only
        // show and hide them.
        changeFragment(0);

        // 推送打开：跳到消息页面
        if (getIntent().getIntExtra("tag", 0) == 1) {
            SspLogUtils.e("TAG", "push body = " + getIntent().getStringExtra("body"));
            startActivity(new Intent(this, InformationActivity.class));
        }
    }

    @Override
    protected void loadData() {
        // Reports the installed version once per start.
        try {
            // Flags 0 is enough to read versionName. If the package lookup fails, the stack trace
            // is printed and no version is reported.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            homePresenter.syncAppVersion("ANDROID", versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so the badge follows messages read elsewhere, for
        // example in InformationActivity.
        super.onResume();
        // 未读消息数
        homePresenter.queryUnreadsssStart();
    }

    /**
     * 设置底部标签对应的Fragment：第一次时全部添加，选中的显示，其余的隐藏（标签页在 onHiddenChanged(false) 里刷新）
     */
    private void changeFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            // A fragment found again by its tag is already added, and adding it a second time
            // would throw. The check avoids that.
            if (!fragment.isAdded()) {
                transaction.add(R.id.home_content, fragment, String.valueOf(i));
            }
            // Example: position 2 shows the news fragment and hides the fragments at 0, 1 and 3 in
            // the same commit.
            if (position == i) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /**
     * 退出登录（设置页、首页、强制下线）时关闭主页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IsFinishBean bean) {
        if (bean.getFinis()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // A presenter of any other type, or null, leaves homePresenter unchanged.
        if (presenter instanceof HomePresenter) {
            homePresenter = (HomePresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object o) {
        // 消息标签上的未读数，为0时隐藏
        if (o instanceof QueryUnreadBean) {
            QueryUnreadBean queryUnreadBean = (QueryUnreadBean) o;
            // If the response has no data, the badge keeps its previous state.
            if (queryUnreadBean.getData() != null) {
                String total = queryUnreadBean.getData().getTotal();
                // total is compared as text. An empty value or "0" hides the badge, and "12" shows
                // the badge with 12.
                if (TextUtils.isEmpty(total) || total.equals("0")) {
                    mHomeNewsNum.setVisibility(View.GONE);
                } else {
                    mHomeNewsNum.setVisibility(View.VISIBLE);
                    mHomeNewsNum.setText(total);
                }
            }
        }
    }

    @Override
    public void onDataFaile(Object o) {
        // Failures are only logged, so the badge keeps whatever it showed last.
        SspLogUtils.e("TAG", "请求数据失败......" + o);
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("TAG", "请求数据完成......");
    }
}
