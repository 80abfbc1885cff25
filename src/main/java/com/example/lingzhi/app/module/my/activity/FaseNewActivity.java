/*
 * Shows a searchable list of InviteFriendlistBean rows that are loaded through FaseNewPresenter
 * and appended as each answer arrives. initView wires the views, an adapter over the shared list,
 * a search box with a clear icon, and load-more, then sends the first request. Each request
 * carries the last received row's id and the current keyword. onDataSucess appends rows, moves id
 * to the last row, updates the count text, and switches between the empty image and the list. A
 * search or a clear sets id back to null and empties the list before asking again.
 */
package com.example.lingzhi.app.module.my.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.maadpater.FaseNewAdpater;
import com.example.lingzhi.app.module.my.mybean.InviteFriendlistBean;
import com.example.lingzhi.app.module.my.mypresenter.FaseNewPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaseNewActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {


    private EditText search_edittext;
    private TextView search_cancel;
    private SmartRefreshLayout my_earnings_layout;
    private ImageView quxiao;
    /**
     * Id of the last row in the most recent non-empty answer, sent with the next request; null
     * means no cursor, and it is set back to null whenever the search changes.
     */
    private Integer id;
    private ImageView distribution_fanhui;
    private TextView yaoqingshu;
    private ImageView kongtufase;
    private RecyclerView yq_recyclerview;
    /**
     * Incremented on each load-more that isLastPage does not block.
     */
    int page = 1;
    /**
     * This list object is shared with faseNewAdpater, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    List<InviteFriendlistBean.DataBean.ListBean> list = new ArrayList<>();
    FaseNewPresenter faseNewPresenter;
    FaseNewAdpater faseNewAdpater;
    /**
     * Keyword sent with each request; it is null until the first search and "" after clearing.
     */
    String name;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_fasenew;
    }

    @Override
    protected void initView() {
        faseNewPresenter = new FaseNewPresenter(this);
        distribution_fanhui = (ImageView) findViewById(R.id.distribution_fanhui);
        kongtufase = (ImageView) findViewById(R.id.kongtufase);
        quxiao = (ImageView) findViewById(R.id.quxiao);
        quxiao.setOnClickListener(this);
        yaoqingshu = (TextView) findViewById(R.id.yaoqingshu);
        search_cancel = (TextView) findViewById(R.id.search_cancel);
        search_edittext = (EditText) findViewById(R.id.search_edittext);
        my_earnings_layout = (SmartRefreshLayout) findViewById(R.id.my_earnings_Layout);
        // Pull-down refresh is off, so more rows arrive only through bottom load-more.
        my_earnings_layout.setEnableRefresh(false);
        my_earnings_layout.setEnableLoadMore(true);
        yq_recyclerview = (RecyclerView) findViewById(R.id.yq_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        yq_recyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        faseNewAdpater = new FaseNewAdpater(R.layout.fans_mylist, list);
        yq_recyclerview.setAdapter(faseNewAdpater);
        distribution_fanhui.setOnClickListener(this);
        search_cancel.setOnClickListener(this);
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any edit, including a deletion, shows the clear icon; it hides again only on the
            // delete key over an empty box or when the icon is tapped.
            @Override
            public void afterTextChanged(Editable s) {
                quxiao.setVisibility(View.VISIBLE);
            }
        });
        search_edittext.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(search_edittext.getText().toString().trim())) {

                        quxiao.setVisibility(View.GONE);
                    }
                }
                // Returning false leaves the key for the EditText to handle as usual.
                return false;
            }
        });
        my_earnings_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isLastPage comes from the latest answer; once it is true, load-more only shows
                // the toast and ends the loading indicator after the given delay.
                if (isLastPage) {
                    ToastUtils.show(FaseNewActivity.this, "我也是有底线的～");
                    my_earnings_layout.finishLoadMore(2000);
                } else {
                    page++;
                    initlistdata();
                    my_earnings_layout.finishLoadMore(2000);
                }
            }
        });
        initlistdata();
    }

    /**
     * Sends the fixed arguments 1 and 30 together with the current id and name; the answer comes
     * back through onDataSucess.
     */
    public void initlistdata() {

        faseNewPresenter.yaoqinglist(1, 30, id, name);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.distribution_fanhui:
                finish();
                break;
            case R.id.search_cancel:
                String keyword = search_edittext.getText().toString().trim();
                // The keyword is stored even when empty, but a request goes out only when it is
                // not empty; id and the rows are reset first so the new answer replaces the old
                // rows.
                name = keyword;
                if (!TextUtils.isEmpty(keyword)) {

                    id = null;
                    list.clear();
                    faseNewAdpater.notifyDataSetChanged();
                    initlistdata();
                } else {
                    ToastUtils.show(FaseNewActivity.this, "请输入内容哦");
                }
                break;
            case R.id.quxiao:
                // Clearing resets the box, the icon, id and name, empties the rows if there are
                // any, and reloads with an empty keyword.
                search_edittext.setText("");
                quxiao.setVisibility(View.GONE);
                id = null;
                name = "";
                if (list.size() > 0) {
                    list.clear();
                    faseNewAdpater.notifyDataSetChanged();
                }
                initlistdata();
                break;
        }
    }


    /**
     * Set from each InviteFriendlistBean answer and read by the load-more listener.
     */
    private boolean isLastPage;

    @Override
    public void onComplete() {

    }

    @Override
    public void onDataSucess(Object o) {
        // Answers of any other type are ignored.
        if (o instanceof InviteFriendlistBean) {
            InviteFriendlistBean inviteFriendlistBean = (InviteFriendlistBean) o;
            isLastPage = inviteFriendlistBean.getData().isIsLastPage();
            // Rows are appended, so earlier pages stay in view; only a search or a clear empties
            // the list.
            list.addAll(inviteFriendlistBean.getData().getList());
            if (inviteFriendlistBean.getData().getList().size() > 0) {
                // Example: an answer with row ids 41, 42 and 43 sets id to 43, which the next
                // initlistdata sends.
                id = inviteFriendlistBean.getData().getList().get(inviteFriendlistBean.getData().getList().size() - 1).getId();
                kongtufase.setVisibility(View.GONE);
                my_earnings_layout.setVisibility(View.VISIBLE);
                Integer sum = inviteFriendlistBean.getData().getSum();
                // Concatenation shows the sum as given, and the text "null" when getSum returns
                // null.
                yaoqingshu.setText(sum + "");
                faseNewAdpater.notifyDataSetChanged();
            } else {
                // An empty answer after earlier rows leaves the list and the count as they are;
                // only an empty first answer shows kongtufase and "0".
                if (list.size() > 0) {

                } else {
                    kongtufase.setVisibility(View.VISIBLE);
                    my_earnings_layout.setVisibility(View.GONE);
                    yaoqingshu.setText("0");
                }
            }
        }
    }

    @Override
    public void onDataFaile(Object o) {

    }

    /**
     * Returns false for null or empty input. Otherwise it returns true only when the whole string
     * is 11 digits that begin with one of the listed prefixes: "13812345678" matches, while
     * "12012345678" and "1381234567" do not.
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        Pattern p = Pattern.compile("^((13[0-9])|(14[579])|(15[0-35-9])" +
                "|(18[0-9])|(17[0135678]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
