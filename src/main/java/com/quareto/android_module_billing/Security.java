package com.quareto.android_module_billing;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's data was signed by the key of the app's store listing.
 */
public class Security {
    private static final String TAG = "Billing Security";

    /**
     * @param signedData       the purchase's original JSON
     * @param signature        its Base64 signature
     * @param base64PublicKey  the Base64 X.509 RSA public key
     * @return true only when the signature verifies with SHA1withRSA; false for empty or unusable
     * input
     */
    public static boolean verifyPurchase(String signedData, String signature, String base64PublicKey) {
        // Null or empty input is rejected before any key is parsed.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(base64PublicKey)) {
            Log.e(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        // Bad Base64, a bad key or an unknown algorithm is caught and returned as false, never
        // thrown.
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers these exact UTF-8 bytes, so the JSON must be passed exactly as
            // received.
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "Purchase verification failed: " + e);
            return false;
        }
    }
}
