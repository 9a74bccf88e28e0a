package app.account.keystore;

import android.app.Activity;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyPairGenerator;
import java.security.KeyStore;

/**
 * Opens the platform key store "AndroidKeyStore" and makes sure it holds the RSA key pair
 * "KEYSTORE_TP" that fingerprint login decrypts with. The pair is made on first use; its private
 * key works only after the user authenticates (the fingerprint unlocks the cipher).
 */
public class KeyStoreHelper {
    public static final String ALIAS = "KEYSTORE_TP";
    public KeyStore keyStore;

    public KeyStoreHelper(Activity activity) throws Exception {
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The platform key store takes no stream or password, but it must be loaded before any
        // lookup.
        keyStore.load(null);
        // The pair is made only when the alias is missing, so the same key survives across runs. A
        // new pair could not decrypt data made with the old one.
        if (!keyStore.containsAlias(ALIAS)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            generator.initialize(new KeyGenParameterSpec.Builder(ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .setUserAuthenticationRequired(true)
                    .build());
            generator.generateKeyPair();
        }
    }
}
