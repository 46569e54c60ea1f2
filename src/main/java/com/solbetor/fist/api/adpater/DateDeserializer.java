package com.solbetor.fist.api.adpater;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Dates come from the server as epoch milliseconds, as a number or a numeric string.
 */
public class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            return new Date(Long.parseLong(json.getAsString()));
        } catch (NumberFormatException e) {
            throw new JsonParseException(e);
        }
    }
}
