/*
 * Shows the images of a course introduction and uploads a new set. Existing image names arrive as
 * a comma-separated intent extra and are prefixed with a stored URL, while new images come from
 * the camera or gallery through PictureSelector and replace the whole selection. BriefImg has
 * Glide fetch each image, reads only its bounds and posts a KeCheng event; simplef stores that
 * size by position and rebuilds the list, whose rows are sized to screen width by aspect ratio.
 * Saving uploads files one after another through the presenter, collects the returned file names,
 * sends them in one course update, and closes when a CurrencyBean result arrives.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.fragment.LargeImageViewTarget;
import com.example.lingzhi.app.module.home.popup.PersonageSetPop;
import com.example.lingzhi.app.module.my.mybean.FileUploadBean;
import com.example.lingzhi.app.module.my.mybean.Image;
import com.example.lingzhi.app.module.my.mypresenter.CourseIntoductionEditorPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.shizhefei.view.largeimage.UpdateImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CourseIntroducePictureUploadActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private ImageView mCourseIntrodycionImgUploadFanhui;
    private TextView mCourseIntrodycionImgUploadText;
    private RecyclerView mCourseIntrodycionImgUploadRecycler;
    private TextView mCourseIntrodycionImgUploadPreservation;
    /**
     * The current images in display order; each compress path is both what a row shows and what
     * gets uploaded, and the list's size is the number of uploads a save needs.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Decoded sizes by index, parallel to selectList; an entry stays null until its KeCheng event
     * arrives, and rows with a null entry are not drawn.
     */
    private List<Image> list = new ArrayList<>();
    private PersonageSetPop personageSetPop;
    private String liveClassId;
    private String roomId;
    private String introduceUrl;
    private CourseIntoductionEditorPresenter courseIntoductionEditorPresenter;
    private MyDialog myDialog;
    /**
     * Count of successful uploads in the current save, which is also the index of the next file to
     * upload.
     */
    private int sign = 0;
    /**
     * Uploaded file names, each followed by a comma, built up during a save and sent in the course
     * update.
     */
    private String fileNames = "";
    private String url_prefix_for_room;

    @Override
    protected void initView() {
        // Registration lets simplef receive the KeCheng events posted by BriefImg; the check
        // avoids a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        liveClassId = intent.getStringExtra("liveClassId");
        roomId = intent.getStringExtra("roomId");
        // Comma-separated names of the images already in the introduction, turned into list
        // entries by loadData.
        introduceUrl = intent.getStringExtra("IntroduceUrl");
        courseIntoductionEditorPresenter = new CourseIntoductionEditorPresenter(this);
        mCourseIntrodycionImgUploadFanhui = ((ImageView) findViewById(R.id.course_introdycion_img_upload_fanhui));
        mCourseIntrodycionImgUploadText = ((TextView) findViewById(R.id.course_introdycion_img_upload_text));
        mCourseIntrodycionImgUploadRecycler = ((RecyclerView) findViewById(R.id.course_introdycion_img_upload_recycler));
        mCourseIntrodycionImgUploadPreservation = ((TextView) findViewById(R.id.course_introdycion_img_upload_preservation));
        mCourseIntrodycionImgUploadRecycler.setLayoutManager(new LinearLayoutManager(this));
        personageSetPop = PersonageSetPop.create(this);
        // The popup's two callbacks open the camera or the gallery, and both pickers return
        // through onActivityResult.
        personageSetPop.setOnDelListener(new PersonageSetPop.gerenOk() {
            @Override
            public void onpaizhao() {
                paizhaofangfa();
            }

            @Override
            public void xiangcee() {
                gerxiangce();
            }
        });

        mCourseIntrodycionImgUploadFanhui.setOnClickListener(this);
        mCourseIntrodycionImgUploadText.setOnClickListener(this);
        mCourseIntrodycionImgUploadPreservation.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        url_prefix_for_room = SspPrefUtils.getString("URL_PREFIX_FOR_ROOM", "");
        if (!TextUtils.isEmpty(introduceUrl)) {
            // Each name becomes a LocalMedia whose path is the prefix plus the name, e.g.
            // "a.jpg,b.jpg" gives prefix+"a.jpg" and prefix+"b.jpg"; BriefImg runs once, after the
            // last one is added.
            String[] split = introduceUrl.split("[,]");
            for (int i = 0; i < split.length; i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setCompressPath(url_prefix_for_room + split[i]);
                selectList.add(localMedia);
                if (i == split.length - 1) {
                    BriefImg();
                }
            }
        }
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_course_introduce_picture_upload;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_introdycion_img_upload_fanhui:
                finish();
                break;
            case R.id.course_introdycion_img_upload_text:
                personageSetPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.course_introdycion_img_upload_preservation:
                // Saving with no images does nothing.
                if (selectList.size() > 0) {
                    diaog(0);
                    fileNames = "";
                    sign = 0;
                    for (int i = 0; i < selectList.size(); i++) {
                        // Paths built in loadData contain the room prefix, so meeting one closes
                        // the screen at that point; only freshly picked local files reach the
                        // upload.
                        if (selectList.get(i).getCompressPath().contains(url_prefix_for_room)) {
                            finish();
                            return;
                        } else {
                            File file = new File(selectList.get(i).getCompressPath());
                            // Uploads run one at a time in selection order. This starts the first;
                            // onDataSucess counts completions through sign and starts the next.
                            if (i == 0) {
                                courseIntoductionEditorPresenter.uploadFileStarts(file);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Drives the shared progress dialog, creating it on first use: 0 shows the uploading state, 1
     * dismisses it, -1 shows the error state, and other codes do nothing.
     */
    private void diaog(int kk) {
        if (myDialog == null) {
            myDialog = MyDialog.showDialog(CourseIntroducePictureUploadActivity.this);
        }
        if (myDialog != null) {
            switch (kk) {
                case 0:
                    MyDialog.uploadShows();
                    break;
                case 1:
                    myDialog.dismiss();
                    break;
                case -1:
                    MyDialog.uploadErrorsShows();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //    拍照方法
    public void paizhaofangfa() {
        // Takes one photo, compressed, and returns it under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .minimumCompressSize(50)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //    打开相册
    private void gerxiangce() {
        // Lets the user pick between 1 and 5 images, compressed, returned under the same
        // CHOOSE_REQUEST as the camera.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(5)
                .minSelectNum(1)
                .selectionMode(2)
                .previewImage(true)
                .enableCrop(false)
                .isZoomAnim(true)
                .showCropFrame(true)
                .freeStyleCropEnabled(true)
                .compress(true)
                .synOrAsy(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .openClickSound(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //加载图片并获取宽高
    public void BriefImg() {
        // Starts a size lookup for every selected image; results come back asynchronously as one
        // KeCheng event per image, in whatever order Glide finishes.
        if (selectList.size() > 0) {
            // list is refilled with one null per image so simplef can set entries by index no
            // matter which lookup finishes first, and a later selection starts from a fresh upload
            // count.
            list.clear();
            fileNames = "";
            sign = 0;
            for (int i = 0; i < selectList.size(); i++) {
                list.add(null);
                SspLogUtils.e("asdasdasdasdad---onActivityResult---", selectList.get(i).getCompressPath() + "");
                // Lookups only start on the main thread; otherwise the entry stays null and the
                // row is not drawn.
                if (Util.isOnMainThread()) {
                    // The path is captured before the async callback so the event carries the
                    // selectList path, which simplef matches against, rather than Glide's
                    // downloaded file.
                    final String path = selectList.get(i).getCompressPath();
                    Glide.with(this).load(selectList.get(i).getCompressPath()).
                            downloadOnly(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(@NonNull File file,
                                                            @Nullable Transition<? super File> transition) {
                                    String filePath = file.toString();
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // inJustDecodeBounds fills outWidth and outHeight without
                                    // allocating the bitmap, so large images are measured cheaply.
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(filePath, options);
                                    int height = options.outHeight;
                                    Log.e("options", height + "");
                                    int width = options.outWidth;
                                    Log.e("options", width + "");
                                    EventBus.getDefault().post(new KeCheng(width, height, path));
                                }
                            });

                }
            }
        }
    }

    //   页面返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera and the gallery picker share CHOOSE_REQUEST, so both results are handled here.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // A non-empty result replaces the whole selection, including images loaded from the
            // existing introduction, and restarts the size lookups.
            if (PictureSelector.obtainMultipleResult(data).size() > 0) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                BriefImg();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (courseIntoductionEditorPresenter instanceof Contract.BasePresenter) {
            this.courseIntoductionEditorPresenter = (CourseIntoductionEditorPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof FileUploadBean) {
            FileUploadBean fileUploadBean = (FileUploadBean) data;
            // Any code other than 200 shows the error state and starts no further upload, so the
            // save stops there.
            if (fileUploadBean.getCode() == 200) {
                // Only the last path segment of the returned URL is kept, e.g. a URL ending in
                // /img/abc.jpg appends "abc.jpg,".
                String[] split = fileUploadBean.getData().getUrl().split("[/]");
                fileNames += split[split.length - 1] + ",";
                SspLogUtils.e("dasdasdasdas", fileNames);
                sign += 1;
                // The course is updated once the number of successful uploads equals the number of
                // images. fileNames is in selection order and ends with a comma.
                if (sign == selectList.size()) {
                    courseIntoductionEditorPresenter.pictureUpdateLiveCourseStart("", "", "",
                            liveClassId, fileNames, "", "", "", "", "", "", "");
                } else if (sign < selectList.size()) {
                    courseIntoductionEditorPresenter.uploadFileStarts(new File(selectList.get(sign).getCompressPath()));
                }
            } else {
                diaog(-1);
            }
        }

        // A CurrencyBean result dismisses the dialog and closes the screen.
        if (data instanceof CurrencyBean) {
            diaog(1);
            finish();
        }
    }

    @Override
    public void onDataFaile(Object data) {
        // Any failure shows the error state; nothing is retried.
        diaog(-1);
        SspLogUtils.e("饕餮", "网络失败----" + data.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }

    /**
     * Event posted by BriefImg with an image's decoded pixel width and height and the selectList
     * path it was measured for.
     */
    public class KeCheng {
        private int kuan;
        private int gao;
        private String url;

        public KeCheng(int kuan, int gao, String url) {
            this.kuan = kuan;
            this.gao = gao;
            this.url = url;
        }

        public int getKuan() {
            return kuan;
        }

        public void setKuan(int kuan) {
            this.kuan = kuan;
        }

        public int getGao() {
            return gao;
        }

        public void setGao(int gao) {
            this.gao = gao;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    //接收宽高，从新更改RecyclerView控件高度
    @Subscribe
    public void simplef(KeCheng keCheng) {
        // Stores the size at every index whose path matches, so duplicate paths all receive it,
        // then sets a fresh adapter, so the list is rebuilt once per decoded image.
        int kuan = keCheng.getKuan();
        int gao = keCheng.getGao();
        // Bounded by both lists to guard against the two differing in size.
        for (int i = 0; i < selectList.size() && i < list.size(); i++) {
            if (TextUtils.equals(keCheng.getUrl(), selectList.get(i).getCompressPath())) {
                list.set(i, new Image(keCheng.getUrl(), kuan, gao));
            }
        }
        mCourseIntrodycionImgUploadRecycler.setAdapter(new MyAdapter());
    }

    /**
     * Row count follows selectList, but a row is drawn only once its size is present in list.
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int p1) {
            return new ItemViewHolder(getLayoutInflater().inflate(R.layout.item_image, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vv, int position) {
            ItemViewHolder holder = (ItemViewHolder) vv;
            // Rows whose size has not arrived keep their inflated height and load nothing; when it
            // arrives simplef sets a new adapter and the row is bound again.
            if (list != null && list.size() > position && list.get(position) != null) {
                DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                // Row height keeps the image's aspect ratio at full screen width using integer
                // division, e.g. an 800x1200 image on a 1080-pixel screen gives 1080*1200/800 =
                // 1620.
                int viewHeight = screenWidth * list.get(position).getHeight() / list.get(position).getWidth();

                //默认的宽高是Adapter的自适应宽高，根据具体情况手动修改到自适应屏幕即可
                ViewGroup.LayoutParams params = holder.updateImageView.getLayoutParams();
                params.height = viewHeight;
                holder.updateImageView.setLayoutParams(params);// 设定控件宽高
                // The image is downloaded as a file and handed to LargeImageViewTarget, which
                // feeds the UpdateImageView.
                Glide.with(holder.updateImageView.getContext())
                        .load(selectList.get(position).getCompressPath())
                        .downloadOnly(new LargeImageViewTarget(holder.updateImageView) {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }
                        });
            }
        }

        @Override
        public int getItemCount() {
            return selectList.size();
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private Image data;
            private UpdateImageView updateImageView;

            public ItemViewHolder(View view) {
                super(view);

                updateImageView = (UpdateImageView) view.findViewById(R.id.imageView);
            }

            public void setData(Image data) {
                this.data = data;
            }
        }
    }
}
