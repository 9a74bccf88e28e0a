package com.transsion.xuanniao.account.help.view;

import android.content.Intent;
import android.os.Bundle;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;

import app.account.util.BrandUtils;
import app.core.config.AppConfig;

/**
 * Privacy center: the user agreement and privacy policy rows open their pages.
 */
public class PrivacyCenterActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_privacy_center);
        findViewById(R.id.userAgreementL).setOnClickListener(v -> open(R.string.xn_pc_user_agreement, R.string.xn_pc_user_agreement_url));
        findViewById(R.id.privacyPolicyL).setOnClickListener(v -> open(R.string.xn_pc_privacy_policy, R.string.xn_pc_privacy_policy_url));
    }

    /**
     * Opens the legal page whose path is the string urlRes, on the account server, under the
     * brand's domain, titled titleRes.
     */
    public void open(int titleRes, int urlRes) {
        startActivity(new Intent(this, WebViewActivity.class)
                .putExtra("url", BrandUtils.rewriteLegalUrl(AppConfig.instance.serverUrl + getString(urlRes)))
                .putExtra("title", titleRes));
    }
}
