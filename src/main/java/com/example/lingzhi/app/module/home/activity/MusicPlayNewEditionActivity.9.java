package com.example.lingzhi.app.module.home.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.presenter.MusicPlayNewEdtionPresenter;
import com.example.lingzhi.app.module.sqlite.AlbumContact;
import com.example.lingzhi.app.module.sqlite.AlbumDBHelper;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.AlbumSurfaceBean;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.FileUtil;
import com.example.lingzhi.app.util.FileUtilss;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Player screen for one course in an album: shows the album details, the audition banner and the
 * download button, and listens for network status and download callbacks.
 */
public class MusicPlayNewEditionActivity extends AppCompatActivity implements View.OnClickListener, Contract.BaseView,
        DownloadTasksManager.fileDownloadListeners {


    /**
     * 下载按钮
     */
    private LinearLayout mMusicDownload;
    /**
     * 下载图标
     */
    private ImageView mMusicDownloadImg;
    /**
     * 下载文本
     */
    private TextView mMusicDownloadText;

    /**
     * 主讲人
     */
    private TextView mMusicSpeaker;
    /**
     * 分类
     */
    private TextView mMusicClassification;
    /**
     * 学习次数
     */
    private TextView mMusicAlbumNum;

    /**
     * Largest on-screen y of mMusicIcon seen so far; it only ever grows, see onWindowFocusChanged.
     */
    private int MusicIconPosition_Y;
    private ImageView mMusicJp;
    private RelativeLayout mPpeningVipReative;
    private TextView mMusicName;
    private AlbumDetailsBean albumDetailsBean;
    private MusicPlayNewEdtionPresenter musicPlayNewEdtionPresenter;
    /**
     * 原专辑id
     */
    private
    String auditionAlbumId;
    /**
     * 是否关注
     */
    private Boolean isfollow;
    private RelativeLayout mMusicAuditionRelat;
    private TextView mMusicAuditionText;
    private String sspuid;
    /**
     * 专辑描述
     */
    private String description;
    /**
     * 图片
     */
    private String tupian;
    private CustomRoundAngleImageView mMusicImgBigPicture;
    private CustomRoundAngleImageView mMusicIcon;
    /**
     * Indexed by MyApplication.mIsPlayePon to find the course that is playing now.
     */
    private ArrayList<CurriculumListBean.DataBean.ListBean> mFlashbackLists;
    /**
     * Indexed by the position passed to download(), not by mIsPlayePon.
     */
    private ArrayList<CurriculumListBean.DataBean.ListBean> mDataLists;
    /**
     * 专辑详情
     */
    private AlbumDBHelper albumDBHelper;
    /**
     * 课程列表
     */
    private CurriculumListDBHelper curriculumListDBHelper;
    /**
     * Set in download() and read later by saveImage() when Glide delivers the cover, so it must
     * still hold this course's name at that time.
     */
    private String imageFileName;
    /**
     * Stays null until the first network event arrives.
     */
    private Boolean mNetWorkStatus;
    /**
     * 门户
     */
    private ImageView portal;

    /**
     * 判断下载状态
     */
    private void downloadRefresh() {
        try {

            // The playing course is looked up by album id and url; an index outside the list or a
            // missing bean is caught below and leaves the button as it was.
            DownloadListDbBean downloadUrl = CurriculumListContact.query(curriculumListDBHelper, "" + mFlashbackLists.get(MyApplication.mIsPlayePon).getAlbumId(),
                    mFlashbackLists.get(MyApplication.mIsPlayePon).getUrl());
            if (downloadUrl != null) {
                if (CurriculumListContact.isExist(curriculumListDBHelper,
                        mFlashbackLists.get(MyApplication.mIsPlayePon).getUrl())) {
                    // Only status "Y" counts as finished; "N", empty or any other value keeps the
                    // button enabled.
                    if (!TextUtils.isEmpty(downloadUrl.getDownloadStatus()) && downloadUrl.getDownloadStatus().equals("Y")) {
                        //下载完成
                        mMusicDownloadImg.setImageResource(R.mipmap.ic_xq_xz_);
                        mMusicDownloadText.setText("已下载");
                        mMusicDownload.setEnabled(false);
                    } else {
                        mMusicDownloadImg.setImageResource(R.mipmap.ic_bf_d);
                        mMusicDownloadText.setText("下载");
                        mMusicDownload.setEnabled(true);
                    }
                } else {
                    mMusicDownloadImg.setImageResource(R.mipmap.ic_bf_d);
                    mMusicDownloadText.setText("下载");
                    mMusicDownload.setEnabled(true);
                }
            } else {
                mMusicDownloadImg.setImageResource(R.mipmap.ic_bf_d);
                mMusicDownloadText.setText("下载");
                mMusicDownload.setEnabled(true);
            }
        }catch ( java.lang.IndexOutOfBoundsException e){

        }catch (NullPointerException e){
        }
    }

    /**
     * 判断是否有网
     *
     * @return
     */
    private Boolean noNetwork() {
        // Returns true when a network is available, despite the method name; callers go ahead only
        // on true.
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();//获取网络数据
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        }
        // Shown only on the failing path, so callers need not show their own message.
        ToastUtils.showCollectionSuccess(MusicPlayNewEditionActivity.this, "网络不可用，请检查网络设置!", 0);
        return false;
    }

    /**
     * 下载课程
     */
    private void download(int position) {
        if (noNetwork()) {
            new RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                // Runs only after storage permission is granted; a denial does
                                // nothing and shows no message.
                                PictureFileUtils.deleteCacheDirFile(MusicPlayNewEditionActivity.this);
                                FileUtilss.createFolder(DownloadTasksManager.LZPath);
                                CurriculumListBean.DataBean.ListBean dataBean = mDataLists.get(position);
                                // The file is named after the last url segment, e.g.
                                // ".../audio/lesson1.mp3" gives LZPath + "lesson1.mp3".
                                String[] split = dataBean.getUrl().split("[/]");
                                String path = DownloadTasksManager.LZPath + split[split.length - 1];
                                // The id comes from url and target path, so the same course and
                                // path always map to the same download id.
                                int id = FileDownloadUtils.generateId(dataBean.getUrl(), path);
                                List<DownloadListDbBean> downloadList = CurriculumListContact.query(curriculumListDBHelper);
                                DownloadListDbBean download = new DownloadListDbBean();
                                //判断内存是否足够
                                if (dataBean.getSize() <
                                        FileUtil.getSdAvailableSizes(MusicPlayNewEditionActivity.this)) {
                                    if (CurriculumListContact.isExist(curriculumListDBHelper, dataBean.getUrl())) {
                                        ToastUtils.showCollectionSuccess(MusicPlayNewEditionActivity.this,
                                                "该课课程已在下载队列", 1);
                                    } else {
                                        download.setName(TimeUtil.beanToJson(dataBean));
                                        download.setAudition(dataBean.getAudition());
                                        download.setUrlPath(path);
                                        download.setDuration(dataBean.getDuration());
                                        download.setUrl(dataBean.getUrl());
                                        download.setDownloadId(id);
                                        download.setAlbumId(dataBean.getAlbumId());
                                        if (downloadList != null && downloadList.size() > 0) {
                                            // New row id is the id of the last returned row plus
                                            // one, e.g. last id 7 gives 8; an empty or null list
                                            // starts at 1.
                                            download.setId(downloadList.get(downloadList.size() - 1).getId() + 1);
                                        } else {
                                            download.setId(1);
                                        }
                                        // "N" marks the course as queued but not finished;
                                        // downloadRefresh shows it as downloaded only once this
                                        // becomes "Y".
                                        download.setDownloadStatus("N");
                                        download.setFileSize(dataBean.getSize());
                                        CurriculumListContact.insertOrReplace(curriculumListDBHelper,
                                                download);
                                        mMusicDownload.setEnabled(false);
                                        ToastUtils.showCollectionSuccess(MusicPlayNewEditionActivity.this,
                                                "已添加下载队列", 1);
                                    }
                                    //开启下载
                                    DownloadTasksManager.getImpl().startDownload(download.getUrl(), path);
                                    //把开始下载从任务丢入列表
                                    DownloadTasksManager.getImpl().addTaskForViewHolder(DownloadTasksManager.getImpl().task);
                                    AlbumSurfaceBean albumSurfaceBean = new AlbumSurfaceBean();
                                    // The album row is written once per album id, and only when
                                    // album details have been loaded.
                                    if (!AlbumContact.isExist(albumDBHelper, dataBean.getAlbumId() + "")&&albumDetailsBean!=null) {
                                        List<AlbumSurfaceBean> album = AlbumContact.query(albumDBHelper);
                                        if (album != null && album.size() > 0) {
                                            albumSurfaceBean.setId(album.get(album.size() - 1).getId() + 1);
                                        } else {
                                            albumSurfaceBean.setId(1);
                                        }
                                        // Cover file name reuses the audio name up to its first
                                        // dot, e.g. "lesson1.mp3" gives "lesson1.jpg".
                                        String[] str = split[split.length - 1].split("[.]");
                                        imageFileName = str[0] + ".jpg";
                                        //下载图片
                                        Glide.with(MusicPlayNewEditionActivity.this)
                                                .asBitmap()
                                                .load(albumDetailsBean.getData().getCoverUrl())
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                        saveImage(resource);
                                                    }
                                                });
                                        // Must match the folder and file name that saveImage()
                                        // writes.
                                        albumSurfaceBean.setCoverUrl(DownloadTasksManager.LZImgePath + "test/" + imageFileName);
                                        albumSurfaceBean.setName(beanToJson(albumDetailsBean));
                                        albumSurfaceBean.setCollectionNum(0);
                                        albumSurfaceBean.setAlbumId(albumDetailsBean.getData().getId());
                                        albumSurfaceBean.setContent(albumDetailsBean.getData().getDescription());
                                        albumSurfaceBean.setBrowsers(TimeUtil.multiply("" + albumDetailsBean.getData().getBrowsers()));
                                        albumSurfaceBean.setDownloadState("N");
                                        albumSurfaceBean.setFileSize(0L);
                                        // With browserBuy "N", an album whose price and last price
                                        // are both 0.0 is stored as paid "Y"; any other browserBuy
                                        // value is copied as it is.
                                        if (albumDetailsBean.getData().getBrowserBuy().equals("N")) {
                                            if (albumDetailsBean.getData().getLastPrice() == 0.0 && albumDetailsBean.getData().getPrice() == 0.0) {
                                                albumSurfaceBean.setIsPaid("Y");
                                            } else {
                                                albumSurfaceBean.setIsPaid("N");
                                            }
                                        } else {
                                            albumSurfaceBean.setIsPaid(albumDetailsBean.getData().getBrowserBuy());
                                        }
                                        albumSurfaceBean.setDownloadUpdate("N");
                                        AlbumContact.insertOrReplace(albumDBHelper, albumSurfaceBean);
                                    }
                                } else {
                                    ToastUtils.showCollectionSuccess(MusicPlayNewEditionActivity.this,
                                            "内存不足请检查内存", 1);
                                }
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                        }
                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * 保存到图片
     * 图片地址
     */
    private String saveImage(Bitmap bitmap) {
        // Images go to LZImgePath + "test", the same folder stored as the cover url.
        File appDir = new File(DownloadTasksManager.LZImgePath + "test");
        FileOutputStream fos = null;
        boolean isSuccess = true;
        if (!appDir.exists()) {
            isSuccess = appDir.mkdirs();
        }
        // Returns null only when the folder cannot be created; no file is written then.
        if (!isSuccess) {
            return null;
        }
        File file = new File(appDir, imageFileName);
        String absolutePath = file.getAbsolutePath();
        try {
            fos = new FileOutputStream(file);
            // Quality 100 on a 0–100 scale keeps the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            // A failed write is only printed; the gallery scan and the returned path still follow.
            e.printStackTrace();
        }
        galleryAddPic(absolutePath);
        return absolutePath;
    }

    /*
     * 通知媒体库扫描图片
     * */
    private void galleryAddPic(String imagePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(imagePath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * 网络状态监听
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        if (netWorkStatusEvntBean.getNetWorkStatus()) {
            mNetWorkStatus = true;
            SspLogUtils.e("TAG", "有网");
        } else {
            mNetWorkStatus = false;
            ToastUtils.showCollectionSuccess(this,
                    "网络请求失败，请检查您的网络设置", 1);
            SspLogUtils.e("TAG", "有网");
        }
    }

    /**
     * 字符转换成JSON类型
     *
     * @param obj 要执行存储到数据库的数据类型
     */
    public static String beanToJson(Object obj) {
        // The full JSON is logged on every call.
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        SspLogUtils.e("数据库", json);
        return json;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            int[] location = new int[2];
            mMusicIcon.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // Keeps the lowest screen position of the icon seen across focus changes.
            if (y >= MusicIconPosition_Y) {
                MusicIconPosition_Y = y;
            }
        }
    }

    /**
     * 滑动退出动画
     */
    private void initSlidr() {
        // The slide-to-close gesture starts from the top edge; only touches inside an edge area of
        // 0.40 of the screen begin it.
        SlidrConfig config = new SlidrConfig.Builder()
                .position(SlidrPosition.TOP)
                .edge(true)
                .edgeSize(0.40f)
                .build();
        Slidr.attach(this, config);
    }

    /**
     * 细节显示
     */
    private void albumInformationDisplay() {
        int isPlayePon = MyApplication.mIsPlayePon;
        mMusicSpeaker.setText("主讲人:" + mFlashbackLists.get(isPlayePon).getTalker());
        // The audition banner shows only when the course is not an audition, not paid, not owned
        // by the current user, and its isFree is "N" or empty.
        if (!TextUtils.isEmpty(mFlashbackLists.get(isPlayePon).getAudition()) && mFlashbackLists.get(isPlayePon).getAudition().equals("N") &&
                !TextUtils.isEmpty(mFlashbackLists.get(isPlayePon).getIsPaid()) && mFlashbackLists.get(isPlayePon).getIsPaid().equals("N")
                && !("" + mFlashbackLists.get(isPlayePon).getUserId()).equals(sspuid)) {
            if (!TextUtils.isEmpty(mFlashbackLists.get(isPlayePon).getIsFree()) && mFlashbackLists.get(isPlayePon).getIsFree().equals("N")
                    || TextUtils.isEmpty(mFlashbackLists.get(isPlayePon).getIsFree())) {
                mMusicAuditionRelat.setVisibility(View.VISIBLE);
                // Example text: with auditionTime 30 it reads "正在试听前30秒，购买专辑收听完整版".
                mMusicAuditionText.setText("正在试听前" + mFlashbackLists.get(isPlayePon).getAuditionTime() + "秒，购买专辑收听完整版");
            } else {
                mMusicAuditionRelat.setVisibility(View.GONE);
            }
        } else {
            mMusicAuditionRelat.setVisibility(View.GONE);
        }
        // The portal icon shows only for courses that have a live course id.
        if (!TextUtils.isEmpty(mFlashbackLists.get(isPlayePon).getLiveCourseId())) {
            portal.setVisibility(View.VISIBLE);
        } else {
            portal.setVisibility(View.GONE);
        }
        // This check comes after the calls above have already indexed the list, so an out-of-range
        // position fails before reaching it.
        if (mFlashbackLists.size() > isPlayePon) {
            // Album fields are refreshed only when the course names an origin album; otherwise the
            // previous values stay on screen.
            if (mFlashbackLists.get(isPlayePon).getOriginAlbumId() > 0) {
                CurriculumListBean.DataBean.ListBean listBean =
                        mFlashbackLists.get(isPlayePon);
                musicPlayNewEdtionPresenter.refurbishStart("" + listBean.getOriginAlbumId(),
                        "", "", "" + listBean.getTeacherId());
                auditionAlbumId = listBean.getOriginAlbumId() + "";
                description = listBean.getDescription();
                tupian = listBean.getCoverUrl();
                //大图
                Glide.with(this).load(tupian).into(mMusicImgBigPicture);
                mMusicClassification.setText(description);
                // Attribute 3 shows the member-only icon together with the VIP bar; free albums
                // hide both.
                if (listBean.getAttribute() == 3) {
                    mMusicJp.setVisibility(View.VISIBLE);
                    mPpeningVipReative.setVisibility(View.VISIBLE);
                    mMusicJp.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
                } else if (listBean.getPrice() == 0.0 && listBean.getLastPrice() == 0.0) {
                    mMusicJp.setVisibility(View.GONE);
                    mPpeningVipReative.setVisibility(View.GONE);
                } else {
                    mMusicJp.setVisibility(View.VISIBLE);
                    // Attribute 4 shows the member-free icon; any other paid album hides the icon,
                    // even though its image is still set.
                    if (listBean.getAttribute() == 4) {
                        mPpeningVipReative.setVisibility(View.GONE);
                        mMusicJp.setImageResource(R.mipmap.ic_huiyuanxianmian);
                    } else {
                        mPpeningVipReative.setVisibility(View.GONE);
                        mMusicJp.setVisibility(View.GONE);
                        mMusicJp.setImageResource(R.mipmap.ic_jppp);
                    }
                }
                // Stored so other screens can read the cover of the album being played.
                SspPrefUtils.setString("PLAY_ALBUMIMGURL", listBean.getCoverUrl());
                mMusicName.setText(listBean.getAlbumName());
                mMusicAlbumNum.setText(TimeUtil.multiply("" + listBean.getAlbumBrowsers()) + "次学习");
                Glide.with(this).load(listBean.getCoverUrl()).into(mMusicIcon);
                // Only "Y" counts as followed; isfollow is set after the follow button state is
                // updated.
                if (!TextUtils.isEmpty(listBean.getAlbumEnjoys()) && listBean.getAlbumEnjoys().equals("Y")) {
                    payCloseAttention();
                    isfollow = true;
                } else {
                    unconcerned();
                    isfollow = false;
                }
            }
        }
    }
}
