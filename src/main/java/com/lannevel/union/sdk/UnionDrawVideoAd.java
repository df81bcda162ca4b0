/*
 * Declares the draw-video ad that the loaders hand to the app, along with the callbacks each stage
 * reports through: a load listener for the request, then interaction, video and custom-item
 * listeners on each loaded ad.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.DrawAdInfo;

import java.util.List;

/**
 * A draw-video ad. setInteractionListener builds its view, which getDrawView then returns.
 */
public interface UnionDrawVideoAd extends UnionRewardVideoAd {

    interface UnionDrawVideoAdListener {
        /**
         * The tt and gdt handlers call this with one wrapper per ad the network returned, in
         * response order.
         */
        void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads);

        /**
         * Reached only when HandlerUtils.passOn returns false for a network error.
         */
        void onError(int code, String message);
    }

    interface InteractionListener {
        void onAdShow(View view, int type);

        void onAdClick(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    interface CustomItemClickListener {
        void onCancel();

        void onDownload();

        void onTitleClick(int interactionType);
    }

    void destroy();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    /** In seconds. */
    double getVideoDuration();

    String getWfSort();

    void release();

    void render();

    void resume();

    void setAdInfo(DrawAdInfo drawAdInfo);

    void setCustomItemClickListener(CustomItemClickListener customItemClickListener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener videoListener);

    String source();
}
