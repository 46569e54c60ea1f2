/*
 * Carries a named place with an address, an id string and a Baidu map coordinate, so that Android
 * can pass it between components as a Parcelable. writeToParcel writes the three strings and then
 * the coordinate. The Parcel constructor, reached through CREATOR, reads them back in the same
 * order. The fields are public and also have getters and setters, so both routes change the same
 * state.
 */
package com.solbetor.fist.pojo.entry.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class LocationGpsBean implements Parcelable {
    public static final Creator<LocationGpsBean> CREATOR = new Creator<LocationGpsBean>() {
        @Override
        public LocationGpsBean createFromParcel(Parcel in) {
            return new LocationGpsBean(in);
        }

        @Override
        public LocationGpsBean[] newArray(int size) {
            return new LocationGpsBean[size];
        }
    };

    public String blackName;
    public String address;
    public String uId;
    public LatLng pt;

    public LocationGpsBean(){

    }

    public LocationGpsBean(String blackName, String address, String uId, LatLng pt) {
        this.blackName = blackName;
        this.address = address;
        this.uId = uId;
        this.pt = pt;
    }

    /**
     * The reads must follow writeToParcel's exact order, because a Parcel stores values without
     * field tags. Swapping two readString calls would silently put the address into blackName.
     */
    protected LocationGpsBean(Parcel in) {
        blackName = in.readString();
        address = in.readString();
        uId = in.readString();
        // LatLng's class loader is passed so the nested Parcelable can be rebuilt, and a null pt
        // written by writeParcelable comes back as null.
        pt = in.readParcelable(LatLng.class.getClassLoader());
    }

    public String getBlackName() {
        return blackName;
    }

    public void setBlackName(String blackName) {
        this.blackName = blackName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public LatLng getPt() {
        return pt;
    }

    public void setPt(LatLng pt) {
        this.pt = pt;
    }

    @Override
    public String toString() {
        return "LocationGpsBean{" +
                "blackName='" + blackName + '\'' +
                ", address='" + address + '\'' +
                ", uId='" + uId + '\'' +
                ", pt=" + pt +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(blackName);
        dest.writeString(address);
        dest.writeString(uId);
        dest.writeParcelable(pt, flags);
    }
}
