/*
 * Holds one movie's detail as read from JSON. Gson maps the keys id, length, trailer, director,
 * actor and intro onto the fields through their SerializedName tags, and plain getters and setters
 * expose each field.
 */
package com.alritix.android.dynastyTheater.data;

import com.google.gson.annotations.SerializedName;

public final class MovieDetail {
    @SerializedName("id")
    private String id;
    @SerializedName("length")
    private String length;
    @SerializedName("trailer")
    private String trailer;
    @SerializedName("director")
    private String director;
    @SerializedName("actor")
    private String actor;
    /**
     * The JSON key intro differs from the field name introduction, so the tag must change if the
     * server key changes.
     */
    @SerializedName("intro")
    private String introduction;

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getLength() {
        return this.length;
    }

    public final void setLength(String length) {
        this.length = length;
    }

    public final String getTrailer() {
        return this.trailer;
    }

    public final void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public final String getDirector() {
        return this.director;
    }

    public final void setDirector(String director) {
        this.director = director;
    }

    public final String getActor() {
        return this.actor;
    }

    public final void setActor(String actor) {
        this.actor = actor;
    }

    public final String getIntroduction() {
        return this.introduction;
    }

    public final void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Gson creates instances through this no-argument constructor, and fields stay null for keys
     * absent from the JSON.
     */
    public MovieDetail() {
    }
}
