/*
 * Stores the country list as Gson JSON in the same AccountPrefs file that PrefsHelper uses, and
 * answers reads at once on the calling thread, without the network.
 */
package app.repository.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.transsion.xuanniao.account.model.data.CountryData;

import app.account.network.ApiCallback;
import app.repository.CountryRepository;

/**
 * Keeps the country list as JSON in the app's preferences.
 */
public class CountryRepositoryImpl implements CountryRepository {
    static final String PREFS = "AccountPrefs";
    static final String KEY = "key_country_data";

    @Override
    public void requestCountries(Context context, ApiCallback callback) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        // Code 0 is passed even when nothing is saved, so the callback sees success with a null
        // result; onFinish always follows onResult.
        callback.onResult(0, json == null ? null : new Gson().fromJson(json, CountryData.class), null);
        callback.onFinish();
    }

    @Override
    public void saveCountryData(Context context, CountryData countryData) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, new Gson().toJson(countryData)).apply();
    }
}
