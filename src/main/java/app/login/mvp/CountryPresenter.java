/*
 * Drives the country selection screen and keeps the current CountryData. It requests the list from
 * "/app/country/list" with the app id and the xn_language string. A non-empty answer is stamped
 * with the local time, saved through the repository and shown on the view. getHostActivity casts
 * the view's context, so the view must live in a CountrySelectActivity.
 */
package app.login.mvp;

import android.content.Context;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BasePresenter;
import com.transsion.xuanniao.account.login.view.CountrySelectActivity;
import com.transsion.xuanniao.account.model.data.CountryData;
import com.transsion.xuanniao.account.model.data.CountryListReq;

import app.core.config.AppConfig;
import app.account.network.ApiCallback;
import app.account.network.ApiClient;
import app.repository.CountryRepository;
import app.repository.impl.CountryRepositoryImpl;

import java.util.ArrayList;

/**
 * Presenter for the country selection screen, loading country data from a remote or local source.
 */
public class CountryPresenter extends BasePresenter<CountryView> {

    /**
     * Repository for locally saved country data.
     */
    public CountryRepository countryRepository;
    /**
     * Holds null until data is loaded. CountryListCallback also assigns this field directly.
     */
    public CountryData countryData;

    public CountryPresenter() {
        this.countryRepository = new CountryRepositoryImpl();
    }

    /**
     * Loads the list of countries from the server.
     */
    public void loadCountries() {
        Context context = getHostActivity();
        ApiCallback callback = new ApiCallback(getHostActivity(), CountryData.class) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onResult(int code, Object result, String message) {
                CountryData countryData = (CountryData) result;
                // A null or empty answer is ignored, so the list already shown and the saved data
                // stay as they were.
                if (countryData != null && countryData.countries != null && countryData.countries.size() > 0) {
                    CountryPresenter.this.countryData = countryData;
                    // CountryListCallback compares this baseTime against validity to decide
                    // whether to refetch.
                    countryData.baseTime = System.currentTimeMillis();
                    countryRepository.saveCountryData(getHostActivity(), CountryPresenter.this.countryData);
                    view.showCountries(CountryPresenter.this.countryData.countries);
                }

            }
        };
        ApiClient apiClient = new ApiClient(context);
        CountryListReq req = new CountryListReq();
        req.appId = AppConfig.instance.appId;
        req.language = context.getResources().getString(R.string.xn_language);
        apiClient.request("/app/country/list", req, callback);
    }

    /**
     * Retrieves the list of countries currently loaded.
     */
    public ArrayList<CountryData.Country> getCountries() {
        // Returns null while no data has been loaded.
        return (countryData == null ? null : countryData.countries);
    }

    /**
     * Helper to get the hosting country selection activity.
     */
    public final CountrySelectActivity getHostActivity() {
        // The cast throws ClassCastException if the view's context is not a CountrySelectActivity.
        return (CountrySelectActivity) view.getViewContext();
    }
}
