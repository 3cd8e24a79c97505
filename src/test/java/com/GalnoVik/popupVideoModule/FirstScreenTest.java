package com.GalnoVik.popupVideoModule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.GalnoVik.Gallary.Ui.GalleryActivity;
import com.appmartzone.videopopup.R;
import com.appmartzone.videopopup.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.appmartzone.videopopup.TestHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
    }

    @Test
    public void launcherShowsTheModeButtonsAndTheMenuThenTheSplashFadesAndFinishes() {
        TestHost.grantStartPermissions();
        FirstScreenActivity first = TestHost.launch().get();
        assertTrue(first.findViewById(R.id.media_actions).isShown());
        assertTrue(first.findViewById(R.id.masked).isShown());
        assertEquals("Menu", ((Button) first.findViewById(R.id.menuButton)).getText().toString());

        Intent splashIntent = shadowOf(first).getNextStartedActivity();
        assertEquals(LauncherScreen.class.getName(), splashIntent.getComponent().getClassName());
        ActivityController<LauncherScreen> splash = Robolectric.buildActivity(LauncherScreen.class, splashIntent).create();
        View info = splash.get().findViewById(R.id.info);
        View logo = splash.get().findViewById(R.id.imgLogo);
        assertEquals(View.INVISIBLE, info.getVisibility());
        assertEquals(View.INVISIBLE, logo.getVisibility());
        assertFalse(splash.get().isFinishing());
        splash.start().resume().visible();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void startAsksForStorageAndPhoneStateAndAnAskableDenialClosesTheScreen() {
        FirstScreenActivity first = TestHost.launch().get();
        String[] asked = shadowOf(first).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[1]);

        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(asked[1], true);
        first.onRequestPermissionsResult(21, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Video Popup needs Read Phone State and  Write Storage Permissions to work.",
                ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());
    }

    @Test
    public void aPermanentDenialOffersTheSettingsAndAsksAgainOnReturnAndCancelCloses() {
        FirstScreenActivity first = TestHost.launch().get();
        String[] asked = shadowOf(first).getLastRequestedPermission().requestedPermissions;
        first.onRequestPermissionsResult(21, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = TestHost.latestDialog();
        assertEquals("Allow Permission", shadowOf(dialog).getTitle().toString());
        assertFalse(first.isFinishing());

        TestHost.press(dialog, DialogInterface.BUTTON_NEGATIVE);
        Intent settings = TestHost.lastForResult(first);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.appmartzone.videopopup", settings.getData().toString());

        shadowOf(first).receiveResult(settings, Activity.RESULT_CANCELED, null);
        AlertDialog again = TestHost.latestDialog();
        assertTrue(again != dialog && again.isShowing());
        TestHost.press(again, DialogInterface.BUTTON_POSITIVE);
        assertTrue(first.isFinishing());
    }

    @Test
    public void popupModeNeedsTheOverlayPermissionFromSettings() {
        TestHost.grantStartPermissions();
        FirstScreenActivity first = TestHost.launch().get();
        shadowOf(first).clearNextStartedActivities();
        first.findViewById(R.id.media_actions).performClick();
        AlertDialog dialog = TestHost.latestDialog();
        assertEquals("Permission needed", shadowOf(dialog).getTitle().toString());
        TestHost.press(dialog, DialogInterface.BUTTON_NEGATIVE);
        Intent overlay = TestHost.lastForResult(first);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());

        shadowOf(first).receiveResult(overlay, Activity.RESULT_CANCELED, null);
        assertEquals("Popup mode cannot be used without this Permission", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(first).getNextStartedActivity());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(first).receiveResult(overlay, Activity.RESULT_OK, null);
        assertEquals("popumode", shadowOf(first).getNextStartedActivity().getStringExtra("fullscreenmode"));

        first.findViewById(R.id.media_actions).performClick();
        Intent gallery = shadowOf(first).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("popumode", gallery.getStringExtra("fullscreenmode"));
    }

    @Test
    public void fullScreenButtonOpensTheGalleryWithTheStoredSelectionAndInput() {
        TestHost.grantStartPermissions();
        FirstScreenActivity first = TestHost.launch().get();
        shadowOf(first).clearNextStartedActivities();
        first.findViewById(R.id.masked).performClick();
        Intent gallery = shadowOf(first).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("fullscreen", gallery.getStringExtra("fullscreenmode"));
        assertEquals("single", gallery.getStringExtra("flag"));
        assertEquals("video", gallery.getStringExtra("inputType"));
    }

    @Test
    public void homeKeyReachesTheListenerUntilTheScreenIsDestroyed() {
        TestHost.grantStartPermissions();
        ActivityController<FirstScreenActivity> controller = TestHost.launch();
        final int[] presses = new int[2];
        controller.get().homeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            public void onHomeLongPressed() {
                presses[1]++;
            }

            public void onHomePressed() {
                presses[0]++;
            }
        });
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        Intent recents = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps");
        app().sendBroadcast(home);
        app().sendBroadcast(recents);
        TestHost.idle();
        assertEquals(1, presses[0]);
        assertEquals(1, presses[1]);

        controller.pause().stop().destroy();
        app().sendBroadcast(home);
        TestHost.idle();
        assertEquals(1, presses[0]);
    }
}
