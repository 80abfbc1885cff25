/*
 * Renders a three-level list from MultiItemEntity items. Type 0 rows are ListBean entries showing
 * the last update time. Type 1 rows are AlbumListBean names, and type 2 rows are CourseListBean
 * names. The constructor maps each view type to its layout, and convert casts the item to the bean
 * class for that type. Each item's type must therefore match its class, or the cast throws
 * ClassCastException. Each row's text view is registered as a child click id, so the host handles
 * taps through the adapter's item child click listener.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.EverydayMonitorJtBean;

import java.util.List;

public class EverydayAdpater extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values must equal what each bean returns from getItemType, because the base adapter
     * uses them to pick the layout.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_PERSON = 2;

    public EverydayAdpater( List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.fg_content);
        addItemType(TYPE_LEVEL_1, R.layout.everydaylistone);
        addItemType(TYPE_PERSON, R.layout.everydaylisttwo);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // The view type decides both the layout and the cast. A type not listed here is left
        // unbound.
        switch (helper.getItemViewType()){

            case TYPE_LEVEL_0:
                // Type 0 items must be EverydayMonitorJtBean.DataBean.ListBean.
                EverydayMonitorJtBean.DataBean.ListBean log = (EverydayMonitorJtBean.DataBean.ListBean) item;
                helper.setText(R.id.txt_content, log.getLastUpdateTime());
                // Marks txt_content as a child click view, so taps on it reach the host's item
                // child click listener.
                helper.addOnClickListener(R.id.txt_content);
                break;
            case TYPE_LEVEL_1:
                final EverydayMonitorJtBean.DataBean.ListBean.AlbumListBean albumListBean = (EverydayMonitorJtBean.DataBean.ListBean.AlbumListBean) item;
                helper.setText(R.id.texttwo, albumListBean.getName());
                TextView mName =(TextView) helper.getView(R.id.texttwo);
                // Captured at bind time and used only in the log message. After the list shifts it
                // can be stale.
                final int adapterPosition = helper.getAdapterPosition();
                mName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("one", "two 点击了"+albumListBean.getName()+adapterPosition);
                    }
                });
                // Registered after the log listener, which it replaces, so taps reach the adapter's
                // item child click listener.
                helper.addOnClickListener(R.id.texttwo);
                break;
            case TYPE_PERSON:
                // Type 2 items must be CourseListBean, the innermost level of the bean tree.
                final EverydayMonitorJtBean.DataBean.ListBean.AlbumListBean.CourseListBean p = (EverydayMonitorJtBean.DataBean.ListBean.AlbumListBean.CourseListBean) item;
                helper.setText(R.id.taday, p.getName());
                TextView mTard  =(TextView) helper.getView(R.id.taday);
                mTard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("one", "two 点击了"+p.getName());
                    }
                });
                // Registered after the log listener, which it replaces, so taps reach the adapter's
                // item child click listener.
                helper.addOnClickListener(R.id.taday);
                break;
        }
    }

}
