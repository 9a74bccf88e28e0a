package app.account.sdk.core.notice.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.help.view.WebViewActivity;

import app.account.util.BrandUtils;
import app.account.view.DebouncedClickableSpan;
import com.transsion.xuanniao.account.model.data.PrivacyAgreementMap;

/**
 * A link in a notice: opens the page under its title, with the brand's legal URL.
 */
public class LegalLinkClick implements DebouncedClickableSpan.SpanClickListener {
    public final Context context;
    public final int titleRes;
    public final String url;

    public LegalLinkClick(Context context, int titleRes, String url) {
        this.context = context;
        this.titleRes = titleRes;
        this.url = url;
    }

    /**
     * The user agreement's URL in the app's language, else in English.
     */
    public static String agreementUrl(Context context) {
        String url = PrivacyAgreementMap.getAgreementUrl(context.getString(R.string.xn_language));
        // An empty result means the map has no URL for that language; a language missing from the
        // map gets the "en" page instead.
        return url.isEmpty() ? PrivacyAgreementMap.getAgreementUrl("en") : url;
    }

    /**
     * The privacy policy's URL in the app's language, else in English.
     */
    public static String privacyUrl(Context context) {
        String url = PrivacyAgreementMap.getPrivacyUrl(context.getString(R.string.xn_language));
        // Same fallback as agreementUrl: an empty result falls back to the "en" URL.
        return url.isEmpty() ? PrivacyAgreementMap.getPrivacyUrl("en") : url;
    }

    @Override
    public void onClick(@NonNull View view) {
        // The title goes as a resource id, and the URL is rewritten for the brand at click time,
        // not when the link is built.
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra("title", titleRes).putExtra("url", BrandUtils.rewriteLegalUrl(url)));
    }
}
