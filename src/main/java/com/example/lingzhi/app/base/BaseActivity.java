package com.example.lingzhi.app.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: onCreate sets the layout from getActivityLayoutId(), then runs
 * initView() (after setContentView, so views can be looked up) and loadData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayoutId());
        initView();
        loadData();
    }

    /**
     * The layout resource of this screen.
     */
    protected abstract int getActivityLayoutId();

    /**
     * Looks up and sets up the views; runs after setContentView.
     */
    protected abstract void initView();

    /**
     * Starts loading the screen's data; runs after initView.
     */
    protected abstract void loadData();
}
