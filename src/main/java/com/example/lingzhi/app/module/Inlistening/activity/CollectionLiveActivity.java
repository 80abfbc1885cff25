/*
 * Shows the user's collected live courses, which arrive through the launching intent, and lets the
 * user delete several at once; tapping a row does nothing. The title-bar delete text puts the
 * adapter into selection mode. The row checkboxes and the select-all box write into the adapter's
 * isSelected map. The delete button gathers favorite ids from the checked positions and sends them
 * through collectionPresenter.deleteStarts. listBeans keeps every row until onDataSucess removes
 * the ids still held in indxList, while onDataFaile only shows a toast.
 */
package com.example.lingzhi.app.module.Inlistening.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.Inlistening.adapter.BatchCollectionLiveAdapter;
import com.example.lingzhi.app.module.my.maadpater.CollectionPresenter;
import com.example.lingzhi.app.module.my.mybean.QueryLiveCoursesBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * 我的收藏，批量删除界面  收藏的直播课
 */
public class CollectionLiveActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {


    private ImageView mDowWoFanhui;
    private TextView mCollectShanchu;
    private TextView mCollectQvxiao;
    private RelativeLayout mCollectDelete;
    private RelativeLayout mXuexijinduTitle;
    private RecyclerView mCurrRecyc;
    private CheckBox mCollCurrCheckbox;
    private TextView mCollCurrDelete;
    private RelativeLayout mCollCurrList;
    private ImageView mJianchawangluo;
    private ImageView mShuaxinwangluo;
    private LinearLayout mInclude;
    private LinearLayout mDisParticularsKong;

    /**
     * The adapter is built on listBeans, so changing that list and calling notify is how the shown
     * rows are updated.
     */
    private BatchCollectionLiveAdapter collectionCurrculumAdapter;
    /**
     * Package-private and shared with the adapter, so it must be changed in place rather than
     * replaced.
     */
    ArrayList<QueryLiveCoursesBean.DataBean.ListBean> listBeans = new ArrayList<>();

    /**
     * Favorite ids from the last delete tap. onDataSucess reads them after the server replies, and
     * a new delete tap clears and refills them.
     */
    private ArrayList<Integer> indxList = new ArrayList<>();
    /**
     * Number of checked rows found during the last delete tap; it sizes the id array.
     */
    private int indx = 0;
    /**
     * Number of true entries in the selection map. It decides whether the select-all box is
     * ticked.
     */
    private int mChekBoxNum = 0;
    private CollectionPresenter collectionPresenter;

