/*
 * Runs a search screen with three parts: a text box with a clear button, a tag cloud of hot terms
 * that arrive through the Contract.BaseView callbacks, and a tag cloud of past searches stored
 * through PhoneDao. initView wires the views, loads the stored history into querylist, shows it
 * with history(), opens the keyboard and registers for sticky EventBus network-status events. A
 * term can be submitted from the keyboard action or the magnifier icon. Either way the stored
 * history is held near 20 rows, the term is recorded if it is new, and SearchListtActivity opens
 * with it as the "goodsName" extra while this screen finishes. Tapping a hot or past tag takes the
 * same route.
 */
package com.example.lingzhi.app.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.SearchHistoryBean;
import com.example.lingzhi.app.module.home.baen.SearchHistoryReBean;
import com.example.lingzhi.app.module.home.fragment.SearchClassifyFragment;
import com.example.lingzhi.app.module.home.fragment.SearchHistoryFragment;
import com.example.lingzhi.app.module.home.homeview.PhoneDao;
import com.example.lingzhi.app.module.home.homeview.ShuJuKuBean;
import com.example.lingzhi.app.module.home.presenter.SearchHistoryPresenter;
import com.example.lingzhi.app.module.home.presenter.SearchPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    /**
     * Tag cloud for the hot terms that onDataSucess receives; only a result with code 200 fills
     * it.
     */
    private TagFlowLayout mFlowLayout;
    private LayoutInflater mInflater;
    private ListView mLvSearchHostroy;
    private TextView search_cancel;
    private ImageView delect_histoiy;
    private ImageView history_delete;
    /**
     * Never assigned in the code shown.
     */
    private Fragment[] mFragments;
    EditText searchEdittext;
    SearchClassifyFragment searchClassifyFragment;
    SearchHistoryFragment searchHistoryFragment;
    List<SearchHistoryBean> list;
    private ImageView search_imageview;
    /**
     * Rows from PhoneDao last read by query(); history() builds the past-search adapter from it,
     * and the click handlers index into a fresh query() by tag position.
     */
    private ArrayList<ShuJuKuBean> querylist;
    private PhoneDao phonedao;
    private ArrayAdapter<ShuJuKuBean> phoneadpter;
    /**
     * Layout shown when netWorkStatusEvent reports no network, and hidden again by the refresh
     * button.
     */
    private LinearLayout include;
    /**
     * Scratch holder for the row being deleted in historyDeleteOne and historydelete.
     */
    private ShuJuKuBean shuJuKuBean;
    SearchPresenter searchPresenter;//发现请求网络。接口回调
    SearchHistoryPresenter searchHistoryPresenter;
    private ImageView searchkong;
    //联网状态，为true时点击刷新按钮会重新请求网络
    private boolean wangluobiaoji = false;
    private ImageView shuaxinwangluo;
    private TagFlowLayout id_sousuo;
    List<String> historyNames = new ArrayList<>();

    @Override
    protected void initView() {
        // Starts the presenter as soon as the view is set up; the callbacks further down handle
        // SearchHistoryReBean results.
        searchPresenter = new SearchPresenter(this);
        searchPresenter.start();
        //搜索的输入框
        searchEdittext = findViewById(R.id.search_edittext);
        include = findViewById(R.id.include);
        search_cancel = findViewById(R.id.search_cancel);
        //流式布局
        mFlowLayout = findViewById(R.id.id_flowlayout);
        //搜索放大镜左边的
        delect_histoiy = findViewById(R.id.delect_histoiy);
        //我的历史记录
        history_delete = findViewById(R.id.history_delete);
        //搜索放大镜
        search_imageview = findViewById(R.id.search_imageview);
        searchkong = findViewById(R.id.searchkong);
        //历史搜索的流式布局
        id_sousuo = findViewById(R.id.id_sousuo);
        shuaxinwangluo = findViewById(R.id.shuaxinwangluo);
        //刷新点击事件
        shuaxinwangluo.setOnClickListener(this);
        //设置最大的选择数
        mFlowLayout.setMaxSelectCount(2);

        mInflater = LayoutInflater.from(this);
        EditText shuju = findViewById(R.id.search_edittext);


        history_delete.setOnClickListener(this  );
        shuju.setOnClickListener(this);
        delect_histoiy.setOnClickListener(this);
        search_imageview.setOnClickListener(this);
        searchPresenter = new SearchPresenter(this);
        phonedao = new PhoneDao(this);
        // The history must be loaded before history() runs at the end of initView, because that
        // adapter is built from querylist.
        querylist = phonedao.query();
        //显示弹出键盘
        openKeyBoard(searchEdittext);

        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit shows the clear button, including the setText("") in onClick, so the
                // clear case must hide the button after clearing.
                delect_histoiy.setVisibility(View.VISIBLE);


            }
        });
        //删除键删空输入框时隐藏清除按钮
        searchEdittext.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //对按键进行判断
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(searchEdittext.getText().toString().trim())) {
                        delect_histoiy.setVisibility(View.GONE);
                    }
                }
                // Returning false leaves the key unconsumed, so the EditText still performs the
                // delete itself.
                return false;
            }
        });

        searchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当actionId == IME_ACTION_SEARCH 或者 event.getKeyCode == ENTER 时触发
                // 注意，这是一定要判断event != null。因为在某些输入法上会返回null。
                if ((actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // An untrimmed check lets a blank-only query through; tianjia then trims it to
                    // an empty name.
                    if (TextUtils.isEmpty(searchEdittext.getText().toString())) {
                        Toast.makeText(SearchActivity.this, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
                    } else {
                        querylist = phonedao.query();
                        // Keeps the stored history near 20 rows: with 20 rows, one row is deleted
                        // before tianjia. If the term is already stored, nothing is reinserted and
                        // the count drops to 19.
                        if (querylist.size() < 20) {
                            tianjia();
                        } else if (querylist.size() >= 20) {
                            historyDeleteOne();
                            tianjia();
                        }

                    }
                    // Returning true consumes the action, so no Enter key is sent on to run it again.
                    return true;
                }
                // Any other editor action is left to the default handling.
                return false;
            }
        });
        // Registration comes last so that a sticky network event, delivered on register, finds
        // include and the views already bound.
        history();
        EventBus.getDefault().register(this);


    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_search;

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which is where the base class is expected to have set the
        // layout and bound the views.
        search_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_imageview:

                // Same submit path as the keyboard search action in initView.
                if (TextUtils.isEmpty(searchEdittext.getText().toString())) {
                    Toast.makeText(SearchActivity.this, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
                } else {
                    querylist = phonedao.query();
                    if (querylist.size() < 20) {
                        tianjia();
                    } else if (querylist.size() >= 20) {
                        historyDeleteOne();
                        tianjia();
                    }

                }
                break;
            case R.id.delect_histoiy:

                //当输入框有值的时候点击去清空
                searchEdittext.setText("");
                delect_histoiy.setVisibility(View.GONE);
                break;
            case R.id.history_delete:
                historydelete();
                break;
            case R.id.shuaxinwangluo:
                // Only when the last network event reported a connection does refresh hide the
                // error layout and restart the presenter. Otherwise the tap does nothing.
                if(wangluobiaoji){
                    include.setVisibility(View.GONE);
                    searchPresenter.start();
                }
                break;
            case R.id.search_cancel:
                finish();
                break;
        }
    }

    /**
     * Deletes only the first row that query() returns, by its name. Which search counts as the
     * oldest therefore depends on the order PhoneDao returns rows in.
     */
    private void historyDeleteOne() {
        ArrayList<ShuJuKuBean> board = phonedao.query();
        for (int i = 0; i < board.size(); i++) {
            if (i == 0) {
                shuJuKuBean = board.get(i);
                phonedao.delete(shuJuKuBean.getName());

            }
        }
    }

    /**
     * Deletes every stored row by name. It then re-queries, so querylist is empty, and history()
     * rebuilds the past-search cloud from that empty list.
     */
    private void historydelete() {
        ArrayList<ShuJuKuBean> board = phonedao.query();
        for (int i = 0; i < board.size(); i++) {
            shuJuKuBean = board.get(i);
            phonedao.delete(shuJuKuBean.getName());

        }
        querylist = phonedao.query();
        history();
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // Only replaces the field when it already holds a presenter; the argument is cast to
        // SearchPresenter.
        if(searchPresenter instanceof Contract.BasePresenter){
            searchPresenter = (SearchPresenter)presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // Other data types are ignored. Every branch below also requires non-null data, so a null
        // getData() does nothing.
        if(data instanceof SearchHistoryReBean){
            final SearchHistoryReBean result = (SearchHistoryReBean) data;
            if(result.getData() != null && result.getCode() == 200){
                  final List<String> stringList = result.getData();
                // Each call installs a new adapter over the received list, replacing any earlier
                // tags.
                mFlowLayout.setAdapter(new TagAdapter(stringList) {
                    @Override
                    public View getView(FlowLayout parent, int position, Object t) {
                        String name = t.toString();
                        TextView tv = (TextView) mInflater.inflate(R.layout.tv, mFlowLayout, false);
                        //返回一个drawable数组
                        Drawable[] drawables = tv.getCompoundDrawables();
                        drawables[2].setVisible(true, true);
                        // Only the first six tags, positions 0 to 5, keep the right-hand compound
                        // drawable. From position 6 on, all drawables are removed.
                        if (position < 6) {
                            //前6个显示右边的图片
                            tv.setCompoundDrawables(null, null, drawables[2], null);
                        } else {
                            //其余不显示图片
                            tv.setCompoundDrawables(null, null, null, null);
                        }

                        tv.setText(name);
                        return tv;
                    }
                });
                /*
                 * 这个是流式布局的点击事件
                 * */
                mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    /*View view 就是TextView,position是它点中的position,最后一个不用管*/
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        //这是adapter里面的数据
                        String name = stringList.get(position);
                        // A tapped hot term is stored once: if its name is already in PhoneDao it
                        // just opens the list, otherwise it is inserted first.
                        querylist = phonedao.query();
                        for (int i = 0; i < querylist.size(); i++) {
                            if (name.equals(querylist.get(i).getName())) {
                                tiaozhuan(name);
                                return true;
                            }
                        }
                        phonedao.insert(name);
                        tiaozhuan(name);
                        return true;


                    }
                });
                // Replaces the past-search click listener that history() set, with the same
                // behaviour.
                id_sousuo.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        querylist = phonedao.query();
                        // Position is matched against a fresh query(), so this relies on the
                        // database order equalling the order of the adapter's querylist.
                        String name = querylist.get(position).getName();
                        if (!TextUtils.isEmpty(name)) {
                            Intent intent = new Intent(SearchActivity.this, SearchListtActivity.class);
                            intent.putExtra("goodsName", name);
                            startActivity(intent);
                            finish();

                        }
                        return true;
                    }
                });
            }else if(result.getData() != null && (result.getCode() == 400 ||  result.getCode() == 600)){
                finish();
            }else if(result.getData() != null && result.getCode() == 500 ){
                // Code 500 shows the server message only when one is present; other codes fall
                // through silently.
                String msg1 = result.getMsg();
                if(!TextUtils.isEmpty(msg1)){
                    ToastUtils.show(this,msg1);
                }
            }
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onDataFaile(Object error) {


    }

    /**
     * Submits the trimmed box text. If the name is already stored it only navigates; otherwise it
     * navigates and then inserts.
     */
    private void tianjia() {
        String name = searchEdittext.getText().toString().trim();
        querylist = phonedao.query();
        for (int i = 0; i < querylist.size(); i++) {
            if (name.equals(querylist.get(i).getName())) {

                tiaozhuan(name);


                return;
            }

        }

        // finish() inside tiaozhuan only schedules closing, so the insert below still runs on this
        // call.
        tiaozhuan(name);
        //存入到本地数据库
        phonedao.insert(name);


    }

    private void initData() {
        list = new ArrayList<>();
        //添加数据
        for (int i = 0; i < 5; i++) {
            list.add(new SearchHistoryBean("妻子的浪漫旅行"));
            list.add(new SearchHistoryBean("最帅快递小哥"));
            list.add(new SearchHistoryBean("中美合拍西游记中美合拍西游记"));
            list.add(new SearchHistoryBean("圆明园龙首现身圆明园龙首现身"));
            list.add(new SearchHistoryBean("太空司令部"));
            list.add(new SearchHistoryBean("傅园慧自虐"));
        }
        historyNames = new ArrayList<>();

        // Copies the names of list entries 0 to 9: the six titles, then the first four again.
        for (int i = 0; i < 10; i++) {
            SearchHistoryBean name = list.get(i);
            historyNames.add(name.name);
        }

    }

    /**
     * Every navigation path ends here or in an identical copy: it opens the result list with the
     * term and closes this screen, so returning does not land back on the search page.
     */
    public void tiaozhuan(String name) {
        Intent intent = new Intent(SearchActivity.this, SearchListtActivity.class);
        intent.putExtra("goodsName", name);
        startActivity(intent);
        finish();
    }

    /**
     * Rebuilds the past-search cloud from the current querylist, so callers must refresh querylist
     * first.
     */
    private void history() {

        id_sousuo.setAdapter(new TagAdapter(querylist) {
            @Override
            public View getView(FlowLayout parent, int position, Object t) {
                String name = ((ShuJuKuBean) t).getName();
                TextView tv = (TextView) mInflater.inflate(R.layout.history_sousuo_tv, id_sousuo, false);
                tv.setText(name);
                return tv;
            }
        });
        id_sousuo.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                querylist= phonedao.query();
                String name = querylist.get(position).getName();
                // An empty stored name makes the tap a no-op, yet it is still reported as handled.
                if(!TextUtils.isEmpty(name)){
                    Intent intent = new Intent(SearchActivity.this, SearchListtActivity.class);
                    intent.putExtra("goodsName",name);
                    startActivity(intent);
                    finish();
                }
                return true;
            }
        });

    }

    /**
     * Focus is requested at once. The keyboard is asked for once, 200 ms later on the Timer's own
     * thread, and the cursor is then moved to the end of any existing text.
     */
    public void openKeyBoard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                editText.setSelection(editText.getText().length());
            }
        }, 200);

    }

    //接收网络状态事件，无网络时显示提示布局
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void netWorkStatusEvent(NetWorkStatusEvntBean bean) {

        // A true status only sets the flag, so a visible error layout stays until refresh is
        // tapped. A false status shows it and blocks refresh.
        boolean netWorkStatus = bean.getNetWorkStatus();
        if (netWorkStatus) {
            wangluobiaoji = true;
        } else {
            include.setVisibility(View.VISIBLE);
            wangluobiaoji = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register at the end of initView.
        EventBus.getDefault().unregister(this);
    }
}
