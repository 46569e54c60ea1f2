// Stand-in for the Baidu map SDK's marker animation base: kept settings, nothing is drawn.
package com.baidu.mapapi.animation;

public abstract class Animation {
    public enum RepeatMode { RESTART, REVERSE }

    int repeatCount;
    RepeatMode repeatMode = RepeatMode.RESTART;

    public void setRepeatCount(int count) { repeatCount = count; }

    public void setRepeatMode(RepeatMode mode) { repeatMode = mode; }
}
