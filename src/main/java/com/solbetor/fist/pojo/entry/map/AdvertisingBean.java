/*
 * Holds one advertisement's data for the map screens: a location, an image reference, title,
 * description, price, name and a size flag, each read and written through a plain getter and
 * setter with no checks. It is Serializable, so Java serialization can pass the whole object, and
 * that also requires the location's type to be serializable whenever that field is non-null.
 */
package com.solbetor.fist.pojo.entry.map;

import com.solbetor.fist.tools.LocationHandle;

import java.io.Serializable;

public class AdvertisingBean implements Serializable{
    private LocationHandle.Location location;
    private String advertisingImg;
    private String title;
    private String descripte;
    private double price;
    private String name;
    /**
     * Exposed as the boolean property small through setSmall and isSmall, so bean tools see the
     * name small rather than isSmall.
     */
    private boolean isSmall;

    public LocationHandle.Location getLocation() {
        return location;
    }

    public void setLocation(LocationHandle.Location location) {
        this.location = location;
    }

    public String getAdvertisingImg() {
        return advertisingImg;
    }

    public void setAdvertisingImg(String advertisingImg) {
        this.advertisingImg = advertisingImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescripte() {
        return descripte;
    }

    public void setDescripte(String descripte) {
        this.descripte = descripte;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSmall(boolean small) {
        isSmall = small;
    }

    public boolean isSmall() {
        return isSmall;
    }
}
