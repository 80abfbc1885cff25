/*
 * Shows a list of earnings entries fetched through EarningsPopPreserter and reports which one the
 * user picks. initViews creates the presenter, starts the request with shouyi() and prepares a
 * vertical RecyclerView. The presenter answers through the Contract.BaseView callbacks, and
 * onDataSucess fills the list and installs the adapter. Tapping an entry passes its name to the
 * quanxuanOk listener, while tapping earnings_text_quanbu passes an empty string. Both close the
 * popup.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.presenter.EarningsPopPreserter;
import com.example.lingzhi.app.module.my.maadpater.EarningPopAdpater;
import com.example.lingzhi.app.module.my.mybean.EarningsPopBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.popupwd.BasePopup;

import java.util.ArrayList;
import java.util.List;

public class EarningsPop extends BasePopup<EarningsPop> implements Contract.BaseView, View.OnClickListener {
    /**
     * This list is shared with the adapter. Results are only ever appended to it, so a second
     * successful load adds its entries after the first.
     */
    private List<EarningsPopBean.DataBean> data = new ArrayList<>();
    private TextView quxiao_earnings;
    RecyclerView earnings_recyclerview_pop;
    private TextView earnings_text_quanbu;
    EarningsPopPreserter earningsPopPreserter;
    EarningPopAdpater earningPopAdpater;
    private Context mContext;

    protected EarningsPop(Context activity) {
        mContext = activity;
        setContext(activity);
    }

    public static EarningsPop create(Context activity) {
        return new EarningsPop(activity);
    }

    @Override
    protected void initAttributes() {
        //1.设置contentView
        setContentView(R.layout.earnings_popup, -1, -2);
        //2.设置属性
        setFocusAndOutsideEnable(false)//是否获得焦点
                .setBackgroundDimEnable(true)//是否开启阴影背景
                .setDimValue(0.5f);//阴影背景透明度
    }

    @Override
    protected void initViews(View view, EarningsPop EarningsPop) {
        earningsPopPreserter = new EarningsPopPreserter(this);
        // The request starts before the RecyclerView is looked up a few lines below. onDataSucess
        // uses that view, so the result must arrive after initViews has finished.
        earningsPopPreserter.shouyi();
        quxiao_earnings = (TextView) findViewById(R.id.quxiao_earnings);
        earnings_text_quanbu = (TextView) findViewById(R.id.earnings_text_quanbu);
        earnings_text_quanbu.setOnClickListener(this);
        earnings_recyclerview_pop = (RecyclerView) findViewById(R.id.earnings_recyclerview_pop);

        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(mContext);
        earnings_recyclerview_pop.setLayoutManager(recyclerViewLayoutManager);
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        quxiao_earnings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The given presenter replaces the current one only when the current field is a non-null
        // BasePresenter. It is then cast to EarningsPopPreserter.
        if (earningsPopPreserter instanceof Contract.BasePresenter) {
            earningsPopPreserter = (EarningsPopPreserter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // Results of any other type are ignored. Each success builds a new adapter over the whole
        // accumulated list.
        if (data instanceof EarningsPopBean) {
            //转型
            EarningsPopBean dataList = (EarningsPopBean) data;
            this.data.addAll(dataList.getData());
            earningPopAdpater = new EarningPopAdpater(R.layout.earning_pop_list, this.data);
            earnings_recyclerview_pop.setAdapter(earningPopAdpater);
            earningPopAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped entry is looked up by position in the shared list. An entry with
                    // an empty or null name does nothing, and the popup stays open.
                    String name = EarningsPop.this.data.get(position).getName();
                    if (!TextUtils.isEmpty(name)) {
                        mOnSwipeListener.onDel(name);
                        dismiss();
                    }
                }
            });
            earningPopAdpater.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataFaile(Object data) {

    }

    @Override
    public void onComplete() {

    }

    private void initData() {

    }

    private quanxuanOk mOnSwipeListener;

    /**
     * The listener is used without a null check here and in item clicks, so it must be set before
     * the user can tap.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.earnings_text_quanbu) {//全部
            mOnSwipeListener.onDel("");
            dismiss();
        }
    }

    public interface quanxuanOk {
        void onDel(String data);
    }

    public quanxuanOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(quanxuanOk onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }

}
