/*
 * Tests the news section of HomeActivity: load() starts the activity and waits until the first
 * feed's list holds rows, and the tests then check the tabs built from the feeds, what tapping a
 * row opens, Custom Tabs service bindings, pull-to-refresh and a load that finishes before the
 * screen is shown. page() reaches a tab's list through the fragment the pager's FragmentAdapter
 * holds for that position.
 */
package com.valnotia.jola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Binder;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.valnotia.fragment.FragmentAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Arrays;

public class NewsTest extends AppTest {

    private ViewPager pager() {
        return view(R.id.home_news_viewpager);
    }

    private ListView page(int position) {
        View page = ((FragmentAdapter) pager().getAdapter()).getItem(position).getView();
        return page.findViewById(R.id.lv_news);
    }

    private void load() throws Exception {
        start();
        // More than one child is needed because child 0 of each list is a spacer, so a count above
        // one means rows have arrived.
        waitFor(() -> pager().getAdapter() != null && page(0) != null && page(0).getChildCount() > 1);
    }

    @Test
    public void feedsLoadAsTabsInTheCodesOrder() throws Exception {
        load();
        // Tabs follow a fixed feed order, not the order downloads finish in; page 0 shows title
        // then date for each of its two items.
        assertEquals(Arrays.asList("GOAL", "OKEZONE", "ANTARANEWS", "INILAH", "SINDONEWS"), tabs(R.id.home_news_tabs));
        assertEquals(Arrays.asList("Chelsea Kokoh di Puncak Klasemen", "Sabtu, 17-12-2016 08:30:00",
                "Barcelona Tetap Percaya pada Luis Enrique", "Jumat, 16-12-2016 18:45:00"), AppRun.texts(page(0)));
    }

    @Test
    public void aFeedThatCantBeHadGetsNoTab() throws Exception {
        // Without the OKEZONE file that feed gets a 404 and its tab is dropped, the other tabs
        // keeping their order.
        Files.delete(data.resolve("sindikasi.okezone.com/index.php/rss/14/RSS2.0"));
        load();
        assertEquals(Arrays.asList("GOAL", "ANTARANEWS", "INILAH", "SINDONEWS"), tabs(R.id.home_news_tabs));
    }

    @Test
    public void tappingARowOpensItsLinkInACustomTab() throws Exception {
        load();
        // Child 1 is the first item, child 0 being the spacer.
        page(0).getChildAt(1).findViewById(R.id.lay_item).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://goal.example/id/berita/1"), intent.getData());
    }

    @Test
    public void aCustomTabServiceIsBoundPerItemAndUnboundOnDestroy() throws Exception {
        // The device's browser, with a Custom Tabs service.
        Application application = RuntimeEnvironment.getApplication();
        // Registers a browser for http links and its Custom Tabs service, and gives that service a
        // Binder so bindService connects.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        ResolveInfo tabs = new ResolveInfo();
        tabs.serviceInfo = new ServiceInfo();
        tabs.serviceInfo.packageName = "com.example.browser";
        tabs.serviceInfo.name = "Tabs";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.example.browser"), tabs);
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName("com.example.browser", "Tabs"), new Binder());

        load();
        // Bound and unbound counts must both be ten, so destroying the activity releases every
        // connection the loaded feeds made.
        assertEquals(10, shadowOf(application).getBoundServiceConnections().size());
        controller.pause().stop().destroy();
        assertEquals(10, shadowOf(application).getUnboundServiceConnections().size());
    }

    @Test
    public void pullToRefreshShowsTheNewContentOnTheSameTab() throws Exception {
        load();
        pager().setCurrentItem(1);
        // The refresh builds a new adapter, so waiting for one other than before tells that the
        // reload has happened.
        PagerAdapter before = pager().getAdapter();
        replace("sindikasi.okezone.com/index.php/rss/14/RSS2.0", "Persija Siapkan", "Persib Siapkan");
        // The list's parent is the SwipeRefreshLayout that takes the pull.
        pull((View) page(1).getParent());
        waitFor(() -> pager().getAdapter() != before && page(1) != null && page(1).getChildCount() > 1);
        // The pager must stay on tab 1 after its adapter is swapped.
        assertEquals(1, pager().getCurrentItem());
        assertEquals("Persib Siapkan Skuad Muda untuk Musim Depan", AppRun.texts(page(1)).get(0));
    }

    @Test
    public void pullToRefreshOfflineStopsTheSpinner() throws Exception {
        load();
        offline();
        View swipe = (View) page(0).getParent();
        pull(swipe);
        // Checked with no waiting: offline, the spinner has to stop within the pull itself.
        assertFalse(((SwipeRefreshLayout) swipe).isRefreshing());
        assertEquals(activity.getString(R.string.connection_no), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "in")
    public void datesReadInTheDevicesLanguage() throws Exception {
        load();
        assertEquals("Sabtu, 17-12-2016 08:30:00", AppRun.texts(page(0)).get(1));
    }

    @Test
    public void theSpacerAboveTheListStandsAtItsTop() throws Exception {
        load();
        // The spacer at child 0 must sit at the list's top, not be scrolled past.
        assertEquals(0, page(0).getChildAt(0).getTop());
    }

    @Test
    public void aFirstLoadThatEndsBeforeTheScreenIsShownShowsOnceItIs() throws Exception {
        // Only create() runs, so the feeds can finish loading while the activity is neither
        // started nor resumed; all five tabs must still appear once start() and resume() run.
        controller = Robolectric.buildActivity(HomeActivity.class).create();
        activity = controller.get();
        waitFor(() -> view(R.id.home_loading_news).getVisibility() == View.GONE);
        controller.start().resume();
        assertEquals(5, tabs(R.id.home_news_tabs).size());
    }
}
