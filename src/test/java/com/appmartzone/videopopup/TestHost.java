/*
 * Helpers that act as the device and the user around the app in Robolectric tests. Setup comes
 * first: static state goes back to its first values and the start permissions are granted before
 * any activity is built. Clicks and lookups then go through the real views, and each runs the
 * paused main looper for 100 ms of simulated time, so toasts, service starts and list binding
 * posted to the main thread happen before the test looks. A SQLite-backed content provider
 * registered under the media authority answers the app's MediaStore queries, and files written to
 * external storage match its rows.
 */
package com.appmartzone.videopopup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.GalnoVik.Gallary.Ui.GalleryActivity;
import com.GalnoVik.Gallary.config.InputLibraryConfig;
import com.GalnoVik.playerService.MainActivity;
import com.GalnoVik.playerService.NotificationReturnSlot;
import com.GalnoVik.popupVideoModule.FirstScreenActivity;
import com.GalnoVik.popupVideoModule.GetterSetterForPermissions;
import com.GalnoVik.service.DefaultService;
import com.GalnoVik.service.serviceOne;
import com.GalnoVik.service.serviceThree;
import com.GalnoVik.service.serviceTwo;
import com.GalnoVik.setting.AppSettings;
import com.GalnoVik.setting.SettingActivity;
import com.android.vending.billing.InAppBillingService;
import com.mideZa.videopopup.Utils.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's side for the tests: a fresh process, the user's answers, the MediaStore provider
 * and the media in it. The app's own code does the rest.
 */
public final class TestHost {

    private TestHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Each test starts as a new process would: the app's static state at its first values. */
    public static void newProcess() throws Exception {
        // Each field whose type is the class itself is set to null; set with a null target works
        // only on static fields, and setAccessible reaches private ones.
        for (Class<?> singleton : new Class<?>[]{InputLibraryConfig.class, AppSettings.class}) {
            for (java.lang.reflect.Field field : singleton.getDeclaredFields()) {
                if (field.getType() == singleton) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // These literals are the starting values the tests assume: no popups counted, only servic1
        // true, both modes off, no remembered paths or heights, and the NotificationReturnSlot
        // flag and index at 1 and 0.
        GalleryActivity.counter = 0;
        GalleryActivity.servic1 = true;
        GalleryActivity.servic2 = false;
        GalleryActivity.servic3 = false;
        GalleryActivity.PopupMode = false;
        GalleryActivity.FullScreenMode = false;
        GalleryActivity.selectedVideoPathLocal.clear();
        serviceOne.previous_url_service1 = null;
        serviceTwo.previous_url_service2 = null;
        serviceThree.previous_url_service3 = null;
        serviceOne.videoHeight = 0;
        DefaultService.previous_url_service4 = null;
        DefaultService.ConDefSer = null;
        MainActivity.url = null;
        NotificationReturnSlot.flag_open_video = 1;
        NotificationReturnSlot.currentSongIndex = 0;
        CommonUtils.splashAppLists = new ArrayList<>();
        CommonUtils.exitAppLists = new ArrayList<>();
        CommonUtils.accountLink = null;
        CommonUtils.privacyPolicy = null;
        GetterSetterForPermissions.getInstance().setNeverAskAgain(false);
        // reset empties the owned items and turns billing support back on.
        InAppBillingService.reset();
    }

    /** The user granted the permissions the first screen asks for. */
    public static void grantStartPermissions() {
        // Granted on the shadow application, so permission checks for these two succeed without a
        // request.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Starts the activity that the manifest's launcher intent resolves to, as the launcher does. */
    public static ActivityController<FirstScreenActivity> launch() {
        // Resolving through the package manager tests the manifest's launcher entry; setClassName
        // then makes the intent explicit, and setup runs create, start and resume and makes the
        // activity visible.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(FirstScreenActivity.class.getName(), info.activityInfo.name);
        launcher.setClassName(app(), info.activityInfo.name);
        return Robolectric.buildActivity(FirstScreenActivity.class, launcher).setup();
    }

    /** The user ticks these boxes on the settings screen. */
    public static void chooseSettings(int... checkBoxes) {
        // A throwaway SettingActivity built only for its clicks; performClick toggles a CheckBox,
        // so naming a box that is already ticked unticks it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int id : checkBoxes) {
            settings.findViewById(id).performClick();
        }
    }

    /** Taps the thumbnail of the video grid's given row. */
    public static void tapVideo(GalleryActivity gallery, int position) {
        // row idles before reading, so the grid is laid out and bound; the idle afterwards lets
        // what the tap posts, such as a toast or a service start, happen.
        row(gallery.imagegrid, position).findViewById(R.id.imageViewFromMediaChooserGridItemRowView).performClick();
        idle();
    }

    /** Runs what the main thread has queued, with a little time passing. */
    public static void idle() {
        // Advances the main looper's clock by 100 ms and runs every task due by then, including
        // delayed posts within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Starts the activity that the given one started last, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so two follows need two started
        // activities; the assertion fails the test if another class was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T started = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return started;
    }

    /** From the first screen's full-screen or popup-mode button to the gallery. */
    public static GalleryActivity openGallery(boolean fullScreen) {
        FirstScreenActivity first = launch().get();
        // Drops whatever the first screen started while being set up, so follow reads only what
        // the button click starts.
        shadowOf(first).clearNextStartedActivities();
        first.findViewById(fullScreen ? R.id.masked : R.id.media_actions).performClick();
        return follow(first, GalleryActivity.class);
    }

    /** The first view of the given type in the tree, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The search is pre-order: the view itself is checked before its children, and children
        // left to right, so the first match in that order wins; null comes back when nothing
        // matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static View row(RecyclerView list, int position) {
        idle();
        // findViewHolderForAdapterPosition finds only holders that are currently laid out, so the
        // position must be on screen after the idle.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static AlertDialog latestDialog() {
        // A dialog posted to the main thread is shown only once the looper runs, hence the idle
        // first.
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a dialog button, as the user would. */
    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /** The activity started for a result most recently, as the host sees it. */
    public static Intent lastForResult(Activity from) {
        // The for-result record is removed; the started-activity list is then cleared too, so
        // later reads begin empty.
        Intent last = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).clearNextStartedActivities();
        return last;
    }

    public static CharSequence message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage();
    }

