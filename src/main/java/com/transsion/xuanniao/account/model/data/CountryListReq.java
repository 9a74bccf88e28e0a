package com.transsion.xuanniao.account.model.data;

/**
 * Request of the country list: the app and the language of the names.
 */
public class CountryListReq {
    public String appId;
    public String language;
}
