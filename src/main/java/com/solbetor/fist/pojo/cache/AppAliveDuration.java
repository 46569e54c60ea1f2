package com.solbetor.fist.pojo.cache;

import lombok.Data;

/**
 * Time spent online on one day (yyyy-MM-dd), kept until the alive report uploads it.
 */
@Data
public class AppAliveDuration {
    private String time;
    private long duration;
    private int aliveCount;
}
