// Stand-in for the tt SDK's express ad (draw, banner and interstitial): the SDK renders it as a
// plain view with the ad's title. render() reports the view rendered; the ad is shown once the
// view is attached to a window, and a video ad then plays for its duration; a click on the view
// is an ad click and, for a download ad, starts the download.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final String title;
    private final double videoDuration;
    private final int interactionType;
    private final TextView expressView;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;
    private final Runnable complete = () -> {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdComplete();
        }
    };

    /** videoDuration in seconds, 0 for an ad without video. */
    public TTNativeExpressAd(Context context, String title, double videoDuration, int interactionType) {
        this.title = title;
        this.videoDuration = videoDuration;
        this.interactionType = interactionType;
        expressView = new TextView(context);
        expressView.setText(title);
        expressView.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked(v, interactionType);
            }
            if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                TTAdSdk.download(downloadListener, title);
            }
        });
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                show();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                TTAdSdk.MAIN.removeCallbacks(complete);
            }
        });
    }

    private void show() {
        if (interactionListener != null) {
            interactionListener.onAdShow(expressView, interactionType);
        }
        if (videoDuration > 0 && videoAdListener != null) {
            videoAdListener.onVideoLoad();
            videoAdListener.onVideoAdStartPlay();
            TTAdSdk.MAIN.postDelayed(complete, (long) (videoDuration * 1000));
        }
    }

    public View getExpressAdView() {
        return expressView;
    }

    /** The express view has no video surface of its own to tap, so this changes nothing here. */
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void render() {
        TTAdSdk.MAIN.post(() -> {
            if (interactionListener != null) {
                interactionListener.onRenderSuccess(expressView, expressView.getWidth(), expressView.getHeight());
            }
        });
    }

    /** An interstitial express ad shows its view in a dialog over the activity. */
    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(title);
        dialog.setContentView(expressView);
        dialog.show();
    }

    public void destroy() {
        TTAdSdk.MAIN.removeCallbacks(complete);
        interactionListener = null;
        videoAdListener = null;
        downloadListener = null;
    }
}
