package com.example.lingzhi.app.module.home.adapters;

/**
 * 卡片参数配置
 */

public final class CardConfig {

    /**
     * 最多显示多少个卡片
     */
    public static final int DEFAULT_SHOW_ITEM = 3;

    /**
     * 默认卡片之间的Y轴间隔
     */
    public static final int DEFAULT_TRANSLATE_Y = 14;

    /**
     * 默认卡片之间的缩小的倍数/level
     */
    public static final float DEFAULT_SCALE = 0.1f;

    /**
     * 卡片滑动删除时默认的旋转角度
     */
    public static final float DEFAULT_ROTATE_DEGREE = 15f;

    /**
     * 初始时没有进行任何滑动
     */
    public static final int SWIPING_NONE = 1;

    /**
     * 卡片正在滑向右边
     */
    public static final int SWIPING_RIGHT = 8;

    /**
     * 卡片正在滑向左边
     */
    public static final int SWIPING_LEFT = 4;

    /**
     * 卡片向右边滑出去了
     */
    public static final int SWIPED_RIGHT = 4;

    /**
     * 卡片向左边滑出去了
     */
    public static final int SWIPED_LEFT = 1;
}
