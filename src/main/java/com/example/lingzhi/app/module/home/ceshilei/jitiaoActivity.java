/*
 * Shows a screen with a single button that opens JitiaowanActivity. It also forwards its own pause
 * and resume to the Magic Window Session, so that library is told each time this screen leaves or
 * returns to the foreground.
 */
package com.example.lingzhi.app.module.home.ceshilei;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import cn.magicwindow.Session;
import cn.magicwindow.mlink.annotation.MLinkDefaultRouter;

import com.example.lingzhi.app.R;

/**
 * 测试的页面
 */

@MLinkDefaultRouter
public class jitiaoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jitiao);
        Button lalala = findViewById(R.id.lalala);
        lalala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(jitiaoActivity.this, JitiaowanActivity.class);
                startActivity(intent1);
            }
        });
    }

    @Override
    protected void onPause() {
        // Each Session call comes before the matching super call, in both onPause and onResume.
        Session.onPause(this);
        super.onPause();
    }
    @Override
    protected void onResume() {
        Session.onResume(this);
        super.onResume();
    }


}
