/*
 * Shows a remote image stretched to the screen width inside a vertical layout, and carries two
 * static helpers: one decodes a drawable resource at a reduced sample size, the other opens a
 * share board for a web link. initView builds the image list and creates one UpdateImageView per
 * entry, sized from that image's aspect ratio. Glide downloads each file and passes it to the view
 * through LargeImageViewTarget. decodeSampledBitmapFromResource calls calculateInSampleSize
 * between its two decode passes.
 */
package com.example.lingzhi.app.module.my.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.fragment.LargeImageViewTarget;
import com.example.lingzhi.app.module.my.mybean.Image;
import com.shizhefei.view.largeimage.UpdateImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.List;

public class ImageViewChangTuActivity extends BaseActivity {

    /**
     * Container that receives one view per image, added in list order.
     */
    private LinearLayout linearLayout;
    private List<Image> list;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_image_view_changtu;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        linearLayout = findViewById(R.id.linearLayout);
        // The list is rebuilt on every initView call.
        list = new ArrayList<>();
        list.add(new Image("http://ww2.sinaimg.cn/bmiddle/af0d43ddgw1fadp69qv02j20j65box6p.jpg",440,4400));

        // Any exception while building the views is printed, and the remaining images in the loop
        // are skipped.
        try {
            for (Image image : list) {
                UpdateImageView imageView = new UpdateImageView(this);
                int width = getResources().getDisplayMetrics().widthPixels;
                // Keeps the image's aspect ratio at full screen width; the float multiply keeps
                // the ratio from being truncated too early. Example: an image 500 wide and 1000
                // tall on a 1080-pixel screen gives 1000 * 1080 / 500 = 2160.
                int height =(int) (image.height*1.0f* width / image.width);
                linearLayout.addView(imageView, new LinearLayout.LayoutParams(width, height));
                // downloadOnly fetches the file without decoding it into a Bitmap, and
                // LargeImageViewTarget receives the result for this view.
                Glide.with(this).load(image.url).downloadOnly(new LargeImageViewTarget(imageView));
            }
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * 动态加载方式处理原图
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqHeight, reqWidth);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        // Second pass decodes the real bitmap, shrunk by the power-of-two factor chosen above.
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * 动态加载方式配合缩小原图
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqHeight, int reqWidth) {
        Log.e("options", reqHeight + "," + reqWidth);

        // 源图片的高度和宽度
        int height = options.outHeight;
        Log.e("options", "" + height);
        int width = options.outWidth;
        Log.e("options", "" + width);
        int inSampleSize = 1;
        // If both sides already fit the requested size, the factor stays 1 and the image is
        // decoded at full size.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            Log.e("options", halfHeight / inSampleSize + "'");
            Log.e("options", halfWidth / inSampleSize + "'");
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
    /**
     *
     * @param activity  当前activity对象
     * @param text   分享标题
     * @param description  分享描述
     * @param thumbRes    分享缩略图资源
     * @param url  跳转网页连接
     * @param umShareListener 分享后回调对象
     */
    public static void Share(Activity activity,String text, String description, int thumbRes, String url, UMShareListener umShareListener) {
        ShareBoardConfig config= new ShareBoardConfig();
        config.setTitleText("分享");
        config.setCancelButtonText("取消");
        // The share action is created before the link check, so the board still opens when no link
        // is attached.
        com.umeng.socialize.ShareAction shareAction = new com.umeng.socialize.ShareAction(activity);
        if (!TextUtils.isEmpty(url)){
            if ((url.startsWith("http://") || url.startsWith("https://"))) {

                UMWeb web = new UMWeb(url);//分享链接
                web.setTitle(text);
                web.setDescription(description);
                web.setThumb(new UMImage(activity, thumbRes));
                shareAction.withMedia(web);
            } else
            {
                Log.e("umeng_debug", "Share: 没有分享的url必须是start With http:// or https://");
            }
        } else
        {
            Log.e("umeng_debug", "Share: 没有分享的url");
        }
        // WeChat and its moments target are offered only when the WeChat client is installed; QQ
        // and Qzone are always listed.
        boolean isInstall = UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN);
        List<SHARE_MEDIA> sharemedialist = new ArrayList<SHARE_MEDIA>(); //设置分享的平台
        sharemedialist.add(SHARE_MEDIA.QQ);
        sharemedialist.add(SHARE_MEDIA.QZONE);
        if (isInstall) {
            sharemedialist.add(SHARE_MEDIA.WEIXIN);
            sharemedialist.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        // setDisplayList takes an array, so the list is copied into one.
        SHARE_MEDIA[] sharemedias = new SHARE_MEDIA[sharemedialist.size()];
        for (int i = 0; i < sharemedialist.size(); i++) {
            sharemedias[i] = sharemedialist.get(i);
        }
        // Opens the board with the custom title and cancel text; umShareListener receives the
        // share result.
        shareAction .setDisplayList(sharemedias)
                .setCallback(umShareListener).open(config);

    }

}
