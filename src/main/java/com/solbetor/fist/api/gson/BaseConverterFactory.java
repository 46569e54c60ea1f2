package com.solbetor.fist.api.gson;

import com.google.gson.Gson;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Converts request and response bodies with the app's Gson (its date adapters included).
 */
public class BaseConverterFactory {

    public static Converter.Factory create(Gson gson) {
        return GsonConverterFactory.create(gson);
    }
}
