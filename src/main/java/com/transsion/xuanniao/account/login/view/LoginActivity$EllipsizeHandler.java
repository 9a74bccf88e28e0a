package com.transsion.xuanniao.account.login.view;

import app.account.util.EllipsizeCallback;
import app.login.ui.DeveloperPolicyTracker;
import app.login.ui.PrivacyPolicyTracker;
import app.login.ui.UserAgreementTracker;

/**
 * Sets the floating terms line, with its links, once its app name is fitted to it.
 */
public class LoginActivity$EllipsizeHandler implements EllipsizeCallback {
    public final LoginActivity activity;

    public LoginActivity$EllipsizeHandler(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * appName is the app's name, cut with an ellipsis when it is too long for the line.
     */
    public void onEllipsizeResult(String appName) {
        LegalLinks links = activity.legalLinks;
        activity.floatingView.setText(activity.links(activity.termsLine(appName), new int[]{links.userAgreementTitleRes,
                links.privacyPolicyTitleRes, links.developerPolicyTitleRes}, new UserAgreementTracker(activity),
                new PrivacyPolicyTracker(activity), new DeveloperPolicyTracker(activity)));
    }
}
