/*
 * Gson target for one day: a date text and its Schedule list, each null when the JSON lacks the
 * key.
 */
package com.valnotia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Day {
    @SerializedName("date")
    private String date;
    @SerializedName("schedule")
    private List<Schedule> schedule;

    public String getDate() {
        return date;
    }

    public List<Schedule> getSchedule() {
        return schedule;
    }
}
