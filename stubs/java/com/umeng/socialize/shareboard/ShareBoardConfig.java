// Stand-in for com.umeng.socialize.shareboard.ShareBoardConfig (UMeng share SDK): how the share board
// looks (title, cancel button, position, item shape).
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int SHAREBOARD_POSITION_CENTER = 2;
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;
    public static final int BG_SHAPE_ROUNDED_SQUARE = 2;

    private String titleText;
    private String cancelButtonText;
    private boolean cancelButtonVisible = true;
    private int position = SHAREBOARD_POSITION_BOTTOM;
    private int menuItemBackgroundShape = BG_SHAPE_NONE;

    public ShareBoardConfig setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public String getTitleText() {
        return titleText;
    }

    public ShareBoardConfig setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
        return this;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisible = visible;
        return this;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }

    public ShareBoardConfig setShareboardPostion(int position) {
        this.position = position;
        return this;
    }

    public int getShareboardPosition() {
        return position;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        this.menuItemBackgroundShape = shape;
        return this;
    }

    public int getMenuItemBackgroundShape() {
        return menuItemBackgroundShape;
    }
}
