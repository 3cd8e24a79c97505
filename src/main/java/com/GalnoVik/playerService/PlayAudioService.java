/*
 * Handles one command per start and then stops itself for that start id. It keeps no state of its
 * own and acts on the static MainActivity.player and NotificationReturnSlot.currentSongIndex.
 * Commands that need a player are ignored when none runs, except stop, which still cancels the
 * notification.
 */
package com.GalnoVik.playerService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.GalnoVik.Gallary.Adapters.GridViewVideoAdapter;

/**
 * Carries out the player notification's buttons, named by the "DO" extra: playpause, next,
 * stop and openvideo.
 */
public class PlayAudioService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, which matches no branch.
        String action = intent == null ? null : intent.getStringExtra("DO");
        MainActivity player = MainActivity.player;
        if ("playpause".equals(action) && player != null) {
            if (player.videoView.isPlaying()) {
                player.videoView.pause();
            } else {
                player.videoView.start();
            }
        } else if ("next".equals(action) && player != null) {
            // The video after the current one in the grid's list, from the first after the last.
            NotificationReturnSlot.currentSongIndex = (NotificationReturnSlot.currentSongIndex + 1)
                    % GridViewVideoAdapter.mGalleryModelList.size();
            // Example: with 5 videos and the index at 4, the index becomes 0, so the first video
            // plays.
            player.play(GridViewVideoAdapter.mGalleryModelList.get(NotificationReturnSlot.currentSongIndex).url);
            // Rebuilt after play has changed MainActivity.url.
            new NotificationPanel(this);
        } else if ("stop".equals(action)) {
            if (player != null) {
                player.videoView.stopPlayback();
                player.finish();
            }
            new NotificationPanel(this).notificationCancel();
        } else if ("openvideo".equals(action)) {
            Intent open = new Intent(this, MainActivity.class);
            // NEW_TASK is needed to start an activity from a service; REORDER_TO_FRONT brings a
            // running player forward instead of stacking a new one.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(open);
        }
        stopSelf(startId);
        // The service is not restarted if killed, since each command is one-off.
        return START_NOT_STICKY;
    }
}
