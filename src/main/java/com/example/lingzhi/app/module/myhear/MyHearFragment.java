/*
 * Fragment that only supplies its layout resource to BaseFragment; its view-setup and data-loading
 * hooks do nothing.
 */
package com.example.lingzhi.app.module.myhear;

import android.view.View;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;

public class MyHearFragment extends BaseFragment {


    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.my_hear_fragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void loadData() {

    }
}
