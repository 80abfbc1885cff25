/*
 * Compares two fixed strings character by character at matching positions, then shows the first
 * string with every differing character in red. The clear button empties the display and the list.
 */
package com.example.lingzhi.app.module.my.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *      文本对比
 */
public class WenBeanDuiBiActicity extends BaseActivity implements View.OnClickListener {
    private TextView texttwo;
    String one="我爱我的祖国拉拉,";
    String two="我爱我的祖国哈哈.";
    /**
     * Only ever cleared in the shown code; nothing adds to it.
     */
    List<Integer> list=new ArrayList<>();
    @Override
    protected int getActivityLayoutId() {
        return R.layout.acticity_webenduibi;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        TextView texitviewone= (TextView) findViewById(R.id.texitviewone);
        texttwo = (TextView) findViewById(R.id.texttwo);
        Button zhuanhuan= (Button) findViewById(R.id.zhuanhuan);
        Button qingchu= (Button) findViewById(R.id.qingchu);
        zhuanhuan.setOnClickListener(this);
        qingchu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zhuanhuan:
                 SpannableString styledText = new SpannableString(one);
                     // The inner loop acts only when i equals j, so this compares one position of
                     // each string at a time. Positions past the end of two are never compared.
                     for(int i=0;i<one.length();i++){
                         for (int j=0;j<two.length();j++){
                             char lsz= one.charAt(i);
                             char loz= two.charAt(j);
                             // With the strings above, both nine characters long, positions 6, 7
                             // and 8 differ (拉 vs 哈 twice, then the final punctuation), so the
                             // last three characters turn red.
                             if (i==j&&lsz != loz) {
                                 //将不同的字符串用红色字体显示
                                 styledText.setSpan(new ForegroundColorSpan(Color.RED),j,j+1,
                                         Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                             }
                         }
                     }
                texttwo.setText(styledText);
                break;
            case R.id.qingchu:
                list.clear();
                texttwo.setText("");
                break;
        }
    }
}
