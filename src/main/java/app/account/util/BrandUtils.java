/*
 * Produces brand-dependent values for the account screens. Each comes from the OS type system
 * property or the brand ID stored by AccountManager, and becomes a display name, a URL path
 * segment, or text with the default brand word replaced. The static clientIdMissing flag
 * short-circuits getIdDomain and replaceBrandName. Only isClientIdMissing sets it, so it must run
 * first for them to see it. The other helpers stand alone: an app-settings intent, the SIM country
 * code, a pictures-directory check and a FileProvider URI wrapper.
 */
package app.account.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

import app.account.manager.AccountManager;
import tech.palm.lib.utils.CommonUtils;

public class BrandUtils {

    /**
     * Shared by all callers. It stays false until isClientIdMissing finds the metadata value null
     * or empty, and is reset to false if that lookup throws.
     */
    public static boolean clientIdMissing = false;

    public static Intent getAppDetailsIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // GINGERBREAD and later open this package's details screen by URI, while FROYO and earlier
        // name the settings activity directly. The new-task flag lets a non-activity context start
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }

    /**
     * Returns the first three characters of the SIM operator string, e.g. "12345" gives "123". A
     * missing service, a null or too-short value, or any exception yields "".
     */
    public static String getSimMcc(Context context) {
        try {
            TelephonyManager tmr = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tmr == null) {
                return "";
            }
            String simOperator = tmr.getSimOperator();
            if (simOperator == null) {
                return "";
            }
            if (simOperator.length() < 3) {
                return "";
            }
            return simOperator.substring(0, 3);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The property is compared ignoring case, and an unmatched or absent value returns an empty
     * string.
     */
    public static String getBrandName() {
        String type = CommonUtils.SystemPropertiesGet("ro.tranos.type");
        if ("xos".equalsIgnoreCase(type)) {
            return "Infinix";
        } else if ("itel".equalsIgnoreCase(type)) {
            return "itel";
        } else if ("hios".equalsIgnoreCase(type)) {
            return "TECNO";
        }
        return "";
    }

    /**
     * Unlike getBrandName, any unmatched type, including an empty one, falls back to the third ID
     * name.
     */
    public static String getBrandIdName() {
        String type = CommonUtils.SystemPropertiesGet("ro.tranos.type");
        if ("xos".equalsIgnoreCase(type)) {
            return "Infinix ID";
        } else if ("itel".equalsIgnoreCase(type)) {
            return "itel ID";
        } else {
            return "TECNO ID";
        }
    }

    public static boolean hasExternalPicturesDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) != null;
    }

    /**
     * Returns null instead of throwing when FileProvider rejects the file, such as one outside the
     * authority's configured paths.
     */
    public static Uri getFileUri(Context context, String fileAuthority, File file) {
        try {
            return FileProvider.getUriForFile(context, fileAuthority, file);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inserts the domain before every "legal-agreement", e.g. ".../legal-agreement/x" with domain
     * "d" becomes ".../d/legal-agreement/x". An empty domain, as when clientIdMissing is set,
     * leaves the path unchanged.
     */
    public static String rewriteLegalUrl(String path) {
        String domain = getIdDomain();
        if (!TextUtils.isEmpty(domain)) {
            return path.replace("legal-agreement", domain + "/legal-agreement");
        }
        return path;
    }

    /**
     * The stored brand ID, matched ignoring case, wins over the system property, which is
     * consulted only when no ID is stored. Every unmatched value ends at the default segment.
     */
    public static String getIdDomain() {
        if (clientIdMissing) {
            return "";
        }
        String default_domain = "tecno-id";
        String lbd = AccountManager.InstanceHolder.instance.getLocalBrandId();
        Log.d("com.palm.id.log", "lbd = " + lbd);
        if (!TextUtils.isEmpty(lbd)) {
            if ("itel ID".equalsIgnoreCase(lbd)) {
                return "itel-id";
            } else if ("Infinix ID".equalsIgnoreCase(lbd)) {
                return "infinix-id";
            } else {
                return default_domain;
            }

        } else {
            String brand = BrandUtils.getBrandName();
            if (TextUtils.isEmpty(brand)) {
                return default_domain;
            } else if ("itel".equalsIgnoreCase(brand)) {
                return "itel-id";
            } else if ("Infinix".equalsIgnoreCase(brand)) {
                return "infinix-id";
            } else {
                return default_domain;
            }
        }
    }

    /**
     * Uses the first space-separated word of the stored brand ID, e.g. "X ID" puts "X" in place of
     * each default brand word. Without a stored ID it falls back to getBrandName, and with neither
     * the text is unchanged.
     */
    public static String replaceBrandName(String name) {
        if (clientIdMissing) {
            return name.replace("TECNO", "Palm");
        }
        String lbd = AccountManager.InstanceHolder.instance.getLocalBrandId();
        Log.d("com.palm.id.log", "lbd = " + lbd);
        if (!TextUtils.isEmpty(lbd)) {
            return name.replace("TECNO", lbd.split(" ")[0]);
        } else {
            String brand = BrandUtils.getBrandName();
            if (!TextUtils.isEmpty(brand)) {
                return name.replace("TECNO", brand);
            }
        }
        return name;

    }

    /**
     * Reads the client ID from another package's manifest metadata and caches the result. A
     * missing package, a null metadata bundle or any other exception counts as not missing.
     */
    public static boolean isClientIdMissing(Context context) {
        // 获取指定 Application 信息（包含了所有的 metaData 属性）
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("tech.palm.id", PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            String clientIdFromManifest = bundle.getString("com.palm.id.clientId");
            clientIdMissing = null == clientIdFromManifest || clientIdFromManifest.length() == 0;
            return clientIdMissing;
        } catch (Exception e) {
            clientIdMissing = false;
            return false;
        }

    }

}
