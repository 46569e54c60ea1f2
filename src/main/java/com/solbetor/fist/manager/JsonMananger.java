/*
 * Static wrappers that turn JSON into beans or bean lists and serialize objects back, all through
 * fastjson. The static block turns on JavaBean compatibility in fastjson's TypeUtils once, when
 * the class loads, before any wrapper runs.
 */
package com.solbetor.fist.manager;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

/**
 * JSON数据解析
 */
public class JsonMananger {

    static {
        // JavaBeans的兼容性支持
        TypeUtils.compatibleWithJavaBean = true;
    }

    /** 日志标签 **/
    private static final String tag = JsonMananger.class.getSimpleName();


    /**
     *
     * data代表JSON，返回值为JavaBean对象
     */
    public static <T> T jsonToBean(String data, Class<T> beanClass) throws HttpException {
        return JSON.parseObject(data, beanClass);
    }

    /**
     * data代表JSON，返回包含JavaBean的List，
     */
    public static <T> List<T> jsonToList(String data, Class<T> beanClass) throws HttpException {
        return JSON.parseArray(data, beanClass);
    }

    /**
     * 将对象序列化为JSON字符串
     */
    public static String beanToJson(Object data) throws HttpException {
        String json = JSON.toJSONString(data);
        // Every serialized string is logged at error level under the class's simple name.
        Log.e(tag, "beanToJson: " + json);
        return json;
    }

}
