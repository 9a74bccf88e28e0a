package com.transsion.xuanniao.account.model.data;

/**
 * A legal page the server names: its URL and version.
 */
public class PolicyRes {
    public String url;
    public String version;
}
