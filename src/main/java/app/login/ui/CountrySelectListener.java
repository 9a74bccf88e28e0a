package app.login.ui;

import com.transsion.xuanniao.account.login.view.CountrySelectActivity;

/**
 * Lets the country list return the picked country through its activity.
 */
public class CountrySelectListener implements CountryListAdapter.OnCountrySelectedListener {
    /**
     * The pick reaches this activity through the listener.
     */
    public final CountrySelectActivity activity;

    public CountrySelectListener(CountrySelectActivity activity) {
        this.activity = activity;
    }
}
