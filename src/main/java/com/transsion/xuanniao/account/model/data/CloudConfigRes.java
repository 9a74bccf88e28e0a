package com.transsion.xuanniao.account.model.data;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import app.account.sdk.core.model.remote.ConfigRepository;
import app.account.storage.PrefsHelper;

/**
 * The cloud config: client settings, the current privacy version, when it was received
 * (timeStamp), the server's time (sysTime) and how long it stays valid (validPeriod, ms).
 */
public class CloudConfigRes {
    public Map<String, String> cloudClientConfigs;
    public String privacyVersion;
    public long timeStamp;
    public long sysTime;
    public long validPeriod;

    /**
     * True when no config is saved or the saved one is past its validity.
     */
    public static boolean needRefresh(Context context) {
        CloudConfigRes config = new ConfigRepository().load(context);
        // Math.abs also forces a refresh when the clock was set back before timeStamp. For
        // example, saved at 1,000 with validPeriod 600, the config is stale from 1,601 on.
        return config == null || Math.abs(System.currentTimeMillis() - config.timeStamp) > config.validPeriod;
    }

    /**
     * The saved config's privacy version, or null.
     */
    public static String privacyVersion(Context context) {
        CloudConfigRes config = new ConfigRepository().load(context);
        return config == null ? null : config.privacyVersion;
    }

    /**
     * True while the saved privacy version is newer than the accepted one (none accepted counts
     * as 0). Versions are numbers.
     */
    public static boolean privacyNeedAgree(Context context) {
        String version = privacyVersion(context);
        String agreed = PrefsHelper.getInstance(context).getAgreedPrivacyVersion();
        // Compared as decimal numbers, so 2.1 is newer than 2.0; a version that is not a number
        // throws NumberFormatException.
        return !TextUtils.isEmpty(version)
                && Double.parseDouble(version) > (TextUtils.isEmpty(agreed) ? 0 : Double.parseDouble(agreed));
    }
}
