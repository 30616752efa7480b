/*
 * Gson target for a match score as home and away goal counts; being ints, a missing key leaves 0.
 */
package com.valnotia.model;

import com.google.gson.annotations.SerializedName;

public class FixtureResult {
    @SerializedName("goalsHomeTeam")
    private int goalsHomeTeam;
    @SerializedName("goalsAwayTeam")
    private int goalsAwayTeam;

    public int getGoalsHomeTeam() {
        return goalsHomeTeam;
    }

    public int getGoalsAwayTeam() {
        return goalsAwayTeam;
    }
}
