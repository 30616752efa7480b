package com.valnotia.jola;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.TimeZone;

import stubs.HostServer;

// The README's start: HomeActivity under Robolectric against the stand-in server. Arguments:
// SECTION (news, live or data; news when left out) and DATA (the server's folder, stubs/data when
// left out). Clicks SECTION's menu button, waits for it to load, prints what the screen shows and
// writes target/start-SECTION.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The device stands in Indonesia, as the app's WIB times say.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
        System.setProperty("start.section", args.length > 0 ? args[0] : "news");
        System.setProperty("start.data", args.length > 1 ? args[1] : "stubs/data");
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        String section = System.getProperty("start.section", "news");
        HostServer server = new HostServer(Paths.get(System.getProperty("start.data", "stubs/data"))).useAsProxy();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int button = section.equals("live") ? R.id.home_bt_menu_live
                : section.equals("data") ? R.id.home_bt_menu_data : R.id.home_bt_menu_news;
        int loading = section.equals("live") ? R.id.home_loading_live
                : section.equals("data") ? R.id.home_loading_data : R.id.home_loading_news;
        activity.findViewById(button).performClick();
        AppRun.waitFor(() -> activity.findViewById(loading).getVisibility() == View.GONE);
        long settle = System.currentTimeMillis() + 500;
        AppRun.waitFor(() -> System.currentTimeMillis() > settle);

        View screen = activity.getWindow().getDecorView();
        AppRun.texts(screen).forEach(System.out::println);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-" + section + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}
