// Stand-in for com.allenliu.versionchecklib.v2.builder.DownloadBuilder (AllenVersionChecker library).
// executeMission shows an AlertDialog with the UIData title and content whose update button downloads
// the package, or downloads at once when direct download is set. The download is a plain HTTP GET into
// the app's download folder (getExternalFilesDir(DIRECTORY_DOWNLOADS)), with a progress dialog and a
// failure dialog when those are asked for. The app declares no FileProvider or install permission, so
// the downloaded package is kept and no installer is started; no notification is posted.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {
    private final UIData uiData;
    private boolean directDownload;
    private boolean showNotification;
    private boolean showDownloadingDialog = true;
    private boolean showDownloadFailDialog = true;
    private File downloadedFile;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setDirectDownload(boolean directDownload) {
        this.directDownload = directDownload;
        return this;
    }

    /**
     * The flag is stored but never read in this stub, so no download notification appears even
     * when it is true, unlike the library, which shows download progress in a notification when it
     * is set.
     */
    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        this.showDownloadFailDialog = showDownloadFailDialog;
        return this;
    }

    public UIData getVersionBundle() {
        return uiData;
    }

    /** The downloaded package once the download has finished, else null. */
    public File getDownloadedFile() {
        return downloadedFile;
    }

    public void executeMission(final Context context) {
        if (directDownload) {
            download(context);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void download(final Context context) {
        final String url = uiData.getDownloadUrl();
        final Handler main = new Handler(Looper.getMainLooper());
        final ProgressDialog progress;
        if (showDownloadingDialog) {
            progress = new ProgressDialog(context);
            progress.setTitle(uiData.getTitle());
            progress.setMessage("正在下载");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setMax(100);
            progress.setCancelable(false);
            progress.show();
        } else {
            progress = null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        String name = TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
        final File target = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                IOException failure = null;
                try {
                    fetch(url, target, main, progress);
                } catch (IOException e) {
                    failure = e;
                    target.delete();
                }
                final IOException error = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        if (error == null) {
                            downloadedFile = target;
                        } else if (showDownloadFailDialog) {
                            new AlertDialog.Builder(context)
                                    .setTitle(uiData.getTitle())
                                    .setMessage("下载失败")
                                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            download(context);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        }
                    }
                });
            }
        }, "version-download").start();
    }

    private static void fetch(String url, File target, Handler main, final ProgressDialog progress) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IOException("no download url");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            final long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progress != null && total > 0) {
                        final int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.setProgress(percent);
                                }
                            });
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
