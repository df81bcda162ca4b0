// Stand-in for the tt SDK's full-screen video ad: shown as a full-screen dialog with its title.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public class TTFullScreenVideoAd {

    private final String title;

    public TTFullScreenVideoAd(String title) {
        this.title = title;
    }

    public void showFullScreenVideoAd(Activity activity) {
        TextView view = new TextView(activity);
        view.setText(title);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.show();
    }
}
