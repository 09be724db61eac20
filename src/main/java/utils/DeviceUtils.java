/*
 * Static helpers that need a Context: a dp-to-pixel conversion from the display density, and a
 * text describing the device, Android release and app version.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceUtils {

    public static int dpToPx(Context context, int dp) {
        // Scales by density, then rounds to the nearest pixel; for example, 10 dp at density 2.75
        // gives 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The device, the Android version and the app's version, one a line, for a report mail.
     */
    public static String getDeviceInfo(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "unknown";
        }
        return "Device: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + "\nApp version: " + version;
    }
}
