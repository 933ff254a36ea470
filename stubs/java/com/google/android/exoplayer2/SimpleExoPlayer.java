// Stand-in for ExoPlayer, which no registry here serves: only what the app calls.
// It decodes and renders nothing: it keeps its playlist and whether it is prepared and playing.
package com.google.android.exoplayer2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer {

    private final List<MediaItem> mediaItems = new ArrayList<>();
    private boolean prepared;
    private boolean playWhenReady;

    private SimpleExoPlayer() {
    }

    public void addMediaItem(MediaItem mediaItem) {
        mediaItems.add(mediaItem);
    }

    public MediaItem getMediaItemAt(int index) {
        return mediaItems.get(index);
    }

    public void prepare() {
        prepared = true;
    }

    public void play() {
        playWhenReady = true;
    }

    /** Playing needs something to play, a prepare and a play. */
    public boolean isPlaying() {
        return prepared && playWhenReady && !mediaItems.isEmpty();
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }
}
