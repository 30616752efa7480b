/*
 * One standings row whose values, position and goal difference included, are all kept as text.
 * They pass straight to TextView.setText in AdapterTable, and the same fields can hold a row of
 * column titles. The field point is read from the JSON key "points", and every field has a getter
 * and a setter.
 */
package com.valnotia.model;

import com.google.gson.annotations.SerializedName;

public class TableItem {
    @SerializedName("position")
    private String position;
    @SerializedName("teamName")
    private String teamName;
    @SerializedName("playedGames")
    private String playedGames;
    @SerializedName("goalDifference")
    private String goalDifference;
    @SerializedName("points")
    private String point;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getPlayedGames() {
        return playedGames;
    }

    public void setPlayedGames(String playedGames) {
        this.playedGames = playedGames;
    }

    public String getGoalDifference() {
        return goalDifference;
    }

    public void setGoalDifference(String goalDifference) {
        this.goalDifference = goalDifference;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
