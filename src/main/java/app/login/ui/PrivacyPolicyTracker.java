/*
 * Opens the privacy policy in WebViewActivity. A URL stored in the app-private preferences under
 * "ext_privacy_policy_url" is preferred over the resource URL from legalLinks. Afterwards it
 * submits a "privacy_policy_cl" event with the stored policy version. Any exception is caught and
 * only written to the debug log.
 */
package app.login.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.transsion.athenacust.AthenaCust;
import com.transsion.xuanniao.account.help.view.WebViewActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import app.account.view.DebouncedClickableSpan;

public class PrivacyPolicyTracker implements DebouncedClickableSpan.SpanClickListener {
    public final LoginActivity loginActivity;
    public PrivacyPolicyTracker(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        try {
            SharedPreferences sp = loginActivity.getSharedPreferences(loginActivity.getPackageName(), Context.MODE_PRIVATE);
            String extPrivacyUrl = sp.getString("ext_privacy_policy_url", "");
            Intent intent = new Intent(loginActivity, WebViewActivity.class);
            intent.putExtra("title", loginActivity.legalLinks.privacyPolicyTitleRes);
            // Example: a stored "" falls back to the resource URL, while any non-empty stored
            // value is used exactly as stored.
            intent.putExtra("url", TextUtils.isEmpty(extPrivacyUrl) ? loginActivity.getString(loginActivity.legalLinks.privacyPolicyUrlRes) : extPrivacyUrl);
            loginActivity.startActivity(intent);
            //埋点
            String extPv = sp.getString("ext_privacy_policy_version", "");
            Bundle bundle = new Bundle();
            bundle.putString("ext_pv", extPv);
            new AthenaCust("privacy_policy_cl", 7710).trackCommon(bundle, null).submit();
        } catch (Exception e) {
            // Failures only reach the debug log; the user gets no message.
            Log.d("com.palm.id.log", Log.getStackTraceString(e));
        }
    }
}
