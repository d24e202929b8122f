package ly.img.android.ui.utilities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.sdk.utils.Trace;
import ly.img.android.ui.activities.ImgLyIntent;

/**
 * Asks for runtime permissions and hands the result to a Response. Callers must forward the
 * platform result to onRequestPermissionsResult, or the Response is never called and its entry
 * stays in pendingResponses.
 */
public class PermissionRequest {

    public interface Response {
        void onGranted();

        void onDenied();
    }

    public static final String[] cameraAndStoragePermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // Map to keep the response bound to the request id
    public static final Map<Integer, ResponseWrapper> pendingResponses = new ConcurrentHashMap<>();

    /**
     * Start to request a list of permission for a app view
     *
     * @param target      to get the content of the permission target
     * @param permissions which get request
     * @param response    which will get call on the change of the permission request
     */
    public static void requestPermissions(
            final ImgLyIntent.ResultDelegator target,
            final String[] permissions,
            final Response response) {
        if (Build.VERSION.SDK_INT < 23) {
            /* If Android version is older then 6 no permission group exist and so it must be granted */
            response.onGranted();
        } else {
            // Only permissions not granted yet are requested. If none are missing, or the array is
            // empty, onGranted runs at once and no request code is reserved.
            Set<String> missingPermission = new HashSet<>();
            Context context = target.getContext();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missingPermission.add(permission);
                }
            }
            if (missingPermission.size() > 0) {
                // The request code is the key into pendingResponses. While a code is in use, a
                // random one from 0 to Integer.MAX_VALUE replaces it until a free code turns up.
                int requestResponse = 42167;
                while (pendingResponses.containsKey(requestResponse)) {
                    double random = Math.random();
                    requestResponse = (int) Math.round(Integer.MAX_VALUE * random);
                }
                // Stored before the request goes out, so the result can always find its Response.
                pendingResponses.put(requestResponse, new ResponseWrapper(response, permissions));
                target.requestPermissions(
                        missingPermission.toArray(new String[missingPermission.size()]),
                        requestResponse);
            } else {
                response.onGranted();
            }
        }
    }

    /**
     * Tests if all given permissions are granted, location permissions are ignored
     *
     * @param context to get the content of the permission target
     * @return boolean if we have all permissions
     */
    public static boolean hasPermissions(Context context, String[] permission) {
        if (Build.VERSION.SDK_INT < 23) {
            /* If Android version is older then 6 no permission group exist and so it must be granted */
            return true;
        } else {
            for (String s : permission) {
                // Location permissions are skipped, so an array holding only location permissions
                // reports true.
                if(s.equals(Manifest.permission.ACCESS_FINE_LOCATION) || s.equals(Manifest.permission.ACCESS_COARSE_LOCATION)){
                    continue;
                }
                if (ContextCompat.checkSelfPermission(context, s) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Notify a response to the specified request code
     *
     * @param requestCode  which request is responses
     * @param permissions  permission request
     * @param grantResults result of the request
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Removing the entry means each Response fires at most once. Results for unknown or
        // already handled codes are logged and then ignored.
        ResponseWrapper pendingResponse = pendingResponses.remove(requestCode);
        Trace.log("permissinons", permissions, grantResults);

        if (pendingResponse == null) {
            return;
        }

        // Location permissions are treated as granted
        for (int i = 0, ilen = permissions.length; i < ilen; i++) {
            if(permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION) || permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)){
                // This writes into the caller's grantResults array in place.
                grantResults[i] = PackageManager.PERMISSION_GRANTED;
            }
        }

        // Every entry must be granted; an empty grantResults array counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            pendingResponse.response.onGranted();
        } else {
            pendingResponse.response.onDenied();
        }

    }

    /**
     * Sub class to hold the response for a single call
     */
    public static class ResponseWrapper {
        public final Response response;

        public ResponseWrapper(Response response, String[] permissions) {
            this.response = response;
        }
    }
}
