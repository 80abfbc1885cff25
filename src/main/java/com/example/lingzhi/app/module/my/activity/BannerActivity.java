/*
 * A carousel screen that shows four local banner images with titles and lets 17 buttons change the
 * page transition. initView fills the image and title lists first, then configures and starts the
 * banner with a zoom-out-slide animation. Each button stores a number from 1 to 17 in biaoji, and
 * bannerhaha applies the whole configuration again with the matching Transformer before
 * restarting. bimapbanner is a separate public helper. It takes a color from a drawable's palette,
 * uses it as the layout background, and sets a darker version as the status bar color, using
 * changeColor.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.graphics.Palette;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BannerActivity extends  BaseActivity implements OnBannerListener,View.OnClickListener {

    private Banner banner;
    /**
     * Drawable resource ids; the banner's image loader receives each one as the path object.
     */
    private ArrayList<Integer> imagePath;
    private ArrayList<String> imageTitle;
    /**
     * Animation choice from the last button tap: 1 to 17, or 0 before any tap; any other value
     * leaves the banner's current animation as it is in bannerhaha.
     */
    private int biaoji =0;
    private LinearLayout linearlayou_banner;
    private Bitmap bitmap;
    private Palette palette;
    private MyImageLoader mMyImageLoader;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_banner;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        // Must run before the banner setup below, because setBannerTitles and setImages read
        // imagePath and imageTitle.
        initData();
        mMyImageLoader = new MyImageLoader();
        banner = (Banner) findViewById(R.id.banner);
        linearlayou_banner = (LinearLayout) findViewById(R.id.linearlayou_banner);
        Button yi = (Button) findViewById(R.id.yi);
        Button er = (Button) findViewById(R.id.er);
        Button san = (Button) findViewById(R.id.san);
        Button si = (Button) findViewById(R.id.si);
        Button wu = (Button) findViewById(R.id.wu);
        Button liu = (Button) findViewById(R.id.liu);
        Button qi = (Button) findViewById(R.id.qi);
        Button ba = (Button) findViewById(R.id.ba);
        Button jiu = (Button) findViewById(R.id.jiu);
        Button shi = (Button) findViewById(R.id.shi);
        Button shiyi = (Button) findViewById(R.id.shiyi);
        Button shier = (Button) findViewById(R.id.shier);
        Button shisan = (Button) findViewById(R.id.shisan);
        Button shisi = (Button) findViewById(R.id.shisi);
        Button shiwu = (Button) findViewById(R.id.shiwu);
        Button shiliu = (Button) findViewById(R.id.shiliu);
        Button shiqi = (Button) findViewById(R.id.shiqi);
        yi.setOnClickListener(this);
        er.setOnClickListener(this);
        san.setOnClickListener(this);
        si.setOnClickListener(this);
        wu.setOnClickListener(this);
        liu.setOnClickListener(this);
        qi.setOnClickListener(this);
        ba.setOnClickListener(this);
        jiu.setOnClickListener(this);

        shi.setOnClickListener(this);
        shiyi.setOnClickListener(this);
        shier.setOnClickListener(this);
        shisan.setOnClickListener(this);
        shisi.setOnClickListener(this);
        shiwu.setOnClickListener(this);
        shiliu.setOnClickListener(this);
        shiqi.setOnClickListener(this);


        //设置banner样式（圆形指示器加标题）
        banner.setBannerStyle(4);
        //设置图片加载器
        banner.setImageLoader(mMyImageLoader);

        //设置banner动画效果
        banner.setBannerAnimation(Transformer.ZoomOutSlide);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(imageTitle);
        //设置轮播间隔时间
        banner.setDelayTime(3000);
        //设置是否自动轮播（不设置则没有轮播）
        banner.isAutoPlay(true);
        //设置指示器的位置（居中）
        banner.setIndicatorGravity(6);
        //设置图片集合
        banner.setImages(imagePath)
                //设置点击事件
                .setOnBannerListener(this)
                //必须最后调用的方法，启动轮播图。
                .start();

        List<String> images=new ArrayList<>();
        List<String> title=new ArrayList<>();
        for (int i=0;i<3;i++){
            images.add("http://imageprocess.yitos.net/images/public/20160910/99381473502384338.jpg");
            images.add("http://imageprocess.yitos.net/images/public/20160910/77991473496077677.jpg");
            images.add("http://imageprocess.yitos.net/images/public/20160910/77991473496077677.jpg");
            title.add("haha"+i);
        }
    }



    private void initData() {
        //设置图片集合
        imagePath = new ArrayList<>();
        imageTitle = new ArrayList<>();
        // Four copies of the same drawable, matched by four titles, so every page has a title.
        imagePath.add(R.mipmap.banner);
        imagePath.add(R.mipmap.banner);
        imagePath.add(R.mipmap.banner);
        imagePath.add(R.mipmap.banner);
        //设置标题集合（当banner样式有显示title时）
        imageTitle.add("我是海鸟一号");
        imageTitle.add("我是海鸟二号");
        imageTitle.add("我是海鸟三号");
        imageTitle.add("我是海鸟四号");
    }


    public  void bimapbanner(Integer banner)
    {
        // Decodes the given drawable id into a bitmap, then generates its palette asynchronously;
        // the listener applies the colors once generation finishes.
        bitmap = BitmapFactory.decodeResource(getResources(),banner );
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                // Prefers the vibrant swatch and otherwise takes the first swatch the palette
                // found.
                Palette.Swatch swatch = palette.getVibrantSwatch();
                //如果单一的没有这个属性 则选择另外一个
                if (swatch == null) {
                    Iterator<Palette.Swatch> iter = palette.getSwatches().iterator();
                    if (iter.hasNext()) {
                        swatch = iter.next();
                    }
                }
                //用取到的颜色作为背景色
                int anInt = swatch.getRgb();
                linearlayou_banner.setBackgroundColor(anInt);
                //设置状态栏为加深后的颜色
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(changeColor(anInt));
                }
            }
        });


    }

    @Override
    public void OnBannerClick(int position) {
        Log.e("bannder", "OnBannerClick: " + position);
    }

    //各颜色通道乘以0.8，使颜色变暗
    private int changeColor(int anInt) {
        // Each shift-and-mask pulls out one 8-bit channel, 0 to 255, so the scaled values stay in
        // range for Color.rgb.
        int redColor = (anInt >> 16) & 0xff;
        int greenColor = (anInt >> 8) & 0xff;
        int blueColor = (anInt) & 0xff;
        int newRed = (int) Math.floor(redColor * 0.8);
        int newGreen = (int) Math.floor(greenColor * 0.8);
        int newBlue = (int) Math.floor(blueColor * 0.8);
        return Color.rgb(newRed, newGreen, newBlue);
    }

    //用Glide加载轮播图片
    private class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // FIT_XY stretches each image to the view's exact size, without keeping its aspect
            // ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Uses the application context so the Glide request is not bound to this activity's
            // lifecycle; path may be a resource id or a URL.
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        // The buttons map in order to 1 to 17; the number is stored in biaoji before bannerhaha
        // reads it.
        int id = v.getId();
        switch (id) {
            case R.id.yi:
                biaoji = 1;
                bannerhaha(banner);
                break;
            case R.id.er:
                biaoji = 2;
                bannerhaha(banner);
                break;
            case R.id.san:
                biaoji = 3;
                bannerhaha(banner);
                break;
            case R.id.si:
                biaoji = 4;
                bannerhaha(banner);
                break;
            case R.id.wu:
                biaoji = 5;
                bannerhaha(banner);
                break;
            case R.id.liu:
                biaoji = 6;
                bannerhaha(banner);
                break;
            case R.id.qi:
                biaoji = 7;
                bannerhaha(banner);
                break;
            case R.id.ba:
                biaoji = 8;
                bannerhaha(banner);
                break;
            case R.id.jiu:
                biaoji = 9;
                bannerhaha(banner);
                break;
            case R.id.shi:
                biaoji = 10;
                bannerhaha(banner);
                break;
            case R.id.shiyi:
                biaoji = 11;
                bannerhaha(banner);
                break;
            case R.id.shier:
                biaoji = 12;
                bannerhaha(banner);
                break;
            case R.id.shisan:
                biaoji = 13;
                bannerhaha(banner);
                break;
            case R.id.shisi:
                biaoji = 14;
                bannerhaha(banner);
                break;
            case R.id.shiwu:
                biaoji = 15;
                bannerhaha(banner);
                break;
            case R.id.shiliu:
                biaoji = 16;
                bannerhaha(banner);
                break;
            case R.id.shiqi:
                biaoji = 17;
                bannerhaha(banner);
                break;
            default:

                break;
        }
    }

    /**
     * Applies the same settings as initView, except for the animation chosen by biaoji, and then
     * calls start() so the banner is rebuilt with the new transition.
     */
    public void bannerhaha(Banner banner) {
        //设置banner样式（圆形指示器加标题）
        banner.setBannerStyle(4);
        //设置图片加载器
        banner.setImageLoader(mMyImageLoader);
        //设置banner动画效果
        if (biaoji == 1) {
            banner.setBannerAnimation(Transformer.Default);
        } else if (biaoji == 2) {
            banner.setBannerAnimation(Transformer.Accordion);
        } else if (biaoji == 3) {
            banner.setBannerAnimation(Transformer.BackgroundToForeground);
        } else if (biaoji == 4) {
            banner.setBannerAnimation(Transformer.ForegroundToBackground);
        } else if (biaoji == 5) {
            banner.setBannerAnimation(Transformer.CubeIn);
        }else if (biaoji == 6) {
            banner.setBannerAnimation(Transformer.CubeOut);
        }else if (biaoji == 7) {
            banner.setBannerAnimation(Transformer.DepthPage);
        }  else if (biaoji == 8) {
            banner.setBannerAnimation(Transformer.FlipHorizontal);
        }else if (biaoji == 9) {
            banner.setBannerAnimation(Transformer.FlipVertical);
        }else if (biaoji == 10) {
            banner.setBannerAnimation(Transformer.RotateDown);
        }else if (biaoji == 11) {
            banner.setBannerAnimation(Transformer.RotateUp);
        }else if (biaoji == 12) {
            banner.setBannerAnimation(Transformer.ScaleInOut);
        }else if (biaoji == 13) {
            banner.setBannerAnimation(Transformer.Stack);
        }else if (biaoji == 14) {
            banner.setBannerAnimation(Transformer.Tablet);
        }
        else if (biaoji == 15) {
            banner.setBannerAnimation(Transformer.ZoomIn);
        }
        else if (biaoji == 16) {
            banner.setBannerAnimation(Transformer.ZoomOut);
        }
        else if (biaoji == 17) {
            banner.setBannerAnimation(Transformer.ZoomOutSlide);
        }
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(imageTitle);
        //设置轮播间隔时间
        banner.setDelayTime(3000);
        //设置是否自动轮播（不设置则没有轮播）
        banner.isAutoPlay(true);
        //设置指示器的位置（居中）
        banner.setIndicatorGravity(6);
        //设置图片集合
        banner.setImages(imagePath)
                //设置点击事件
                .setOnBannerListener(this)
                //必须最后调用的方法，启动轮播图。
                .start();

    }
   /**
    * Only delegates to the base class; autoplay is not paused or resumed here.
    */
   @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }



}
