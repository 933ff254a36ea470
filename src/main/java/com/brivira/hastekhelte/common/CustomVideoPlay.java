/*
 * Full-screen player for a single video: it hides the action bar, builds a SimpleExoPlayer bound
 * to the exoplayer view, queues the Link extra as its only media item, then prepares and starts
 * it.
 */
package com.brivira.hastekhelte.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brivira.hastekhelte.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays the video at the "Link" extra with ExoPlayer.
 */
public class CustomVideoPlay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_video_play);
        getSupportActionBar().hide();

        String Link = getIntent().getStringExtra("Link");
        SimpleExoPlayer simpleExoPlayer = new SimpleExoPlayer.Builder(this).build();
        PlayerView playerView = findViewById(R.id.exoplayer);
        playerView.setPlayer(simpleExoPlayer);
        MediaItem mediaItem = MediaItem.fromUri(Link);

        simpleExoPlayer.addMediaItem(mediaItem);
        // prepare has to come before play; without it the player stays idle and loads nothing.
        simpleExoPlayer.prepare();
        simpleExoPlayer.play();
    }
}
