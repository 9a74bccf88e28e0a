package app.login.mvp;

import com.transsion.xuanniao.account.model.data.CountryData;

import app.account.mvp.MvpView;

import java.util.ArrayList;

/**
 * View interface for the country selection screen.
 * Provides a method to display the loaded list of countries.
 */
public interface CountryView extends MvpView {
    /**
     * Receives the list to display. The list object is shared with the presenter.
     */
    void showCountries(ArrayList<CountryData.Country> countries);
}
