/*
 * Tests FingerprintHelper under Robolectric with a JCA provider registered under the name
 * AndroidKeyStore. Its Generator records each RSA pair under the alias read from the
 * KeyGenParameterSpec. Its Store answers alias and private-key lookups from the same static map.
 * This lets the test encrypt with the public half of the pair the helper made and check that the
 * cipher handed to the authentication callback decrypts it. Separate tests cover a missing
 * fingerprint service and the shape of generateRandomId.
 */
package app.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;

import org.bouncycastle.jcajce.provider.keystore.bc.BcKeyStoreSpi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowServiceManager;

import java.security.*;
import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class FingerprintHelperTest {
    /** The JVM has no "AndroidKeyStore": this one keeps the RSA pairs it makes in a map. */
    public static class AndroidKeyStore extends Provider {
        /**
         * It is static so that the Store and Generator instances the JCA builds by class name all
         * see the same pairs.
         */
        static Map<String, KeyPair> pairs = new HashMap<>();

        public AndroidKeyStore() {
            super("AndroidKeyStore", "1", "");
            // Service entries map type.algorithm to a class name that the provider instantiates by
            // reflection, which is why both classes are public and static with no-argument
            // constructors.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyPairGenerator.RSA", Generator.class.getName());
        }
    }

    public static class Store extends BcKeyStoreSpi.Std {
        public Key engineGetKey(String alias, char[] password) {
            // Only aliases the Generator has produced are known, and the private half is returned
            // whatever password is passed.
            return AndroidKeyStore.pairs.get(alias).getPrivate();
        }

        public boolean engineContainsAlias(String alias) {
            return AndroidKeyStore.pairs.containsKey(alias);
        }
    }

    public static class Generator extends org.bouncycastle.jcajce.provider.asymmetric.rsa.KeyPairGeneratorSpi {
        String alias;

        public void initialize(AlgorithmParameterSpec spec, SecureRandom random) {
            // Only the alias is taken from the spec; key size and other parameters stay at the
            // superclass defaults, since its initialize is not called.
            alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
        }

        public KeyPair generateKeyPair() {
            KeyPair pair = super.generateKeyPair();
            // The pair is recorded after generation so engineGetKey and engineContainsAlias see
            // the key the helper just created.
            AndroidKeyStore.pairs.put(alias, pair);
            return pair;
        }
    }

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    Cipher cipher;

    @Test
    public void reportsEnrolledFingerprintsAndAuthenticatesWithTheKeystoreKey() throws Exception {
        // Once added, lookups by the name AndroidKeyStore for KeyStore and RSA KeyPairGenerator
        // resolve to this provider.
        Security.addProvider(new AndroidKeyStore());
        FingerprintHelper helper = new FingerprintHelper(activity, null);
        // Replaces the helper's callback so the test can take the cipher out of the successful
        // result.
        helper.authCallback = new FingerprintManager.AuthenticationCallback() {
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                cipher = result.getCryptoObject().getCipher();
            }
        };
        ShadowFingerprintManager manager = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        // Until hasFingerprint has fetched the manager, nothing starts.
        helper.startAuthentication();
        // Robolectric throws IllegalStateException when no authentication is pending, which shows
        // startAuthentication started nothing.
        assertThrows(IllegalStateException.class, manager::authenticationSucceeds);
        // No fingerprints are enrolled yet, so the answer is false; enrolling one turns it true.
        assertFalse(helper.hasFingerprint());
        manager.setDefaultFingerprints(1);
        assertTrue(helper.hasFingerprint());

        // With the manager fetched, this call does register an authentication, which
        // authenticationSucceeds then completes.
        helper.startAuthentication();
        manager.authenticationSucceeds();
        // The cipher decrypts with the private half of the KEYSTORE_TP pair made on first use.
        Cipher encrypt = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // PKCS1 padding is randomised, so only the matching private key gets "token" back out of
        // the encrypted bytes.
        encrypt.init(Cipher.ENCRYPT_MODE, AndroidKeyStore.pairs.get("KEYSTORE_TP").getPublic());
        assertEquals("RSA/ECB/PKCS1Padding", cipher.getAlgorithm());
        assertEquals("token", new String(cipher.doFinal(encrypt.doFinal("token".getBytes()))));
    }

    @Test
    public void noFingerprintServiceMeansNoFingerprint() {
        // With the service unavailable there is no manager to ask, and hasFingerprint answers
        // false instead of failing.
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, false);
        assertFalse(new FingerprintHelper(activity, null).hasFingerprint());
    }

    @Test
    public void randomIdIsTheMemberIdThreeDigitsAndANumber() {
        String id = new FingerprintHelper(activity, null).generateRandomId("m42");
        // The member id comes first, then three digits, then one or more further digits.
        assertTrue(id, id.matches("m42\\d{3}\\d+"));
    }
}
