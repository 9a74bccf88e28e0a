package com.transsion.xuanniao.account.model.data;

import android.content.Context;

import com.transsion.xuanniao.account.R;

import app.core.config.AppConfig;

/**
 * Request of the cloud config: the app and its language.
 */
public class ConfigReq {
    public String appId;
    public String language;

    /**
     * The language comes from a string resource, so it follows the locale the app's resources
     * resolve to.
     */
    public static ConfigReq generateReq(Context context) {
        ConfigReq req = new ConfigReq();
        req.appId = AppConfig.instance.appId;
        req.language = context.getString(R.string.xn_language);
        return req;
    }
}
