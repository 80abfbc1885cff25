/*
 * Binds a two-level list of MultiItemEntity rows to the adapter. Each item type gets its own
 * layout, and each row shows one text field taken from its item.
 */
package com.example.lingzhi.app.module.my.shiyanshuju;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.lingzhi.app.R;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        // The type ids registered here must match what each entity reports, because convert
        // switches on the holder's view type to pick the cast and the view to fill.
        addItemType(TYPE_LEVEL_0, R.layout.classify_right);
        addItemType(TYPE_LEVEL_1, R.layout.layout_presale);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                // The cast assumes every entity reporting type 0 is a Level0Item, and likewise
                // Level1Item for type 1; any other class with those types throws
                // ClassCastException.
                Level0Item lv0 = (Level0Item) item;
                holder.setText(R.id.title, lv0.title);
                break;
            case TYPE_LEVEL_1:
                Level1Item lv1 = (Level1Item) item;
                holder.setText(R.id.titleee, lv1.subTitle);
                break;
           default:
               break;
        }
    }
}
