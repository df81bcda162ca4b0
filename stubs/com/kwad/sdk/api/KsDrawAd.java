// Stand-in for the ks SDK's draw-video ad: one view, made on the first getDrawView. The ad is
// shown and its video starts once the view is attached to a window; the video pauses when the
// view is detached, resumes when it comes back and ends after its duration; a click on the view
// is an ad click.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private final int videoDuration;
    private View drawView;
    private AdInteractionListener listener;
    private boolean shown;
    private boolean ended;
    private final Runnable end = () -> {
        ended = true;
        if (listener != null) {
            listener.onVideoPlayEnd();
        }
    };

    /** videoDuration in milliseconds. */
    public KsDrawAd(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new View(context);
            drawView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            drawView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener == null || ended) {
                        return;
                    }
                    if (!shown) {
                        shown = true;
                        listener.onAdShow();
                        listener.onVideoPlayStart();
                    } else {
                        listener.onVideoPlayResume();
                    }
                    KsAdSDK.MAIN.postDelayed(end, videoDuration);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (listener != null && shown && !ended) {
                        KsAdSDK.MAIN.removeCallbacks(end);
                        listener.onVideoPlayPause();
                    }
                }
            });
        }
        return drawView;
    }
}
