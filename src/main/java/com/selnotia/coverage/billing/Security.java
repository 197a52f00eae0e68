package com.selnotia.coverage.billing;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks in-app purchase data against a signature made with the matching private key, using the
 * RSA public key held below.
 */
class Security {
    private static final String TAG = "IABUtil/Security";
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * X.509 SubjectPublicKeyInfo bytes in Base64, which generatePublicKey parses. Replacing it
     * with a key that does not match the signer makes every purchase fail to verify.
     */
    private static final String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkBCMH52RhCe1kpIEgDUJJ8q75oJ7CJ0FF7bj+0iTYZkWtH/eBfVBGOfD9uIfPyBApxw0VpLgW9c7GI+HpRJ9At9wfWXKu5EblpwAmH4iR1XY9Bw/xYzRM6Ml/3KYDI81WA2xA8MxA4+IM0p5bxVn0mAU6FWTtmww/bxTQsHppIDVTY965DJuiG5NkkuHY0SfVEgLFllPiZiVyMgHaEZg3IPyVWOz1Jl5ir5Mk6bI9+LT3Wy7pDpbCTRstW7xTOPB8Ipi0gpdXd/13YtCiEJo6nKAZC3x6RlJyCwqa48X93eoGhwipt9daE0sj9rrwsNEReImRflZ/8QkRH3Y+DgnlwIDAQAB";

    /**
     * Verifies that the data was signed with the given signature.
     * The data is signed with a private key.
     * @param signedData the signed JSON string (signed, not encrypted)
     * @param signature the signature for the data, signed with the private key
     * @return if the purchase was verified, returns true
     */
    public static boolean verifyPurchase(String signedData, String signature) {
        // Empty or null input in any of the three fails here, before any decoding, so the decoders
        // never see null.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64EncodedPublicKey) ||
                TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase verification failed: missing data.");
            return false;
        }

        PublicKey key;
        try {
            key = generatePublicKey(base64EncodedPublicKey);
            // The result of verify is returned directly. Only a bad key spec reaches the catch and
            // the false below.
            return verify(key, signedData, signature);
        } catch (IOException e) {
            Log.e(TAG, "Error generating PublicKey from encoded key: " + e.getMessage());
        }
        return false;
    }

    /**
     * Generates a PublicKey instance from a string containing the
     * Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @return new {@link PublicKey} instance
     * @throws IOException if key specification is invalid
     */
    private static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            // Base64.DEFAULT accepts line breaks in the input. Malformed input throws
            // IllegalArgumentException, which is not caught here and reaches the caller.
            byte[] decodedKey = Base64.decode(encodedPublicKey,Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // "RSA" is guaranteed to be available.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            // The cause is turned into an IOException so that verifyPurchase reports false instead
            // of crashing.
            String msg = "Invalid key specification: " + e;
            Log.w(TAG, msg);
            throw new IOException(msg);
        }
    }

    /**
     * Verifies that the signature from the server matches the computed
     * signature on the data.  Returns true if the data is correctly signed.
     *
     * @param publicKey public key associated with the developer account
     * @param signedData signed JSON string (signed, not encrypted)
     * @param signature signature for the data, signed with the private key
     * @return true if the signature matches, false if it could not be verified or did not match
     */
    private static Boolean verify(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            // Malformed Base64 in the signature gives false instead of throwing.
            signatureBytes = Base64.decode(signature,Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Base64 decoding failed.");
            return false;
        }
        try {
            Signature signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM);
            signatureAlgorithm.initVerify(publicKey);
            // getBytes() uses the platform default charset, so the bytes must match the ones that
            // were signed. Non-ASCII JSON depends on that charset.
            signatureAlgorithm.update(signedData.getBytes());
            if (!signatureAlgorithm.verify(signatureBytes)) {
                Log.w(TAG, "Signature verification failed...");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            // A missing signature algorithm is treated as a platform fault, not as a failed
            // purchase, so it is rethrown.
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            // A wrong key or a malformed signature is logged and falls through to false, so
            // callers only ever see true for a valid match.
            Log.e(TAG, "Invalid key specification.");
        } catch (SignatureException e) {
            Log.e(TAG, "Signature exception.");
        }
        return false;
    }
}
