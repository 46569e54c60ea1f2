/*
 * Has no state or behaviour; its constructor does nothing.
 */
package com.solbetor.fist.ui.presenter.market;

public class LocationPresenter {

    public LocationPresenter() {

    }

}
