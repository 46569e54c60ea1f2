/*
 * Stores each list's version under a fixed id, 1 for resource types and 2 for cities, as
 * DataInitializer uses them.
 */
package com.solbetor.fist.pojo.entry;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import lombok.Data;

//本地数据版本: one row per reference list
@Data
@Entity(tableName = "version")
public class Version {
    @PrimaryKey
    private Integer id;
    @ColumnInfo(name = "version_name")
    private String versionName;
    @ColumnInfo(name = "version_num")
    private Integer versionNum;
}
