package com.example.lingzhi.app.module.my.shiyanshuju;

import java.util.List;

/**
 * An item that can open to show its sub items. The item keeps its own expanded flag.
 */
public interface IExpandable<T> {

    /**
     * get level
     *
     * @return level
     */
    int getLevel();

    /**
     * get sub items
     *
     * @return sub items
     */
    public List<T> getSubItems();

    /**
     * expanded or not, true is expanded.
     *
     * @return expanded
     */
    boolean isExpanded();

    /**
     * set expand data
     *
     * @param b expand data
     */
    void setExpanded( boolean b);
}
