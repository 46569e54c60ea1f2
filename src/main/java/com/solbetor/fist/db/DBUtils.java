package com.solbetor.fist.db;

import android.arch.persistence.room.Entity;

/**
 * Table and column names for SqliteHelper's raw tables.
 */
public class DBUtils {

    /** The Room entity's table name, else the simple class name. */
    public static String getTableName(Class<?> clazz) {
        Entity entity = clazz.getAnnotation(Entity.class);
        return entity != null && !entity.tableName().isEmpty() ? entity.tableName() : clazz.getSimpleName();
    }

    /** The SQLite type for a Java type name, with a leading space. */
    public static String getColumnType(String type) {
        switch (type) {
            case "int": case "long": case "boolean": case "short": case "byte":
            case "java.lang.Integer": case "java.lang.Long": case "java.lang.Boolean":
                return " INTEGER";
            case "float": case "double": case "java.lang.Float": case "java.lang.Double":
                return " REAL";
            default:
                return " TEXT";
        }
    }
}
