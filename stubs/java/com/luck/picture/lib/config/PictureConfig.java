// Stand-in for com.luck.picture.lib.config.PictureConfig (PictureSelector library): selection modes, the
// request code the callers use for picker results, and the result extra's key.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** Request code of picker results (the callers also write it as 188). */
    public static final int CHOOSE_REQUEST = 188;

    /** Intent extra that carries the picked ArrayList<LocalMedia>. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
