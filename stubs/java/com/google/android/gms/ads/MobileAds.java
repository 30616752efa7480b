// Stand-in for the ad SDK's entry point (not served here): initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
