/*
 * Maps competition ids to display names and integer weights, and reformats kickoff timestamps for
 * display. getLeague looks the id up in a JSON list of competitions embedded in the method.
 * convertTime turns a UTC timestamp into a local-time string with a day name from
 * Helper.dayConverter, and leaguePopularity gives each known id a fixed weight. The methods are
 * static and share no state. getLeague and leaguePopularity are separate tables, so an id can be
 * known to one and not the other, as 440 is.
 */
package com.valnotia.helper;

import com.valnotia.model.FixtureLeague;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FixtureHelper {

    /**
     * Returns the caption of the competition whose id equals the argument, or "Unknown" when none
     * matches. For example, 426 yields the caption of the second entry, while 425 or 440 yields
     * "Unknown".
     */
    public static String getLeague(int id) {
        // Fourteen competition objects with ids 424, 426 to 428 and 430 to 439. Each also carries
        // links, a league code, a year, and matchday, team and game counts, but this method reads
        // only id and caption through FixtureLeague.
        String league20162017Json = "[{\"_links\":{\"self\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/424\"},\"teams\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/424\\/teams\"},\"fixtures\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/424\\/fixtures\"},\"leagueTable\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/424\\/leagueTable\"}},\"id\":424,\"caption\":\"European Championships France 2016\",\"league\":\"EC\",\"year\":\"2016\",\"currentMatchday\":7,\"numberOfMatchdays\":7,\"numberOfTeams\":24,\"numberOfGames\":51,\"lastUpdated\":\"2016-07-10T21:32:20Z\"},{\"_links\":{\"self\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/426\"},\"teams\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/426\\/teams\"},\"fixtures\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/426\\/fixtures\"},\"leagueTable\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/426\\/leagueTable\"}},\"id\":426,\"caption\":\"Premier League 2016\\/17\",\"league\":\"PL\",\"year\":\"2016\",\"currentMatchday\":1,\"numberOfMatchdays\":38,\"numberOfTeams\":20,\"numberOfGames\":380,\"lastUpdated\":\"2016-08-10T12:19:46Z\"},{\"_links\":{\"self\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/427\"},\"teams\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/427\\/teams\"},\"fixtures\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/427\\/fixtures\"},\"leagueTable\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/427\\/leagueTable\"}},\"id\":427,\"caption\":\"Championship 2016\\/17\",\"league\":\"ELC\",\"year\":\"2016\",\"currentMatchday\":2,\"numberOfMatchdays\":46,\"numberOfTeams\":24,\"numberOfGames\":552,\"lastUpdated\":\"2016-08-10T12:22:06Z\"},{\"_links\":{\"self\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/428\"},\"teams\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/428\\/teams\"},\"fixtures\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/428\\/fixtures\"},\"leagueTable\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/428\\/leagueTable\"}},\"id\":428,\"caption\":\"League One 2016\\/17\",\"league\":\"EL1\",\"year\":\"2016\",\"currentMatchday\":2,\"numberOfMatchdays\":46,\"numberOfTeams\":24,\"numberOfGames\":552,\"lastUpdated\":\"2016-08-10T12:22:29Z\"},{\"_links\":{\"self\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/430\"},\"teams\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/430\\/teams\"},\"fixtures\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/430\\/fixtures\"},\"leagueTable\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/430\\/leagueTable\"}},\"id\":430,\"caption\":\"1. Bundesliga 2016\\/17\",\"league\":\"BL1\",\"year\":\"2016\",\"currentMatchday\":1,\"numberOfMatchdays\":34,\"numberOfTeams\":18,\"numberOfGames\":306,\"lastUpdated\":\"2016-07-25T17:40:00Z\"},{\"_links\":{\"self\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/431\"},\"teams\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/431\\/teams\"},\"fixtures\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/431\\/fixtures\"},\"leagueTable\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/431\\/leagueTable\"}},\"id\":431,\"caption\":\"2. Bundesliga 2016\\/17\",\"league\":\"BL2\",\"year\":\"2016\",\"currentMatchday\":2,\"numberOfMatchdays\":34,\"numberOfTeams\":18,\"numberOfGames\":306,\"lastUpdated\":\"2016-08-10T13:00:06Z\"},{\"_links\":{\"self\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/432\"},\"teams\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/432\\/teams\"},\"fixtures\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/432\\/fixtures\"},\"leagueTable\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/432\\/leagueTable\"}},\"id\":432,\"caption\":\"DFB-Pokal 2016\\/17\",\"league\":\"DFB\",\"year\":\"2016\",\"currentMatchday\":1,\"numberOfMatchdays\":5,\"numberOfTeams\":64,\"numberOfGames\":32,\"lastUpdated\":\"2016-07-29T16:37:50Z\"},{\"_links\":{\"self\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/433\"},\"teams\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/433\\/teams\"},\"fixtures\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/433\\/fixtures\"},\"leagueTable\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/433\\/leagueTable\"}},\"id\":433,\"caption\":\"Eredivisie 2016\\/17\",\"league\":\"DED\",\"year\":\"2016\",\"currentMatchday\":2,\"numberOfMatchdays\":34,\"numberOfTeams\":18,\"numberOfGames\":306,\"lastUpdated\":\"2016-08-10T12:30:59Z\"},{\"_links\":{\"self\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/434\"},\"teams\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/434\\/teams\"},\"fixtures\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/434\\/fixtures\"},\"leagueTable\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/434\\/leagueTable\"}},\"id\":434,\"caption\":\"Ligue 1 2016\\/17\",\"league\":\"FL1\",\"year\":\"2016\",\"currentMatchday\":1,\"numberOfMatchdays\":38,\"numberOfTeams\":20,\"numberOfGames\":380,\"lastUpdated\":\"2016-08-10T12:31:19Z\"},{\"_links\":{\"self\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/435\"},\"teams\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/435\\/teams\"},\"fixtures\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/435\\/fixtures\"},\"leagueTable\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/435\\/leagueTable\"}},\"id\":435,\"caption\":\"Ligue 2 2016\\/17\",\"league\":\"FL2\",\"year\":\"2016\",\"currentMatchday\":3,\"numberOfMatchdays\":38,\"numberOfTeams\":20,\"numberOfGames\":380,\"lastUpdated\":\"2016-08-10T12:31:44Z\"},{\"_links\":{\"self\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/436\"},\"teams\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/436\\/teams\"},\"fixtures\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/436\\/fixtures\"},\"leagueTable\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/436\\/leagueTable\"}},\"id\":436,\"caption\":\"Primera Division 2016\\/17\",\"league\":\"PD\",\"year\":\"2016\",\"currentMatchday\":1,\"numberOfMatchdays\":38,\"numberOfTeams\":20,\"numberOfGames\":380,\"lastUpdated\":\"2016-08-10T12:34:22Z\"},{\"_links\":{\"self\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/437\"},\"teams\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/437\\/teams\"},\"fixtures\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/437\\/fixtures\"},\"leagueTable\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/437\\/leagueTable\"}},\"id\":437,\"caption\":\"Liga Adelante 2016\\/17\",\"league\":\"SD\",\"year\":\"2016\",\"currentMatchday\":1,\"numberOfMatchdays\":42,\"numberOfTeams\":22,\"numberOfGames\":462,\"lastUpdated\":\"2016-08-10T16:49:54Z\"},{\"_links\":{\"self\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/438\"},\"teams\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/438\\/teams\"},\"fixtures\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/438\\/fixtures\"},\"leagueTable\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/438\\/leagueTable\"}},\"id\":438,\"caption\":\"Serie A 2016\\/17\",\"league\":\"SA\",\"year\":\"2016\",\"currentMatchday\":1,\"numberOfMatchdays\":38,\"numberOfTeams\":20,\"numberOfGames\":380,\"lastUpdated\":\"2016-07-25T18:14:06Z\"},{\"_links\":{\"self\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/439\"},\"teams\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/439\\/teams\"},\"fixtures\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/439\\/fixtures\"},\"leagueTable\":{\"href\":\"http:\\/\\/api.football-data.org\\/v1\\/competitions\\/439\\/leagueTable\"}},\"id\":439,\"caption\":\"Primeira Liga 2016\\/17\",\"league\":\"PPL\",\"year\":\"2016\",\"currentMatchday\":1,\"numberOfMatchdays\":34,\"numberOfTeams\":18,\"numberOfGames\":306,\"lastUpdated\":\"2016-08-10T12:32:19Z\"}]";

        Gson gson = new Gson();
        // The string is parsed again on every call, so each lookup deserializes all fourteen
        // entries. The anonymous TypeToken subclass keeps the FixtureLeague element type, so Gson
        // builds FixtureLeague objects rather than generic maps.
        List<FixtureLeague> fixtureLeagueList = gson.fromJson(league20162017Json, new TypeToken<List<FixtureLeague>>() {
        }.getType());
        String league = "Unknown";
        // A linear scan that stops at the first match. The ids in the list are distinct, so the
        // break only saves work and never changes the result.
        for (FixtureLeague fixtureLeague : fixtureLeagueList) {
            if (id == fixtureLeague.getId()) {
                league = fixtureLeague.getCaption();
                break;
            }
        }
        return league;
    }

    /**
     * Reformats a UTC timestamp shaped yyyy-MM-ddTHH:mm:ssZ into "<day>, dd-MM-yyyy HH:mm" in the
     * device's local time.
     */
    public static String convertTime(String time) {
        // The pattern quotes T and Z as literals, so the Z is matched as text rather than read as
        // a zone. The GMT zone set on this formatter is what makes the parsed time count as UTC.
        SimpleDateFormat formatInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // No zone is set on this formatter or on the EEE formatter, so both render in the device
        // default zone. With a GMT+7 default, 14:00:00Z prints as 21:00. The day name follows the
        // local date, which can differ from the UTC date near midnight.
        SimpleDateFormat formatOutput = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        formatInput.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The initial Date is never printed, because newDate is set only after a successful parse.
        // On a ParseException the method returns the empty string, not the input.
        Date date = new Date();
        String newDate = "";
        try {
            date = formatInput.parse(time);
            // The EEE formatter is pinned to Locale.ENGLISH so dayConverter always receives an
            // English abbreviation it recognizes. The result has the same shape as
            // Helper.convertDateItem output, which Helper.convertStringTimeToTimestamp can split
            // on spaces and read back.
            newDate = Helper.dayConverter(new SimpleDateFormat("EEE", Locale.ENGLISH).format(date)) + ", " + formatOutput.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * Fixed weights: 440 gets 1001, 426 gets 1002, 438 gets 1003, 436 gets 1004, 430 gets 1005,
     * 434 gets 1006, 433 gets 1007 and 424 gets 1008. Every other id gets 10000, above every
     * listed weight; this includes 427, 428, 431, 432, 435, 437 and 439 from getLeague's list.
     */
    public static int leaguePopularity(int id) {
        int popularity;
        switch (id) {
            case 440:
                popularity = 1001;
                break;
            case 438:
                popularity = 1003;
                break;
            case 436:
                popularity = 1004;
                break;
            case 430:
                popularity = 1005;
                break;
            case 434:
                popularity = 1006;
                break;
            case 433:
                popularity = 1007;
                break;
            case 424:
                popularity = 1008;
                break;
            case 426:
                popularity = 1002;
                break;
            default:
                // The default branch ensures popularity is definitely assigned, which Java
                // requires before the return.
                popularity = 10000;
        }
        return popularity;
    }
}
