package com.example.lingzhi.app.util;

import android.content.Context;
import android.media.AudioManager;

import com.example.lingzhi.app.module.home.baen.AudioFocusBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Requests audio focus for music playback and posts each focus change as a sticky
 * AudioFocusBean ("AUDIOFOCUS_GAIN", "AUDIOFOCUS_LOSS", "AUDIOFOCUS_LOSS_TRANSIENT",
 * "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK") for the player service and screens.
 * All instances share one listener, so the app holds focus as one client and a request made by
 * one screen does not take focus away from the service.
 */
public class AudioFocusManager {

    private static final AudioManager.OnAudioFocusChangeListener LISTENER = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            String state;
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    state = "AUDIOFOCUS_GAIN";
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    state = "AUDIOFOCUS_LOSS";
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    state = "AUDIOFOCUS_LOSS_TRANSIENT";
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    state = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
                    break;
                default:
                    return;
            }
            EventBus.getDefault().postSticky(new AudioFocusBean(state));
        }
    };

    private final AudioManager audioManager;

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns AudioManager.AUDIOFOCUS_REQUEST_GRANTED or AUDIOFOCUS_REQUEST_FAILED.
     */
    public int requestAudioFocus() {
        return audioManager.requestAudioFocus(LISTENER, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }
}
