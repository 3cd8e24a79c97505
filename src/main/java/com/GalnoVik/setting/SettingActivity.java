/*
 * Shows three checkboxes. One listener serves all of them and tells them apart by view id. The
 * multiple-popups box writes to AppSettings, and the other two write strings to
 * InputLibraryConfig.
 */
package com.GalnoVik.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.GalnoVik.Gallary.config.InputLibraryConfig;
import com.appmartzone.videopopup.R;

/**
 * Three switches: multiple popups, image input instead of video, and multi selection ("multy")
 * instead of single. Each change is stored at once; the first screen reads the input settings
 * when it opens the next gallery.
 */
public class SettingActivity extends Activity {

    AppSettings settings;
    InputLibraryConfig inputConfig;
    CheckBox multiplePopups;
    CheckBox imageInput;
    CheckBox multiSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        settings = AppSettings.getSettings(this);
        inputConfig = InputLibraryConfig.getSettings(this);

        multiplePopups = (CheckBox) findViewById(R.id.multiplePopups);
        imageInput = (CheckBox) findViewById(R.id.imageInput);
        multiSelect = (CheckBox) findViewById(R.id.multiSelect);
        multiplePopups.setChecked(settings.getMultipleView());
        // Any input type other than "image" shows unchecked, and any count type other than "multy"
        // likewise.
        imageInput.setChecked(inputConfig.get_Input_Type().equals("image"));
        multiSelect.setChecked(inputConfig.get_Videocount_Type().equals("multy"));

        // Attached only after the setChecked calls, since setChecked fires a listener when the
        // state changes and would write the loaded values straight back.
        SettingChangeListener listener = new SettingChangeListener();
        multiplePopups.setOnCheckedChangeListener(listener);
        imageInput.setOnCheckedChangeListener(listener);
        multiSelect.setOnCheckedChangeListener(listener);
    }

    class SettingChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            switch (button.getId()) {
                case R.id.multiplePopups:
                    settings.setMultipleView(checked);
                    break;
                case R.id.imageInput:
                    // Unchecking writes "video", so after any change the stored value is one of
                    // the two strings.
                    inputConfig.set_Input_Type(checked ? "image" : "video");
                    break;
                case R.id.multiSelect:
                    // Unchecking writes "single".
                    inputConfig.set_Videocount_Type(checked ? "multy" : "single");
                    break;
            }
        }
    }
}
