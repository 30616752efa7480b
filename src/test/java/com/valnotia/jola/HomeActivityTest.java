/*
 * Checks the screen HomeActivity opens on: only the news layout is visible, the live and data
 * layouts are gone, and the news menu button carries a different tint from the live button.
 */
package com.valnotia.jola;

import static org.junit.Assert.assertEquals;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;

public class HomeActivityTest extends AppTest {

    @Test
    public void startsOnTheNewsSection() {
        start();
        assertEquals(View.VISIBLE, view(R.id.home_lay_news).getVisibility());
        assertEquals(View.GONE, view(R.id.home_lay_live).getVisibility());
        assertEquals(View.GONE, view(R.id.home_lay_data).getVisibility());
        // Opaque white marks the selected section's button, and the live button, not selected,
        // gets opaque black, both with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP),
                ((ImageButton) view(R.id.home_bt_menu_news)).getColorFilter());
        assertEquals(new PorterDuffColorFilter(0xFF000000, PorterDuff.Mode.SRC_ATOP),
                ((ImageButton) view(R.id.home_bt_menu_live)).getColorFilter());
    }
}
