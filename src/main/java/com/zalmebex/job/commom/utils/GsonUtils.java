/*
 * Returns a new default-configured Gson instance on every call.
 */
package com.zalmebex.job.commom.utils;

import com.google.gson.Gson;

/**
 * Gson 工具类
 *
 *
 */
public class GsonUtils {

    /**
     * 得到的Gson
     */
    public static Gson getGson() {
        return new Gson();
    }

}
