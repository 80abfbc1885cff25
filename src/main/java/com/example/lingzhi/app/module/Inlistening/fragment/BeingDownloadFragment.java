/*
 * Lists course downloads whose stored status is "N", lets each row restart or pause its download,
 * and reacts to EventBus events that start or pause all, delete all, or report a finished
 * download. init rebuilds the shared downloadList from CurriculumListDBHelper, creates a fresh
 * BeingDownloadsAdapter on it and switches between the list and the empty image; it runs from
 * onCreateView, from onResume and whenever the fragment is shown again. Downloads go through the
 * DownloadTasksManager singleton, and MyApplication's static isKeyDown and mDownloadState flags
 * hold visibility and all-download state beyond this fragment's lifetime. The fragment registers
 * with EventBus in initView and unregisters in onDestroy.
 */
package com.example.lingzhi.app.module.Inlistening.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.Inlistening.bean.DownloadDeleteEnvtBean;
import com.example.lingzhi.app.module.Inlistening.bean.DownloadStateEnvtBusBean;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.my.maadpater.BeingDownloadsAdapter;
import com.example.lingzhi.app.module.my.mybean.DownoladEvntBean;
import com.example.lingzhi.app.module.sqlite.AlbumContact;
import com.example.lingzhi.app.module.sqlite.AlbumDBHelper;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.AlbumSurfaceBean;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.util.FileUtil;
import com.example.lingzhi.app.widget.WrapContentLinearLayoutManager;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeingDownloadFragment extends Fragment {

    private RecyclerView mBeingDownloadRecyc;
    private CurriculumListDBHelper curriculumListDBHelper;
    private AlbumDBHelper albumDBHelper;
    /**
     * The same instance is handed to each adapter, and init and the completion handler clear and
     * refill it in place, so the adapter sees their changes once notified.
     */
    private ArrayList<DownloadListDbBean> downloadList = new ArrayList<>();
    private BeingDownloadsAdapter beingDownloadAdapter;
    private TextView space_size;//剩余空间
    private ImageView kong;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_being_download, container, false);
        initView(view);
        view.setFocusable(true);//设置焦点
        view.setFocusableInTouchMode(true);
        // The key listener receives events only because the root view was made focusable above.
        view.setOnKeyListener(backlistener);
        return view;

    }

    private void initView(View view) {
        // EventBus throws if an already registered subscriber registers again, and onCreateView
        // can run again for this fragment while it stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        albumDBHelper = new AlbumDBHelper(getActivity());
        curriculumListDBHelper = new CurriculumListDBHelper(getActivity());

        DownloadTasksManager.getImpl().onCreate(new WeakReference<>(getActivity()));

        space_size = (TextView) view.findViewById(R.id.space_size);
        mBeingDownloadRecyc = (RecyclerView) view.findViewById(R.id.being_download_recyc);
        kong = (ImageView) view.findViewById(R.id.kong);


        init();
    }

    private void init() {
        // Marks the fragment as shown; the back key and onHiddenChanged set it false again.
        MyApplication.isKeyDown = true;

        if (curriculumListDBHelper != null) {
            downloadList.clear();
            // The query returns every course row and only those with status "N" are kept, e.g.
            // three rows of which two are "N" give a two-row list.
            List<DownloadListDbBean> list = CurriculumListContact.query(curriculumListDBHelper);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getDownloadStatus().equals("N")) {
                        downloadList.add(list.get(i));
                    }
                }
            }
        }
        // A new adapter is built on each init call, so the row-button callback below is set again
        // every time too.
        beingDownloadAdapter = new BeingDownloadsAdapter(getActivity(), downloadList, curriculumListDBHelper);
        mBeingDownloadRecyc.setAdapter(beingDownloadAdapter);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        mBeingDownloadRecyc.setLayoutManager(layoutManager);

        // An empty list shows the kong image in place of the RecyclerView.
        if (downloadList.size() <= 0) {
            kong.setVisibility(View.VISIBLE);
            mBeingDownloadRecyc.setVisibility(View.GONE);
        } else {
            kong.setVisibility(View.GONE);
            mBeingDownloadRecyc.setVisibility(View.VISIBLE);
        }


        // The callback passes the row's button label, and the branches below choose their action
        // by comparing it to fixed label strings.
        beingDownloadAdapter.setGetItemChilk(new BeingDownloadsAdapter.getItemChilk() {
            @Override
            public void setButtonDownloadChilk(int pos, DownloadListDbBean downloadListDbBean, String text) {
                // Any of these three labels starts the download over; the id is derived again so
                // that later pauses by getDownloadId reach this task.
                if (text.equals("暂停") || text.equals("出错") || text.equals("未下载")) {

                    /**
                     * 重新下载
                     */
                    /**
                     * 提取文件在本地的地址
                     */
                    String[] ss = downloadListDbBean.getUrl().split("[/]");
                    // The local file name is the URL's last '/' segment, e.g. a URL ending in
                    // a/b.mp3 is saved as LZPath plus b.mp3.
                    final String path = DownloadTasksManager.LZPath + ss[ss.length - 1];
                    // generateId derives the id from both URL and path, so the same pair gives the
                    // same id; it is stored on the bean and written back at pos.
                    final int generateId = FileDownloadUtils.generateId(downloadListDbBean.getUrl(), path);
                    downloadListDbBean.setDownloadId(generateId);
                    downloadList.set(pos, downloadListDbBean);
                    DownloadTasksManager.getImpl().startDownload(downloadListDbBean.getUrl(), path);
                    DownloadTasksManager.getImpl().addTaskForViewHolder(DownloadTasksManager.getImpl().task);
                    postNotifyDataChanged();

                } else if (text.equals("开始下载")) {
                    /**
                     * 暂停
                     */
                    DownloadTasksManager.getImpl().pauseDownload(downloadListDbBean.getDownloadId());
                } else if (text.equals("删除")) {

                }
            }
        });

        // Refreshes the free-space text on each init.
        String s = FileUtil.getSdAvailableSize(getActivity());
        space_size.setText(s);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also calls init, so a first display runs init twice, once here and once from
        // onCreateView.
        init();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            MyApplication.isKeyDown = true;
            // Rebuilds the list when shown again, since hiding and showing a fragment does not
            // call onResume.
            init();

        } else {
            MyApplication.isKeyDown = false;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Subscribers here run in POSTING mode on the poster's thread, so the notify is moved to the
     * UI thread; the adapter is checked again inside the runnable because it runs later.
     */
    public void postNotifyDataChanged() {
        // 切换到主线程才能操作ui
        if (beingDownloadAdapter != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (beingDownloadAdapter != null) {
                        beingDownloadAdapter.notifyDataSetChanged();

                    }
                }
            });
        }
    }

    /**
     * POSTING runs this on whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void DownoladStateEnvt(DownloadStateEnvtBusBean downloadStateEnvtBusBean) {
        // mIsDownload true means the start-or-pause-all control was used; mDownloadState true
        // means downloads are running, so this pauses them all and flips the flag, while false
        // starts every "N" row and sets it true.
        if (downloadStateEnvtBusBean.getmIsDownload()) {
            /**
             * 是否要下载
             */
            if (MyApplication.mDownloadState) {
                /**
                 * 点击叫暂停，显示下载 = false
                 */
                DownloadTasksManager.getImpl().pauseAllDownload();

                MyApplication.mDownloadState = false;
            } else {
                /**
                 * 点击下载，显示全部暂停 = true
                 */


                List<DownloadListDbBean> list = CurriculumListContact.query(curriculumListDBHelper);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getDownloadStatus().equals("N")) {


                        // Uses the path stored on the row, not one derived from the URL as the
                        // per-row restart does.
                        DownloadTasksManager.getImpl().startDownload(list.get(i).getUrl(), list.get(i).getUrlPath());
                        DownloadTasksManager.getImpl().addTaskForViewHolder(DownloadTasksManager.getImpl().task);
                        postNotifyDataChanged();

                    }

                }


                MyApplication.mDownloadState = true;

            }
        } else {
            // Unboxed in the if below, so the event must carry a non-null value whenever
            // mIsDownload is false.
            Boolean mIsEliminate = downloadStateEnvtBusBean.getmIsEliminate();
            /**
             * 是否要清空
             */
            if (mIsEliminate) {
                // Nothing is deleted until the user confirms; the negative button's handler does
                // nothing more.
                new MyAlertDialog(getActivity()).builder().setTitle("删除")
                        .setMsg("是否删除全部课程？").setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The empty view is shown before the deletes run, since every "N" row is
                        // about to go.
                        kong.setVisibility(View.VISIBLE);
                        mBeingDownloadRecyc.setVisibility(View.GONE);

                        List<DownloadListDbBean> list = CurriculumListContact.query(curriculumListDBHelper);
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getDownloadStatus().equals("N")) {
                                    // Each "N" row is removed from the database by its download id
                                    // as text, then its download is cleared using the same id and
                                    // the stored path.
                                    CurriculumListContact.delete(curriculumListDBHelper, list.get(i).getDownloadId() + "");
                                    DownloadTasksManager.getImpl().clearDownload(list.get(i).getDownloadId(), list.get(i).getUrlPath());
                                    /**
                                     * 判断专辑库中是否还有这个专辑名字
                                     */
                                    AlbumSurfaceBean albumSurfaceBean = AlbumContact.query(albumDBHelper, list.get(i).getAlbumId() + "");
                                    // The album row is deleted when missing or when its collection
                                    // count is zero or less, e.g. a count of 0 deletes it and a
                                    // count of 2 keeps it.
                                    if (albumSurfaceBean != null) {
                                        if (albumSurfaceBean.getCollectionNum() <= 0) {
                                            AlbumContact.delete(albumDBHelper, list.get(i).getAlbumId() + "");
                                        }
                                    } else {
                                        AlbumContact.delete(albumDBHelper, list.get(i).getAlbumId() + "");
                                    }
                                }
                            }
                        }
                        // Posted sticky so a subscriber that registers later still gets the latest
                        // delete event.
                        EventBus.getDefault().postSticky(new DownloadDeleteEnvtBean(true));




                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }

        }
        // Both flags are cleared on the received object after handling, so a repeat delivery of
        // the same instance does nothing.
        downloadStateEnvtBusBean.setmIsDownload(false);
        downloadStateEnvtBusBean.setmIsEliminate(false);


    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void DownoladState(DownoladEvntBean downoladEvntBean) {
        // Only the "下载完成" state triggers a refresh; other download states are ignored here.
        if (downoladEvntBean.getDownloadState().equals("下载完成")) {

            // When the list is already empty, nothing is reloaded.
            if (curriculumListDBHelper != null && downloadList.size() > 0) {
                downloadList.clear();
                List<DownloadListDbBean> list = CurriculumListContact.query(curriculumListDBHelper);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getDownloadStatus().equals("N")) {
                            downloadList.add(list.get(i));
                        }
                    }
                }

                // Same empty-or-list switch as in init.
                if (downloadList.size() <= 0) {
                    kong.setVisibility(View.VISIBLE);
                    mBeingDownloadRecyc.setVisibility(View.GONE);
                } else {
                    kong.setVisibility(View.GONE);
                    mBeingDownloadRecyc.setVisibility(View.VISIBLE);

                }
                // 0 is the idle scroll state. Notifying during a layout or scroll step would make
                // RecyclerView throw, so while scrolling or in layout the refresh is posted to run
                // after that step.
                if (mBeingDownloadRecyc.getScrollState() == 0 && !mBeingDownloadRecyc.isComputingLayout()) {
                    postNotifyDataChanged();

                } else {
                    mBeingDownloadRecyc.post(new Runnable() {
                        @Override
                        public void run() {
                            beingDownloadAdapter.notifyDataSetChanged();
                        }
                    });
                }


            }

        }


    }

    /**
     * Back press on the focused root view clears isKeyDown and finishes the host activity;
     * returning true consumes it, and only ACTION_DOWN is handled so the up event falls through.
     */
    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    MyApplication.isKeyDown = false;
                    getActivity().finish();
                    return true;
                }
            }
            return false;
        }
    };
}
