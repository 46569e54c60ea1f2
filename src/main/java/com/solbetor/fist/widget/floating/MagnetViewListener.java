/*
 * Callbacks that receive the FloatingMagnetView when it is clicked or removed.
 */
package com.solbetor.fist.widget.floating;

public interface MagnetViewListener {

    /**
     * 悬浮窗点击回调
     */
    void onClick(FloatingMagnetView magnetView);

    /**
     * 悬浮窗移除回调
     */
    void onRemove(FloatingMagnetView magnetView);
}
