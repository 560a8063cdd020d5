/*
 * Callback letting callers adjust a GsonBuilder before its Gson is built.
 */
package com.alritix.gson;

import com.google.gson.GsonBuilder;

public interface GsonConfigurer {
    void configure(GsonBuilder builder);
}
