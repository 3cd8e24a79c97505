/*
 * Robolectric tests that start popup video playback from the gallery and check the overlay windows
 * that the popup services add. Each test taps grid rows of four five-second clips. run turns the
 * service intent a tap queued into a created and started service, and popups counts the overlay
 * views that hold a popupVideo view. touch feeds multi-pointer events to a view, and close presses
 * a popup's close control and destroys its service. getNextStartedService removes what it returns,
 * so a tap's intent must be run before a test checks that a later tap queued none.
 */
package com.GalnoVik.service;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import com.GalnoVik.Gallary.Ui.GalleryActivity;
import com.appmartzone.videopopup.R;
import com.appmartzone.videopopup.TestHost;
import com.appmartzone.videopopup.TestHost.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static com.appmartzone.videopopup.TestHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    String[] videos = new String[4];
    GalleryActivity gallery;

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
        TestHost.grantStartPermissions();
        // Makes Settings.canDrawOverlays answer true for the app.
        ShadowSettings.setCanDrawOverlays(true);
        MediaStoreProvider media = TestHost.mediaStore();
        // Clips are added from clip3 down to clip0, so clip3 gets datetaken 1 and clip0 gets 4;
        // the tests expect grid row i to play videos[i], which matches a grid listed newest first.
        for (int i = 3; i >= 0; i--) {
            videos[i] = media.addVideo("Movies", "clip" + i + ".mp4", 5000);
        }
    }

    void openGallery() {
        // false takes the first screen's popup-mode button.
        gallery = TestHost.openGallery(false);
        gallery.gallerySpinner.setSelection(0);
        // Idling lets the work posted by the spinner selection run, so the grid rows exist before
        // a test reads them.
        TestHost.idle();
    }

    /** Runs the popup service intent that the gallery started last, as Android would. */
    static <T extends PopupService> ServiceController<T> run(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals("popup", intent.getStringExtra("mode"));
        // create runs onCreate, and startCommand(0, 1) delivers the intent with no flags and start
        // id 1, as for a service's first start.
        return Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    static List<View> popups() {
        WindowManager windows = (WindowManager) app().getSystemService(android.content.Context.WINDOW_SERVICE);
        List<View> popups = new ArrayList<>();
        // Only windows whose tree contains R.id.popupVideo are counted, so other windows added
        // through the same window manager are left out.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view.findViewById(R.id.popupVideo) != null) {
                popups.add(view);
            }
        }
        return popups;
    }

    static void close(ServiceController<? extends PopupService> popup) {
        // The close click must make the service stop itself; destroy then runs onDestroy, after
        // which the tests expect the window gone and the static slot fields cleared.
        popup.get().popupView.findViewById(R.id.popupClose).performClick();
        assertTrue(shadowOf(popup.get()).isStoppedBySelf());
        popup.destroy();
    }

    static void touch(View view, int action, float... xy) {
        // xy holds one x,y pair per pointer, so (100, 100, 300, 300) makes pointers with ids 0 and
        // 1 at those two points; an odd trailing value is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, action, count, ids, points, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void aTapPlaysInOnePopupThatAPinchMakesBiggerAndTheCloseControlRemoves() {
        openGallery();
        TestHost.tapVideo(gallery, 0);
        assertEquals("You can resize the Popup by Pinch/Zoom", ShadowToast.getTextOfLatestToast());
        ServiceController<DefaultService> popup = run(DefaultService.class);
        assertEquals(1, popups().size());
        VideoView video = popup.get().videoView;
        assertEquals(videos[0], shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        assertEquals(popup.get(), DefaultService.ConDefSer);

        // Back, then a click on the parent of the first bucket row's image, brings a video grid
        // back, so the repeat tap below reads a fresh row 0.
        gallery.onBackPressed();
        ((View) TestHost.row(gallery.imagegrid, 0).findViewById(R.id.imageViewFromMediaChooserBucketRowView).getParent()).performClick();
        TestHost.tapVideo(gallery, 0);
        assertEquals("Video already Playing in Popup", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app()).getNextStartedService());

        int width = popup.get().params.width;
        // This is a pinch: pointer 0 goes down at (100,100) and pointer 1 at (300,300), then five
        // moves push both outward by 20 per step to (0,0) and (400,400), so their distance doubles
        // from about 283 to about 566 and the popup width must grow.
        touch(video, MotionEvent.ACTION_DOWN, 100, 100);
        // The pointer index sits above ACTION_POINTER_INDEX_SHIFT (8), so the action is 5 | 256 =
        // 261, meaning pointer 1 going down.
        touch(video, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 300, 300);
        for (int step = 1; step <= 5; step++) {
            touch(video, MotionEvent.ACTION_MOVE, 100 - 20 * step, 100 - 20 * step, 300 + 20 * step, 300 + 20 * step);
        }
        assertTrue(popup.get().params.width > width);

        TestHost.tapVideo(gallery, 1);
        // withIntent swaps in the intent that the second tap queued, and startCommand(0, 2)
        // delivers it to the same running instance with start id 2, as Android does for a service
        // already started; no second window may appear.
        popup.withIntent(shadowOf(app()).getNextStartedService()).startCommand(0, 2);
        assertEquals(1, popups().size());
        assertEquals(videos[1], shadowOf(video).getVideoPath());

        close(popup);
        assertEquals(0, popups().size());
        assertEquals(null, DefaultService.previous_url_service4);
        assertEquals(null, DefaultService.ConDefSer);
    }

    @Test
    public void multiplePopupsFillThreeSlotsInTurnAndAClosedSlotIsTakenAgain() {
        TestHost.chooseSettings(R.id.multiplePopups);
        openGallery();
        TestHost.tapVideo(gallery, 0);
        run(serviceOne.class);
        TestHost.tapVideo(gallery, 1);
        ServiceController<serviceTwo> second = run(serviceTwo.class);
        TestHost.tapVideo(gallery, 2);
        run(serviceThree.class);
        assertEquals(3, popups().size());
        assertEquals(videos[1], serviceTwo.previous_url_service2);
        assertTrue(serviceOne.videoHeight > 0);

        TestHost.tapVideo(gallery, 3);
        assertEquals("Maximum Of 3 Popups Allowed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app()).getNextStartedService());

        close(second);
        assertEquals(2, popups().size());
        // counter is expected to track open popups: 3 before the close, 2 after it, and unchanged
        // by the refused repeat tap below.
        assertEquals(2, GalleryActivity.counter);
        gallery.onBackPressed();
        ((View) TestHost.row(gallery.imagegrid, 0).findViewById(R.id.imageViewFromMediaChooserBucketRowView).getParent()).performClick();
        TestHost.tapVideo(gallery, 0);
        assertEquals("Video already Playing in Popup", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app()).getNextStartedService());
        assertEquals(2, GalleryActivity.counter);
        TestHost.tapVideo(gallery, 3);
        run(serviceTwo.class);
        assertEquals(videos[3], serviceTwo.previous_url_service2);
        assertEquals(3, popups().size());
    }
}
