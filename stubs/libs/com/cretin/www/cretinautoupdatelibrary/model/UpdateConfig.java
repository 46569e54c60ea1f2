// Stand-in for the auto-update library's UpdateConfig: the theme type, data source and MD5 flag are kept but change nothing here.
package com.cretin.www.cretinautoupdatelibrary.model;

public class UpdateConfig {
    private int uiThemeType, dataSourceType;
    private boolean needFileMD5Check, autoDownloadBackground, showNotification = true;

    public UpdateConfig setUiThemeType(int uiThemeType) {
        this.uiThemeType = uiThemeType;
        return this;
    }

    public UpdateConfig setNeedFileMD5Check(boolean needFileMD5Check) {
        this.needFileMD5Check = needFileMD5Check;
        return this;
    }

    public UpdateConfig setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
        return this;
    }

    /** True: download at once without asking. */
    public UpdateConfig setAutoDownloadBackground(boolean autoDownloadBackground) {
        this.autoDownloadBackground = autoDownloadBackground;
        return this;
    }

    public UpdateConfig setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public boolean isAutoDownloadBackground() {
        return autoDownloadBackground;
    }

    public boolean isShowNotification() {
        return showNotification;
    }
}
