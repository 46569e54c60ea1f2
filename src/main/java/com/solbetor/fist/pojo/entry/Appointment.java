/*
 * Holds one appointment of an applicant on a resource, with its time span, creation time, reply
 * and integer type and status codes.
 */
package com.solbetor.fist.pojo.entry;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class Appointment implements Serializable {

    private static final long serialVersionUID=1L;

    private String id;

    private String resId;

    private String applicant;

    private Integer appointmentType;

    private Date appointmentStartTime;

    private Date appointmentEndTime;

    private String appointmentTimes;

    private Date createTime;

    private String reply;

    private Integer status;

    /**
     * Java serialization skips newTime and countTime, while time is still written.
     */
    private transient String newTime;

    private transient long countTime;

    private String time;
}
