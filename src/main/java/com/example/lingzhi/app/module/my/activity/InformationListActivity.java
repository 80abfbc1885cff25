/*
 * Shows one message list chosen by intent extras: system notices, comments, likes or an assistant
 * list. The chosen list is hosted in the information_list container, with its title taken from a
 * matching string extra. initView creates all four fragments, then checks each int extra against
 * its own code (1, 2, 3, 4). On a match it sets the title and adds that fragment. The back icon
 * finishes the activity.
 */
package com.example.lingzhi.app.module.my.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.fragment.AssistantFragment;
import com.example.lingzhi.app.module.my.fragment.CommentFragment;
import com.example.lingzhi.app.module.my.fragment.PraiseFrangment;
import com.example.lingzhi.app.module.my.fragment.SystemInformationFragment;

public class InformationListActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout information_list;
    private TextView information_title;
    private ImageView information_fanhui_list;
    SystemInformationFragment systemInformationFragment;
    CommentFragment commentFragment;
    PraiseFrangment praiseFrangment;
    private AssistantFragment assistantFragment;

    /**
     * 动态获取布局
     *
     * @return activity布局R.layout.xx(int)
     */
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_information_list;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void loadData() {

    }

    /**
     * 初始化UI(setContentView调用之后)，若动态变更了布局也要重新初始化UI
     */
    @Override
    protected void initView() {
        information_list = (FrameLayout) findViewById(R.id.information_list);
        information_title = (TextView) findViewById(R.id.information_title);
        information_fanhui_list = (ImageView) findViewById(R.id.information_fanhui_list);
        information_fanhui_list.setOnClickListener(this);
        systemInformationFragment = new SystemInformationFragment();
        commentFragment = new CommentFragment();
        praiseFrangment = new PraiseFrangment();
        assistantFragment = new AssistantFragment();

        // Each int extra defaults to -1, so a missing extra matches no code; then nothing is added
        // and the title keeps its layout text.
        int xitongxiaoxi = getIntent().getIntExtra("xitongxiaoxi", -1);
        int pingliu = getIntent().getIntExtra("pingliu", -1);
        int zan = getIntent().getIntExtra("zan", -1);
        int xiaomishu = getIntent().getIntExtra("xiaomishu", -1);
        String notice = getIntent().getStringExtra("xitongtongzhi");
        String debates = getIntent().getStringExtra("pinglun");
        String Praise = getIntent().getStringExtra("zanzan");
        String miss = getIntent().getStringExtra("xiaomishus");
        // Checked once, before any add. After recreation the fragment manager has already restored
        // the container's fragment, and adding again would stack a second copy.
        boolean restored = getSupportFragmentManager().findFragmentById(R.id.information_list) != null;

        // The four checks are independent rather than else-if. If several extras match, each adds
        // its fragment, and the title shows the last match's text.
        if (xitongxiaoxi == 1) {
            information_title.setText(notice);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // When restored, a transaction is begun but nothing is added to it.
            if (!restored) {
                fragmentTransaction.add(R.id.information_list, systemInformationFragment);
                fragmentTransaction.commit();
            }
        }
        if (pingliu == 2) {
            information_title.setText(debates);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (!restored) {
                fragmentTransaction.add(R.id.information_list, commentFragment);
                fragmentTransaction.commit();
            }
        }
        if (zan == 3) {
            information_title.setText(Praise);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (!restored) {
                fragmentTransaction.add(R.id.information_list, praiseFrangment);
                fragmentTransaction.commit();
            }
        }
        if (xiaomishu == 4) {
            information_title.setText(miss);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (!restored) {
                fragmentTransaction.add(R.id.information_list, assistantFragment);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * 点击事件的统一处理，注意调用 view.setOnClickListener(this);
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back icon is registered with this listener.
            case R.id.information_fanhui_list:
                finish();
                break;
        }
    }
}
