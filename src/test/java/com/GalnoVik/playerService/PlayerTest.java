/*
 * Robolectric tests for the player started by a full-screen gallery tap, and for the buttons in
 * its notification. setUp adds one after two, so one is tile 0 of the all-videos grid. play()
 * opens the gallery, picks that entry, taps tile 0, and follows first the started MainActivity and
 * then NotificationReturnSlot. title() reads notification 2's custom view. press() finds each
 * button's PendingIntent by request code and replays its saved intent into a new PlayAudioService,
 * as a tap would.
 */
package com.GalnoVik.playerService;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.GalnoVik.Gallary.Ui.GalleryActivity;
import com.appmartzone.videopopup.R;
import com.appmartzone.videopopup.TestHost;
import com.appmartzone.videopopup.TestHost.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.appmartzone.videopopup.TestHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    String one;
    String two;

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
        TestHost.grantStartPermissions();
        MediaStoreProvider media = TestHost.mediaStore();
        two = media.addVideo("Movies", "two.mp4", 5000);
        // Added last, so it becomes tile 0, the one play() taps.
        one = media.addVideo("Movies", "one.mp4", 5000);
    }

    /** Taps the first video of a full-screen gallery; the player starts and posts its notification. */
    static MainActivity play() {
        GalleryActivity gallery = TestHost.openGallery(true);
        gallery.gallerySpinner.setSelection(0);
        TestHost.tapVideo(gallery, 0);
        MainActivity player = TestHost.follow(gallery, MainActivity.class);
        TestHost.follow(player, NotificationReturnSlot.class);
        return player;
    }

    static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static String title() {
        // Inflates notification 2's content view against the app context to read the title text
        // shown to the user.
        return ((TextView) shadowOf(notifications()).getNotification(2).contentView.apply(app(), null)
                .findViewById(R.id.textSongName)).getText().toString();
    }

    /** Runs the intent that the notification button with this request code holds. */
    static void press(int requestCode, String action) {
        // FLAG_NO_CREATE only returns a PendingIntent that already exists for this request code
        // and service intent, so it depends on the notification having registered that button.
        PendingIntent button = PendingIntent.getService(app(), requestCode,
                new Intent(app(), PlayAudioService.class), PendingIntent.FLAG_NO_CREATE);
        Intent intent = shadowOf(button).getSavedIntent();
        assertEquals(action, intent.getStringExtra("DO"));
        // A fresh service is created and given the saved intent; its DO extra, checked above,
        // picks the action.
        Robolectric.buildService(PlayAudioService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void fullScreenTapPlaysTheVideoAndPostsItsNotification() {
        MainActivity player = play();
        assertEquals(one, MainActivity.url);
        assertEquals(one, shadowOf(player.videoView).getVideoPath());
        assertTrue(player.videoView.isPlaying());
        assertEquals("one.mp4", title());
    }

    @Test
    public void notificationButtonsPauseResumeSkipReopenAndStop() {
        MainActivity player = play();
        // Request code 0 toggles pause and play, 4 skips to the next video, 2 brings the player to
        // front and 1 stops.
        press(0, "playpause");
        assertFalse(player.videoView.isPlaying());
        press(0, "playpause");
        assertTrue(player.videoView.isPlaying());

        press(4, "next");
        // Next moves from one to two, and the notification title follows.
        assertEquals(two, shadowOf(player.videoView).getVideoPath());
        assertEquals("two.mp4", title());

        press(2, "openvideo");
        Intent front = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), front.getComponent().getClassName());
        // The player is brought back with FLAG_ACTIVITY_REORDER_TO_FRONT rather than as a new
        // launch.
        assertTrue((front.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        press(1, "stop");
        // Stop removes notification 2 and finishes the player.
        assertEquals(null, shadowOf(notifications()).getNotification(2));
        assertTrue(player.isFinishing());
    }
}
