package com.valnotia.jola;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

// Shared by the tests and the start: waiting on the main looper and reading the screen.
public class AppRun {

    // Runs the main looper, where AsyncTask and Retrofit callbacks land, until done or 20 s.
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return done.getAsBoolean();
    }

    // Each row of the list's adapter as its texts joined by "|".
    public static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            rows.add(String.join("|", texts(adapter.getView(i, null, list))));
        return rows;
    }

    // The texts of the views shown under view, in layout order.
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // A pager shows only its current page; the others wait beside it, off screen.
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX())
                    texts.addAll(texts(child));
            }
        }
        return texts;
    }
}
