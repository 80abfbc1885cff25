// Stand-in for com.umeng.socialize.ShareAction (UMeng share SDK). No platform SDK is present: a share to
// WeChat, QQ, Qzone or Weibo calls the listener's onStart and then onError (the platform's app is not
// installed, or its share service is not available here). SHARE_MEDIA.MORE hands the text and link to the
// system share sheet (ACTION_SEND chooser) and reports onStart then onResult. open() shows the display
// list in a plain dialog; picking an entry shares to it, dismissing it reports onCancel.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private SHARE_MEDIA[] mDisplayList;
    private UMShareListener mListener;
    private BaseMediaObject mMedia;
    private String mText;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMusic music) {
        mMedia = music;
        return this;
    }

    /**
     * Unlike UMeng's ShareAction, which passes the content to the chosen platform's SDK, this stub
     * shares nothing except through MORE. For any other platform it posts onStart and then
     * onError, whose message says the platform is not chosen, not installed or not available.
     */
    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                }
                if (platform == SHARE_MEDIA.MORE) {
                    shareToSystemSheet(listener);
                    return;
                }
                if (listener != null) {
                    String reason;
                    if (platform == null) {
                        reason = "no share platform chosen";
                    } else if (!UMShareAPI.get(mActivity).isInstall(mActivity, platform)) {
                        reason = platform.getShowWord() + " is not installed";
                    } else {
                        reason = platform.getShowWord() + " share service is not available";
                    }
                    listener.onError(platform, new Throwable(reason));
                }
            }
        });
    }

    private void shareToSystemSheet(UMShareListener listener) {
        StringBuilder text = new StringBuilder();
        String link = null;
        if (mMedia != null) {
            append(text, mMedia.getTitle());
            append(text, mMedia.getDescription());
            if (mMedia instanceof UMWeb) {
                link = ((UMWeb) mMedia).toUrl();
            } else if (mMedia instanceof UMusic) {
                UMusic music = (UMusic) mMedia;
                link = TextUtils.isEmpty(music.getmTargetUrl()) ? music.toUrl() : music.getmTargetUrl();
            } else if (mMedia instanceof UMImage) {
                link = ((UMImage) mMedia).toUrl();
            }
        }
        append(text, mText);
        append(text, link);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (mMedia != null && !TextUtils.isEmpty(mMedia.getTitle())) {
            send.putExtra(Intent.EXTRA_SUBJECT, mMedia.getTitle());
        }
        try {
            mActivity.startActivity(Intent.createChooser(send, null));
            if (listener != null) {
                listener.onResult(SHARE_MEDIA.MORE);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(SHARE_MEDIA.MORE, e);
            }
        }
    }

    private static void append(StringBuilder text, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(part);
        }
    }

    public void open() {
        open(null);
    }

    /** Shows the share board: the display list, or every platform when none was set. */
    public void open(ShareBoardConfig config) {
        final SHARE_MEDIA[] list = mDisplayList != null && mDisplayList.length > 0 ? mDisplayList : SHARE_MEDIA.values();
        String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            names[i] = list[i].getShowWord();
        }
        // Unlike UMeng's share board, which is a panel of platform icons, this stub lists the
        // platform names in a plain AlertDialog. Tapping a name sets that platform and calls
        // share().
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPlatform(list[which]);
                        share();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mListener != null) {
                            mListener.onCancel(mPlatform);
                        }
                    }
                });
        // This stub reads only three things from ShareBoardConfig: the title text, whether the
        // cancel button shows, and its text. UMeng's other board styling settings have no effect
        // here.
        if (config != null && !TextUtils.isEmpty(config.getTitleText())) {
            builder.setTitle(config.getTitleText());
        }
        if (config == null || config.isCancelButtonVisible()) {
            String cancel = config != null && !TextUtils.isEmpty(config.getCancelButtonText())
                    ? config.getCancelButtonText() : mActivity.getString(android.R.string.cancel);
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        }
        builder.show();
    }
}
