/*
 * Immutable label for one segment; SegmentedControlView shows getName() as the segment's text.
 */
package com.solbetor.fist.widget.segmented;

/**
 * One segment of a SegmentedControlView.
 */
public class SegmentedControlItem {
    private final String name;

    public SegmentedControlItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
