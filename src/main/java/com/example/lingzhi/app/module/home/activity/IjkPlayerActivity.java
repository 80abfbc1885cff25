/*
 * Inflates the activity_ijk_player layout on creation and adds no other behaviour to
 * AppCompatActivity.
 */
package com.example.lingzhi.app.module.home.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.lingzhi.app.R;

public class IjkPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ijk_player);
    }
}
