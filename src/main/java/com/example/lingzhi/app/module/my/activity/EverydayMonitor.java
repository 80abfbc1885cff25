/*
 * Shows a daily listening list as one flat, multi-type list built from a three-level response.
 * initView creates the presenter and sends the request at once, passing a number kept in
 * preferences. onDataSucess saves the number the server returns under the same key, flattens
 * groups, albums and courses into one list, and appends that list to the adapter's backing list.
 * The next opening of the screen therefore requests with the last number the server sent.
 */
package com.example.lingzhi.app.module.my.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.maadpater.EverydayAdpater;
import com.example.lingzhi.app.module.my.mybean.EverydayMonitorJtBean;
import com.example.lingzhi.app.module.my.mypresenter.EverydayPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SpaceItemDecoration;
import com.example.lingzhi.app.util.SspPrefUtils;

import java.util.ArrayList;

/***
 * 每日监听
 */
public class EverydayMonitor extends BaseActivity implements View.OnClickListener, Contract.BaseView{
    /**
     * Backing list shared with everydayAdpater; rows are only appended, never cleared.
     */
    private RecyclerView em_recyclery;
    private ImageView imgaeviewtou;
    EverydayAdpater everydayAdpater;
    EverydayPresenter everydayPresenter;
    private ArrayList<MultiItemEntity> listhe= new ArrayList<>();

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_everydaymonitor;
    }

    @Override
    protected void initView() {
        everydayPresenter = new EverydayPresenter(this);

        // -1 is the default when no number has been saved yet, which happens before the first
        // successful response.
        int meirijianting = SspPrefUtils.getInt("meirijianting", -1);
        // Any negative stored value falls back to 1, so a missing key and a negative saved number
        // behave the same.
        if(meirijianting < 0){
            everydayPresenter.guanzhumy(1,1,10);
        }else {
            everydayPresenter.guanzhumy(meirijianting,1,10);
        }

        em_recyclery = (RecyclerView) findViewById(R.id.em_recyclery);
        imgaeviewtou = (ImageView) findViewById(R.id.imgaeviewtou);
        everydayAdpater = new EverydayAdpater(listhe);
        LinearLayoutManager manager = new LinearLayoutManager(this);

        em_recyclery.addItemDecoration(new SpaceItemDecoration(10));
        em_recyclery.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        em_recyclery.setAdapter(everydayAdpater);
        // The adapter is expanded while its backing list is still empty; rows added later arrive
        // already flattened.
        everydayAdpater.expandAll();

        everydayAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The switch has no cases, so child clicks on rows do nothing.
                switch (view.getId()){

                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The test looks at the current field, not the argument, so a still-null field keeps the
        // passed presenter from being stored; a presenter that is not an EverydayPresenter makes
        // the cast throw.
        if(everydayPresenter instanceof Contract.BasePresenter){
            everydayPresenter = (EverydayPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object msg) {
        if(msg instanceof EverydayMonitorJtBean){
            EverydayMonitorJtBean bean = (EverydayMonitorJtBean) msg;
            // Saving this value first means the next initView sends it instead of the default 1.
            SspPrefUtils.setInt("meirijianting", bean.getData().getNumber());
            ArrayList<MultiItemEntity> list = new ArrayList<>();
            // Rows are added depth-first: each group, then each of its albums, each album directly
            // followed by its courses. Example: one group with two albums holding 3 and 0 courses
            // gives group, album1, course, course, course, album2, six rows.
            for (int i = 0; i < bean.getData().getList().size(); i++) {
                list.add(bean.getData().getList().get(i));
                for (int j = 0; j < bean.getData().getList().get(i).getAlbumList().size(); j++) {
                    list.add(bean.getData().getList().get(i).getAlbumList().get(j));
                    for (int k = 0; k < bean.getData().getList().get(i).getAlbumList().get(j).getCourseList().size(); k++) {
                        list.add(bean.getData().getList().get(i).getAlbumList().get(j).getCourseList().get(k));
                    }
                }
            }
            // The rows are appended rather than replacing earlier ones, so a second success shows
            // both results.
            listhe.addAll(list);
            everydayAdpater.notifyDataSetChanged();
        }

    }

    @Override
    public void onDataFaile(Object msg) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onClick(View v) {

    }
}
