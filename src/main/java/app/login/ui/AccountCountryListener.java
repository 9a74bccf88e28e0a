/*
 * Opens the country picker when the country part of the account input is tapped. A tracking event
 * goes to AthenaImpl before the launch and another after it. The presenter's current country code
 * and name are passed along so the picker can preselect them.
 */
package app.login.ui;

import android.content.Intent;

import com.transsion.xuanniao.account.comm.widget.AccountInput;
import com.transsion.xuanniao.account.login.view.CountrySelectActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import tech.palm.lib.athena.AthenaImpl;

public class AccountCountryListener implements AccountInput.OnCountryClickListener {
    public final LoginActivity loginActivity;
    public AccountCountryListener(LoginActivity activity) {
        loginActivity = activity;
    }
    @Override
    public void onCountryClick() {
        //埋点
        AthenaImpl.getInstance(loginActivity).modifyMccCl(loginActivity.presenter.getCountryCode());
        Intent intent = new Intent(loginActivity, CountrySelectActivity.class);
        intent.putExtra("countryCode", loginActivity.presenter.getCountryCode());
        intent.putExtra("countryName", loginActivity.presenter.countryName);
        // The picker's answer comes back to LoginActivity under countryRequestCode.
        // CountryListAdapter fills in the "key_cc", "key_name" and "key_name_en" extras.
        loginActivity.startActivityForResult(intent, loginActivity.countryRequestCode);
        //埋点
        AthenaImpl.getInstance(loginActivity).modifyMccShow();
    }
}
