package com.Lorbenix.PhotoEditor360;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;

import com.photoeditor.lib.crop.core.customcrop.config.Prefs;

import ly.img.android.PESDK;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The Application every Robolectric test runs in (robolectric.properties). Tests begin behind the
 * photo-editor engine's licence check: this class starts the app as PhotoshoperApplication does,
 * except for that check. Like a device's package manager, the host reports the package's signing
 * certificate (src/test/resources/signing-cert.pem), which the app's signature check reads, and
 * creates the manifest's content providers.
 */
public class TestPhotoshoperApplication extends BaseApplication {

    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature(readCertificate())};
        installContentProviders();
        super.onCreate();
        Prefs.init(this);
        // PESDK.init's first step, keeping the app's Context for the engine; its licence check is not run.
        PESDK.appContext = this;
        PESDK.appResources = getResources();
    }

    /** As a device does before the Application starts: creates the manifest's content providers. */
    @SuppressWarnings("unchecked")
    private void installContentProviders() {
        try {
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readCertificate() {
        try (InputStream in = TestPhotoshoperApplication.class.getResourceAsStream("/signing-cert.pem")) {
            String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
            return Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
