/*
 * Records one booking of a resource between two users, keyed by a period string; Lombok @Data
 * supplies accessors, equality and toString.
 */
package com.solbetor.fist.pojo.entry;

import lombok.Data;

import java.io.Serializable;

//预约日期
@Data
public class SubscribeDate implements Serializable {
    private String id;
    private String resId;
    private String fromUserId;//预约者
    private String toUserId;//被预约者
    private  String currentDate;//期号
    private String createTime;
    private Integer type;
}
