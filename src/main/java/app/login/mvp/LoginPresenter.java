package app.login.mvp;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BasePresenter;
import com.transsion.xuanniao.account.model.data.CacheCountries;
import com.transsion.xuanniao.account.model.data.CaptchaRes;
import com.transsion.xuanniao.account.model.data.CountryData;
import com.transsion.xuanniao.account.model.data.CountryListReq;
import com.transsion.xuanniao.account.model.data.LoginRes;
import com.transsion.xuanniao.account.model.data.PolicyRes;

import java.util.HashMap;
import java.util.function.Consumer;

import app.account.network.ApiCallback;
import app.account.network.ApiClient;
import app.account.util.BrandUtils;
import app.core.config.AppConfig;

/**
 * Presenter of the login screen: the country, the captcha, sending SMS codes and the login.
 */
public class LoginPresenter extends BasePresenter<LoginView> {
    /** The country list fetched when the SIM names no country. */
    public CountryData countryData;
    /** The chosen country's dial code and English name. */
    public String countryCode = "";
    /**
     * Stays null until initCountry finds a match.
     */
    public String countryName;
    /** Set once the server asks for a captcha before it sends codes. */
    public boolean captchaEnabled;
    public String captchaId;
    /**
     * True from the start of requestCaptcha until its onFinish.
     */
    public boolean captchaLoading;

    public String getCountryCode() {
        return countryCode;
    }

    public boolean isCaptchaLoading() {
        return captchaLoading;
    }

    /**
     * Takes the country of the SIM's MCC from CacheCountries and returns it. When the SIM names
     * none, returns null and fetches the country list for the user to pick from.
     */
    public CountryData.Country initCountry() {
        String mcc = BrandUtils.getSimMcc(getContext());
        // A null SIM MCC never matches, because the comparison is country.mcc.equals(mcc); the
        // first match wins.
        for (CountryData.Country country : CacheCountries.countriesData) {
            if (country.mcc.equals(mcc)) {
                countryCode = country.code;
                countryName = country.country;
                return country;
            }
        }
        // Nothing matched: countryCode keeps its value, empty at first, and the list arrives later
        // through LoginCountryCallback.
        CountryListReq req = new CountryListReq();
        req.appId = AppConfig.instance.appId;
        req.language = getContext().getString(R.string.xn_language);
        new ApiClient(getContext()).request("/app/country/list", req,
                new LoginCountryCallback(this, getContext(), CountryData.class));
        return null;
    }

    /**
     * Loads a new captcha and shows it, then hides the loading dialog; a given message is then
     * shown as an error.
     */
    public void requestCaptcha(String message) {
        // Set before the request so callers see loading at once; onFinish clears it whatever the
        // answer.
        captchaLoading = true;
        new ApiClient(getContext()).request("/app/captcha", new HashMap<>(), new ApiCallback(getContext(), CaptchaRes.class) {
            @Override
            public void onFinish() {
                captchaLoading = false;
                view.hideLoading();
            }

            @Override
            public void onResult(int code, Object result, String msg) {
                // No data means a refusal: the error is shown and the previous captchaId stays.
                if (result == null) {
                    view.showErrorMessage(code, msg);
                    return;
                }
                captchaId = ((CaptchaRes) result).captchaId;
                // The image arrives Base64 encoded; decodeByteArray gives null for bytes it cannot
                // read.
                byte[] png = Base64.decode(((CaptchaRes) result).image, Base64.DEFAULT);
                view.showCaptcha(null, BitmapFactory.decodeByteArray(png, 0, png.length));
                // The message that caused this reload is shown after the new image, with code
                // 1001.
                if (message != null) {
                    view.showErrorMessage(1001, message);
                }
            }
        });
    }

    /**
     * Sends an SMS code to the entered number, with the captcha answer when the captcha is on.
     * An empty number shows an error and sends nothing. Answer 1001 (captcha required or wrong)
     * turns the captcha on and loads a new one.
     */
    public void sendSmsCode() {
        // Checked before anything is sent, so an empty number costs no request.
        if (TextUtils.isEmpty(view.getAccount())) {
            view.showErrorMessage(1, getContext().getString(R.string.xn_phone_empty));
            return;
        }
        HashMap<String, String> req = accountReq();
        // Both captcha fields go only after the server has asked for a captcha once.
        if (captchaEnabled) {
            req.put("captchaId", captchaId);
            req.put("captchaCode", view.getCaptchaCode());
        }
        view.showLoading();
        new ApiClient(getContext()).request("/app/sms/send", req, new ApiCallback(getContext(), null) {
            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onResult(int code, Object result, String message) {
                if (code == 0) {
                    view.onCodeSent();
                    if (captchaEnabled) {
                        // The server used the captcha up: the next send needs a new one.
                        view.onVerifyPass();
                        requestCaptcha(null);
                    }
                } else if (code == 1001) {
                    // Stays on for the rest of this presenter's life, since nothing here turns it
                    // off.
                    captchaEnabled = true;
                    view.onVerifyFailed();
                    // The server's message is passed along so it shows once the new captcha is up.
                    requestCaptcha(message);
                } else {
                    view.showErrorMessage(code, message);
                }
            }
        });
    }

    /**
     * Logs in with the entered SMS code, or with the password when byPassword. While the agreement
     * is unticked it only says so. A good answer goes to view.checkLogin, a bad one to the error
     * dialog.
     */
    public void login(boolean byPassword) {
        // Checked before the request, so nothing is sent while the agreement is unticked.
        if (!view.isAgreementChecked()) {
            view.showErrorMessage(1, getContext().getString(R.string.xn_agree_first));
            return;
        }
        HashMap<String, String> req = accountReq();
        // Only one secret goes, and the endpoint below matches it.
        if (byPassword) {
            req.put("password", view.getPassword());
        } else {
            req.put("code", view.getSmsCode());
        }
        view.showLoading();
        new ApiClient(getContext()).request(byPassword ? "/app/login/password" : "/app/login/sms", req,
                new Answer(LoginRes.class, result -> view.checkLogin(((LoginRes) result).token, (LoginRes) result)));
    }

    /**
     * Asks the server for the policy page of the type ("Policy" or "usage") in the app's language
     * and opens it.
     */
    public void requestPolicy(String type) {
        HashMap<String, String> req = new HashMap<>();
        req.put("type", type);
        req.put("language", getContext().getString(R.string.xn_language));
        view.showLoading();
        new ApiClient(getContext()).request("/app/policy", req,
                new Answer(PolicyRes.class, result -> view.showPasswordPolicy((PolicyRes) result, type)));
    }

    /**
     * The request fields naming the account: country code and number.
     */
    HashMap<String, String> accountReq() {
        HashMap<String, String> req = new HashMap<>();
        // May still be empty when no country was taken yet.
        req.put("countryCode", countryCode);
        req.put("account", view.getAccount());
        return req;
    }

    /**
     * Hides the loading dialog when done; data goes to onData, a refusal to the error dialog.
     */
    class Answer extends ApiCallback {
        final Consumer<Object> onData;

        /**
         * As an inner class it uses the presenter's getContext and view.
         */
        Answer(Class<?> dataClass, Consumer<Object> onData) {
            super(getContext(), dataClass);
            this.onData = onData;
        }

        @Override
        public void onFinish() {
            view.hideLoading();
        }

        @Override
        public void onResult(int code, Object result, String message) {
            // A null result is the refusal signal, so onData never sees null.
            if (result == null) {
                view.showErrorMessage(code, message);
            } else {
                onData.accept(result);
            }
        }
    }
}
