/*
 * Builds the SQLite schema on first database creation: the CREATE TABLE statement for CityDistrict
 * is generated by reflection over its declared fields.
 */
package com.solbetor.fist.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solbetor.fist.db.DBUtils;
import com.solbetor.fist.pojo.db.CityDistrict;

import java.lang.reflect.Field;

public class SqliteHelper extends SQLiteOpenHelper {

    public static final String TB_NAME = "global_location";

    public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("DBDebug", "开始建立数据表");
        String cityDistrictTableSql = getCreateTableSql(CityDistrict.class);
        db.execSQL(cityDistrictTableSql);
    }

    /**
     * Every declared field becomes a column named after the field. Fields named id or _id, in any
     * case, are skipped because an autoincrement id column is always written first.
     */
    private String getCreateTableSql(Class<?> table) {
        StringBuilder sb = new StringBuilder();
        String tableName = DBUtils.getTableName(table);
        sb.append("create table ");
        sb.append(tableName);
        sb.append(" (");
        sb.append("id  INTEGER PRIMARY KEY AUTOINCREMENT, ");
        Field[] fields = table.getDeclaredFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            String fieldType = field.getType().getName();
            if(fieldName.equalsIgnoreCase("_id") || fieldName.equalsIgnoreCase("id")) {
                continue;
            }
            sb.append(fieldName);
            // The type string is appended right after the field name with no separator, so
            // getColumnType's result has to supply the leading space.
            sb.append(DBUtils.getColumnType(fieldType));
            sb.append(", ");
        }
        // replace the trailing ", " with the closing parenthesis
        int lastIndexOfDot = sb.length();
        // With fields name and code this yields "create table T (id INTEGER PRIMARY KEY
        // AUTOINCREMENT, name..., code...)". With no other fields it trims the comma after the id
        // column.
        sb.replace(lastIndexOfDot-2, lastIndexOfDot, ")");
        return sb.toString();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
