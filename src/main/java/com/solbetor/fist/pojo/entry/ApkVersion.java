package com.solbetor.fist.pojo.entry;

import lombok.Data;

/**
 * The newest app release: where to download it and whether it must be installed.
 */
@Data
public class ApkVersion {
    private String downurl;
    private int versionCode;
    private String versionName;
    private Boolean isForceUpdate;
    private String updateLog;
}
