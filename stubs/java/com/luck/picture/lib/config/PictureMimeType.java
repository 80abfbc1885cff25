// Stand-in for com.luck.picture.lib.config.PictureMimeType (PictureSelector library): the media kinds a
// picker is opened for, and the MIME type of a picked file taken from its name.
package com.luck.picture.lib.config;

import java.io.File;
import java.util.Locale;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /** MIME type of a file from its extension, or null when it is not a picture, video or audio file. */
    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.US);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "bmp":
                return "image/bmp";
            case "mp4":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "wmv":
                return "video/x-ms-wmv";
            case "avi":
                return "video/x-msvideo";
            case "mkv":
                return "video/x-matroska";
            case "mov":
                return "video/quicktime";
            case "rm":
            case "rmvb":
                return "audio/x-pn-realaudio";
            case "mp3":
                return "audio/mpeg";
            case "m4a":
                return "audio/mp4";
            case "wav":
                return "audio/x-wav";
            case "amr":
                return "audio/amr";
            default:
                return null;
        }
    }

    /** Whether a MIME type belongs to the given kind (ofAll, ofImage, ofVideo, ofAudio). */
    public static boolean isOfKind(String mimeType, int kind) {
        if (mimeType == null) {
            return false;
        }
        if (kind == ofImage()) {
            return mimeType.startsWith("image/");
        }
        if (kind == ofVideo()) {
            // RealMedia (.rm/.rmvb) is a video container though its type reads audio/x-pn-realaudio
            return mimeType.startsWith("video/") || "audio/x-pn-realaudio".equals(mimeType);
        }
        if (kind == ofAudio()) {
            return mimeType.startsWith("audio/");
        }
        return true;
    }
}
