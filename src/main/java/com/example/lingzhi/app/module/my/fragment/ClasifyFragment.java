/*
 * Shows one category's albums in a paged list and lets the user move to the neighbouring category
 * by pulling past either end of the list. onCreateView reads the category id, its position geshu
 * among zongheshu categories and the category list from the arguments, then asks
 * ClasifyfragemtnPresenter for pages of 30 albums. onDataSucess appends each page to the list that
 * the adapter shares. Once a page reports that it is the last, pulling up posts a MessageEvent
 * with the next position and pulling down posts one with the previous position, while the footer
 * and header show that category's name. Sticky EventBus network events toggle an offline overlay,
 * and its button reloads from page 1.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.AlbumListByCategory;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.ParentInfo;
import com.example.lingzhi.app.module.home.fragment.ClasifyfragemtnPresenter;
import com.example.lingzhi.app.module.my.maadpater.ClasifyfragemtnAdpater;
import com.example.lingzhi.app.module.my.mybean.PurchaseSuccessEvntBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.MyDialogs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view: results come back through onDataSucess and onDataFaile, and taps
 * on the offline overlay come through onClick.
 */
public class ClasifyFragment extends Fragment implements Contract.BaseView, View.OnClickListener {


    private RecyclerView classfrag_recler;
    ClasifyfragemtnAdpater clasifyfragemtnAdpater;
    /**
     * The adapter holds this same list, so pages appended here appear after notifyDataSetChanged;
     * only the overlay reload clears it.
     */
    List<AlbumListByCategory.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Page number sent to the presenter; it starts at 1, rises on each load-more within the
     * category and steps back when a load fails.
     */
    private int pager = 1;
    //  分类  id
    private int id;
    private SmartRefreshLayout my_buyLayout;
    ClasifyfragemtnPresenter clasifyfragemtnPresenter;
    /**
     * Lets Indexes advance only once while this flag is true; it is cleared when Indexes advances
     * or a category move starts, and onFooterFinish sets it again on the last page.
     */
    private boolean xialabiaoji = true;
    /**
     * Lets Indexe be captured once per pull-down; onHeaderFinish sets it back to true.
     */
    private boolean xialabiaojis = true;
    /**
     * Position of this category among zongheshu: 0 is the first and zongheshu - 1 the last;
     * onRefresh and onLoadMore step it when they post a MessageEvent.
     */
    private int geshu;
    private int zongheshu;
    private MyDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.classify_fragment, container, false);
        Bundle bundle = getArguments();
        // The arguments must carry a bundle and a serializable list of ParentInfo.DataBean, or
        // these reads and addAll throw; missing ints read as 0.
        id = bundle.getInt("id");
        geshu = bundle.getInt("geshu");
        zongheshu = bundle.getInt("zongheshu");
        // The footer's name index starts at this category's own position and is stepped forward
        // while pulling up.
        Indexes = geshu;
        listleft.addAll((Collection<ParentInfo.DataBean>) bundle.getSerializable("list"));
        include = view.findViewById(R.id.include);
        shuaxinwangluo = view.findViewById(R.id.shuaxinwangluo);
        shuaxinwangluo.setOnClickListener(this);
        clasifyfragemtnPresenter = new ClasifyfragemtnPresenter(this);
        data();
        my_buyLayout = view.findViewById(R.id.my_buyLayout);
        classfrag_recler = view.findViewById(R.id.classfrag_recler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        classfrag_recler.setLayoutManager(linearLayoutManager);
//      0 左右   1  上下
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        clasifyfragemtnAdpater = new ClasifyfragemtnAdpater(R.layout.classify_fragment_list, list, getActivity());
        classfrag_recler.setAdapter(clasifyfragemtnAdpater);
        //  设置上拉加载
        my_buyLayout.setEnableAutoLoadMore(false);
        //        设置顶部内容
        TextView tvs = view.findViewById(R.id.head_text);
//        设置底部布局

        TextView tv = view.findViewById(R.id.bottom_text);
        // onStateChanged only relabels the header and footer; onRefresh and onLoadMore do the
        // loading and the category moves.
        my_buyLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                switch (newState) {
                    case None:
                    case PullUpToLoad:
                        // At the last position (geshu + 1 == zongheshu) there is no next category,
                        // so only the bottom-reached text is shown.
                        if (geshu + 1 == zongheshu) {
                            tv.setText("已经到底了");
                        } else {
                            // The next category is offered only after this category's final page
                            // has loaded; e.g. with geshu 2, the first pass moves Indexes from 2
                            // to 3 and names listleft entry 3.
                            if (isLastPage) {
                                if (xialabiaoji) {
                                    Indexes++;
                                    xialabiaoji = false;
                                }
                                tv.setText("上拉继续浏览:" + obtainClassificationName(Indexes));
                            } else {
                                tv.setText("松开立即刷新");
                            }
                        }
                        break;
                    case Loading:
                    case LoadReleased:
                        if (geshu + 1 == zongheshu) {
                            tv.setText("已经到底了");
                        } else {
                            tv.setText("正在加载");
                        }
                        break;
                    case ReleaseToLoad:
                        if (geshu + 1 == zongheshu) {
                            tv.setText("已经到底了");
                        } else {
                            if (isLastPage) {
                                tv.setText("松开继续浏览:" + obtainClassificationName(Indexes));
                            } else {
                                tv.setText("松开立即刷新");
                            }
                        }
                        break;
                    // Although default sits before the later cases, Java still matches those cases
                    // by their labels; only unlisted states reach default.
                    default:
                        break;
                    case Refreshing:
                        if (geshu == 0) {
                            tvs.setText("已经到顶了");
                        } else {
                            tvs.setText("加载完成");
                        }
                        break;
                    case PullDownToRefresh:
                        if (geshu == 0) {
                            tvs.setText("已经到顶了");
                        } else {
                            if (xialabiaojis) {
                                // Captured once per pull-down as one below Indexes, then held
                                // until onHeaderFinish.
                                Indexe = Indexes - 1;

                                xialabiaojis = false;
                            }
                            tvs.setText("下拉继续浏览:" + obtainClassificationName(Indexe));
                        }

                        break;
                    case RefreshReleased:
                        if (geshu == 0) {
                            tvs.setText("已经到顶了");
                        } else {
                            tvs.setText("正在加载");
                        }
                        break;
                    case ReleaseToRefresh:
                        if (geshu == 0) {
                            tvs.setText("已经到顶了");
                        } else {
                            tvs.setText("松开继续浏览:" + obtainClassificationName(Indexe));
                        }
                        break;
                }
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                xialabiaojis = true;
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                super.onFooterFinish(footer, success);
                if (isLastPage) {
                    xialabiaoji = true;
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // E.g. at geshu 3 this posts MessageEvent(2) and leaves geshu at 2; at geshu 0
                // nothing is posted. Either way the header closes after 2000 ms.
                if (geshu > 0) {
                    i = --geshu;
                    xialabiaojis = false;
                    EventBus.getDefault().post(new MessageEvent(i));
                }
                my_buyLayout.finishRefresh(2000);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isLastPage) {
                    // E.g. with zongheshu 5, geshu 3 posts MessageEvent(4), while geshu 4 posts
                    // nothing and the footer just closes.
                    if (geshu + 1 < zongheshu) {
                        xialabiaoji = false;
                        i = ++geshu;
                        EventBus.getDefault().post(new MessageEvent(i));
                    }
                    my_buyLayout.finishLoadMore(3000);
                } else {
                    // The footer closes after a fixed 2000 ms rather than when the page arrives;
                    // onDataFaile steps pager back if the request fails.
                    pager++;
                    data();
                    my_buyLayout.finishLoadMore(2000);
                }
            }
        });
        clasifyfragemtnAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String introduceUrl = list.get(position).getIntroduceUrl();
                int id = list.get(position).getId();
                int teacherId = list.get(position).getTeacherId();
                final BriefBean briefBean = new BriefBean(introduceUrl, id + "",teacherId+"");
                // Posted sticky before the activity starts, so a subscriber that registers later
                // still receives the album's introduce URL, id and teacher id.
                EventBus.getDefault().postSticky(briefBean);
                Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                startActivity(intent);
            }
        });
        // Sticky events are delivered during register, so include must already be looked up. The
        // guard matters because EventBus throws if the same subscriber registers twice, as when
        // the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Checked after register, so a sticky connected event delivered there hides the overlay at
        // once.
        if (wangluobiaoji) {
            include.setVisibility(View.GONE);
        }
        return view;
    }

    private Boolean hasNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // True only when there is an active network that reports itself available.
        return info != null && info.isAvailable();
    }

    // 显示隐藏进度条
    private void diaog(int satatus) {
        // Status 0 shows the dialog, 1 dismisses it and -1 reports an error through
        // MyDialogs.errors. The dialog is created lazily and only while a network is available, so
        // until then every status does nothing.
        if (myDialog == null) {
            Boolean aBoolean = hasNetwork();
            if (aBoolean) {
                myDialog = MyDialogs.showDialog(getActivity());
            }
        }
        if (myDialog != null) {
            switch (satatus) {
                case 1:
                    myDialog.dismiss();

                    break;
                case 0:
                    myDialog.show();
                    break;
                case -1:
                    MyDialogs.errors();
                default:
                    break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void PurchaseSuccessEvnt(PurchaseSuccessEvntBean purchaseSuccessEvntBean) {
        Boolean purchaseSuccess = purchaseSuccessEvntBean.getPurchaseSuccess();
        if (purchaseSuccess) {
            list.size();
        }
        // Clearing the flag on the sticky event object makes a later delivery of that same object
        // read false.
        purchaseSuccessEvntBean.setPurchaseSuccess(false);
    }

    private String obtainClassificationName(int satatus) {
        // Returns the name at that position in listleft, or an empty name when the position is
        // outside 0 to size - 1, e.g. when Indexes steps past the last category.
        if (listleft.size() > 0) {
            if (listleft.size() > satatus && satatus >= 0) {
                String name = listleft.get(satatus).getName();
                return name;
            }
        }
        return "";
    }

    /**
     * Carries the position of the neighbouring category to move to; as an inner class, each
     * instance holds a reference to this fragment.
     */
    public class MessageEvent {
        private int shuzi;

        public MessageEvent(int shuzi) {
            this.shuzi = shuzi;
        }

        public int getShuzi() {
            return shuzi;
        }

        public void setShuzi(int shuzi) {
            this.shuzi = shuzi;
        }
    }

    /**
     * Starts true, so before the first page arrives a pull-up is treated as the end of this
     * category.
     */
    private Boolean isLastPage = true;

    public void data() {
        diaog(0);
        // Requests page pager of category id with 30 items; the "Y" argument is passed as it
        // stands.
        clasifyfragemtnPresenter.albumStart(id, pager, 30, "Y");
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // instanceof is false for null, so the given presenter is taken only once the field
        // already holds one, which onCreateView ensures.
        if (clasifyfragemtnPresenter instanceof Contract.BasePresenter) {
            clasifyfragemtnPresenter = (ClasifyfragemtnPresenter) presenter;
        }
    }

    private MyDialogs myDialog = null;

    @Override
    public void onDataSucess(Object objectBean) {
        // Other result types are ignored, and in that case the dialog is left as it is.
        if (objectBean instanceof AlbumListByCategory) {
            AlbumListByCategory albumListByCategory = (AlbumListByCategory) objectBean;
            // A true value switches pull-up from loading pages to moving to the next category.
            isLastPage = albumListByCategory.getData().isIsLastPage();
            list.addAll(albumListByCategory.getData().getList());
            clasifyfragemtnAdpater.notifyDataSetChanged();
            diaog(1);
        }
    }

    @Override
    public void onDataFaile(Object objectBean) {
        // A failed load-more page is rewound, so the next load-more asks for it again.
        if (pager > 1) {
            pager--;
        }
        // Without a network the dialog was never created, so this error report is skipped.
        diaog(-1);
    }

    @Override
    public void onComplete() {

    }

    /**
     * Category entries indexed by position, used only to look up the names shown in the header and
     * footer.
     */
    List<ParentInfo.DataBean> listleft = new ArrayList<>();
    private int Indexes = 0;
    private int Indexe = 0;
    /**
     * Last position posted in a MessageEvent.
     */
    private int i;
    private LinearLayout include;
    private ImageView shuaxinwangluo;

    /**
     * Latest network status; false until a NetWorkStatusEvntBean arrives.
     */
    private boolean wangluobiaoji = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shuaxinwangluo:
                // Reloads only when the last event reported a connection: the overlay hides, the
                // list empties and loading restarts at page 1.
                if (wangluobiaoji) {
                    include.setVisibility(View.GONE);
                    list.clear();
                    clasifyfragemtnAdpater.notifyDataSetChanged();
                    pager = 1;
                    data();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        net(netWorkStatusEvntBean);
    }

    private void net(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        boolean netWorkStatus = netWorkStatusEvntBean.getNetWorkStatus();
        // A connected event only sets the flag; the overlay stays until the refresh button is
        // tapped or the view is created again.
        if (netWorkStatus) {
            wangluobiaoji = true;
        } else {
            include.setVisibility(View.VISIBLE);
            wangluobiaoji = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreateView, so no events are delivered after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
