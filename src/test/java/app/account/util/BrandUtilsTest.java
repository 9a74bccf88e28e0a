/*
 * Checks BrandUtils under Robolectric. The first test shows how the ro.tranos.type system property
 * and the brand id stored in the account prefs pick the brand name, the brand id name, the folder
 * rewriteLegalUrl inserts and the text replaceBrandName puts in place of the default brand id. The
 * second shows how the client id meta-data of an installed package sets the static clientIdMissing
 * flag, and the third shows how the SIM MCC and file-provider URIs are derived. device must run
 * before each brand case, since it resets the flag and reinitialises AccountManager before writing
 * the stored id.
 */
package app.account.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;

import app.account.manager.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class BrandUtilsTest {
    Context context = RuntimeEnvironment.getApplication();

    /** Sets the ro.tranos.type property and the stored brand id (null: none). */
    void device(String type, String brandId) {
        // A true clientIdMissing changes both rewriteLegalUrl and replaceBrandName, as the closing
        // assertions of the brand test show, so each case starts from false.
        BrandUtils.clientIdMissing = false;
        ShadowSystemProperties.override("ro.tranos.type", type);
        AccountManager.InstanceHolder.instance.init(context);
        // commit writes the id at once, before the assertions read it; putString with null is the
        // same as removing the key, so a null brandId leaves no stored id.
        AccountManager.InstanceHolder.instance.prefs().edit().putString("key_brand_id", brandId).commit();
    }

    /** Each case: type, stored brand id, brand name, brand id name, domain, "TECNO ID" rebranded. */
    @Test
    public void typeAndStoredBrandIdNameTheBrandAndItsDomain() {
        // Columns are property, stored id, getBrandName, getBrandIdName, legal folder and
        // replaceBrandName of the default text. Property case does not matter (XOS and xos give
        // one brand). An empty property gives an empty brand name but the default id name and
        // folder. A stored id of a known brand picks the folder and the replacement, while the
        // brand name still follows the property. An unknown stored id gets the default folder but
        // still becomes the replacement text.
        String[][] cases = {{"XOS", null, "Infinix", "Infinix ID", "infinix-id", "Infinix ID"},
                {"itel", null, "itel", "itel ID", "itel-id", "itel ID"},
                {"hios", null, "TECNO", "TECNO ID", "tecno-id", "TECNO ID"},
                {"", null, "", "TECNO ID", "tecno-id", "TECNO ID"},
                {"itel", "Infinix ID", "itel", "itel ID", "infinix-id", "Infinix ID"},
                {"xos", "itel ID", "Infinix", "Infinix ID", "itel-id", "itel ID"},
                {"xos", "Other ID", "Infinix", "Infinix ID", "tecno-id", "Other ID"}};
        for (String[] c : cases) {
            device(c[0], c[1]);
            assertEquals(c[2], BrandUtils.getBrandName());
            assertEquals(c[3], BrandUtils.getBrandIdName());
            assertEquals("https://h/" + c[4] + "/legal-agreement", BrandUtils.rewriteLegalUrl("https://h/legal-agreement"));
            assertEquals(c[5], BrandUtils.replaceBrandName("TECNO ID"));
        }
        // With the flag set, the URL is left alone and the default text becomes one fixed name,
        // whatever the last device case stored.
        BrandUtils.clientIdMissing = true;
        assertEquals("https://h/legal-agreement", BrandUtils.rewriteLegalUrl("https://h/legal-agreement"));
        assertEquals("Palm ID", BrandUtils.replaceBrandName("TECNO ID"));
    }

    @Test
    public void clientIdMetaDataOfTheIdApp() {
        // Not installed, or installed without meta-data: a failure, so not missing.
        assertFalse(BrandUtils.isClientIdMissing(context));
        // No meta-data at all makes the lookup fail, which is reported as false rather than
        // missing.
        assertFalse(install(null));
        // An empty client id counts as missing and is also kept in the static flag.
        assertTrue(install(""));
        assertTrue(BrandUtils.clientIdMissing);
        // Installing again with a value clears the flag, so it always holds the latest check.
        assertFalse(install("client-1"));
        assertFalse(BrandUtils.clientIdMissing);
    }

    /**
     * Installs, or replaces, the package with the client id under the meta-data key (no Bundle for
     * null) and returns a fresh check.
     */
    boolean install(String clientId) {
        PackageInfo info = new PackageInfo();
        info.packageName = "tech.palm.id";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        if (clientId != null) {
            info.applicationInfo.metaData = new Bundle();
            info.applicationInfo.metaData.putString("com.palm.id.clientId", clientId);
        }
        shadowOf(context.getPackageManager()).installPackage(info);
        return BrandUtils.isClientIdMissing(context);
    }

    @Test
    public void simMccAndFileUri() {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        // The MCC is the first three digits of the SIM operator; with fewer than three digits the
        // result is empty rather than a partial code.
        shadowOf(telephony).setSimOperator("62130");
        assertEquals("621", BrandUtils.getSimMcc(context));
        shadowOf(telephony).setSimOperator("62");
        assertEquals("", BrandUtils.getSimMcc(context));

        String authority = "com.transsion.xuanniao.account.fileprovider";
        assertEquals("content://" + authority + "/files/a.jpg",
                BrandUtils.getFileUri(context, authority, new File(context.getFilesDir(), "a.jpg")).toString());
        assertNull(BrandUtils.getFileUri(context, authority, new File("/elsewhere/a.jpg")));
    }
}
