/*
 * Abstract base class rather than an interface, with one hook that receives a ResDto.
 */
package com.solbetor.fist.ui.view;

import com.solbetor.fist.pojo.dto.ResDto;

public abstract class IChatView {
    /**
     * Package-private and abstract, so a concrete subclass has to sit in this package to implement
     * it.
     */
    abstract void requestDataCallBack(ResDto data);
}
