// Stand-in for the ADX SDK's event reporter: the real one sends events to the ADX server; this
// one writes each event with its parameters to the log under the tag ADX_REPORT.
package com.lannevel.adx.sdk.tracker;

import android.util.Log;

import java.util.Map;

public final class ReportHandler {

    public static final String TAG = "ADX_REPORT";

    public static void onEvent(String event, Map<String, String> params) {
        Log.i(TAG, event + " " + params);
    }
}
