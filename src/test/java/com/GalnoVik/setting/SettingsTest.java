/*
 * Robolectric test that the settings screen's three checkboxes start unchecked, are stored when
 * ticked, show as ticked on a fresh settings screen and switch the next gallery to image input.
 * Unticking two of them then sets the stored input type back to video and the count to single.
 */
package com.GalnoVik.setting;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;

import com.GalnoVik.Gallary.Ui.GalleryActivity;
import com.GalnoVik.Gallary.config.InputLibraryConfig;
import com.appmartzone.videopopup.R;
import com.appmartzone.videopopup.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.appmartzone.videopopup.TestHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
        TestHost.grantStartPermissions();
    }

    /**
     * Casts the view with the given id, so the id must name a CheckBox on that screen.
     */
    static boolean checked(SettingActivity settings, int id) {
        return ((CheckBox) settings.findViewById(id)).isChecked();
    }

    @Test
    public void theSettingsScreenStoresEachChoiceAndTheNextGalleryUsesThem() throws Exception {
        // One 100-byte image, which the gallery's grid is later expected to list as its only item.
        TestHost.mediaStore().add("images", "Pictures", "beach.jpg", 100, 0);
        GalleryActivity gallery = TestHost.openGallery(true);
        gallery.findViewById(R.id.setting).performClick();
        SettingActivity settings = TestHost.follow(gallery, SettingActivity.class);
        int[] boxes = {R.id.multiplePopups, R.id.imageInput, R.id.multiSelect};
        for (int id : boxes) {
            assertFalse(checked(settings, id));
            settings.findViewById(id).performClick();
        }
        assertTrue(AppSettings.getSettings(app()).getMultipleView());
        // A new activity, so its ticked boxes must come from the stored settings and not from the
        // first screen's views.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int id : boxes) {
            assertTrue(checked(reopened, id));
        }

        GalleryActivity next = TestHost.openGallery(true);
        assertEquals("image", next.inputType);
        assertEquals(View.VISIBLE, next.myHalfview.getVisibility());
        assertEquals("Image Gallery", next.gallerySpinner.getItemAtPosition(0));
        next.gallerySpinner.setSelection(0);
        TestHost.idle();
        assertEquals(1, next.imagegrid.getAdapter().getItemCount());
        // With image input chosen, the capture button is expected to ask for an image capture
        // whose output uri names a .jpg file.
        next.videocaptureBtn.performClick();
        Intent capture = TestHost.lastForResult(next);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertTrue(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().endsWith(".jpg"));

        // Clicks toggle a CheckBox, so these untick image input and multi-select on the reopened
        // screen.
        reopened.findViewById(R.id.imageInput).performClick();
        reopened.findViewById(R.id.multiSelect).performClick();
        assertEquals("video", InputLibraryConfig.getSettings(app()).get_Input_Type());
        assertEquals("single", InputLibraryConfig.getSettings(app()).get_Videocount_Type());
    }
}
