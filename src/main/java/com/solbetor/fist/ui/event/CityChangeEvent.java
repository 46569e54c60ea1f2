package com.solbetor.fist.ui.event;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Posted when the market's city changes; cityCode is the city's path.
 */
@Data
@AllArgsConstructor
public class CityChangeEvent {
    private String cityCode;
    private String name;
}
