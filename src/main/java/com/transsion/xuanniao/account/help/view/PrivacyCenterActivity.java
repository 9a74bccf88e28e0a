/*
 * Shows the privacy center layout and wires its two rows. The user agreement row and the privacy
 * policy row each get a LegalLinkClick that holds that title and the URL that LegalLinkClick gives
 * for this context.
 */
package com.transsion.xuanniao.account.help.view;

import android.os.Bundle;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;

import app.account.sdk.core.notice.dialog.LegalLinkClick;

/**
 * Privacy center: the user agreement and privacy policy rows open their pages.
 */
public class PrivacyCenterActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_privacy_center);
        // The method reference binds the new LegalLinkClick, so each one lives as long as its
        // row's listener.
        findViewById(R.id.userAgreementL).setOnClickListener(
                new LegalLinkClick(this, R.string.xn_user_agreement, LegalLinkClick.agreementUrl(this))::onClick);
        findViewById(R.id.privacyPolicyL).setOnClickListener(
                new LegalLinkClick(this, R.string.xn_privacy_policy, LegalLinkClick.privacyUrl(this))::onClick);
    }
}
