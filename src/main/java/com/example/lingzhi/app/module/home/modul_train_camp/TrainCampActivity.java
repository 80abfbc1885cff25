/*
 * Shows the current date and a list of albums fetched through the presenter. loadData relies on
 * initView having run first, because it uses listPresenter and the date views that initView
 * assigns. The presenter calls back onDataSucess, which appends the new items to listBeans and
 * redraws the list. It also sets a click handler that hands the tapped album's ids to the details
 * screen.
 */
package com.example.lingzhi.app.module.home.modul_train_camp;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialogs;
import com.example.lingzhi.app.util.SspLogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TrainCampActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {
    RecyclerView recycler_train_camp;
    private ImageView iv_go_back;
    private TextView tv_top_date, tv_top_day;
    private TrainCampAdapter listAdapter;
    private TrainCampPresenter listPresenter;
    private Boolean isLastPage = true;
    private MyDialogs myDialog = null;
    /**
     * The adapter was given this same list, so adding to it and calling notifyDataSetChanged is
     * enough to show new rows.
     */
    private List<TrainCampAlbumBean.DataBean.ListBean> listBeans = new ArrayList<>();


    @Override
    protected void initView() {
        tv_top_date = findViewById(R.id.tv_top_date);
        tv_top_day = findViewById(R.id.tv_top_day);
        iv_go_back = findViewById(R.id.iv_go_back);
        iv_go_back.setOnClickListener(this);
        recycler_train_camp = findViewById(R.id.recycler_train_camp);
        recycler_train_camp.setLayoutManager(new LinearLayoutManager(this));


        listPresenter = new TrainCampPresenter(this);
        listAdapter = new TrainCampAdapter(R.layout.classify_fragment_list, listBeans, this);
        recycler_train_camp.setAdapter(listAdapter);

        SspLogUtils.i("zcz", "initView");


    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // Tests the field, not the argument. The presenter's constructor calls this before
        // initView has assigned listPresenter, so the field is still null and nothing is stored
        // here; the assignment in initView sets it instead.
        if (listPresenter instanceof Contract.BasePresenter) {
            listPresenter = (TrainCampPresenter) presenter;
            SspLogUtils.i("zcz", "setPresenter");
        }
    }

    @Override
    public void onComplete() {
        SspLogUtils.i("zcz", "网络请求成功");


    }

    @Override
    public void onDataFaile(Object data) {
        SspLogUtils.i("zcz", "onDataFaile");

    }

    @Override
    public void onDataSucess(Object data) throws IOException {
        TrainCampAlbumBean albumBean = (TrainCampAlbumBean) data;
        // Items are appended, not replaced, so a second successful load adds its rows after the
        // first.
        isLastPage = albumBean.getData().isIsLastPage();
        listBeans.addAll(albumBean.getData().getList());
        listAdapter.notifyDataSetChanged();

        TrainCampActivity activity = this;
        // Set again on every success; the handler reads listBeans by position at the moment of the
        // tap.
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String introduceUrl = listBeans.get(position).getIntroduceUrl();
                int anInt = listBeans.get(position).getId();
                int teacherId = listBeans.get(position).getTeacherId();
                // The ids go as strings in a sticky event, which EventBus keeps so the details
                // activity can still receive it after it starts.
                EventBus.getDefault().postSticky(new BriefBean(introduceUrl, anInt + "", teacherId + ""));
                Intent intent = new Intent(activity, HomeAlbumDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /***
     * 显示当前日期
     */
    private void setTopDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        // Calendar months start at 0, so January comes back as 0 and is shown as 1.
        month = month + 1;
        int day_month = c.get(Calendar.DAY_OF_MONTH);
        int day_week = c.get(Calendar.DAY_OF_WEEK);
        tv_top_date.setText(year + "年" + month + "月" + day_month + "日");
        TextPaint tp = tv_top_day.getPaint();
        // setFlags replaces all paint flags at once, which is why anti-aliasing is switched back
        // on right after it.
        tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tp.setAntiAlias(true);
        tv_top_day.setText(day_month + "");
    }

    @Override
    protected void loadData() {
        setTopDate();
        // Requests page 1 with 1000 rows, category 999999 and status Y, in the order the
        // presenter's parameters name them.
        listPresenter.albumStart(999999, 1, 1000, "Y");
        SspLogUtils.i("zcz", "loadData");
    }


    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_train_camp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            default:
                break;
        }
    }
}
