/*
 * Fills the screen with a VideoView that has media controls and records itself in the static
 * player so PlayAudioService can drive it. It then plays a path and opens NotificationReturnSlot
 * to post the notification. play is the single place that changes the track, keeping url in step
 * with what is shown.
 */
package com.GalnoVik.playerService;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Full-screen player for the path in the "id" extra. It posts the player notification through
 * NotificationReturnSlot, whose buttons reach PlayAudioService.
 */
public class MainActivity extends Activity {

    /**
     * The path being played; NotificationPanel shows its file name.
     */
    public static String url;
    /**
     * The running player, for PlayAudioService; null when none runs.
     */
    static MainActivity player;
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        setContentView(videoView);
        player = this;

        String id = getIntent().getStringExtra("id");
        // Without the extra, the static url left by an earlier play is played again.
        if (id != null) {
            url = id;
            // A video picked from the grid: the slot copies its grid position again.
            NotificationReturnSlot.flag_open_video = 1;
        }
        play(url);

        // Stored statically as the application context, which outlives this activity.
        NotificationPanel.parent = getApplicationContext();
        startActivity(new Intent(this, NotificationReturnSlot.class));
    }

    void play(String path) {
        url = path;
        videoView.setVideoPath(path);
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if no newer instance has replaced it, so a late destroy of an old player
        // does not drop the new one.
        if (player == this) {
            player = null;
        }
        super.onDestroy();
    }
}
