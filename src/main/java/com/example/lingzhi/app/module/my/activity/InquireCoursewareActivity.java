/*
 * Manages the courseware images of one course: it loads them from the server, lets the teacher add
 * images from camera or gallery, delete them in edit mode and reorder them by dragging. The course
 * and room ids come from the intent, and every presenter call answers through onDataSucess, which
 * branches on the type of the reply bean. After a successful add or reorder, and after a failed
 * delete, imagelist is cleared and the course is queried again, so the grid is rebuilt from the
 * server's list. Picked files are uploaded one request each, and counters follow the batch until
 * every reply has arrived; the collected file names are then sent in one add call. The confirm
 * button posts a ShangChuanKejian event and opens the teacher live screen.
 */
package com.example.lingzhi.app.module.my.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.popup.PersonageSetPop;
import com.example.lingzhi.app.module.my.maadpater.InquireCoursewareAdpater;
import com.example.lingzhi.app.module.my.mybean.Bean;
import com.example.lingzhi.app.module.my.mybean.InQuireCourseListBean;
import com.example.lingzhi.app.module.my.mybean.InQuireCoursewareDelterSBean;
import com.example.lingzhi.app.module.my.mybean.InQuireCoursewareGengxinBean;
import com.example.lingzhi.app.module.my.mybean.InquireCoursewareRequestBean;
import com.example.lingzhi.app.module.my.mybean.InquireCoursewareShouBean;
import com.example.lingzhi.app.module.my.mybean.ShangChuanWenJianJieShouBean;
import com.example.lingzhi.app.module.my.mypresenter.InquireCoursewarepresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InquireCoursewareActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private ImageView tianjiaapp;
    private PopupWindow popupWindow;
    private TextView zhanshi;
    private RecyclerView shangchuankejian;
    InquireCoursewarepresenter inquireCoursewarepresenter;
    /**
     * Course id from the intent, -1 when the extra is missing; every presenter call in this class
     * passes it.
     */
    private int kechengid;
    private ImageView kongimage;
    /**
     * Room id from the intent, -1 when the extra is missing.
     */
    private int roomid;
    PersonageSetPop personageSetPop;
    /**
     * Files of the last picker result; its size is the batch size that the upload counters are
     * compared against.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    InquireCoursewareAdpater inquireCoursewareAdpater;
    List<InquireCoursewareShouBean.DataBean> list = new ArrayList<>();
    /**
     * Counts upload responses with code 200 in the current batch. It goes back to 0 once all
     * responses of the batch have arrived.
     */
    int feiqizhi = 0;
    /**
     * Counts upload responses with another code in the current batch.
     */
    private int shibaishu = 0;
    String tempText = "";
    /**
     * File names of the successful uploads in the current batch, each followed by a comma until
     * the last reply of the batch arrives.
     */
    private String dangexiangpianlist = "";
    List<InquireCoursewareRequestBean.DataBean> xianshilist = new ArrayList<>();
    /**
     * Backing list of the grid adapter. Each entry holds an image path and a biaoji mark: edit
     * mode sets it to 2, leaving edit mode sets it to 0, and the confirm button looks for an entry
     * marked 1. Dragging reorders the list in place.
     */
    private List<InQuireCourseListBean> imagelist = new ArrayList<>();
    /**
     * Drag state: whether a drag is running, the position where it started and the last target
     * position. clearView compares the two positions to decide whether a new order is sent.
     */
    private boolean tuozhuaizhuangtai = false;
    private int tuozhuaionexiabiao = 0;
    private int tuozhuaitwoxiabiao = 0;
    /**
     * Scratch list of file names in grid order, rebuilt each time a drag ends.
     */
    List<String> gengxinlist = new ArrayList<>();
    /**
     * Set back to true when the delete response or a failure arrives. While it is false, item
     * taps only show a toast.
     */
    private boolean shifoushanchu = true;

    private LinearLayout dibudaohao;
    /**
     * True while not in edit mode; the bianji button flips it.
     */
    private boolean bianjizhuagtai = true;
    private TextView bianji;
    /**
     * Progress label inside the upload popup; popdlage assigns it and upload replies update it.
     */
    private TextView tvText;


    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_inquiercourseware;
    }

    @Override
    protected void initView() {
        //得到roomid 和kechengid
        Intent intent = getIntent();
        // Both ids fall back to -1 when the extra is missing. The course query goes out right away
        // with the loading dialog shown, and its reply dismisses the dialog in onDataSucess.
        kechengid = intent.getIntExtra("kechengid", -1);
        roomid = intent.getIntExtra("roomid", -1);
        inquireCoursewarepresenter = new InquireCoursewarepresenter(this);
        diaog(0);
        inquireCoursewarepresenter.chaxunzhibokejian(kechengid);
        personageSetPop = PersonageSetPop.create(this);
        ImageView fanhui = (ImageView) findViewById(R.id.one_ren_fanhui);
        dibudaohao = (LinearLayout) findViewById(R.id.dibudaohao);
        kongimage = (ImageView) findViewById(R.id.kongimage);
        tianjiaapp = (ImageView) findViewById(R.id.tianjiaapp);
        bianji = (TextView) findViewById(R.id.bianji);
        zhanshi = (TextView) findViewById(R.id.zhanshi);
        tianjiaapp.setOnClickListener(this);
        zhanshi.setOnClickListener(this);
        kongimage.setOnClickListener(this);
        bianji.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        shangchuankejian = (RecyclerView) findViewById(R.id.shangchuankejian);
        // Three columns; the drag callback checks for GridLayoutManager to allow dragging in all
        // four directions.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        shangchuankejian.setLayoutManager(layoutManager);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        personageSetPop.setOnDelListener(new PersonageSetPop.gerenOk() {
            @Override
            public void onpaizhao() {
                //拍照方法
                paizhaofangfa();
            }

            @Override
            public void xiangcee() {
                //相册选择
                gerxiangce();
            }
        });
        //拉动图
        gexinkongjian();
        // gexinkongjian creates inquireCoursewareAdpater, so it has to run before this listener is
        // set.
        inquireCoursewareAdpater.setmOnItemClickListener(new InquireCoursewareAdpater.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int onclick, String name, int poosition) {
                // Only one delete may be pending at a time, so the flag closes here. The item
                // leaves the local list first, and the server gets only the part of its path after
                // the last slash; for example, ppt/a.jpg is sent as a.jpg.
                if (shifoushanchu) {
                    shifoushanchu = false;
                    if (onclick==1) {
                        //点击叉号的监听
                        imagelist.remove(poosition);
                        String nemechuli = getFileNameWithSuffix(name);
                        inquireCoursewareAdpater.notifyDataSetChanged();
                        inquireCoursewarepresenter.dilterkejian(kechengid, nemechuli);
                    }
                } else {
                    ToastUtils.show(InquireCoursewareActivity.this, "清除失败");
                }
            }
        });
        //权限申请
        RxPermissions rxPermissions = new RxPermissions(this);
        // Once write access to external storage is granted, the picture library's cache folder is
        // emptied; a denial or an error changes nothing.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // 允许后清除缓存目录
                            PictureFileUtils.deleteCacheDirFile(InquireCoursewareActivity.this);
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

    /**
     * Maps a state code to the shared loading dialog: 0 shows it, 1 dismisses it, 2 shows the
     * upload look and -1 the upload error look, while other codes do nothing. The dialog is
     * created on first use.
     */
    private void diaog(int state) {
        if (myDialog == null) {
            myDialog = MyDialog.showDialog(InquireCoursewareActivity.this);
        }
        if (myDialog != null) {
            if (state == 0) {
                MyDialog.shows();
            } else if (state == -1) {
                MyDialog.uploadErrorsShows();
            } else if (state == 1) {
                myDialog.dismiss();
            } else if (state == 2) {
                MyDialog.uploadShows();
            }
        }
    }

    private MyDialog myDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one_ren_fanhui:
                finish();
                break;
            case R.id.tianjiaapp:
                //添加按钮 显示添加PopupWindow
                showComplexPop(v);
                break;
            case R.id.zhanshi:
                //展示按钮，也是确定按钮
                if (imagelist != null && imagelist.size() > 0) {
                    for (int i = 0; i < imagelist.size(); i++) {
                        if (imagelist.get(i).getBiaoji() == 1) {
                            EventBus.getDefault().post(new ShangChuanKejian(kechengid, i));
                            startActivity(new Intent(InquireCoursewareActivity.this, TeacherZhiBoActivity.class));
                            finish();
                            break;
                        }
                    }
                } else {
                    ToastUtils.show(InquireCoursewareActivity.this, "请上传图片");
                }
                break;
            case R.id.bianji:
                //点击之后 多张图片点击每一张的时候可以删除
                if (bianjizhuagtai) {
                    dibudaohao.setVisibility(View.GONE);
                    bianjizhuagtai = false;
                    bianji.setText("退出编辑");
                    for (int i = 0; i < imagelist.size(); i++) {
                        imagelist.get(i).setBiaoji(2);
                    }
                    inquireCoursewareAdpater.notifyDataSetChanged();

                } else {
                    dibudaohao.setVisibility(View.VISIBLE);
                    bianjizhuagtai = true;
                    bianji.setText("编辑");
                    for (int i = 0; i < imagelist.size(); i++) {
                        imagelist.get(i).setBiaoji(0);
                    }
                    inquireCoursewareAdpater.notifyDataSetChanged();
                }
                break;
        }
    }


    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The check looks at the current field, not at the argument, so a new presenter is taken
        // only when one is already set, and the argument is cast to InquireCoursewarepresenter.
        if (inquireCoursewarepresenter instanceof Contract.BasePresenter) {
            inquireCoursewarepresenter = (InquireCoursewarepresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object object) {
        // Replies are told apart only by their class, so each bean type must map to exactly one
        // branch below.
        if (object instanceof InquireCoursewareRequestBean) {
            //查询直播的课件
            InquireCoursewareRequestBean xianshi = (InquireCoursewareRequestBean) object;
            // pptImages is one comma-separated string of paths; for example, "p/a.jpg,p/b.jpg"
            // adds two entries. A missing or empty value shows the empty placeholder in place of
            // the grid. Entries are appended, so the list is cleared before each new query.
            if (xianshi.getData() != null && !TextUtils.isEmpty(xianshi.getData().getPptImages())) {
                String fourword = xianshi.getData().getPptImages();
                //分割字符串
                String[] imagepath = fourword.split(",");
                for (int i = 0; i < imagepath.length; i++) {
                    imagelist.add(new InQuireCourseListBean(imagepath[i] + ""));
                }
                kongimage.setVisibility(View.GONE);
                shangchuankejian.setVisibility(View.VISIBLE);
                inquireCoursewareAdpater.notifyDataSetChanged();
            } else {
                kongimage.setVisibility(View.VISIBLE);
                shangchuankejian.setVisibility(View.GONE);
            }
            diaog(1);
        } else if (object instanceof ShangChuanWenJianJieShouBean) {
            //上传课件接受
            ShangChuanWenJianJieShouBean shangchuan = (ShangChuanWenJianJieShouBean) object;
            // Trace a batch of 3 files where the second one fails. Reply 1 succeeds and leaves
            // "a," in the buffer. Reply 2 fails, giving 1+1 of 3. Reply 3 succeeds, giving 2+1 =
            // 3, so "a,c" is sent in one add call and the counters are reset.
            if (shangchuan.getCode() == 200) {
                String url = shangchuan.getData().getUrl();
                feiqizhi++;
                String nemechuli = getFileNameWithSuffix(url);
                int sumshuliang = selectList.size();
                tvText.setText(feiqizhi + "/" + sumshuliang);

                // The last reply of the batch appends its name without a trailing comma, closes
                // the progress popup and sends all names at once.
                if (feiqizhi + shibaishu == selectList.size()) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    //添加课件
                    dangexiangpianlist = dangexiangpianlist + nemechuli;
                    inquireCoursewarepresenter.addsucai(kechengid, dangexiangpianlist);
                    feiqizhi = 0;
                    shibaishu = 0;
                    dangexiangpianlist = "";
                } else {
                    dangexiangpianlist = dangexiangpianlist + nemechuli + ",";
                }
            } else {
                // When the batch ends on a failure, the buffer still ends with a comma, so that
                // comma is cut off before sending. When no upload succeeded, the buffer is empty
                // and no add call is made.
                shibaishu++;
                if (feiqizhi + shibaishu == selectList.size()) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    if (!TextUtils.isEmpty(dangexiangpianlist)) {
                        inquireCoursewarepresenter.addsucai(kechengid, dangexiangpianlist.substring(0, dangexiangpianlist.length() - 1));
                    }
                    feiqizhi = 0;
                    shibaishu = 0;
                    dangexiangpianlist = "";
                }
            }
        } else if (object instanceof InQuireCoursewareDelterSBean) {
            //删除
            InQuireCoursewareDelterSBean deleteBean = (InQuireCoursewareDelterSBean) object;
            // The item already left the local list when it was tapped, so only a non-200 reply
            // reloads from the server.
            shifoushanchu = true;
            if (deleteBean.getCode() != 200) {
                imagelist.clear();
                inquireCoursewarepresenter.chaxunzhibokejian(kechengid);
            }
        } else if (object instanceof Bean) {
            //确定添加科目
            Bean addBean = (Bean) object;
            if (addBean.getCode() == 200) {
                imagelist.clear();
                inquireCoursewarepresenter.chaxunzhibokejian(kechengid);
            }
        } else if (object instanceof InQuireCoursewareGengxinBean) { //课件更新成功
            InQuireCoursewareGengxinBean inQuireCoursewareGengxinBean = (InQuireCoursewareGengxinBean) object;
            if (inQuireCoursewareGengxinBean.getCode() == 200) {
                imagelist.clear();
                inquireCoursewarepresenter.chaxunzhibokejian(kechengid);
            }
        }
    }

    /**
     * Event payload posted on the default EventBus by the confirm button: the course id and the
     * index of the first image marked 1.
     */
    public class ShangChuanKejian {
        private int kechengiid;
        private int postion;

        public ShangChuanKejian(int kechengiid, int postion) {
            this.postion = postion;
            this.kechengiid = kechengiid;
        }

        public int getKechengid() {
            return kechengiid;
        }

        public void setKechengid(int kechengiid) {
            this.kechengiid = kechengiid;
        }

        public int getPostion() {
            return postion;
        }

        public void setPostion(int postion) {
            this.postion = postion;
        }
    }

    @Override
    public void onDataFaile(Object object) {
        //上传文件失败
        shifoushanchu = true;
        feiqizhi = 0;
        shibaishu = 0;
        dangexiangpianlist = "";
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        diaog(-1);
    }

    @Override
    public void onComplete() {

    }

    @Override
    protected void onDestroy() {
        // A popup that is still showing is closed before the activity is torn down.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void loadData() {

    }

    /**
     * 实现多张 选择
     * 如果有选择的数据，并且是压缩了的,则使用已压缩的
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case PictureConfig.CHOOSE_REQUEST:
            selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                feiqizhi = 0;
                shibaishu = 0;
                dangexiangpianlist = "";
                popdlage(selectList.size(), 0);
            }
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia media = selectList.get(i);
                String picpath = null;
                // Chooses the file the picker produced: an image that was only cropped gives the
                // crop path, any compressed image gives the compress path, and otherwise the
                // original path is used.
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    picpath = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    picpath = media.getCompressPath();
                } else {
                    // 原图
                    picpath = media.getPath();
                }
                File file = new File(picpath);
                inquireCoursewarepresenter.shangchuanweijian(file, "ppt/");
            }
            break;

            default:
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void paizhaofangfa() {
        // Captures one image with compression on; the result comes back through onActivityResult
        // and is uploaded like a gallery pick.
        PictureSelector.create(InquireCoursewareActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .minimumCompressSize(50)//小于50kb
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void gerxiangce() {
        // Lets the user pick 1 to 9 images, which come back through the same result path as the
        // camera.
        PictureSelector.create(InquireCoursewareActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .openClickSound(true)// 是否开启点击声音
                .minimumCompressSize(50)// 小于50kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //添加按钮的pop
    private void showComplexPop(View view) {
        personageSetPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //拉动图
    public void gexinkongjian() {
        // Builds the drag callback and the adapter over imagelist, then binds both to the grid.
        // Long press is off, so a drag starts only through startDrag on the helper handed to the
        // adapter.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            //判断请求滑动的状态
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //拉拽状态是上下左右
                Log.e("hsjkkk", "getMovementFlags()");
                if ((recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                    //网格管理器是上下左右方向拖拽，不支持侧滑
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP, 0);
                }

            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                Log.e("hsjkkk", "onMove()");
                //拖拽过程中回调
                int fromPosition = viewHolder.getAdapterPosition();
                Log.e("hsjkkk", "position" + fromPosition + "拖拽时的");
                int toPosition = viewHolder1.getAdapterPosition();
                Log.e("hsjkkk", "position" + toPosition + "拖拽后的");
                //第一次的拖拽的时候要记录起始坐标
                if (tuozhuaizhuangtai==false){
                    tuozhuaizhuangtai=true;
                    tuozhuaionexiabiao=fromPosition;
                }
                //记录最终的坐标
                tuozhuaitwoxiabiao=toPosition;

                // Swapping neighbours one at a time moves the item and keeps the others in order.
                // For example, moving from 0 to 2 swaps 0-1 and then 1-2, so [a,b,c] becomes
                // [b,c,a].
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(imagelist, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(imagelist, i, i - 1);
                    }
                }

                inquireCoursewareAdpater.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                Log.e("hsjkkk", "拖拽完成 方向" + direction);
            }

            //状态改变时候的监听
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                Log.e("hsjkkk", "onSelectedChanged()");
                // Highlights the item while it is dragged; clearView resets the background to
                // transparent.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
            }

            //拖拽完成要做一些什么事儿清理状态
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Clearing the flag lets the next drag record its own start position.
                tuozhuaizhuangtai=false;
                viewHolder.itemView.setBackgroundColor(0);
                //原来的状态
                Log.e("shiyan",tuozhuaionexiabiao+"--"+tuozhuaitwoxiabiao);
                if (gengxinlist!=null){
                    gengxinlist.clear();
                }
                // If the drag ended where it started, nothing is sent. Otherwise the file names of
                // all images are joined in their new order, for example "b.jpg,c.jpg,a.jpg", and
                // sent as the new order. The reply then reloads the list.
                if (tuozhuaionexiabiao==tuozhuaitwoxiabiao){
                    Log.e("inquire","起始坐标和结束坐标相等");
                }else{
                    //处理字符串
                    for (int i = 0; i < imagelist.size(); i++) {
                        String nemechuli = getFileNameWithSuffix(imagelist.get(i).getName());
                        gengxinlist.add(nemechuli);
                    }
                    String qingqiujinqu="";
                    for (int i = 0; i < gengxinlist.size(); i++) {
                        qingqiujinqu=qingqiujinqu+gengxinlist.get(i)+",";
                    }
                    // Drops the trailing comma left by the join loop.
                    qingqiujinqu=qingqiujinqu.substring(0,qingqiujinqu.length()-1);
                    Log.e("inquire",qingqiujinqu);
                    inquireCoursewarepresenter.gaibiankejian(kechengid,qingqiujinqu);
                    // Positions are reset only after an order was sent.
                    tuozhuaionexiabiao=0;
                    tuozhuaitwoxiabiao=0;
                }
            }

            //是否支持长按拖拽
            @Override
            public boolean isLongPressDragEnabled() {
                Log.e("hsjkkk", "isLongPressDragEnabled()");
                //不支持长按拖动
                return false;
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        inquireCoursewareAdpater = new InquireCoursewareAdpater(InquireCoursewareActivity.this, imagelist, itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(shangchuankejian);
        shangchuankejian.setAdapter(inquireCoursewareAdpater);
    }

    /**
     * 返回 URL 文件的名称部分
     *
     * @param url
     * @return 文件名称
     */
    public String getFileNameWithSuffix(String url) {
        // Returns the text after the last slash, or "" for an empty value or one with no slash.
        // For example, ppt/a.jpg gives a.jpg, while a bare a.jpg gives "".
        if (TextUtils.isEmpty(url)) return "";
        int index = url.lastIndexOf("/");// 后去最后一个 "/" 的索引值
        if (index == -1) return "";
        return url.substring(index + 1);
    }

    /**
     * 显示上传进度弹框
     */
    public void popdlage(int alljindu, int dangqianjindu) {
        // Each call builds a new popup with the label at current/total and dims the window to 40%
        // opacity; the dismiss listener restores full opacity. tvText points at the label of the
        // newest popup, which the upload replies update.
        ViewGroup content1 = (ViewGroup) this.findViewById(android.R.id.content);
        View rootView1 = content1.getChildAt(0);
        View framentView = View.inflate(this, R.layout.dlage_xiangpian_pop, null);
        tvText = framentView.findViewById(R.id.tvText);
        tvText.setText(dangqianjindu + "/" + alljindu);
        popupWindow = new PopupWindow(framentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.4f;
        getWindow().setAttributes(attributes);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = InquireCoursewareActivity.this.getWindow().getAttributes();
                attributes.alpha = 1f;
                InquireCoursewareActivity.this.getWindow().setAttributes(attributes);

            }
        });
        popupWindow.showAtLocation(rootView1, Gravity.CENTER, 0, 0);
    }

}
