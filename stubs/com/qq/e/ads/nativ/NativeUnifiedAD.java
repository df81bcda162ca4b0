// Stand-in for the gdt SDK's self-rendered ad loader: fills a request for a position id with
// video ads made from it (15 s, landing page), or answers the no-fill error.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        GDTAdSdk.answer(posId, listener::onNoAD, () -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeUnifiedADData("gdt draw ad " + posId, false, 15000, AdPatternType.NATIVE_VIDEO));
            }
            listener.onADLoaded(ads);
        });
    }
}
