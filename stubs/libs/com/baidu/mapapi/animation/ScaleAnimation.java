// Stand-in for the Baidu map SDK's scale animation: the scales it passes through.
package com.baidu.mapapi.animation;

public class ScaleAnimation extends Animation {
    public final float[] scales;

    public ScaleAnimation(float... scales) { this.scales = scales; }
}
