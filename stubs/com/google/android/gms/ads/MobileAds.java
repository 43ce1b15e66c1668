// Stand-in for AdMob's MobileAds: initialize(context) initialises the SDK.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static boolean initialized = false;

    public static void initialize(Context context) {
        initialized = true;
    }
}
