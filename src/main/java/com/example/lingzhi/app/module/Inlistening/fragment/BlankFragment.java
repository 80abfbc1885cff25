/*
 * Shows the fragment_blank layout and nothing else; it holds no state, registers no listeners and
 * inflates with attachToRoot false so the fragment manager attaches the view.
 */
package com.example.lingzhi.app.module.Inlistening.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.lingzhi.app.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class BlankFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_blank,container,false);
        return view;
    }

}
