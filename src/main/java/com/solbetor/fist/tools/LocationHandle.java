package com.solbetor.fist.tools;

import java.io.Serializable;

/**
 * Holder of a place's position, kept with map beans.
 */
public class LocationHandle {

    public static class Location implements Serializable {
        public double latitude;
        public double longitude;
        public String address;
    }
}
