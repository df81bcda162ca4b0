/*
 * Drives one draw-video load from the app's side under Robolectric. It starts AdUnionTool with an
 * app id per network and installs a hand-built AdSetting as the ADX reply for slot 901. It then
 * builds a DrawVideoAdLoader whose listener prints each loaded ad and sets an interaction listener
 * on it. Two loads follow, and each is drained by idling the main looper so that callbacks posted
 * there print before the next step.
 */
package com.lannevel.union.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.loader.DrawVideoAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's side of a draw-video run, under Robolectric as the Android host: the app starts the
 * SDK with its app id for each network, hands the ADX stand-in a setting in place of the server's
 * reply, loads draw ads through the fallback chain and asks a loaded ad for its view.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoExample {

    @Test
    public void run() {
        final Application app = RuntimeEnvironment.getApplication();
        Map<String, String> appIds = new HashMap<>();
        appIds.put("tt", "tt-app-id");
        appIds.put("gdt", "gdt-app-id");
        appIds.put("ks", "ks-app-id");
        // Must come before any load, because AdCacheManager.start reads the tt id back through
        // getAppId("tt"). This call also starts the ADX SDK through AdTool.init.
        AdUnionTool.getAdTool().init(app, appIds);

        // In place of the ADX server's reply: slot 901's waterfall has a gdt and a ks entry, no tt.
        AdSetting.Data.As slot = new AdSetting.Data.As();
        slot.id = 901;
        slot.wf.so.add(new AdSetting.Data.As.Wf.So("gdt", "gdt-unit-901", 1, 0, 0, "12.5"));
        slot.wf.so.add(new AdSetting.Data.As.Wf.So("ks", "ks-unit-901", 2, 0, 0, "9.0"));
        AdSetting setting = new AdSetting();
        setting.data.as.add(slot);
        AdTool.getAdTool().getAdxManager().setAdSetting(setting);

        UnionAdSlot adSlot = new UnionAdSlot();
        // Matches slot.id above, 901, the slot the hand-built waterfall is filed under.
        adSlot.setSlotId(901);
        // Scene 2 picks the info-bar layout, per UnionAdSlot.getScene, and GdtLossHandler passes
        // it to each gdt draw ad.
        adSlot.setScene(2);
        DrawVideoAdLoader loader = new DrawVideoAdLoader(adSlot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                for (UnionDrawVideoAd ad : ads) {
                    System.out.println("loaded: source=" + ad.getSource() + " title=" + ad.getTitle() + " cpm=" + ad.getCpm());
                    // Set inside the load callback, once per ad, because setInteractionListener is
                    // what builds each ad's view, per UnionDrawVideoAd.
                    ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // Assumes the rendered layout has an ad_title view; findViewById
                            // returns null otherwise, and getText would then throw.
                            TextView title = view.findViewById(R.id.ad_title);
                            // getResourceEntryName throws Resources.NotFoundException when the
                            // view has no id, so the root view must carry one.
                            System.out.println("rendered: " + view.getClass().getSimpleName() + " @id/"
                                    + app.getResources().getResourceEntryName(view.getId()) + " showing \"" + title.getText() + "\"");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            System.out.println("render failed: " + code + " " + msg);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onAdClick(View view, int type) {
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("error: code=" + code + " message=" + message);
            }
        });

        System.out.println("loadFromWaterfall(null): tt first");
        loader.loadFromWaterfall(null);
        // idle() runs the tasks queued on the main looper, so callbacks posted there print before
        // the next load.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("loadFromWaterfall(\"tt\"): gdt next");
        // Passes "tt" as the waterfall switch; the printed label above names the network the
        // example expects next.
        loader.loadFromWaterfall("tt");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
