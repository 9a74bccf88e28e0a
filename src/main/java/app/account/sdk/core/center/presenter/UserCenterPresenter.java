package app.account.sdk.core.center.presenter;

import android.util.Base64;
import android.util.Log;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BasePresenter;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.OptionItem;

import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.account.manager.AccountManager;
import app.account.network.ApiCallback;
import app.account.network.ApiClient;
import app.account.sdk.core.model.remote.ConfigRepository;

/**
 * Presenter of the account center: the account, logout and the portrait upload, all with the
 * saved token.
 */
public class UserCenterPresenter extends BasePresenter<UserCenterContract> {
    public AccountRes account;
    public ConfigRepository configRepository;

    /**
     * The center, or null once it has gone.
     */
    public UserCenterActivity getActivity() {
        // view is null once detached. Otherwise its context is the center activity.
        return view == null ? null : (UserCenterActivity) view.getViewContext();
    }

    /**
     * Gets the account from the server, saves it and shows it.
     */
    public void requestAccount(String from) {
        // A failed fetch shows nothing and leaves the saved account as it was.
        post("/app/user/info", new HashMap<>(), (code, result) -> {
            if (code == 0) {
                showSaved((AccountRes) result, from);
            }
        });
    }

    /**
     * Asks the server to end the session, then logs out; with force also when the server fails.
     */
    public void logout(boolean force) {
        post("/app/user/logout", new HashMap<>(), (code, result) -> {
            // Without force, a failed server call keeps the user logged in.
            if (code == 0 || force) {
                view.onLoggedOut();
            }
        });
    }

    /**
     * The option popup's items: logout (type 1).
     */
    public List<OptionItem> getOptionItems() {
        // There is a single item, so position 0 in the popup is always logout.
        return Collections.singletonList(new OptionItem(1, R.string.xn_logout));
    }

    /**
     * Uploads the picked portrait, shows the account with its new avatar, then deletes the file.
     */
    public void uploadPortrait() {
        HashMap<String, String> params = new HashMap<>();
        try {
            // NO_WRAP keeps the Base64 on one line. An unreadable file stops here, before any
            // request, and the file is kept.
            params.put("image", Base64.encodeToString(Files.readAllBytes(view.getOutFile().toPath()), Base64.NO_WRAP));
        } catch (Exception e) {
            Log.w("com.palm.id.log", "portrait not readable", e);
            return;
        }
        post("/app/user/avatar", params, (code, result) -> {
            if (code == 0) {
                showSaved((AccountRes) result, null);
            }
            // The file is deleted whether or not the upload worked.
            view.deleteOutFile();
        });
    }

    void showSaved(AccountRes result, String from) {
        account = result;
        // The account is saved before it is shown, so the stored copy matches the screen.
        AccountManager.InstanceHolder.instance.saveAccount(result);
        view.showAccount(result, from);
    }

    /**
     * Posts the params with the token; the answer reaches onAnswer only while the view is there.
     */
    void post(String path, HashMap<String, String> params, Answer onAnswer) {
        params.put("token", AccountManager.InstanceHolder.instance.getEncryptedToken());
        new ApiClient(getContext()).request(path, params, new ApiCallback(getContext(), AccountRes.class) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onResult(int code, Object result, String message) {
                // An answer that arrives after the view detached is dropped, so onAnswer never
                // runs without a view.
                if (isViewAttached()) {
                    onAnswer.on(code, result);
                }
            }
        });
    }

    interface Answer {
        void on(int code, Object result);
    }
}
