package app.repository;

import android.content.Context;

import com.transsion.xuanniao.account.model.data.CountryData;

import app.account.network.ApiCallback;

/**
 * Keeps the country list on the device.
 */
public interface CountryRepository {
    /**
     * Hands the saved list, or null when none is saved, to the callback.
     */
    void requestCountries(Context context, ApiCallback callback);

    /**
     * Overwrites any list saved before.
     */
    void saveCountryData(Context context, CountryData countryData);
}
