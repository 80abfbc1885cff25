package com.example.lingzhi.app.util;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.example.lingzhi.app.R;

/**
 * The loading dialog of ZhuQanDialog under the name most screens use. Callers keep the result
 * of showDialog in MyDialog fields, so showDialog returns a MyDialog; the static methods act on
 * the latest dialog made by MyDialog.showDialog or MyDialogs.showDialog, as in ZhuQanDialog.
 */
public class MyDialog extends ZhuQanDialog {

    private static MyDialog dialog;
    private static TextView tvText;

    public MyDialog(Context context, int theme) {
        super(context, theme);
    }

    public static MyDialog showDialog(Context context) {
        return bind(new MyDialog(context, R.style.ZhuqanDialog));
    }

    static <T extends MyDialog> T bind(T d) {
        d.setContentView(R.layout.wangluoqanqan);
        d.setCanceledOnTouchOutside(false);
        dialog = d;
        tvText = (TextView) d.findViewById(R.id.tvText);
        return d;
    }

    public static void shows() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public static void uploadShows() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public static void createLiveShows() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public static void uploadErrorsShows() {
        failLater("上传失败,请重试...");
    }

    public static void errors() {
        failLater("当前网络缓慢，请检测您的网络...");
    }

    /**
     * Shows the failure text after 1000 ms and closes the dialog at 2000 ms.
     */
    private static void failLater(final String text) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvText.setText(text);
            }
        }, 1000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissIfScreenAlive(dialog);
            }
        }, 2000);
    }

    public static void dismisss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, 1000);
    }
}
