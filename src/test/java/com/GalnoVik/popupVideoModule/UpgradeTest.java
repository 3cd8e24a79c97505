/*
 * Robolectric tests for the upgrade screen reached from the gallery's upgrade button. The store's
 * state is set through the static setOwned, reset and setBillingSupported methods on
 * InAppBillingService. openUpgrade opens the gallery, clicks the button and follows the started
 * InAppActivity. Each test then reads the latest dialog and presses its buttons.
 */
package com.GalnoVik.popupVideoModule;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.GalnoVik.Gallary.Ui.GalleryActivity;
import com.android.vending.billing.InAppBillingService;
import com.appmartzone.videopopup.R;
import com.appmartzone.videopopup.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
        TestHost.grantStartPermissions();
    }

    static InAppActivity openUpgrade() {
        GalleryActivity gallery = TestHost.openGallery(true);
        gallery.findViewById(R.id.btnupgrade).performClick();
        return TestHost.follow(gallery, InAppActivity.class);
    }

    /**
     * The message shown when the item is not owned and billing works.
     */
    static final String OFFER = "Would you like to buy full version of the App to remove Ads.";

    @Test
    public void theUnpaidStoreGetsTheOfferWhereBuyEndsInAnErrorAndRemindMeLaterCloses() {
        InAppActivity upgrade = openUpgrade();
        AlertDialog offer = TestHost.latestDialog();
        assertEquals(OFFER, TestHost.message(offer));
        // Buying with nothing owned ends in the error dialog, and its neutral button finishes the
        // screen.
        TestHost.press(offer, DialogInterface.BUTTON_POSITIVE);
        AlertDialog error = TestHost.latestDialog();
        assertEquals("Error purchasing: ", TestHost.message(error));
        TestHost.press(error, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(upgrade.isFinishing());

        InAppActivity later = openUpgrade();
        // The negative button on a new offer also finishes the screen.
        TestHost.press(TestHost.latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(later.isFinishing());
    }

    @Test
    public void aPaidPurchaseIsConfirmedAnOwnedItemGetsNoOfferAndAFailedSetupIsShown() {
        openUpgrade();
        AlertDialog offer = TestHost.latestDialog();
        // Marking vidpopup0001 owned before the buy press makes the purchase succeed.
        InAppBillingService.setOwned("vidpopup0001");
        TestHost.press(offer, DialogInterface.BUTTON_POSITIVE);
        AlertDialog confirmed = TestHost.latestDialog();
        assertEquals("You have successfully purchased.", TestHost.message(confirmed));

        openUpgrade();
        // Opening again with the item owned shows no new dialog; the latest is still the
        // confirmation.
        assertEquals(confirmed, TestHost.latestDialog());

        // reset clears the owned item, and with billing unsupported, setup fails with a message
        // that starts with the setup problem text.
        InAppBillingService.reset();
        InAppBillingService.setBillingSupported(false);
        openUpgrade();
        assertTrue(TestHost.message(TestHost.latestDialog()).toString()
                .startsWith("Problem setting up in-app billing: "));
    }
}
