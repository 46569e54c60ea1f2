// Stand-in for the Baidu location SDK's options: kept, only the scan span is used (0 = one fix per start).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    int scanSpan;

    public void setLocationMode(LocationMode mode) { }

    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    public void setIsNeedAddress(boolean need) { }

    public void setCoorType(String coorType) { }

    public void setOpenGps(boolean open) { }
}
