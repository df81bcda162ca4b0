// Stand-in for the gdt SDK's self-rendered ad. It is exposed once the container it is bound to
// is attached to a window, and a video ad's player then plays for its duration (a tap on the
// video view pauses and resumes it, as resume() does); a click on a bound view is an ad click
// and, for an app ad, runs the download: status 4 (downloading) with its progress, then 8.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {

    public static final int STATUS_DOWNLOADING = 4;

    public static final int STATUS_DOWNLOADED = 8;

    private final String title;
    private final boolean appAd;
    private final int videoDuration;
    private final int patternType;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private int appStatus;
    private int progress;
    private boolean exposed;
    private boolean playing;
    private boolean paused;
    private final Runnable complete = () -> {
        playing = false;
        if (mediaListener != null) {
            mediaListener.onVideoCompleted();
        }
    };

    /** videoDuration in milliseconds. */
    public NativeUnifiedADData(String title, boolean appAd, int videoDuration, int patternType) {
        this.title = title;
        this.appAd = appAd;
        this.videoDuration = videoDuration;
        this.patternType = patternType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appAd ? new NativeUnifiedADAppMiitInfo(title) : null;
    }

    public String getIconUrl() {
        // A fixed null in this stub, unlike the gdt SDK, which gives the ad's icon image URL.
        return null;
    }

    public int getAdPatternType() {
        return patternType;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * This stub ignores the context and layout params, while the gdt SDK uses the params to place
     * the ad's logo in the container.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews, List<View> customClickViews) {
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(customClickViews);
        for (View view : views) {
            view.setOnClickListener(v -> click());
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                expose();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (container.isAttachedToWindow()) {
            expose();
        }
    }

    /**
     * The VideoOption argument is ignored here, unlike the gdt SDK, where it sets autoplay, muting
     * and the progress bar.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
        mediaView.setOnClickListener(v -> {
            if (playing) {
                playing = false;
                paused = true;
                GDTAdSdk.MAIN.removeCallbacks(complete);
                mediaListener.onVideoPause();
            } else {
                resume();
            }
        });
        listener.onVideoInit();
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    private void expose() {
        if (exposed) {
            return;
        }
        exposed = true;
        if (eventListener != null) {
            eventListener.onADExposed();
        }
        if (mediaListener != null && patternType == AdPatternType.NATIVE_VIDEO) {
            mediaListener.onVideoLoaded(videoDuration);
            playing = true;
            mediaListener.onVideoStart();
            GDTAdSdk.MAIN.postDelayed(complete, videoDuration);
        }
    }

    private void click() {
        if (eventListener != null) {
            eventListener.onADClicked();
        }
        if (appAd && appStatus != STATUS_DOWNLOADING && appStatus != STATUS_DOWNLOADED) {
            appStatus = STATUS_DOWNLOADING;
            progress = 0;
            statusChanged();
            // This stub finishes the download on the next main-thread turn, unlike the gdt SDK,
            // which runs a real download whose progress climbs over time.
            GDTAdSdk.MAIN.post(() -> {
                progress = 100;
                appStatus = STATUS_DOWNLOADED;
                statusChanged();
            });
        }
    }

    private void statusChanged() {
        if (eventListener != null) {
            eventListener.onADStatusChanged();
        }
    }

    /** Resumes a video that was paused. */
    public void resume() {
        if (paused && mediaListener != null) {
            paused = false;
            playing = true;
            mediaListener.onVideoResume();
            GDTAdSdk.MAIN.postDelayed(complete, videoDuration);
        }
    }

    public void destroy() {
        GDTAdSdk.MAIN.removeCallbacks(complete);
        eventListener = null;
        mediaListener = null;
    }
}
