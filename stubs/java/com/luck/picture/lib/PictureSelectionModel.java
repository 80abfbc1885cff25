// Stand-in for com.luck.picture.lib.PictureSelectionModel (PictureSelector library): the picker's
// settings and forResult. See PictureSelector for how the result reaches the activity. Display-only
// settings (grid, preview, zoom, sound, crop frame) are kept and have nothing to show.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PictureSelectionModel {
    private final Activity mActivity;
    private final int mMimeType;
    private final boolean mCamera;
    private int maxSelectNum = 9;
    private int minSelectNum = 0;
    private int imageSpanCount = 4;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean previewImage;
    private boolean previewVideo;
    private boolean enablePreviewAudio;
    private boolean isCamera;
    private boolean zoomAnim;
    private boolean compress;
    private boolean synOrAsy;
    private int overrideWidth;
    private int overrideHeight;
    private int aspectRatioX;
    private int aspectRatioY;
    private boolean hideBottomControls;
    private boolean openClickSound;
    private boolean enableCrop;
    private boolean showCropFrame;
    private boolean freeStyleCropEnabled;
    private List<LocalMedia> selectionMedia = new ArrayList<LocalMedia>();
    private int minimumCompressSize;
    private int videoQuality;
    private int videoMaxSecond;
    private int recordVideoSecond;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        mActivity = activity;
        mMimeType = mimeType;
        mCamera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean previewVideo) {
        this.previewVideo = previewVideo;
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
        this.enablePreviewAudio = enablePreviewAudio;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        this.zoomAnim = zoomAnim;
        return this;
    }

    /** Compression is not done by this stand-in: a picked image's compressed path is its own file. */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        this.synOrAsy = synOrAsy;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        this.hideBottomControls = hideBottomControls;
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        this.openClickSound = openClickSound;
        return this;
    }

    /** Cropping is done by the user in the picker's crop screen; with no screen nothing is cropped. */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        this.freeStyleCropEnabled = freeStyleCropEnabled;
        return this;
    }

    /** Media already picked: those still in the folder come first in the result. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia == null ? new ArrayList<LocalMedia>() : selectionMedia;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel videoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        return this;
    }

    /** Videos longer than this (when their length is known) are not offered. */
    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        this.videoMaxSecond = videoMaxSecond;
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        this.recordVideoSecond = recordVideoSecond;
        return this;
    }

    /**
     * Picks from the picture folder (newest first): the camera gives the newest file of the kind, the
     * gallery up to maxSelectNum files (one in SINGLE mode), or nothing when fewer than minSelectNum
     * are there. The result reaches activity.onActivityResult(requestCode, RESULT_OK, data), or
     * RESULT_CANCELED with no data when nothing was picked, on the main thread after this returns.
     */
    public void forResult(final int requestCode) {
        final Activity activity = mActivity;
        if (activity == null) {
            return;
        }
        // The folder scan, each image's bounds decode and each video's metadata read all run here
        // on the caller's thread before forResult returns, whereas the library only starts its
        // picker activity with startActivityForResult and lets the user choose.
        final ArrayList<LocalMedia> picked = pick();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                Intent data = null;
                int resultCode = Activity.RESULT_CANCELED;
                if (!picked.isEmpty()) {
                    data = new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked);
                    resultCode = Activity.RESULT_OK;
                }
                deliverResult(activity, requestCode, resultCode, data);
            }
        });
    }

    private ArrayList<LocalMedia> pick() {
        ArrayList<LocalMedia> result = new ArrayList<LocalMedia>();
        File folder = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return result;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // The camera here records nothing and takes the newest matching file, so recordVideoSecond
        // and videoQuality go unused, while the library passes them to the system camera as the
        // clip's duration limit and quality.
        int limit = mCamera || selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, maxSelectNum);
        List<File> candidates = new ArrayList<File>();
        for (File file : files) {
            if (file.isFile() && PictureMimeType.isOfKind(PictureMimeType.getMimeType(file), mMimeType)) {
                candidates.add(file);
            }
        }
        if (!mCamera) {
            // media picked before keep their place at the head of the selection
            for (LocalMedia media : selectionMedia) {
                File file = media.getPath() == null ? null : new File(media.getPath());
                if (file != null && candidates.remove(file)) {
                    candidates.add(0, file);
                }
            }
        }
        for (File file : candidates) {
            if (result.size() >= limit) {
                break;
            }
            LocalMedia media = toLocalMedia(file);
            if (media != null) {
                result.add(media);
            }
        }
        if (!mCamera && result.size() < minSelectNum) {
            result.clear();
        }
        return result;
    }

    private LocalMedia toLocalMedia(File file) {
        String mimeType = PictureMimeType.getMimeType(file);
        LocalMedia media = new LocalMedia(file.getAbsolutePath(), mimeType);
        if (mimeType.startsWith("image/")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            media.setWidth(Math.max(0, options.outWidth));
            media.setHeight(Math.max(0, options.outHeight));
            if (compress) {
                media.setCompressed(true);
                media.setCompressPath(file.getAbsolutePath());
            }
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                media.setWidth(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                media.setHeight(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                media.setDuration(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            } catch (RuntimeException e) {
                // unreadable media: its size and length stay unknown (0)
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            if (videoMaxSecond > 0 && media.getDuration() > videoMaxSecond * 1000L) {
                return null;
            }
        }
        return media;
    }

    private static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Calls the activity's own onActivityResult, as the system does when a started picker returns. */
    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(activity, requestCode, resultCode, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
        }
    }
}
