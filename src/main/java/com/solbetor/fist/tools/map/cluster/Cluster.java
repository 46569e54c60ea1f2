package com.solbetor.fist.tools.map.cluster;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Items drawn as one marker, at the first item's position.
 */
public class Cluster<T extends ClusterItem> {
    final List<T> items = new ArrayList<>();

    public LatLng getPosition() {
        return items.get(0).getPosition();
    }

    public Collection<T> getItems() {
        return items;
    }

    public int getSize() {
        return items.size();
    }
}
