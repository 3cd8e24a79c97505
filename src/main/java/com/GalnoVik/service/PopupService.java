/*
 * Each subclass is one started service that owns at most one overlay window. onStartCommand builds
 * the window on the first start only and then loads GalleryActivity.videourl into it. onDestroy
 * removes the window and reports the close through setPlaying(null). Subclasses differ only in
 * where setPlaying and setHeight record state, and the three numbered services share slot
 * bookkeeping through slotChanged.
 */
package com.GalnoVik.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import com.GalnoVik.Gallary.Ui.GalleryActivity;
import com.appmartzone.videopopup.R;

/**
 * The floating popup that DefaultService and serviceOne, serviceTwo and serviceThree share: a
 * window over other apps with a VideoView playing GalleryActivity.videourl and a close control. A
 * pinch resizes the window. A new start while the popup is shown plays the new path in it.
 */
public abstract class PopupService extends Service {

    WindowManager windowManager;
    WindowManager.LayoutParams params;
    /**
     * Null whenever no window is attached; onStartCommand and onDestroy test it.
     */
    View popupView;
    VideoView videoView;
    ScaleGestureDetector scaleDetector;

    /**
     * Records the path this popup plays; null once it is closed.
     */
    abstract void setPlaying(String url);

    /**
     * Called with the popup's height whenever it changes.
     */
    void setHeight(int height) {
    }

    /**
     * For the three multiple-popup services: each slot is free while its service plays nothing,
     * and a closed popup lowers the count that the grid raised when it started it.
     */
    static void slotChanged(String url) {
        // Only a close, passed as null, lowers the count, so replacing the video in a running slot
        // does not free it.
        if (url == null) {
            GalleryActivity.counter--;
        }
        // Each flag is recomputed from all three services' static paths, so the result is right
        // whichever service called.
        GalleryActivity.servic1 = serviceOne.previous_url_service1 == null;
        GalleryActivity.servic2 = serviceTwo.previous_url_service2 == null;
        GalleryActivity.servic3 = serviceThree.previous_url_service3 == null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without this check a second start would add a second window.
        if (popupView == null) {
            showPopup();
        }
        // The path is read at start time from the static field, so GalleryActivity.videourl must
        // be set before the service is started.
        setPlaying(GalleryActivity.videourl);
        videoView.setVideoPath(GalleryActivity.videourl);
        videoView.start();
        return START_NOT_STICKY;
    }

    @SuppressWarnings("deprecation")
    void showPopup() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_video, null);
        videoView = (VideoView) popupView.findViewById(R.id.popupVideo);
        popupView.findViewById(R.id.popupClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopSelf();
            }
        });
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on; earlier versions use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Starts at half the screen width with a 4:3 shape. Example: a 1080-pixel-wide screen
        // gives 540 by 405.
        int width = getResources().getDisplayMetrics().widthPixels / 2;
        // FLAG_NOT_FOCUSABLE leaves key input and the keyboard with the app underneath.
        params = new WindowManager.LayoutParams(width, width * 3 / 4, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With top-left gravity, params.x and params.y count from the top-left corner.
        params.gravity = Gravity.TOP | Gravity.START;
        scaleDetector = new ScaleGestureDetector(this, new PinchListener());
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Every touch on the video goes to the pinch detector.
                return scaleDetector.onTouchEvent(event);
            }
        });
        windowManager.addView(popupView, params);
        // Reports the starting height so a subclass has it before any pinch.
        setHeight(params.height);
    }

    /**
     * Scales the window by the pinch, between a quarter of the screen width and the whole screen.
     */
    class PinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float scale = detector.getScaleFactor();
            int minimum = metrics.widthPixels / 4;
            // Width and height scale separately and each is clamped. Example: on a 1080 by 1920
            // screen, a 540 by 405 window pinched by 1.5 becomes 810 by 607, while a factor of 0.1
            // stops at 270 by 202.
            params.width = Math.max(minimum, Math.min((int) (params.width * scale), metrics.widthPixels));
            params.height = Math.max(minimum * 3 / 4, Math.min((int) (params.height * scale), metrics.heightPixels));
            windowManager.updateViewLayout(popupView, params);
            setHeight(params.height);
            // Returning true makes the detector measure the next factor from this event, so each
            // call scales from the size just set.
            return true;
        }
    }

    @Override
    public void onDestroy() {
        // Guarded for a service destroyed before any window was attached.
        if (popupView != null) {
            videoView.stopPlayback();
            windowManager.removeView(popupView);
            popupView = null;
            // Height 0 tells the subclass the window is gone.
            setHeight(0);
        }
        // Runs on every destroy, so the subclass always records the close.
        setPlaying(null);
        super.onDestroy();
    }
}
