package com.solbetor.fist.pojo.entry.detail;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Beans of the detail sub-pages.
 */
public class InfoBean {

    /**
     * The play time of a resource: its whole span and the ranges already booked.
     */
    @Data
    @AllArgsConstructor
    public static class PlayTimeBean {
        private List<PlayBean> totalPlay;
        private List<PlayBean> already;

        @Data
        @AllArgsConstructor
        public static class PlayBean {
            private String formTime;
            private String toTime;
        }
    }
}
