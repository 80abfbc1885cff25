// Stand-in for com.luck.picture.lib.PictureSelector (PictureSelector library, a device gallery/camera
// picker). No gallery is shown: forResult(code) hands the files found in the app's picture folder,
// context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), back to the activity through its own
// onActivityResult(code, resultCode, data), posted to the main thread; obtainMultipleResult(data) reads
// them back as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Gallery of the given kind (PictureMimeType.ofImage(), ofVideo()...). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType, false);
    }

    /** Camera of the given kind: the newest file of that kind in the picture folder stands for the shot. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType, true);
    }

    /** The picked media in a result Intent; an empty list when nothing was picked (data null). */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Serializable extra = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (extra instanceof List) {
                return (List<LocalMedia>) extra;
            }
        }
        return new ArrayList<LocalMedia>();
    }
}
