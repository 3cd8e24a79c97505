/*
 * Transparent activity that reposts the notification panel, reads the DO extra and then finishes.
 */
package com.GalnoVik.playerService;

import android.app.Activity;
import android.os.Bundle;

import com.GalnoVik.Gallary.Adapters.GridViewVideoAdapter;
import com.appmartzone.videopopup.R;

public class NotificationReturnSlot extends Activity {
    public static int flag_open_video = 1;
    public static String url3;
    public static int currentSongIndex = 0;
    NotificationPanel panel;
    String action;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transp);

        // flag_open_video starts at 1 and is only ever incremented, so the adapter's current
        // position is copied into currentSongIndex once per process.
        if (flag_open_video == 1) {
            currentSongIndex = GridViewVideoAdapter.currentpos;
            flag_open_video++;
        }
        try {
            panel = new NotificationPanel(this);
            // A missing extras bundle throws here and is caught, leaving action null so the
            // activity just finishes.
            action = (String) getIntent().getExtras().get("DO");
        } catch (Exception e) {
        }
        if (null == action) {
            finish();
        } else if (action.equals("playpause")) {

        } else if (action.equals("stop")) {

        } else if (action.equals("next")) {

        } else if (action.equals("openvideo")) {


        }
        finish();

    }

}
