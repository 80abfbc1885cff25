/*
 * First-level expandable row holding a title, a list of Level1Item children and an expanded flag,
 * all read and written through the MultiItemEntity and IExpandable methods.
 */
package com.example.lingzhi.app.module.my.shiyanshuju;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * First-level row of ExpandableItemAdapter: a title that opens to show its Level1Item rows.
 */
public class Level0Item implements MultiItemEntity, IExpandable<Level1Item> {
    String title;
    /**
     * Starts as an empty list rather than null, and getSubItems returns this same list. Children
     * added to the returned list therefore belong to the row.
     */
    private List<Level1Item> subItems = new ArrayList<>();
    private boolean expanded;

    public Level0Item(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return ExpandableItemAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        // Always depth 0, the top of the hierarchy.
        return 0;
    }

    @Override
    public List<Level1Item> getSubItems() {
        return subItems;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean b) {
        expanded = b;
    }
}
