/*
 * Receives a country list result for LoginPresenter and stores it in countryData, even when it is
 * null. The login view is asked to show the country list only when data arrived; onFinish is
 * empty.
 */
package app.login.mvp;

import android.content.Context;

import com.transsion.xuanniao.account.model.data.CountryData;

import app.account.network.ApiCallback;

public class LoginCountryCallback extends ApiCallback{
    public final LoginPresenter presenter;
    public LoginCountryCallback(LoginPresenter presenter , Context context, Class<?> dataClass) {
        super(context, dataClass);
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onResult(int code, Object result, String message) {
        CountryData countryData = ((CountryData) result);
        presenter.countryData = countryData;
        // Unlike CountryListCallback, there is no fallback fetch, so a null result just leaves the
        // presenter without data.
        if (countryData != null) {
            presenter.view.showCountryList();

        }

    }
}
