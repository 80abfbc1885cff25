/*
 * Lists albums fetched through MyClassroomPresenter.jiangshiquanbuzhuanji for page 1 with size 10
 * and the stored SSPUID, and lets the user get a QR code image for any row. Tapping erweima sends
 * an album URL built from the row id and user id to qrCodeStart. A QrCoderBean response stores the
 * image URL in imgUrl and shows it in a dialog. The dialog's save button asks for write-storage
 * permission, then loads imgUrl as a bitmap, writes it as a JPEG under Pictures/test and asks the
 * media scanner to index it. imgUrl and dialog are shared between these steps, so each save works
 * on the most recent QR response.
 */
package com.example.lingzhi.app.module.my.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.adapter.MyClassroomAdpater;
import com.example.lingzhi.app.module.home.baen.QrCoderBean;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.module.my.mypresenter.MyClassroomPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyClassroomActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private SmartRefreshLayout my_buyLayout;

    MyClassroomPresenter myClassroomPresenter;
    List<RefurbishBean.DataBean.ListBean> list = new ArrayList<>();
    MyClassroomAdpater myClassroomAdpater;
    /**
     * The SSPUID read from preferences in initView. It is used both for the list request and as
     * the userId inside each QR URL.
     */
    private String string;
    private RecyclerView my_buy_recyclerview;
    /**
     * Image URL from the last QR response. The save path loads its bitmap from this field.
     */
    private String imgUrl;
    /**
     * The most recent QR dialog. Each qrCode call replaces it, and it is dismissed once the
     * permission answer arrives.
     */
    private AlertDialog dialog;

    @Override
    protected void initView() {
        myClassroomPresenter = new MyClassroomPresenter(this);
        string = SspPrefUtils.getString("SSPUID", "");
        ImageView cy_classroom_fanhui = (ImageView) findViewById(R.id.cy_classroom_fanhui);
        cy_classroom_fanhui.setOnClickListener(this);
        // Requests page 1 with size 10 for the user id read above.
        myClassroomPresenter.jiangshiquanbuzhuanji(1,10,string);

        my_buy_recyclerview = (RecyclerView) findViewById(R.id.lecturer_recyclerview);

        my_buyLayout = (SmartRefreshLayout) findViewById(R.id.my_buyLayout);

        // Pull-down refresh is switched off, and only the footer gesture stays enabled.
        my_buyLayout.setEnableRefresh(false);
        my_buyLayout.setEnableLoadMore(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        my_buy_recyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myClassroomAdpater = new MyClassroomAdpater(R.layout.activity_mclist, list);
        my_buy_recyclerview.setAdapter(myClassroomAdpater);

        myClassroomAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.erweima:
                        RefurbishBean.DataBean.ListBean listBean = list.get(position);
                        // The QR content is an album URL carrying the row's id and the stored user
                        // id. The presenter's reply arrives in onDataSucess as a QrCoderBean.
                        String code = "https://www.course.example/album?albumId=" + listBean.getId() + "&userId=" + string + "&redirect=H5_DETAILS";
                        myClassroomPresenter.qrCodeStart(code);
                        break;
                }
            }
        });

        myClassroomAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });



    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_classroom_my;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cy_classroom_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if(myClassroomPresenter instanceof Contract.BasePresenter){
            myClassroomPresenter = (MyClassroomPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // Responses are told apart by type: a RefurbishBean appends its rows to the shared list,
        // and a QrCoderBean opens the QR dialog when its data is not empty.
        if (data instanceof RefurbishBean) {
            RefurbishBean refurbishBean = (RefurbishBean) data;
            List<RefurbishBean.DataBean.ListBean> list1 = refurbishBean.getData().getList();
                list.addAll(list1);
            myClassroomAdpater.notifyDataSetChanged();
        } else if (data instanceof QrCoderBean) {
            QrCoderBean qrCoderBean = (QrCoderBean) data;
            imgUrl = qrCoderBean.getData();
            if (!TextUtils.isEmpty(imgUrl)) {
                qrCode(imgUrl);
            }
        }

    }

    //获取文件本地存储权限
    @SuppressLint("CheckResult")
    public void getPermissions(String url) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Only WRITE_EXTERNAL_STORAGE is requested, and onNext receives true when it is granted.
        Observable<Boolean> request = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        request.subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // The bitmap loads asynchronously, so the toast, the dialog dismissal and the
                    // cache cleanup below run before saveImage is called.
                    Glide.with(MyClassroomActivity.this)
                            .asBitmap()
                            .load(imgUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    saveImage(resource);
                                }
                            });
                    ToastUtils.show(MyClassroomActivity.this,"正在保存");
                    dialog.dismiss();
                    PictureFileUtils.deleteCacheDirFile(MyClassroomActivity.this);
                } else {
                    dialog.dismiss();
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

    private void qrCode(String url) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_qr_code, null);
        ImageView qrcode = inflate.findViewById(R.id.qrcode);
        View Preservation = inflate.findViewById(R.id.Preservation);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        Glide.with(this).load(url).into(qrcode);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Preservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    getPermissions(imgUrl);
                }
            }
        });
    }

    private void saveImage(Bitmap resource) {
        // Name is "JPEG_down" plus the current time in milliseconds, e.g. JPEG_down1700000000000.jpg.
        String name = "JPEG_down" + System.currentTimeMillis() + ".jpg";
        File filePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + File.separator + "test");
        // The folder is created on first use. If mkdirs fails, nothing is written and no message
        // is shown.
        if (!filePath.exists()) {
            boolean mkdirs = filePath.mkdirs();
            if (mkdirs) {
                save(resource, filePath, name);
            }
        }else{
            save(resource, filePath, name);
        }
    }


    private void save(Bitmap bitmap, File file, String name) {
        //创建文件
        File appDir = new File(file, name);
        String path = appDir.getAbsolutePath();
        OutputStream fout = null;
        try {
            fout = new FileOutputStream(appDir);
            // 100 is the highest quality value Bitmap.compress accepts for JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.close();
        } catch (Exception e) {
            // Any exception from opening, compressing or closing the stream is only printed.
            e.printStackTrace();
            return;
        }
        // These run only when the write above succeeded.
        galleryAddPic(path);
        Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
    }

    private void galleryAddPic(String path) {
        // Broadcasts a media-scanner request for the file's URI so the saved image shows up in
        // gallery apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    @Override
    public void onDataFaile(Object data) {

    }

    @Override
    public void onComplete() {

    }
}
