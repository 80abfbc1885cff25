/*
 * Shows a teacher's brief profile: a vertical list of full-width images plus the teacher's
 * summary, follower count and a follow toggle. A sticky BriefBean event supplies a comma-separated
 * image list and a teacher id. BriefImg downloads each image through Glide only to read its size
 * and posts a KeCheng event per image; simplef collects these sizes and rebuilds the RecyclerView
 * adapter. BriefImg also asks CurriculumPresenter for the teacher record, which comes back through
 * onDataSucess. The isKeyDown flag, cleared by the back key and restored in onResume, stops new
 * downloads and follow-button updates once the fragment is leaving.
 */
package com.example.lingzhi.app.module.home.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.FollowCallbackBean;
import com.example.lingzhi.app.module.home.baen.GetTeacherBean;
import com.example.lingzhi.app.module.home.presenter.CurriculumPresenter;
import com.example.lingzhi.app.module.my.activity.LecturerDetailsActivity;
import com.example.lingzhi.app.module.my.mybean.Image;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.shizhefei.view.largeimage.UpdateImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BriefIntroductionFragment extends Fragment implements Contract.BaseView, View.OnClickListener {

    private CurriculumPresenter curriculumPresenter;
    private RecyclerView recyc;
    /**
     * Image entries carrying each picture's URL, width and height; simplef always appends to this
     * list and to listUrls together, so the same index refers to the same image in both.
     */
    private List<Image> list = new ArrayList();
    private List<String> listUrls = new ArrayList<>();
    /**
     * Comma-separated image file names, each relative to the URL prefix; set only by onMoonEvent.
     */
    private String imgUrl = "";

    private CircleImageView mFragmentBriefIcon;
    private ImageView mFragmentBriefAuthentication;
    private TextView mFragmentBriefName;
    private TextView mFragmentBriefFollowNum;
    private TextView mFragmentBriefFollow;
    private TextView mFragmentBriefContent;
    private ArrayList<Image> keChengs = new ArrayList<>();
    private String url;
    /**
     * Names split from imgUrl; adapter positions index into this array, so it fixes both the row
     * count and the row order.
     */
    private String[] strarray;
    private String teacherIdacherId = "";
    private ImageView mBriefImge;
    private ImageView mBriefImge2;
    private ImageView mBriefImge3;
    private String userId = "";
    /**
     * Mirrors what the follow button currently shows; only unconcerned and payCloseAttention
     * change it.
     */
    private Boolean isfollow = false;
    /**
     * True while the fragment is active; the back key sets it false and onResume sets it true
     * again.
     */
    private Boolean isKeyDown = true;
    private String name;
    private String id;
    public BriefIntroductionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering before initView lets EventBus deliver the sticky BriefBean during register,
        // so imgUrl and teacherIdacherId are already set when initView checks them; the guard
        // avoids the exception EventBus throws on a second registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.fragment_brief_introduction, container, false);
        initView(view);
        // The root view must be focusable in touch mode to receive key events, otherwise
        // backlistener never sees the back key.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(backlistener);
        return view;
    }

    /**
     * Optional outside listener that receives the NestedScrollView's scroll changes; it stays null
     * until setSetOnScrollChangeListener is called.
     */
    private setOnScrollChangeListener setOnScrollChangeListener;

    public interface setOnScrollChangeListener {
        void setOnScrollChangeListener(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private void initView(View view) {
        curriculumPresenter = new CurriculumPresenter(this);
        recyc = view.findViewById(R.id.recyc);
        mFragmentBriefIcon = view.findViewById(R.id.fragment_brief_icon);
        mFragmentBriefAuthentication = view.findViewById(R.id.fragment_brief_Authentication);
        mFragmentBriefName = view.findViewById(R.id.fragment_brief_name);
        mFragmentBriefFollowNum = view.findViewById(R.id.fragment_brief_follow_num);
        mFragmentBriefFollow = view.findViewById(R.id.fragment_brief_follow);
        mFragmentBriefContent = view.findViewById(R.id.fragment_brief_content);
        NestedScrollView neScroll = (NestedScrollView) view.findViewById(R.id.brief_scroll);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyc.setLayoutManager(linearLayoutManager);
        // With either value empty, no images load and no teacher request is made.
        if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(teacherIdacherId)) {
            BriefImg(imgUrl, teacherIdacherId);
        }
        neScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int i, int i1, int i2, int i3) {
                if (setOnScrollChangeListener != null) {
                    setOnScrollChangeListener.setOnScrollChangeListener(v, i, i1, i2, i3);
                }
            }
        });
        mFragmentBriefName.setOnClickListener(this);
        mFragmentBriefIcon.setOnClickListener(this);
        mFragmentBriefFollow.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        isKeyDown = true;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.fragment_brief_follow:
                // The toast and the button change happen at once, before the request returns;
                // userId stays empty until onDataSucess has read the teacher record.
                if (isfollow) {
                    ToastUtils.show(getActivity(), "取消关成功");
                    curriculumPresenter.followStatrt("N", userId);
                    unconcerned();
                } else {
                    ToastUtils.show(getActivity(), "关注成功");
                    curriculumPresenter.followStatrt("Y", userId);
                    payCloseAttention();
                }
                break;
            case R.id.fragment_brief_icon:
                // id and name are filled only by a successful teacher response, so taps before
                // then do nothing.
                if (!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(name))
                {
                 intent = new Intent(getActivity(), LecturerDetailsActivity.class);
                 intent.putExtra("id",id);
                 intent.putExtra("name",name);
                 startActivity(intent);
                }
                break;
            case R.id.fragment_brief_name:
                if (!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(name))
                {
                    intent = new Intent(getActivity(), LecturerDetailsActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("name",name);
                    startActivity(intent);
                }
              break;
        }
    }

    public void setSetOnScrollChangeListener(setOnScrollChangeListener setOnScrollChangeListener) {
        this.setOnScrollChangeListener = setOnScrollChangeListener;
    }

    /**
     * Starts one download per image name to learn its size, then requests the teacher record; the
     * sizes come back asynchronously as KeCheng events.
     */
    public void BriefImg(String imgUrl, String teacherIdacherId) {


        // Splits on commas, so "a.jpg,b.jpg" gives ["a.jpg", "b.jpg"]; String.split drops trailing
        // empty pieces.
        strarray = imgUrl.split("[,]");
        url = "https://media.example/product/";
        // A prefix saved in preferences under IMGURLPREFIX replaces the default assigned on the
        // line above.
        url = SspPrefUtils.getString("IMGURLPREFIX", "https://media.example/product/");

        for (int i = 0; i < strarray.length; i++) {

            // Glide.with needs the main thread here; from any other thread the loop issues no
            // request at all.
            if (Util.isOnMainThread()) {
                final int finalI = i;
                if (isKeyDown) {
                    // downloadOnly hands back the cached file rather than a decoded bitmap, so
                    // only the file header has to be read.
                    Glide.with(getActivity()).load(url + strarray[i]).downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            //获取新建遗留得文件路径
                            String path = resource.toString();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inJustDecodeBounds fills outWidth and outHeight without allocating
                            // pixel memory.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(path, options);
                            int height = options.outHeight;
                            Log.e("options", height + "");
                            int width = options.outWidth;
                            Log.e("options", width + "");
                            SspLogUtils.e("dsadasdasdasda", BriefIntroductionFragment.this.url + BriefIntroductionFragment.this.strarray[finalI]);

                            // Downloads can finish in any order, so events reach simplef in
                            // completion order rather than list order; the full URL is sent so the
                            // adapter can match each size to its row.
                            EventBus.getDefault().post(new KeCheng(width, height, BriefIntroductionFragment.this.url + BriefIntroductionFragment.this.strarray[finalI]));

                        }
                    });
                }
            }
        }
        // Asks for page 1 with 10 entries for this teacher; the result arrives in onDataSucess as
        // a GetTeacherBean.
        curriculumPresenter.teacherStatrt("", "1", "10", teacherIdacherId);
    }

    /**
     * Sticky delivery on the posting thread lets a BriefBean posted before this fragment
     * registered still reach it during register.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onMoonEvent(BriefBean briefBean) {
        // An event missing either value is ignored, keeping the values already stored.
        if (!TextUtils.isEmpty(briefBean.getImgUrl()) && !TextUtils.isEmpty(briefBean.getTeacherId())) {
            imgUrl = briefBean.getImgUrl();
            teacherIdacherId = briefBean.getTeacherId();
        }

    }

    /**
     * Switches the button to its not-followed look; once the back key has been pressed it changes
     * nothing.
     */
    public void unconcerned() {
        if (isKeyDown) {
            mFragmentBriefFollow.setText("关注");
            mFragmentBriefFollow.setTextColor(getResources().getColor(R.color.login_with_wechat_text_color));
            mFragmentBriefFollow.setBackgroundResource(R.drawable.fragment_brie_textview_);
            isfollow = false;
        }

    }

    public void payCloseAttention() {
        if (isKeyDown) {
            mFragmentBriefFollow.setText("已关注");
            mFragmentBriefFollow.setTextColor(getResources().getColor(R.color.FF777A87));
            mFragmentBriefFollow.setBackgroundResource(R.drawable.fragment_brie_textview_s);
            isfollow = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView so the bus no longer holds this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (curriculumPresenter instanceof Contract.BasePresenter) {
            curriculumPresenter = (CurriculumPresenter) presenter;
        }

    }

    @Override
    public void onDataSucess(Object obj) {
        if (obj instanceof GetTeacherBean) {
            GetTeacherBean getTeacherBean = (GetTeacherBean) obj;
            // On code 200 only the first teacher in the list is used; an empty list leaves id,
            // name, userId and the summary unchanged.
            if (getTeacherBean.getCode() == 200) {
                if (getTeacherBean.getData().getList().size() > 0) {
                     id =getTeacherBean.getData().getList().get(0).getId()+"";
                     name =getTeacherBean.getData().getList().get(0).getName();
                    String headUrl = getTeacherBean.getData().getList().get(0).getHeadUrl();
                      userId =getTeacherBean.getData().getList().get(0).getUserId()+"";
                    mFragmentBriefContent.setText(getTeacherBean.getData().getList().get(0).getSummary());
                }
            }
            else {
                // Codes 600 and 400 close the host activity; any other non-200 code is ignored.
                if (getTeacherBean.getCode()==600||getTeacherBean.getCode()==400){
                    getActivity().finish();
                }
            }
        }
        if (obj instanceof FollowCallbackBean) {
            FollowCallbackBean followCallbackBean = (FollowCallbackBean) obj;
            // The follower count passes through TimeUtil.multiply before the "people following"
            // suffix is appended.
            mFragmentBriefFollowNum.setText(TimeUtil.multiply(followCallbackBean.getData()) + "人关注");
        }

    }

    @Override
    public void onDataFaile(Object obj) {
        SspLogUtils.e("饕餮", "网络请求失败 :" + obj.toString());

    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }

    /**
     * Consumes only the back key's ACTION_DOWN; every other key or action returns false so normal
     * handling continues.
     */
    private View.OnKeyListener backlistener = new View.OnKeyListener() {


        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            //Fragment 中监听 back 按键
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Cleared before finishing so that follow-button updates and new image
                    // downloads after this point are skipped.
                    isKeyDown = false;
                    getActivity().finish();
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * One row per entry in strarray, each image scaled to the screen width with its height
     * following the image's aspect ratio.
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


            return new ItemViewHolder(getLayoutInflater().inflate(R.layout.item_image, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // Looked up by URL because list is in download-completion order; a row whose size has
            // not arrived yet returns early and stays unbound until the next adapter rebuild.
            int idx = listUrls.indexOf(url + strarray[i]);
            if (list == null || idx < 0 || list.size() <= idx) {
                return;
            }
            holder.setData(list.get(idx));
            DisplayMetrics dm = getActivity().getApplicationContext().getResources().getDisplayMetrics();
            int W = dm.widthPixels;
            // Keeps the aspect ratio at full screen width, e.g. a 1080-pixel screen and an
            // 800x1200 image give 1080 * 1200 / 800 = 1620; integer division truncates any
            // fraction.
            int H = W * list.get(idx).getHeight() / list.get(idx).getWidth();
            ViewGroup.LayoutParams layoutParams = holder.updateImageView.getLayoutParams();
            layoutParams.height = H;
            holder.updateImageView.setLayoutParams(layoutParams);
            // The same URL is downloaded again, this time into a LargeImageViewTarget bound to the
            // row's UpdateImageView.
            Glide.with(holder.updateImageView.getContext())
                    .load(url + strarray[i])
                    .downloadOnly(new LargeImageViewTarget(holder.updateImageView) {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);

                        }
                    });
        }

        @Override
        public int getItemCount() {
            // Counts every image name, including those whose size has not arrived yet.
            return strarray.length;
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private Image data;
            private UpdateImageView updateImageView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                updateImageView = (UpdateImageView) itemView.findViewById(R.id.imageView);

            }

            public void setData(Image data) {
                this.data = data;
            }
        }
    }

    /**
     * Default thread mode is posting, so this runs on the thread that posted the KeCheng. Each
     * event appends one size and sets a new adapter, so the whole list is rebound once per image.
     */
    @Subscribe
    public void simplef(KeCheng img) {

        int kuan = img.getKuan();
        int gao = img.getGao();
        list.add(new Image(img.getUrl(), kuan, gao));
        listUrls.add(img.getUrl());

        recyc.setAdapter(new MyAdapter());
    }


    /**
     * Event carrying one image's size and full URL from BriefImg to simplef; kuan holds the width
     * and gao the height, in the order BriefImg passes them.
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
}
