/*
 * Builds the single Retrofit setup behind APIService: getInstance creates one ApiRetrofit on first
 * use and returns it on later calls. The constructor wires Gson with custom Date adapters, then an
 * OkHttpClient with a logging interceptor and timeouts, and finally the service proxy that
 * getApiService hands out. Each response passes through the interceptor, which reads the whole
 * body to log it before the converter sees it.
 */
package com.solbetor.fist.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solbetor.fist.api.adpater.DateDeserializer;
import com.solbetor.fist.api.adpater.DateSerializer;
import com.solbetor.fist.api.gson.BaseConverterFactory;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiRetrofit {

    private static ApiRetrofit apiRetrofit;
    public final String BASE_SERVER_URL = "http://www.server.example:8080/fist-app/";

    private Retrofit retrofit;
    private APIService apiService;
    private OkHttpClient client;
    private String TAG = "ApiRetrofit2";

    /**
     * Runs on every call made through this client. The timing covers only chain.proceed, which
     * returns once the response headers arrive, so reading the body afterwards is not counted.
     */
    private Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long startTIme = System.currentTimeMillis();
            Response response = chain.proceed(chain.request());
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTIme;
            MediaType contentType = response.body().contentType();
            String str = response.body().string();

            Log.e(TAG, "----------Request Start----------------");
            // query string and headers may carry passwords or tokens, so they are not logged
            Log.e(TAG, "| " + request.method() + " " + request.url().newBuilder().query(null).build());
            Log.e(TAG, "| Response:" + str);
            Log.e(TAG, "----------Request End:" + duration + "毫秒----------");

            // the body was consumed above, so hand a fresh copy downstream
            return response.newBuilder().body(ResponseBody.create(contentType, str)).build();
        }
    };

    public ApiRetrofit() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateSerializer())
                .setDateFormat(DateFormat.LONG);

        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer()).setDateFormat(DateFormat.LONG);
        final Gson gson = gsonBuilder.create();
        // Timeouts count gaps in activity, not total call length: 60 s to connect, up to 100 s
        // between reads and 60 s between writes.
        client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        // RxJava2CallAdapterFactory.create() sets no scheduler, so each Observable runs its call
        // on the thread that subscribes, and callers choose that thread with subscribeOn.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_SERVER_URL)
                .addConverterFactory(BaseConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        // The proxy is made once per ApiRetrofit and reused by every caller.
        apiService = retrofit.create(APIService.class);
    }
    public static ApiRetrofit getInstance() {
        if (apiRetrofit == null) {
            synchronized (Object.class) {
                if (apiRetrofit == null) {
                    apiRetrofit = new ApiRetrofit();
                }
            }
        }
        return apiRetrofit;
    }

    public APIService getApiService() {
        return apiService;
    }
}
