// Stands in for androidx.biometric's CryptoObjectUtils (restricted there): the fake crypto object
// (an AES key in AndroidKeyStore and a cipher on it) used to probe canAuthenticate(CryptoObject),
// and its wrapping as a platform BiometricPrompt.CryptoObject.
package crypto;

import android.hardware.biometrics.BiometricPrompt;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class OffsetMath {
    private static final String KEYSTORE_INSTANCE = "AndroidKeyStore";
    private static final String FAKE_KEY_NAME = "androidxBiometric";

    private OffsetMath() {
    }

    /** Null when the key store, key or cipher can't be made. */
    public static androidx.biometric.BiometricPrompt.CryptoObject createCryptoSource() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_INSTANCE);
            keyStore.load(null);
            KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(FAKE_KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build();
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_INSTANCE);
            keyGenerator.init(keySpec);
            keyGenerator.generateKey();
            SecretKey secretKey = (SecretKey) keyStore.getKey(FAKE_KEY_NAME, null);
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return new androidx.biometric.BiometricPrompt.CryptoObject(cipher);
        } catch (GeneralSecurityException | IOException e) {
            Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e);
            return null;
        }
    }

    /** The platform crypto object holding the same cipher, signature or MAC; null for null. */
    public static BiometricPrompt.CryptoObject toCryptoObject(androidx.biometric.BiometricPrompt.CryptoObject cryptoObject) {
        if (cryptoObject == null) {
            return null;
        }
        if (cryptoObject.getCipher() != null) {
            return new BiometricPrompt.CryptoObject(cryptoObject.getCipher());
        }
        if (cryptoObject.getSignature() != null) {
            return new BiometricPrompt.CryptoObject(cryptoObject.getSignature());
        }
        if (cryptoObject.getMac() != null) {
            return new BiometricPrompt.CryptoObject(cryptoObject.getMac());
        }
        return null;
    }
}
