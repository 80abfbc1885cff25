/*
 * Fragment that shows picture records in a three-column grid, loaded ten rows a page through
 * CourseImagePresenter and filtered either by kechengid or by fangjianid, both parsed from
 * preferences in initView. Every server reply comes back through onDataSucess, which checks its
 * type: page results fill xianshilist and a parallel Gson-converted list xianshilistgengxin,
 * upload results are counted until the whole picked batch is done and then passed to addsucai, and
 * add, delete and reorder replies reset flags or reload. Camera and gallery picks come back in
 * onActivityResult, which uploads each file on its own. Dragging a grid item reorders xianshilist,
 * and when the drag ends the id and priority pairs for the moved range are sent with sucaigengxin.
 * The fasong button posts the URLs of items whose zhuangtaibiaoji is 1 on EventBus as a SuCaiImage
 * and then finishes the activity.
 */
package com.example.lingzhi.app.module.my.fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.home.popup.PersonageSetPop;
import com.example.lingzhi.app.module.my.maadpater.CourseImageAdpater;
import com.example.lingzhi.app.module.my.mybean.Bean;
import com.example.lingzhi.app.module.my.mybean.CourseImaeFileBean;
import com.example.lingzhi.app.module.my.mybean.CourseImageBiaoJiBean;
import com.example.lingzhi.app.module.my.mybean.CourseImageDeleteJieshouBean;
import com.example.lingzhi.app.module.my.mybean.CourseImageGengXingBean;
import com.example.lingzhi.app.module.my.mybean.InquireCoursewareShouBean;
import com.example.lingzhi.app.module.my.mypresenter.CourseImagePresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseImageFragment extends BaseFragment implements View.OnClickListener, Contract.BaseView, CourseImageAdpater.OnRecyclerViewItemClickListener {

    /**
     * Copied from the most recent page response; while true, load-more only shows a toast and
     * sends no request.
     */
    private boolean isLastPage1;
    private SmartRefreshLayout my_buyLayout;
    private TextView fasong;
    private LinearLayout kechengsucai;
    /**
     * Parsed from a preference string in initView. The preference must hold integer text, because
     * Integer.valueOf throws NumberFormatException for the empty default.
     */
    private Integer kechengid;
    private ImageView buxianshi;
    private Integer fangjianid;

    private ImageView duihao;
    PersonageSetPop personageSetPop;         //拍照/相册选择弹窗
    private ImageView addimage;
    private LinearLayout my_buy_kong;
    CourseImagePresenter courseImagePresenter;
    CourseImageAdpater courseImageAdpater;
    private RecyclerView recyclerview;
    private TextView bianji;
    private boolean kechengbiaoji = true;
    /**
     * Backing list handed to the adapter. It must stay index-aligned with xianshilistgengxin,
     * because clearView reads priorities by index from that list.
     */
    List<InquireCoursewareShouBean.DataBean.ListBean> xianshilist = new ArrayList<InquireCoursewareShouBean.DataBean.ListBean>();
    /**
     * Same entries as xianshilist, rebuilt through Gson. Drags never reorder it, so each index
     * keeps the priority that was loaded for that slot.
     */
    List<CourseImageBiaoJiBean.DataBean.ListBean> xianshilistgengxin = new ArrayList<CourseImageBiaoJiBean.DataBean.ListBean>();

    /**
     * Images returned by the picker. Its size is the number of upload replies to wait for before
     * addsucai is called.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Successful uploads in the current batch. Reset to zero when a new pick arrives and again
     * when the addsucai reply comes back.
     */
    int uploadedCount = 0;
    String emptyText = "";
    private TextView tvText;
    private PopupWindow popupWindow;
    /**
     * File names, taken after the last slash of each uploaded URL, in the order the upload replies
     * arrive.
     */
    private List<String> dangexiangpianlist = new ArrayList<String>();
    /**
     * shifoushanchu lets only one delete be in flight at a time. bianjizhuagtai is true while edit
     * mode is off.
     */
    private boolean shifoushanchu = true, bianjizhuagtai = true, fashongzhuangtai = true;
    /**
     * chaxunkechengzhuangtai true means queries filter by kechengid, and false means by
     * fangjianid. chaxunkechengzhuangtailist makes the next page reply replace the list instead of
     * appending to it.
     */
    private boolean chaxunkechengzhuangtai=false,chaxunkechengzhuangtailist=false;
    private MyDialog myDialog;

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_courselming;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View view) {
        String zhiboKechengid = SspPrefUtils.getString("ZHIBOKECHENGID", "");
        String zhiboFangjianid = SspPrefUtils.getString("ZHIBOFANGJIANID", "");
        kechengid = Integer.valueOf(zhiboKechengid);
        fangjianid = Integer.valueOf(zhiboFangjianid);
        courseImagePresenter = new CourseImagePresenter(this);
        // The loading dialog is shown before the first request. A page reply closes it with
        // diaog(1), and a failure switches it to the error state.
        diaog(0);
        // The first page always filters by fangjianid, which matches the starting value false of
        // chaxunkechengzhuangtai.
        courseImagePresenter.fenxiaokechi(1, 10, null, fangjianid, "PICTURE");
        personageSetPop = PersonageSetPop.create(getActivity());
        my_buyLayout = view.findViewById(R.id.my_buyLayout);
        // Pull-to-refresh is off; new rows arrive only through load-more or through the reloads
        // triggered by replies.
        my_buyLayout.setEnableRefresh(false);
        my_buyLayout.setEnableLoadMore(true);
        duihao = view.findViewById(R.id.duihao);
        buxianshi = view.findViewById(R.id.buxianshi);
        buxianshi.setVisibility(View.VISIBLE);
        bianji = view.findViewById(R.id.bianji);
        addimage = view.findViewById(R.id.addimage);
        fasong = view.findViewById(R.id.fasong);
        kechengsucai = view.findViewById(R.id.kechengsucai);
        my_buy_kong = view.findViewById(R.id.my_buy_kong);
        addimage.setOnClickListener(this);
        bianji.setOnClickListener(this);
        fasong.setOnClickListener(this);
        kechengsucai.setOnClickListener(this);
        recyclerview = view.findViewById(R.id.recyclerview);
        // With three columns, getMovementFlags sees a GridLayoutManager and allows dragging in all
        // four directions.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerview.setLayoutManager(manager);
        //实例化对象
        gexinkongjian();
        // Picker popup callbacks: one opens the camera, the other opens the gallery; both deliver
        // their results to onActivityResult.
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
        courseImageAdpater.setmOnItemClickListener(new CourseImageAdpater.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, int id, int delete) {
                // Only one delete may be in flight; the gate reopens when the delete response or
                // a failure arrives. The item is removed locally before the server call, and
                // delete is an index, so remove(int) is used.
                if (shifoushanchu) {
                    shifoushanchu = false;
                    // Only position value 1 removes an item. delete is used as the index into both
                    // lists, so they stay aligned before the server call.
                    if (position == 1) {
                        xianshilist.remove(delete);
                        xianshilistgengxin.remove(delete);
                        courseImageAdpater.notifyDataSetChanged();
                        courseImagePresenter.shanchusucai(id);
                    }
                } else {
                    ToastUtils.show(getActivity(), "清除失败");
                }
                // The empty-state view is re-evaluated after every item click, including clicks
                // refused by the delete gate.
                if (xianshilist.size() > 0) {
                    my_buy_kong.setVisibility(View.GONE);
                } else {
                    my_buy_kong.setVisibility(View.VISIBLE);
                }
            }
        });
        // The adapter calls this when more than nine pictures would be selected.
        courseImageAdpater.setOnjiuzhang(new CourseImageAdpater.Onjiuzhang() {
            @Override
            public void onItemClick(int position) {
                ToastUtils.show(CourseImageFragment.this.getActivity(), "你选择的图片不能超过9张");
            }
        });

        my_buyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isLastPage1) {
                    ToastUtils.show(CourseImageFragment.this.getActivity(), "我也是有底线的～");
                    my_buyLayout.finishLoadMore(2000);
                } else {
                    // Load-more resets the button label and the edit flag, so the next tap on
                    // bianji enters edit mode again.
                    bianjizhuagtai = true;
                    bianji.setText("编辑");
                    // pager is advanced before the request. Unless a replace flag is set,
                    // onDataSucess appends the new page to both lists.
                    pager = pager + 1;
                    data(pager,chaxunkechengzhuangtai);
                    my_buyLayout.finishLoadMore(2000);
                }

            }
        });
        // Once write-storage permission is granted, the picker library's cache directory is
        // cleared; nothing happens if permission is denied.
        RxPermissions permissions = new RxPermissions(getActivity());
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(getActivity());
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
     * Fetches one ten-row page of the source selected by kechengZhuangtai, using kechengid when it
     * is true and fangjianid when false.
     */
    public void data(int pager,boolean kechengZhuangtai) {
        if (kechengZhuangtai) {
            courseImagePresenter.fenxiaokechi(pager, 10, kechengid, null, "PICTURE");
        } else {
            courseImagePresenter.fenxiaokechi(pager, 10, null, fangjianid, "PICTURE");
        }
    }

    /**
     * Reloads the selected source from page 1 with enough rows to cover the pages already loaded,
     * up to 100.
     */
    private void shuaxinquanbu() {
        // Example: pager 3 gives one request for rows 1 to 30, and pager 12 is capped at 100 rows.
        // Either way the reply comes back as page 1.
        int size = Math.min(pager * 10, 100);
        if (chaxunkechengzhuangtai) {
            courseImagePresenter.fenxiaokechi(1, size, kechengid, null, "PICTURE");
        } else {
            courseImagePresenter.fenxiaokechi(1, size, null, fangjianid, "PICTURE");
        }
    }

    /**
     * Creates the dialog lazily on first use. 0 shows loading, 1 dismisses, -1 shows the error
     * state, and 2 shows the upload state.
     */
    private void diaog(int zhuangtai) {
        SspLogUtils.e("adasdasdasdasda", "CourseImageFragment-----" + zhuangtai);
        if (myDialog == null) {
            myDialog = MyDialog.showDialog(getActivity());
        }
        if (myDialog != null) {
            switch (zhuangtai) {
                case 0://显示加载
                    myDialog.shows();
                    break;
                case 1://关闭
                    myDialog.dismiss();
                    break;
                case -1://请求失败
                    myDialog.uploadErrorsShows();
                    break;
                case 2:
                    myDialog.uploadShows();

            }
        }
    }
