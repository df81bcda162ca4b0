// Stand-in for the tt SDK's self-rendered draw-video ad. The ad is shown once its registered
// container is attached to a window, and its video then plays for its duration; a click on any
// registered view is a click on the creative and, for a download ad, starts the download; with
// setCanInterruptVideoPlay(true) a tap on the video pauses and resumes it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TTDrawFeedAd implements TTFeedAd {

    private final String title;
    private final String description;
    private final double videoDuration;
    private final int interactionType;
    private final View adView;
    private AdInteractionListener interactionListener;
    private VideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;
    private boolean canInterruptVideoPlay;
    private boolean playing;
    private final Runnable complete = () -> {
        playing = false;
        if (videoAdListener != null) {
            videoAdListener.onVideoAdComplete(this);
        }
    };

    public TTDrawFeedAd(Context context, String title, String description, double videoDuration, int interactionType) {
        this.title = title;
        this.description = description;
        this.videoDuration = videoDuration;
        this.interactionType = interactionType;
        adView = new FrameLayout(context);
        adView.setOnClickListener(v -> {
            if (canInterruptVideoPlay && videoAdListener != null) {
                if (playing) {
                    playing = false;
                    TTAdSdk.MAIN.removeCallbacks(complete);
                    videoAdListener.onVideoAdPaused(this);
                } else {
                    playing = true;
                    TTAdSdk.MAIN.postDelayed(complete, (long) (videoDuration * 1000));
                    videoAdListener.onVideoAdContinuePlay(this);
                }
            }
        });
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public View getAdView() {
        return adView;
    }

    /**
     * Icon, logo and cover image are always null in this stub, while the SDK gives the ad's
     * creative images.
     */
    public TTImage getIcon() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public TTImage getVideoCoverImage() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** The video's length in seconds. */
    public double getVideoDuration() {
        return videoDuration;
    }

    /**
     * The button text here is fixed by interaction type, while the SDK takes it from the ad's
     * creative.
     */
    public String getButtonText() {
        return interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? "立即下载" : "查看详情";
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        interactionListener = listener;
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            // Clicks on clickViews and creativeViews alike report onAdCreativeClick and never
            // onAdClicked. The SDK reports onAdClicked for the views in clickViews.
            view.setOnClickListener(v -> {
                interactionListener.onAdCreativeClick(v, this);
                if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    TTAdSdk.download(downloadListener, title);
                }
            });
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                show();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (container.isAttachedToWindow()) {
            show();
        }
    }

    private void show() {
        if (interactionListener == null || playing) {
            return;
        }
        interactionListener.onAdShow(this);
        playing = true;
        if (videoAdListener != null) {
            videoAdListener.onVideoLoad(this);
            videoAdListener.onVideoAdStartPlay(this);
        }
        TTAdSdk.MAIN.postDelayed(complete, (long) (videoDuration * 1000));
    }

    public void setVideoAdListener(VideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void destroy() {
        TTAdSdk.MAIN.removeCallbacks(complete);
        interactionListener = null;
        videoAdListener = null;
        downloadListener = null;
    }
}
