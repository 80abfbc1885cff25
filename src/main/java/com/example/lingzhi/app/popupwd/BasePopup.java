package com.example.lingzhi.app.popupwd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the app's popups, a PopupWindow built on first show. A subclass calls setContext in its
 * constructor; on the first showAtLocation the window is created, initAttributes() sets the content
 * layout and the window options (setters chain and return the subclass), the layout is inflated
 * and initViews(view, popup) looks up its views.
 */
public abstract class BasePopup<T extends BasePopup<T>> {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = true;
    private int mAnimationStyle = -1;
    private boolean mBackgroundDimEnable;
    private float mDimValue = 0.7f;
    private ColorDrawable mDimDrawable;
    private ViewGroup mDimView;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private boolean mCreated;

    /**
     * Sets the content layout and window options; runs once, before the layout is inflated.
     */
    protected abstract void initAttributes();

    /**
     * Looks up the views of the inflated content layout; runs once, after initAttributes.
     */
    protected abstract void initViews(View view, T popup);

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setContext(Context context) {
        mContext = context;
        return self();
    }

    public T setContentView(int layoutId, int width, int height) {
        mLayoutId = layoutId;
        mWidth = width;
        mHeight = height;
        return self();
    }

    /**
     * The window itself; created on first use.
     */
    public PopupWindow getPopupWindow() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
        }
        return mPopupWindow;
    }

    /**
     * Whether the popup takes focus and a touch outside it dismisses it.
     */
    public T setFocusAndOutsideEnable(boolean enable) {
        mFocusable = enable;
        mOutsideTouchable = enable;
        return self();
    }

    public T setFocusable(boolean focusable) {
        mFocusable = focusable;
        return self();
    }

    public T setOutsideTouchable(boolean outsideTouchable) {
        mOutsideTouchable = outsideTouchable;
        return self();
    }

    public T setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return self();
    }

    /**
     * Whether the screen behind the popup is dimmed while it shows.
     */
    public T setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return self();
    }

    /**
     * How dark the dimmed background is, from 0 (clear) to 1 (black).
     */
    public T setDimValue(float dimValue) {
        mDimValue = dimValue;
        return self();
    }

    public T setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        return self();
    }

    private void create() {
        PopupWindow window = getPopupWindow();
        initAttributes();
        mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        window.setContentView(mContentView);
        window.setWidth(mWidth);
        window.setHeight(mHeight);
        window.setFocusable(mFocusable);
        window.setOutsideTouchable(mOutsideTouchable);
        if (mAnimationStyle != -1) {
            window.setAnimationStyle(mAnimationStyle);
        }
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearDim();
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
        mCreated = true;
        initViews(mContentView, self());
    }

    /**
     * Shows the popup in the window of parent, at the gravity and offset given.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!mCreated) {
            create();
        }
        applyDim();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * A view of the content layout.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return mContentView == null ? null : (V) mContentView.findViewById(id);
    }

    private void applyDim() {
        if (!mBackgroundDimEnable || !(mContext instanceof Activity) || mDimView != null) {
            return;
        }
        mDimView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().getRootView();
        mDimDrawable = new ColorDrawable(Color.BLACK);
        mDimDrawable.setBounds(0, 0, mDimView.getWidth(), mDimView.getHeight());
        mDimDrawable.setAlpha((int) (255 * mDimValue));
        mDimView.getOverlay().add(mDimDrawable);
    }

    private void clearDim() {
        if (mDimView != null) {
            mDimView.getOverlay().remove(mDimDrawable);
            mDimView = null;
            mDimDrawable = null;
        }
    }
}
