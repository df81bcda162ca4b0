// Stand-in for the gdt SDK's video options, built with a Builder. The stand-in player always
// starts when the ad is shown, plays no sound and draws no progress bar, so the options change
// nothing in it.
package com.qq.e.ads.cfg;

public class VideoOption {

    public static final class AutoPlayPolicy {
        public static final int ALWAYS = 1;
    }

    public static class Builder {

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setNeedProgressBar(boolean needProgressBar) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
