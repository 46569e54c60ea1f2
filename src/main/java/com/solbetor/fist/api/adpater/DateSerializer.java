/*
 * Writes each Date as a JSON number of epoch milliseconds, the form DateDeserializer reads back;
 * for example, a Date 1000 ms after the epoch becomes 1000.
 */
package com.solbetor.fist.api.adpater;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Dates go to the server as epoch milliseconds.
 */
public class DateSerializer implements JsonSerializer<Date> {
    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getTime());
    }
}
