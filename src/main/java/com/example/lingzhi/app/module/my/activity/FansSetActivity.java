/*
 * Shows one of two fragment lists for the id passed in, and switches between them with two header
 * tabs. onCreate reads the "fansid" and "fansname" extras. It restores fragments saved under the
 * keys "0" and "1", or makes new ones. It gives the id to the first fragment and shows index 0. A
 * tab click restyles both headers, posts a Farsgz or Farsbygz event carrying the id, and calls
 * changeFragment, which adds the chosen fragment on first use and hides the other.
 * onSaveInstanceState stores each added fragment under its array index, which is where onCreate
 * looks for it.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.fragment.OnHomePageChangeEvent;
import com.example.lingzhi.app.module.my.fragment.MyFansAttentionFrangment;
import com.example.lingzhi.app.module.my.fragment.MyFansByAttentionFrangment;
import com.example.lingzhi.app.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class FansSetActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from the "fansid" extra, and -1 when that extra is absent; it goes into both fragments'
     * arguments and both posted events.
     */
    private int fansid;
    /**
     * The array index is the tab index used by changeFragment and the key used in
     * onSaveInstanceState: 0 is MyFansAttentionFrangment and 1 is MyFansByAttentionFrangment.
     */
    private Fragment mFragments[];
    MyFansByAttentionFrangment myFansByAttentionFrangment;
    MyFansAttentionFrangment myFansAttentionFrangment;
    private TextView fans_my_beiguanzhu;
    private TextView fans_my_guanzhu;
    private ImageView fans_list_fanhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_set);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        // The fallback status bar color is applied only when the dark-theme call returns false.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        Intent intent = getIntent();
        fansid = intent.getIntExtra("fansid", -1);
        String fansname = intent.getStringExtra("fansname");
        fans_my_beiguanzhu = (TextView) findViewById(R.id.fans_my_beiguanzhu);
        fans_my_guanzhu = (TextView) findViewById(R.id.fans_my_guanzhu);
        fans_list_fanhui = (ImageView) findViewById(R.id.fans_list_fanhui);
        TextView fans_name = (TextView) findViewById(R.id.fans_name);
        fans_my_beiguanzhu.setOnClickListener(this);
        fans_my_guanzhu.setOnClickListener(this);
        fans_list_fanhui.setOnClickListener(this);
        // The second tab starts in the unselected style, which matches index 0 being shown at the
        // end of onCreate.
        fans_my_guanzhu.setTextColor(getResources().getColor(R.color.sousuo));
        fans_my_guanzhu.setCompoundDrawables(null,null,null,null);
        // The name is shown only when it is present and not made of digits alone; "12345" and ""
        // both count as digits only, so the layout's own text stays.
        if(fansname != null && !TextUtils.isDigitsOnly(fansname)){
            fans_name.setText(fansname);
        }
        // After recreation the fragment manager already holds the old fragments; taking them back
        // by key stops a second copy from being added, and a missing key leaves the field null so
        // a new one is made below.
        if (savedInstanceState != null) {
            myFansAttentionFrangment = (MyFansAttentionFrangment) getSupportFragmentManager().getFragment(savedInstanceState, "0");
            myFansByAttentionFrangment = (MyFansByAttentionFrangment) getSupportFragmentManager().getFragment(savedInstanceState, "1");
        }


        if (myFansAttentionFrangment == null) {
            myFansAttentionFrangment = new MyFansAttentionFrangment();
        }
        if (myFansByAttentionFrangment == null) {
            myFansByAttentionFrangment = new MyFansByAttentionFrangment();
        }
        mFragments = new Fragment[]{myFansAttentionFrangment, myFansByAttentionFrangment};

        // The first fragment gets the id under "fansattentionid" before it is shown; the second
        // fragment gets its id only when its tab is clicked.
        Bundle bundle = new Bundle();
        bundle.putInt("fansattentionid",fansid);
        myFansAttentionFrangment.setArguments(bundle);
        changeFragment(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fans_list_fanhui:
                    finish();
                break;
            case R.id.fans_my_beiguanzhu:
                //粉丝
                fans_my_beiguanzhu.setTextColor(getResources().getColor(R.color.color_222222));
                fans_my_guanzhu.setTextColor(getResources().getColor(R.color.sousuo));
                fans_my_guanzhu.setCompoundDrawables(null,null,null,null);
                // The same drawable marks whichever tab is selected; setCompoundDrawables draws
                // nothing unless bounds are set, hence setBounds to its minimum size.
                Drawable drawable = getResources().getDrawable(R.mipmap.xiahuagangred);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                fans_my_beiguanzhu.setCompoundDrawables(null,null,null,drawable);
                // The event is posted before the switch, so subscribers have the id by the time
                // the fragment is shown.
                EventBus.getDefault().post(new Farsgz(fansid));
                changeFragment(0);
                break;
            case R.id.fans_my_guanzhu:
                //关注
                fans_my_guanzhu.setTextColor(getResources().getColor(R.color.color_222222));
                fans_my_beiguanzhu.setTextColor(getResources().getColor(R.color.sousuo));
                fans_my_beiguanzhu.setCompoundDrawables(null,null,null,null);
                Drawable drawable1 = getResources().getDrawable(R.mipmap.xiahuagangred);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                fans_my_guanzhu.setCompoundDrawables(null,null,null,drawable1);
                // Each click replaces the second fragment's arguments with a new bundle holding
                // the id under "fansbyid".
                Bundle bundle = new Bundle();
                bundle.putInt("fansbyid", fansid);
                myFansByAttentionFrangment.setArguments(bundle);
                EventBus.getDefault().post(new Farsbygz(fansid));
                changeFragment(1);
                break;
        }
    }

    /**
     * Builds a single transaction in which the chosen fragment is added to fans_fragment_list if
     * it is not yet added and then shown, and every other fragment is hidden. For example, the
     * first changeFragment(1) adds and shows index 1 and hides index 0. Only index 0 also posts
     * OnHomePageChangeEvent.
     */
    private void changeFragment(int index) {
        if (index == 0) {
            OnHomePageChangeEvent homePageEvent = new OnHomePageChangeEvent();
            EventBus.getDefault().post(homePageEvent);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (index == i) {
                if (!fragment.isAdded()) {
                    fragmentTransaction.add(R.id.fans_fragment_list, fragment);
                }
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }

        fragmentTransaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mFragments != null) {
            for (int i = 0; i < mFragments.length; i++) {
                // putFragment needs a fragment that is held by the manager, so only added
                // fragments are stored; their keys "0" and "1" match what onCreate reads back.
                if (mFragments[i] != null && mFragments[i].isAdded()) {
                    getSupportFragmentManager().putFragment(outState, String.valueOf(i), mFragments[i]);
                }
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Event payload that carries only the id and is posted when fans_my_beiguanzhu is clicked; as
     * an inner class, each instance also holds a reference to the activity.
     */
    public class Farsgz {
        private int fansid;

        public Farsgz(int fansid) {
            this.fansid = fansid;
        }

        public int getFansid() {
            return fansid;
        }

        public void setFansid(int fansid) {
            this.fansid = fansid;
        }
    }
    /**
     * Same shape as Farsgz, posted when fans_my_guanzhu is clicked.
     */
    public class Farsbygz {
        private int fansid;

        public Farsbygz(int fansid) {
            this.fansid = fansid;
        }

        public int getFansid() {
            return fansid;
        }

        public void setFansid(int fansid) {
            this.fansid = fansid;
        }
    }
}
