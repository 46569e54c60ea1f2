/*
 * Room entity for type_res: an Integer id as primary key, with a name and icon url.
 */
package com.solbetor.fist.pojo.entry;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

//资源类型
@Data
@NoArgsConstructor
@Entity(tableName = "type_res")
public class TypeRes implements Serializable {
    @PrimaryKey
    private Integer id;
    private String typeName;
    private String url;//图标

    /**
     * Room skips this constructor and builds rows with the no-argument one and the setters.
     */
    @Ignore
    public TypeRes(Integer id, String typeName, String url) {
        this.id = id;
        this.typeName = typeName;
        this.url = url;
    }
}
