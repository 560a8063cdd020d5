/*
 * Converts Rating to and from JSON as a plain number. serialize writes getCode, and deserialize
 * reads a short and looks it up with RatingCompanion.fromCode.
 */
package com.alritix.android.dynastyTheater.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class RatingAdapter implements JsonDeserializer, JsonSerializer {

    public RatingAdapter() {
    }

    private static Rating parseRating(JsonElement aElem, Type aType, JsonDeserializationContext aContext) {
        // G is the result when the element can't be read as a short or the code matches no rating;
        // for example, 12 gives PG12 and 7 gives G.
        Rating rating = Rating.G;

        try {
            rating = RatingCompanion.fromCode(aElem.getAsShort());
        } catch (Throwable ignored) {
            // values that are not a short fall back to G
        }

        return rating;
    }

    @Override
    public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        Rating rating = (Rating) src;
        // For example, PG15 is written as the JSON number 15.
        return new JsonPrimitive(Integer.valueOf(rating.getCode()));
    }

    @Override
    public final Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        return parseRating(element, type, context);
    }
}
