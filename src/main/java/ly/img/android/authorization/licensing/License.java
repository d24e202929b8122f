/*
 * Parses the LICENSE JSON asset into final fields and prepares the exact text that LicenseChecker
 * verifies. The constructor reads the asset and keeps its raw text, minus the signature entry, as
 * signedContent. It then reads domains, owner, signature, app identifiers, expiry, platform, API
 * token, enterprise flag and features. Any missing required key becomes LicenseInvalidException.
 * Expiry and feature availability are enforced later, by checkFeature when each feature is used.
 */
package ly.img.android.authorization.licensing;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import ly.img.android.AuthorizationException;
import ly.img.android.Feature;
import ly.img.android.LicenseInvalidException;
import ly.img.android.PESDK;
import ly.img.android.PESDK_STATIC_METHODS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class License {

    /**
     * Once this is nonzero, every further constructor call throws, so only one License can be
     * built per process.
     */
    public static volatile int instanceCount;
    public final String[] domains;
    public final String signedContent;
    public final String signature;
    public final String[] appIdentifiers;
    public final Feature[] features;
    public final String platform;
    public final String apiToken;
    public final boolean enterprise;
    public final boolean expired;

    public License(String assetFile) throws LicenseInvalidException, IOException {

        if (instanceCount != 0) {
            throw new LicenseInvalidException("The license signature does not match its content.");
        }
        // Incremented before the asset is read, so the count rises even when construction fails
        // afterwards.
        instanceCount++;

        String assetContent = readAsset(assetFile);

        try {
            // The signature entry is cut from the raw text, not from reparsed JSON, so the
            // verified bytes match the file exactly apart from that entry.
            signedContent = stripSignature(assetContent);
            JSONObject json = new JSONObject(assetContent);

            JSONArray jsonDomains = json.getJSONArray("domains");
            domains = new String[jsonDomains.length()];
            for (int i = 0; i < domains.length; i++) {
                domains[i] = jsonDomains.getString(i);
            }

            // The value is unused; the call only makes "owner" required, since getString throws
            // JSONException when it is absent.
            json.getString("owner");
            // Line breaks are removed so the Base64 signature decodes as one continuous string.
            signature = removeLineBreaks(json.getString("signature"));

            JSONArray jsonIdentifiers = json.getJSONArray("app_identifiers");
            appIdentifiers = new String[jsonIdentifiers.length()];
            for (int i = 0; i < jsonIdentifiers.length(); i++) {
                appIdentifiers[i] = jsonIdentifiers.getString(i);
            }

            // Parse the expiration date
            long expiration = Long.MAX_VALUE;
            // Times are in seconds since the epoch. A missing or null expires_at keeps
            // Long.MAX_VALUE, so such a license never expires.
            if (json.has("expires_at") && !json.isNull("expires_at")) {
                expiration = json.getLong("expires_at");
            }
            long now = new Date().getTime() / 1000L;

            // For example, with now 1000000 and expiration 1100000, the license is not expired,
            // and 1100000 - 172800 = 927200 < now, so the warning is shown.
            if (expiration < now) {
                expired = true;
            } else if (expiration - 86400L * 2 < now) { // 172800 seconds (2 days) to display the message
                expired = false;
                final long expiresAt = expiration;
                // The toast is posted to the main looper because the constructor may run on a
                // thread without a Looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PESDK.getAppContext(),
                                "Your PESDK license expire soon at: " + new Date(expiresAt * 1000L).toString()
                                , Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                expired = false;
            }

            platform = json.getString("platform");
            apiToken = json.getString("api_token");
            enterprise = json.getBoolean("enterprise_license");
            // "features" is optional here, but the empty array it falls back to makes every later
            // checkFeature call throw.
            if (json.has("features")) {
                JSONArray jsonFeatures = json.getJSONArray("features");
                features = new Feature[jsonFeatures.length()];
                for (int i = 0; i < jsonFeatures.length(); i++) {
                    features[i] = Feature.parse(jsonFeatures.getString(i));
                }
            } else {
                features = new Feature[0];
            }

        } catch (JSONException e) {
            throw new LicenseInvalidException("The license file could not be parsed.", e);
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        System.exit(0);
    }

    public final String getApiToken() {
        return apiToken;
    }

    public final String[] getDomains() {
        return domains;
    }

    public final String getSignedContent() {
        return signedContent;
    }

    public final String getPlatform() {
        return platform;
    }

    public final String getSignature() {
        return signature;
    }

    public final boolean coversAppIdentifier(String appId) {
        for (int i = 0; i < appIdentifiers.length; i++) {
            if (appIdentifiers[i].equalsIgnoreCase(appId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expiry is checked on every call rather than at load time, so an expired license loads but
     * fails at its first feature check. Features are compared by identity.
     */
    public final boolean checkFeature(Feature feature) {
        if (expired) {
            throw new AuthorizationException("Your PESDK license is expired.");
        }

        if (features.length == 0) {
            throw new AuthorizationException("Please update your Licence version");
        }

        for (int i = 0; i < features.length; i++) {
            if (features[i] == feature) {
                return true;
            }
        }
        return false;
    }

    public final boolean isEnterprise() {
        return enterprise;
    }

    /**
     * Assumes "signature" is the last key and the text ends right at the closing brace. For
     * {"a":1,"signature":"X"}, the key starts at 7, and deleting from 6 up to the last character
     * leaves {"a":1}. Returns an empty string when the key is absent.
     */
    public final String stripSignature(String assetOverallString) {
        String strippedContent;
        String signatureIdentifier = "\"signature\"";
        int startOfSignature = assetOverallString.indexOf(signatureIdentifier);
        if (startOfSignature >= 0) {
            StringBuilder builder = new StringBuilder(assetOverallString);

            // -1 also removes the character before the signature key
            // -1 keeps the last character (the closing bracket of the json object)
            int numberOfCharacterBeforeSignature = 1;
            int numberClosingBracketsAtTheEnd = 1;
            strippedContent = builder.delete(startOfSignature - numberOfCharacterBeforeSignature,
                    assetOverallString.length() - numberClosingBracketsAtTheEnd)
                    .toString();
        } else {
            strippedContent = "";
        }
        return strippedContent;
    }

    public final String removeLineBreaks(String content) {
        return content.replace("\n", "").replace("\r", "");
    }

    /**
     * Reads the asset in a single read into a buffer sized by available(), then decodes it as
     * UTF-8.
     */
    public final String readAsset(String assetFile) throws IOException {
        InputStream is = PESDK_STATIC_METHODS.c().getAssets().open(assetFile);
        byte[] buffer = new byte[is.available()];
        is.read(buffer);
        is.close();

        return new String(buffer, "UTF-8");
    }
}
