/*
 * Holds one applicant's request to book a resource on several date strings.
 */
package com.solbetor.fist.pojo.entry;

import java.util.List;

import lombok.Data;

@Data
public class ApplyAppointments {
    private String resId;
    private String applicant;
    private List<String> applyDateList;
}
