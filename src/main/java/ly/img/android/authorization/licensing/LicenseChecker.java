/*
 * Decides whether a parsed License is acceptable. checkLicense first verifies a SHA256withRSA
 * signature over the license's signedContent against an embedded RSA public key. It then requires
 * the platform to be android and the app identifier to be listed. A failure is returned as a
 * CheckLicenseResult with valid false and a message rather than thrown.
 * AuthorizationManager.verifyLicense turns such a result back into AuthorizationException.
 */
package ly.img.android.authorization.licensing;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import ly.img.android.LicenseInvalidException;
import ly.img.android.PESDK_STATIC_METHODS;

public final class LicenseChecker {

    /**
     * The signature is checked before platform and app, so altered content reports the signature
     * error first. The API token passed on success is not kept by the result.
     */
    public CheckLicenseResult checkLicense(License license) {
        Boolean valid = Boolean.FALSE;
        try {
            verifySignature(license);
            checkPlatformAndApp(license);
            return new CheckLicenseResult(Boolean.TRUE, null, license.getApiToken());
        } catch (LicenseInvalidException e) {
            return new CheckLicenseResult(valid, e.getMessage(), null);
        } catch (SignatureException e) {
            return new CheckLicenseResult(valid, "Signature of given license was invalid.", null);
        }
    }

    public final void checkPlatformAndApp(License license) throws LicenseInvalidException {
        if (!license.getPlatform().equalsIgnoreCase("android")) {
            throw new LicenseInvalidException("The given license does not cover the Android platform.");
        } else if (!license.coversAppIdentifier(PESDK_STATIC_METHODS.f())) {
            throw new LicenseInvalidException("The given license does not cover the current app.");
        }
    }

    /**
     * Flag 0 is Base64.DEFAULT, which tolerates the embedded \n separators. The decoded bytes are
     * read as an X.509 SubjectPublicKeyInfo RSA key. Returns null if the algorithm or key spec is
     * rejected.
     */
    public final PublicKey loadPublicKey() {
        String BASE64_PUBLIC_KEY = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEApyrjkkhdA7Si3lEBqQLD\n8akWnd7jMCy7PQ5oKky4VDjHMFDR9cISLloI+X1bh/MJp71mdMWpYUfGl3A/Y3Og\n03iKJMlrtcchDaSBI7oB7Dmr9sFfRdCKL4CbVPFQuGy4qj37dpESg61TCr7Poj50\nFf7b2idrnqB6uq5K4OrPYJyxa2QgI6VmSBJmp34xOC6YvTNK4iu2OsWsMtW2GkaR\n0qD9Ge74ya4O354peaZGdaVvh01wJ7lT0eL0a6I8G5JzsfGRIZuavmzWb+fArGTW\n0rONuD8jnXRwfsgmWAKIQgQgAeiIF9Y09H/zSSf5eb/NMKctOXcQ6qTUTBqW111x\nBrhl5Ztmxs0SMNgMqxVP+9+tzsdomx4HucvF6GEwhtbmAB8hboWs/OjmmpvHnTUs\nLkMcu37eCXidh0A+zEVIotmuO/LQS2rUz/1FbvWj5BFdn2Bp2QU2gCmoV+rak/sx\nDFmc1jZTLsyD1foBAZ6uI7KIvaZ1NRx2cYYzzpUxH1fvk2bb4mnrZWcU0fALRJYP\n1OLkVMMmsb0SOkNHUkwUzWMzhGpnkX8E4qvSMnqQCuluqQ3e5+f+xp4gf58EhvV0\n2nqyQ+aSzxZsWDGlkUZG9GxRBAYPDkqQ7JGU/vWdjXu+FzsK3GbgjZTgKWSKvU3g\nOIpYWB/GJLdzcHYyuOGxGF8CAwEAAQ==";
        try {
            byte[] decodedBytes = Base64.decode(BASE64_PUBLIC_KEY, 0);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedBytes);
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void verifySignature(License license) throws SignatureException, LicenseInvalidException {
        PublicKey publicKey = loadPublicKey();

        String base64Sig = license.getSignature();
        byte[] sigBytes = Base64.decode(base64Sig, 0);

        boolean verified = false;
        // getBytes uses the platform default charset, UTF-8 on Android, so the signed text must
        // have been signed as UTF-8.
        byte[] bytesToCheck = license.getSignedContent().getBytes();

        // Setup signature verification
        try {
            // If the algorithm or key is rejected, verified stays false and the license is
            // reported with the mismatch message below.
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initVerify(publicKey);
            sig.update(bytesToCheck);

            // Verify signature
            verified = sig.verify(sigBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        if (!verified) {
            throw new LicenseInvalidException("The license signature does not match its content.");
        }
    }

    /**
     * Carries only the verdict and the message; the apiToken constructor argument is discarded.
     */
    public class CheckLicenseResult {
        public Boolean valid;
        public String errorMessage;

        public CheckLicenseResult(Boolean valid, String errorMessage, String apiToken) {
            this.valid = valid;
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return this.errorMessage;
        }

        public boolean isValid() {
            return valid;
        }
    }
}
