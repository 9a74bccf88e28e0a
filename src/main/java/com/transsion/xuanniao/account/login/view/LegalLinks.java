package com.transsion.xuanniao.account.login.view;

import com.transsion.xuanniao.account.R;

/**
 * The app's legal links on the floating terms line: the string resources of their titles and
 * bundled URLs.
 */
public class LegalLinks {
    /**
     * Each title must appear word for word in the terms line, since links finds it there by its
     * text.
     */
    public int userAgreementTitleRes = R.string.xn_user_agreement;
    public int userAgreementUrlRes = R.string.xn_user_agreement_url;
    public int privacyPolicyTitleRes = R.string.xn_privacy_policy;
    public int privacyPolicyUrlRes = R.string.xn_privacy_policy_url;
    public int developerPolicyTitleRes = R.string.xn_developer_policy;
    public int developerPolicyUrlRes = R.string.xn_developer_policy_url;
}
