/*
 * Checks draw-video ads end to end. The loader walks a slot's waterfall and hands back a
 * UnionDrawVideoAdImpl, and setting an interaction listener makes the ad build a view that depends
 * on source and scene. Showing, clicking, pausing, finishing and downloading each log an ADX
 * report that count reads back. Work runs through the main looper, so steps are followed by idle
 * or idleFor before asserting. adSlot is shared within a test, so setScene and setSlotType change
 * every ad built after them.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.banner.DrawAdInfo;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.bidcache.AdCacheUtils;
import com.lannevel.union.sdk.loader.DrawVideoAdLoader;
import com.lannevel.union.sdk.platform.AdCacheManager;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class DrawVideoAdTest extends SdkTestBase {

    private final UnionAdSlot adSlot = adSlot();

    /**
     * Counts shows and clicks and keeps the last rendered view. Render failures are ignored, so a
     * failed render leaves rendered null.
     */
    static class Events implements UnionDrawVideoAd.InteractionListener {
        View rendered;
        int shows;
        int clicks;

        @Override
        public void onAdShow(View view, int type) {
            shows++;
        }

        @Override
        public void onAdClick(View view, int type) {
            clicks++;
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            rendered = view;
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
        }
    }

    private Recorder load(String previous) {
        Recorder listener = new Recorder();
        new DrawVideoAdLoader(adSlot, listener).loadFromWaterfall(previous);
        idle();
        return listener;
    }

    /**
     * Setting the listener starts rendering. After idling, the rendered view is returned, or null
     * if none was reported.
     */
    private static View render(UnionDrawVideoAd ad) {
        Events events = new Events();
        ad.setInteractionListener(events);
        idle();
        return events.rendered;
    }

    /**
     * Sets the scene on the shared slot, then wraps a stub feed ad of the given interaction type
     * with the given info.
     */
    private UnionDrawVideoAd ttFeed(int scene, int interactionType, DrawAdInfo adInfo) {
        adSlot.setScene(scene);
        Context context = RuntimeEnvironment.getApplication();
        return new UnionDrawVideoAdImpl(new TTDrawFeedAd(context, "title", "desc", 15, interactionType), adInfo, adSlot);
    }

    @Test
    public void loaderDeliversTheNetworksAdAsUnionDrawVideoAd() {
        slot(SLOT, "tt", "t1");
        Recorder listener = load(null);

        assertEquals(1, listener.ads.size());
        UnionDrawVideoAd ad = listener.ad(0);
        assertTrue(ad instanceof UnionDrawVideoAdImpl);
        assertEquals("tt", ad.getAdInfo().source);
        assertEquals("t1", ad.getAdInfo().unitId);
        assertEquals(SLOT, ad.getAdInfo().slotId);
        assertEquals("tt draw ad t1", ad.getTitle());
        assertEquals(15.0, ad.getVideoDuration(), 0);
    }

    @Test
    public void renderedAdReportsShowClickAndVideoAndPreloadsOneMore() {
        slot(SLOT, "tt", "t1", "gdt", "g1");
        // Scene 2 is set before loading. Resuming after tt skips it and yields the gdt ad.
        adSlot.setScene(2);
        UnionDrawVideoAd ad = load("tt").ad(0);
        assertEquals("gdt", ad.getSource());
        Events events = new Events();
        ad.setInteractionListener(events);
        // The view is already reported when the listener is set, with no idling in between.
        assertSame(ad.getDrawView(), events.rendered);

        // Attaching the view to a live activity triggers exactly one show, which reports both
        // ad_show and ad_exposed.
        showInActivity(ad.getDrawView());
        assertEquals(1, events.shows);
        assertEquals(1, count("ad_show"));
        assertEquals(1, count("ad_exposed"));
        ad.getDrawView().findViewById(R.id.layout_action).performClick();
        assertEquals(1, events.clicks);
        assertEquals(1, count("ad_click"));
        View video = ad.getDrawView().findViewById(R.id.video_layout);
        // The first tap on the video area pauses it and the second resumes it. After 15000 ms of
        // looper time playback reports completion.
        video.performClick();
        assertEquals(1, count("ad_video_pause"));
        video.performClick();
        idleFor(15000);
        assertEquals(1, count("ad_video_complete"));
        // By the end of playback another ad for the slot is already in the slot cache.
        assertTrue(AdCacheUtils.hasValidSlotCache(adSlot));
    }

    @Test
    public void chainGoesTtGdtKsTtAndOnlyTheFirstCallLeavesTheWaterfallOpen() {
        slot(SLOT, "tt", "t1", "gdt", "g1", "ks", "k1");
        // Resuming after tt goes to gdt, which also switches the slot's app id and unit id to
        // gdt's.
        assertEquals("gdt", load("tt").ads.get(0).getAdInfo().source);
        assertEquals("gdt-app", adSlot.getAppId());
        assertEquals("g1", adSlot.getUnitId());
        assertEquals("ks", load("gdt").<UnionDrawVideoAd>ad(0).getSource());
        // After ks the chain wraps back to tt, and a source outside the chain also lands on tt.
        assertEquals("tt", load("ks").ads.get(0).getAdInfo().source);
        assertEquals("tt", load("other").ads.get(0).getAdInfo().source);
        // Slot type 1 turns the tt ad into an express draw ad, whose rendered view is a TextView.
        adSlot.setSlotType(1);
        assertEquals("tt express draw ad t1", ((TextView) render(load(null).<UnionDrawVideoAd>ad(0))).getText().toString());

        DrawVideoAdLoader loader = new DrawVideoAdLoader(adSlot, new Recorder());
        // A fresh walk from null leaves entries queued. Resuming after tt empties the waterfall
        // even though gdt and ks are configured.
        loader.loadFromWaterfall(null);
        assertFalse(loader.isWaterfallEmpty());
        loader.loadFromWaterfall("tt");
        assertTrue(loader.isWaterfallEmpty());
    }

    @Test
    public void networkWithoutUnitAnswersNoFillAndNoOtherIsTried() {
        // Only gdt is configured and the walk starts from null, so the tt step finds no unit. It
        // answers NO_FILL and gdt is never tried.
        slot(SLOT, "gdt", "g1");
        Recorder listener = load(null);
        assertTrue(listener.ads.isEmpty());
        assertEquals(1, listener.errors);
        assertEquals(TTAdNative.NO_FILL, listener.code);
    }

    @Test
    public void eachSourceAndSceneBuildsItsView() {
        Context context = RuntimeEnvironment.getApplication();
        // Scene 0 with a landing-page ad shows the detail layout with its card hidden. Calling
        // render and waiting 6000 ms makes the card visible.
        UnionDrawVideoAd detail = ttFeed(0, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE, info("tt", "1"));
        View view = render(detail);
        View card = view.findViewById(R.id.rl_ad_detail_card);
        assertNotNull(view.findViewById(R.id.ll_ad_detail));
        assertEquals(View.GONE, card.getVisibility());
        detail.render();
        idleFor(6000);
        assertEquals(View.VISIBLE, card.getVisibility());

        // Scene 1 with a known video duration shows the reward description and the video time
        // label.
        DrawAdInfo timed = info("tt", "1");
        timed.videoDuration = 15000;
        view = render(ttFeed(1, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE, timed));
        assertEquals(context.getString(R.string.ad_draw_reward_desc), ((TextView) view.findViewById(R.id.tv_ad_desc)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_video_time).getVisibility());
        // Scene 3 hides the whole ad info container.
        view = render(ttFeed(3, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE, info("tt", "1")));
        assertEquals(View.GONE, view.findViewById(R.id.ad_info_container).getVisibility());

        NativeUnifiedADData gdtAd = new NativeUnifiedADData("gdt", false, 15000, AdPatternType.NATIVE_VIDEO);
        // A gdt video ad renders into a NativeAdContainer. The second stub, built with true, shows
        // the detail card and the download action text.
        assertTrue(render(new UnionDrawVideoAdImpl(gdtAd, info("gdt", "1"), 2, adSlot)) instanceof NativeAdContainer);
        view = render(new UnionDrawVideoAdImpl(new NativeUnifiedADData("app", true, 15000, AdPatternType.NATIVE_VIDEO), info("gdt", "1"), 0, adSlot));
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_ad_detail_card).getVisibility());
        assertEquals(context.getString(R.string.feed_ad_action_download), ((TextView) view.findViewById(R.id.tv_video_ad_action)).getText().toString());
        // Express and ks ads hand back the network's own view unchanged; the ks view comes from
        // getDrawView with a set-up activity.
        TTNativeExpressAd express = new TTNativeExpressAd(context, "express", 15, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
        assertSame(express.getExpressAdView(), render(new UnionDrawVideoAdImpl(express, info("tt", "1"), adSlot)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KsDrawAd ksAd = new KsDrawAd(15000);
        assertSame(ksAd.getDrawView(activity), render(new UnionDrawVideoAdImpl(ksAd, info("ks", "1"), 0, adSlot)));
        LiquidDrawVideoAd adxAd = new LiquidDrawVideoAd(context, "x1", "adx", 12);
        UnionDrawVideoAd adx = new UnionDrawVideoAdImpl(adxAd, info("adx", "1"), adSlot);
        assertSame(adxAd.getView(), render(adx));
        // Calling render on the adx ad starts its playback once the looper runs.
        adx.render();
        idle();
        assertTrue(adxAd.isPlaying());
    }

    @Test
    public void downloadAdAsksFirstThenReportsAndKeepsTheFinishedDownload() {
        Robolectric.buildActivity(Activity.class).setup();
        DrawAdInfo adInfo = info("tt", "3");
        adInfo.pkgName = "com.example.game";
        View view = render(ttFeed(2, TTAdConstant.INTERACTION_TYPE_DOWNLOAD, adInfo));

        // Clicking the title of a download ad first opens a confirm dialog. Only pressing its
        // positive button reports the click and the download start and finish.
        view.findViewById(R.id.layout_title).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, count("ad_click"));
        assertEquals(1, count("ad_download_start"));
        assertEquals(1, count("ad_download_finish"));
        // The finished download's info is stored in the shared download cache under its package
        // name.
        assertSame(adInfo, AdCacheManager.downloadCache.get("com.example.game"));
    }
}
