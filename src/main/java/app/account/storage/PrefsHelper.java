package app.account.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The app's settings in "AccountPrefs": the saved cloud config and the accepted privacy version.
 * Puts go through `editor`, opened by edit() and written by apply().
 */
public class PrefsHelper {
    public final SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsHelper(Context context) {
        // The application context keeps the helper from holding an activity; CountryRepositoryImpl
        // also writes to "AccountPrefs".
        prefs = context.getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance(Context context) {
        // A new helper on every call, so an editor opened on one instance is not seen by another.
        return new PrefsHelper(context);
    }

    /**
     * Opens the editor unless one is open already.
     */
    public void edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
    }

    /**
     * Writes what was put since edit().
     */
    public void apply() {
        // Call only after edit(), since editor is null otherwise; clearing it lets the next edit()
        // open a fresh one.
        editor.apply();
        editor = null;
    }

    /**
     * The saved cloud config JSON, or null.
     */
    public String getCloudConfig() {
        return prefs.getString("key_cloud_config", null);
    }

    /**
     * The privacy version the user accepted last, or null.
     */
    public String getAgreedPrivacyVersion() {
        return prefs.getString("key_privacy_version", null);
    }

    /**
     * Whether the user still has to agree to the terms: no privacy version was accepted yet.
     */
    public boolean needAgreement() {
        // An empty saved version counts as not accepted, the same as none.
        return TextUtils.isEmpty(getAgreedPrivacyVersion());
    }
}
