/*
 * A screen that inflates activity_musick with three image views, creates a MusickPresenter, and
 * has it fetch one page of a course list. The presenter reports back through onDataSucess,
 * onDataFaile and onComplete.
 */
package com.example.lingzhi.app.musick;

import android.widget.ImageView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.mvp.Contract;

public class MusickActivity extends BaseActivity implements Contract.BaseView{
    MusickPresenter musickPresenter;
    private ImageView leftbofang;
    private ImageView retuybofang;
    private ImageView player_play;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_musick;
    }

    @Override
    protected void initView() {
        musickPresenter = new MusickPresenter(this);
        // The arguments are albumId 79, page 1, page size 1000 and status Y. The outcome arrives
        // later through the view callbacks below, not as a return value.
        musickPresenter.curriculumStart("79",  "1",  "1000",  "Y");
         leftbofang = (ImageView) findViewById(R.id.leftbofang);
        retuybofang = (ImageView) findViewById(R.id.retuybofang);
        player_play = (ImageView) findViewById(R.id.player_play);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (musickPresenter instanceof Contract.BasePresenter) {
            musickPresenter = (MusickPresenter) presenter;
        }
    }
    @Override
    public void onComplete() {

    }

    @Override
    public void onDataSucess(Object object) {
        // Only a CurriculumListBean is acted on, and the presenter sends one only when its code is
        // 200. Failures arrive in onDataFaile as a message string instead.
        if (object instanceof CurriculumListBean) {
            CurriculumListBean curriculumListBean = (CurriculumListBean) object;

        }
    }

    @Override
    public void onDataFaile(Object object) {

    }
}
