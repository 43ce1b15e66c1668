// Stand-in for AdMob's MobileAds (obfuscated e4.n_2): a(context) initialises the SDK.
package e4;

import android.content.Context;

public class n_2 {

    public static boolean initialized = false;

    public static void a(Context context) {
        initialized = true;
    }
}
