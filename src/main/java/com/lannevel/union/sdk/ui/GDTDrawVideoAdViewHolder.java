/*
 * Finds the gdt draw item's views once, by id, and keeps them in public fields for the code that
 * binds a gdt ad to the item. The root is the gdt SDK's NativeAdContainer and the video view is
 * its MediaView, so the layout must declare those classes at these ids.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * The views of listitem_gdt_ad_draw_video: the gdt container and video view, the info bar of
 * scenes 1 to 3 and the detail card of scene 0.
 */
public class GDTDrawVideoAdViewHolder {
    /**
     * These two fields are gdt SDK types, so a plain FrameLayout at these ids would fail the cast
     * in the constructor.
     */
    public NativeAdContainer layout_container_ad;
    public MediaView video_layout;
    public RelativeLayout adInfoContainer;
    public TextView ad_video_time;
    public TextView tv_ad_desc;
    public LinearLayout layoutTitle;
    public TextView ad_title;
    public LinearLayout layoutAction;
    public TextView ad_action;
    public RelativeLayout rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    public ImageView iv_close;

    /**
     * Three fields have camel-case names for snake-case ids: adInfoContainer is ad_info_container,
     * layoutTitle is layout_title and layoutAction is layout_action. An id missing from the layout
     * leaves its field null.
     */
    public GDTDrawVideoAdViewHolder(View itemView) {
        layout_container_ad = itemView.findViewById(R.id.layout_container_ad);
        video_layout = itemView.findViewById(R.id.video_layout);
        adInfoContainer = itemView.findViewById(R.id.ad_info_container);
        ad_video_time = itemView.findViewById(R.id.ad_video_time);
        tv_ad_desc = itemView.findViewById(R.id.tv_ad_desc);
        layoutTitle = itemView.findViewById(R.id.layout_title);
        ad_title = itemView.findViewById(R.id.ad_title);
        layoutAction = itemView.findViewById(R.id.layout_action);
        ad_action = itemView.findViewById(R.id.ad_action);
        rl_ad_detail_card = itemView.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = itemView.findViewById(R.id.iv_app_icon);
        tv_app_name = itemView.findViewById(R.id.tv_app_name);
        tv_app_desc = itemView.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = itemView.findViewById(R.id.tv_video_ad_action);
        iv_close = itemView.findViewById(R.id.iv_close);
    }
}
