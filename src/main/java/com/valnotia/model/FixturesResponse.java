/*
 * Gson target for a fixtures reply, whose "data" array becomes the Fixture list next to a numeric
 * code.
 */
package com.valnotia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FixturesResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private List<Fixture> fixtures;

    public List<Fixture> getFixtures() {
        return fixtures;
    }
}
