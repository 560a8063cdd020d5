/*
 * Builds Gson instances that leave out @Expose-annotated fields, after an optional configurer
 * adjusts the builder; fromJson decodes with such an instance.
 */
package com.alritix.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

// 用于装载Gson的工具类

public final class GsonHelper {

    public static final GsonHelper instance = new GsonHelper();

    // 私有构造函数
    private GsonHelper() {
    }

    // 获取Gson
    public static Gson createGson(GsonConfigurer aConfigurer) {
        // init gson builder
        final GsonBuilder builder = new GsonBuilder();

        if (aConfigurer != null) {
            aConfigurer.configure(builder);
        }

        // 忽略所有带有 @Expose 注解的字段
        builder.setExclusionStrategies(new ExposeExclusionStrategy());
        return builder.create();
    }

    // 将Json反序列化为指定类型
    public static Object fromJson(String aJson, Class aType) {
        // Builds a new Gson on every call, so no instance is shared.
        return createGson(null).fromJson(aJson, aType);
    }
}
