// Stand-in for com.hw.videoprocessor.util.VideoProgressListener (VideoProcessor library): progress of a
// video processing run, from 0 to 1.
package com.hw.videoprocessor.util;

public interface VideoProgressListener {
    void onProgress(float progress);
}
