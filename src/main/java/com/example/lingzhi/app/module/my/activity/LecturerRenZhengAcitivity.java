/*
 * Runs the lecturer verification form: name, ID number, three ID photos, up to five album photos,
 * an intro and achievements, sent together through LecturerRenZhengPresenter. Each photo slot sets
 * tupianbiaoji before a picker opens. onActivityResult then uploads every chosen file and queues
 * that slot in shangchuanbiaoji, and onDataSucess takes slots off the front of the queue to file
 * each returned URL or album name. A draft lives in three SharedPreferences files (SP_RENZHENG for
 * text and ID photo URLs, SP_RENZHENG_LIST for the album selection, SP_RENZHENG_LIST_KONE for
 * uploaded album names). initView restores the draft, the back dialog's save button writes it, and
 * its discard button wipes all three.
 */
package com.example.lingzhi.app.module.my.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.adapter.GridImageAdapter;
import com.example.lingzhi.app.module.home.baen.LecturerRzFhBean;
import com.example.lingzhi.app.module.home.popup.LecturerRenGrenPop;
import com.example.lingzhi.app.module.home.popup.SetRenPopup;
import com.example.lingzhi.app.module.home.presenter.LecturerRenZhengPresenter;
import com.example.lingzhi.app.module.my.mybean.FileUploadBean;
import com.example.lingzhi.app.module.my.mybean.LecturerAgreementBean;
import com.example.lingzhi.app.module.my.mybean.LecturerRenZhengListBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MediaFile;
import com.example.lingzhi.app.util.RegularUtil;
import com.example.lingzhi.app.util.StatusBarHeightView;
import com.example.lingzhi.app.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every tappable view and as the presenter's view, so every
 * network reply, whether upload, agreement or final submit, comes back through onDataSucess or
 * onDataFaile and is told apart there by bean type.
 */
public class LecturerRenZhengAcitivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private Toolbar mToolbar;
    private CollapsingToolbarLayout mCollapsingToolbar;
    private AppBarLayout mAppbar;
    private TextView jiangshixianshi;
    /**
     * Show the three ID photos through Glide with 15 px rounded corners. They are filled when an
     * upload reply arrives or when initView restores saved URLs.
     */
    private ImageView bianhuanjiantou,shangchuanzhengmianimage,guohui_imageview,shouchi_image;
    private TextView lecurer_shangchuan,lecurer_ren_fuwu;//文件上传 认证服务协议
    /**
     * Text inputs read at submit time and by the back-button check. The name, ID number, intro and
     * achievements are also written into the SP_RENZHENG draft.
     */
    private EditText yanzhengname, renzhengshenfenzheng, yanzhengphone, gerenjianjie, gerenchengjiu;


    /**
     * Says which slot the next picker result belongs to: 1 front of ID, 2 back of ID, 3 holding
     * the ID, 4 personal album. onActivityResult branches on this value, so it must be set before
     * the picker opens.
     */
    private int tupianbiaoji = 0;//当前上传的图片类型
    /**
     * The slot of each upload still on its way, in the order they were sent. onDataSucess files a
     * reply under the first one, and onDataFaile drops the first one.
     */
    private List<Integer> shangchuanbiaoji = new ArrayList<>();
    /**
     * Latest picker result, replaced as a whole on each CHOOSE_REQUEST result. gerenxuanpian
     * passes it back through selectionMedia, so the album picker reopens with the earlier choices
     * ticked.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Server file names of uploaded album photos, each stored with a trailing comma. Submit joins
     * them and cuts the final comma, e.g. ["a.jpg,", "b.jpg,"] becomes "a.jpg,b.jpg".
     */
    private List<String> dangexiangpianlist = new ArrayList<>();
    private RecyclerView recycler;
    private GridImageAdapter adapter;
    private LinearLayout shangchuan_ziji;
    public static List<LecturerRenZhengListBean.ListBean> lecturerRenZhengListBeans = new ArrayList<>();


    /**
     * Created in initView with this activity as its view. Every upload, the agreement fetch and
     * the final submit go through it.
     */
    LecturerRenZhengPresenter lecturerAuthenticationPresenter;
    /**
     * Popup shown for the album slot. Its confirm callback opens the multi-image picker.
     */
    LecturerRenGrenPop lecturerRenGrenPop;
    private StatusBarHeightView lecurer_renzheng_statusbarheightview;
    /**
     * Bottom popup for the three ID slots, offering camera or gallery. It can also push a new
     * value into shuaxin.
     */
    SetRenPopup setRenPopup;
    /**
     * Gate for the three ID photo slots. It is cleared when a picker opens and set again 2 s after
     * an upload succeeds, when a request fails, when the picker returns nothing, or when
     * SetRenPopup reports it. While false, tapping a slot only shows a wait toast.
     */
    public Boolean shuaxin = true;
    /**
     * Made during construction on the main thread, so handleMessage runs there and shuaxin is only
     * reset on the UI thread. A message is acted on only when its arg1 is 10, the value shuaxin()
     * sends.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 10) {
                shuaxin = true;
            }
        }
    };

    //SharePrefrence数据持久化
    public static List<LecturerRenZhengListBean> allMusicList = new ArrayList<>();


    /**
     * Layout inflated by BaseActivity for this screen.
     */
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_authentication_lecurer;
    }

    /**
     * Left empty: all setup and draft loading happens in initView.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Setup order matters here. Views are found first, then the text draft is restored, then the
     * adapter is built. Only after that is the album draft restored, because restoring calls
     * adapter.setList.
     */
    @Override
    protected void initView() {
        lecturerAuthenticationPresenter = new LecturerRenZhengPresenter(this);

        mCollapsingToolbar = findViewById(R.id.collapsing_toolbar);
        mAppbar = findViewById(R.id.appbar);
        mToolbar = findViewById(R.id.toolbar);
        ImageView jiangshirenzheng_fanhui = findViewById(R.id.jiangshirenzheng_fanhui);//返回
        TextView shangchuan_renxiang = findViewById(R.id.shangchuan_renxiang);
        bianhuanjiantou = findViewById(R.id.bianhuanjiantou);

        TextView guohui_shangchuan = findViewById(R.id.guohui_shangchuan);
        lecurer_shangchuan = findViewById(R.id.lecurer_shangchuan);

        TextView chizhengshangchuan = findViewById(R.id.chizhengshangchuan);
        jiangshixianshi = findViewById(R.id.jiangshixianshi);

        TextView tijiaoxinxi = findViewById(R.id.tijiaoxinxi);

        recycler = findViewById(R.id.recycler);

        yanzhengname = findViewById(R.id.yanzhengname);
        yanzhengphone = findViewById(R.id.yanzhengphone);
        gerenjianjie = findViewById(R.id.gerenjianjie);
        gerenchengjiu = findViewById(R.id.gerenchengjiu);

        // Fades the toolbar colour with scroll. The fraction is |offset| / totalScrollRange, so
        // with a range of 300 and an offset of -150 the alpha becomes half of the colour's own
        // alpha. It runs from 0 when fully expanded to 1 when collapsed.
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mVerticalOffset = verticalOffset;
                mToolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.login_with_wechat_text_color), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                mCollapsingToolbar.setContentScrimColor(changeAlpha(getResources().getColor(R.color.login_with_wechat_text_color), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                // An offset of exactly 0 means fully expanded: the title is cleared and the first
                // arrow icon is shown. Any scroll at all shows the title and swaps the icon.
                if (verticalOffset == 0) {
                    Log.e("ssss", "onOffsetChanged: " + verticalOffset);
                    bianhuanjiantou.setImageResource(R.mipmap.ic_ddd_back);
                    jiangshixianshi.setText("");
                } else {
                    bianhuanjiantou.setImageResource(R.mipmap.ic_ddd_back_);
                    jiangshixianshi.setText("讲师认证");

                }
            }
        });
        shangchuanzhengmianimage = findViewById(R.id.shangchuanzhengmianimage);
        guohui_imageview = findViewById(R.id.guohui_imageview);
        shouchi_image = findViewById(R.id.shouchi_image);

        renzhengshenfenzheng = findViewById(R.id.renzhengshenfenzheng);
        LinearLayout shangchuanguohui = findViewById(R.id.shangchuanguohui);
        LinearLayout shangchuang_shouchi = findViewById(R.id.shangchuang_shouchi);
        LinearLayout shangchuanzhengmian = findViewById(R.id.shangchuanzhengmian);
        shangchuan_ziji = findViewById(R.id.shangchuan_ziji);
        lecurer_ren_fuwu = findViewById(R.id.lecurer_ren_fuwu);
        //SharePrefrence缓存数据

        SharedPreferences sp = getSharedPreferences("SP_RENZHENG", MODE_PRIVATE);

        // An empty default means no draft was ever saved. In that case every field keeps its hint
        // and all three photo URLs stay null.
        String saveData = sp.getString("KEY_RENZHENG_DATA", "");
        if (saveData != "") {
            allMusicList = new Gson().fromJson(saveData, new TypeToken<List<LecturerRenZhengListBean>>() {
            }.getType());
            String name = "";
            String shenfenzheng = "";
            String zhengmian = "";
            String fanmian = "";
            String shouchi = "";
            String jianjie = "";
            String chengjiu = "";

            // Keeps the values of the last bean in the list. Saves always write a single bean, so
            // that bean is the draft.
            for (int i = 0; i < allMusicList.size(); i++) {
                name = allMusicList.get(i).getName();
                shenfenzheng = allMusicList.get(i).getShenfeizheng();
                zhengmian = allMusicList.get(i).getZhengmian();
                fanmian = allMusicList.get(i).getFanmian();
                shouchi = allMusicList.get(i).getShouchi();
                jianjie = allMusicList.get(i).getJianjie();
                chengjiu = allMusicList.get(i).getChengjiu();
            }
            // Each field is restored only when non-empty, so blank saved values don't overwrite
            // the layout's hints.
            if (!TextUtils.isEmpty(name)) {
                yanzhengname.setText(name);
            }
            if (!TextUtils.isEmpty(shenfenzheng)) {
                renzhengshenfenzheng.setText(shenfenzheng);
            }
            if (!TextUtils.isEmpty(zhengmian)) {
                // The restored URL also goes into the field, so submit validation and fanhuikong
                // count the photo as present without uploading it again.
                renxiang = zhengmian;
                Glide.with(this).
                        load(renxiang).apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .transition(new DrawableTransitionOptions().dontTransition())
                        .into(shangchuanzhengmianimage);
            }
            if (!TextUtils.isEmpty(fanmian)) {
                guohui = fanmian;
                Glide.with(this).
                        load(guohui).apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .transition(new DrawableTransitionOptions().dontTransition())
                        .into(guohui_imageview);
            }
            if (!TextUtils.isEmpty(shouchi)) {
                // this. is needed because the local variable shouchi shadows the field of the same
                // name.
                this.shouchi = shouchi;
                Glide.with(this).
                        load(shouchi).apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .transition(new DrawableTransitionOptions().dontTransition())
                        .into(shouchi_image);
            }
            if (!TextUtils.isEmpty(jianjie)) {
                gerenjianjie.setText(jianjie);
            }
            if (!TextUtils.isEmpty(chengjiu)) {
                gerenchengjiu.setText(chengjiu);
            }
        }

        //SharePrefrence缓存数据
        jiangshirenzheng_fanhui.setOnClickListener(this);
        shangchuanzhengmian.setOnClickListener(this);
        tijiaoxinxi.setOnClickListener(this);
        shangchuan_ziji.setOnClickListener(this);
        lecurer_ren_fuwu.setOnClickListener(this);

        lecurer_shangchuan.setOnClickListener(this);
        shangchuanguohui.setOnClickListener(this);
        shangchuang_shouchi.setOnClickListener(this);

        // Html.fromHtml colours the key word of each label red (#FD2D55). The rest keeps the
        // TextView's own colour.
        shangchuan_renxiang.setText(Html.fromHtml("上传正面<font color='#FD2D55' size='15'>人像</font>面"));
        guohui_shangchuan.setText(Html.fromHtml("上传反面<font color='#FD2D55' size='15'>国徽</font>面"));
        chizhengshangchuan.setText(Html.fromHtml("上传<font color='#FD2D55' size='15'>双手持证</font>人像面"));
        // Three photos per row in the album grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new GridImageAdapter(this);
        adapter.setList(selectList);
        recycler.setAdapter(adapter);

        // A saved album selection swaps the add button for the grid and loads the list into the
        // adapter. It also sets baocuizhuangtai, so the next picker result is again copied into
        // selectListjia.
        SharedPreferences sp_list = getSharedPreferences("SP_RENZHENG_LIST", MODE_PRIVATE);
        String saveData_list = sp_list.getString("KEY_RENZHENG_LIST_DATA", "");
        if (!TextUtils.isEmpty(saveData_list)&&saveData_list.length()!=0){
            baocuizhuangtai = true;
            shangchuan_ziji.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            selectListjia = new Gson().fromJson(saveData_list, new TypeToken<List<LocalMedia>>() {
            }.getType());
            if (selectListjia.size() > 0) {
                adapter.setList(selectListjia);
                recycler.setAdapter(adapter);
            }

        }
        // Asks for storage write access. Only when access is granted is the PictureSelector cache
        // directory emptied, removing leftover crop and compress files.
        RxPermissions permissions = new RxPermissions(LecturerRenZhengAcitivity.this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(LecturerRenZhengAcitivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // onDel reopens the multi-picker for the album (slot 4). onxiabiao removes the name at pos
        // from dangexiangpianlist so submit leaves that photo out. A pos outside the list removes
        // nothing.
        adapter.setOnDelListener(new GridImageAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                baocuizhuangtai = true;
                tupianbiaoji = 4;
                gerenxuanpian();
            }

            @Override
            public void onxiabiao(int pos) {
                tupianbiaoji = 4;
                for (int i = 0; i < dangexiangpianlist.size(); i++) {
                    if (i == pos) {
                        dangexiangpianlist.remove(pos);
                    }
                }
            }
        });

        // Camera and gallery both deliver to PictureConfig.CHOOSE_REQUEST, and tupianbiaoji was
        // already set by the tapped slot, so onActivityResult knows where the image goes.
        setRenPopup = SetRenPopup.create(this);


        setRenPopup.setOnDelListener(new SetRenPopup.quanxuanOk() {
            @Override
            public void onpaizhao(int integer) {
                paizhaofangfa();//拍照
            }

            @Override
            public void xiangcee(int integer) {
                gerxiangce();//相册
            }

            @Override
            public void shuaxin(Boolean shua) {
                shuaxin = shua;
            }
        });
        //Pop设置点击
        lecturerRenGrenPop = LecturerRenGrenPop.create(this);

        //监听点击事件
        lecturerRenGrenPop.setOnDelListener(new LecturerRenGrenPop.zhidaoOk() {
            // Confirming the album popup opens the multi-picker. tupianbiaoji is already 4 from
            // the click on shangchuan_ziji.
            @Override
            public void onpaizhao() {
                gerenxuanpian();
            }
        });
    }

    //拍照获取图片
    public void paizhaofangfa() {
        // Single camera shot, compressed unless under 50 KB. The result arrives in the same
        // CHOOSE_REQUEST branch as gallery picks.
        PictureSelector.create(this)

                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()

                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(50)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Hides the keyboard before any popup or picker opens, so the soft keyboard doesn't cover it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // With anything entered, a dimmed dialog offers to save the draft or discard it. With
            // nothing entered, the screen just closes.
            case R.id.jiangshirenzheng_fanhui:
                jianpan(view);
                // fanhuikong() also reloads dangexiangpianlist from SP_RENZHENG_LIST_KONE when a
                // saved value exists and no names are held in memory.
                if (fanhuikong()) {
                    // The dialog window is focusable and touchable outside it, so a tap outside
                    // dismisses it without saving or clearing anything. The activity stays open.
                    View contentView = LayoutInflater.from(this).inflate(R.layout.pop_renzheng_learch_bc, null, false);

                    TextView replace_phone_state = contentView.findViewById(R.id.replace_phone_state);
                    TextView cancel_phone_tate = contentView.findViewById(R.id.cancel_phone_tate);

                    final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setFocusable(true);

                    // Dims the whole activity to 0.4 while the dialog is up. The dismiss listener
                    // below puts it back to 1.
                    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    layoutParams.alpha = 0.4f;
                    getWindow().setAttributes(layoutParams);

                    popupWindow.setOutsideTouchable(true);
                    replace_phone_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Save path: writes text fields, photo URLs, the album selection and
                            // the album names to their three preference files, then finishes.
                            String name = yanzhengname.getText().toString().trim();
                            String shenfenzheng = renzhengshenfenzheng.getText().toString().trim();
                            String jianjie = gerenjianjie.getText().toString().trim();
                            String chengjiu = gerenchengjiu.getText().toString().trim();

                            SharedPreferences sp = getSharedPreferences("SP_RENZHENG", MODE_PRIVATE);

                            String saveData = sp.getString("KEY_RENZHENG_DATA", "");
                            // Merges this session's photo URLs over the saved ones, field by
                            // field: a non-empty URL in memory wins, otherwise the saved one is
                            // kept. Example: saved front URL A and back URL empty, this session
                            // uploaded only back URL B; the draft becomes A and B.
                            if (saveData != "") {
                                allMusicList = new Gson().fromJson(saveData, new TypeToken<List<LecturerRenZhengListBean>>() {
                                }.getType());
                                String zhengmians = "";
                                String fanmian = "";
                                String shouchi = "";

                                for (int i = 0; i < allMusicList.size(); i++) {
                                    zhengmians = allMusicList.get(i).getZhengmian();
                                    fanmian = allMusicList.get(i).getFanmian();
                                    shouchi = allMusicList.get(i).getShouchi();

                                    if (!TextUtils.isEmpty(renxiang)) {
                                        zhengmians = renxiang;
                                    }
                                    if (!TextUtils.isEmpty(guohui)) {
                                        fanmian = guohui;
                                    }
                                    if (!TextUtils.isEmpty(LecturerRenZhengAcitivity.this.shouchi)) {
                                        shouchi = LecturerRenZhengAcitivity.this.shouchi;
                                    }
                                }
                                // The list is reset to one bean, so repeated saves never grow it.
                                allMusicList.clear();
                                allMusicList.add(new LecturerRenZhengListBean(name, shenfenzheng, zhengmians, fanmian, shouchi, jianjie, chengjiu));

                                String names = new Gson().toJson(allMusicList);
                                SharedPreferences.Editor editor = sp.edit();//获取Editor
                                //得到Editor后，写入需要保存的数据
                                editor.putString("KEY_RENZHENG_DATA", names);
                                editor.commit();//提交修改

                            } else {
                                allMusicList.clear();
                                allMusicList.add(new LecturerRenZhengListBean(name, shenfenzheng, renxiang, guohui, shouchi, jianjie, chengjiu));
                                String names = new Gson().toJson(allMusicList);
                                SharedPreferences.Editor editor = sp.edit();//获取Editor
                                //得到Editor后，写入需要保存的数据
                                editor.putString("KEY_RENZHENG_DATA", names);
                                editor.commit();//提交修改
                            }

                            // Both branches write selectListjia as JSON, so the stored album
                            // selection is whatever selectListjia holds at this moment.
                            SharedPreferences sp_list = getSharedPreferences("SP_RENZHENG_LIST", MODE_PRIVATE);

                            String saveData_list = sp_list.getString("KEY_RENZHENG_LIST_DATA", "");
                            if (!TextUtils.isEmpty(saveData_list)&&saveData_list.length()!=0) {
                                String jsonImageLists = new Gson().toJson(selectListjia);
                                SharedPreferences.Editor editor_list = sp_list.edit();//获取Editor
                                //得到Editor后，写入需要保存的数据
                                editor_list.putString("KEY_RENZHENG_LIST_DATA", jsonImageLists);
                                editor_list.commit();//提交修改

                            } else {

                                String jsonImageLists = new Gson().toJson(selectListjia);
                                SharedPreferences.Editor editor_list = sp_list.edit();//获取Editor
                                //得到Editor后，写入需要保存的数据
                                editor_list.putString("KEY_RENZHENG_LIST_DATA", jsonImageLists);
                                editor_list.commit();//提交修改
                            }

                            // Album names end up saved to SP_RENZHENG_LIST_KONE whichever branch
                            // runs, so a later submit can reuse them without uploading again.
                            SharedPreferences sp_list_kong = getSharedPreferences("SP_RENZHENG_LIST_KONE", MODE_PRIVATE);

                            String saveData_list_kong = sp_list.getString("KEY_RENZHENG_LIST_DATA_KONE", "");
                            if (!saveData_list_kong.equals("")&&!TextUtils.isEmpty(saveData_list_kong)&&saveData_list_kong.length()>0) {
                                Gson gson = new Gson();
                                if (dangexiangpianlist.size()>0){
                                    dangexiangpianlist = gson.fromJson(saveData_list_kong, new TypeToken<List<String>>() {
                                    }.getType());
                                }

                                String jsonImageLists = new Gson().toJson(dangexiangpianlist);
                                SharedPreferences.Editor editor_list = sp_list_kong.edit();//获取Editor
                                //得到Editor后，写入需要保存的数据
                                editor_list.putString("KEY_RENZHENG_LIST_DATA_KONE", jsonImageLists);
                                editor_list.commit();//提交修改
                            } else {
                                String jsonImageLists = new Gson().toJson(dangexiangpianlist);
                                SharedPreferences.Editor editor_list = sp_list_kong.edit();//获取Editor
                                //得到Editor后，写入需要保存的数据
                                editor_list.putString("KEY_RENZHENG_LIST_DATA_KONE", jsonImageLists);
                                editor_list.commit();//提交修改
                            }


                            // Dismissing first restores the window alpha through the dismiss
                            // listener before the activity finishes.
                            popupWindow.dismiss();
                            finish();
                        }
                    });
                    // Discard path: clears all three preference files, so the next visit opens a
                    // blank form, then finishes.
                    cancel_phone_tate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            SharedPreferences sp = getSharedPreferences("SP_RENZHENG", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();// 获取编辑器
                            editor.clear();
                            editor.commit();
                            SharedPreferences sp_list = getSharedPreferences("SP_RENZHENG_LIST", MODE_PRIVATE);
                            SharedPreferences.Editor editor_list = sp_list.edit();// 获取编辑器
                            editor_list.clear();
                            editor_list.commit();

                            SharedPreferences sp_list_kong = getSharedPreferences("SP_RENZHENG_LIST_KONE", MODE_PRIVATE);
                            SharedPreferences.Editor editor_list_kong = sp_list_kong.edit();// 获取编辑器
                            editor_list_kong.clear();
                            editor_list_kong.commit();
                            popupWindow.dismiss();

                            finish();

                        }
                    });

                    // Runs on any dismiss, button or outside tap, and puts the window alpha back
                    // to fully opaque.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams layoutParams1 = getWindow().getAttributes();
                            layoutParams1.alpha = 1f;
                            getWindow().setAttributes(layoutParams1);
                        }
                    });
                    popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

                } else {
                    // fanhuikong found nothing entered, so there is no draft worth asking about.
                    finish();

                }
                break;

            // Album slot: slot 4 is set and baocuizhuangtai raised so the picker result is also
            // copied into selectListjia. The grid replaces the add button before the album popup
            // shows.
            case R.id.shangchuan_ziji:
                jianpan(view);
                tupianbiaoji = 4;
                baocuizhuangtai = true;
                shangchuan_ziji.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
                showlecturerPop(view);
                break;
            // ID slots lower baocuizhuangtai so their single-image result doesn't replace the
            // album selection in selectListjia. The gate shuaxin lets only one ID pick run at a
            // time.
            case R.id.shangchuanzhengmian:
                baocuizhuangtai = false;
                jianpan(view);
                if (shuaxin) {
                    shuaxin = false;
                    tupianbiaoji = 1;
                    showComplexPop(view);
                } else {
                    Toast.makeText(this, "请稍等", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.shangchuanguohui:
                baocuizhuangtai = false;
                jianpan(view);
                if (shuaxin) {
                    shuaxin = false;
                    tupianbiaoji = 2;
                    showComplexPop(view);
                } else {
                    Toast.makeText(this, "请稍等", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.shangchuang_shouchi:
                baocuizhuangtai = false;
                jianpan(view);
                if (shuaxin) {
                    shuaxin = false;
                    tupianbiaoji = 3;
                    showComplexPop(view);
                } else {
                    Toast.makeText(this, "请稍等", Toast.LENGTH_SHORT).show();
                }

                break;
            // Submit: builds the album string, then checks the fields in a fixed order. The first
            // failing check shows its toast and returns, so only one message shows per tap.
            case R.id.tijiaoxinxi:
                String totalString = "";//用来拼接多张图片的最终结果
                String dangexiangpian = null;//最终多张图片用","隔开

                //在这里取值
                SharedPreferences preferences = getSharedPreferences("SP_RENZHENG_LIST_KONE", MODE_PRIVATE);
                // An absent key yields "", which the check below treats the same as no saved
                // names.
                String saveData_list_kong = preferences.getString("KEY_RENZHENG_LIST_DATA_KONE", "");
                // Saved album names are used only when nothing was uploaded this session. An
                // empty saved value keeps this session's uploads.
                if (dangexiangpianlist.isEmpty() && !saveData_list_kong.equals("")&&!TextUtils.isEmpty(saveData_list_kong)) {
                    dangexiangpianlist = new Gson().fromJson(saveData_list_kong, new TypeToken<List<String>>() {
                    }.getType());
                }
                String name = yanzhengname.getText().toString().trim();
                String renzhengshenfen = renzhengshenfenzheng.getText().toString().trim();
                String phone = yanzhengphone.getText().toString().trim();

                // Joins the stored names, each already ending with a comma. The substring then
                // cuts only the last comma, e.g. "a.jpg,b.jpg," becomes "a.jpg,b.jpg". With no
                // names, dangexiangpian stays null and the album check fails.
                for (int i = 0; i < dangexiangpianlist.size(); i++) {
                    totalString = totalString + dangexiangpianlist.get(i);
                }
                if (!TextUtils.isEmpty(totalString)) {
                    dangexiangpian = totalString.substring(0, totalString.length() - 1);
                }
                String jianjie = gerenjianjie.getText().toString().trim();
                String chengjiu = gerenchengjiu.getText().toString().trim();

                // Name and ID number must pass RegularUtil's checks. The three photo URLs, album
                // string, intro and achievements need only be non-empty.
                if (!RegularUtil.isLegalName(name)) {
                    Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!RegularUtil.personIdValidation(renzhengshenfen)) {
                    Toast.makeText(this, "请输入合理的身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(renxiang)) {
                    Toast.makeText(this, "请上传正面人像面", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(guohui)) {
                    Toast.makeText(this, "请上传反面国徽面", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(shouchi)) {
                    Toast.makeText(this, "请上传双手持证人像面", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(dangexiangpian)) {
                    Toast.makeText(this, "请上传个人相册", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(jianjie)) {
                    Toast.makeText(this, "请上传个人简介", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(chengjiu)) {
                    Toast.makeText(this, "请上传个人成就", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The reply comes back as LecturerRzFhBean in onDataSucess, which closes the
                // screen only on code 200.
                lecturerAuthenticationPresenter.shangchuansuoyou(name, renzhengshenfen, renxiang, guohui, shouchi, dangexiangpian, jianjie, chengjiu);
                Log.e("xiangpian", "onClick: " + dangexiangpian);
                break;
            // Opens the system picker for any openable file. Request code 1 is handled in
            // onActivityResult, which uploads only audio.
            case R.id.lecurer_shangchuan:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 1);
                break;
            //认证服务协议
            case R.id.lecurer_ren_fuwu:
                // The agreement text arrives as LecturerAgreementBean in onDataSucess, which opens
                // ServeDealActivity with it.
                lecturerAuthenticationPresenter.xieyi("SERVICE_AGREEMENT");
                break;
            default:
                break;
        }
    }

    /**
     * Album popup, centred on screen.
     */
    private void showlecturerPop(View v) {
        lecturerRenGrenPop.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    //显示自定义的携带控件的pop
    private void showComplexPop(View v) {
        // Camera or gallery popup for the ID slots, anchored to the bottom of the screen.
        setRenPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    //相册获取图片
    private void gerxiangce() {
        // Single image, cropped to 1:1 and compressed unless under 50 KB, for one of the three ID
        // slots.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .minimumCompressSize(50)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Up to five album images, with a camera button in the grid. selectList is passed in so
     * earlier choices stay ticked, and every result replaces the whole album.
     */
    private void gerenxuanpian() {
        PictureSelector.create(this)

                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(5)// 最大图片选择数量
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .openClickSound(true)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(50)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    //文件上传
    private String REQUEST_CHOOSEFILE;

    /**
     * Copies a content address into the cache directory and returns the copy's path, or the given
     * path if copying fails.
     */
    private String kaobeiwenjian(Uri uri, String path) {
        // Name starts as the last path segment. The provider's display name replaces it when one
        // is returned, so the copy keeps a real file extension for the type check in
        // onActivityResult.
        String name = new File(path).getName();
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                name = new File(cursor.getString(0)).getName();
            }
            cursor.close();
        }
        // Copies land directly in the cache directory under that name. Two picks with the same
        // display name share one file, and FileOutputStream overwrites the earlier copy.
        File file = new File(getCacheDir(), name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return path;
            }
            out = new FileOutputStream(file);
            // Streams in 8 KB chunks until read returns -1. The finally block closes both streams
            // on every path, including the early null return.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request code 1 is the generic file picker and PictureConfig.CHOOSE_REQUEST covers camera and
     * gallery. Any other code goes straight to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //文件选取
        switch (requestCode) {
            case 1:
                // A missing intent or Uri means the user backed out, so nothing is uploaded.
                if (data != null && data.getData() != null) {//避免直接按返回键
                    // For content Uris the path is only a provider address, so the file is copied
                    // locally first. That gives the audio check a real extension and File
                    // something it can open.
                    String path = data.getData().getPath().toString();
                    if (ContentResolver.SCHEME_CONTENT.equals(data.getData().getScheme())) {
                        path = kaobeiwenjian(data.getData(), path);
                    }
                    // Only paths that MediaFile accepts as audio are uploaded. Anything else shows
                    // a toast and queues nothing.
                    if (MediaFile.isAudioFileType(path)) {
                        File file = new File(path);
                        // The audio reply fills no photo slot.
                        tupianbiaoji = 0;
                        // The slot is still queued, keeping shangchuanbiaoji in step with the
                        // replies that follow. A reply filed under 0 matches no branch in
                        // onDataSucess.
                        shangchuanbiaoji.add(tupianbiaoji);
                        lecturerAuthenticationPresenter.shangchuanweijian(file);
                    } else {
                        Toast.makeText(this, "请上传正确的音频", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            // selectList always takes the new result. selectListjia copies it only while the album
            // slot is active.
            case PictureConfig.CHOOSE_REQUEST:  //图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                if (baocuizhuangtai) {
                    selectListjia = PictureSelector.obtainMultipleResult(data);
                }

                // An empty result means the picker was cancelled, so the ID slot gate reopens and
                // the method returns before super.onActivityResult.
                if (selectList.size() == 0) {
                    shuaxin = true;
                    return;
                }
                // Path choice, repeated in each branch below: cropped and not compressed uses the
                // crop path, any compressed image uses the compress path, otherwise the original.
                // Example: crop plus compress gives the compress path.
                if (tupianbiaoji == 1) {
                    LocalMedia media = selectList.get(0);
                    String path = "";
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = media.getCompressPath();
                    } else {
                        // 原图
                        path = media.getPath();
                    }
                    File file = new File(path);
                    // The slot is queued before the upload starts, so its reply is filed under
                    // this slot even if the user has since tapped another one.
                    shangchuanbiaoji.add(tupianbiaoji);
                    lecturerAuthenticationPresenter.shangchuanweijian(file);
                } else if (tupianbiaoji == 2) {
                    LocalMedia media = selectList.get(0);
                    String path = "";
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = media.getCompressPath();
                    } else {
                        // 原图
                        path = media.getPath();
                    }
                    File file = new File(path);
                    shangchuanbiaoji.add(tupianbiaoji);
                    lecturerAuthenticationPresenter.shangchuanweijian(file);
                } else if (tupianbiaoji == 3) {
                    LocalMedia media = selectList.get(0);
                    String path = "";
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = media.getCompressPath();
                    } else {
                        // 原图
                        path = media.getPath();
                    }
                    File file = new File(path);
                    shangchuanbiaoji.add(tupianbiaoji);
                    lecturerAuthenticationPresenter.shangchuanweijian(file);
                } else if (tupianbiaoji == 4) {

                    // Album names are cleared and rebuilt from the replies. Until every reply is
                    // back the list holds only some of the photos, e.g. three picks queue three 4s
                    // and send three uploads.
                    dangexiangpianlist.clear();
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia media = selectList.get(i);
                        String path = "";
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            path = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = media.getCompressPath();
                        } else {
                            // 原图
                            path = media.getPath();
                        }
                        File file = new File(path);
                        shangchuanbiaoji.add(tupianbiaoji);
                        lecturerAuthenticationPresenter.shangchuanweijian(file);
                    }
                    // The grid shows the new selection right away, before the uploads finish.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();

                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The cast happens only when the existing field is already a BasePresenter. instanceof is
     * false on null, so nothing is replaced before initView creates the presenter.
     */
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (lecturerAuthenticationPresenter instanceof Contract.BasePresenter) {
            lecturerAuthenticationPresenter = (LecturerRenZhengPresenter) presenter;
        }
    }

    /**
     * One callback for every presenter reply, told apart by bean type. Upload results are filed
     * under the slot their upload was sent for.
     */
    @Override
    public void onDataSucess(Object o) {
        // Every upload success starts the 2 s timer that reopens the ID slots.
        if (o instanceof FileUploadBean) {
            shuaxin();
            FileUploadBean fileUploadBean = (FileUploadBean) o;
            // Takes the oldest queued slot. With the queue empty it falls back to the slot last
            // tapped.
            int biaoji = shangchuanbiaoji.isEmpty() ? tupianbiaoji : shangchuanbiaoji.remove(0);
            // Slots 1–3 store the returned URL in the field that submit, save and fanhuikong read,
            // and show it in that slot's image.
            if (biaoji == 1) {
                renxiang = fileUploadBean.getData().getUrl();

                Glide.with(this).
                        load(renxiang).apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .transition(new DrawableTransitionOptions().dontTransition())
                        .into(shangchuanzhengmianimage);
                Log.e("data", "onDataSucess: " + renxiang);
            } else if (biaoji == 2) {
                String guohuis = fileUploadBean.getData().getUrl();


                Glide.with(this).
                        load(guohuis).apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .transition(new DrawableTransitionOptions().dontTransition())
                        .into(guohui_imageview);
                guohui = guohuis;
            } else if (biaoji == 3) {
                String shouchis = fileUploadBean.getData().getUrl();

                Glide.with(this).
                        load(shouchis).apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .transition(new DrawableTransitionOptions().dontTransition())
                        .into(shouchi_image);
                shouchi = shouchis;
            } else if (biaoji == 4) {
                // An album reply keeps only the segment after the last '/' plus a comma. For
                // example, a URL ending in /up/abc.jpg adds "abc.jpg,". An empty URL adds nothing.
                String dangexiangces = fileUploadBean.getData().getUrl();
                if (!TextUtils.isEmpty(dangexiangces)) {

                    String[] array = dangexiangces.split("/");
                    String last = array[array.length - 1];
                    dangexiangpianlist.add(last + ",");
                }


            }
        } else if (o instanceof LecturerAgreementBean) {
            LecturerAgreementBean lecturerAgreementBean = (LecturerAgreementBean) o;
            // Uses the first agreement entry and hands its content to ServeDealActivity as the
            // servedealname extra.
            LecturerAgreementBean.DataBean serveDeal = lecturerAgreementBean.getData().get(0);
            String content = serveDeal.getContent();
            Intent intent = new Intent(LecturerRenZhengAcitivity.this, ServeDealActivity.class);
            intent.putExtra("servedealname", content);
            startActivity(intent);
        } else if (o instanceof LecturerRzFhBean) {
            LecturerRzFhBean lecturerRzFhBean = (LecturerRzFhBean) o;
            // Code 200 shows the success toast and closes the screen. Any other code keeps the
            // form for another try.
            if (lecturerRzFhBean.getCode() == 200) {
                ToastUtils.showtijiao(this, Toast.LENGTH_SHORT);
                finish();
            } else {
                Toast.makeText(this, "提交失败请从新提交", Toast.LENGTH_SHORT).show();
            }


        }

    }

    /**
     * A background thread sleeps 2 s and then sends arg1 = 10 to the main-thread handler, which
     * sets shuaxin back to true. Each call starts its own thread.
     */
    public void shuaxin() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    Message message = new Message();
                    message.arg1 = 10;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Drops the oldest queued slot, so the next reply lines up with the next upload as long as
     * failures come back in the order the uploads were sent. The ID slot gate reopens at once,
     * with no 2 s delay.
     */
    @Override
    public void onDataFaile(Object o) {
        if (!shangchuanbiaoji.isEmpty()) {
            shangchuanbiaoji.remove(0);
        }
        shuaxin = true;
        Toast.makeText(this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * 隐藏键盘
     */
    public void jianpan(View v) {
        // Uses the tapped view's window token. Flag 0 hides the keyboard however it was opened.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  //隐藏软键盘，如果本身也是唤出键盘，则为隐藏；
    }

    /**
     * Empty: the screen needs nothing when a request completes beyond the success and failure
     * callbacks.
     */
    @Override
    public void onComplete() {

    }

    //透明度
    private int mVerticalOffset = 0;

    /*
     *@changeAlpha 为半透明动画效果
     *@param fraction [0,1]
     */
    public int changeAlpha(int color, float fraction) {
        // Keeps red, green and blue and scales only the alpha channel. Example: alpha 255 with
        // fraction 0.5 gives (int) 127.5 = 127.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * URLs of the front, back and holding-ID photos. Each is null until an upload reply or the
     * draft restore sets it.
     */
    private String renxiang, guohui, shouchi, gerenzhaopian;
    /**
     * True while the album slot is in use. It decides whether a picker result is also copied into
     * selectListjia.
     */
    public boolean baocuizhuangtai = false;
    /**
     * Album selection that is saved to and restored from SP_RENZHENG_LIST. Only album picks change
     * it.
     */
    private List<LocalMedia> selectListjia = new ArrayList<>();

    /**
     * Reports whether the form holds anything worth saving. It checks the name, ID number, the
     * three photo URLs, the joined album string, the intro and the achievements, and any one
     * non-empty value gives true.
     */
    public boolean fanhuikong() {
        //在这里取值
        SharedPreferences preferences = getSharedPreferences("SP_RENZHENG_LIST_KONE", MODE_PRIVATE);
        String saveData_list_kong = preferences.getString("KEY_RENZHENG_LIST_DATA_KONE", "");
        if (dangexiangpianlist.isEmpty() && !saveData_list_kong.equals("")&&!TextUtils.isEmpty(saveData_list_kong)) {
            dangexiangpianlist = new Gson().fromJson(saveData_list_kong, new TypeToken<List<String>>() {
            }.getType());
        }
        String name = yanzhengname.getText().toString().trim();
        String renzhengshenfen = renzhengshenfenzheng.getText().toString().trim();
        String phone = yanzhengphone.getText().toString().trim();
        String dangexiangpian = null;
        String totalString = "";
        for (int i = 0; i < dangexiangpianlist.size(); i++) {
            totalString = totalString + dangexiangpianlist.get(i);
        }
        // Same join as submit: the trailing comma is cut, and an empty list leaves dangexiangpian
        // null.
        if (!TextUtils.isEmpty(totalString)) {
            dangexiangpian = totalString.substring(0, totalString.length() - 1);
        }
        String jianjie = gerenjianjie.getText().toString().trim();
        String chengjiu = gerenchengjiu.getText().toString().trim();

        if (!TextUtils.isEmpty(name) ||
                !TextUtils.isEmpty(renzhengshenfen) ||
                !TextUtils.isEmpty(renxiang) ||
                !TextUtils.isEmpty(guohui) ||
                !TextUtils.isEmpty(shouchi) ||
                !TextUtils.isEmpty(dangexiangpian) ||
                !TextUtils.isEmpty(jianjie) ||
                !TextUtils.isEmpty(chengjiu)
        ) {
            return true;
        } else {

            return false;
        }
    }
}
