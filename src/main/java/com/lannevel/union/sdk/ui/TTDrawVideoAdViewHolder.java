/*
 * Finds the views of a tt draw item once, by id, and keeps them in public fields: a container, a
 * video frame, a thumbnail, and the info bar with time, description, title and action views.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of listitem_tt_ad_draw_video, the tt self-rendered draw layout of scenes 1 to 3.
 */
public class TTDrawVideoAdViewHolder {
    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;
    public ImageView img_thumb;
    public RelativeLayout adInfoContainer;
    public TextView ad_video_time;
    public TextView tv_ad_desc;
    public LinearLayout layoutTitle;
    public TextView ad_title;
    public LinearLayout layoutAction;
    public TextView ad_action;

    /**
     * adInfoContainer, layoutTitle and layoutAction are bound to ad_info_container, layout_title
     * and layout_action; every other field has the same name as its id. An id absent from the
     * layout leaves the field null.
     */
    public TTDrawVideoAdViewHolder(View itemView) {
        layout_container_ad = itemView.findViewById(R.id.layout_container_ad);
        video_layout = itemView.findViewById(R.id.video_layout);
        img_thumb = itemView.findViewById(R.id.img_thumb);
        adInfoContainer = itemView.findViewById(R.id.ad_info_container);
        ad_video_time = itemView.findViewById(R.id.ad_video_time);
        tv_ad_desc = itemView.findViewById(R.id.tv_ad_desc);
        layoutTitle = itemView.findViewById(R.id.layout_title);
        ad_title = itemView.findViewById(R.id.ad_title);
        layoutAction = itemView.findViewById(R.id.layout_action);
        ad_action = itemView.findViewById(R.id.ad_action);
    }
}
