/*
 * Lists the courses whose stored download status is "N" and lets the user start, pause or clear
 * their downloads. initView reads the curriculum table and keeps the "N" rows in downloadList.
 * That same list is handed to BeingDownloadAdapter, and the adapter's button callback starts or
 * pauses single tasks through the DownloadTasksManager singleton. A "下载完成" event arriving over
 * EventBus makes the activity re-read the table and refresh the list. MyApplication's static flags
 * are shared with the rest of the app: mDownloadState decides whether the bulk button pauses
 * everything or restarts everything, and isKeyDown tracks whether this screen is open. EventBus
 * registration happens in initView and is undone in onDestroy.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.my.maadpater.BeingDownloadAdapter;
import com.example.lingzhi.app.module.my.mybean.DownoladEvntBean;
import com.example.lingzhi.app.module.sqlite.AlbumContact;
import com.example.lingzhi.app.module.sqlite.AlbumDBHelper;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.AlbumSurfaceBean;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.util.FileUtil;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeingDownloadActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Holds only rows whose status is "N". The adapter keeps this same instance, so the list is
     * changed in place with clear, add and set rather than replaced, and the adapter must be
     * notified after each change.
     */
    private ArrayList<DownloadListDbBean> downloadList = new ArrayList<>();
    private BeingDownloadAdapter beingDownloadAdapter;
    private ImageView mDowWoFanhui;
    private ImageView mIbTongji;
    private RelativeLayout mXuexijinduTitle;
    private RecyclerView mBeingDownloadRecyc;
    private TextView mSpaceSize;
    private ImageView kong;
    private TextView mAllSuspend;
    private TextView mAllClear;
    /**
     * Created in initView and used for every curriculum query and delete on this screen; album
     * rows go through albumDBHelper.
     */
    private CurriculumListDBHelper curriculumListDBHelper;
    private AlbumDBHelper albumDBHelper;

    protected void loadData() {

    }
    protected int getActivityLayoutId() {

        return R.layout.activity_being_download;
    }
    @Override
    protected void initView() {
        // Set true while this screen is open. The back key and the title-bar arrow set it to
        // false again before finishing.
        MyApplication.isKeyDown=true;
        // Registering a subscriber that is already registered makes EventBus throw, so the check
        // keeps a repeated initView harmless.
        if (!EventBus.getDefault().isRegistered(this)){//加上判断
            EventBus.getDefault().register(this);
        }

        albumDBHelper=new AlbumDBHelper(this);
        curriculumListDBHelper=new CurriculumListDBHelper(this);
        // The manager gets only a weak reference, so keeping it does not hold this activity in
        // memory after it finishes.
        DownloadTasksManager.getImpl().onCreate(new WeakReference<>(this));
        if (curriculumListDBHelper!=null){
            List<DownloadListDbBean> query = CurriculumListContact.query(curriculumListDBHelper);
            if (query!=null&&query.size()>0){
                for (int i = 0; i <query.size() ; i++) {
                    // equals is called on the stored status, so each row must carry a non-null
                    // status. Rows with any value other than "N" are left out of this screen.
                    if (query.get(i).getDownloadStatus().equals("N")){
                        downloadList.add(query.get(i));
                    }
                }
            }
        }
        mDowWoFanhui = (ImageView) findViewById(R.id.dow_wo_fanhui);
        mIbTongji = (ImageView) findViewById(R.id.ib_tongji);
        mXuexijinduTitle = (RelativeLayout) findViewById(R.id.xuexijindu_title);
        mBeingDownloadRecyc = (RecyclerView) findViewById(R.id.being_download_recyc);
        mSpaceSize = (TextView) findViewById(R.id.space_size);
        kong = (ImageView) findViewById(R.id.kong);
        mAllSuspend = (TextView) findViewById(R.id.all_suspend);
        mAllClear = (TextView) findViewById(R.id.all_clear);
        // The adapter gets the same downloadList and database helper, so rows it changes are the
        // rows this activity later reads.
        beingDownloadAdapter = new BeingDownloadAdapter(this, downloadList,curriculumListDBHelper);
        mBeingDownloadRecyc.setAdapter(beingDownloadAdapter);
        final LinearLayoutManager layoutManage = new LinearLayoutManager(this);
        mBeingDownloadRecyc.setLayoutManager(layoutManage);
        // An empty list shows the kong placeholder image and hides the RecyclerView; a non-empty
        // list does the reverse.
        if (downloadList.size()<=0){
             kong.setVisibility(View.VISIBLE);
            mBeingDownloadRecyc.setVisibility(View.GONE);
        }else {
            kong.setVisibility(View.GONE);
            mBeingDownloadRecyc.setVisibility(View.VISIBLE);

        }
        // The global playing flag chooses the animated gif or the static icon for the player
        // shortcut.
        if (MyApplication.mIsPlayes){
            Glide.with(this).load(R.mipmap.gif2s).into(mIbTongji);
        }else {
            Glide.with(this).load(R.mipmap.ic_ddd_bbb_).into(mIbTongji);
        }
        beingDownloadAdapter.notifyDataSetChanged();
        //暂停和继续下载按钮
        beingDownloadAdapter.setGetItemChilk(new BeingDownloadAdapter.getItemChilk() {
            @Override
            public void setButtonDownloadChilk(int position, DownloadListDbBean downloadListDbbean, String title) {
                // The three labels "暂停", "出错" and "未下载" all lead to a fresh start. The local file
                // name is the last part of the URL after splitting on "/". For example, a URL
                // ending in /a/b.mp3 gives name[name.length-1] = "b.mp3", so the target path is
                // LZPath + "b.mp3".
                if (title.equals("暂停")||title.equals("出错")||title.equals("未下载")){
                    String []name=downloadListDbbean.getUrl().split("[/]");
                    String parhr=DownloadTasksManager.LZPath+
                            name[name.length-1];
                    // The id comes from FileDownloader's own generateId for this URL and path.
                    // Storing it on the row lets the pause branch below find the same task.
                    downloadListDbbean.setDownloadId(FileDownloadUtils.generateId(downloadListDbbean.getUrl(), parhr));
                    // position must be a valid index into downloadList.
                    downloadList.set(position,downloadListDbbean);
                    DownloadTasksManager.getImpl().startDownload(downloadListDbbean.getUrl(),parhr);
                    DownloadTasksManager.getImpl().addTaskForViewHolder(DownloadTasksManager.getImpl().task);
                    beingDownloadAdapter.notifyDataSetChanged();
                }else if (title.equals("开始下载")){
                    // When the button reads "开始下载", the task is paused using the download id
                    // stored on the row.
                    DownloadTasksManager.getImpl().pauseDownload(downloadListDbbean.getDownloadId());
                }else if (title.equals("删除")){

                }
            }
        });
        mDowWoFanhui.setOnClickListener(this);
        mIbTongji.setOnClickListener(this);
        mAllClear.setOnClickListener(this);
        mAllSuspend.setOnClickListener(this);
    }
    /**
     * Can be called from any thread. The notify is posted to the UI thread, and the adapter is
     * checked again inside the Runnable because it is read later, when the Runnable runs.
     */
    public void postNotifyDataChanged() {
        if (beingDownloadAdapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (beingDownloadAdapter != null)
                        beingDownloadAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Runs on the UI thread. Only "下载完成" is handled. The list is rebuilt from
     * the database only when it currently holds entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//这个方法之前不能加private修饰符。
    public void DownoladState(DownoladEvntBean downoladEvntBean){
        if (downoladEvntBean.getDownloadState().equals("下载完成")){
            if (curriculumListDBHelper!=null&&downloadList.size()>0){
                // The list is cleared and refilled in place so that the adapter's reference to it
                // stays valid.
                downloadList.clear();
                List<DownloadListDbBean> query = CurriculumListContact.query(curriculumListDBHelper);
                if (query!=null&&query.size()>0){
                    for (int i = 0; i <query.size() ; i++) {
                        if (query.get(i).getDownloadStatus().equals("N")){
                            downloadList.add(query.get(i));
                        }
                    }
                }
                if (downloadList.size()<=0){
                    kong.setVisibility(View.VISIBLE);
                    mBeingDownloadRecyc.setVisibility(View.GONE);
                }else {
                    kong.setVisibility(View.GONE);
                    mBeingDownloadRecyc.setVisibility(View.VISIBLE);

                }
                // The adapter is notified every time downloadList is replaced.
                postNotifyDataChanged();
            }
        }

    }
    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView, so events stop arriving once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The free-space text is read again on every resume, so it reflects files downloaded or
        // deleted while the screen was away.
        String sdAvailableSize = FileUtil.getSdAvailableSize(this);
        mSpaceSize.setText(sdAvailableSize);
        // mDownloadState is true while downloads are running, so the button then offers "全部暂停".
        // When the flag is false it offers "全部开始".
        if (MyApplication.mDownloadState){
            mAllSuspend.setText("全部暂停");
        }else {
            mAllSuspend.setText("全部开始");
        }
    }
    //覆写返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not run as well.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            MyApplication.isKeyDown=false;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.dow_wo_fanhui:
                MyApplication.isKeyDown=false;
                finish();
                break;
            case  R.id.all_clear:
                // Nothing is deleted until the dialog's confirm button is pressed, and the cancel
                // listener does nothing.
                new MyAlertDialog(this).builder().setTitle("删除").setMsg("是否删除全部课程？").setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        kong.setVisibility(View.VISIBLE);
                        mBeingDownloadRecyc.setVisibility(View.GONE);
                        List<DownloadListDbBean> query = CurriculumListContact.query(curriculumListDBHelper);
                        if (query!=null&&query.size()>0){
                            for (int i = 0; i <query.size() ; i++) {
                                if (query.get(i).getDownloadStatus().equals("N")){
                                    // For each "N" row, its curriculum record is deleted by
                                    // download id and its download is cleared by id and urlPath.
                                    // Rows with any other status are untouched.
                                    CurriculumListContact.delete(curriculumListDBHelper,""+query.get(i).getDownloadId());
                                    DownloadTasksManager.getImpl().clearDownload(query.get(i).getDownloadId(),query.get(i).getUrlPath());
                                    AlbumSurfaceBean query2 = AlbumContact.query(albumDBHelper, "" + query.get(i).getAlbumId());
                                    if (query2!=null){
                                        // The album row is kept only when it exists and its
                                        // collection count is above zero. For example, a count of
                                        // 2 keeps it, a count of 0 deletes it, and a missing album
                                        // row also leads to a delete call.
                                        if (query2.getCollectionNum()<=0){
                                            AlbumContact.delete(albumDBHelper,""+query.get(i).getAlbumId());
                                        }
                                    }else {
                                        AlbumContact.delete(albumDBHelper,""+query.get(i).getAlbumId());
                                    }
                                }
                            }
                        }
                    }
                }).setNegativeButton("取消", new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {

                    }
                }).show();


                break;
            case  R.id.all_suspend:
                // With the flag true, every download is paused and the flag flips to false.
                // Otherwise each "N" row is restarted from its stored url and urlPath, and the
                // flag flips to true.
                if (MyApplication.mDownloadState){//全部暂停
                    DownloadTasksManager.getImpl().pauseAllDownload();
                    MyApplication.mDownloadState=false;
                    mAllSuspend.setText("全部开始");
                }else {//全部开始
                    List<DownloadListDbBean> query = CurriculumListContact.query(curriculumListDBHelper);
                    for (int i = 0; i <query.size() ; i++) {
                        if (query.get(i).getDownloadStatus().equals("N")){
                            DownloadTasksManager.getImpl().startDownload(query.get(i).getUrl(),query.get(i).getUrlPath());
                            DownloadTasksManager.getImpl().addTaskForViewHolder(DownloadTasksManager.getImpl().task);
                            beingDownloadAdapter.notifyDataSetChanged();
                        }
                    }

                    MyApplication.mDownloadState=true;
                    mAllSuspend.setText("全部暂停");
                }
                break;
            case  R.id.ib_tongji:
                // The player opens only when an album id has been saved under "ALBUMID". With no
                // saved id, a toast asks the user to pick a course.
                if (!TextUtils.isEmpty(SspPrefUtils.getString("ALBUMID",""))){
                    Intent intent=new Intent(this, MusicPlayNewEditionActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtils.show(this,"请选择课程进行播放");
                }
                break;
        }
    }
}
