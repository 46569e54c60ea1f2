/*
 * Empty marker interface that declares no methods and extends nothing.
 */
package com.solbetor.fist.ui.view;

public interface IBaseLoadingView {
}
