/*
 * Loads the LICENSE asset, validates it and tracks how many edits were made under it.
 * verifyLicense stores the parsed license in the static license field and passes it to the shared
 * LicenseChecker, throwing AuthorizationException when the checker rejects it. hasFeature needs
 * verifyLicense to have run first, while incrementEditCount does nothing until it has. Each
 * counted edit bumps a counter in shared preferences and starts a background thread that reports
 * the count to the license's domains in turn. The first domain whose JSON reply parses sets the
 * stored authorization state and resets the counter to zero.
 */
package ly.img.android.authorization;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import ly.img.android.AuthorizationException;
import ly.img.android.Feature;
import ly.img.android.LicenseInvalidException;
import ly.img.android.PESDK;
import ly.img.android.PESDK_STATIC_METHODS;
import ly.img.android.authorization.licensing.License;
import ly.img.android.authorization.licensing.LicenseChecker;

import org.json.JSONObject;

public final class AuthorizationManager {

    /**
     * Preferences file name built from PESDK_STATIC_METHODS.f(), the same value
     * checkPlatformAndApp looks up in the license's app identifiers.
     */
    public final static String preferencesName = PESDK_STATIC_METHODS.f()+"_authorization_preferences";
    public static final LicenseChecker licenseChecker = new LicenseChecker();
    public static String licenseFileName = "LICENSE";
    /**
     * Created lazily by the first getInstance call; the background thread reaches it through
     * getInstance.
     */
    public static AuthorizationManager instance;

    /**
     * A missing asset (IOException) shows a long toast and then throws. Parse or format problems
     * from License are rethrown with the same message, so callers only ever see
     * AuthorizationException.
     */
    public static License loadLicense() {
        try {
            return new License(licenseFileName);
        } catch (IOException e) {
            Toast.makeText(PESDK.getAppContext(), "Could not find \"LICENSE\" file in assets folder. Please provide one.", Toast.LENGTH_LONG).show();
            throw new AuthorizationException("Could not find \"LICENSE\" file in assets folder. Please provide one.");
        } catch (LicenseInvalidException e2) {
            throw new AuthorizationException(e2.getMessage());
        }
    }

    /**
     * Stays null until verifyLicense assigns it, and it is assigned even when the checker then
     * rejects the license.
     */
    public static License license = null;

    /**
     * Ends the whole process once the runtime finalizes an instance.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        System.exit(0);
    }

    public static AuthorizationManager getInstance() {

        if (instance == null) {
            instance = new AuthorizationManager();
        }
        return instance;
    }

    /**
     * Static wrappers that let EditCountUpdateThread reach the singleton's preference writers.
     */
    public static void setAuthorizationState(AuthorizationManager manager, AuthorizationState state) {
        manager.storeAuthorizationState(state);
    }

    public static void clearEditCountOf(AuthorizationManager manager) {
        manager.clearEditCount();
    }

    /**
     * The ordinal is what gets stored under authorization_state, so reordering these constants
     * changes the meaning of values already saved.
     */
    public enum AuthorizationState {
        UNKNOWN,
        AUTHORIZED,
        UNAUTHORIZED
    }

    public final void verifyLicense() {
        license = loadLicense();
        LicenseChecker.CheckLicenseResult result = licenseChecker
                .checkLicense(license);
        if (!result.isValid()) {
            throw new AuthorizationException(result.getErrorMessage());
        }
    }

    public final boolean hasFeature(Feature feature) {
        return license.checkFeature(feature);
    }

    /**
     * Skipped for enterprise licenses or when no license is loaded. Every exception is swallowed,
     * so a preference or thread failure never interrupts an edit.
     */
    public final void incrementEditCount() {
        if (license != null && !license.isEnterprise()) {
            try {
                SharedPreferences preferences = PESDK_STATIC_METHODS.g(preferencesName, 0);
                int storedCount = preferences.getInt("edit_count", 0);
                // a negative stored count is reset to 1
                int newCount = 1;
                // A stored 4 becomes 5, and a missing or 0 value becomes 1.
                if (storedCount >= 0) {
                    newCount = storedCount + 1;
                } else {
                    Log.i("PESDK", "Please, do not hack the licence check sdkvendor.example");
                }
                preferences.edit().putInt("edit_count", newCount).apply();
                // The report runs asynchronously with the count just written, so the caller never
                // waits on the network.
                new EditCountUpdateThread(license.getDomains(), license.getApiToken(), newCount)
                        .start();
            } catch (Exception ignore) {
            }
        }
    }

