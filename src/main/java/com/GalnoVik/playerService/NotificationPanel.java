/*
 * Builds and posts an ongoing notification with id 2. Its custom layout shows the current file
 * name and four buttons, each firing a PendingIntent to PlayAudioService with a DO extra naming
 * the action. All fields are static, so a new panel replaces the previous one for every caller,
 * and notificationCancel removes it by the same id.
 */
package com.GalnoVik.playerService;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.appmartzone.videopopup.R;

import java.io.File;

public class NotificationPanel {

    public static NotificationCompat.Builder nBuilder;
    public static NotificationManager nManager;
    public static String name;
    public static RemoteViews remoteView;
    public static Context parent;

    @SuppressWarnings("deprecation")
    public NotificationPanel(Context context) {
        nBuilder = new NotificationCompat.Builder(context)
                .setContentTitle("Video Popup player")
                .setSmallIcon(R.drawable.notification)
                .setOngoing(true).setAutoCancel(true);

            remoteView = new RemoteViews(context.getPackageName(),
                    R.layout.big_notification);
        try {
            // The shown name is the last path segment of MainActivity.url; if this fails, for
            // example on a null url, the text view stays unset but the notification is still
            // posted.
            name = new File(MainActivity.url).getName();
            remoteView.setTextViewText(R.id.textSongName, name);

        } catch (Exception e) {

        }

        setListeners(remoteView);
        nBuilder.setContent(remoteView);
        nManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.notify(2, nBuilder.build());
    }

    /**
     * Each PendingIntent gets its own request code (0, 1, 2, 4), so the system keeps the four
     * intents distinct even though they target the same service and differ only in extras.
     */
    public static void setListeners(RemoteViews view) {
        // Play
        Intent play = new Intent(parent, PlayAudioService.class);
        play.putExtra("DO", "playpause");
        PendingIntent pPlay = PendingIntent.getService(parent, 0, play, 0);
        view.setOnClickPendingIntent(R.id.play, pPlay);

        Intent stop = new Intent(parent, PlayAudioService.class);
        stop.putExtra("DO", "stop");
        PendingIntent pStop = PendingIntent.getService(parent, 1, stop, 0);
        view.setOnClickPendingIntent(R.id.cross, pStop);

        Intent open = new Intent(parent, PlayAudioService.class);
        open.putExtra("DO", "openvideo");
        PendingIntent pOpen = PendingIntent.getService(parent, 2, open, 0);
        view.setOnClickPendingIntent(R.id.imageViewAlbumArt, pOpen);

        Intent next = new Intent(parent, PlayAudioService.class);
        next.putExtra("DO", "next");
        PendingIntent pNext = PendingIntent.getService(parent, 4, next, 0);
        view.setOnClickPendingIntent(R.id.next, pNext);


    }



    public void notificationCancel() {
        nManager.cancel(2);
    }


}
