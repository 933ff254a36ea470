// Stand-in for the Vimeo player view, which no registry here serves: only what the app calls.
// It plays nothing: it keeps the video id it was initialised with and whether it plays, and
// pauses with its lifecycle.
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class VimeoPlayerView extends FrameLayout implements LifecycleObserver {

    private int videoId;
    private boolean playing;

    public VimeoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(boolean hideControlsOnStart, int videoId) {
        this.videoId = videoId;
    }

    public int getVideoId() {
        return videoId;
    }

    /** Plays once it has been initialised with a video. */
    public void play() {
        playing = videoId != 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        playing = false;
    }
}
