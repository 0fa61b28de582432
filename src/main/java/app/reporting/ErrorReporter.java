package app.reporting;

import android.util.Log;

/**
 * Reports errors that the app recovers from. No crash-reporting service is part of the app, so
 * they go to the log.
 */
public class ErrorReporter {

    public static void report(Exception e) {
        Log.e("ErrorReporter", String.valueOf(e.getMessage()), e);
    }
}
