package com.solbetor.fist.widget.citypicker;

/**
 * How many levels a region picker offers: province, city, zone and area at most.
 */
public enum RegionLevel {
    LEVEL_TWO(2), LEVEL_THREE(3), LEVEL_FOUR(4);

    public final int depth;

    RegionLevel(int depth) {
        this.depth = depth;
    }
}
