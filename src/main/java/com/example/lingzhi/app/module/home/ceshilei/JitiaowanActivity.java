package com.example.lingzhi.app.module.home.ceshilei;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

/**
 * 测试的页面: the page jitiaoActivity's button jumps to. It only shows that the jump arrived.
 */
public class JitiaowanActivity extends BaseActivity {

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_jitiaowan;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }
}
