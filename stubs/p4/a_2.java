// Stand-in for AdMob's InterstitialAd (obfuscated p4.a_2): a load answers on the main thread
// (an empty ad unit id fails), a show reports shown then dismissed.
package p4;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class a_2 {

    public e4.k_2 callback;

    public static void load(Activity activity, final String adUnitId, e4.e_2 request, final b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new e4.l_2(1, "Invalid ad unit id."));
            } else {
                loadCallback.onAdLoaded(new a_2());
            }
        });
    }

    public void setFullScreenContentCallback(e4.k_2 callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.c();
                callback.a();
            }
        });
    }
}
