/*
 * Manages one app-wide loading dialog kept in static fields. showDialog builds it from a layout
 * and stores it with its message view, and the static show and hide methods then act on that
 * stored instance. The failure methods post two delayed tasks, which swap the message after one
 * second and dismiss after two. showDialog must run before the failure methods, since their tasks
 * read the fields it sets.
 */
package com.example.lingzhi.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;

public class ZhuQanDialog extends Dialog {

    /**
     * Holds the dialog from the latest showDialog call; each call replaces it.
     */
    private static ZhuQanDialog dialog;

    private Context context;
    private ImageView ivProgress;
    /**
     * Static so the delayed failure tasks can reach the current dialog's message view.
     */
    private static TextView tvText;

    public ZhuQanDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ZhuQanDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static ZhuQanDialog showDialog(Context context) {
        dialog = new ZhuQanDialog(context, R.style.ZhuqanDialog);
        dialog.setContentView(R.layout.wangluoqanqan);
        // Touching outside does not close it; only the dismiss methods do.
        dialog.setCanceledOnTouchOutside(false);

        tvText = (TextView) dialog.findViewById(R.id.tvText);


        return dialog;
    }

    /**
     * 展示加载
     */
    public static void shows() {

        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 展示加载
     */
    public static void uploadShows() {

        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 展示加载失败
     */
    public static void uploadErrorsShows() {

        // Example timing: the message changes at 1000 ms and the dialog closes at 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvText.setText("上传失败,请重试...");
            }
        }, 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissIfScreenAlive(dialog);
            }
        }, 2000);
    }
    /**
     * 展示加载
     */
    public static void createLiveShows() {

        if (dialog != null) {
            dialog.show();
        }
    }
    /**
     * 展示加载失败
     */
    public static void errors() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvText.setText("当前网络缓慢，请检测您的网络...");
            }
        }, 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissIfScreenAlive(dialog);
            }
        }, 2000);

    }
    /**
     * 隐藏加载
     */
    public static void dismisss() {
        // Hiding waits one second; the null check skips it when showDialog never ran.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, 1000);
    }


    static void dismissIfScreenAlive(ZhuQanDialog dialog) {
        // A context that is not an Activity always dismisses; an Activity context dismisses only
        // while it is not finishing.
        if (!(dialog.context instanceof Activity) || !((Activity) dialog.context).isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
