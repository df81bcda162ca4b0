package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * The ks draw ad's countdown label. The ks SDK draws its own view, so no layout binds this.
 */
public class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
