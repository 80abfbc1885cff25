package com.example.lingzhi.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: onCreateView inflates getFrgamentLayoutId(), then runs
 * initView(view) and loadData().
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getFrgamentLayoutId(), container, false);
        initView(view);
        loadData();
        return view;
    }

    /**
     * The layout resource of this fragment.
     */
    protected abstract int getFrgamentLayoutId();

    /**
     * Looks up and sets up the views of the inflated layout.
     */
    protected abstract void initView(View view);

    /**
     * Starts loading the fragment's data; runs after initView.
     */
    protected abstract void loadData();
}
