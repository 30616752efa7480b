/*
 * Gson target pairing a competition's numeric id with its caption; a missing id reads as 0.
 */
package com.valnotia.model;

import com.google.gson.annotations.SerializedName;

public class FixtureLeague {
    @SerializedName("id")
    private int id;
    @SerializedName("caption")
    private String caption;

    public int getId() {
        return id;
    }

    public String getCaption() {
        return caption;
    }
}
