package app.account.login;

import app.account.view.FingerprintHelper;

/**
 * The callback a login screen hands to FingerprintHelper; FingerprintHelper calls nothing on it yet.
 */
public class FingerprintLoginCallback implements FingerprintHelper.FingerprintCallback {
}
