/*
 * Backs the country list with Country rows. Each row shows a display name, an optional "+code"
 * label and a radio button bound to the row's isSelected flag. The selection is kept in the
 * Country objects themselves. updateCountries carries the old selection over, markSelected sets it
 * from a code or name, and selectCountry picks one row and, when a listener is set, finishes the
 * activity with the choice.
 */
package app.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.model.data.CountryData;

import java.util.ArrayList;

/**
 * Country list adapter
 */
public class CountryListAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<CountryData.Country> countries;
    /**
     * When true, the code label is made INVISIBLE, which keeps its layout space, instead of being
     * filled in.
     */
    public boolean hideCodes = false;
    /**
     * This is only checked for null. selectCountry casts it to CountrySelectListener to reach the
     * activity.
     */
    public OnCountrySelectedListener listener;
    /**
     * Only selectCountry sets this, so a preselection made by markSelected shows a checked radio
     * without the highlight colour.
     */
    public boolean highlightSelected = false;
    /**
     * Wraps "+code" as left-to-right text so the plus sign stays in front of the digits in
     * right-to-left layouts.
     */
    public BidiFormatter bidiFormatter;

    public CountryListAdapter(Context context, ArrayList<CountryData.Country> countries) {
        this.context = context;
        this.countries = countries;
        bidiFormatter = BidiFormatter.getInstance();
    }

    /**
     * The list must not be null, since addAll is called on it. The previously selected row's
     * country value is passed to markSelected to select the matching new row. If no row was
     * selected, markSelected returns at once and the new rows' flags stay as they came.
     */
    public void updateCountries(ArrayList<CountryData.Country> list) {
        String selCountryName = null;
        if (countries != null) {
            for (int i = 0; i < countries.size(); i++) {
                if (countries.get(i).isSelected) {
                    selCountryName = countries.get(i).country;
                    break;
                }
            }
        }
        // This is a new ArrayList, but the Country objects in it are shared, so isSelected changes
        // are also visible through the caller's list.
        countries = new ArrayList<>();
        countries.addAll(list);
        markSelected(null, selCountryName);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (countries != null) {
            return countries.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (countries != null) {
            return countries.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable after updateCountries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are inflated and looked up once per new row view and cached in its tag;
        // recycled views reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xn_item_country, null, false);
            ViewHolder holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.name);
            holder.codeView = convertView.findViewById(R.id.code);
            holder.radioButton = convertView.findViewById(R.id.radio);
            holder.contentView = convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        CountryData.Country country = countries.get(position);
        holder.nameView.setText(country.displayName);
        if (hideCodes) {
            holder.codeView.setVisibility(View.INVISIBLE);
        } else {
            holder.codeView.setText(bidiFormatter.unicodeWrap("+" + country.code, TextDirectionHeuristics.LTR));
            holder.codeView.setVisibility(View.VISIBLE);
        }
        // The background is set on every bind so a recycled view does not keep another row's
        // highlight.
        holder.contentView.setBackgroundColor(context.getColor(country.isSelected && highlightSelected ? R.color.xn_list_selected : R.color.xn_page_bg));
        holder.radioButton.setChecked(country.isSelected);
        holder.radioButton.setTag(position);
        // The click handler is set again on each bind, so a recycled radio button selects the row
        // it now shows.
        holder.radioButton.setOnClickListener(v -> selectCountry(position));
        return convertView;
    }

    /**
     * Makes position the only selected row. Example: with rows 0 to 2 and row 1 selected,
     * selectCountry(2) sets the flags to false, false, true, turns the highlight on and refreshes.
     * If the row is already selected, the flags and highlight are left as they are.
     */
    public void selectCountry(int position) {
        if (!countries.get(position).isSelected) {
            for (int i = 0; i < countries.size(); i++) {
                countries.get(i).isSelected = (position == i);
            }
            highlightSelected = true;
            notifyDataSetChanged();
        }
        // This runs even when the row was already selected, so tapping the current choice still
        // returns it.
        if (listener != null) {
            // 将选中的国家返回给上一个页面
            CountrySelectListener selectListener = (CountrySelectListener) listener;
            // The row comes from the adapter held by the listener's activity. Its code, display
            // name and English country name go into the result extras.
            CountryData.Country country = (CountryData.Country) selectListener.activity.adapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("key_cc", country.code);
            intent.putExtra("key_name", country.displayName);
            intent.putExtra("key_name_en", country.country);
            selectListener.activity.setResult(Activity.RESULT_OK, intent);
            selectListener.activity.finish();
        }
    }

    /**
     * Based on the input code to query whether this country is in the list, to set the selected state.
     *
     * @param code        country code
     * @param countryName country name
     */
    public void markSelected(String code, String countryName) {
        // When both arguments are empty, every flag is left unchanged.
        if (TextUtils.isEmpty(code) && TextUtils.isEmpty(countryName)) {
            return;
        }
        // The code is used only when no name is given; a name takes priority.
        if (TextUtils.isEmpty(countryName)) {
            // Matches by code and marks only the first hit. Rows after the hit are cleared.
            boolean found = false;
            for (int i = 0; i < countries.size(); i++) {
                // Example: with codes "1", "44", "1" and code "1", row 0 becomes true and rows 1
                // and 2 false. Row 2 stays false because a hit was already found.
                countries.get(i).isSelected = !found && (code.equals(countries.get(i).code));
                if (countries.get(i).isSelected) {
                    found = true;
                }
            }
        } else {
            // The name is resolved to an English name against the list, and falls back to the name
            // itself when that comes back empty. Every row whose country equals it is selected,
            // and every other row is cleared, even when nothing matches.
            String countryEn = CountryData.getEnName(context, countryName, countries);
            if (TextUtils.isEmpty(countryEn)) {
                countryEn = countryName;
            }
            for (int i = 0; i < countries.size(); i++) {
                countries.get(i).isSelected = (countryEn.equals(countries.get(i).country));
            }
        }

    }

    /**
     * This interface has no methods; it only serves as the type of the listener field.
     */
    public interface OnCountrySelectedListener {
    }

    /**
     * Caches a row's child views in the row view's tag.
     */
    public class ViewHolder {
        public TextView nameView;
        public TextView codeView;
        public RadioButton radioButton;
        public RelativeLayout contentView;
    }
}
