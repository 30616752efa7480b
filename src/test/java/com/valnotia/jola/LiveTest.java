/*
 * Tests the live TV schedule section of HomeActivity: load() opens it and waits for its list, then
 * each test edits or deletes the schedule file under data, cuts the network or taps views, and
 * checks rows, toasts and started intents. Failed downloads must keep the shown rows, reopening
 * the section must not download again, and pull-to-refresh replaces the list.
 */
package com.valnotia.jola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class LiveTest extends AppTest {

    /**
     * Path in HOST/PATH form, so data.resolve(SCHEDULE) names the file that answers the schedule
     * request.
     */
    private static final String SCHEDULE = "api.example/jolaserverv2/index.php/datasource/get_schedule";

    private ListView list() {
        return view(R.id.home_plv_live_tv);
    }

    private List<String> rows() {
        return AppRun.rows(list());
    }

    private void load() throws Exception {
        start();
        view(R.id.home_bt_menu_live).performClick();
        waitFor(() -> list().getAdapter() != null);
    }

    private void refreshAndWait() throws Exception {
        pull(view(R.id.home_live_swipe_refresh));
        // The spinner is expected to stop whether the refresh succeeds or fails, which the failure
        // test relies on.
        waitFor(() -> !((SwipeRefreshLayout) view(R.id.home_live_swipe_refresh)).isRefreshing());
    }

    @Test
    public void theScheduleShowsADayHeaderThenItsMatchesAndLoadsOnce() throws Exception {
        load();
        // A day header precedes its matches; a match row joins competition and time, both teams
        // around VS, and channel with bars.
        List<String> expected = Arrays.asList("Sabtu 17-12-2016",
                "Piala AFF - 19:30 WIB|Thailand| VS |Indonesia|RCTI",
                "Liga Inggris - 22:00 WIB|Manchester City| VS |Arsenal|beIN Sports",
                "Minggu 18-12-2016",
                "Liga Spanyol - 02:45 WIB|Barcelona| VS |Espanyol|MNC TV",
                "Liga Italia - 21:30 WIB|Juventus| VS |AS Roma|RCTI");
        assertEquals(expected, rows());

        // Changing the file and reopening the section must leave the rows as they were; with no
        // download there is nothing to wait for, so a fixed 500 ms pause comes before the check.
        replace(SCHEDULE, "Thailand", "Vietnam");
        view(R.id.home_bt_menu_news).performClick();
        view(R.id.home_bt_menu_live).performClick();
        long settle = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settle);
        assertEquals(expected, rows());
    }

    @Test
    public void aFailedOrTimedOutDownloadToastsAndKeepsTheList() throws Exception {
        load();
        List<String> before = rows();
        // Without the file the request gets a 404 while a list is already shown.
        Files.delete(data.resolve(SCHEDULE));
        refreshAndWait();
        assertEquals("Koneksi Error", ShadowToast.getTextOfLatestToast());
        assertEquals(before, rows());

        // A listening socket that never accepts or answers: connections queue in its backlog of
        // ten, so the request connects but gets no reply and times out.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            // Pointing the proxy port at it sends the refresh to the silent socket, which closes
            // only after the refresh has ended.
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            refreshAndWait();
        }
        assertEquals("Koneksi Timeout", ShadowToast.getTextOfLatestToast());
        assertEquals(before, rows());
    }

    @Test
    public void pullToRefreshReplacesTheList() throws Exception {
        load();
        replace(SCHEDULE, "Thailand", "Vietnam");
        refreshAndWait();
        assertEquals(6, rows().size());
        // Row 1 is the first match, row 0 being the day header; the count stays six.
        assertEquals("Piala AFF - 19:30 WIB|Vietnam| VS |Indonesia|RCTI", rows().get(1));

        offline();
        pull(view(R.id.home_live_swipe_refresh));
        // Checked with no waiting, so offline the spinner must stop within the pull itself.
        assertFalse(((SwipeRefreshLayout) view(R.id.home_live_swipe_refresh)).isRefreshing());
        assertEquals(activity.getString(R.string.connection_no), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAMatchSharesIt() throws Exception {
        load();
        list().performItemClick(null, 1, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Jadwal Siaran Langsung\n", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Position 1 is the first match; its fields are reordered as competition, channel, teams,
        // then the header's day and date with the match time.
        assertEquals("Piala AFF, RCTI, Thailand VS Indonesia, Sabtu, 17-12-2016 19:30 WIB, "
                        + "Ikuti jadwal lainnya di app Jola: http://share.example/app",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theInfoIconOpensTheAboutDialogWhoseRatingOpensTheStoreListing() throws Exception {
        load();
        view(R.id.iv_home_live_header_info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_dialog_about_rating).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.valnotia.jola"), intent.getData());
    }

    @Test
    @Config(qualifiers = "in")
    public void daysReadInTheDevicesLanguage() throws Exception {
        load();
        // Under the Indonesian locale the day still reads Sabtu in both the header row and the
        // shared text.
        assertEquals("Sabtu 17-12-2016", rows().get(0));
        list().performItemClick(null, 1, 1);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Sabtu, 17-12-2016 19:30 WIB"));
    }
}
