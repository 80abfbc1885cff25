/*
 * Binds classroom course rows: name, chapter count with learning count, creation time shortened to
 * minutes, a status text derived from price and sales, and a rounded cover with a placeholder. The
 * R.id.erweima view is registered as a BaseQuickAdapter child click so the host can handle it.
 * Each row's date is parsed into a shared field, and that field is reset before every parse.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyClassroomAdpater  extends BaseQuickAdapter<RefurbishBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Holds the parsed creation time for the row being bound; it is shared across binds, hence the
     * reset before each parse.
     */
    private Date date;
    public MyClassroomAdpater(int layoutResId, List<RefurbishBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefurbishBean.DataBean.ListBean item) {
        String createTime = item.getCreateTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // createTime must match yyyy-MM-dd HH:mm:ss. On a parse failure, date stays null.
            date = null;
            date = createTime == null ? null : sdf.parse(createTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The seconds are dropped on output, so a time of the form year-month-day
        // hour:minute:second shows as year-month-day hour:minute. A null or unparseable time shows
        // an empty string.
        String dateString = date == null ? "" : formatter.format(date);


        helper.setText(R.id.tetletext,item.getName())
                .setText(R.id.zhangjie,item.getChapters()+"章节" +" | "+TimeUtil.multiply(""+item.getBrowsers())+"次学习")
                .setText(R.id.time,dateString);
        helper.addOnClickListener(R.id.erweima);
        TextView   yimaichuxianshi = helper.getView(R.id.yimaichuxianshi);
        // The sold-count view is hidden on every bind, so a recycled view never keeps it from an
        // earlier row.
        yimaichuxianshi.setVisibility(View.GONE);
        // A price of 0.0 with a last price of 0 shows "免费学习". Otherwise a positive sales count
        // shows the count with "份", and a priced row with no sales also falls back to "免费学习".
        if(item.getPrice()==0.0&&item.getLastPrice()==0){
            helper.setText(R.id.zhuangtai,"免费学习");
        }else {

            if (item.getSales()>0){
                // Shown only for rows with sales; hidden above otherwise.
                yimaichuxianshi.setVisibility(View.VISIBLE);
                helper.setText(R.id.zhuangtai,item.getSales()+"份");
            }else {
                helper.setText(R.id.zhuangtai,"免费学习");

            }
        }





        // The placeholder shows while the cover loads.
        RequestOptions options=new RequestOptions()
                .placeholder(R.mipmap.ic_zw_syfm);
        // mContext comes from BaseQuickAdapter. The 15-pixel corners match MusicRecordAdapter, and
        // dontTransition removes Glide's default fade.
        Glide.with(mContext)
                .load(item.getCoverUrl()) .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
               .transition(new DrawableTransitionOptions().dontTransition())
                .into((ImageView) helper.getView(R.id.titleimage));

    }
}
