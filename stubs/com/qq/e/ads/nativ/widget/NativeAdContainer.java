// Stand-in for the gdt SDK's ad container, a plain frame the ad is bound to.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