    public final void clearEditCount() {
        try {
            PESDK_STATIC_METHODS.g(preferencesName, 0).edit().putInt("edit_count", 0).apply();
        } catch (Exception ignore) {
        }
    }

    public final void storeAuthorizationState(AuthorizationState state) {
        try {
            PESDK_STATIC_METHODS.g(preferencesName, 0).edit()
                    .putInt("authorization_state", state.ordinal()).apply();
        } catch (Exception ignore) {
        }
    }

    public static URL createTrackUrl(String domain, String apiToken, String optionalQueryParams) throws MalformedURLException {
        String url = "$DOMAIN$/track?apiKey=$API_TOKEN$&version=$VERSION$";
        url = url.replace("$DOMAIN$", domain);
        url = url.replace("$API_TOKEN$", apiToken);
        url = url.replace("$VERSION$", PESDK_STATIC_METHODS.h());
        return new URL(url.concat(optionalQueryParams));
    }

    /**
     * Holds the domains, token and count captured when the edit was made, so later changes to the
     * license do not affect a report already under way.
     */
    public static class EditCountUpdateThread extends Thread implements Runnable {

        public String[] urls;
        public String apiToken;
        public int editCount;

        public EditCountUpdateThread(String[] urls, String apiToken, int editCount) {
            this.urls = urls;
            this.apiToken = apiToken;
            this.editCount = editCount;
        }

        @Override
        public final void run() {
            // the first domain that answers decides the authorization state
            for (String url : urls) {
                try {
                    JSONObject json = new JSONObject(EditCountUpdate.fetchContent(createTrackUrl(url,
                            apiToken,
                            "&count=" +
                            editCount)));

                    // A network error, unparsable body or missing "authorized" boolean throws, and
                    // the loop moves on to the next domain. If no domain answers, both the count
                    // and the stored state stay as they were.
                    boolean authorized = json.getBoolean("authorized");
                    if (authorized) {
                        setAuthorizationState(getInstance(),
                                AuthorizationManager.AuthorizationState.AUTHORIZED);
                    } else {
                        setAuthorizationState(getInstance(),
                                AuthorizationManager.AuthorizationState.UNAUTHORIZED);
                    }

                    // The counter is reset only after a reply was accepted, so unreported edits
                    // keep accumulating until some domain answers.
                    clearEditCountOf(getInstance());
                    break;
                } catch (Exception ignore) {
                    // ignored
                }
            }
        }

        /**
         * A BufferedReader over the HTTP response body. readContent appends each line, with its
         * line break dropped, to the static content field and returns that field.
         */
        public static class EditCountUpdate extends BufferedReader {

            public static String content = "";

            public static String readContent(URL url) throws IOException {
                BufferedReader is = new EditCountUpdate(url);

                String line;
                while ((line = is.readLine()) != null) {
                    content += line;
                }
                return content;
            }

            public static String fetchContent(URL url) throws IOException {
                return readContent(url);
            }

            public static class EditCountUpdateStream extends InputStreamReader {

                /**
                 * The cast throws ClassCastException for URLs whose connection is not HTTP, such
                 * as file URLs.
                 */
                public static HttpURLConnection openConnection(URL url) throws IOException {
                    return (HttpURLConnection) url.openConnection();
                }

                /**
                 * getInputStream sends the request and fails with IOException on connection errors
                 * or error status codes.
                 */
                private EditCountUpdateStream(URL url) throws IOException {
                    super(openConnection(url).getInputStream());
                }
            }

            public EditCountUpdate(URL url) throws IOException {
                super(new EditCountUpdateStream(url));
            }
        }
    }
}
