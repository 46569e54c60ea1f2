package com.solbetor.fist.pojo.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

import lombok.Data;

//地区: a node of the region tree (parentId 0 for the top level); path lists the ids from the top, e.g. "11,1101,"
@Data
@Entity(tableName = "global_location")
public class CityDistrict implements Serializable {
    @PrimaryKey
    private int id;
    private int parentId;
    private String name;
    private String path;
    private String suffix;//后缀, e.g. 市
    @Ignore
    public boolean isChoose;//列表中是否选中
}
