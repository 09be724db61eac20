package common;

import android.util.Log;

/**
 * Reports errors. Crash reporting is a service that is not part of this build, so the report is
 * written to the log.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    /**
     * Logs at error level and returns; nothing is rethrown.
     */
    public void report(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }
}
