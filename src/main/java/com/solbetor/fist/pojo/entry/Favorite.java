/*
 * Serializable favorite record; Lombok setters return void here, not this.
 */
package com.solbetor.fist.pojo.entry;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class Favorite implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String resId;
    private String userId;
    private Date createTime;
    private Date updateTime;
    private Res res;
    /**
     * Transient, so Java serialization skips it and it reads back as false.
     */
    private transient boolean flag;
}
