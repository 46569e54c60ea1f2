package com.solbetor.fist.pojo.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

import lombok.Data;

/**
 * A region (province, city, district, street): its parent and its path of ids ("11,1101,").
 */
@Data
@Entity(tableName = "global_location")
public class CityDistrict implements Serializable {
    @PrimaryKey
    private int id;
    private int parentId;
    private String name;
    private String path;
    /** Whether a picker has this region chosen; not stored. */
    @Ignore
    private boolean choose;
}
