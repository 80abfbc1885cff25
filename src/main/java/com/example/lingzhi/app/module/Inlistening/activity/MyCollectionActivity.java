/*
 * Shows the collected albums handed over in the Intent extra "listBeans" and lets the user delete
 * some of them in a batch edit mode. initView builds the adapter over the listBeans field, and
 * loadData then fills that list and resets the selection. Which rows are selected lives in the
 * adapter's static isSelected map, keyed by row position; this activity flips entries in it and
 * reads it. A delete removes the chosen rows locally before calling CollectionPresenter. A copy
 * kept in removedBackup is put back by onDataFaile and dropped by onDataSucess.
 */
package com.example.lingzhi.app.module.Inlistening.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.Inlistening.adapter.BatchCollectionCurrculumAdapter;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.my.maadpater.CollectionPresenter;
import com.example.lingzhi.app.module.my.mybean.CollectionCurrculimBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private CollectionPresenter collectionPresenter;
    private ImageView mDowWoFanhui;
    private TextView mCollectShanchu;
    private RelativeLayout mCollectDelete;
    private RelativeLayout mXuexijinduTitle;
    private TextView mCollectQvxiao;
    private RecyclerView mCurrRecyc;
    private CheckBox mCollCurrCheckbox;
    private TextView mCollCurrDelete;
    private RelativeLayout mCollCurrList;
    private ImageView mJianchawangluo;
    private ImageView mShuaxinwangluo;
    private LinearLayout mInclude;
    private LinearLayout mDisParticularsKong;
    private BatchCollectionCurrculumAdapter collectionCurrculumAdapter;
    /**
     * The adapter is given this same list object, so clearing, filling or removing here changes
     * what it shows after the next notify call.
     */
    ArrayList<CollectionCurrculimBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Favorite ids of the selected rows, rebuilt on every delete click and sent to the presenter.
     */
    private ArrayList<Integer> indxList = new ArrayList<>();
    /**
     * Snapshot of the full list taken just before a local delete, so a failed request can restore
     * it.
     */
    private ArrayList<CollectionCurrculimBean.DataBean.ListBean> removedBackup = new ArrayList<>();
    /**
     * Number of selected rows found by the delete click; it sizes the id array passed to
     * deleteStarts.
     */
    private int indx=0;
    /**
     * Selected-row count, recomputed from the map on every checkbox click to decide the select-all
     * box.
     */
    private int mChekBoxNum=0;
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (collectionPresenter instanceof Contract.BasePresenter){
            collectionPresenter= (CollectionPresenter) presenter;
        }
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initView() {
        // The presenter is built with this activity as its view, so its onDataSucess and
        // onDataFaile callbacks land here.
        collectionPresenter = new CollectionPresenter(this);
        mDowWoFanhui = (ImageView) findViewById(R.id.dow_wo_fanhui);
        mCollectShanchu = (TextView) findViewById(R.id.collect_shanchu);
        mCollectQvxiao = (TextView) findViewById(R.id.collect_qvxiao);
        mCollectDelete = (RelativeLayout) findViewById(R.id.collect__delete);
        mXuexijinduTitle = (RelativeLayout) findViewById(R.id.xuexijindu_title);
        mCurrRecyc = (RecyclerView) findViewById(R.id.curr_recyc);
        mCollCurrCheckbox = (CheckBox) findViewById(R.id.coll_curr_checkbox);
        mCollCurrDelete = (TextView) findViewById(R.id.coll_curr_delete);
        mCollCurrList = (RelativeLayout) findViewById(R.id.coll_curr_list);

        mJianchawangluo = (ImageView) findViewById(R.id.jianchawangluo);
        mShuaxinwangluo = (ImageView) findViewById(R.id.shuaxinwangluo);
        mInclude = (LinearLayout) findViewById(R.id.include);
        mDisParticularsKong = (LinearLayout) findViewById(R.id.dis_particulars_kong);
        collectionCurrculumAdapter = new BatchCollectionCurrculumAdapter(this, listBeans);
        mCurrRecyc.setAdapter(collectionCurrculumAdapter);
        mCurrRecyc.setLayoutManager(new LinearLayoutManager(this));
        //适配器点击事件
        collectionCurrculumAdapter.setmOnItemClickLitener(new BatchCollectionCurrculumAdapter.OnItemClickLitener() {
            @Override
            public void setItemChilkLintener(View view, int posert, CollectionCurrculimBean.DataBean.ListBean listBean) {
                // Stored user id, with "" as the default, compared below with the row's userId so
                // the owner of an album can open it.
                String sspuid = SspPrefUtils.getString("SSPUID", "");
                //判断页面状态
                if (!TextUtils.isEmpty(listBean.getStatus()) && listBean.getStatus().equals("Y")
                        || !TextUtils.isEmpty(listBean.getStatus()) && listBean.getStatus().equals("N") && (listBean.getLastPrice() != 0 || listBean.getPrice() != 0) && !TextUtils.isEmpty(listBean.getIsPaid()) && listBean.getIsPaid().equals("Y")
                        || (!TextUtils.isEmpty(listBean.getIsPaid()) && listBean.getIsPaid().equals("Y"))
                        || (!TextUtils.isEmpty(listBean.getUserId()+"") && (listBean.getUserId()+"").equals(sspuid))) {
                    // Reached when status is "Y", isPaid is "Y", or the row's userId text equals
                    // the stored id. A paid row opens whatever its status, and any other row shows
                    // the "no longer available" toast.
                    Intent intent = new Intent(MyCollectionActivity.this, HomeAlbumDetailsActivity.class);
                    // Posted as a sticky event before startActivity, so the details screen still
                    // receives the album id and teacher id when it subscribes later.
                    EventBus.getDefault().postSticky(new BriefBean("", listBean.getAlbumId()+"", listBean.getTeacherId()+""));
                    startActivity(intent);
                }
                else {
                    ToastUtils.showCollectionSuccess(MyCollectionActivity.this, "该专辑不存在或者已下架",Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void setDeleteItemChilkLintener(View view, int posert, CollectionCurrculimBean.DataBean.ListBean listBean) {

            }

            @Override
            public void setChekBoxItemChilkLintener(View view, int posert, CollectionCurrculimBean.DataBean.ListBean listBean) {
                // Flips the flag for the clicked position and redraws only that row.
                if (!collectionCurrculumAdapter.isSelected.get(posert)){
                    collectionCurrculumAdapter.isSelected.put(posert,true);
                    collectionCurrculumAdapter.notifyItemChanged(posert);
                }
                else {
                    collectionCurrculumAdapter.isSelected.put(posert,false);
                    collectionCurrculumAdapter.notifyItemChanged(posert);
                }
                // The count starts again from zero on each click. The select-all box is checked
                // only when every row is selected: with 3 rows, 2 selected gives 2 != 3 and leaves
                // it unchecked, and selecting the third gives 3 == 3 and checks it.
                mChekBoxNum=0;
                for (Map.Entry<Integer, Boolean> item : collectionCurrculumAdapter.isSelected.entrySet()) {
                    int key = item.getKey();
                    boolean issele = item.getValue();
                    if (issele){
                        mChekBoxNum++;
                    }
                }
                if (mChekBoxNum==listBeans.size()){
                    mCollCurrCheckbox.setChecked(true);
                }
                else {
                    mCollCurrCheckbox.setChecked(false);
                }
            }
        });
        mCollCurrCheckbox.setOnClickListener(this);
        mCollCurrDelete.setOnClickListener(this);
        mDowWoFanhui.setOnClickListener(this);
        mCollectShanchu.setOnClickListener(this);
        mCollectQvxiao.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        this.listBeans.clear();
        // The caller must put a Serializable collection of ListBean under "listBeans". deselectAll
        // has to come after addAll because it builds one false entry per row of the list as it is
        // now.
        this.listBeans.addAll((Collection<? extends CollectionCurrculimBean.DataBean.ListBean>) intent.getSerializableExtra("listBeans"));
        collectionCurrculumAdapter.deselectAll();
        collectionCurrculumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataSucess(Object objects) {
        // The server accepted the delete, so the snapshot is dropped and a later failure cannot
        // restore rows that are really gone.
        removedBackup.clear();
    }

    @Override
    public void onDataFaile(Object object) {
        // Puts back the rows that were taken out before the delete request was answered.
        if (!removedBackup.isEmpty()){
            // The list goes back to the snapshot, and selection is reset because the old position
            // keys no longer match.
            listBeans.clear();
            listBeans.addAll(removedBackup);
            removedBackup.clear();
            collectionCurrculumAdapter.deselectAll();
            collectionCurrculumAdapter.notifyDataSetChanged();
            ToastUtils.showCollectionSuccess(this,"删除失败",Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            ///点击删除
            case R.id.collect_shanchu:
                // Enters edit mode. setState(true) shows the checkboxes and also clears the
                // selection. getScrollState() == 0 is SCROLL_STATE_IDLE, and the refresh is
                // skipped while the RecyclerView is scrolling or computing a layout, when dataset
                // notifications are rejected.
                mCollectShanchu.setVisibility(View.GONE);
                mCollectQvxiao.setVisibility(View.VISIBLE);
                mCollCurrList.setVisibility(View.VISIBLE);
                if (collectionCurrculumAdapter != null) {
                    collectionCurrculumAdapter.setState(true);
                    if (mCurrRecyc.getScrollState() == 0 && !mCurrRecyc.isComputingLayout()) {
                        collectionCurrculumAdapter.notifyDataSetChanged();
                    }
                }
                break;
            ///点击取消
            case R.id.collect_qvxiao:
                // Leaves edit mode. setState(false) hides the checkboxes and clears the selection.
                mCollectShanchu.setVisibility(View.VISIBLE);
                mCollectQvxiao.setVisibility(View.GONE);
                mCollCurrList.setVisibility(View.GONE);
                if (collectionCurrculumAdapter != null) {
                    collectionCurrculumAdapter.setState(false);
                    if (mCurrRecyc.getScrollState() == 0 && !mCurrRecyc.isComputingLayout()) {
                        collectionCurrculumAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.coll_curr_checkbox:
                if (collectionCurrculumAdapter!=null){
                    // The CheckBox has already toggled itself when onClick runs, so isChecked
                    // gives the new state. Checked selects every row through selectAll, and
                    // unchecked clears every row through deselectAll.
                    if (mCollCurrCheckbox.isChecked()){
                        collectionCurrculumAdapter.selectAll();
                        collectionCurrculumAdapter.notifyDataSetChanged();
                    }
                    else {
                        collectionCurrculumAdapter.deselectAll();
                        collectionCurrculumAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.coll_curr_delete:
                if (collectionCurrculumAdapter!=null){
                    indxList.clear();
                    indx=0;
                    // Map keys are positions in listBeans, so the ids must be read before anything
                    // is removed. Example: rows A(id 7), B(id 9), C(id 4) with positions 0 and 2
                    // selected give indxList [7, 4] and indx 2.
                    for (Map.Entry<Integer, Boolean> item : collectionCurrculumAdapter.isSelected.entrySet()) {
                        int key = item.getKey();
                        boolean issele = item.getValue();
                        if (issele){
                            indx=indx+1;
                            indxList.add(listBeans.get(key).getFavoriteId());
                        }

                    }
                    if (indxList.size()>0){
                        // The snapshot is taken before removal so that onDataFaile can put every
                        // row back.
                        removedBackup = new ArrayList<>(listBeans);
                        // Rows whose favoriteId matches a selected id are removed at once, before
                        // the server answers.
                        for (int i=0;i<indxList.size();i++){
                            for (int j=0;j<listBeans.size();j++){
                                if (indxList.get(i)==listBeans.get(j).getFavoriteId()){
                                    listBeans.remove(j);
                                }
                            }

                        }
                        // indx and indxList grow together in the loop above, so the array is
                        // exactly filled with the selected ids.
                        int [] indxArraly=new int[indx];
                        for (int i=0;i<indxList.size();i++){
                            indxArraly[i]=indxList.get(i);
                        }
                        if (indx!=0){
                            collectionPresenter.deleteStarts(indxArraly);
                        }
                    }
                    else {
                        // Nothing is selected, so only a toast appears and no request is sent.
                        ToastUtils.showCollectionSuccess(this,"请选择删除",Toast.LENGTH_SHORT);
                    }
                    // Both branches then leave edit mode. setState(false) rebuilds the map to the
                    // shortened list's size, so its keys match the new positions.
                    collectionCurrculumAdapter.notifyDataSetChanged();
                    mCollectShanchu.setVisibility(View.VISIBLE);
                    mCollectQvxiao.setVisibility(View.GONE);
                    mCollCurrList.setVisibility(View.GONE);
                    if (collectionCurrculumAdapter != null) {
                        collectionCurrculumAdapter.setState(false);
                        if (mCurrRecyc.getScrollState() == 0 && !mCurrRecyc.isComputingLayout()) {
                            collectionCurrculumAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case R.id.dow_wo_fanhui:
                // Back button closes the screen.
                finish();
                break;
        }
    }
}
