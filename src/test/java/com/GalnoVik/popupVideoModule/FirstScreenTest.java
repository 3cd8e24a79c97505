/*
 * Robolectric tests for the first screen: its mode buttons, menu and the splash it starts. They
 * also cover the start-up permission request and its denials, the overlay permission popup mode
 * needs, the home-key listener, the menu entries, the offline app list read from stored JSON, and
 * the token sent to a local server. Every test starts from TestHost.newProcess. Most grant the
 * start permissions before TestHost.launch, while the permission tests launch without them so the
 * request is made. openMenu and choose find the menu's popup window among the window manager's
 * roots and click an entry by position, so they expect exactly four entries in a fixed order.
 */
package com.GalnoVik.popupVideoModule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.GalnoVik.Gallary.Ui.GalleryActivity;
import com.appmartzone.videopopup.R;
import com.appmartzone.videopopup.TestHost;
import com.mideZa.videopopup.activity.Square_WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import tokenserver.TokenServer;

import static com.appmartzone.videopopup.TestHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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

        // Launch starts the splash, and the test builds it from that same intent.
        Intent splashIntent = shadowOf(first).getNextStartedActivity();
        assertEquals(LauncherScreen.class.getName(), splashIntent.getComponent().getClassName());
        ActivityController<LauncherScreen> splash = Robolectric.buildActivity(LauncherScreen.class, splashIntent).create();
        View info = splash.get().findViewById(R.id.info);
        View logo = splash.get().findViewById(R.id.imgLogo);
        // Only create has run so far: both views are still invisible and the splash is not
        // finishing.
        assertEquals(View.INVISIBLE, info.getVisibility());
        assertEquals(View.INVISIBLE, logo.getVisibility());
        assertFalse(splash.get().isFinishing());
        splash.start().resume().visible();
        // With the splash visible, idling the main looper for 4600 ms runs its delayed steps: both
        // views show, and the splash finishes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void startAsksForStorageAndPhoneStateAndAnAskableDenialClosesTheScreen() {
        FirstScreenActivity first = TestHost.launch().get();
        // Without the pre-grant, launch asks for storage first and phone state second, in one
        // request.
        String[] asked = shadowOf(first).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[1]);

        // With the rationale flag set for both, the denial counts as one that can be asked again.
        // That takes the toast-and-finish path rather than the settings dialog.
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
        // Storage is denied with no rationale flag, which counts as a permanent denial: the screen
        // stays open and offers the Allow Permission dialog.
        first.onRequestPermissionsResult(21, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = TestHost.latestDialog();
        assertEquals("Allow Permission", shadowOf(dialog).getTitle().toString());
        assertFalse(first.isFinishing());

        // The negative button opens this package's app details settings for a result.
        TestHost.press(dialog, DialogInterface.BUTTON_NEGATIVE);
        Intent settings = TestHost.lastForResult(first);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.appmartzone.videopopup", settings.getData().toString());

        // Coming back from settings without the permission shows a new dialog; its positive button
        // finishes the screen.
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
        // Without overlay permission, the popup button shows a dialog, and its negative button
        // opens the overlay settings for a result.
        first.findViewById(R.id.media_actions).performClick();
        AlertDialog dialog = TestHost.latestDialog();
        assertEquals("Permission needed", shadowOf(dialog).getTitle().toString());
        TestHost.press(dialog, DialogInterface.BUTTON_NEGATIVE);
        Intent overlay = TestHost.lastForResult(first);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());

        // A canceled return with no overlay permission shows the toast and starts nothing.
        shadowOf(first).receiveResult(overlay, Activity.RESULT_CANCELED, null);
        assertEquals("Popup mode cannot be used without this Permission", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(first).getNextStartedActivity());

        // Once canDrawOverlays is true, the return starts an activity with fullscreenmode
        // popumode. A later tap of the popup button then goes straight to the gallery.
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
        // With nothing else chosen in this process, the gallery gets fullscreen mode, single
        // selection and video input.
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
        // presses[0] counts short presses and presses[1] long ones; an array lets the anonymous
        // listener update them.
        final int[] presses = new int[2];
        controller.get().homeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            public void onHomeLongPressed() {
                presses[1]++;
            }

            public void onHomePressed() {
                presses[0]++;
            }
        });
        // The reason extra picks the callback: homekey reaches onHomePressed and recentapps
        // reaches onHomeLongPressed.
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        Intent recents = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps");
        app().sendBroadcast(home);
        app().sendBroadcast(recents);
        TestHost.idle();
        assertEquals(1, presses[0]);
        assertEquals(1, presses[1]);

        // After destroy, another homekey broadcast no longer reaches the listener, so the short
        // count stays at 1.
        controller.pause().stop().destroy();
        app().sendBroadcast(home);
        TestHost.idle();
        assertEquals(1, presses[0]);
    }

    /** Opens the first screen's menu and returns its list of entries. */
    static ListView openMenu(FirstScreenActivity first) {
        first.findViewById(R.id.menuButton).performClick();
        TestHost.idle();
        ListView menu = null;
        // The menu opens in its own window. A shown root without android.R.id.content is that
        // popup rather than the activity, and the last match wins. menu stays null if no such root
        // is shown.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(first.getWindowManager())).getViews()) {
            if (root.isShown() && root.findViewById(android.R.id.content) == null) {
                menu = TestHost.find(root, ListView.class);
            }
        }
        return menu;
    }

    static void choose(FirstScreenActivity first, int entry) {
        ListView menu = openMenu(first);
        assertEquals(4, menu.getAdapter().getCount());
        // The entry index is used as both position and id for the click.
        menu.performItemClick(menu.getChildAt(entry), entry, entry);
        TestHost.idle();
    }

    @Test
    public void menuRatesSharesAndNeedsTheLinksForMoreAppsAndPrivacy() throws Exception {
        TestHost.grantStartPermissions();
        FirstScreenActivity first = TestHost.launch().get();
        shadowOf(first).clearNextStartedActivities();

        // Entry 0 starts a VIEW intent for this package's store page.
        choose(first, 0);
        Intent rate = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.appmartzone.videopopup", rate.getDataString());

        // With no cached link list, entries 1 and 2 only toast the no-connection message and start
        // nothing.
        choose(first, 1);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        choose(first, 2);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(first).getNextStartedActivity());

        choose(first, 3);
        // Entry 3 shares, first asking for storage with request code 1001. A denial makes no new
        // request, so the same request object stays the last one.
        ShadowActivity.PermissionsRequest share = shadowOf(first).getLastRequestedPermission();
        assertEquals(1001, share.requestCode);
        first.onRequestPermissionsResult(1001, share.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(share, shadowOf(first).getLastRequestedPermission());
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        first.onRequestPermissionsResult(1001, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        File logo = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(first.getExternalCacheDir(), "image.png"), logo);
        assertTrue(logo.length() > 0);
    }

    @Test
    public void offlineTheCachedListFillsTheAppCardsAndTheLinksForMoreAppsAndPrivacy() {
        TestHost.grantStartPermissions();
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat itself as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        // The stored splash1_json supplies the ac_link and privacy_link values and two app
        // entries. These fill appList with no network.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("splash1_json",
                "{\"ac_link\":\"https://example.org/maker\",\"privacy_link\":\"https://example.org/privacy\","
                        + "\"data\":[{\"app_name\":\"Notes\",\"app_icon\":\"\",\"app_link\":\"https://example.org/notes\"},"
                        + "{\"app_name\":\"Clock\",\"app_icon\":\"\",\"app_link\":\"https://example.org/clock\"}]}").commit();
        FirstScreenActivity first = TestHost.launch().get();
        shadowOf(first).clearNextStartedActivities();

        RecyclerView apps = (RecyclerView) first.findViewById(R.id.appList);
        assertEquals(2, apps.getAdapter().getItemCount());
        View clock = TestHost.row(apps, 1);
        assertEquals("Clock", ((TextView) clock.findViewById(R.id.txtName)).getText().toString());
        // Tapping a card starts a view of that entry's app_link.
        clock.performClick();
        assertEquals("https://example.org/clock", shadowOf(first).getNextStartedActivity().getDataString());

        // Even with links cached, entry 1 toasts while offline. After a connected wifi network is
        // set, it opens ac_link, and entry 2 loads privacy_link in Square_WebActivity's WebView.
        choose(first, 1);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        choose(first, 1);
        assertEquals("https://example.org/maker", shadowOf(first).getNextStartedActivity().getDataString());
        choose(first, 2);
        Square_WebActivity web = TestHost.follow(first, Square_WebActivity.class);
        WebView page = TestHost.find(web.findViewById(android.R.id.content), WebView.class);
        assertEquals("https://example.org/privacy", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theTokenReachesTheServerOnceAndIsMarkedSent() throws Exception {
        TestHost.grantStartPermissions();
        // The server is stopped in finally so its port is freed even when an assertion fails.
        TokenServer server = new TokenServer(TokenServer.DEFAULT_PORT);
        try {
            TestHost.launch();
            // Polls up to 100 times at 50 ms, about 5 s, for the first token to arrive.
            for (int i = 0; i < 100 && server.tokens().isEmpty(); i++) {
                Thread.sleep(50);
            }
            SharedPreferences prefs = app().getSharedPreferences(app().getPackageName(), Context.MODE_PRIVATE);
            // After a send, the gm preference is "1". The second launch sees it and sends nothing,
            // so after 500 ms the server still holds one token.
            assertEquals("1", prefs.getString("gm", ""));
            TestHost.launch();
            Thread.sleep(500);
            assertEquals(Collections.singletonList("Video Popup Player"), server.tokens());
        } finally {
            server.stop();
        }
    }
}
