/*
 * Messages tab: a ViewPager of three child pages kept in step with a SegmentTabLayout. Selecting a
 * tab moves the pager, and a page change moves the tab, so either side can drive the other. An
 * InformationPresenter is created here but no request is started, so the view callbacks only log.
 */
package com.example.lingzhi.app.module.news;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.my.fragment.CommentFragment;
import com.example.lingzhi.app.module.my.fragment.PraiseFrangment;
import com.example.lingzhi.app.module.my.mypresenter.InformationPresenter;
import com.example.lingzhi.app.module.news.adapter.NewPageAdapter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.widget.ViewPagerSlide;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 消息标签：通知（系统通知、小秘书）、评论、赞三个页面，由顶部分段标签切换。
 */
public class NewsFragment extends BaseFragment implements Contract.BaseView {

    /**
     * The same array serves as the tab labels and as the adapter's page titles.
     */
    private String[] mTitles_3 = {"通知", "评论", "赞"};
    private SegmentTabLayout mNewsTab;
    private ViewPagerSlide mNewsViewPage;
    private InformationPresenter informationPresenter;

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView(View view) {
        // Built with this view; setPresenter replaces it only when handed an InformationPresenter.
        informationPresenter = new InformationPresenter(this);
        mNewsTab = (SegmentTabLayout) view.findViewById(R.id.news_tab);
        mNewsViewPage = (ViewPagerSlide) view.findViewById(R.id.news_viewPage);
        // Array order must match mTitles_3: a tab index is the page index.
        Fragment[] mFragments = new Fragment[]{new NoticeNewsFragment(), new CommentFragment(), new PraiseFrangment()};
        // getChildFragmentManager ties the page fragments to this fragment rather than to the
        // hosting activity.
        mNewsViewPage.setAdapter(new NewPageAdapter(getChildFragmentManager(), mTitles_3, mFragments));
        mNewsViewPage.setSlide(false);
        mNewsTab.setTabData(mTitles_3);
        mNewsTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab position is used directly as the page index, which relies on the matching
                // array order.
                mNewsViewPage.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mNewsViewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in sync when the page changes by any route other than a
                // tab tap.
                mNewsTab.setCurrentTab(position);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // Any other presenter type is ignored, keeping the one built in initView.
        if (presenter instanceof InformationPresenter) {
            informationPresenter = (InformationPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object o) {
        // Only logged; this fragment draws nothing from responses.
        SspLogUtils.e("TAG", "请求数据成功......" + o);
    }

    @Override
    public void onDataFaile(Object o) {
        SspLogUtils.e("TAG", "请求数据失败......" + o);
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("TAG", "请求数据完成......");
    }
}
