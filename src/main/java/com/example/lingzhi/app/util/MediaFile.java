/*
 * Decides whether a path names an audio file by the text after its last dot, checked against a
 * fixed set of extensions. The file itself is never read.
 */
package com.example.lingzhi.app.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells audio files by their extension.
 */
public class MediaFile {

    private static final Set<String> AUDIO_TYPES = new HashSet<String>(Arrays.asList(
            "MP3", "M4A", "WAV", "AMR", "AWB", "WMA", "OGG", "OGA", "AAC", "MKA", "MID", "MIDI",
            "XMF", "RTTTL", "SMF", "IMY", "RTX", "OTA", "FLAC", "3GPP", "APE"));

    public static boolean isAudioFileType(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        // Upper-casing with the root locale lets "song.Mp3" match. "dir.v2/track" yields
        // "V2/TRACK" and gives false.
        return AUDIO_TYPES.contains(path.substring(dot + 1).toUpperCase(Locale.ROOT));
    }
}
