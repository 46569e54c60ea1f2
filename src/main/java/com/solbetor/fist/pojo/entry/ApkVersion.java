/*
 * Update info for the app package: download address, version code and name, force flag and log.
 */
package com.solbetor.fist.pojo.entry;

import lombok.Data;

//安装包版本
@Data
public class ApkVersion {
    private String downurl;
    private int versionCode;
    private String versionName;
    private int isForceUpdate;//1 强制更新
    private String updateLog;
}
