package app.account.sdk.core.model.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.transsion.xuanniao.account.model.data.CloudConfigRes;

import app.account.storage.PrefsHelper;

/**
 * Reads the cloud config that CloudConfigCallback saved.
 */
public class ConfigRepository {
    /**
     * The saved config, or null when none is saved.
     */
    public CloudConfigRes load(Context context) {
        String json = PrefsHelper.getInstance(context).getCloudConfig();
        // Gson throws on a string that is not valid JSON, so only a missing key gives null here.
        return json == null ? null : new Gson().fromJson(json, CloudConfigRes.class);
    }
}
