/*
 * Fetches one account's list page by page through MyFansByAttentionPresenter.likemy, ten items per
 * page, and shows it in a vertical RecyclerView whose rows open HomeAlbumDetailsActivity.
 * onCreateView reads the account id from the arguments, creates the presenter, binds the views and
 * requests page 1, then builds the adapter over the shared listlike list. The presenter answers
 * through onDataSucess, which appends to listlike, or onDataFaile, which steps the page back.
 * Pulling up loads the next page. A Farsbygz event on EventBus swaps the account id and restarts
 * from page 1, so the fragment registers when its view is built and unregisters in onDestroy.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.DetailsBean;
import com.example.lingzhi.app.module.my.activity.FansSetActivity;
import com.example.lingzhi.app.module.my.maadpater.FansListLikeAdpater;
import com.example.lingzhi.app.module.my.mybean.FansListLikeBean;
import com.example.lingzhi.app.module.my.mypresenter.MyFansByAttentionPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 粉丝设置-关注列表（Fragment）
 */
public class MyFansByAttentionFrangment extends Fragment implements Contract.BaseView {

    private View inflate;
    private RecyclerView fans_like_recycler;
    private SmartRefreshLayout maxihuan_layout;
    /**
     * Copied from the server's last-page flag, and forced to true when a page comes back null or
     * empty; load-more reads it to decide whether to show the end-of-list toast.
     */
    private boolean isLastPage;
    /**
     * Backing list shared with the adapter. Pages are appended here and the adapter is notified,
     * so this same instance is cleared in place rather than replaced.
     */
    List<FansListLikeBean.DataBean.ListBean> listlike=new ArrayList<>();
    MyFansByAttentionPresenter myFansByAttentionPresenter;
    FansListLikeAdpater fansListLikeAdpater;
    /**
     * Items from the most recent response, kept only until they are appended to listlike.
     */
    private List<FansListLikeBean.DataBean.ListBean> list;
    /**
     * Page number sent with each request, starting at 1; load-more raises it before requesting,
     * and onDataFaile lowers it again when it is above 1.
     */
    private int pagelike=1;
    int fansid;//获取账户id请求关注接口
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_fansby_attention, container, false);
        Bundle   arguments = this.getArguments();
        // The host must pass arguments holding an int under "fansbyid"; getInt gives 0 when the
        // key is absent.
        fansid = arguments.getInt("fansbyid");//activity界面传过来的账户id
        myFansByAttentionPresenter=new MyFansByAttentionPresenter(this);

        // initView must run before initData, which uses the bound views. The first request goes
        // out before the adapter exists; its results go into listlike, the list the adapter is
        // then built over.
        initView();
        loadlike();//数据
        initData();
        // The guard skips a second registration of the same instance, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflate;
    }

    private void initView() {
        fans_like_recycler = inflate.findViewById(R.id.fans_like_recycler);
        maxihuan_layout = inflate.findViewById(R.id.maxihuan_Layout);
    }

    public void loadlike() {
        // Page size is fixed at 10; the presenter reports the result through onDataSucess or
        // onDataFaile.
        myFansByAttentionPresenter.likemy(fansid,pagelike,10);

    }

    private void initData() {
        LinearLayoutManager linearLayoutManagerone = new LinearLayoutManager(getActivity());
        //Recycler的LayoutManager布局管理器,设置为启动Recycler的LayoutManager布局器
        fans_like_recycler.setLayoutManager(linearLayoutManagerone);
        //线性布局管理器设置为纵向
        linearLayoutManagerone.setOrientation(LinearLayoutManager.VERTICAL);

        fansListLikeAdpater = new FansListLikeAdpater(R.layout.fans_list_like, listlike);
        fans_like_recycler.setAdapter(fansListLikeAdpater);

        //上拉加载
        maxihuan_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isLastPage) {
                    ToastUtils.show(getActivity(), "我也是有底线的～");
                }
                pagelike++;
                loadlike();
                // finishLoadMore(2000) ends the loading indicator after 2000 ms, independent of
                // when the response arrives.
                maxihuan_layout.finishLoadMore(2000);
            }
        });
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (myFansByAttentionPresenter instanceof Contract.BasePresenter) {
            myFansByAttentionPresenter = (MyFansByAttentionPresenter) presenter;
        }

    }

    @Override
    public void onDataSucess(Object result) {
        // Only FansListLikeBean results are handled; any other result type is ignored.
        if (result instanceof FansListLikeBean) {
            FansListLikeBean fansListLikeBean = (FansListLikeBean) result;

            // Code 200 with data appends the page. Code 400 or 600 closes the host activity, and
            // 500 shows the server message if it is not empty. Any other code, or null data,
            // changes nothing.
            if(fansListLikeBean.getData()!=null&&fansListLikeBean.getCode()==200){
                list= fansListLikeBean.getData().getList();
                isLastPage = fansListLikeBean.getData().isIsLastPage();
                // An empty or null page ends paging even if the server flag said more pages exist.
                if (list == null || list.size() <= 0) {
                    isLastPage = true;
                }
                if (list != null) {
                    listlike.addAll(list);
                }
                // The listener is reattached after each successful page. It looks up listlike by
                // position, so it sees every item appended so far.
                fansListLikeAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        FansListLikeBean.DataBean.ListBean listBean = listlike.get(position);
                        // Posted sticky, so a subscriber that registers later still receives it.
                        // Ids are turned into strings by concatenation, e.g. id 42 becomes "42".
                        EventBus.getDefault().postSticky(new BriefBean(listBean.getCoverUrl(),listBean.getId()+"",listBean.getTeacherId()+""));
                        DetailsBean detailsBean=new DetailsBean();
                        detailsBean.setBrowsers(listBean.getBrowsers()+"");
                        detailsBean.setChapters(listBean.getChapters()+"");
                        detailsBean.setCoverUrl(listBean.getCoverUrl());
                        // Fields the list item does not carry are filled with empty strings.
                        detailsBean.setIntroduceUrl("");
                        detailsBean.setName(listBean.getName());
                        detailsBean.setPrice("");
                        detailsBean.setSummary(listBean.getSummary());
                        detailsBean.setTeacherName("");
                        detailsBean.setLargeCoverUrl("");
                        Intent intent=new Intent(getActivity(),HomeAlbumDetailsActivity.class);
                        intent.putExtra("Details",detailsBean);
                        startActivity(intent);
                        Log.e("sbb", "onItemClick: 2");

                    }
                });

               // Notifies after appending so the new rows are drawn.
               fansListLikeAdpater.notifyDataSetChanged();
            }else if (fansListLikeBean.getData() != null && (fansListLikeBean.getCode() == 400 ||fansListLikeBean.getCode()==600 )){
                getActivity().finish();
            }else if (fansListLikeBean.getData() != null &&  fansListLikeBean.getCode() == 500 ){
                String msg = fansListLikeBean.getMsg();
                if(!TextUtils.isEmpty(msg)){
                    ToastUtils.show(getActivity(),msg);
                }
            }
        }
    }
    @Subscribe
    public void fansbyFragment(FansSetActivity.Farsbygz farsbygz) {
        fansid = farsbygz.getFansid();
        listlike.clear();
        fansListLikeAdpater.notifyDataSetChanged();
        if (fansid > 0) {
            pagelike = 1;
            loadlike();
            fansListLikeAdpater=new FansListLikeAdpater(R.layout.fans_list_like,listlike);
            fans_like_recycler.setAdapter(fansListLikeAdpater);
        }

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onDataFaile(Object result) {
        // Undoes the increment made by load-more, so the failed page is requested again next time;
        // e.g. load-more moves 2 to 3, the request fails, the page returns to 2, and the next pull
        // asks for 3 again. Page 1 never drops below 1.
        if (pagelike > 1) {
            pagelike--;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

}
