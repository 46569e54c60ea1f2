/*
 * Declares an empty class with no members, so it defines no statuses.
 */
package com.solbetor.fist.pojo.enums;

public class AppointmentStatusEnum {
}
