package com.transsion.xuanniao.account.model.data;

import java.util.Arrays;
import java.util.List;

import app.core.config.AppConfig;

/**
 * The bundled user agreement and privacy policy pages, by language; "" for a language without
 * them (the server is then asked).
 */
public class PrivacyAgreementMap {
    /**
     * Only English pages are bundled; any other language, null included, yields "".
     */
    public static final List<String> LANGUAGES = Arrays.asList("en");

    public static String getAgreementUrl(String language) {
        return url("user-agreement", language);
    }

    public static String getPrivacyUrl(String language) {
        return url("privacy-policy", language);
    }

    /**
     * The page's URL under the server's "legal-agreement" folder, which BrandUtils.rewriteLegalUrl
     * puts under the brand's domain.
     */
    static String url(String page, String language) {
        // Example: "en" and "privacy-policy" give serverUrl +
        // "/legal/legal-agreement/privacy-policy-en.html".
        return LANGUAGES.contains(language)
                ? AppConfig.instance.serverUrl + "/legal/legal-agreement/" + page + "-" + language + ".html" : "";
    }
}
