/*
 * Runs fingerprint authentication around an RSA private-key decrypt cipher from the app keystore.
 * hasFingerprint must be called first, because it fetches the FingerprintManager that
 * startAuthentication needs. startAuthentication passes the cipher and the cancellation signal to
 * the system, and the outcome arrives in authCallback. On success the returned cipher decrypts the
 * stored encrypted token when one exists; otherwise the account ID goes to generateRandomId.
 */
package app.account.view;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.transsion.xuanniao.account.model.data.AccountRes;

import java.security.PrivateKey;

import javax.crypto.Cipher;

import app.account.helper.TextUtilsHelper;
import app.account.keystore.KeyStoreHelper;
import app.account.login.FingerprintLoginCallback;
import app.account.manager.AccountManager;

public class FingerprintHelper {

    public FingerprintManager fingerprintManager;
    public Activity activity;
    public FingerprintCallback callback;
    /**
     * Created in the constructor and reused by every startAuthentication call on this helper.
     */
    public CancellationSignal cancelSignal;

    public FingerprintManager.AuthenticationCallback authCallback = new FingerprintManager.AuthenticationCallback() {

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            try {
                // The CryptoObject hands back the cipher that startAuthentication initialized.
                Cipher cipher = result.getCryptoObject().getCipher();
                String encryptedToken = AccountManager.InstanceHolder.instance.getEncryptedToken();
                String xId = "";
                // With no stored token, the account's ID is used, or an empty string when there is
                // no account.
                if (TextUtils.isEmpty(encryptedToken)) {
                    AccountRes accountRes = AccountManager.InstanceHolder.instance.getAccount();
                    if (null == accountRes) {
                        xId = "";
                    } else {
                        xId = accountRes.xuanniaoId;
                    }
                    generateRandomId(xId);
                } else {
                    KeyStoreHelper keyStoreHelper = new KeyStoreHelper(activity);
                    // The token is stored Base64-encoded, and the decrypted bytes are
                    // Base64-encoded again.
                    byte[] credentials = cipher.doFinal(Base64.decode(encryptedToken, Base64.DEFAULT));
                    String token = Base64.encodeToString(credentials, Base64.DEFAULT);
                }
                if (callback != null) {
                    FingerprintLoginCallback loginCallback = (FingerprintLoginCallback) callback;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            Log.d("com.palm.id.log", "Fingerprint onAuthenticationError:" + errString);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            Log.d("com.palm.id.log", "Fingerprint onAuthenticationHelp:" + helpString);
        }

        @Override
        public void onAuthenticationFailed() {
            Log.d("com.palm.id.log", "Fingerprint 无法识别");
        }
    };


    public FingerprintHelper(Activity context, FingerprintCallback callback) {
        this.activity = context;
        this.callback = callback;
        cancelSignal = new CancellationSignal();
    }

    /**
     * Lazily fetches FingerprintManager; it may be null on devices without fingerprint support,
     * and this then returns false.
     */
    public boolean hasFingerprint() {
        if (fingerprintManager == null) {
            fingerprintManager = activity.getApplication().getSystemService(FingerprintManager.class);
        }
        return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
    }

    public void startAuthentication() {
        try {
            // Does nothing unless hasFingerprint has already fetched the manager.
            if (fingerprintManager != null) {
                KeyStoreHelper keyStoreHelper = new KeyStoreHelper(activity);
                // KeyStoreHelper makes the "KEYSTORE_TP" key pair when the keystore lacks it.
                PrivateKey privateKey = (PrivateKey) keyStoreHelper.keyStore.getKey("KEYSTORE_TP", null);
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, privateKey);
                fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), cancelSignal, 0, authCallback, null);
            }
        } catch (Exception e) {
            // A missing key or a cipher init failure ends here and is only logged.
            e.fillInStackTrace();
            Log.d("com.palm.id.log", "Fingerprint onAuthenticationError:" + e.getMessage());
        }

    }


    public interface FingerprintCallback {

    }

    /**
     * Concatenates the member ID, the thread hash code passed through toFixedLength with 3, and a
     * random integer in [start, end). Both bounds come from toFixedLength applied to numberStart
     * with 7 and 8.
     */
    public String generateRandomId(String memberId) {
        StringBuilder sb = new StringBuilder();
        sb.append(memberId);
        sb.append(TextUtilsHelper.toFixedLength(Thread.currentThread().hashCode() + "", 3));
        String numberStart = "";
        int start = Integer.parseInt(TextUtilsHelper.toFixedLength(numberStart, 7));
        int end = Integer.parseInt(TextUtilsHelper.toFixedLength(numberStart, 8));
        int length = end - start;
        return sb.append((int) (Math.random() * length) + start + "").toString();
    }
}
