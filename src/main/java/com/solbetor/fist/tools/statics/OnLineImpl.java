/*
 * Callback contract for reporting online duration and alive (activity) events.
 */
package com.solbetor.fist.tools.statics;

public interface OnLineImpl {

    void onReportDuration(String duration);
    void onReportAlive();
}
