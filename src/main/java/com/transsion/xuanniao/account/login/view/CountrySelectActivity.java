/*
 * Lets the user pick a country or region from a list that can be searched in the action bar.
 * onCreate wires a CountryPresenter to this view and asks its repository for the countries; the
 * presenter's callback then calls showCountries. The first showCountries builds the adapter, marks
 * the entry given by the countryCode and countryName extras and scrolls to it, and later calls
 * only swap the data. The search field's text watcher filters the presenter's list into the same
 * adapter.
 */
package com.transsion.xuanniao.account.login.view;

import app.login.mvp.CountryListCallback;
import app.login.mvp.CountryPresenter;
import app.login.mvp.CountryView;
import app.login.ui.CountryItemClickListener;
import app.login.ui.CountryListAdapter;
import app.login.ui.CountrySelectListener;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.model.data.CountryData;

import java.util.ArrayList;

public class CountrySelectActivity extends BaseActivity implements CountryView {

    public CountryListAdapter adapter;
    public CountryPresenter presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_country_select);
        presenter = new CountryPresenter();
        // The view is set before the request so that the callback can reach showCountries when the
        // list arrives.
        presenter.view = this;
        presenter.countryRepository.requestCountries(presenter.getHostActivity(),
                new CountryListCallback(presenter, presenter.getHostActivity(), CountryData.class));
        setupActionBar();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The mask turns on the custom view and turns off the title and home icon, so the search
     * layout takes their place beside the up arrow.
     */
    public final void setupActionBar() {
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setCustomView(R.layout.os_actionbar_title_search_layout);
        final AutoCompleteTextView searchView = getActionBar().getCustomView().findViewById(R.id.text_search);
        final ImageView deleteButton = getActionBar().getCustomView().findViewById(R.id.img_delete_all);
        // "notShowCode" selects the country-or-region hint here, and showCountries uses it again
        // to hide dialling codes in the list.
        if (getIntent().getBooleanExtra("notShowCode", false)) {
            searchView.setHint(getString(R.string.xn_country_region_hint));
        } else {
            searchView.setHint(getString(R.string.xn_country_hint));
        }
        searchView.setEllipsize(TextUtils.TruncateAt.END);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The delete button shows only when the trimmed text is non-empty, so input of
                // spaces alone keeps it hidden, while the filter below still uses the untrimmed
                // text.
                if (count >= 0 && charSequence.toString().trim().length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
                // Before the first showCountries there is no adapter and typing only toggles the
                // delete button.
                if (adapter != null) {
                    // Filter by display name, country or code, ignoring case
                    String text = charSequence.toString();
                    ArrayList<CountryData.Country> filtered;
                    // A null list from the presenter goes to the adapter as null; empty text
                    // restores the full list.
                    if (presenter.getCountries() == null) {
                        filtered = null;
                    } else if (TextUtils.isEmpty(text)) {
                        filtered = presenter.getCountries();
                    } else {
                        filtered = new ArrayList<>();
                        for (CountryData.Country country : presenter.getCountries()) {
                            // Matching is a case-insensitive substring test on displayName,
                            // country and code, and a match in any one keeps the entry; for
                            // example "in" keeps every entry whose name or code contains "IN",
                            // "In" or "in".
                            if (!country.displayName.toLowerCase().contains(text.toLowerCase())
                                    && !country.country.toLowerCase().contains(text.toLowerCase())
                                    && !country.code.toLowerCase().contains(text.toLowerCase())) {
                                continue;
                            }
                            filtered.add(country);
                        }
                    }
                    adapter.updateCountries(filtered);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Clearing the text fires onTextChanged, which hides this button and restores the full
        // list.
        deleteButton.setOnClickListener(view -> searchView.setText(""));
    }

    @Override
    public void showCountries(ArrayList<CountryData.Country> countries) {
        // Only the first call builds the adapter and listeners; each later call just passes the
        // new list to updateCountries.
        if (adapter == null) {
            ListView listView = findViewById(R.id.listView);
            adapter = new CountryListAdapter(this, countries);
            adapter.hideCodes = getIntent().getBooleanExtra("notShowCode", false);
            adapter.markSelected(getIntent().getStringExtra("countryCode"), getIntent().getStringExtra("countryName"));
            listView.setAdapter(adapter);

            // Finds the first entry that markSelected flagged and scrolls to it, or stays at
            // position 0 when none is flagged.
            int index = 0;
            for (int i=0; i<adapter.countries.size(); i++) {
                if (adapter.countries.get(i).isSelected) {
                    index = i;
                    break;
                }
            }
            listView.setSelection(index);

            listView.setOnItemClickListener(new CountryItemClickListener(this));
            adapter.listener = new CountrySelectListener(this);
        } else {
            adapter.updateCountries(countries);
        }
    }

}
