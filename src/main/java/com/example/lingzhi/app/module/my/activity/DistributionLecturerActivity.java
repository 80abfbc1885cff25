/*
 * Shows the lecturers under the current user's distribution, fetched from
 * DistributionLecturerPresenter 10 rows per page and appended to one list that the adapter also
 * reads. The presenter reports back through onDataSucess, onDataFaile and onComplete. onDataSucess
 * handles both page results and results of a release request sent from the bottom popup. The
 * shared fields pager, isLastPage and loadingMore tie the load-more listener to those callbacks.
 * Network status arrives as a sticky EventBus event and sets wangluobiaoji, which decides whether
 * the retry button reloads from page 1.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.DistributionJieChuBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.maadpater.DistributionLecturerAdpater;
import com.example.lingzhi.app.module.my.mybean.DistributionLectuererBean;
import com.example.lingzhi.app.module.my.mypresenter.DistributionLecturerPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的——分销——分销讲师
 */

public class DistributionLecturerActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private ImageView distribution_lecturer_fanhui;
    DistributionLecturerPresenter distributionLecturerPresenter;
    List<DistributionLectuererBean.DataBean.ListBean> list = new ArrayList<>();
    private RecyclerView distribution_lec_recycler;
    DistributionLecturerAdpater distributionLecturerAdpater;
    private SmartRefreshLayout my_buyLayout_lectuere;
    /**
     * 1-based page number sent with each request. It only grows in onLoadMore and is reset to 1 by
     * the retry button.
     */
    private int pager=1;
    /**
     * When true, further pull-ups only show the end-of-list toast and send no request.
     */
    private boolean isLastPage;
    /**
     * True only while a load-more request is pending, so onDataFaile knows whether pager was
     * advanced and must be lowered.
     */
    private boolean loadingMore;
    /**
     * Holds the last network status received; false until an online event arrives.
     */
    private boolean wangluobiaoji=false;
    private LinearLayout include;
    private ImageView shuaxinwangluo;
    /**
     * Rows of the most recent page only; the full history is in list.
     */
    private List<DistributionLectuererBean.DataBean.ListBean> list1;
    private MyDialog dialog;
    private LinearLayout dis_learch_kong;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_distribution_lecturer;

    }

    @Override
    protected void initView() {
        // The progress dialog is shown and the first page requested before the views are looked
        // up. The dialog is closed again by onComplete, onDataFaile or onPause.
        dialog = MyDialog.showDialog(this);
        distributionLecturerPresenter = new DistributionLecturerPresenter(this);
        dialog.show();
        initdata();
        distribution_lecturer_fanhui =findViewById(R.id.distribution_lecturer_fanhui);
        distribution_lec_recycler=findViewById(R.id.distribution_lec_recycler);
        my_buyLayout_lectuere=findViewById(R.id.my_buyLayout_lectuere);
        dis_learch_kong=findViewById(R.id.dis_learch_kong);
        // Pull-to-refresh is off, so the retry button is the only way to start over from page 1.
        my_buyLayout_lectuere.setEnableRefresh(false);
        my_buyLayout_lectuere.setEnableLoadMore(true);
        include = findViewById(R.id.include);
        shuaxinwangluo = findViewById(R.id.shuaxinwangluo);
        shuaxinwangluo.setOnClickListener(this);
        distribution_lecturer_fanhui.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        distribution_lec_recycler.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is built on the same list instance that onDataSucess appends to, so list
        // must be changed in place and never reassigned.
        distributionLecturerAdpater = new DistributionLecturerAdpater(R.layout.activity_distribution_lecturer_list, list);
        distribution_lec_recycler.setAdapter(distributionLecturerAdpater);

        distributionLecturerAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // This case and dis_lecturer_touxiang open the same details screen with the
                    // same extras.
                    case R.id.dis_le_zuopin:
                        DistributionLectuererBean.DataBean.ListBean listBean = list.get(position);
                        String name = listBean.getName();
                        int teacherId = listBean.getTeacherId();
                        Intent intent = new Intent(DistributionLecturerActivity.this, LecturerDetailsActivity.class);
                        // The teacher id goes out as a string, e.g. 42 becomes "42", while the
                        // name is passed as is.
                        intent.putExtra("id", teacherId + "");
                        intent.putExtra("name", name);
                        startActivity(intent);
                        break;
                    case R.id.dis_lecturer_touxiang:
                        DistributionLectuererBean.DataBean.ListBean listBean1 = list.get(position);
                        String name1 = listBean1.getName();
                        int teacherId1 = listBean1.getTeacherId();
                        Intent intent1 = new Intent(DistributionLecturerActivity.this, LecturerDetailsActivity.class);
                        intent1.putExtra("id", teacherId1 + "");
                        intent1.putExtra("name", name1);
                        startActivity(intent1);
                        break;

                    case R.id.distribution_di:
                        int userId = list.get(position).getUserId();
                        Intent intent2 = new Intent(DistributionLecturerActivity.this, DistributionParticularsActivity.class);
                        // Sent as an int; DistributionParticularsActivity reads it with
                        // getIntExtra and falls back to -1.
                        intent2.putExtra("userid", userId);
                        startActivity(intent2);
                        break;
                    case R.id.jiechuguanxi:
                        // Captured as final so the confirm listener can use it after this case
                        // returns.
                        final  int userId1 = list.get(position).getUserId();
                        // The popup is anchored to the first child of the activity's content root.
                        ViewGroup systemService = (ViewGroup) findViewById(android.R.id.content);
                        View view1 = systemService.getChildAt(0);
                        View view2 = View.inflate(DistributionLecturerActivity.this, R.layout.distribution_relation_pop, null);
                        TextView textView2 = view2.findViewById(R.id.earnings_text_quanbu);
                        TextView textView1 = view2.findViewById(R.id.quxiao_earnings);
                        final PopupWindow popupWindow = new PopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setFocusable(true);
                        // Dims the whole window to 40% while the popup is open. The dismiss
                        // listener restores alpha 1.0, so cancel, confirm and an outside tap all
                        // undim it.
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.4f;
                        getWindow().setAttributes(params);
                        //设置外边面可以关闭弹窗
                        popupWindow.setOutsideTouchable(true);
                        // A background drawable, here one with no bitmap, is set together with
                        // outside touch so a tap outside the popup can close it.
                        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                        //设置动画
                        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
                        textView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                        textView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The release result comes back to onDataSucess as a
                                // DistributionJieChuBean, which only shows a toast; the list is
                                // not reloaded.
                                distributionLecturerPresenter.fenxiaojiechu(userId1);
                                popupWindow.dismiss();

                            }
                        });
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                WindowManager.LayoutParams params = getWindow().getAttributes();
                                params.alpha = 1.0f;
                                getWindow().setAttributes(params);
                            }
                        });
                        //从底部弹出
                        popupWindow.showAtLocation(view1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                        break;
                }
            }
        });

        /*添加上拉加载的监听事件*/
        my_buyLayout_lectuere.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // finishLoadMore(2000) closes the footer after 2 seconds.
                if (isLastPage) {
                    ToastUtils.show(DistributionLecturerActivity.this, "我也是有底线的～");
                    my_buyLayout_lectuere.finishLoadMore(2000);
                } else {
                    // pager moves forward before the request is sent, and onDataFaile moves it back if
                    // the request fails. Page size is 10, so pager 3 asks for rows 21–30.
                    pager++;
                    loadingMore=true;
                    initdata();
                    my_buyLayout_lectuere.finishLoadMore(2000);
                }
            }
        });
        //EventBus注册一下
        EventBus.getDefault().register(this);
    }

    public void initdata(){
        // Always asks for the page held in pager with a page size of 10.
        distributionLecturerPresenter.fenxiaolecturer(pager,10);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.distribution_lecturer_fanhui:
                finish();
                break;
            case R.id.shuaxinwangluo:
                // Reloads only if the last network event reported online. It resets paging,
                // empties the list and shows the dialog before asking for page 1 again.
                if (wangluobiaoji) {
                    include.setVisibility(View.GONE);
                    my_buyLayout_lectuere.setVisibility(View.VISIBLE);
                    pager = 1;
                    loadingMore=false;
                    list.clear();
                    distributionLecturerAdpater.notifyDataSetChanged();
                    dialog.show();
                    initdata();
                }
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The presenter passed in replaces the field only when the field already holds one; a null
        // field stays null.
        if (distributionLecturerPresenter instanceof Contract.BasePresenter) {
            distributionLecturerPresenter = (DistributionLecturerPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object o) {
        if (o instanceof DistributionLectuererBean) {
            DistributionLectuererBean bean= (DistributionLectuererBean) o;
            loadingMore=false;
            // The server's flag is overridden when a page comes back null or empty. For example,
            // if page 4 returns 0 rows, isLastPage becomes true even if the flag said false.
            isLastPage=bean.getData().isIsLastPage();
            list1 = bean.getData().getList();
            if (list1==null||list1.size()<=0){
                isLastPage=true;
            }
            if (list1!=null){
                // Pages accumulate, so after page 3 the list holds up to 30 rows.
                list.addAll(list1);
            }



            // The empty view is shown only when nothing at all has loaded. It is not hidden here;
            // an online network event hides it.
            if (list.size()==0){

                dis_learch_kong.setVisibility(View.VISIBLE);
                my_buyLayout_lectuere.setVisibility(View.GONE);
            }




            distributionLecturerAdpater.notifyDataSetChanged();
        }
        else if(o instanceof DistributionJieChuBean){
            DistributionJieChuBean jieChuBean= (DistributionJieChuBean) o;
            int code = jieChuBean.getCode();
            String msg = jieChuBean.getMsg();
            // Code 200 gives the success toast. Any other code shows the server's message, or a
            // fixed failure text when the message is empty.
            if (code==200){
                ToastUtils.show(DistributionLecturerActivity.this, "解除成功");

            }else {
                if (!TextUtils.isEmpty(msg)){
                    ToastUtils.show(DistributionLecturerActivity.this, msg);
                }else {
                    ToastUtils.show(DistributionLecturerActivity.this, "解除失败");
                }
            }

            // Logged for every release response, whether it succeeded or not.
            Log.e("jiechuguanxi", "onDataSucess: 成功");
        }
    }

    @Override
    public void onDataFaile(Object o) {
        // The empty view is shown only when no rows have been loaded. A failed load-more moves
        // pager back so that page is asked for again.
        if (loadingMore){
            loadingMore=false;
            pager--;
        }
        if (list.size()==0){
            dis_learch_kong.setVisibility(View.VISIBLE);
            my_buyLayout_lectuere.setVisibility(View.GONE);
        }
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void onComplete() {
        // Closes the dialog that initView or the retry button opened.
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    //网络监听
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        boolean netWorkStatus = netWorkStatusEvntBean.getNetWorkStatus();
        // Online hides the empty view and enables retry. Offline shows the include layout over the
        // list and disables retry until an online event arrives.
        if (netWorkStatus) {
            wangluobiaoji=true;
            dis_learch_kong.setVisibility(View.GONE);
        } else {
            include.setVisibility(View.VISIBLE);
            wangluobiaoji=false;
            distributionLecturerAdpater.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑EventBus
        EventBus.getDefault().unregister(this);
    }

    /*生命周期销毁Dialog*/
    @Override
    protected void onPause() {
        super.onPause();
        // Closes the dialog whenever the screen leaves the foreground, even if a request is still
        // pending.
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    protected void loadData() {

    }
}
