/*
 * Gson model for a fixture's "_links" object, holding one link each for the fixture itself, its
 * competition and both teams. Fixture.compareTo reads the competition entry and parses an id from
 * it, so that entry has to be present for sorting.
 */
package com.valnotia.model;

import com.google.gson.annotations.SerializedName;

public class FixtureLinks {
    @SerializedName("self")
    private FixtureLink self;
    @SerializedName("competition")
    private FixtureLink competition;
    @SerializedName("homeTeam")
    private FixtureLink homeTeam;
    @SerializedName("awayTeam")
    private FixtureLink awayTeam;

    public FixtureLink getSelf() {
        return self;
    }

    public void setSelf(FixtureLink self) {
        this.self = self;
    }

    public FixtureLink getCompetition() {
        return competition;
    }

    public void setCompetition(FixtureLink competition) {
        this.competition = competition;
    }

    public FixtureLink getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(FixtureLink homeTeam) {
        this.homeTeam = homeTeam;
    }

    public FixtureLink getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(FixtureLink awayTeam) {
        this.awayTeam = awayTeam;
    }
}
