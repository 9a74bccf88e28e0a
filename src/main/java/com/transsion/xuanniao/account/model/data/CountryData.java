package com.transsion.xuanniao.account.model.data;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The country list, the time it was fetched (baseTime) and how long it stays valid, in ms.
 */
public class CountryData implements Serializable {
    public long baseTime;
    public long validity;
    public ArrayList<Country> countries;

    /**
     * The English name of a shown or localized country name: first from the given list's shown
     * names, then from CacheCountries' names and string resources; null when none matches.
     */
    public static String getEnName(Context context, String name, ArrayList<Country> countries) {
        // A null list skips straight to the bundled countries; name itself must not be null, since
        // equals is called on it.
        if (countries != null) {
            for (Country country : countries) {
                if (name.equals(country.displayName)) {
                    return country.country;
                }
            }
        }
        // The bundled list is matched on the shown name, the English name or the localized
        // resource string, so a name in any of these forms resolves.
        for (Country country : CacheCountries.countriesData) {
            if (name.equals(country.displayName) || name.equals(country.country)
                    || name.equals(context.getString(country.nameRes))) {
                return country.country;
            }
        }
        return null;
    }

    /**
     * One country: ISO code, shown name, English name, dial code, MCC and its name resource.
     */
    public static class Country implements Serializable {
        public String iso;
        public String displayName;
        public String country;
        public String code;
        public String mcc;
        public int nameRes;
        /**
         * Not set by the constructor, so every new country starts unselected.
         */
        public boolean isSelected;

        public Country(String iso, String displayName, String country, String code, String mcc, int nameRes) {
            this.iso = iso;
            this.displayName = displayName;
            this.country = country;
            this.code = code;
            this.mcc = mcc;
            this.nameRes = nameRes;
        }
    }
}
