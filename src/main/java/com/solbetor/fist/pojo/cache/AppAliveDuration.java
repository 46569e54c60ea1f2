/*
 * Per-day record: the day, a duration and a count.
 */
package com.solbetor.fist.pojo.cache;

import lombok.Data;

//一天的在线时长
@Data
public class AppAliveDuration {
    private String time;//yyyy-MM-dd
    private long duration;
    private int aliveCount;
}
