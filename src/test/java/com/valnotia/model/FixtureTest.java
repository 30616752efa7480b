/*
 * Checks Fixture's natural ordering by sorting fixtures that differ only in their competition link
 * and reading the ids back.
 */
package com.valnotia.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FixtureTest {

    private static Fixture fixture(int competition) {
        // Only the competition link is set; the id follows a 45-character prefix, which
        // substring(45) later strips to get it back.
        return new Gson().fromJson("{\"_links\":{\"competition\":{\"href\":"
                + "\"http://api.football-data.org/v1/competitions/" + competition + "\"}}}", Fixture.class);
    }

    @Test
    public void competitionsSortByPopularityThenByIdWithUnknownOnesLast() {
        List<Fixture> fixtures = new ArrayList<>();
        for (int competition : new int[]{999, 436, 426, 440, 435, 426})
            fixtures.add(fixture(competition));
        Collections.sort(fixtures);
        List<String> ids = new ArrayList<>();
        for (Fixture fixture : fixtures)
            ids.add(fixture.getLinks().getCompetition().getLink().substring(45));
        // 999 must come last, and the two 426 fixtures stay side by side.
        assertEquals(Arrays.asList("440", "426", "426", "436", "435", "999"), ids);
    }
}
