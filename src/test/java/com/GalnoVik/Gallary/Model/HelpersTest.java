/*
 * Runs under Robolectric so Environment, StatFs and Build work on the JVM. It pins MethodsClass's
 * size formatting and free-space threshold. It also checks that Purchase and SkuDetails read their
 * JSON fields, with empty strings for absent ones.
 */
package com.GalnoVik.Gallary.Model;

import android.os.Build;
import android.os.Environment;

import com.GalnoVik.popupVideoModule.Utils.Purchase;
import com.GalnoVik.popupVideoModule.Utils.SkuDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void sizesUseBinaryUnitsWithExactPowersShort() {
        MethodsClass methods = new MethodsClass();
        // Below 1024 a size stays in bytes. Exact powers of 1024 print as whole numbers and other
        // sizes with two decimals, so 1536, which is 1.5 × 1024, reads 1.50 KB, while 3 × 1024³
        // reads 3.00 GB.
        assertEquals("1023 Byte", methods.setBytes(1023));
        assertEquals("1 KB", methods.setBytes(1024));
        assertEquals("1.50 KB", methods.setBytes(1536));
        assertEquals("1 MB", methods.setBytes(1024 * 1024));
        assertEquals("2.50 MB", methods.setBytes(5 * 512 * 1024));
        assertEquals("1 GB", methods.setBytes(1024 * 1024 * 1024));
        assertEquals("3.00 GB", methods.setBytes(3L * 1024 * 1024 * 1024));
    }

    @Test
    public void memoryIsEnoughOnlyAboveTwoHundredMegabytes() {
        String storage = Environment.getExternalStorageDirectory().getPath();
        // StatFs counts in blocks, so megabytes are turned into blocks with the shadow's block
        // size.
        int blocksPerMegabyte = 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;
        // Arguments are total, free and available blocks. 200 MB available must fail and 201 must
        // pass, so the limit is strictly more than 200 MB.
        ShadowStatFs.registerStats(storage, 1000 * blocksPerMegabyte, 0, 200 * blocksPerMegabyte);
        assertFalse(new MethodsClass().checkMemory(RuntimeEnvironment.getApplication()));
        ShadowStatFs.registerStats(storage, 1000 * blocksPerMegabyte, 0, 201 * blocksPerMegabyte);
        assertTrue(new MethodsClass().checkMemory(RuntimeEnvironment.getApplication()));
        // Before KitKat, with no secondary card, the primary storage's 201 MB are enough too.
        int sdk = Build.VERSION.SDK_INT;
        // Robolectric lets the static SDK_INT be rewritten; the finally block restores it so later
        // tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN_MR2);
        try {
            assertTrue(new MethodsClass().checkMemory(RuntimeEnvironment.getApplication()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void purchasesAndSkuDetailsReadTheirJsonWithTheTokenFallingBack() {
        // purchaseTime is numeric and purchaseState is 1; there is no developerPayload key, so the
        // payload reads as empty.
        Purchase purchase = new Purchase("inapp", "{\"orderId\":\"o1\",\"productId\":\"vidpopup0001\","
                + "\"purchaseTime\":42,\"purchaseState\":1,\"purchaseToken\":\"pt\"}", "sig");
        assertEquals("vidpopup0001", purchase.getSku());
        assertEquals(42, purchase.getPurchaseTime());
        assertEquals(1, purchase.getPurchaseState());
        assertEquals("pt", purchase.getToken());
        assertEquals("", purchase.getDeveloperPayload());
        // When both keys are present, "token" wins over "purchaseToken".
        assertEquals("t", new Purchase("inapp", "{\"token\":\"t\",\"purchaseToken\":\"pt\"}", "").getToken());

        SkuDetails details = new SkuDetails("{\"productId\":\"vidpopup0001\",\"price\":\"$1\",\"title\":\"Full\"}");
        assertEquals("vidpopup0001", details.getSku());
        assertEquals("$1", details.getPrice());
        assertEquals("Full", details.getTitle());
        // A missing description also reads as empty.
        assertEquals("", details.getDescription());
    }
}
