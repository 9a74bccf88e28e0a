/*
 * Checks CountrySelectActivity's list: fetched from the test server when nothing fresh is saved,
 * shown at once from a saved list still within its validity, filtered by the search box, and
 * returned to the caller on a tap. ServerRule runs a server for every test. save writes a list
 * through CountryRepositoryImpl so that a later start reads it. Tests that fetch wait on the
 * adapter before asserting. The countryCode or countryName extra decides which row is marked. With
 * no network, a prompt held by NetSettingDialog's shared instance opens Wi-Fi settings.
 */
package com.transsion.xuanniao.account.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.ServerRule;
import com.transsion.xuanniao.account.model.data.CountryData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Arrays;

import app.account.util.NetSettingDialog;
import app.repository.impl.CountryRepositoryImpl;

@RunWith(RobolectricTestRunner.class)
public class CountrySelectActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    Context context = RuntimeEnvironment.getApplication();

    CountrySelectActivity start(Intent intent) {
        // Binds whatever extras the caller built to this activity; setup brings it to the resumed
        // state.
        intent.setClass(context, CountrySelectActivity.class);
        return Robolectric.buildActivity(CountrySelectActivity.class, intent).setup().get();
    }

    static CountryData.Country country(String name, String en, String code) {
        // Only the localized name, English name and code matter to these tests; the other fields
        // are blank or zero.
        return new CountryData.Country("", name, en, code, "", 0);
    }

    /** Saves a two-country list fetched `age` ms ago, valid for one hour. */
    void save(long age) {
        CountryData data = new CountryData();
        // Both values are in ms: with a validity of 3600000, save(1000) is fresh, while
        // save(7200000) is two hours old and so past the hour.
        data.validity = 3600000;
        data.baseTime = System.currentTimeMillis() - age;
        data.countries = new ArrayList<>(Arrays.asList(country("Saved A", "Alpha", "11"), country("Saved B", "Beta", "22")));
        new CountryRepositoryImpl().saveCountryData(context, data);
    }

    void search(CountrySelectActivity activity, String text) {
        ((AutoCompleteTextView) activity.getActionBar().getCustomView().findViewById(R.id.text_search)).setText(text);
    }

    @Test
    public void fetchesSearchesAndReturnsThePick() throws Exception {
        // The countryCode extra marks the matching row, which the assertions expect at index 2 of
        // the server's eight.
        CountrySelectActivity activity = start(new Intent().putExtra("countryCode", "233"));
        ServerRule.waitFor(() -> activity.adapter != null);
        assertEquals(8, activity.adapter.getCount());
        assertEquals("Ghana", activity.adapter.countries.get(2).country);
        assertTrue(activity.adapter.countries.get(2).isSelected);

        // A letter query and a digit query both filter at once: KEN leaves one row and 44 brings
        // United Kingdom to the top.
        search(activity, "KEN");
        assertEquals(1, activity.adapter.getCount());
        search(activity, "44");
        assertEquals("United Kingdom", activity.adapter.countries.get(0).country);
        // The clear icon shows only while the box holds text; tapping it empties the query,
        // restores all eight rows and hides the icon.
        View clear = activity.getActionBar().getCustomView().findViewById(R.id.img_delete_all);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals(8, activity.adapter.getCount());
        assertEquals(View.GONE, clear.getVisibility());

        ListView list = activity.findViewById(R.id.listView);
        // Index 1 of the full list is Kenya; the result carries its code and both names, and the
        // activity finishes with RESULT_OK.
        shadowOf(list).performItemClick(1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("254", result.getStringExtra("key_cc"));
        assertEquals("Kenya", result.getStringExtra("key_name"));
        assertEquals("Kenya", result.getStringExtra("key_name_en"));

        // The fetched list was saved: the next screen shows it at once.
        CountrySelectActivity again = start(new Intent());
        assertNotNull(again.adapter);
        assertEquals(8, again.adapter.getCount());
    }

    @Test
    public void freshSavedListShowsWithoutFetching() throws Exception {
        save(1000);
        // With the server stopped any fetch fails, so the two rows shown must come from storage.
        serverRule.server.stop();
        // notShowCode switches the search hint to the region text and hides each row's code;
        // countryName marks Saved B.
        CountrySelectActivity activity = start(new Intent().putExtra("countryName", "Saved B").putExtra("notShowCode", true));
        assertEquals(2, activity.adapter.getCount());
        assertTrue(activity.adapter.countries.get(1).isSelected);
        assertEquals(activity.getString(R.string.xn_country_region_hint),
                ((TextView) activity.getActionBar().getCustomView().findViewById(R.id.text_search)).getHint().toString());
        View row = activity.adapter.getView(0, null, null);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.code).getVisibility());
    }

    @Test
    public void staleSavedListIsReplacedByTheServers() throws Exception {
        // Two hours after baseTime is beyond the one-hour validity, so the saved two rows give way
        // to the server's eight.
        save(7200000);
        CountrySelectActivity activity = start(new Intent());
        ServerRule.waitFor(() -> activity.adapter.getCount() == 8);
    }

    @Test
    public void marksByCodeAndByLocalizedName() throws Exception {
        // Age 0 keeps the saved list fresh, so no fetch replaces the rows set by hand below.
        save(0);
        // A localized name maps to the English name through CacheCountries' string resources.
        CountrySelectActivity byName = start(new Intent().putExtra("countryName", context.getString(R.string.CAR)));
        byName.adapter.updateCountries(new ArrayList<>(Arrays.asList(country("Nigeria", "Nigeria", "234"),
                country("Zentralafrika", "Central African Republic", "236"))));
        // With a null code the name decides the mark; a code alone then moves the mark to Nigeria.
        byName.adapter.markSelected(null, context.getString(R.string.CAR));
        assertTrue(byName.adapter.countries.get(1).isSelected);
        assertFalse(byName.adapter.countries.get(0).isSelected);
        byName.adapter.markSelected("234", null);
        assertTrue(byName.adapter.countries.get(0).isSelected);
    }

    @Test
    public void noNetworkShowsThePromptThatOpensWifiSettings() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Empty capabilities read as no network.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        // The prompt lives in a shared instance, so it is cleared first to show that this start
        // created it.
        NetSettingDialog.InstanceHolder.instance.promptDialog = null;
        CountrySelectActivity activity = start(new Intent());
        assertTrue(NetSettingDialog.InstanceHolder.instance.promptDialog.isShowing());
        // Button -1 is DialogInterface.BUTTON_POSITIVE; the looper is idled before the started
        // intent is checked.
        NetSettingDialog.InstanceHolder.instance.promptDialog.getButton(-1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
