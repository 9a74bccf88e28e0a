/*
 * Handles a country list result for CountryPresenter and stores it on the presenter, even when it
 * is null. A null result makes the presenter fetch from the server. Otherwise the list is shown at
 * once, and a refetch starts if the data has outlived its validity.
 */
package app.login.mvp;

import android.content.Context;

import app.account.network.ApiCallback;

import com.transsion.xuanniao.account.model.data.CountryData;

public class CountryListCallback extends ApiCallback {
    public final CountryPresenter presenter;
    public CountryListCallback(CountryPresenter presenter , Context context, Class<?> dataClass) {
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
        if (countryData == null) {
            presenter.loadCountries();
        } else {
            presenter.view.showCountries(presenter.countryData.countries);
            // Example: with baseTime 10 minutes ago and validity 5 minutes, a refetch starts.
            // Because of abs, a baseTime more than validity in the future also triggers one.
            if (Math.abs(System.currentTimeMillis() - presenter.countryData.baseTime) > presenter.countryData.validity) {
                presenter.loadCountries();
            }
        }

    }
}
