/*
 * Extends an Appointment with its related resource and its subscription dates, with Lombok getters
 * and setters for both.
 */
package com.solbetor.fist.pojo.dto;

import com.solbetor.fist.pojo.entry.Appointment;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.pojo.entry.SubscribeDate;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class AppointmentDto extends Appointment {
    private Res res;

    private List<SubscribeDate> subscribeDateList;
}
