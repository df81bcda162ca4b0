// Stand-in for the ADX SDK's draw-video ad: its view is a plain text view with the ad's title,
// render() reports that view rendered on the main thread and startVideo() starts playback.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class LiquidDrawVideoAd {

    public interface InteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    private final String id;
    private final String title;
    private final double duration;
    private TextView view;
    private InteractionListener listener;
    private boolean playing;

    public LiquidDrawVideoAd(Context context, String id, String title, double duration) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        view = new TextView(context);
        view.setText(title);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The video's length in seconds. */
    public double getDuration() {
        return duration;
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && view != null) {
                listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
            }
        });
    }

    public void startVideo() {
        playing = view != null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void destroy() {
        playing = false;
        view = null;
    }
}
