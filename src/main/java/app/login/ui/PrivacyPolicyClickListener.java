/*
 * Handles a tap on the privacy policy link. It logs a tracking event and looks up a privacy URL
 * for the current xn_language string. If a URL is found, it is passed through
 * BrandUtils.rewriteLegalUrl and opened in WebViewActivity. If not, the presenter is asked to
 * request the "Policy" document.
 */
package app.login.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.help.view.WebViewActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.PrivacyAgreementMap;

import app.account.util.BrandUtils;
import app.account.view.DebouncedClickableSpan;

import tech.palm.lib.athena.AthenaImpl;

public class PrivacyPolicyClickListener implements DebouncedClickableSpan.SpanClickListener {
    public final LoginActivity loginActivity;
    public PrivacyPolicyClickListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        AthenaImpl.getInstance(loginActivity).privacyPolicyCl();
        // The language stays empty when getResources returns null, and the lookup runs with that
        // empty value.
        String language = "";
        Resources resources = loginActivity.getResources();
        if (resources!=null){
            language = resources.getString(R.string.xn_language);
        }

        String userAgreementUrl = PrivacyAgreementMap.getPrivacyUrl(language);
        if (TextUtils.isEmpty(userAgreementUrl)) {
            // The request type here is "Policy"; UserAgreementClickListener passes "usage" for the
            // same fallback.
            loginActivity.presenter.requestPolicy("Policy");
        } else {
            Intent intent = new Intent(loginActivity, WebViewActivity.class);
            // The title is passed as a string resource id, not as text.
            intent.putExtra("title", R.string.xn_privacy_policy);
            intent.putExtra("url", BrandUtils.rewriteLegalUrl(userAgreementUrl));
            loginActivity.startActivity(intent);
        }
    }
}
