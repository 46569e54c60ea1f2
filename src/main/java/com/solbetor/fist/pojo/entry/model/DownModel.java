/*
 * Tracks one download's url, local path, title, cover, byte counts and its exists, finish and
 * pause flags. Lombok @Data supplies the accessors, and the class is Serializable.
 */
package com.solbetor.fist.pojo.entry.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DownModel implements Serializable{
    private String url;
    private String path;
    private String title;
    private String cover;
    private long totalSize;
    private long currentTotalSize;
    private long downSize;
    private boolean isExists;
    private boolean isFinish;
    private boolean isPause;
}
