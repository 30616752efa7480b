/*
 * Drives the data screen of HomeActivity. A click on the data menu button starts a chain of loads,
 * and at its end the ViewPager gets a FragmentAdapter with four tabs: live-score apps, results,
 * fixtures and standings. Tests edit or delete served files before loading to check grouping,
 * order, colour and the fallbacks after failures, then read the screen through AppRun. Pull to
 * refresh while online and offline, a pause during loading and the device's language are covered
 * as well.
 */
package com.valnotia.jola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotia.fragment.FragmentAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class DataTest extends AppTest {

    /**
     * Prefix of the API files under the served root; each file name is appended to it.
     */
    private static final String API = "api.example/jolaserverv2/index.php/";

    private ViewPager pager() {
        return view(R.id.home_data_viewpager);
    }

    // The page at position, made current so that the pager has built it.
    private View page(int position) throws Exception {
        // setCurrentItem makes the pager build the page, but the fragment's view can appear only
        // after the looper runs, hence the wait.
        pager().setCurrentItem(position);
        // The adapter is fetched again on each call, so after a refresh installs a new adapter the
        // new fragments are found.
        waitFor(() -> ((FragmentAdapter) pager().getAdapter()).getItem(position).getView() != null);
        return ((FragmentAdapter) pager().getAdapter()).getItem(position).getView();
    }

    private void load() throws Exception {
        start();
        // The click starts the loads; the pager has no adapter until the chain ends, which is what
        // the wait watches for.
        view(R.id.home_bt_menu_data).performClick();
        waitFor(() -> pager().getAdapter() != null);
    }

    @Test
    public void theChainEndsWithFourTabs() throws Exception {
        load();
        // The four titles must appear in pager order, one per page.
        assertEquals(Arrays.asList("Skor Berjalan", "Skor Akhir", "Jadwal", "Klasemen"), tabs(R.id.home_data_tabs));
    }

    @Test
    public void liveScoreShowsTheMessageThenTheAppsThatATapLaunchesOrFindsInTheStore() throws Exception {
        // A launcher activity is registered for one package only, so that app looks installed
        // while the other listed apps look absent.
        ResolveInfo installed = new ResolveInfo();
        installed.activityInfo = new ActivityInfo();
        installed.activityInfo.packageName = "com.example.bolalive";
        installed.activityInfo.name = "com.example.bolalive.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.bolalive"),
                installed);
        load();
        RecyclerView grid = page(0).findViewById(R.id.home_recycle);
        // The reply's message comes first and then the three app names, read in layout order over
        // the whole grid.
        assertEquals(Arrays.asList("Pantau skor berjalan lewat aplikasi berikut", "Skor Kilat", "Bola Live", "Gol Cepat"),
                AppRun.texts(grid));
        ImageView missing = grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.home_row_icon);
        ImageView served = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.home_row_icon);
        // Images load asynchronously, so both icons are awaited. The icon at position 3 must fall
        // back to the launcher drawable, and the one at position 1 must be a loaded image.
        waitFor(() -> missing.getDrawable() != null && served.getDrawable() != null);
        assertEquals(R.drawable.ic_launcher, shadowOf(missing.getDrawable()).getCreatedFromResId());
        assertNotEquals(R.drawable.ic_launcher, shadowOf(served.getDrawable()).getCreatedFromResId());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // An app that is not installed opens its store page through the market: scheme, the first
        // path of ActionHelper.showAppInPlayStore.
        assertEquals(Uri.parse("market://details?id=com.example.skorkilat"),
                shadowOf(activity).getNextStartedActivity().getData());
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The installed app is launched by an intent bound to its package.
        assertEquals("com.example.bolalive", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void resultsShowUnderAHeaderPerCompetitionInPopularityOrder() throws Exception {
        load();
        // Each competition header is followed by its results, newest first within it (04-12 before
        // 03-12, 05-12 before 03-12). A row joins date, home team, home goals, away goals and away
        // team.
        assertEquals(Arrays.asList("Premier League 2016/17",
                "Minggu, 04-12-2016 23:30|Arsenal FC|3|1|Stoke City FC",
                "Sabtu, 03-12-2016 19:30|Manchester City FC|1|3|Chelsea FC",
                "Primera Division 2016/17",
                "Senin, 05-12-2016 02:45|Sevilla FC|4|1|Málaga CF",
                "Sabtu, 03-12-2016 22:15|FC Barcelona|1|1|Real Madrid CF"),
                AppRun.rows(page(1).findViewById(R.id.score_plv)));
    }

    @Test
    public void fixturesShowGroupedWithTheirTimesInTheAccentColourAndNoGoals() throws Exception {
        load();
        ListView list = page(2).findViewById(R.id.fixture_plv);
        // Fixtures run earliest first within a header (17-12 before 18-12), and their rows have no
        // goal fields.
        assertEquals(Arrays.asList("Premier League 2016/17",
                "Sabtu, 17-12-2016 19:30|Manchester City FC|Arsenal FC",
                "Minggu, 18-12-2016 21:15|Everton FC|Liverpool FC",
                "Serie A 2016/17",
                "Minggu, 18-12-2016 02:45|Juventus Turin|AS Roma"), AppRun.rows(list));
        // Position 0 is the header, so position 1 is the first fixture row.
        TextView time = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_date);
        assertEquals(ContextCompat.getColor(activity, R.color.accent), time.getCurrentTextColor());
    }

    @Test
    public void tablesShowAGroupPerLeagueWithTheColumnTitlesFirst() throws Exception {
        load();
        ExpandableListView table = page(3).findViewById(R.id.elv_table);
        // Groups start collapsed, so rows shows only headers until a group is expanded.
        assertEquals(2, table.getExpandableListAdapter().getGroupCount());
        // Only the first group is expanded, so the second league appears as its header alone.
        table.expandGroup(0);
        assertEquals(Arrays.asList("Premier League 2016/17", "#|Nama|GP|GD|P", "1|Chelsea FC|16|24|40",
                "2|Liverpool FC|16|20|34", "3|Arsenal FC|16|18|34", "Primera Division 2016/17"), AppRun.rows(table));
    }

    @Test
    public void pullToRefreshReloadsAllFourAndComesBackToTheSameTab() throws Exception {
        load();
        // Kept to detect the moment a refresh installs a different adapter.
        PagerAdapter before = pager().getAdapter();
        // Renaming the league in the served standings shows whether the refreshed page carries
        // fresh data.
        replace(API + "footballdataapi/api_get_all_league_table", "Premier League", "Liga Inggris");
        pull(page(3).findViewById(R.id.fragment_table_swipe_refresh));
        waitFor(() -> pager().getAdapter() != before);
        // After the reload the pager must still show index 3, the standings tab it was on.
        assertEquals(3, pager().getCurrentItem());
        ExpandableListView table = page(3).findViewById(R.id.elv_table);
        assertEquals("Liga Inggris 2016/17", table.getExpandableListAdapter().getGroup(0));

        // Offline, the pull must end at once: the spinner is checked without any wait, and the
        // toast must be the connection_no string.
        offline();
        SwipeRefreshLayout swipe = page(3).findViewById(R.id.fragment_table_swipe_refresh);
        pull(swipe);
        assertFalse(swipe.isRefreshing());
        assertEquals(activity.getString(R.string.connection_no), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whenTheServerCantBeReachedTheChainStillEndsWithFourTabs() throws Exception {
        // With the server stopped, every request fails to connect to the proxy port.
        server.stop();
        load();
        assertEquals(4, pager().getAdapter().getCount());
        // The expected toast text is the exception's toString, class name and message, with the
        // port read from the http.proxyPort property.
        String failure = "java.net.ConnectException: Failed to connect to /127.0.0.1:" + System.getProperty("http.proxyPort");
        // Exactly two toasts must carry this text; countToasts gives a count, where
        // ShadowToast.showedToast only tells presence.
        assertEquals(2, countToasts(failure));
        // Opening the standings page must bring up the toast for missing standings.
        page(3);
        assertTrue(ShadowToast.showedToast("Tidak ada data klasemen"));
    }

    @Test
    public void fixturesOfOneCompetitionShareOneHeaderWhateverTheLinksCase() throws Exception {
        // A fixture's JSON with a competition link, a UTC start time and a home team name; 12:30
        // UTC is expected on screen as 19:30, seven hours ahead.
        String fixture = "{\"_links\":{\"competition\":{\"href\":\"%s\"}},\"date\":\"2016-12-17T12:30:00Z\","
                + "\"homeTeamName\":\"%s\",\"awayTeamName\":\"B\"}";
        String link = "http://api.football-data.org/v1/competitions/";
        // Three fixtures in this order: A1 with the link in upper case, Z with an unknown
        // competition id, and A2 with the lower-case link. A1 and A2 must share one header
        // although Z lies between them, and Z goes under "Unknown".
        Files.write(data.resolve(API + "footballdataapi/api_get_fixtures_v2"), ("{\"code\":200,\"data\":["
                + String.format(fixture, link.toUpperCase() + 426, "A1") + ","
                + String.format(fixture, link + 999, "Z") + ","
                + String.format(fixture, link + 426, "A2") + "]}").getBytes());
        load();
        assertEquals(Arrays.asList("Premier League 2016/17", "Sabtu, 17-12-2016 19:30|A1|B",
                "Sabtu, 17-12-2016 19:30|A2|B", "Unknown", "Sabtu, 17-12-2016 19:30|Z|B"),
                AppRun.rows(page(2).findViewById(R.id.fixture_plv)));
    }

    @Test
    public void anErrorStatusAtEachStepStillEndsTheChainWithFourTabs() throws Exception {
        // A deleted file is an unknown path, which the server answers with a status other than
        // 200, as ConnectionTest shows through getRequest returning null.
        for (String path : new String[]{"footballdataapi/api_get_results", "footballdataapi/api_get_fixtures_v2",
                "footballdataapi/api_get_all_league_table", "datasource/api_get_live_score_apps"})
            Files.delete(data.resolve(API + path));
        load();
        assertEquals(4, pager().getAdapter().getCount());
    }

    @Test
    public void aChainThatEndsWhilePausedShowsOnResume() throws Exception {
        start();
        view(R.id.home_bt_menu_data).performClick();
        // Pausing right after the click lets the chain end while paused; the loading view turning
        // GONE marks that end.
        controller.pause();
        waitFor(() -> view(R.id.home_loading_data).getVisibility() == View.GONE);
        // The tabs are read straight after resume with no wait, so resuming must show the finished
        // result at once.
        controller.resume();
        assertEquals(Arrays.asList("Skor Berjalan", "Skor Akhir", "Jadwal", "Klasemen"), tabs(R.id.home_data_tabs));
    }

    @Test
    @Config(qualifiers = "in")
    public void matchDaysReadInTheDevicesLanguage() throws Exception {
        load();
        // Index 1 skips the first header and takes the first result row.
        assertEquals("Minggu, 04-12-2016 23:30|Arsenal FC|3|1|Stoke City FC",
                AppRun.rows(page(1).findViewById(R.id.score_plv)).get(1));
    }

    /**
     * Counts shown toasts whose text equals text exactly, reading each shadow's private text field
     * by reflection.
     */
    private static int countToasts(String text) {
        int count = 0;
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            count += text.equals(ReflectionHelpers.getField(shadowOf(toast), "text").toString()) ? 1 : 0;
        return count;
    }
}
