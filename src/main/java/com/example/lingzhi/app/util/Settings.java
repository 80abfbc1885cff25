/*
 * Wraps one private SharedPreferences file opened from the application context, so holding an
 * instance does not keep an activity alive. Only the player type is written here. The decoder
 * switches and the pixel format are only read, so they keep their defaults unless these keys are
 * written elsewhere.
 */
package com.example.lingzhi.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Player settings (player type and ijk decoder options), kept in their own preferences file.
 * Unset options read as off and the pixel format as empty (the player's default).
 */
public class Settings {

    /**
     * Renaming the file or any key below makes stored settings unreadable, because old values stay
     * under the old names.
     */
    private static final String PREF_NAME = "player_settings";
    private static final String KEY_PLAYER = "player";
    private static final String KEY_USING_MEDIA_CODEC = "using_media_codec";
    private static final String KEY_USING_MEDIA_CODEC_AUTO_ROTATE = "using_media_codec_auto_rotate";
    private static final String KEY_MEDIA_CODEC_HANDLE_RESOLUTION_CHANGE = "media_codec_handle_resolution_change";
    private static final String KEY_USING_OPENSL_ES = "using_opensl_es";
    private static final String KEY_PIXEL_FORMAT = "pixel_format";
    private static final String KEY_ENABLE_DETACHED_SURFACE_TEXTURE = "enable_detached_surface_texture";

    private final SharedPreferences mSharedPreferences;

    public Settings(Context context) {
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setPlayer(int player) {
        // apply() writes the file in the background, but reads through this object see the new
        // value at once.
        mSharedPreferences.edit().putInt(KEY_PLAYER, player).apply();
    }

    public boolean getUsingMediaCodec() {
        return mSharedPreferences.getBoolean(KEY_USING_MEDIA_CODEC, false);
    }

    public boolean getUsingMediaCodecAutoRotate() {
        return mSharedPreferences.getBoolean(KEY_USING_MEDIA_CODEC_AUTO_ROTATE, false);
    }

    public boolean getMediaCodecHandleResolutionChange() {
        return mSharedPreferences.getBoolean(KEY_MEDIA_CODEC_HANDLE_RESOLUTION_CHANGE, false);
    }

    public boolean getUsingOpenSLES() {
        return mSharedPreferences.getBoolean(KEY_USING_OPENSL_ES, false);
    }

    public String getPixelFormat() {
        return mSharedPreferences.getString(KEY_PIXEL_FORMAT, "");
    }

    public boolean getEnableDetachedSurfaceTextureView() {
        return mSharedPreferences.getBoolean(KEY_ENABLE_DETACHED_SURFACE_TEXTURE, false);
    }
}
