/*
 * Shows a screen after an album purchase, reading an album id, an identity code, a teacher name
 * and a user id from the launching intent. The presenter is asked for album details, and the reply
 * comes back through onDataSucess, which picks a branch by the response bean's type. That branch
 * fills the header, stores id and teacherId1 for the view button, and starts the related-course
 * request whose results fill the shared list shown in a three-column grid. An identity popup opens
 * either straight from the intent's code or from the presenter's identity lookup, and dims the
 * window until it is dismissed.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.my.maadpater.AlipayokAdpater;
import com.example.lingzhi.app.module.my.mybean.BuyClassCarrelationBean;
import com.example.lingzhi.app.module.my.mybean.LecturerAgreementBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentIdentityBean;
import com.example.lingzhi.app.module.my.mybean.PurchaseSuccessEvntBean;
import com.example.lingzhi.app.module.my.mypresenter.AlipayokPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.TimeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlipayOkActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private ImageView alipaty_fanhui;
    private TextView pay_chakan;
    private RecyclerView alipay_ok_recyclerview;
    AlipayokPresenter alipayokPresenter;
    AlipayokAdpater alipayokApater;
    private SmartRefreshLayout alipay_smart;
    private ImageView ok_pay_image;
    private TextView ok_pay_title;
    private TextView ok_pay_biaoti;
    private TextView zhangjie;
    private TextView xuexicishu;
    private TextView zhibi;
    /**
     * Kept from the intent and reused later as the album argument of the related-course request.
     */
    private String albumid;
    /**
     * Given to the adapter and read by position in the item click handler, so items added in
     * onDataSucess appear after notifyDataSetChanged.
     */
    private List<BuyClassCarrelationBean.DataBean.ListBean> list = new ArrayList<>();
    private ImageView jiantou;
    private AppBarLayout appbar;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsing_toolbar;
    private String okpayakeidentity;
    private String tearchname;
    private int page = 1;
    /**
     * Set on the first tap of the view button, so a second tap before finish shows a toast instead
     * of posting another event.
     */
    private boolean isFristPay = false;
    /**
     * Album id from the details response; stays 0 until that response arrives.
     */
    private int id;
    /*服务器查询到的ID*/
    private int teacherId1;

    private Handler main = new Handler();
    /**
     * Reads okpayakeidentity and tearchname when it runs, so it shows the values taken from the
     * intent in initView.
     */
    private Runnable runnable = new Runnable(){

        @Override
        public void run() {
           kedaibiaopop(okpayakeidentity,tearchname);
        }

    };
    /*相关显示*/
    private TextView xiangguanxianxianshi;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.acticvity_ok_alipaty;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // Created first because the requests below and the popup's agreement button all go through
        // it.
        alipayokPresenter = new AlipayokPresenter(this);
        Intent intent = getIntent();
        String okpayalbumid = intent.getStringExtra("okpayalbumid");
        okpayakeidentity = intent.getStringExtra("okpayakeidentity");
         tearchname = intent.getStringExtra("tearchname");

        // Defaults to -1 when the extra is absent; only used for the identity lookup.
        int userid = intent.getIntExtra("userid", -1);

        // Without an album id no details are requested, so id and teacherId1 stay 0 and no related
        // courses load.
        if (!TextUtils.isEmpty(okpayalbumid)) {
            albumid = okpayalbumid;
            alipayokPresenter.getAlbumDetailsStart(okpayalbumid);


        }
        // The identity lookup is made only when the caller did not already pass an identity code.
        // Its result may open the same popup from onDataSucess. A passed code opens the popup once
        // the window is attached, since a popup needs the window token.
        if (TextUtils.isEmpty(okpayakeidentity)){


            alipayokPresenter.kedaibiao(userid);
        } else {
            getWindow().getDecorView().post(runnable);
        }



        pay_chakan = findViewById(R.id.pay_chakan);
        alipay_ok_recyclerview = findViewById(R.id.alipay_ok_recyclerview);
        alipaty_fanhui = findViewById(R.id.alipaty_fanhui);
        ok_pay_image = findViewById(R.id.ok_pay_image);
        ok_pay_title = findViewById(R.id.ok_pay_title);
        xiangguanxianxianshi = findViewById(R.id.xiangguanxianxianshi);
        ok_pay_biaoti = findViewById(R.id.ok_pay_biaoti);
        zhangjie = findViewById(R.id.zhangjie);
        xuexicishu = findViewById(R.id.xuexicishu);
        zhibi = findViewById(R.id.zhibi);
        jiantou = findViewById(R.id.jiantou);
        appbar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        collapsing_toolbar = findViewById(R.id.collapsing_toolbar);
        /*RecyclerView 布局与适配器*/
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        alipayokApater = new AlipayokAdpater(R.layout.alipay_oktj_list, list);
        // Item changes do not resize the grid itself.
        alipay_ok_recyclerview.setHasFixedSize(true);
        alipay_ok_recyclerview.setFocusableInTouchMode(false);

        alipay_ok_recyclerview.setAdapter(alipayokApater);
        alipay_ok_recyclerview.setLayoutManager(gridLayoutManager);


        alipaty_fanhui.setOnClickListener(this);
        pay_chakan.setOnClickListener(this);


        alipayokApater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                BuyClassCarrelationBean.DataBean.ListBean listBean = list.get(position);
                // Posted sticky before starting the detail screen so it reaches a subscriber that
                // registers only after the new activity starts.
                EventBus.getDefault().postSticky(new BriefBean("", listBean.getId() + "", listBean.getTeacherId() + ""));
                Intent intent1 = new Intent(AlipayOkActivity.this, HomeAlbumDetailsActivity.class);
                startActivity(intent1);

            }

        });
        // verticalOffset runs from 0 when fully expanded to minus the total scroll range when
        // collapsed. For example, with a range of 300 and an offset of -150, the fraction is 0.5
        // and the color's alpha is halved.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                //将滚动占比[0-1]换算成透明度
                toolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.login_with_wechat_text_color), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));

                collapsing_toolbar.setContentScrimColor(changeAlpha(getResources().getColor(R.color.login_with_wechat_text_color), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                // Zero means fully expanded, so the arrow image switches as soon as any scrolling
                // starts.
                if (verticalOffset == 0) {
                    jiantou.setImageResource(R.mipmap.ic_ddd_back);
                } else {

                    jiantou.setImageResource(R.mipmap.ic_ddd_back_);
                }

            }

        });


    }


    /*
     * 弹出获得身份的提示窗口
     *  @param okpayakeidentity 身份代码
     *  @param  tearchname　老师的名字
     * */
    private void kedaibiaopop(String okpayakeidentity, String tearchname) {
        //获取当前Activity所在的父布局
        View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        //加载布局
        View popView = View.inflate(this, R.layout.alipay_ok_kdbpop, null);
        //   这里是关闭弹窗的按钮
        ImageView pay_db_demiss = popView.findViewById(R.id.pay_db_demiss);
        // The popup is reached only with a non-empty code: initView posts it only when the
        // intent's code is present, and onDataSucess calls it only when simpleCode is not empty,
        // so the equals call below never runs on null.
        ImageView zhuanqian = popView.findViewById(R.id.pay_zhuanqian);
        TextView quanyijieshao = popView.findViewById(R.id.quanyijieshao);
        TextView name = popView.findViewById(R.id.kedaibiaoname);
        TextView kedaibiaoshenfen = popView.findViewById(R.id.kedaibiaoshenfen);




            // A null teacher name is joined as the text "null" by string concatenation.
            name.setText("恭喜获得："+tearchname);
        // Only the code "KDB" changes the identity label; any other code leaves the layout's own
        // text.
        if(okpayakeidentity.equals("KDB")){
            kedaibiaoshenfen.setText("“课代表”身份");
        }



        //创建PopupWindow，宽为MATCH_PARENT，高为WRAP_CONTENT
        final PopupWindow popupWindow = new PopupWindow(popView,
                -1, -2);
        //设置PopupWindow是否能响应点击事件
        popupWindow.setFocusable(true);
        // The whole activity window is dimmed to 0.4 while the popup is up; the dismiss listener
        // below restores 1.0.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.4f;
        getWindow().setAttributes(layoutParams);
        popupWindow.setOutsideTouchable(true);
        // On older platform versions a PopupWindow dismisses on an outside touch or back press
        // only when a background is set, so an empty bitmap drawable is supplied.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.pop_animation);
        pay_db_demiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        quanyijieshao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement reply comes back as LecturerAgreementBean in onDataSucess, which
                // opens MakeMoneyActivity; the popup stays open meanwhile.
                alipayokPresenter.xieyi("INCOME");

                return;
            }
        });

        zhuanqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish runs the dismiss listener, so the window alpha is reset
                // before the activity closes.
                Intent intent = new Intent(AlipayOkActivity.this, DistributionClassActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
                finish();

            }
        });
        // Runs on every kind of dismissal, including outside touch and back, so the dim is always
        // undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
            }
        });
        //显示PopupWindow
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.alipaty_fanhui:
                finish();
                break;
            case R.id.pay_chakan:
                if (isFristPay) {
                    Toast.makeText(this, "请稍等", Toast.LENGTH_SHORT).show();

                    return;
                }

                isFristPay = true;
                // If the details reply has not arrived yet, id and teacherId1 are still 0 and are
                // posted as "0".
                EventBus.getDefault().postSticky(new BriefBean("", id + "", teacherId1 + ""));
                startActivity(new Intent(this, HomeAlbumDetailsActivity.class));

                finish();

                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (alipayokPresenter instanceof Contract.BasePresenter) {

            alipayokPresenter = (AlipayokPresenter) presenter;
        }

    }

    @Override
    public void onDataSucess(Object data) {

        // Four reply types are handled; any other object is ignored.
        if (data instanceof OkpaymentIdentityBean) {

            List<OkpaymentIdentityBean.DataBean.ListBean> list = ((OkpaymentIdentityBean) data).getData().getList();
            String simpleCode = "";
            String teacherName = "";
            // Only the last entry's code and name survive the loop. With two entries the second
            // wins, and an empty list leaves both empty so no popup opens.
            for (int i = 0; i < list.size(); i++) {
                simpleCode = list.get(i).getSimpleCode();
                teacherName = list.get(i).getTeacherNickName();
                list.get(i).getStatus();

            }
            if (!TextUtils.isEmpty(simpleCode)){
               kedaibiaopop(simpleCode,teacherName);

            }


        } else if (data instanceof LecturerAgreementBean) {

            List<LecturerAgreementBean.DataBean> list = ((LecturerAgreementBean) data).getData();

            // The first entry's content is passed as the "shouyihw" extra; an empty list shows a
            // toast instead.
            if (list.size() > 0) {

                String content = list.get(0).getContent();

                Intent intent = new Intent(this, MakeMoneyActivity.class);
                intent.putExtra("shouyihw",content);
                startActivity(intent);


            }else {

                Toast.makeText(this,"检查网络",Toast.LENGTH_SHORT).show();

            }


        } else if (data instanceof AlbumDetailsBean) {
            AlbumDetailsBean alibum = (AlbumDetailsBean) data;
            // Posts a sticky event carrying true and the album id as text, so later subscribers
            // still receive it.
            EventBus.getDefault().postSticky(new PurchaseSuccessEvntBean(true, alibum.getData().getId() + ""));
            id = alibum.getData().getId();
          teacherId1 = alibum.getData().getTeacherId();
            String coverUrl = alibum.getData().getCoverUrl();
            String name = alibum.getData().getName();
            String summary = alibum.getData().getSummary();
            Double lastPrice = alibum.getData().getLastPrice();
            // For example, 12.96 is shown as "13" and 12.34 as "12.3"; see zhuanhuan.
            String priceText = zhuanhuan(lastPrice);
            int browsers = alibum.getData().getBrowsers();
            int chapters = alibum.getData().getChapters();
            Glide.with(this).load(coverUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(ok_pay_image);
            ok_pay_title.setText(name + "");
            ok_pay_biaoti.setText(summary + "");
            zhangjie.setText(chapters + "章节  ");
            xuexicishu.setText(TimeUtil.multiply(browsers + "") + "次学习");
            zhibi.setText(priceText + "知币");
            int teacherId = alibum.getData().getTeacherId();
            int id1 = alibum.getData().getId();

            // Uses the intent's album id string with the teacher id from this reply; the result
            // arrives in the BuyClassCarrelationBean branch.
            alipayokPresenter.getxiangguankecheng(albumid, teacherId);

        } else if (data instanceof BuyClassCarrelationBean) {

            BuyClassCarrelationBean buylistClass = (BuyClassCarrelationBean) data;

            int size1 = buylistClass.getData().getList().size();
            // Six or more results show the first six and exactly three show all three. Any other
            // count, such as 0, 2 or 5, hides the heading and the grid. Rows are appended to the
            // existing list, so a second reply would add to the first.
            if (size1 >= 6) {
                for (int i = 0; i < 6; i++) {
                    list.add(buylistClass.getData().getList().get(i));

                }

            } else if (size1 == 3) {
                for (int i = 0; i < size1; i++) {

                    list.add(buylistClass.getData().getList().get(i));


                }
            } else {
                xiangguanxianxianshi.setVisibility(View.GONE);
                alipay_ok_recyclerview.setVisibility(View.GONE);


            }

            // Needed because the list was changed in place behind the adapter.
            alipayokApater.notifyDataSetChanged();

        }


    }


    /**
     * Left empty, so a failed request changes nothing on screen; after a failed details request,
     * id and teacherId1 remain 0.
     */
    @Override
    public void onDataFaile(Object data) {

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Clears the list shared with the adapter once the activity is torn down.
        list.clear();
    }

    /**
     * @param alpha 百分比
     */
    public int changeAlpha(int color, float alpha) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int curAlpha = Color.alpha(color);
        // Scales the color's own alpha rather than replacing it. An opaque color with a fraction
        // of 0.5 gives 255 × 0.5 = 127.5, truncated to 127.
        curAlpha = (int) (curAlpha * alpha);
        return Color.argb(curAlpha, red, green, blue);
    }
    public static String zhuanhuan(Double amount) {
        // new BigDecimal(double) keeps the double's exact binary value before rounding half-up to
        // one decimal. So 2.25, exact in binary, becomes 2.3, while 0.15, stored slightly below,
        // becomes 0.1. A null amount throws NullPointerException on unboxing.
        BigDecimal price = new BigDecimal(amount).setScale(1, BigDecimal.ROUND_HALF_UP);
        // The fraction left after the rounding; zero means the price is whole and is printed
        // without ".0".
        double v = price.doubleValue() - price.longValue();
        if (v == 0) {

            return price.longValue() + "";
        } else {

            return price.doubleValue() + "";

        }

    }
    @Override
    public void onComplete() {

    }


}
