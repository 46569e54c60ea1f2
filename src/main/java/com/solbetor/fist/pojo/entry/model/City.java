/*
 * City id and name; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.solbetor.fist.pojo.entry.model;

import lombok.Data;

@Data
public class City {
    private int id;
    private String cityName;
}
