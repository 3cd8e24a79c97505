/*
 * Serves as the app's start screen, with two buttons that open GalleryActivity in popup mode or in
 * fullscreen mode. Popup mode on Android 6.0 and above first needs the draw-over-other-apps
 * permission, granted from a system settings screen. On a fresh launch it shows a splash, fills a
 * horizontal app list from memory or cached JSON, and sends a one-time token. It also asks for
 * storage and phone-state permissions, falling back to the app settings screen when they were
 * refused. Permission answers arrive in onRequestPermissionsResult and settings screens report
 * back in onActivityResult, both dispatching on the request codes kept as fields.
 */
package com.GalnoVik.popupVideoModule;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.GalnoVik.Gallary.Ui.GalleryActivity;
import com.GalnoVik.Gallary.config.InputLibraryConfig;
import com.GalnoVik.service.StaaticVariable;
import com.GalnoVik.setting.AppSettings;
import com.appmartzone.videopopup.R;
import com.mideZa.videopopup.Glob.Square_Globals;
import com.mideZa.videopopup.Model.AppList;
import com.mideZa.videopopup.Utils.CommonUtils;
import com.mideZa.videopopup.Utils.PreferencesUtils;
import com.mideZa.videopopup.Utils.SendAppToken;
import com.mideZa.videopopup.activity.Square_WebActivity;
import com.mideZa.videopopup.adapter.Square_AppLIstAdapterSplash;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstScreenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate; convertToDp and getDimension read it, so they may only be called after an
     * instance has run onCreate.
     */
    public static FirstScreenActivity navigation = null;
    public static Context con;
    private final static int REQ_CODE_GALLERY_CAMERA = 124;
    public static AppSettings settings;
    /**
     * Set in onRequestPermissionsResult when a permission was refused but can still be asked for;
     * finishIfPermissionsDenied reads and then resets both.
     */
    public static boolean Read_State_denied = false;
    public static boolean Write_storage_denied = false;
    public static boolean facebookAdsFlags = false;
    static SharedPreferences sharedPrefs;
    static SharedPreferences.Editor prefsEditor;
    GetterSetterForPermissions permissionState;
    InputLibraryConfig inputConfig;
    HomeWatcher homeWatcher;
    private PreferencesUtils pref;
    private int tokenStatus;
    String gmFlag;
    private LinearLayout ll_start;
    private LinearLayout ll_Mycreation;
    private Square_AppLIstAdapterSplash objAppListAdapter;
    /**
     * Request codes must differ from one another and from 124, 1001 and 3, since the result
     * callbacks choose their branch by code alone.
     */
    private int PERMISSION_CODE = 21;
    private int REQUEST_OVERLAY_PERMISSION = 101;
    private int REQUEST_RUNTIME_PERMISSION = 202;


    Dialog dialog;

    /**
     * Converts a dp size to pixels by multiplying by the screen density and adding 0.5 before
     * truncating, which rounds half up: 10 at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int convertToDp(int sizeInDp) {
        float scale = navigation.getResources().getDisplayMetrics().density;
        return (int) (sizeInDp * scale + 0.5f);
    }


    @SuppressLint("NewApi")
    private static int getDimension() {
        Display display = navigation.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        if (width > height) {
            return height;
        }
        return width;
    }


    @TargetApi(Build.VERSION_CODES.M)
    private boolean isReadPhoneStateAllowed() {

        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }


    private boolean isWriteExternalAllowed() {

        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        permissionState = GetterSetterForPermissions.getInstance();
        FirstScreenActivity.facebookAdsFlags = false;

        inputConfig = InputLibraryConfig.getSettings(this);
        // The same layout is reused with rows hidden, so the ids looked up below belong to this
        // shared layout.
        setContentView(R.layout.gallery_item_adaptor);
        // The layout is shared with the video grid rows: show this screen's part only.
        findViewById(R.id.firstScreenPanel).setVisibility(View.VISIBLE);
        findViewById(R.id.gridRow).setVisibility(View.GONE);
        FirstScreenActivity.con = this;
        // The bundle is null only on a fresh start, not when the activity is recreated after a
        // configuration change, so the splash is shown once per launch.
        if (bundle == null) {
            openDialog();
        }

        // Must be loaded before the lock screen check below reads it.
        FirstScreenActivity.settings = AppSettings.getSettings(this);


        // pref has to exist before setNetworkdetail, because its offline path reads the cached
        // JSON through it.
        pref = PreferencesUtils.getInstance(this);


        // media_actions opens popup mode and masked opens fullscreen mode; both are handled in
        // onClick.
        ll_start = (LinearLayout) findViewById(R.id.media_actions);
        ll_start.setOnClickListener(this);
        ll_Mycreation = (LinearLayout) findViewById(R.id.masked);
        ll_Mycreation.setOnClickListener(this);
        setNetworkdetail();
        setStoreToken(getResources().getString(R.string.app_name));
        navigation = this;
        if (FirstScreenActivity.settings.getlockscreen()) {
            FirstScreenActivity.settings.setlockscreen(false);
        }

        // Runtime permissions on Android 6.0 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Either missing permission triggers a request. If an earlier refusal set the
            // process-wide never-ask-again flag, the system would not show its prompt again, so
            // the user is sent to the settings dialog instead.
            if (!isReadPhoneStateAllowed() || !isWriteExternalAllowed()) {
                if (!permissionState.isNeverAskAgain()) {
                    requestStoragePermission();
                } else {
                    showAlertDialogWriteStorage(this, "Allow Permission", getString(R.string.smile_rating_good));
                }

            }
        }


        // Runs on every creation, including recreations, resetting the enable flag and the day
        // count.
        FirstScreenActivity.settings.setEnable(false);
        FirstScreenActivity.settings.setDayCount(0);


        homeWatcher = new HomeWatcher(this);
        // Both callbacks are empty; the watcher is only started here and stopped in onDestroy.
        homeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
        homeWatcher.startWatch();


    }


    @Override
    protected void onDestroy() {
        // Stopping and clearing the watcher before super.onDestroy means a second call finds null
        // and does nothing.
        if (homeWatcher != null) {
            homeWatcher.stopWatch();
            homeWatcher = null;
        }
        super.onDestroy();
    }


    /**
     * Adds the permission to the list when it is not granted and returns false if no rationale
     * should be shown for it; below Android 6.0 the list is left untouched and true is returned.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        return true;
    }


    private void requestStoragePermission() {
        // The order matters: onRequestPermissionsResult reads write storage from grantResults[0]
        // and phone state from grantResults[1].
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_PHONE_STATE}, PERMISSION_CODE);
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CODE) {
            // Write_storage_denied and Read_State_denied become true when the permission was
            // denied but can still be asked for again. A denial with no rationale is treated as
            // never-ask-again and leads to the settings dialog.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Write_storage_denied = true;
                } else {
                    permissionState.setNeverAskAgain(true);
                    showAlertDialogWriteStorage(this, "Allow Permission", getString(R.string.smile_rating_good));
                }
            }
            // Index 1 holds the phone-state result because of the order used in
            // requestStoragePermission.
            if (!(grantResults.length > 0 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                    Read_State_denied = true;
                } else {
                    permissionState.setNeverAskAgain(true);
                    showAlertDialogWriteStorage(this, "Allow Permission", getString(R.string.smile_rating_good));
                }
            }
            // Called after both checks so that a single toast reports both refusals.
            finishIfPermissionsDenied();
        }

        // This switch runs for every code, including PERMISSION_CODE, which reaches the default
        // branch and is passed on to super.
        switch (requestCode) {
            case REQ_CODE_GALLERY_CAMERA: {
                // A permission missing from the results stays PERMISSION_GRANTED.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                // Check for CAMERA, READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE
                if ((perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    // With all three granted, nothing happens besides the log line.
                    Log.d("ABSOLUTE", "d");
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
            break;

            // Request 1001 comes from the share menu item. On denial, the same request is issued
            // again as long as READ_EXTERNAL_STORAGE is still missing and may still be asked for.
            case 1001:
                // An empty result array also counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    share();
                } else {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                            && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1001);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }

    }

    // Finishes the activity when a required permission was denied
    void finishIfPermissionsDenied() {
        if (Write_storage_denied && Read_State_denied) {
            Toast.makeText(this, "Video Popup needs Read Phone State and  Write Storage Permissions to work."
                    , Toast.LENGTH_SHORT).show();
            finish();

        } else if (Read_State_denied) {
            Toast.makeText(this, "Video Popup needs Read Phone State Permission to work.", Toast.LENGTH_SHORT).show();
            finish();

        } else if (Write_storage_denied) {

            Toast.makeText(this, "Video Popup needs Write Storage Permission to work.", Toast.LENGTH_SHORT).show();
            finish();
        }
        Write_storage_denied = false;
        Read_State_denied = false;
    }


    /**
     * Shown from onClick when the overlay permission is missing. "Cancel" only dismisses, while
     * "Open Settings" opens the overlay settings screen, whose result comes back under
     * REQUEST_OVERLAY_PERMISSION.
     */
    public void showAlertDialog(Activity activity, String title, CharSequence message) {

        AlertDialog.Builder newbuilder = new AlertDialog.Builder(new ContextThemeWrapper(
                activity, R.style.MyAlertDialogStyle));

        if (title != null) newbuilder.setTitle(title);

        newbuilder.setMessage(message);

        // on pressing cancel button
        newbuilder.setPositiveButton("Cancel", new DialogCancelListener(this));

        // on pressing open settings button
        newbuilder.setNegativeButton("Open Settings", new OverlayPermissionListener(this));

        // Non-cancelable, so back or a tap outside cannot dismiss it; the user must pick a button.
        newbuilder.setCancelable(false);
        newbuilder.show();
    }


    /**
     * "Cancel" finishes the activity, and "Open Settings" opens the app details screen under
     * REQUEST_RUNTIME_PERMISSION. onActivityResult shows this dialog again while either permission
     * is still missing, so the cycle ends only when both are granted or the user cancels.
     */
    public void showAlertDialogWriteStorage(Activity activity, String title, CharSequence message) {
        AlertDialog.Builder newbuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyAlertDialogStyle));
        if (title != null) {
            newbuilder.setTitle(title);
        }
        newbuilder.setMessage(message);
        // on pressing cancel button
        newbuilder.setPositiveButton("Cancel", new CancelFinishListener(this));
        // on pressing open settings button
        newbuilder.setNegativeButton("Open Settings", new OpenSettingsListener(this));
        newbuilder.setCancelable(false);
        newbuilder.show();
    }


    public void requestManageOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Nothing is started when the permission is already held or the device is below
            // Android 6.0, so no result arrives in those cases.
            if (!Settings.canDrawOverlays(this)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())), REQUEST_OVERLAY_PERMISSION);
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Once the user has granted overlay access on the settings screen, the popup-mode
                // gallery opens right away with the same extras onClick uses.
                if (Settings.canDrawOverlays(this)) {

                    Intent gallery = new Intent(this, GalleryActivity.class);
                    gallery.putExtra("flag", inputConfig.get_Videocount_Type());
                    gallery.putExtra("inputType", inputConfig.get_Input_Type());
                    gallery.putExtra("fullscreenmode", "popumode");
                    startActivity(gallery);

                } else {
                    Toast.makeText(this, "Popup mode cannot be used without this Permission"
                            , Toast.LENGTH_SHORT).show();
                }
            }

        }

        // Returning from the app settings screen: ask again if permissions are still missing
        if (requestCode == REQUEST_RUNTIME_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!(isReadPhoneStateAllowed() && isWriteExternalAllowed())) {
                    showAlertDialogWriteStorage(this, "Allow Permission", getString(R.string.smile_rating_good));
                }

            }
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    finish();
                    break;
            }
        }
    }


    @SuppressWarnings("deprecation")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.media_actions:
                // Set before launching so the shared flag reflects that a start button was used.
                StaaticVariable.firstActivitybuttonClicked = true;
                // Below Lollipop, and from Lollipop up to Android 5.1, popup mode opens directly;
                // only Android 6.0 and above checks the overlay permission first.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    Intent gallery = new Intent(this, GalleryActivity.class);
                    gallery.putExtra("flag", inputConfig.get_Videocount_Type());
                    gallery.putExtra("inputType", inputConfig.get_Input_Type());
                    gallery.putExtra("fullscreenmode", "popumode");
                    startActivity(gallery);

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(FirstScreenActivity.this)) {
                            showAlertDialog(this, "Permission needed"
                                    , getString(R.string.System_permission_dialog_message));

                        } else {

                            //Gallery popup mode activity
                            Intent gallery = new Intent(this, GalleryActivity.class);
                            gallery.putExtra("flag", inputConfig.get_Videocount_Type());
                            gallery.putExtra("inputType", inputConfig.get_Input_Type());
                            gallery.putExtra("fullscreenmode", "popumode");
                            startActivity(gallery);

                        }
                    } else {
                        Intent gallery = new Intent(this, GalleryActivity.class);
                        gallery.putExtra("flag", inputConfig.get_Videocount_Type());
                        gallery.putExtra("inputType", inputConfig.get_Input_Type());
                        gallery.putExtra("fullscreenmode", "popumode");
                        startActivity(gallery);
                    }
                }
                // The slide transition is applied even when the permission dialog was shown
                // instead of starting the gallery.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                break;
            case R.id.masked:
                StaaticVariable.firstActivitybuttonClicked = true;

                //Gallery fullscreen mode activity
                Intent gallery = new Intent(this, GalleryActivity.class);
                gallery.putExtra("flag", inputConfig.get_Videocount_Type());
                gallery.putExtra("inputType", inputConfig.get_Input_Type());
                gallery.putExtra("fullscreenmode", "fullscreen");
                startActivity(gallery);
                break;

        }

    }


    // Opens the overlay permission screen
    class OverlayPermissionListener implements DialogInterface.OnClickListener {
        /**
         * Kept so the settings request runs on the activity that owns the dialog.
         */
        final FirstScreenActivity activity;

        OverlayPermissionListener(FirstScreenActivity activitys) {
            this.activity = activitys;
        }

        public void onClick(DialogInterface dialog, int which) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestManageOverlayPermission();
            }
        }
    }


    /**
     * Only dismisses the dialog and leaves the activity running, unlike CancelFinishListener.
     */
    class DialogCancelListener implements DialogInterface.OnClickListener {
        final FirstScreenActivity activity;

        DialogCancelListener(FirstScreenActivity activitys) {
            this.activity = activitys;
        }

        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }




    /**
     * Online, the app list shown is the one already held in CommonUtils.splashAppLists, if it has
     * entries. Offline, it is rebuilt from the JSON cached in preferences.
     */
    public void setNetworkdetail() {

        if (CommonUtils.isNetworkAvailable(getApplicationContext())) {
            if (CommonUtils.exitAppLists.size() <= 0) {


            }
            if (CommonUtils.splashAppLists.size() > 0) {
                setRecyclerView(CommonUtils.splashAppLists);
            }
        } else {
            showMoreApps();
        }
    }

    /**
     * Expects a JSON object with optional "ac_link" and "privacy_link" strings and a required
     * "data" array. Links are stored before the array is read, so a missing "data" still updates
     * them, and the JSONException is only printed. Each entry becomes an AppList from app_name,
     * app_icon and app_link, with absent keys giving empty strings; an empty array shows nothing.
     */
    private void showMoreApps() {
        String json_ = pref.getPrefString("splash1_json");
        if (!TextUtils.isEmpty(json_)) {
            try {
                JSONObject json = new JSONObject(json_);

                if (json.optString("ac_link") != null && !TextUtils.isEmpty(json.optString("ac_link"))) {
                    CommonUtils.accountLink = json.optString("ac_link");
                }

                if (json.optString("privacy_link") != null && !TextUtils.isEmpty(json.optString("privacy_link"))) {
                    CommonUtils.privacyPolicy = json.optString("privacy_link");
                }

                JSONArray jsonArray = json.getJSONArray("data");
                int length = jsonArray.length();
                if (length != 0) {
                    ArrayList<AppList> arraylist = new ArrayList<AppList>();
                    for (int i = 0; i < length; i++) {
                        JSONObject app = jsonArray.getJSONObject(i);
                        arraylist.add(new AppList(app.optString("app_name"), app.optString("app_icon"), app.optString("app_link")));
                    }
                    OnAppListReceived(arraylist);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }






    /**
     * The "gm" preference moves through three states: empty on first run, set to "0", then "1"
     * once the token send has been started online. Offline launches leave it at "0", so the send
     * is retried on a later launch.
     */
    private void setStoreToken(String appToken) {

        sharedPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        gmFlag = sharedPrefs.getString("gm", "");
        if (tokenStatus == 0 && gmFlag.equals("")) {
            SharedPreferences.Editor editor;
            editor = sharedPrefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            gmFlag = sharedPrefs.getString("gm", "");
        }

        if (CommonUtils.isNetworkAvailable(getApplicationContext())) {

            try {
                if (gmFlag.equals("0")) {
                    // The flag is written right after execute is called, without waiting for the
                    // send's result; an exception from execute skips the write and leaves "0".
                    new SendAppToken(getApplicationContext()).execute(appToken);

                    prefsEditor = sharedPrefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();

                }

            } catch (Exception e) {
            }


        }


    }

    /**
     * Builds a new adapter on each call and shows the list horizontally in R.id.appList.
     */
    private void setRecyclerView(ArrayList<AppList> applists) {
        objAppListAdapter = new Square_AppLIstAdapterSplash(this, applists);
        RecyclerView appListView = (RecyclerView) findViewById(R.id.appList);
        appListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        appListView.setAdapter(objAppListAdapter);

    }

    /**
     * Storing the list in CommonUtils lets the next online launch reuse it in setNetworkdetail; a
     * null list becomes an empty one and nothing is displayed.
     */
    public void OnAppListReceived(ArrayList<AppList> applists) {

        if (applists != null) {
            CommonUtils.splashAppLists = applists;
            setRecyclerView(applists);
        } else {
            CommonUtils.splashAppLists = new ArrayList<AppList>();


        }

    }

    /**
     * Same storing rule as OnAppListReceived, for the exit list, without touching any view.
     */
    public void OnAppListReceivedExit(ArrayList<AppList> applists) {

        if (applists != null) {
            CommonUtils.exitAppLists = applists;

        } else {
            CommonUtils.exitAppLists = new ArrayList<AppList>();

        }

    }



    public void gotoStore() {
        try {
            // ActivityNotFoundException is thrown when no installed app can handle the market URI,
            // which ends in the toast.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
        }
    }


    private void moreapp() {
        try {
            // The menu listener checks accountLink for null before calling this.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CommonUtils.accountLink)));

        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }




    class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        final FirstScreenActivity activity;

        MenuItemClickListener(FirstScreenActivity activitys) {
            this.activity = activitys;
        }

        /**
         * Returns true for every item, so each click counts as handled, including ids not listed
         * here.
         */
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {


                case R.id.right_side:
                    activity.gotoStore();
                    break;


                case R.id.mplayer_progress_byshreyansh:
                    // The link fields are filled by showMoreApps, so both checks fail until some
                    // JSON supplied them.
                    if (CommonUtils.isNetworkAvailable(getApplicationContext())
                            && CommonUtils.accountLink != null) {

                        activity.moreapp();

                    } else {
                        Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rate:
                    if (CommonUtils.isNetworkAvailable(getApplicationContext())
                            && CommonUtils.privacyPolicy != null) {

                        Intent intent = new Intent(activity, Square_WebActivity.class);
                        activity.startActivity(intent);

                    } else {
                        Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.smallLabel:
                    // On Android 6.0 and above, sharing first needs READ_EXTERNAL_STORAGE; a
                    // refused request comes back under code 1001 in onRequestPermissionsResult,
                    // which calls share on grant.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permissionCheck = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1001);
                        } else {
                            activity.share();
                        }
                    } else {
                        activity.share();
                    }
                    break;


            }
            return true;
        }

    }

    private void share() {

        // Writes the launcher logo as a quality-100 PNG to image.png in the external cache,
        // replacing it on each share, then offers it through a chooser with a text line built from
        // Square_Globals.Edit_Folder_name and the store page of this package.
        Bitmap bi = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        File pictureFile = new File(getExternalCacheDir() + "/"
                + "image.png");
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            bi.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_TEXT, Square_Globals.Edit_Folder_name + " Create By : " +
                    "https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pictureFile));
            startActivity(Intent.createChooser(sendIntent, "Share Image using"));
        } catch (Throwable t) {
            // Any failure while writing or sending is rethrown unchecked, so it is not caught in
            // this activity.
            throw new RuntimeException(t);
        }
    }

    public void showPopup(View v) {
        // The themed context gives the menu the MyPopupMenu style.
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(this, R.style.MyPopupMenu), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.splash_menu, popup.getMenu());
        try {
            // Looks up the "mPopup" field on the popup's runtime class and makes it accessible; if
            // the field is not found, the exception is printed and the menu is still shown.
            Class.forName(popup.getClass().getName()).getDeclaredField("mPopup").setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Menu menu = popup.getMenu();

        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);

            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);


                }
            }
        }


        // MenuItemClickListener holds this activity and handles the clicks.
        popup.setOnMenuItemClickListener(new MenuItemClickListener(this));
        popup.show();
    }


    // Opens the app details settings screen
    class OpenSettingsListener implements DialogInterface.OnClickListener {
        final FirstScreenActivity activity;

        OpenSettingsListener(FirstScreenActivity activitys) {
            this.activity = activitys;
        }

        /**
         * Dismisses the dialog first; the app details result comes back under
         * REQUEST_RUNTIME_PERMISSION, where the permissions are checked again.
         */
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();

            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            i.setData(uri);
            activity.startActivityForResult(i, REQUEST_RUNTIME_PERMISSION);


        }
    }

    class CancelFinishListener implements DialogInterface.OnClickListener {
        final FirstScreenActivity activity;

        CancelFinishListener(FirstScreenActivity activitys) {
            this.activity = activitys;
        }

        /**
         * Closes the screen, since the storage and phone-state permissions were not obtained.
         */
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            activity.finish();
        }
    }


    public void openDialog() {
        // Below Honeycomb, a title-less, non-cancelable dialog is drawn over this screen;
        // otherwise LauncherScreen is started on top of it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.speener_new_adapter);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            Intent intent = new Intent(this, LauncherScreen.class);
            startActivity(intent);
        }
    }


}
