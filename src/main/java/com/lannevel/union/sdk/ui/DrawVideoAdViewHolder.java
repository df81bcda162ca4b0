/*
 * Looks up each view of a tt draw ad item once, by id, from the item's root view and keeps it in a
 * public field, so binding code can fill the views without searching the hierarchy again.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of listitem_ad_draw_video, the tt self-rendered draw layout of scene 0.
 */
public class DrawVideoAdViewHolder {
    /**
     * Every field name equals its resource id, so renaming an id in the layout means renaming the
     * field and its lookup too.
     */
    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;
    public ImageView img_thumb;
    public ImageView iv_head_icon;
    public TextView user_nick_name;
    public TextView tv_desc;
    public ProgressBar pb_ad;
    public LinearLayout ll_ad_detail;
    public TextView btn_video_ad_action;
    public RelativeLayout rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    public ImageView iv_close;

    /**
     * findViewById searches only itemView and its descendants. An id missing from the inflated
     * layout leaves its field null, and a view of a different class than the field fails the
     * implied cast with a ClassCastException at that assignment.
     */
    public DrawVideoAdViewHolder(View itemView) {
        layout_container_ad = itemView.findViewById(R.id.layout_container_ad);
        video_layout = itemView.findViewById(R.id.video_layout);
        img_thumb = itemView.findViewById(R.id.img_thumb);
        iv_head_icon = itemView.findViewById(R.id.iv_head_icon);
        user_nick_name = itemView.findViewById(R.id.user_nick_name);
        tv_desc = itemView.findViewById(R.id.tv_desc);
        pb_ad = itemView.findViewById(R.id.pb_ad);
        ll_ad_detail = itemView.findViewById(R.id.ll_ad_detail);
        btn_video_ad_action = itemView.findViewById(R.id.btn_video_ad_action);
        rl_ad_detail_card = itemView.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = itemView.findViewById(R.id.iv_app_icon);
        tv_app_name = itemView.findViewById(R.id.tv_app_name);
        tv_app_desc = itemView.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = itemView.findViewById(R.id.tv_video_ad_action);
        iv_close = itemView.findViewById(R.id.iv_close);
    }
}