    @Override
    protected void initView() {

        collectionPresenter=new CollectionPresenter(this);
        mDowWoFanhui = (ImageView) findViewById(R.id.dow_wo_fanhui);
        mCollectShanchu = (TextView) findViewById(R.id.collect_shanchu);
        mCollectQvxiao = (TextView) findViewById(R.id.collect_qvxiao);
        mCollectDelete = (RelativeLayout) findViewById(R.id.collect__delete);
        mXuexijinduTitle = (RelativeLayout) findViewById(R.id.xuexijindu_title);
        mCurrRecyc = findViewById(R.id.curr_recyc);
        mCollCurrCheckbox = findViewById(R.id.coll_curr_checkbox);
        mCollCurrDelete = findViewById(R.id.coll_curr_delete);
        mCollCurrList =  findViewById(R.id.coll_curr_list);
        mJianchawangluo = (ImageView) findViewById(R.id.jianchawangluo);
        mShuaxinwangluo = (ImageView) findViewById(R.id.shuaxinwangluo);
        mInclude = (LinearLayout) findViewById(R.id.include);
        mDisParticularsKong = (LinearLayout) findViewById(R.id.dis_particulars_kong);
        collectionCurrculumAdapter = new BatchCollectionLiveAdapter(this, listBeans);
        mCurrRecyc.setAdapter(this.collectionCurrculumAdapter);
        mCurrRecyc.setLayoutManager(new LinearLayoutManager(this));
        collectionCurrculumAdapter.setmOnItemClickLitener(new BatchCollectionLiveAdapter.OnItemClickLitener() {
            @Override
            public void setItemChilkLintener(View view, int position, QueryLiveCoursesBean.DataBean.ListBean queryBatchCollectClasssBean) {
            }

            @Override
            public void setDeleteItemChilkLintener(View view, int position, QueryLiveCoursesBean.DataBean.ListBean queryBatchCollectClasssBean) {
            }

            @Override
            public void setChekBoxItemChilkLintener(View view, int position, QueryLiveCoursesBean.DataBean.ListBean queryBatchCollectClasssBean) {

                // Flips this position's flag. The Boolean from get is unboxed, so every position
                // that can be tapped needs a map entry.
                if (!collectionCurrculumAdapter.isSelected.get(position)) { // 如果为未选中状态

                    collectionCurrculumAdapter.isSelected.put(position, true);
                    collectionCurrculumAdapter.notifyItemChanged(position);
                } else {
                    collectionCurrculumAdapter.isSelected.put(position, false);
                    collectionCurrculumAdapter.notifyItemChanged(position);
                }

                // The count is rebuilt over the whole map, so it stays right after select-all or
                // deselect-all.
                mChekBoxNum = 0;
                for (Map.Entry<Integer, Boolean> entry : collectionCurrculumAdapter.isSelected.entrySet()) {

                    int key = entry.getKey(); // 得到key
                    boolean value = entry.getValue(); // 得到value

                    if (value) {
                        mChekBoxNum++;
                    }
                }
                // 选中个数等于列表长度时勾选全选
                if(mChekBoxNum == listBeans.size()) {
                    mCollCurrCheckbox.setChecked(true);
                } else {
                    mCollCurrCheckbox.setChecked(false);
                }

            }
        });
        // 全选
        mCollCurrCheckbox.setOnClickListener(this);

        // 批量删除
        mCollCurrDelete.setOnClickListener(this);
        mDowWoFanhui.setOnClickListener(this);
        mCollectShanchu.setOnClickListener(this);
        mCollectQvxiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dow_wo_fanhui:
                finish();
                break;
            // Enters selection mode: the cancel text and the bottom bar appear, and the adapter
            // state becomes true.
            case R.id.collect_shanchu:
                mCollectShanchu.setVisibility(View.GONE);
                mCollectQvxiao.setVisibility(View.VISIBLE);
                mCollCurrList.setVisibility(View.VISIBLE);
                if (collectionCurrculumAdapter != null) {
                    collectionCurrculumAdapter.setState(true);
                    // 在onBindViewHolder()中屏蔽notifyDataSetChanged()方法通过。
                    if (mCurrRecyc.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                            && !mCurrRecyc.isComputingLayout()) {
                        collectionCurrculumAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Leaves selection mode and undoes the visibility changes made by the delete text.
            case R.id.collect_qvxiao:
                mCollectShanchu.setVisibility(View.VISIBLE);
                mCollectQvxiao.setVisibility(View.GONE);
                mCollCurrList.setVisibility(View.GONE);
                if (collectionCurrculumAdapter != null) {
                    collectionCurrculumAdapter.setState(false);
                    if (mCurrRecyc.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                            && !mCurrRecyc.isComputingLayout()) {
                        collectionCurrculumAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // isChecked already reflects the toggle made by this click.
            case R.id.coll_curr_checkbox:
                if (collectionCurrculumAdapter != null) {

                    if (mCollCurrCheckbox.isChecked()) {
                        collectionCurrculumAdapter.selectAll();
                        collectionCurrculumAdapter.notifyDataSetChanged();
                    } else {
                        collectionCurrculumAdapter.deselectAll();
                        collectionCurrculumAdapter.notifyDataSetChanged();
                    }

                }
                break;
            case R.id.coll_curr_delete:

                if (collectionCurrculumAdapter != null) {

                    indxList.clear();
                    indx = 0;
                    // Each checked position is used as an index into listBeans to read its
                    // favorite id, so the keys must stay within the list.
                    for (Map.Entry<Integer, Boolean> entry : collectionCurrculumAdapter.isSelected.entrySet()) {

                        int key = entry.getKey(); // 得到key
                        boolean value = entry.getValue(); // 得到value
                        if (value) {
                            indx++;
                            indxList.add(listBeans.get(key).getFavoriteId());
                        }
                    }
                    // Rows are dropped locally only once the server reports success in onDataSucess.
                    if (indxList.size() > 0) {

                        // 删除选中的
                        int[] ids = new int[indx];
                        // Copies the boxed ids into an int array of indx slots, the same count as
                        // indxList.size().
                        for (int i = 0; i < indxList.size(); i++) {
                            ids[i] = indxList.get(i);
                        }
                        if (indx != 0) {
                            collectionPresenter.deleteStarts(ids);
                        }

                    } else {

                        ToastUtils.showCollectionSuccess(CollectionLiveActivity.this, "请选择删除", Toast.LENGTH_SHORT);

                    }


                    // The list is redrawn unchanged here, because rows are removed only in
                    // onDataSucess.
                    collectionCurrculumAdapter.notifyDataSetChanged();
                    mCollectShanchu.setVisibility(View.VISIBLE);
                    mCollectQvxiao.setVisibility(View.GONE);
                    mCollCurrList.setVisibility(View.GONE);
                    if (collectionCurrculumAdapter != null) {
                        collectionCurrculumAdapter.setState(false);
                        if (mCurrRecyc.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                                && !mCurrRecyc.isComputingLayout()) {
                            collectionCurrculumAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void loadData() {

        // Refills the list from the listBeans extra. The cast expects a Collection of these rows,
        // and addAll throws if the extra is absent.
        Intent intent = getIntent();
        listBeans.clear();
        listBeans.addAll((Collection<QueryLiveCoursesBean.DataBean.ListBean>)intent.getSerializableExtra("listBeans"));
        // The selection is reset so that no earlier positions apply to the new rows.
        collectionCurrculumAdapter.deselectAll();
        collectionCurrculumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataSucess(Object o) {
        // Removes each row whose favorite id is in indxList. Worked example: ids 3 and 5 against
        // the list 3, 4, 5 leave only 4.
        for (int i = 0; i <indxList.size(); i++) {
            for (int j = 0; j <listBeans.size(); j++) {
                if (indxList.get(i).intValue() == listBeans.get(j).getFavoriteId()) {

                    listBeans.remove(j);
                }
            }
        }
        collectionCurrculumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataFaile(Object o) {
        // Only a toast is shown. The list was never trimmed, so there is nothing to put back.
        ToastUtils.showCollectionSuccess(CollectionLiveActivity.this, "删除失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // instanceof is false while the field is null, so the incoming presenter replaces it only
        // after initView has created one.
        if (collectionPresenter instanceof Contract.BasePresenter) {
            collectionPresenter = (CollectionPresenter) presenter;
        }
    }
}
