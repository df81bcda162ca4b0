/*
 * Wraps one draw video ad of five possible types (tt feed, tt express, ks, adx, gdt) behind the
 * UnionDrawVideoAd interface. Each constructor stores one ad object and sets adSource, and most
 * methods branch on that tag and on which ad field is non-null. setInteractionListener is where
 * the work happens: it builds the item view (tt feed, gdt) or asks the SDK to render (adx,
 * express, ks), wires every SDK callback and reports render success. getDrawView then hands out
 * that view, and render starts adx playback or replays the tt feed detail animation. Callbacks are
 * forwarded to the caller's listeners and to DrawAdReporter, and in scene 1 a shared static
 * CountDownTimer drives a seconds label.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.bidcache.AdCache;
import com.lannevel.union.sdk.platform.AdCacheManager;
import com.lannevel.union.sdk.report.DrawAdReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one ad object at a time; the other source fields stay null. Listener and holder fields are
 * package-private and are filled by the setters and by setInteractionListener. interactionListener
 * also acts as the guard that lets setInteractionListener build the view only once until release
 * clears it.
 */
public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * tt feed ad, laid out by this class in its own item view; getDrawView and the builders check
     * this field before the express one.
     */
    private TTDrawFeedAd ttDrawFeedAd;
    /**
     * tt express ad, whose view the SDK renders itself; both tt constructors keep adSource at
     * "tt", so code tells the two apart by which of these fields is non-null.
     */
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    private LiquidDrawVideoAd adxDrawAd;
    private NativeUnifiedADData gdtAdData;
    /**
     * Ad metadata from the loader, replaceable through setAdInfo. Several getters fall back to a
     * default when it is null, but the video error callbacks read adInfo.adId directly.
     */
    DrawAdInfo adInfo;
    /**
     * Passed to AdCache.preloadDrawAdWf on every exposure; the tt feed constructor also reads the
     * scene from it.
     */
    UnionAdSlot adSlot;
    /**
     * Receives title taps and dialog choices for app-download ads on the gdt path outside scene 0
     * and on the tt feed path in scenes 1 to 3.
     */
    CustomItemClickListener customClickListener;
    /**
     * Stored by setInteractionListener; while it is non-null, later calls to that method return at
     * once. release sets it back to null.
     */
    InteractionListener interactionListener;
    VideoListener videoListener;
    /**
     * Built in setInteractionListener for tt feed ads outside scenes 1 to 3, and used again by
     * render for the detail animation.
     */
    DrawVideoAdViewHolder viewHolder;
    /**
     * Read only by the ks countdown ticks in scene 1, where any exception from the label update is
     * caught inside the tick.
     */
    KSDrawVideoAdViewHolder ksViewHolder;
    /**
     * Built for tt feed ads in scenes 1 to 3; its ad_video_time view shows the scene-1 countdown.
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * Built by buildGdtView and read by the gdt media and event callbacks; release sets it to
     * null.
     */
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    /**
     * The inflated item view for tt feed and gdt ads, returned by getDrawView; it stays null until
     * setInteractionListener builds it.
     */
    private View drawView;
    /**
     * Epoch milliseconds at construction; the base for getCacheTime and isValid.
     */
    private long createTime = 0;
    /**
     * Branch tag for most methods; both tt constructors keep this default and the other three
     * overwrite it.
     */
    private String adSource = "tt";
    /**
     * Detail animator for the full tt feed layout; cancelled before render starts a new one and
     * again in release.
     */
    private Animator detailAnimator;

    /**
     * Each pause report sends the current time minus this value and then resets it to 0.
     */
    long playStartTime = 0;//视频开始播放的时间
    /**
     * Milliseconds left on the scene-1 countdown, lowered by 1000 per tick and used as the start
     * value when playback resumes. It stays 0 when no scene-1 countdown has started, so the resume
     * callbacks then build no timer.
     */
    long remainTime;
    /**
     * Layout variant. The tt feed constructor copies it from the slot, ks and gdt take it as an
     * argument, and the express and adx constructors leave it 0. The code below checks the values
     * 0, 1, 2 and 3.
     */
    int scene;
    /**
     * Static, so only one countdown exists across all instances: starting one cancels whatever
     * timer is current, and release on any instance cancels it too.
     */
    static CountDownTimer videoCountDownTimer;

    /**
     * Converts dp to pixels with the display density and rounds half up by adding 0.5 before
     * truncating; at density 1.5, 5 dp is 7.5 and becomes 8 px, while 28 dp is 42.0 and stays 42
     * px.
     */
    private static int dpToPx(Context c, float dpValue) {
        final float scale = c.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * tt feed ads: adSource stays "tt" and the scene comes from the slot, so the slot must be
     * non-null here.
     */
    public UnionDrawVideoAdImpl(TTDrawFeedAd drawFeedAd, DrawAdInfo drawAdInfo, UnionAdSlot unionAdSlot) {
        ttDrawFeedAd = drawFeedAd;
        adInfo = drawAdInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = unionAdSlot;
        this.scene = unionAdSlot.getScene();
    }

    /**
     * tt express ads: scene is not set and stays 0, which the express branches never read.
     */
    public UnionDrawVideoAdImpl(TTNativeExpressAd expressAd, DrawAdInfo drawAdInfo, UnionAdSlot unionAdSlot) {
        ttExpressAd = expressAd;
        adInfo = drawAdInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = unionAdSlot;
    }

    /**
     * ks ads: the scene is passed in rather than read from the slot.
     */
    public UnionDrawVideoAdImpl(KsDrawAd drawVideoAd, DrawAdInfo drawAdInfo, int scene, UnionAdSlot unionAdSlot) {
        this.adSource = "ks";
        ksDrawAd = drawVideoAd;
        adInfo = drawAdInfo;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        this.adSlot = unionAdSlot;
    }

    /**
     * adx ads: getters and render delegate to LiquidDrawVideoAd, and scene stays 0.
     */
    public UnionDrawVideoAdImpl(LiquidDrawVideoAd drawVideoAd, DrawAdInfo drawAdInfo, UnionAdSlot unionAdSlot) {
        this.adSource = "adx";
        adxDrawAd = drawVideoAd;
        adInfo = drawAdInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = unionAdSlot;
    }

    /**
     * gdt ads: the view is not built here but by buildGdtView during setInteractionListener.
     */
    public UnionDrawVideoAdImpl(NativeUnifiedADData nativeUnifiedADData, DrawAdInfo drawAdInfo, int scene, UnionAdSlot unionAdSlot) {
        this.adSource = "gdt";
        this.gdtAdData = nativeUnifiedADData;
        adInfo = drawAdInfo;
        this.scene = scene;
        this.adSlot = unionAdSlot;
        createTime = System.currentTimeMillis();
    }

    /**
     * Inflates the gdt layout, fills it for the current scene, binds the ad, and wires the media
     * and event listeners; it returns null only for a null ad. The scene setup through
     * bindAdToView sits in one try, so an exception there is logged and the rest of that block is
     * skipped. The media and event listeners below are still attached in that case.
     */
    private View buildGdtView(final NativeUnifiedADData nativeUnifiedADData) {
        if (nativeUnifiedADData == null) {
            return null;
        }
        // Uses the context from AdUnionTool for inflation, Glide loads and the download dialog.
        final Context context = AdUnionTool.getAdTool().getContext();
        View gdtAdView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(gdtAdView);
        try {
            // Scene 3 starts with the info container hidden; the exposure callback slides it in
            // later.
            if (this.scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            // Scene 1 shows the container with the reward description and shows the countdown
            // label only when videoDuration is positive. Every other scene hides the label and
            // uses the ad title as the description.
            if (this.scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (this.adInfo != null && this.adInfo.videoDuration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(nativeUnifiedADData.getTitle());
            }
            // The two lists passed to bindAdToView: adViews gets the action view, and
            // clickableViews gets the icon in scene 0 or the title row for non-app ads.
            final List<View> adViews = new ArrayList<>();

            final List<View> clickableViews = new ArrayList<>();
            // This scene check is separate from the one above, so scene 0 has already passed the
            // else branch there, setting the title as description, before its container is hidden
            // here.
            if (this.scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                // The app name comes from the ad's Miit info first and falls back to
                // adInfo.appName when that is empty; with neither it stays empty.
                String appName = "";
                if (nativeUnifiedADData.getAppMiitInfo() != null) {
                    appName = nativeUnifiedADData.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName) && this.adInfo != null) {
                    appName = this.adInfo.appName;
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(nativeUnifiedADData.getTitle());
                // Starts with the download label for app ads and the landing label otherwise;
                // onADStatusChanged relabels it as the download state changes.
                gdtViewHolder.tv_video_ad_action.setText(nativeUnifiedADData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                clickableViews.add(gdtViewHolder.iv_app_icon);
                adViews.add(gdtViewHolder.tv_video_ad_action);
                Glide.with(context).load(nativeUnifiedADData.getIconUrl()).into(gdtViewHolder.iv_app_icon);

                // Closing only hides the detail card; the ad stays bound and playing.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Scenes other than 0 use the title row and the action row. adInfo.iconUrl is
                // overwritten with the gdt icon URL, and adInfo is then handed to the download
                // dialog below.
                gdtViewHolder.ad_title.setText(nativeUnifiedADData.getTitle());
                gdtViewHolder.ad_action.setText(nativeUnifiedADData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                adInfo.iconUrl = nativeUnifiedADData.getIconUrl();
                // For non-app ads the title row is a click view for the SDK. For app ads it opens
                // a confirmation dialog instead, and only the dialog's download choice passes a
                // click on to the SDK.
                if (!nativeUnifiedADData.isAppAd()) {
                    clickableViews.add(gdtViewHolder.layoutTitle);
                } else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //弹出提示
                            Dialog tipDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {

                                @Override
                                public void onCancel() {
                                    if (customClickListener != null) {
                                        customClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    // Confirms by clicking layoutAction, which is in adViews bound
                                    // to the SDK, and then tells the custom listener.
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customClickListener != null) {
                                        customClickListener.onDownload();
                                    }
                                }
                            }, adInfo);
                            // The title tap is reported with the ad pattern type even when the
                            // dialog ends up not shown.
                            if (customClickListener != null) {
                                customClickListener.onTitleClick(nativeUnifiedADData.getAdPatternType());
                            }
                            // The dialog is created on every tap but shown only while the current
                            // activity exists and is neither destroyed nor finishing.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                tipDialog.show();
                            }
                        }
                    });
                }
                adViews.add(gdtViewHolder.layoutAction);
            }
            // Binds with null layout params to layout_container_ad; this is the last step inside
            // the try.
            nativeUnifiedADData.bindAdToView(context, gdtViewHolder.layout_container_ad, null, adViews, clickableViews);
        } catch (Exception e) {
            Log.d("uad", "gdtAdViewHolder.exception=" + e.getMessage());
        }
        // Only video-pattern ads get a media view, so for other patterns no video callbacks and no
        // countdown are wired.
        if (nativeUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            // Media callbacks feed the video listener, DrawAdReporter and, in scene 1, the
            // countdown label.
            nativeUnifiedADData.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoStart() {
                    // Start time for the next pause report.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                    // The countdown runs only in scene 1 with a positive videoDuration. Any
                    // existing timer is cancelled first; because the field is static, it may
                    // belong to another instance.
                    if (scene == 1) {

                        if (adInfo != null && adInfo.videoDuration > 0) {
                            if (videoCountDownTimer != null) {
                                videoCountDownTimer.cancel();
                                videoCountDownTimer = null;
                            }
                            // Each start restarts from the full duration and discards any time
                            // left from an earlier run.
                            remainTime = (long) adInfo.videoDuration;
                            BLogger.d("UAD_LOG", "onVideoStart");
                            // The countdown starts from the full videoDuration in milliseconds and
                            // ticks every 1000 ms. Android's CountDownTimer fires the first onTick
                            // right away, so with videoDuration 15000 the label reads "15s" at
                            // start. The label comes from millisUntilFinished / 1000, so a tick
                            // with millisUntilFinished = 14999 shows "14s".
                            videoCountDownTimer = new CountDownTimer(remainTime, 1000L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        // remainTime drops by a fixed 1000 on each tick,
                                        // independent of millisUntilFinished. It is the value the
                                        // resume callbacks use to build a new timer. Example: 15000
                                        // at start, then after three ticks it is 12000, so a resume
                                        // counts down from 12000.
                                        remainTime -= 1000L;
                                        // Shows whole seconds rounded down, and shows 0s for a
                                        // negative value. Exceptions from the label update are
                                        // caught so the tick still logs.
                                        if (millisUntilFinished < 0) {
                                            gdtViewHolder.ad_video_time.setText("0s");
                                        } else {
                                            gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }
                                    } catch (Exception e) {
                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {
                                }
                            };
                            videoCountDownTimer.start();
                        }
                    }

                }

                @Override
                public void onVideoPause() {
                    // Reports how long this play segment lasted: a start at 10,000 and a pause at
                    // 14,200 send 4,200 ms. The start time is then cleared.
                    DrawAdReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;

                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }

                    BLogger.d("UAD_LOG", "onVideoPause");
                    // The timer is only cancelled, not cleared, and remainTime keeps the value
                    // that resume counts down from.
                    if (videoCountDownTimer != null) {
                        videoCountDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    // Any current timer is dropped before a new one is built, even one started by
                    // another instance. There is no scene check here, but only the scene-1 start
                    // sets remainTime above 0, so other scenes start nothing.
                    if (videoCountDownTimer != null) {
                        videoCountDownTimer.cancel();
                        videoCountDownTimer = null;
                    }

                    // With 12,000 ms left after three ticks, the new timer counts 12,000 down, and
                    // each tick again subtracts 1000 from remainTime.
                    if (remainTime > 0) {
                        videoCountDownTimer = new CountDownTimer(remainTime, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainTime -= 1000L;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        videoCountDownTimer.start();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    // Reports completion and forces the label to 0s, since the timer's onFinish
                    // leaves the label unchanged.
                    DrawAdReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    if (gdtViewHolder.ad_video_time != null)
                        gdtViewHolder.ad_video_time.setText("0s");
                }

                @Override
                public void onVideoError(AdError error) {
                    if (videoListener != null) {
                        // The gdt error code is passed as both arguments of onVideoError.
                        videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                    }
                    // Errors are reported with code 60009 and a "code:message" detail, e.g. code 5
                    // with message "x" gives "5:x"; adInfo must be non-null here.
                    DrawAdReporter.reportVideoError(adInfo.adId, "gdt",
                            60009, error.getErrorCode() + ":" + error.getErrorMsg());
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoLoaded(int videoDuration) {

                    // The duration argument is not used; only the load event is forwarded.
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoClicked() {

                }
            });
        }
        // The event listener is set on every gdt ad, video or not, and outside the try above.
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Exposure goes to the interaction listener with no view and type 0, is reported
                // as both show and exposed, and asks AdCache to preload draw ads for this slot.
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                DrawAdReporter.reportAdShow(adInfo);
                DrawAdReporter.reportAdExposed(adInfo);
                AdCache.getInstance().preloadDrawAdWf(adSlot);
                // The slide-in below targets the info container that scene 3 hid when the view was
                // built.
                final RelativeLayout layout = gdtViewHolder != null ? gdtViewHolder.adInfoContainer : null;
                if (layout != null) {
                    try {
                        if (UnionDrawVideoAdImpl.this.scene == 3) {
                            // After 3000 ms the container is prepared to slide up from one of its
                            // own heights below into place over 400 ms. The inner 500 ms delay
                            // shows it about 3.5 s after exposure, and it settles about 3.9 s
                            // after.
                            layout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (layout != null) {
                                        final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF
                                                , 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                                        translateAnimation.setDuration(400);
                                        layout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                layout.setVisibility(View.VISIBLE);
                                                layout.startAnimation(translateAnimation);
                                            }
                                        }, 500);

                                    }
                                }
                            }, 3000);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onADClicked() {
                // Clicks go to the interaction listener with no view and type 0, then to
                // DrawAdReporter.
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                DrawAdReporter.reportAdClick(adInfo);
            }

            @Override
            public void onADError(AdError adError) {
                if (interactionListener != null) {
                    // SDK errors reach the caller as render failures carrying the gdt message and
                    // code.
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            @Override
            public void onADStatusChanged() {
                try {
                    // Non-app ads keep the landing label on ad_action only.
                    if (!nativeUnifiedADData.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    } else {
                        // Maps the status to labels: 1 gets the open string, 0 and 32 the download
                        // string, 4 the live progress, 8 and 16 fixed texts, and anything else the
                        // landing string.
                        switch (nativeUnifiedADData.getAppStatus()) {
                            case 1:
                                gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            case 0:
                            case 32:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 4:
                                // The progress is appended as a percentage, so a getProgress of 37
                                // gives a label ending in "37%".
                                gdtViewHolder.ad_action.setText("下载" + nativeUnifiedADData.getProgress() + "%");
                                gdtViewHolder.tv_video_ad_action.setText("下载" + nativeUnifiedADData.getProgress() + "%");
                                break;
                            case 8:
                                gdtViewHolder.ad_action.setText("安装");
                                gdtViewHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 16:
                                gdtViewHolder.ad_action.setText("下载失败，重新下载");
                                gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            default:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                                break;
                        }

                    }
                } catch (Exception e) {
                }
            }
        });
        return gdtAdView;
    }

    /**
     * Destroys only the gdt and tt feed ads and leaves every field set. release drops ttDrawFeedAd
     * without destroying it, so that ad is destroyed only if this runs first.
     */
    @Override
    public void destroy() {
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }


    @Override
    public DrawAdInfo getAdInfo() {
        return adInfo;
    }


    /**
     * Whole seconds since construction, as a string; an age of 125,400 ms gives "125".
     */
    @Override
    public String getCacheTime() {
        return "" + (System.currentTimeMillis() - createTime) / 1000;
    }

    /**
     * Falls back to "0" when there is no adInfo.
     */
    @Override
    public String getCpm() {
        return adInfo != null ? adInfo.cpm : "0";
    }


    /**
     * Returns the view for the active source. For tt feed and gdt this is the view built in
     * setInteractionListener, and it is null before that. ks asks the ad for a view for the
     * current activity on each call; adx and express take the view from the ad object.
     */
    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getView();
            }
        }
        if ("tt".equalsIgnoreCase(adSource) && ttDrawFeedAd != null) {
            return drawView;
        }
        if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }

        if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        if ("gdt".equalsIgnoreCase(adSource) && gdtAdData != null) {
            return drawView;
        }

        return null;
    }

    /**
     * adx reads the id from the ad itself. The other sources, express included since it is tagged
     * "tt", read adInfo.id, and a null adInfo gives an empty string.
     */
    @Override
    public String getId() {
        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getId();
            }
        }
        if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.id;
        }
        if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.id;
        }

        if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.id;
        }
        return "";
    }

    /**
     * -1 marks a missing adInfo.
     */
    @Override
    public int getProType() {
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    /**
     * Returns the constructor's branch tag, so both tt types give "tt"; source() reads adInfo
     * instead.
     */
    @Override
    public String getSource() {
        return adSource;
    }


    /**
     * Same lookup order as getId: adx asks the ad, and the others read adInfo.title.
     */
    @Override
    public String getTitle() {

        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getTitle();
            }
        }
        if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        }
        if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        }
        if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    /**
     * In seconds. adx returns the ad's own duration unchanged, and the others divide
     * adInfo.videoDuration in ms by 1000.0, so 15000 gives 15.0.
     */
    @Override
    public double getVideoDuration() {
        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getDuration();
            }
        }
        if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        }
        if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        }
        if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        }
        return 0.0;
    }

    @Override
    public String getWfSort() {
        return adInfo == null ? "" : adInfo.wfSort;
    }

    /**
     * Valid while the age since construction is below adInfo.validityMs when that is positive,
     * otherwise below 20 minutes (1,200,000 ms). With validityMs 600,000, an ad created 11 minutes
     * ago is invalid. The check is strict, so at exactly the limit the ad is already invalid.
     */
    @Override
    public boolean isValid() {
        long time = 20 * 60 * 1000;//20min
        if (adInfo != null && adInfo.validityMs > 0) {
            time = adInfo.validityMs;
        }
        return System.currentTimeMillis() - createTime < time;
    }

    /**
     * Destroys or drops the adx, tt and ks ads, clears the holders and the built view, cancels the
     * detail animator and the static countdown, and nulls all three listeners. gdtAdData is left
     * for destroy.
     */
    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        // Dropped without a destroy call, so destroy must run first for this ad to be destroyed.
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }

        viewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        if (detailAnimator != null) {
            detailAnimator.cancel();
            detailAnimator = null;
        }
        // Cancels the static timer even if another instance started it.
        if (videoCountDownTimer != null) {
            videoCountDownTimer.cancel();
            videoCountDownTimer = null;
        }
        // Clearing this reopens the one-time guard in setInteractionListener.
        interactionListener = null;
        videoListener = null;
        customClickListener = null;
    }

    /**
     * Starts adx playback on the main thread, or replays the detail animation for tt feed ads
     * outside scenes 1 to 3. That animation uses the holder built by setInteractionListener, so
     * that call must come first. Other sources and scenes do nothing here.
     */
    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxDrawAd != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        adxDrawAd.startVideo();
                    }
                });

            }
        } else if ("tt".equalsIgnoreCase(adSource) && ttDrawFeedAd != null) {
            // Resets the layout first: the button is hidden and unselected, the detail card is
            // hidden and parked 1000 px to the left, and the detail block returns to 0. This way a
            // repeated render starts from the same state.
            if (this.scene != 1 && this.scene != 2 && this.scene != 3) {
                if (detailAnimator != null) {
                    detailAnimator.cancel();
                    detailAnimator = null;
                }
                viewHolder.btn_video_ad_action.setVisibility(View.GONE);
                viewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                viewHolder.rl_ad_detail_card.setTranslationX(-1000);
                viewHolder.rl_ad_detail_card.clearAnimation();
                viewHolder.ll_ad_detail.setTranslationX(0);
                viewHolder.ll_ad_detail.clearAnimation();
                viewHolder.btn_video_ad_action.setSelected(false);
                // Loads draw_video_detail_anim and targets ll_ad_detail; its listener schedules
                // the button changes and reveals the card.
                detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                detailAnimator.setTarget(viewHolder.ll_ad_detail);
                detailAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // new Handler() uses the calling thread's looper. Counted from animation
                        // start, the button appears after 3000 ms and turns selected after 5000
                        // ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }, 3000);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.btn_video_ad_action.setSelected(true);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // When the detail animation ends, the card is shown and slides from -1000
                        // to 0 over 300 ms.
                        viewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);

                        viewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                detailAnimator.start();
            }
        }
    }

    /**
     * Only gdt ads have a resume call; other sources ignore this.
     */
    @Override
    public void resume() {
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }

    /**
     * Replaces the metadata used by getters and reports. Callbacks already wired read the field
     * when they fire, so they see the new value.
     */
    @Override
    public void setAdInfo(DrawAdInfo drawAdInfo) {
        this.adInfo = drawAdInfo;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        this.customClickListener = customItemClickListener;
    }

    /**
     * Builds the view or starts SDK rendering for the active source, wires its callbacks, and
     * reports render success. Once a listener is stored, later calls return at once until release
     * clears it. videoListener and customClickListener are read when callbacks fire, so they may
     * be set before or after this call.
     */
    @Override
    public void setInteractionListener(final InteractionListener listener) {
        if (this.interactionListener != null) {
            return;
        }
        this.interactionListener = listener;
        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxDrawAd != null) {
                // Only render success is forwarded for adx; the other adx callbacks are empty
                // here, and render() is what starts playback.
                adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        listener.onRenderSuccess(view, width, height);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }
                });
                // Asks the adx ad to render; success comes back through the wrapper above.
                adxDrawAd.render();
            }
        } else if ("tt".equalsIgnoreCase(adSource) && ttDrawFeedAd != null) {
            // Scenes other than 1, 2 and 3 use the full layout with the detail card. Scenes 1 to 3
            // use the compact layout in the else-if further down.
            if (this.scene != 1 && this.scene != 2 && this.scene != 3) {
                if (ttDrawFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    viewHolder = new DrawVideoAdViewHolder(itemView);

                    viewHolder.video_layout.setVisibility(View.VISIBLE);
                    final View adView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    // The icon URL is loaded into both the head and app icon views; without an
                    // icon URL, the ad logo bitmap is used in both.
                    if (ttDrawFeedAd.getIcon() != null && ttDrawFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(viewHolder.iv_head_icon);
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(viewHolder.iv_app_icon);
                    } else {
                        viewHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                        viewHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                    }
                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(viewHolder.img_thumb);
                    }
                    viewHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                    viewHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                    viewHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                    viewHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());

                    // Draws the ad logo at 28 by 16 dp as an inline image after the description.
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    drawable.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));
                    // 创建一个 ImageSpan 对象，并将 Drawable 对象传递给它
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    // 创建一个占位符字符串，并将该字符串的样式设置为 ImageSpan 对象
                    String placeholder = " ad";
                    SpannableString spannableString = new SpannableString(placeholder);
                    // The span covers indices 1 to 3, the letters "ad", which the image replaces;
                    // the leading space separates it from the description text.
                    spannableString.setSpan(imageSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.tv_desc.append(spannableString);
                    // The SDK's ad view replaces anything already in video_layout.
                    viewHolder.video_layout.removeAllViews();
                    viewHolder.video_layout.addView(adView);
                    // Progress max is getVideoDuration times 1000, truncated to int, so 15.5 gives
                    // 15500.
                    viewHolder.pb_ad.setMax((int) (ttDrawFeedAd.getVideoDuration() * 1000));

                    viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Close slides the card 1000 px left over 300 ms; when it ends at
                            // exactly -1000, the detail block slides back to 0.
                            viewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    if (viewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                        viewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                    }

                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            }).start();
                        }
                    });
                    // A button text equal to the view_detail string gets " >" appended on both
                    // action views; other texts are used as given.
                    viewHolder.tv_video_ad_action.setSelected(true);
                    if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                        viewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                        viewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                    } else {
                        viewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                        viewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                    }

                    // 2、设置可点击的区域
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(viewHolder.layout_container_ad);//广告区域
                    // 3、设置广告创意跳转区域，比如按钮
                    List<View> creativeViews = new ArrayList<>();
                    // The container, the floating button and the inline action label are all plain
                    // click views, and creativeViews stays empty.
                    clickViews.add(viewHolder.btn_video_ad_action);
                    clickViews.add(viewHolder.tv_video_ad_action);

                    // 4、注册广告展现、点击事件
                    ttDrawFeedAd.registerViewForInteraction(viewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                        }

                        // Clicks are reported from onAdCreativeClick; onAdClicked above does
                        // nothing.
                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                            DrawAdReporter.reportAdClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        // Exposure is reported as both show and exposed and triggers a draw-ad
                        // preload for the same slot.
                        @Override
                        public void onAdShow(TTNativeAd ttNativeAd) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            DrawAdReporter.reportAdShow(adInfo);
                            DrawAdReporter.reportAdExposed(adInfo);
                            AdCache.getInstance().preloadDrawAdWf(adSlot);
                        }
                    });
                    // 5、设置视频广告变化(可选择设置监听,观察视频的实时状态)
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoLoad(TTFeedAd ttFeedAd) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            // adInfo.adId is read directly, and the detail is
                            // "errorCode:extraCode", so codes 1 and 2 give "1:2".
                            DrawAdReporter.reportVideoError(adInfo.adId, "tt",
                                    60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                            playStartTime = System.currentTimeMillis();

                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        // Same pause report as elsewhere: elapsed ms since the start time, which
                        // is then cleared.
                        @Override
                        public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                            DrawAdReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                            DrawAdReporter.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    // A download listener is attached only to download-type ads.
                    if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            // Per-listener flags, so the repeating progress and finish callbacks
                            // report start and finish once each.
                            private boolean reportedStart;
                            private boolean reportedFinish;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!reportedStart) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                                    DrawAdReporter.reportDownloadStart(adInfo);
                                    reportedStart = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                // On the first finish, adInfo is also cached under its pkgName
                                // through AdCacheManager when adInfo is non-null.
                                if (!reportedFinish) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                                    DrawAdReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + adInfo.pkgName);
                                        AdCacheManager.cacheAd(adInfo.pkgName, adInfo);
                                    }
                                    reportedFinish = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                    // Publishes the built view for getDrawView; the render success call after this
                    // if-else passes it on.
                    drawView = itemView;
                }
            } else if (ttDrawFeedAd != null) {
                final Context context = AdUnionTool.getAdTool().getContext();
                ttDrawFeedAd.setCanInterruptVideoPlay(true);
                View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                ttViewHolder = new TTDrawVideoAdViewHolder(itemView);
                if (this.scene == 3) {
                    ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                } else {
                    ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                }
                ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                final View adView = ttDrawFeedAd.getAdView();
                ttDrawFeedAd.setCanInterruptVideoPlay(true);
                if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                    Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                }
                ttViewHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                // The download interaction type counts as an app ad and selects the download
                // label.
                boolean isAppAd = ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
                ttViewHolder.ad_action.setText(isAppAd ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // Scene 1 shows the reward description and, with a positive videoDuration, the
                // countdown label; scenes 2 and 3 show the title instead.
                if (this.scene == 1) {
                    if (this.adInfo != null && this.adInfo.videoDuration > 0) {
                        ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                    }
                    ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                } else {
                    ttViewHolder.ad_video_time.setVisibility(View.GONE);
                    ttViewHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                }
                // 2、设置可点击的区域
                List<View> clickViews = new ArrayList<>();
                clickViews.add(ttViewHolder.layout_container_ad);//广告区域
                // 3、设置广告创意跳转区域，比如按钮
                List<View> creativeViews = new ArrayList<>();
                // Non-download ads click through from the title row. Download ads open the
                // confirmation dialog, whose download choice clicks layoutAction, which is
                // registered as a click view below.
                if (ttDrawFeedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    clickViews.add(ttViewHolder.layoutTitle);
                } else {
                    ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                            //弹出提示
                            Dialog tipDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (customClickListener != null) {
                                        customClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    ttViewHolder.layoutAction.performClick();
                                    if (customClickListener != null) {
                                        customClickListener.onDownload();
                                    }

                                }
                            }, adInfo);
                            // The title tap is reported with the interaction type even when the
                            // dialog ends up not shown.
                            if (customClickListener != null) {
                                customClickListener.onTitleClick(ttDrawFeedAd.getInteractionType());
                            }
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                tipDialog.show();
                            }
                        }
                    });
                }
                // layoutAction is a click view for every ad in this layout.
                clickViews.add(ttViewHolder.layoutAction);
                // 4、注册广告展现、点击事件
                ttDrawFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        DrawAdReporter.reportAdClick(adInfo);
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, 0);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(null, 0);
                        }
                        DrawAdReporter.reportAdShow(adInfo);
                        DrawAdReporter.reportAdExposed(adInfo);
                        AdCache.getInstance().preloadDrawAdWf(adSlot);
                        // Same scene-3 slide-in as on the gdt path: a 3000 ms delay, then 500 ms,
                        // then a 400 ms slide from one height below.
                        final RelativeLayout layout = ttViewHolder != null ? ttViewHolder.adInfoContainer : null;
                        if (layout != null) {
                            try {
                                if (UnionDrawVideoAdImpl.this.scene == 3) {
                                    layout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (layout != null) {
                                                final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF
                                                        , 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                                                translateAnimation.setDuration(400);
                                                layout.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        layout.setVisibility(View.VISIBLE);
                                                        layout.startAnimation(translateAnimation);
                                                    }
                                                }, 500);

                                            }
                                        }
                                    }, 3000);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                // 5、设置视频广告变化(可选择设置监听,观察视频的实时状态)
                ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onVideoLoad(TTFeedAd ttFeedAd) {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }
                        DrawAdReporter.reportVideoError(adInfo.adId, "tt",
                                60009, errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }

                        // Scene-1 countdown, built the same way as on the gdt path: it restarts
                        // from the full videoDuration and cancels any current static timer first.
                        if (scene == 1) {
                            if (adInfo != null && adInfo.videoDuration > 0) {
                                if (videoCountDownTimer != null) {
                                    videoCountDownTimer.cancel();
                                    videoCountDownTimer = null;
                                }
                                remainTime = (long) adInfo.videoDuration;
                                videoCountDownTimer = new CountDownTimer(remainTime, 1000L) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainTime -= 1000L;
                                            if (millisUntilFinished < 0) {
                                                ttViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                            }
                                        } catch (Exception e) {
                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                };
                                videoCountDownTimer.start();

                            }
                        }
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                        DrawAdReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                        playStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                        // Cancelling keeps remainTime at the value reached so far.
                        if (videoCountDownTimer != null) {
                            videoCountDownTimer.cancel();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                        DrawAdReporter.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }
                });
                if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                        private boolean reportedStart;
                        private boolean reportedFinish;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!reportedStart) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                                DrawAdReporter.reportDownloadStart(adInfo);
                                reportedStart = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (!reportedFinish) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                                DrawAdReporter.reportDownloadFinish(adInfo);
                                if (adInfo != null) {
                                    Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + adInfo.pkgName);
                                    AdCacheManager.cacheAd(adInfo.pkgName, adInfo);
                                }
                                reportedFinish = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
                // The SDK view is added last, after all listeners are registered.
                ttViewHolder.video_layout.removeAllViews();
                ttViewHolder.video_layout.addView(adView);
                drawView = itemView;
            }

            // Both tt feed layouts report success synchronously with size 0 by 0; this relies on
            // the listener passed in being non-null.
            interactionListener.onRenderSuccess(drawView, 0, 0);

        } else if ("gdt".equalsIgnoreCase(adSource) && gdtAdData != null) {
            // The gdt view is built here and reported the same way, also with size 0 by 0.
            drawView = buildGdtView(gdtAdData);
            interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {
            // Express ads render inside the SDK, and success or failure arrives later through the
            // listener below, after render() at the end of this branch.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                // Click and show pass the SDK's view and type through unchanged.
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    DrawAdReporter.reportAdClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    DrawAdReporter.reportAdShow(adInfo);
                    DrawAdReporter.reportAdExposed(adInfo);
                    AdCache.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    // Same 60009 report with an "errorCode:extraCode" detail; adInfo must be
                    // non-null.
                    DrawAdReporter.reportVideoError(adInfo.adId, "tt",
                            60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    DrawAdReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;

                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    DrawAdReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onClickRetry() {

                }
            });
            // Same once-only download start and finish reporting as the feed paths, with its own
            // flags per listener.
            if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean reportedStart;
                    private boolean reportedFinish;

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!reportedStart) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载开始");
                            DrawAdReporter.reportDownloadStart(adInfo);
                            reportedStart = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载出错");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!reportedFinish) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载完成");
                            DrawAdReporter.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                Log.d("UAD_LOG", "准备安装头条Draw视频流广告(模版) " + adInfo.pkgName);
                                AdCacheManager.cacheAd(adInfo.pkgName, adInfo);
                            }
                            reportedFinish = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
            // Rendering starts only after every listener is attached, so the callbacks it triggers
            // find them in place.
            ttExpressAd.render();
        } else if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) {

            // ks reports render success at once, before its interaction listener is set. It passes
            // the ks view for the current activity, the screen width in dp and the height from
            // UIUtils.
            if (listener != null) {
                float screenWidth = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float screenHeight = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), screenWidth, screenHeight);
            }
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    DrawAdReporter.reportAdClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    DrawAdReporter.reportAdShow(adInfo);
                    DrawAdReporter.reportAdExposed(adInfo);
                    AdCache.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onVideoPlayStart() {
                    // Start timing plus the scene-1 countdown, built as on the other paths.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoPlayStart");
                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            if (videoCountDownTimer != null) {
                                videoCountDownTimer.cancel();
                                videoCountDownTimer = null;
                            }
                            remainTime = (long) adInfo.videoDuration;
                            videoCountDownTimer = new CountDownTimer(remainTime, 1000L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        remainTime -= 1000L;
                                        if (millisUntilFinished < 0) {
                                            ksViewHolder.ad_video_time.setText("0s");
                                        } else {
                                            ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }
                                    } catch (Exception e) {
                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {
                                }
                            };
                            videoCountDownTimer.start();

                        }
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        // ks passes no error code, so the fixed value 403 is sent as both codes
                        // and in the report detail.
                        videoListener.onVideoError(403, 403);
                    }
                    DrawAdReporter.reportVideoError(adInfo.adId, "ks",
                            60009, "403:403");
                }

                @Override
                public void onVideoPlayEnd() {
                    DrawAdReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    BLogger.d("UAD_LOG", "onVideoPlayPause");
                    // Elapsed ms since the start time is reported and the start time cleared; the
                    // countdown is cancelled, not cleared.
                    DrawAdReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;

                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (videoCountDownTimer != null) {
                        videoCountDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    BLogger.d("UAD_LOG", "onVideoPlayResume");
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    // Unlike the gdt resume, this one also requires scene 1 and a non-null adInfo
                    // before restarting from remainTime.
                    if (scene == 1) {
                        if (adInfo != null && remainTime > 0) {
                            if (videoCountDownTimer != null) {
                                videoCountDownTimer.cancel();
                                videoCountDownTimer = null;
                            }
                            videoCountDownTimer = new CountDownTimer(remainTime, 1000L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        remainTime -= 1000L;
                                        if (millisUntilFinished < 0) {
                                            ksViewHolder.ad_video_time.setText("0s");
                                        } else {
                                            ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }
                                    } catch (Exception e) {
                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {
                                }
                            };
                            videoCountDownTimer.start();

                        }
                    }
                }
            });
        }

    }

    /**
     * Callbacks read this field when they fire, so it can be set or changed at any time; release
     * clears it.
     */
    @Override
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Reads source from adInfo, or gives null without it; getSource returns the adSource tag
     * instead.
     */
    @Override
    public String source() {
        return adInfo != null ? adInfo.source : null;
    }
}
