/*
 * Robolectric tests that drive the gallery screen through the shared TestHost helpers. Each test
 * fills the fake media store, opens the gallery, then works its grid, spinner, buttons and
 * activity results. It then checks the adapter in use, the counters, dialogs and toasts. setUp
 * always starts a new process, grants the start permissions and takes the media store, in that
 * order, so a test can add files before it opens any gallery. Several checks read static lists on
 * the activity and adapter (selectedVideoPathLocal, mGalleryModelList), so what they expect
 * depends only on what the same test added.
 */
package com.GalnoVik.Gallary.Ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.GalnoVik.Gallary.Adapters.BucketGridVideoAdapter;
import com.GalnoVik.Gallary.Adapters.GridViewVideoAdapter;
import com.GalnoVik.Gallary.config.DynamicGridView;
import com.appmartzone.videopopup.R;
import com.appmartzone.videopopup.TestHost;
import com.appmartzone.videopopup.TestHost.MediaStoreProvider;
import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Fake media store shared by every test in this class; each test adds its files here before
     * opening the gallery it checks.
     */
    MediaStoreProvider media;

    @Before
    public void setUp() throws Exception {
        // Runs first so the permission grant and the media store below belong to the new process
        // state and not to an earlier test.
        TestHost.newProcess();
        TestHost.grantStartPermissions();
        media = TestHost.mediaStore();
    }

    /**
     * Reads a row's TextView as a String. The cast fails if the id names another kind of view, and
     * an id missing from the row gives a NullPointerException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theGalleryHoldsTheBannerAdView() {
        GalleryActivity gallery = TestHost.openGallery(true);
        // Only child 0 of the container is checked, so any view inserted ahead of the banner makes
        // this fail.
        assertTrue(((ViewGroup) gallery.findViewById(R.id.adViewContainer)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void foldersListTheirVideosWithoutFlvAndBackReturnsThenLeaves() throws Exception {
        // Three files go into Movies/Trips, one of them .flv, and one into DCIM/Camera. With .flv
        // left out, the folder list has two buckets and Trips holds two videos.
        String trip = media.addVideo("Movies/Trips", "sea.mp4", 5000);
        media.addVideo("Movies/Trips", "old.flv", 5000);
        media.addVideo("DCIM/Camera", "cat.mp4", 5000);
        // hill is added last, yet the assertions below expect it first inside the folder, so the
        // listing puts the newest addition on top.
        String hill = media.addVideo("Movies/Trips", "hill.mp4", 5000);
        GalleryActivity gallery = TestHost.openGallery(true);

        RecyclerView grid = gallery.imagegrid;
        assertTrue(grid.getAdapter() instanceof BucketGridVideoAdapter);
        // Two buckets, Trips and Camera, with Trips in row 0.
        assertEquals(2, grid.getAdapter().getItemCount());
        View trips = TestHost.row(grid, 0);
        assertEquals("Trips", text(trips, R.id.nameTextViewFromMediaChooserBucketRowView));
        // The path label shows the folder's full directory, compared here against the parent of a
        // stored file path.
        assertEquals(new File(hill).getParent(), text(trips, R.id.nameTextViewBucketPath));

        ((View) trips.findViewById(R.id.imageViewFromMediaChooserBucketRowView).getParent()).performClick();
        // Clicking the image's container swaps the same RecyclerView's adapter from buckets to
        // that folder's videos, and puts the folder name in currentPath.
        assertTrue(grid.getAdapter() instanceof GridViewVideoAdapter);
        assertEquals("Trips", gallery.currentPath.getText().toString());
        assertEquals(2, grid.getAdapter().getItemCount());
        // hill, then trip, confirms the newest-first order, and the .flv file in the same folder
        // is absent.
        assertEquals(hill, GridViewVideoAdapter.mGalleryModelList.get(0).url);
        assertEquals(trip, GridViewVideoAdapter.mGalleryModelList.get(1).url);
        assertEquals("2.00 KB", text(TestHost.row(grid, 1), R.id.size));

        // The first back press from a folder returns to the bucket list without finishing. Only a
        // second press, made from the bucket list, finishes the activity.
        gallery.onBackPressed();
        assertTrue(grid.getAdapter() instanceof BucketGridVideoAdapter);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertFalse(gallery.isFinishing());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void imageModeListsTheFoldersThatHoldImagesAndAFolderItsImages() throws Exception {
        // Switches the input choice to images before the gallery opens, so buckets come from
        // images rather than videos.
        TestHost.chooseSettings(R.id.imageInput);
        String holiday = media.add("images", "Photos/Holiday", "sun.jpg", 100, 0);
        media.add("images", "Photos/Pets", "dog.jpg", 100, 0);
        // Clips/Party holds both an image and a video but counts once. Clips/Beach holds only a
        // video and adds no bucket, leaving three.
        media.add("images", "Clips/Party", "cake.jpg", 100, 0);
        media.addVideo("Clips/Beach", "wave.mp4", 5000);
        media.addVideo("Clips/Party", "dance.mp4", 5000);
        GalleryActivity gallery = TestHost.openGallery(true);

        RecyclerView grid = gallery.imagegrid;
        assertEquals(3, grid.getAdapter().getItemCount());
        // Holiday was added first and sits in row 2, the last of three, which matches the
        // newest-first order.
        View row = TestHost.row(grid, 2);
        assertEquals("Holiday", text(row, R.id.nameTextViewFromMediaChooserBucketRowView));
        ((View) row.findViewById(R.id.imageViewFromMediaChooserBucketRowView).getParent()).performClick();
        assertTrue(grid.getAdapter() instanceof GridViewVideoAdapter);
        // Inside an image folder the grid shows just that folder's one image.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(holiday, GridViewVideoAdapter.mGalleryModelList.get(0).url);
    }

    @Test
    public void videoGalleryListsAllAndAnEmptyStoreSaysSo() throws Exception {
        GalleryActivity empty = TestHost.openGallery(true);
        // Entry 0 is selected and TestHost.idle runs before the toast is read, so the work queued
        // by the selection has run. With no videos it shows the no-video toast.
        empty.gallerySpinner.setSelection(0);
        TestHost.idle();
        assertEquals(empty.getString(R.string.gallery_no_video_toast), ShadowToast.getTextOfLatestToast());

        media.addVideo("Movies/Trips", "sea.mp4", 5000);
        media.addVideo("DCIM/Camera", "cat.mp4", 5000);
        GalleryActivity gallery = TestHost.openGallery(true);
        // Spinner entry 0 is the all-videos list: selecting it shows every video across folders (2
        // here) in the video adapter.
        assertEquals("Video Gallery", gallery.gallerySpinner.getItemAtPosition(0));
        gallery.gallerySpinner.setSelection(0);
        TestHost.idle();
        assertEquals(2, gallery.imagegrid.getAdapter().getItemCount());
        assertTrue(gallery.imagegrid.getAdapter() instanceof GridViewVideoAdapter);
    }

    @Test
    public void multiModeCollectsClipsThatReorderDeleteAndMerge() throws Exception {
        TestHost.chooseSettings(R.id.multiSelect);
        String a = media.addVideo("Movies", "a.mp4", 5000);
        String b = media.addVideo("Movies", "b.mp4", 5000);
        media.addVideo("Movies", "short.mp4", 500);
        GalleryActivity gallery = TestHost.openGallery(true);
        // Multi-select mode shows myHalfview, which holds the chosen clips.
        assertEquals(View.VISIBLE, gallery.myHalfview.getVisibility());
        gallery.gallerySpinner.setSelection(0);
        TestHost.idle();

        // short.mp4 (length 500) was added last, so it is index 0 and gets the under-one-second
        // dialog without being added. a is index 2 and b is index 1, so the next two taps give the
        // list a, b.
        TestHost.tapVideo(gallery, 0);
        assertEquals("Video should be more than 1 second.", TestHost.message(TestHost.latestDialog()));
        TestHost.tapVideo(gallery, 2);
        TestHost.tapVideo(gallery, 1);
        assertEquals(" 2 Clip", gallery.tv_videoCounter.getText().toString());
        // Done with two clips switches to the merge view, titled in currentPath.
        gallery.doneBtn.performClick();
        assertEquals("MERGE VIDEO", gallery.currentPath.getText().toString());

        TestHost.idle();
        DynamicGridView grid = gallery.gridView;
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        // A long press on cell 0 starts the drag, and the down/move/up sequence carries it onto
        // cell 1. This swaps the list from a, b to b, a.
        grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 0);
        touch(grid, MotionEvent.ACTION_DOWN, first);
        touch(grid, MotionEvent.ACTION_MOVE, second);
        touch(grid, MotionEvent.ACTION_UP, second);
        // The reorder is written back to the static selectedVideoPathLocal, and the grid adapter's
        // item 0 is that same entry.
        assertEquals(b, GalleryActivity.selectedVideoPathLocal.get(0).getSegmentname());
        assertEquals(a, GalleryActivity.selectedVideoPathLocal.get(1).getSegmentname());
        assertEquals(GalleryActivity.selectedVideoPathLocal.get(0), grid.getAdapter().getItem(0));

        TestHost.idle();
        // Deleting cell 0 (now b) leaves only a and updates the counter text.
        grid.getChildAt(0).findViewById(R.id.imDeleteSeg).performClick();
        assertEquals(1, GalleryActivity.selectedVideoPathLocal.size());
        assertEquals(a, GalleryActivity.selectedVideoPathLocal.get(0).getSegmentname());
        assertEquals(" 1 Clip", gallery.tv_videoCounter.getText().toString());
        // Toasts are cleared so the next check sees only what done shows with one clip.
        ShadowToast.reset();
        gallery.doneBtn.performClick();
        // With a single clip, done shows the merge toast instead of the merge view.
        assertEquals(gallery.getString(R.string.gallery_merge_video_toast), ShadowToast.getTextOfLatestToast());

        // viewSizeBtn toggles myHalfview's height: the first press adds 300, the second restores
        // the starting height.
        int height = gallery.myHalfview.getLayoutParams().height;
        gallery.viewSizeBtn.performClick();
        assertEquals(height + 300, gallery.myHalfview.getLayoutParams().height);
        gallery.viewSizeBtn.performClick();
        assertEquals(height, gallery.myHalfview.getLayoutParams().height);

        // Nine more taps of a (index 2) take the count from 1 to 10, so the same clip can be added
        // more than once.
        for (int i = 0; i < 9; i++) {
            TestHost.tapVideo(gallery, 2);
        }
        assertEquals(" 10 Clip", gallery.tv_videoCounter.getText().toString());
        // The eleventh tap is refused: the list stays at 10 and the max-video toast appears.
        TestHost.tapVideo(gallery, 1);
        assertEquals(10, GalleryActivity.selectedVideoPathLocal.size());
        assertEquals(gallery.getString(R.string.merge_max_video_alert), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a MotionEvent with zero times at the centre of at, using its getLeft/getTop position
     * within view, and dispatches it to view.
     */
    static void touch(View view, int action, View at) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0));
    }

    /** Presses the camera button and returns the capture intent the gallery sent. */
    static Intent capture(GalleryActivity gallery) {
        gallery.videocaptureBtn.performClick();
        return TestHost.lastForResult(gallery);
    }

    @Test
    public void aRecordingOfASecondOrMoreJoinsTheMergeGridAndShorterAsksAgain() {
        TestHost.chooseSettings(R.id.multiSelect);
        GalleryActivity gallery = TestHost.openGallery(true);
        Intent capture = capture(gallery);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // The capture intent writes into VideoPopupRecordings under external storage, and the
        // result handler reads that same path back.
        String output = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        assertEquals(new File(Environment.getExternalStorageDirectory(), "VideoPopupRecordings"),
                new File(output).getParentFile());
        // Robolectric's metadata retriever reports 3000 ms for this path. That passes the
        // one-second minimum, so the recording becomes clip 1.
        ShadowMediaMetadataRetriever.addMetadata(output, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(" 1 Clip", gallery.tv_videoCounter.getText().toString());
        assertEquals(output, GalleryActivity.selectedVideoPathLocal.get(0).getSegmentname());

        capture = capture(gallery);
        output = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // 400 ms is under a second, so the retry dialog appears and the list keeps its one clip.
        ShadowMediaMetadataRetriever.addMetadata(output, MediaMetadataRetriever.METADATA_KEY_DURATION, "400");
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals("Pl.Record another video. Video should be more than 1 second.",
                TestHost.message(TestHost.latestDialog()));
        assertEquals(1, GalleryActivity.selectedVideoPathLocal.size());
        capture = capture(gallery);
        output = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // A duration that isn't numeric also adds nothing.
        ShadowMediaMetadataRetriever.addMetadata(output, MediaMetadataRetriever.METADATA_KEY_DURATION, "unknown");
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(1, GalleryActivity.selectedVideoPathLocal.size());

        // RESULT_CANCELED and RESULT_FIRST_USER each show their own toast; only RESULT_OK leads to
        // a duration check.
        shadowOf(gallery).receiveResult(capture(gallery), Activity.RESULT_CANCELED, null);
        assertEquals(gallery.getString(R.string.gallery_recording_cancle), ShadowToast.getTextOfLatestToast());
        shadowOf(gallery).receiveResult(capture(gallery), Activity.RESULT_FIRST_USER, null);
        assertEquals(gallery.getString(R.string.gallery_recording_failed), ShadowToast.getTextOfLatestToast());
    }
}
