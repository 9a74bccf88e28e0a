package com.transsion.xuanniao.account.model.data;

/**
 * A captcha: its id and its picture as a base64 PNG.
 */
public class CaptchaRes {
    public String captchaId;
    /**
     * Base64 text, not a URL; it has to be decoded before it can be shown.
     */
    public String image;
}
