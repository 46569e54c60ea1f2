package com.solbetor.fist.ui.fragment.market.detail;

/**
 * 相册
 */

public class PhotoFragment {
}
