package app.account.sdk.core.center.presenter;

import com.transsion.xuanniao.account.model.data.AccountRes;

import java.io.File;

import app.account.mvp.MvpView;

/**
 * What the account center's presenter tells its screen.
 */
public interface UserCenterContract extends MvpView {
    void showPendingNotices();

    void onLoggedOut();

    /**
     * Shows the account; from "goPersonInfo" then opens personal info.
     */
    void showAccount(AccountRes account, String from);

    /**
     * The picked portrait to upload.
     */
    File getOutFile();

    /**
     * Called after each upload answer while the screen is attached, whatever the code.
     */
    void deleteOutFile();
}
