package com.solbetor.fist.pojo.dto;

import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.pojo.entry.ThrowManagement;

import lombok.Data;

/**
 * A placement with its resource and its booking.
 */
@Data
public class ThrowManagementDto extends ThrowManagement {
    private Res res;
    private AppointmentDto appointmentDto;
}