    /** Registers the MediaStore provider, as the host's media scanner would have filled it. */
    public static MediaStoreProvider mediaStore() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * The host's MediaStore: one table each for video and images, queried with the app's own
     * projection, selection and order.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * create(null) opens an in-memory database, so its rows live only as long as this
         * provider.
         */
        SQLiteDatabase db;
        /**
         * Source of datetaken: it is pre-incremented in add, so the first file listed gets 1, the
         * next 2, and so on.
         */
        int taken = 0;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String table : new String[]{"video", "images"}) {
                // _id INTEGER PRIMARY KEY takes the rowid, so inserts get ids 1, 2 and so on in
                // each table without add setting them.
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT,"
                        + " bucket_id INTEGER, bucket_display_name TEXT, datetaken INTEGER)");
            }
            return true;
        }

        /** Writes a file of the given size and lists it; a video gets its duration. */
        public String add(String table, String folder, String name, int bytes, long durationMs) throws IOException {
            // The file really exists under external storage, filled with zero bytes of the given
            // count, so code that opens _data finds it.
            File dir = new File(Environment.getExternalStorageDirectory(), folder);
            dir.mkdirs();
            File file = new File(dir, name);
            FileOutputStream out = new FileOutputStream(file);
            out.write(new byte[bytes]);
            out.close();
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            // Files in one folder share a bucket: all four clips under Movies get the same
            // bucket_id, the hash of that folder's absolute path.
            values.put("bucket_id", dir.getAbsolutePath().hashCode());
            values.put("bucket_display_name", dir.getName());
            values.put("datetaken", ++taken);
            db.insert(table, null, values);
            // Registered for images as well, with whatever durationMs is passed (0 for the image
            // the settings test adds); a MediaMetadataRetriever given this path then reports the
            // duration, such as "5000".
            ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
            return file.getAbsolutePath();
        }

        public String addVideo(String folder, String name, long durationMs) throws IOException {
            return add("video", folder, name, 2048, durationMs);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(uri.getPathSegments().get(1), projection, selection, args, null, null, order);
        }

        /** The media scanner's answer for a capture's output file: the file itself. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // arg is taken as a file path and returned as a file uri; method and extras are not
            // read.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes through the resolver change nothing: insert returns null and delete and update
         * report 0 rows, so rows come only from add.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
