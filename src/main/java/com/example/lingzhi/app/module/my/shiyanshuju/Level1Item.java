package com.example.lingzhi.app.module.my.shiyanshuju;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Second-level row of ExpandableItemAdapter: a single line of text under a Level0Item.
 */
public class Level1Item implements MultiItemEntity {
    String subTitle;

    public Level1Item(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public int getItemType() {
        return ExpandableItemAdapter.TYPE_LEVEL_1;
    }
}
