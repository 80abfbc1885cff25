/*
 * Shows a list of partner background images whose URLs come from one server setting, each row
 * sized to keep the picture's proportions. loadData shows a loading dialog and asks the presenter
 * for the setting; onDataSucess splits it into URLs and, with Glide, downloads every image only to
 * read its width and height. Each measured image fills its slot in loaded, list is rebuilt from
 * the filled slots and a new adapter is set, so rows appear in setting order as downloads finish.
 * The dialog closes when a row image is shown, when every download fails or when the setting is
 * empty, and turns to its error state if the request fails.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.fragment.LargeImageViewTarget;
import com.example.lingzhi.app.module.my.mybean.Image;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
import com.example.lingzhi.app.module.my.mypresenter.PromotionMoneyPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspLogUtils;
import com.shizhefei.view.largeimage.UpdateImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * "Become a knowledge ambassador" introduction: the partner background images from the
 * PARTNER_BACKGROUND_IMAGES setting, one per row at full width. The button leads to the partner
 * page (LinZhiHhrActivity), which checks the role, shows the price and opens the order.
 */
public class PromotionMoneyActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    /**
     * Placeholder picture, hidden once the first row image is ready.
     */
    private ImageView img_bitmap;
    private RecyclerView recyc;
    private PromotionMoneyPresenter promotionMoneyPresenter;
    /**
     * Measured images without gaps, in setting order; this is what MyAdapter shows.
     */
    private List<Image> list = new ArrayList<>();
    /**
     * Background image URLs in the order they appear in the setting.
     */
    private String[] strarray;
    /**
     * Created on the first diaog call and reused afterwards.
     */
    private MyDialog myDialog = null;
    /**
     * One slot per URL at the same index as strarray; a slot stays null until its download
     * finishes.
     */
    private Image[] loaded;
    /**
     * Number of downloads that failed for the current setting.
     */
    private int failed;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_promotion_money;
    }

    @Override
    protected void initView() {
        promotionMoneyPresenter = new PromotionMoneyPresenter(this);
        ImageView mImgBack = (ImageView) findViewById(R.id.img_back);
        recyc = (RecyclerView) findViewById(R.id.recyc);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Default vertical layout: one image under the other.
        recyc.setLayoutManager(linearLayoutManager);
        img_bitmap = ((ImageView) findViewById(R.id.img_Bitmap));
        TextView mChengweizhishidashi = ((TextView) findViewById(R.id.chengweizhishidashi));
        mChengweizhishidashi.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
    }

    //自定义方法
    private void diaog(int state) {
        // State 1 dismisses the dialog, 0 shows it, -1 calls MyDialog.errors().
        if (myDialog == null) {
            // Any first call, whatever its state, creates the dialog before acting on it; state
            // values other than 1, 0 and -1 do nothing.
            myDialog = MyDialog.showDialog(this);
        }
        if (myDialog != null) {
            switch (state) {
                case 1:// 正常
                    myDialog.dismiss();
                    break;
                case 0:// 显示
                    myDialog.show();
                    break;
                case -1:// 错误
                    MyDialog.errors();
                    break;
            }
        }
    }

    @Override
    protected void loadData() {
        // The dialog is shown before the request so the wait is covered.
        diaog(0);
        if (myDialog != null) {
            myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back on the dialog closes the whole screen, only on key up and the first
                    // press, not on auto-repeat; returning false lets the dialog see the key too.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        finish();
                    }
                    return false;
                }
            });
        }
        // The answer arrives in onDataSucess as a SettingsQueryBean.
        promotionMoneyPresenter.bnnerStart("PARTNER_BACKGROUND_IMAGES");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.chengweizhishidashi:
                startActivity(new Intent(this, LinZhiHhrActivity.class));
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (promotionMoneyPresenter instanceof Contract.BasePresenter) {
            promotionMoneyPresenter = (PromotionMoneyPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object o) {
        if (o instanceof SettingsQueryBean) {
            SettingsQueryBean settings = (SettingsQueryBean) o;
            if (!TextUtils.isEmpty(settings.getData().getPARTNER_BACKGROUND_IMAGES())) {
                // A comma-separated list of image URLs. Each one is downloaded to a file only to
                // measure it; Glide calls back on the main thread, where the row is added.
                strarray = settings.getData().getPARTNER_BACKGROUND_IMAGES().split("[,]");
                // Example: "u1,u2,u3" gives three URLs and three empty slots.
                loaded = new Image[strarray.length];
                // Reset with each new setting, so failures of an earlier answer don't count.
                failed = 0;
                for (int i = 0; i < strarray.length; i++) {
                    // Copied to a final so each callback writes its own slot.
                    final int finalI = i;
                    Glide.with(this).load(strarray[i]).downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Only the bounds are decoded.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(resource.toString(), options);
                            // If the file can't be decoded, BitmapFactory leaves outWidth at -1,
                            // which the adapter treats as an unknown size.
                            loaded[finalI] = new Image(strarray[finalI], options.outWidth, options.outHeight);
                            // Rebuilt from all slots each time, so order follows the setting, not
                            // finish order: if the third image is measured first the list is [u3],
                            // and when the first follows it becomes [u1, u3].
                            list.clear();
                            for (Image image : loaded) {
                                if (image != null) {
                                    list.add(image);
                                }
                            }
                            // A new adapter each time makes the list show the rebuilt rows.
                            recyc.setAdapter(new MyAdapter());
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // Closes the dialog only when every download failed; otherwise it is
                            // closed when a row image is ready.
                            if (++failed == strarray.length) {
                                diaog(1);
                            }
                        }
                    });
                }
            } else {
                // Nothing to show, so the dialog is closed.
                diaog(1);
            }
        }
    }

    @Override
    public void onDataFaile(Object o) {
        // Any failed request switches the loading dialog to its error state.
        diaog(-1);
        SspLogUtils.e("饕餮", "网络请求失败:" + o);
    }

    @Override
    public void onComplete() {
        // Only logs; the dialog is handled by the calls above.
        SspLogUtils.e("饕餮", "网络请求成功");
    }

    /**
     * One row per measured background image, scaled to the screen width.
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(getLayoutInflater().inflate(R.layout.item_image, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ItemViewHolder itemviewHodler = (ItemViewHolder) holder;
            // Screen width in pixels; each row is as wide as the screen.
            int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
            int height = list.get(position).getHeight();
            int width1 = list.get(position).getWidth();
            ViewGroup.LayoutParams layoutParams = itemviewHodler.updateImageView.getLayoutParams();
            // A picture whose size could not be read keeps the row's own height.
            if (width1 > 0) {
                // Keeps the aspect ratio with integer division: an image 750 wide and 1334 high on
                // a 1080-pixel screen gets 1080 * 1334 / 750 = 1920 pixels.
                layoutParams.height = width * height / width1;
                itemviewHodler.updateImageView.setLayoutParams(layoutParams);
            }
            Glide.with(itemviewHodler.updateImageView.getContext()).load(list.get(position).getUrl())
                    .downloadOnly(new LargeImageViewTarget(itemviewHodler.updateImageView) {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            // The super call lets LargeImageViewTarget put the file into the row's
                            // UpdateImageView before the steps below.
                            super.onResourceReady(resource, transition);
                            // The first image that finishes loading hides the placeholder and
                            // closes the loading dialog.
                            img_bitmap.setVisibility(View.GONE);
                            // Runs for every row that loads, so later rows repeat the hide and the
                            // dismiss.
                            diaog(1);
                        }
                    });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private UpdateImageView updateImageView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                updateImageView = (UpdateImageView) itemView.findViewById(R.id.imageView);
            }
        }
    }
}
