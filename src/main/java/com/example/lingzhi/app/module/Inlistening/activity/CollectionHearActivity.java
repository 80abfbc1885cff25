/*
 * Shows the user's collected listening albums, which arrive through the launching intent, and lets
 * the user open one for playback or delete several at once. Tapping the title-bar delete text puts
 * the adapter into selection mode. The row checkboxes and the select-all box write into the
 * adapter's isSelected map. The bottom delete button turns the checked positions into favorite ids
 * and sends them through collectionPresenter.deleteStarts. Rows are removed from listBeans before
 * the server answers, and a copy is kept in deleteBackup: onDataSucess drops the copy and
 * onDataFaile restores it.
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
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.my.maadpater.CollectionHearAdapter;
import com.example.lingzhi.app.module.my.maadpater.CollectionPresenter;
import com.example.lingzhi.app.module.my.mybean.CollectionEvntStateBean;
import com.example.lingzhi.app.module.my.mybean.CollectionHearBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的收藏，批量删除界面 收藏听课
 */
public class CollectionHearActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private CollectionPresenter collectionPresenter;
    private ImageView mDowWoFanhui;
    private TextView mCollectShanchu;
    private TextView mCollectQvxiao;
    private RelativeLayout mCollectDelete;
    private RelativeLayout mXuexijinduTitle;
    private RecyclerView mCollHearRecyc;
    private CheckBox mCollHearCheckbox;
    private TextView mCollHearDelete;
    private RelativeLayout mCollHearList;
    private ImageView mJianchawangluo;
    private ImageView mShuaxinwangluo;
    private LinearLayout mInclude;
    private LinearLayout mDisParticularsKong;
    private CollectionHearAdapter collectionHearAdapter;
    /**
     * The adapter is built on this same list, so loadData and the delete path refill or trim it in
     * place and then call notify, rather than building a new adapter.
     */
    private ArrayList<CollectionHearBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Number of true entries in the adapter's selection map. It is recomputed on every row toggle
     * and compared with listBeans.size() to tick or untick the select-all box.
     */
    private int mChekBoxNum = 0;
    /**
     * Favorite ids of the rows that were checked at the last delete tap; it is cleared at the
     * start of each delete.
     */
    private ArrayList<Integer> indxList = new ArrayList<>();
    /**
     * Number of checked rows found during the last delete tap. After the loop it always equals
     * indxList.size(), and it sets the length of the id array.
     */
    private int indx = 0;
    /**
     * Rows as they were before the last batch delete, put back if the server does not accept it.
     */
    private ArrayList<CollectionHearBean.DataBean.ListBean> deleteBackup = new ArrayList<>();

    @Override
    protected void initView() {
        // The presenter is created here with this view, before any click can reach deleteStarts.
        collectionPresenter=new CollectionPresenter(this);
        mDowWoFanhui = (ImageView) findViewById(R.id.dow_wo_fanhui);
        mCollectShanchu = (TextView) findViewById(R.id.collect_shanchu);
        mCollectQvxiao = (TextView) findViewById(R.id.collect_qvxiao);
        mCollectDelete = (RelativeLayout) findViewById(R.id.collect__delete);
        mXuexijinduTitle = (RelativeLayout) findViewById(R.id.xuexijindu_title);
        mCollHearRecyc = findViewById(R.id.coll_hear_recyc);
        mCollHearCheckbox = findViewById(R.id.coll_hear_checkbox);
        mCollHearDelete = findViewById(R.id.coll_hear_delete);
        mCollHearList =  findViewById(R.id.coll_hear_list);
        mJianchawangluo = (ImageView) findViewById(R.id.jianchawangluo);
        mShuaxinwangluo = (ImageView) findViewById(R.id.shuaxinwangluo);
        mInclude = (LinearLayout) findViewById(R.id.include);
        mDisParticularsKong = (LinearLayout) findViewById(R.id.dis_particulars_kong);
        collectionHearAdapter = new CollectionHearAdapter(this, listBeans);
        mCollHearRecyc.setAdapter(this.collectionHearAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mCollHearRecyc.setLayoutManager(linearLayoutManager);
        collectionHearAdapter.setmOnItemClickLitener(new CollectionHearAdapter.OnItemClickLitener() {
            @Override
            public void setItemChilkLintener(View view, int position, CollectionHearBean.DataBean.ListBean queryCollectStarsBean) {
                // 判断专辑是否可播放
                String sspuid = SspPrefUtils.getString("SSPUID", "");

                // The album opens when status is "Y", or when status is "N" and at least one of
                // these holds: isFree is "N", isPaid is "Y", or the row's userId as text equals
                // the SSPUID stored in preferences. For example, status "N", isFree "Y", isPaid
                // "N" and a different user id fall through to the toast below.
                if (!TextUtils.isEmpty(queryCollectStarsBean.getStatus()) && queryCollectStarsBean.getStatus().equals("Y")
                        || !TextUtils.isEmpty(queryCollectStarsBean.getStatus()) && queryCollectStarsBean.getStatus().equals("N") && (
                        (!TextUtils.isEmpty(queryCollectStarsBean.getIsFree()) && queryCollectStarsBean.getIsFree().equals("N")
                        || !TextUtils.isEmpty(queryCollectStarsBean.getIsPaid()) && queryCollectStarsBean.getIsPaid().equals("Y"))
                        || (!TextUtils.isEmpty(queryCollectStarsBean.getIsPaid()) && queryCollectStarsBean.getIsPaid().equals("Y"))
                        || (!TextUtils.isEmpty(queryCollectStarsBean.getUserId() + "") && (queryCollectStarsBean.getUserId() + "").equals(sspuid))
                                )
                        ) {
                    SspPrefUtils.setBoolean("ContinuedState", false);
                    // The row's priority value is handed to the music controller service as the
                    // course id before the player screen starts.
                    MyApplication.getmMusicControllerService().getInstance().setCourseId(queryCollectStarsBean.getPriority());
                    // The player reads the row's cover, url, album id, listening duration and name
                    // from these history extras, and historystate is set to true.
                    Intent intent = new Intent(CollectionHearActivity.this, MusicPlayNewEditionActivity.class);
                    intent.putExtra("historyimageurl",queryCollectStarsBean.getCoverUrl());
                    intent.putExtra("historyurl",queryCollectStarsBean.getUrl());
                    intent.putExtra("historyid",queryCollectStarsBean.getAlbumId());
                    intent.putExtra("historytime",queryCollectStarsBean.getListeningDuration());
                    intent.putExtra("historyname",queryCollectStarsBean.getAlbumName());
                    intent.putExtra("historystate",true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.out_to_shang, R.anim.out_to_down);

                }else {
                    ToastUtils.showCollectionSuccess(CollectionHearActivity.this, "该专辑不存在或者已下架", Toast.LENGTH_SHORT);

                }
            }

            @Override
            public void setDeleteItemChilkLintener(View view, int position, CollectionHearBean.DataBean.ListBean queryCollectStarsBean) {
            }

            @Override
            public void setChekBoxItemChilkLintener(View view, int position, CollectionHearBean.DataBean.ListBean queryCollectStarsBean) {
                // Flips the flag for this position. get returns a Boolean that is unboxed by the
                // negation, so the map needs an entry for every position that can be tapped.
                if (!collectionHearAdapter.isSelected.get(position)) { // 如果为未选中状态
                    collectionHearAdapter.isSelected.put(position, true);
                    collectionHearAdapter.notifyItemChanged(position);
                } else {
                    collectionHearAdapter.isSelected.put(position, false);
                    collectionHearAdapter.notifyItemChanged(position);
                }

                // The count is rebuilt from the whole map instead of being changed by one, so it
                // stays right after select-all or deselect-all have changed many entries at once.
                mChekBoxNum = 0;
                for (Map.Entry<Integer, Boolean> entry : collectionHearAdapter.isSelected.entrySet()) {

                    int key = entry.getKey(); // 得到key
                    boolean value = entry.getValue(); // 得到value

                    if (value) {
                        mChekBoxNum++;
                    }
                }
                // 选中个数等于列表长度时勾选全选
                if(mChekBoxNum == listBeans.size()) {
                    mCollHearCheckbox.setChecked(true);
                } else {
                    mCollHearCheckbox.setChecked(false);
                }

            }
        });
        // 全选
        mCollHearCheckbox.setOnClickListener(this);
        // 批量删除
        mCollHearDelete.setOnClickListener(this);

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
            // Enters selection mode: the cancel text and the bottom bar with select-all and delete
            // appear, and the adapter state becomes true.
            case R.id.collect_shanchu:
                mCollectShanchu.setVisibility(View.GONE);
                mCollectQvxiao.setVisibility(View.VISIBLE);
                mCollHearList.setVisibility(View.VISIBLE);
                if (collectionHearAdapter != null) {
                    collectionHearAdapter.setState(true);
                    // 在onBindViewHolder()中屏蔽notifyDataSetChanged()方法通过。
                    if (mCollHearRecyc.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                            && !mCollHearRecyc.isComputingLayout()) {
                        collectionHearAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Leaves selection mode and undoes the visibility changes made by the delete text.
            case R.id.collect_qvxiao:
                mCollectShanchu.setVisibility(View.VISIBLE);
                mCollectQvxiao.setVisibility(View.GONE);
                mCollHearList.setVisibility(View.GONE);
                if (collectionHearAdapter != null) {
                    collectionHearAdapter.setState(false);
                    if (mCollHearRecyc.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                            && !mCollHearRecyc.isComputingLayout()) {
                        collectionHearAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // The CheckBox has already toggled itself before this listener runs, so isChecked
            // gives the new state.
            case R.id.coll_hear_checkbox:
                if (collectionHearAdapter != null) {
                    if (mCollHearCheckbox.isChecked()) {
                        collectionHearAdapter.selectAll();
                        collectionHearAdapter.notifyDataSetChanged();
                    } else {
                        collectionHearAdapter.deselectAll();
                        collectionHearAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.coll_hear_delete:
                if (collectionHearAdapter != null) {
                    indxList.clear();
                    indx = 0;
                    // Maps each checked position to its row's favorite id. The key is used as an
                    // index into listBeans, so the map must not hold positions past the end of the
                    // list.
                    for (Map.Entry<Integer, Boolean> entry : collectionHearAdapter.isSelected.entrySet()) {

                        int key = entry.getKey(); // 得到key
                        boolean value = entry.getValue(); // 得到value
                        if (value) {
                            indx++;
                            indxList.add(listBeans.get(key).getFavoriteId());
                        }
                    }



                    // The local list is trimmed at once; onDataFaile puts the rows back if the
                    // server does not accept the delete.
                    if (indxList.size() > 0) {
                        // The snapshot is taken before any row is removed, so onDataFaile can
                        // restore the full list.
                        deleteBackup.clear();
                        deleteBackup.addAll(listBeans);

                        // Removes each row whose favorite id was selected. Worked example: ids 7
                        // and 9 selected in the list 7, 8, 9 leave only 8.
                        for (int i = 0; i <indxList.size(); i++) {
                            for (int j = 0; j <listBeans.size(); j++) {
                                if (indxList.get(i).intValue() == listBeans.get(j).getFavoriteId()) {

                                    listBeans.remove(j);
                                }
                            }
                        }
                        // 删除选中的
                        int[] ids = new int[indx];
                        // Copies the boxed ids into the int array that the presenter takes. The
                        // array has indx slots, which matches indxList.size().
                        for (int i = 0; i < indxList.size(); i++) {
                            ids[i] = indxList.get(i);
                        }
                        // indx is non-zero whenever indxList is non-empty, because both grow
                        // together in the selection loop.
                        if (indx != 0) {
                            collectionPresenter.deleteStarts(ids);
                        }


                    } else {

                        ToastUtils.showCollectionSuccess(CollectionHearActivity.this, "请选择删除", Toast.LENGTH_SHORT);

                    }
                    // Posted on every delete tap, even when nothing was selected. Because it is
                    // sticky, subscribers that register later also receive it.
                    EventBus.getDefault().postSticky(new CollectionEvntStateBean(false,false,true,false));


                    // Redraws the trimmed list, then leaves selection mode the same way the cancel
                    // text does.
                    collectionHearAdapter.notifyDataSetChanged();
                    mCollectShanchu.setVisibility(View.VISIBLE);
                    mCollectQvxiao.setVisibility(View.GONE);
                    mCollHearList.setVisibility(View.GONE);
                    if (collectionHearAdapter != null) {
                        collectionHearAdapter.setState(false);
                        if (mCollHearRecyc.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                                && !mCollHearRecyc.isComputingLayout()) {
                            collectionHearAdapter.notifyDataSetChanged();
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
        return R.layout.activity_collection_hear;
    }

    @Override
    protected void loadData() {
        // Replaces the list with the one passed under the listBeans extra. The cast expects a
        // Collection of these rows, and addAll throws if the extra is absent.
        Intent intent = getIntent();
        listBeans.clear();
        listBeans.addAll((Collection<CollectionHearBean.DataBean.ListBean>)intent.getSerializableExtra("listBeans"));
        // The selection is reset so that no earlier positions carry over to the new rows.
        collectionHearAdapter.deselectAll();
        collectionHearAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataSucess(Object o) {
        // The server accepted the delete, so the local removal stands and the snapshot is no
        // longer needed.
        deleteBackup.clear();
    }

    @Override
    public void onDataFaile(Object o) {
        // The list is restored only while a snapshot exists, so a failure with no delete pending
        // changes nothing and shows no toast.
        if (!deleteBackup.isEmpty()) {
            listBeans.clear();
            listBeans.addAll(deleteBackup);
            deleteBackup.clear();
            // The selection is reset because its positions referred to the trimmed list, not the
            // restored one.
            collectionHearAdapter.deselectAll();
            collectionHearAdapter.notifyDataSetChanged();
            ToastUtils.showCollectionSuccess(CollectionHearActivity.this, "删除失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // instanceof is false while the field is still null, so the incoming presenter replaces it
        // only after initView has created one.
        if (collectionPresenter instanceof Contract.BasePresenter) {
            collectionPresenter = (CollectionPresenter) presenter;
        }
    }
}
