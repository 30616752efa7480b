/*
 * One match entry: an id, a date, the competition, both team names and the television text, read
 * by Gson under the given keys. tipe has no JSON key and stays 0 until setTipe is called. Only
 * tipe, the id and the date have setters, and the id has no getter.
 */
package com.valnotia.model;

import com.google.gson.annotations.SerializedName;

public class Schedule {
    @SerializedName("idschedule")
    private int idschedule;
    @SerializedName("date")
    private String date;
    @SerializedName("competition")
    private String competition;
    @SerializedName("hometeam")
    private String hometeam;
    @SerializedName("awayteam")
    private String awayteam;
    @SerializedName("television")
    private String television;

    private int tipe;

    public void setIdschedule(int idschedule) {
        this.idschedule = idschedule;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCompetition() {
        return competition;
    }

    public String getHometeam() {
        return hometeam;
    }

    public String getAwayteam() {
        return awayteam;
    }

    public String getTelevision() {
        return television;
    }

    public int getTipe() {
        return tipe;
    }

    public void setTipe(int tipe) {
        this.tipe = tipe;
    }
}
