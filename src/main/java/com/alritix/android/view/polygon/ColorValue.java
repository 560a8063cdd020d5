/*
 * Holds one int that Gson fills from the JSON "value" field. There is no setter, so the value
 * stays 0 when that field is absent.
 */
package com.alritix.android.view.polygon;

import com.google.gson.annotations.SerializedName;

/**
 * Class: ColorValue
 *
 * Description: 顏色, an ARGB int read by Gson
 */
public final class ColorValue {
    @SerializedName("value")
    private int value;

    public final int getValue() {
        return this.value;
    }
}
