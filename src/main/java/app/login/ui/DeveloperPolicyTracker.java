/*
 * Opens the developer policy in WebViewActivity when its span is tapped. The title and URL
 * resources come from the activity's legalLinks. It then submits a "privacy_policy_cl" tracking
 * event with the stored developer-policy version. Unlike PrivacyPolicyTracker and
 * UserAgreementTracker, it always uses the resource URL and does not catch exceptions.
 */
package app.login.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.transsion.athenacust.AthenaCust;
import com.transsion.xuanniao.account.help.view.WebViewActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import app.account.view.DebouncedClickableSpan;

public class DeveloperPolicyTracker implements DebouncedClickableSpan.SpanClickListener {
    public final LoginActivity loginActivity;
    public DeveloperPolicyTracker(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        Intent intent = new Intent(loginActivity, WebViewActivity.class);
        intent.putExtra("title", loginActivity.legalLinks.developerPolicyTitleRes);
        intent.putExtra("url", loginActivity.getString(loginActivity.legalLinks.developerPolicyUrlRes));
        loginActivity.startActivity(intent);
        //埋点
        SharedPreferences sp = loginActivity.getSharedPreferences(loginActivity.getPackageName(), Context.MODE_PRIVATE);
        // The version is read from the app-private preferences named after the package. When
        // nothing is stored it is an empty string, and that is still sent.
        String extDpv = sp.getString("ext_developer_policy_version", "");
        Bundle bundle = new Bundle();
        bundle.putString("ext_dpv", extDpv);
        // The event name is the same one PrivacyPolicyTracker uses; the bundle key "ext_dpv" tells
        // the two apart.
        new AthenaCust("privacy_policy_cl", 7710).trackCommon(bundle, null).submit();
    }
}
