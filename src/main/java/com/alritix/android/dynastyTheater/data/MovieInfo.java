/*
 * Holds one screening entry from the movie list JSON: id, hall, name, length, picture URL,
 * duration, a list of showtimes and a Rating. Gson fills the fields by their SerializedName keys.
 * When parsed through MovieApi's list call, the rating is decoded by RatingAdapter from its
 * numeric code.
 */
package com.alritix.android.dynastyTheater.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class MovieInfo {

    @SerializedName("id")
    private String id;
    @SerializedName("hall")
    private String hall;
    @SerializedName("name")
    private String name;
    @SerializedName("length")
    private String length;
    @SerializedName("pictureUrl")
    private String pictureUrl;
    @SerializedName("duration")
    private String duration;
    @SerializedName("timeTables")
    private ArrayList<String> timeTables = new ArrayList<>();
    @SerializedName("rating")
    private Rating rating;

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getHall() {
        return this.hall;
    }

    public final void setHall(String hall) {
        this.hall = hall;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final Rating getRating() {
        return this.rating;
    }

    public final void setRating(Rating rating) {
        this.rating = rating;
    }

    public final String getLength() {
        return this.length;
    }

    public final void setLength(String length) {
        this.length = length;
    }

    public final String getPictureUrl() {
        return this.pictureUrl;
    }

    public final void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Returns the live list, not a copy, so changes show up in this object.
     */
    public final ArrayList<String> getTimeTables() {
        return this.timeTables;
    }

    public MovieInfo() {
        // Gson calls this no-argument constructor before filling fields, which is what makes G the
        // default.
        this.rating = Rating.G;
    }
}
