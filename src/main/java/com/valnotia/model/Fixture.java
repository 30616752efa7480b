/*
 * Gson data model for one football match, read from the JSON keys named in its annotations, plus a
 * local tipe field. Its natural ordering, used by sorted collections and sort calls, ranks
 * fixtures by the popularity that FixtureHelper.leaguePopularity assigns to the competition. It
 * then breaks ties by numeric competition id. The id is cut from the competition link, so a
 * fixture can be compared only once its _links.competition link has been filled.
 */
package com.valnotia.model;

import com.valnotia.helper.FixtureHelper;
import com.google.gson.annotations.SerializedName;

public class Fixture implements Comparable<Fixture>{

    public final static int ITEM = 0;
    public final static int SECTION = 1;

    @SerializedName("date")
    private String date;
    @SerializedName("status")
    private String status;
    @SerializedName("matchday")
    private int matchday;
    @SerializedName("homeTeamName")
    private String homeTeamName;
    @SerializedName("awayTeamName")
    private String awayTeamName;
    @SerializedName("result")
    private FixtureResult result;
    @SerializedName("_links")
    private FixtureLinks links;

    /**
     * Has no annotation, so Gson binds it to a JSON key named "tipe" if one is present and
     * otherwise leaves it at 0, the same value as ITEM.
     */
    private int tipe;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getMatchday() {
        return matchday;
    }

    public void setMatchday(int matchday) {
        this.matchday = matchday;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public FixtureLinks getLinks() {
        return links;
    }

    public void setLinks(FixtureLinks links) {
        this.links = links;
    }

    public FixtureResult getResult() {
        return result;
    }

    public void setResult(FixtureResult result) {
        this.result = result;
    }

    public int getTipe() {
        return tipe;
    }

    public void setTipe(int tipe) {
        this.tipe = tipe;
    }

    @Override
    public int compareTo(Fixture another) {
        int hasil = 1;
        String leagueLink1 = this.getLinks().getCompetition().getLink();
        // Keeps everything after the link's first 45 characters, which must be a bare integer. A
        // link of 45 characters followed by "426" gives id 426. A shorter link throws
        // StringIndexOutOfBoundsException, trailing non-digits throw NumberFormatException, and
        // missing links throw NullPointerException.
        String id1 = leagueLink1.substring(45);
        String leagueLink2 = another.getLinks().getCompetition().getLink();
        String id2 = leagueLink2.substring(45);

        int id1Numb = Integer.parseInt(id1);
        int id2Numb = Integer.parseInt(id2);

        if (FixtureHelper.leaguePopularity(id1Numb) > FixtureHelper.leaguePopularity(id2Numb)){
            hasil = 1;
        } else if (FixtureHelper.leaguePopularity(id1Numb) < FixtureHelper.leaguePopularity(id2Numb)) {
            hasil = -1;
        } else if (Integer.parseInt(id1) > Integer.parseInt(id2)){
            hasil = 1;
        } else if (Integer.parseInt(id1) < Integer.parseInt(id2)){
            hasil = -1;
        } else {
            hasil = 0;
        }
        return hasil;
    }
}
