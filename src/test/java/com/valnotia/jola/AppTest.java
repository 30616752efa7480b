/*
 * Base class for app tests under Robolectric. Before each test, serve copies every file under
 * stubs/data into a fresh temporary folder and starts a HostServer on that copy through
 * useAsProxy, so a test can edit or delete responses without touching the originals. After each
 * test the server stops and Glide is reset. start drives HomeActivity through its lifecycle, and
 * the other helpers find views, read tab titles, rewrite served text, go offline and imitate a
 * pull to refresh.
 */
package com.valnotia.jola;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import stubs.HostServer;

// Runs HomeActivity against the stand-in server, serving a copy of stubs/data that a test may change.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Root of the copied tree; a test resolves a served path under it, as in data.resolve(API +
     * path), before changing the file.
     */
    protected Path data;
    protected HostServer server;
    protected ActivityController<HomeActivity> controller;
    protected HomeActivity activity;

    @Before
    public void serve() throws Exception {
        data = folder.getRoot().toPath();
        Path stubData = Paths.get("stubs/data");
        try (Stream<Path> files = Files.walk(stubData)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (Files.isRegularFile(file)) {
                    Path copy = data.resolve(stubData.relativize(file).toString());
                    // Only regular files are copied, so each copy's parent folders are created
                    // here; walking the directories alone would create nothing.
                    Files.createDirectories(copy.getParent());
                    // The temporary folder is new for each test, so the copy never meets an
                    // existing file, which Files.copy would refuse.
                    Files.copy(file, copy);
                }
            }
        }
        server = new HostServer(data).useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
        // Each test is a new start of the app: Glide's singleton would outlive it in this JVM.
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
    }

    protected HomeActivity start() {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views exist once start returns.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return activity = controller.get();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        // The cast is unchecked, so a wrong type argument fails with a ClassCastException at the
        // caller's assignment, not here.
        return (T) activity.findViewById(id);
    }

    protected List<String> tabs(int tabLayoutId) {
        TabLayout tabLayout = view(tabLayoutId);
        List<String> titles = new ArrayList<>();
        // Each tab needs text: getTabAt and getText are used without a null check.
        for (int i = 0; i < tabLayout.getTabCount(); i++)
            titles.add(tabLayout.getTabAt(i).getText().toString());
        return titles;
    }

    /**
     * Replaces every occurrence of from in the served file, read and written as UTF-8; only
     * requests made after the call see the change.
     */
    protected void replace(String path, String from, String to) throws Exception {
        Path file = data.resolve(path);
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        Files.write(file, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    protected void offline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Connection.isNetworkConnected returns false for the activity.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    // What a person's pull does: the layout shows its spinner and tells its listener.
    protected static void pull(View swipe) throws Exception {
        // The listener is read from this private field by reflection, so renaming the field in the
        // support library makes this throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) swipe).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    protected static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The boolean result is dropped, so a wait that runs out does not fail by itself; the
        // assertions after it do.
        AppRun.waitFor(done);
    }
}
