package app.account.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.transsion.xuanniao.account.model.data.AccountRes;

/**
 * Keeps the logged-in account, its token and the brand id in the app's preferences.
 */
public class AccountManager {
    public Context context;

    /**
     * Points the store at the app; every screen calls it when it is created.
     */
    public void init(Context context) {
        // Keeping the application context means no screen is held after it closes.
        this.context = context.getApplicationContext();
    }

    /**
     * init must have run first, because context is null until then.
     */
    public SharedPreferences prefs() {
        return context.getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
    }

    /**
     * The saved account, or null when none is saved.
     */
    public AccountRes getAccount() {
        String json = prefs().getString("key_account", null);
        // Each call parses again, so every caller gets its own object.
        return json == null ? null : new Gson().fromJson(json, AccountRes.class);
    }

    /**
     * Saves the account; null removes it.
     */
    public void saveAccount(AccountRes account) {
        // A null value removes the key, and getAccount then reads it as null.
        prefs().edit().putString("key_account", account == null ? null : new Gson().toJson(account)).apply();
    }

    public String getEncryptedToken() {
        return prefs().getString("key_token", null);
    }

    public void saveToken(String token) {
        prefs().edit().putString("key_token", token).apply();
    }

    public String getLocalBrandId() {
        return prefs().getString("key_brand_id", null);
    }

    public static class InstanceHolder {
        /**
         * Created on first use of the holder, and shared by every caller.
         */
        public static AccountManager instance = new AccountManager();
    }
}
