// Stand-in for the gdt SDK's ad patterns: image and text, or video.
package com.qq.e.comm.constants;

public final class AdPatternType {

    public static final int NATIVE_2IMAGE_2TEXT = 1;

    public static final int NATIVE_VIDEO = 2;
}
