/*
 * Runs the in-app purchase flow for the single product "vidpopup0001". onCreate builds the
 * IabHelper and starts setup. A successful setup triggers an inventory query, and if the product
 * is not owned an upgrade dialog offers Buy or Remind Me Later. Buy starts the purchase flow; its
 * result comes back through onActivityResult into the helper and then to PurchaseFinishedListener.
 * The helper field is shared by every callback and is set to null in onDestroy, and each dialog's
 * OK button or Remind Me Later finishes the activity.
 */
package com.GalnoVik.popupVideoModule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.GalnoVik.popupVideoModule.Utils.IabHelper;
import com.GalnoVik.popupVideoModule.Utils.IabResult;
import com.GalnoVik.popupVideoModule.Utils.Inventory;
import com.GalnoVik.popupVideoModule.Utils.Purchase;
import com.GalnoVik.setting.AppSettings;
import com.appmartzone.videopopup.R;

import org.json.JSONException;

public class InAppActivity extends Activity {

    /**
     * Created in onCreate and set to null in onDestroy; the listeners check it for null so that
     * billing callbacks arriving after destruction do nothing.
     */
    IabHelper helper;
    AppSettings settings;

    void showMessage(String message) {
        showAlert(message);
    }

    /**
     * Built once with the activity so the same listener instances are handed to the helper for
     * every query and purchase.
     */
    IabHelper.QueryInventoryFinishedListener queryInventoryListener = new QueryInventoryListener(this);
    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new PurchaseFinishedListener(this);

    /**
     * The dialog cannot be cancelled, so its only exit is OK, which finishes the activity; any
     * billing error shown here therefore closes the screen.
     */
    void showAlert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setCancelable(false);
        bld.setMessage(message);
        bld.setNeutralButton("OK", new ErrorDialogOkListener(this));
        bld.create().show();
    }

    /**
     * Set only from the inventory query result; it stays false until that query succeeds.
     */
    boolean purchased = false;

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        // The helper gets the result first; super is called only when a helper exists and reports
        // that it did not handle the result. A JSONException from the helper is printed and
        // otherwise ignored.
        try {
            if (helper != null && !helper.handleActivityResult(arg0, arg1, arg2)) {
                super.onActivityResult(arg0, arg1, arg2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class ErrorDialogOkListener implements DialogInterface.OnClickListener {

        final InAppActivity activity;

        ErrorDialogOkListener(InAppActivity activity) {
            this.activity = activity;
        }

        public void onClick(DialogInterface arg0, int arg1) {
            activity.finish();
        }
    }

    /**
     * First step of the chain: a failed setup shows an error and stops, and a successful one
     * starts the asynchronous inventory query.
     */
    class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {

        final InAppActivity activity;

        SetupFinishedListener(InAppActivity activity) {
            this.activity = activity;
        }

        public void onIabSetupFinished(IabResult result) {
            if (!result.isSuccess()) {
                // There was a problem with setting up in-app billing.
                activity.showMessage("Problem setting up in-app billing: " + result);
                return;
            } else if (activity.helper != null) {
                activity.helper.queryInventoryAsync(activity.queryInventoryListener);
            }
        }
    }

    /**
     * Second step: decides from the owned inventory whether to offer the upgrade.
     */
    class QueryInventoryListener implements IabHelper.QueryInventoryFinishedListener {

        final InAppActivity appActivity;

        QueryInventoryListener(InAppActivity activity) {
            this.appActivity = activity;
        }

        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (appActivity.helper != null) {
                // Have we been disposed of in the meantime? If so, quit.
                if (result.isFailure()) {
                    appActivity.showMessage("Failed to query inventory: " + result);
                } else {
                    // True only when the inventory holds a purchase for this exact product ID; any
                    // other owned item leaves it false and the upgrade dialog appears.
                    appActivity.purchased = inv.hasPurchase("vidpopup0001");
                    if (!appActivity.purchased) {
                        appActivity.upgradeAlert();
                    }
                }
            }
        }
    }

    /**
     * Final step after a purchase flow. A failure with response 7 shows nothing and leaves the
     * activity open; any other failure shows a generic error that finishes it. Success for a
     * different SKU does nothing, and success for "vidpopup0001" shows the confirmation dialog.
     */
    class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {

        final InAppActivity activity;

        PurchaseFinishedListener(InAppActivity activity) {
            this.activity = activity;

        }

        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            if (activity.helper != null) {

                if (result.isFailure()) {
                    if (result.getResponse() == 7) {
                        // bought.
                    } else {
                        activity.showMessage("Error purchasing: ");
                    }
                } else if (!info.getSku().equals("vidpopup0001")) {
                } else {
                    activity.purchaseAlert();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app);
        
        // Settings are loaded before billing starts, but nothing else in this activity reads them.
        settings = AppSettings.getSettings(this);
        
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        helper = new IabHelper(this, base64EncodedPublicKey);

        // Setup runs asynchronously; the rest of the flow continues in SetupFinishedListener once
        // it reports back.
        helper.startSetup(new SetupFinishedListener(this));
    }

    public void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            // An IllegalArgumentException from dispose is ignored, and the helper is cleared
            // either way so later callbacks skip their work.
            try {
                helper.dispose();
            } catch (IllegalArgumentException e) {
            }

            helper = null;
        }
    }

    class PurchaseAlertOkListener implements DialogInterface.OnClickListener {

        final InAppActivity activity;

        PurchaseAlertOkListener(InAppActivity activity) {
            this.activity = activity;
        }

        public void onClick(DialogInterface arg0, int arg1) {
            activity.finish();
        }
    }

    /**
     * Shown after a successful purchase; like the error dialog it cannot be cancelled and its OK
     * button finishes the activity.
     */
    public void purchaseAlert() {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setIcon(R.mipmap.ic_logo);
        String text = "You have successfully purchased.";
        bld.setMessage(text);
        bld.setCancelable(false);
        bld.setNeutralButton("OK", new PurchaseAlertOkListener(this));
        bld.create().show();

    }

    /**
     * The only choices are Buy or Remind Me Later, because the dialog cannot be cancelled.
     */
    public void upgradeAlert() {
        AlertDialog.Builder bld = new AlertDialog.Builder(InAppActivity.this);
        bld.setTitle("Video Popup player");
        bld.setIcon(R.mipmap.ic_logo);
        bld.setCancelable(false);
        String text = "Would you like to buy full version of the App to remove Ads.";

        bld.setMessage(text);
        bld.setPositiveButton("Buy", new BuyClickListener(this));
        bld.setNegativeButton("Remind Me Later", new RemindLaterListener(this));
        bld.create().show();
    }

    class BuyClickListener implements DialogInterface.OnClickListener {

        final InAppActivity activity;

        BuyClickListener(InAppActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Request code handed to the purchase flow along with the purchase listener, so the
            // outcome is delivered to purchaseFinishedListener.
            int RC_REQUEST = 11011;
            activity.helper.launchPurchaseFlow(activity, "vidpopup0001", RC_REQUEST, activity.purchaseFinishedListener, null);

        }
    }

    /**
     * Closes the activity without buying; purchased stays false.
     */
    class RemindLaterListener implements DialogInterface.OnClickListener {

        final InAppActivity activity;

        RemindLaterListener(InAppActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            activity.finish();
        }
    }
}