/**
 * Dismissing and dropping the dialog here means the next diaog call builds a fresh one for the
 * current activity.
 */
@Override
    public void onHiddenChanged(boolean hidden) {//显示隐藏处理myDialog==null即可
        super.onHiddenChanged(hidden);
        if (myDialog != null) {
            myDialog.dismiss();
        }
        myDialog=null;
        SspLogUtils.e("dasdasdasdas",""+hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SspLogUtils.e("dasdasdasdas",""+isVisibleToUser);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addimage:
                showComplexPop(v);
                break;
            case R.id.bianji:

                // Entering edit mode sets every item's zhuangtaibiaoji to 2. Leaving it sets them
                // all to 0, which also clears any items marked 1 for sending.
                if (bianjizhuagtai) {
                    bianjizhuagtai = false;
                    bianji.setText("退出编辑");
                    for (int i = 0; i < xianshilist.size(); i++) {
                        xianshilist.get(i).setZhuangtaibiaoji(2);
                    }
                    courseImageAdpater.notifyDataSetChanged();

                } else {
                    bianjizhuagtai = true;
                    bianji.setText("编辑");
                    for (int i = 0; i < xianshilist.size(); i++) {
                        xianshilist.get(i).setZhuangtaibiaoji(0);
                    }
                    courseImageAdpater.notifyDataSetChanged();
                }
                break;
            case R.id.fasong:
                // Only items marked 1 are collected. If there are items but none is marked, an
                // empty list is still posted.
                if (xianshilist != null && xianshilist.size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < xianshilist.size(); i++) {
                        if (xianshilist.get(i).getZhuangtaibiaoji() == 1) {
                            list.add(xianshilist.get(i).getUrl());
                        }
                    }

                    // The event is posted before finish, so subscribers receive it while the
                    // activity is closing.
                    EventBus.getDefault().post(new SuCaiImage("image", list));
                    getActivity().finish();
                } else {
                    ToastUtils.show(getActivity(), "请添加素材");
                }
                break;
            case R.id.kechengsucai:
                // Switching the source must replace what is shown, so the upload flag is cleared
                // and the replace-on-next-page flag is set.
                addkechengzhuangtai=false;
                chaxunkechengzhuangtailist=true;
                if(chaxunkechengzhuangtai){
                    chaxunkechengzhuangtai=false;
                    duihao.setVisibility(View.GONE);
                    buxianshi.setVisibility(View.VISIBLE);
                    // Reloads as many rows as the pages already seen, capped at 100, as in
                    // shuaxinquanbu. pager is not reset, so later load-more continues from pager +
                    // 1 in the new source.
                    if (pager > 10) {
                        courseImagePresenter.fenxiaokechi(1, 100, null, fangjianid, "PICTURE");
                    } else {
                        courseImagePresenter.fenxiaokechi(1, pager * 10, null, fangjianid, "PICTURE");
                    }

                }else{
                    // Switches to filtering by kechengid; duihao and buxianshi show which source
                    // is active.
                    chaxunkechengzhuangtai=true;
                    //展示课程素材
                    duihao.setVisibility(View.VISIBLE);
                    buxianshi.setVisibility(View.GONE);
                    if (pager > 10) {
                        courseImagePresenter.fenxiaokechi(1, 100, kechengid, null, "PICTURE");
                    } else {
                        courseImagePresenter.fenxiaokechi(1, pager * 10, kechengid, null, "PICTURE");
                    }
                }



                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (courseImagePresenter instanceof Contract.BasePresenter) {
            courseImagePresenter = (CourseImagePresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // Page reply: rows are appended to both lists first. If a replace flag is set, both lists
        // are cleared and refilled with this page alone.
        if (data instanceof InquireCoursewareShouBean) {
            InquireCoursewareShouBean sisiabean = (InquireCoursewareShouBean) data;
            diaog(1);
            // Set from this reply even when it replaces the list, so load-more stops once the
            // reloaded range reaches the last page.
            isLastPage1 = sisiabean.getData().isIsLastPage();
            xianshilist.addAll(sisiabean.getData().getList());
            // The reply is serialized to JSON and parsed again as CourseImageBiaoJiBean, giving
            // xianshilistgengxin entries in the same order as xianshilist.
            Gson gson = new Gson();
            String ABC = gson.toJson(sisiabean);
            Gson gson2 = new Gson();
            CourseImageBiaoJiBean courseImageBiaoJiBean = gson2.fromJson(ABC, CourseImageBiaoJiBean.class);
            xianshilistgengxin.addAll(courseImageBiaoJiBean.getData().getList());
            // When the list is still empty, only the empty view is shown. Both flags then stay
            // set, so the next page reply still replaces.
            if (xianshilist != null && xianshilist.size() > 0) {
                my_buy_kong.setVisibility(View.GONE);
                // Set by the addsucai reply, so the reload that follows a successful upload shows
                // only the freshly loaded range.
                if (addkechengzhuangtai) {//上传接口
                    addkechengzhuangtai = false;
                    xianshilistgengxin.clear();
                    xianshilist.clear();
                    xianshilist.addAll(sisiabean.getData().getList());
                    xianshilistgengxin.addAll(courseImageBiaoJiBean.getData().getList());
                    courseImageAdpater.notifyDataSetChanged();

                } else if (chaxunkechengzhuangtailist) {
                    chaxunkechengzhuangtailist = false;
                    xianshilist.clear();
                    xianshilistgengxin.clear();
                    xianshilist.addAll(sisiabean.getData().getList());
                    xianshilistgengxin.addAll(courseImageBiaoJiBean.getData().getList());
                    courseImageAdpater.notifyDataSetChanged();

                }else{
                    courseImageAdpater.notifyDataSetChanged();
                }
            } else {
                my_buy_kong.setVisibility(View.VISIBLE);
            }
        } else if (data instanceof CourseImaeFileBean) {
            CourseImaeFileBean shangchuan = (CourseImaeFileBean) data;
            if (shangchuan.getCode() == 200) {
                String url = shangchuan.getData().getUrl();
                uploadedCount++;//第几张图片
                String suijimima1 = getFileNameWithSuffix(url);
                dangexiangpianlist.add(suijimima1);
                int size = selectList.size();
                tvText.setText(uploadedCount + 1 + "/" + size);
                // After the last upload in the batch, the progress popup closes and every
                // collected file name is sent to addsucai in one call under kechengid.
                if (uploadedCount == selectList.size()) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    courseImagePresenter.addsucai(kechengid, "PICTURE",dangexiangpianlist);
                }
            }
        } else if (data instanceof Bean) {
            //上传成功 素材接口
            Bean shangchuanjson = (Bean) data;
            // The batch state and the replace flag are reset whatever the code is. The reload runs
            // only on 200.
            uploadedCount = 0;
            dangexiangpianlist.clear();
            addkechengzhuangtai = true;
            if (shangchuanjson.getCode() == 200) {
                shuaxinquanbu();
            }
        } else if (data instanceof CourseImageDeleteJieshouBean) {
            CourseImageDeleteJieshouBean shange = (CourseImageDeleteJieshouBean) data;
            // Delete reply: reopens the gate for the next delete; the item was already removed
            // locally.
            shifoushanchu = true;
        } else if (data instanceof CourseImageGengXingBean) {
            CourseImageGengXingBean shanchu = (CourseImageGengXingBean) data;

            if (shanchu.getCode() == 200) {
                // After a reorder is saved, the loaded pages of the selected source replace the list.
                chaxunkechengzhuangtailist = true;
                shuaxinquanbu();
            }
        }
    }

    @Override
    public void onDataFaile(Object data) {
        // Any failed request shows the error dialog and reopens the delete gate.
        diaog(-1);
        shifoushanchu = true;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                // A non-empty pick starts a new batch: counters are cleared and the progress popup
                // opens at 0 over the pick count.
                uploadedCount = 0;
                dangexiangpianlist.clear();
                popdlage(selectList.size(), 0);
            }
            // Path choice: the cropped path if cropped and not compressed, the compressed path if
            // compressed, and otherwise the original path. Each file is uploaded separately into
            // "material/".
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia media = selectList.get(i);
                String picPath;
                // 是否压缩
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    picPath = media.getCutPath();
                } else if (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) {
                    // 没有压缩也没有裁剪
                    picPath = media.getPath();
                } else {
                    // 压缩过
                    picPath = media.getCompressPath();
                }
                File file = new File(picPath);
                //素材的文件夹material/
                courseImagePresenter.shangchuanweijian(file, "material/");

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //  调起相机
    public void paizhaofangfa() {
        // Camera capture with compression; the result returns under CHOOSE_REQUEST like gallery
        // picks.
        PictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .minimumCompressSize(50)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Gallery multi-select of 1 to 9 images with a 1:1 crop ratio and compression, returned under
     * CHOOSE_REQUEST.
     */
    private void gerxiangce() {
        // 进入相册
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)

                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .openClickSound(true)
                .minimumCompressSize(50)

                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    //点击＋号调起的照片pop
    private void showComplexPop(View view) {
        // Shows the camera/gallery popup at the bottom of the screen.
        personageSetPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * The fragment's own listener only logs. The adapter receives the anonymous listener set in
     * initView.
     */
    @Override
    public void onItemClick(int position, int id, int delete) {
        Log.e("idList", "clearView()" + position);
    }

    /**
     * EventBus payload built by fasong, carrying the tag "image" and the list of selected picture
     * URLs.
     */
    public class SuCaiImage {
        private String image;
        private List<String> list;
        private int id;

        public SuCaiImage(String image, List<String> list) {
            this.image = image;
            this.list = list;
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }

    /**
     * Example: "a/b/c.jpg" gives "c.jpg". A value with no slash, or a null or empty value, gives
     * "".
     */
    public String getFileNameWithSuffix(String pathandname) {
        if (TextUtils.isEmpty(pathandname)) return "";
        int start = pathandname.lastIndexOf("/");
        if (start != -1) {
            return pathandname.substring(start + 1);
        } else {
            return "";
        }
    }

    /**
     * True between the first onMove of a drag and clearView, so only the first onMove records the
     * start index.
     */
    private boolean tuozhuaizhuangtai = false;//拖拽状态
    private int tuozhuaionexiabiao = 0;//拖拽前
    private int tuozhuaitwoxiabiao = 0;//拖拽后

    /**
     * Builds the drag callback, gives the ItemTouchHelper to the new adapter, then attaches the
     * helper and sets the adapter. The adapter must start drags itself, since long-press dragging
     * is disabled.
     */
    public void gexinkongjian() {
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                Log.e("hsjkkk", "getMovementFlags()");
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    //如果是GridView样式的
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN //上下拖动
                            | ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;   //左右拖动
                    int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags); //设置拖拽方向
                } else {
                    //如果是线性布局
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;    //上下拖动
                    int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags); //设置拖拽方向
                }

            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                Log.e("hsjkkk", "onMove()");
                // onMove fires at each step of a drag. The start index is saved once per drag, and
                // the target index is overwritten each time, ending at the final slot.
                int position = viewHolder.getAdapterPosition();    //拖动的item的position
                Log.e("hsjkkk", "position" + position + "拖拽时的");
                int position2 = target.getAdapterPosition();       //目标item的position
                Log.e("hsjkkk", "position" + position2 + "拖拽后的");
                if (!tuozhuaizhuangtai) {//第一次拖拽
                    tuozhuaizhuangtai = true;
                    tuozhuaionexiabiao = position;
                }
                tuozhuaitwoxiabiao = position2;
                // Adjacent swaps act like removing the item and inserting it at position2.
                // Example: 1 to 4 swaps (1,2), (2,3), (3,4). xianshilistgengxin is left in its
                // original order.
                if (position < position2) {
                    for (int i = position; i < position2; i++) {
                        Collections.swap(xianshilist, i, i + 1);//交换指定列表中的指定位置的元素
                    }
                } else {
                    for (int i = position; i > position2; i--) {
                        Collections.swap(xianshilist, i, i - 1);//交换指定列表中的指定位置的元素
                    }
                }
                //刷新适配器
                courseImageAdpater.notifyItemMoved(position, position2);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                Log.e("hsjkkk", "拖拽完成 方向" + direction);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                Log.e("hsjkkk", "onSelectedChanged()");
                //当拖动状态改变时设置item颜色
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                Log.e("hsjkkk", "clearView()");
                tuozhuaizhuangtai = false;
                //恢复item颜色
                viewHolder.itemView.setBackgroundColor(0);
                Log.e("shiyan", tuozhuaionexiabiao + "--" + tuozhuaitwoxiabiao);
                // Equal indices mean nothing moved, which includes a drag that ended where it
                // began, so no request is sent.
                if (tuozhuaionexiabiao == tuozhuaitwoxiabiao) {
                    Log.e("hsjkkk", "下标等等");
                } else {
                    // Dragged toward the front: the moved range runs from the new index to the old
                    // one. Each slot takes the priority originally loaded at that index, so the
                    // range keeps its set of priorities in the new order.
                    if (tuozhuaionexiabiao > tuozhuaitwoxiabiao) {
                        for (int i = tuozhuaitwoxiabiao; i <= tuozhuaionexiabiao; i++) {
                            // Example: A, B, C at 0 to 2 with priorities 3, 2, 1. Dragging C to 0
                            // gives C, A, B, which take 3, 2, 1 and produce pairs [idC,3],
                            // [idA,2], [idB,1].
                            int priority = xianshilistgengxin.get(i).getPriority();
                            xianshilist.get(i).setPriority(priority);
                        }
                        // Each entry is the Gson form of a two-number list [id, priority].
                        List<String> yuansuzhiliebiao = new ArrayList<>();
                        for (int i = tuozhuaitwoxiabiao; i <= tuozhuaionexiabiao; i++) {
                            int id = xianshilist.get(i).getId();
                            int priority = xianshilist.get(i).getPriority();
                            List<Integer> stringList = new ArrayList<>();
                            stringList.add(id);
                            stringList.add(priority);
                            Gson gson = new Gson();
                            String a = gson.toJson(stringList);
                            yuansuzhiliebiao.add(a);
                        }
                        // The pairs are parsed with fastjson, joined with commas and wrapped in
                        // brackets. Example: "[[5,3],[7,2]]".
                        int i = 0;
                        String zongzhishaung = "";
                        while (i < yuansuzhiliebiao.size()) {
                            JSONArray json = JSONArray.parseArray(yuansuzhiliebiao.get(i));
                            //将所有集合里面数据拼接起来，并用，分割
                            if (i == yuansuzhiliebiao.size() - 1) {
                                //最后一个没得，
                                zongzhishaung += json;
                            } else {

                                zongzhishaung += json + ",";
                            }
                            i++;
                        }
                        String ABC = "[" + zongzhishaung + "]";
                        Log.e("shiyan", ABC + "one");
                        // A reply with code 200 sets the replace flag and reloads the loaded range
                        // through shuaxinquanbu.
                        courseImagePresenter.sucaigengxin(ABC, 6);
                    } else {
                        // Dragged toward the end: the same steps, with the range running from the
                        // old index to the new one.
                        for (int i = tuozhuaionexiabiao; i <= tuozhuaitwoxiabiao; i++) {
                            int priority = xianshilistgengxin.get(i).getPriority();
                            xianshilist.get(i).setPriority(priority);
                        }
                        List<String> yuansuzhiliebiao = new ArrayList<>();
                        for (int i = tuozhuaionexiabiao; i <= tuozhuaitwoxiabiao; i++) {
                            int id = xianshilist.get(i).getId();
                            int priority = xianshilist.get(i).getPriority();
                            List<Integer> stringList = new ArrayList<>();
                            stringList.add(id);
                            stringList.add(priority);
                            Gson gson = new Gson();
                            String a = gson.toJson(stringList);
                            yuansuzhiliebiao.add(a);
                        }
                        int i = 0;
                        String zongzhishaung = "";
                        while (i < yuansuzhiliebiao.size()) {
                            JSONArray json = JSONArray.parseArray(yuansuzhiliebiao.get(i));
                            //将所有集合里面数据拼接起来，并用，分割
                            if (i == yuansuzhiliebiao.size() - 1) {
                                //最后一个没得，
                                zongzhishaung += json;
                            } else {

                                zongzhishaung += json + ",";
                            }
                            i++;
                        }
                        String ABC = "[" + zongzhishaung + "]";
                        Log.e("shiyan", ABC + "one");
                        courseImagePresenter.sucaigengxin(ABC, 6);
                    }
                }

                // Reset so that a drag with no onMove leaves both indices equal and sends nothing.
                tuozhuaionexiabiao = 0;
                tuozhuaitwoxiabiao = 0;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                //是否使用官方默认的方式长按item进行拖动(标准：长按)
                Log.e("hsjkkk", "isLongPressDragEnabled()");
                // Long-press dragging is off; drags begin only when the adapter starts them
                // through the helper it was given.
                return false;
            }


        };
        ItemTouchHelper helper2 = new ItemTouchHelper(callback);
        // The adapter receives the same xianshilist object that this fragment edits in place
        // before calling notify methods.
        courseImageAdpater = new CourseImageAdpater(getActivity(), xianshilist, helper2);
        helper2.attachToRecyclerView(recyclerview);
        recyclerview.setAdapter(courseImageAdpater);
    }

    /**
     * Highest page number requested so far. It also sets how many rows the reloads fetch.
     */
    private int pager = 1;
    /**
     * Set after an addsucai reply so the next page reply replaces both lists; cleared once used or
     * when the source is switched.
     */
    private boolean addkechengzhuangtai=false;
    /**
     * Shows the upload progress popup centered over the content view and dims the window to 0.4
     * until it is dismissed. Each call replaces tvText and popupWindow with new instances.
     */
    public void popdlage(int all, int xianzai) {
        //设置contentView
        ViewGroup contentView = (ViewGroup) getActivity().findViewById(android.R.id.content);
        View mContentView = contentView.getChildAt(0);
        View popView = View.inflate(getActivity(), R.layout.dlage_xiangpian_pop, null);
        tvText = popView.findViewById(R.id.tvText);
        tvText.setText(xianzai + "/" + all);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        //设置弹框处于自由状态
        popupWindow.setOutsideTouchable(true);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //设置动画
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        //popupWindow消失的时候恢复成正常透明度

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override

            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);

            }

        });
        //居中显示
        popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
    }

}
