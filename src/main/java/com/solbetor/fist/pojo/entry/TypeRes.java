package com.solbetor.fist.pojo.entry;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A category of advertising resource, kept in the local database.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity(tableName = "type_res")
public class TypeRes implements Serializable {
    @PrimaryKey
    private Integer id;
    private String typeName;
    private String url;
}
