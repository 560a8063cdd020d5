/*
 * Tells Gson to skip every field that carries the @Expose annotation, whatever its settings, while
 * never skipping any class outright.
 */
package com.alritix.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.Expose;

public final class ExposeExclusionStrategy implements ExclusionStrategy {

    ExposeExclusionStrategy() {
    }

    @Override
    public final boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    @Override
    public final boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(Expose.class) != null;
    }
}
