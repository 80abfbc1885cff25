/*
 * Shows a screen with a back image and a frame container, and tapping the back image closes the
 * activity. A helper switches that container between the fragments in an array within one
 * transaction. The chosen fragment is added on first use and shown, and the rest are hidden.
 * Choosing index 0 also posts a home-page change event on the default EventBus.
 */
package com.example.lingzhi.app.module.my.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.fragment.OnHomePageChangeEvent;
import com.example.lingzhi.app.module.my.fragment.CommentFragment;
import com.example.lingzhi.app.module.my.fragment.PraiseFrangment;
import com.example.lingzhi.app.module.my.fragment.SystemInformationFragment;

import org.greenrobot.eventbus.EventBus;

public class InformationListlanActivity extends AppCompatActivity implements View.OnClickListener {



    private ImageView information_fanhui_list;
    private TextView information_title;
    private FrameLayout information_list;
    PraiseFrangment praiseFrangment;
    CommentFragment commentFragment;
    SystemInformationFragment systemInformationFragment;
    /**
     * Fragments addressed by index in changeFragment: a fragment's position in this array is the
     * checkedId that selects it.
     */
    private Fragment[] mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_list);
        information_list = (FrameLayout) findViewById(R.id.information_list);
        information_title = (TextView) findViewById(R.id.information_title);
        information_fanhui_list = (ImageView) findViewById(R.id.information_fanhui_list);
        information_fanhui_list.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.information_fanhui_list:
                finish();
                break;
        }
    }

    /**
     * Hiding instead of replacing keeps each fragment alive, and add runs only when the fragment
     * is not attached yet, so switching back to an index never adds it twice. For example,
     * checkedId 1 with three fragments hides 0 and 2 and shows 1, adding 1 first if it has never
     * been shown.
     */
    private void changeFragment(int checkedId) {
        if(checkedId==0){
            EventBus.getDefault().post(new OnHomePageChangeEvent());
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (checkedId == i) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.information_list, fragment);
                }
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // All add, show and hide steps take effect together here, so the container never shows two
        // fragments between steps.
        transaction.commit();
    }
}
