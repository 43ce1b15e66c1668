// Stand-in for AdMob's RewardedAd (obfuscated w4.c_2): a load answers on the main thread
// (an empty ad unit id fails), a show reports shown, the reward, then dismissed.
package w4;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class c_2 {

    public e4.k_2 callback;

    public static void load(Activity activity, final String adUnitId, e4.e_2 request, final d_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new e4.l_2(1, "Invalid ad unit id."));
            } else {
                loadCallback.onAdLoaded(new c_2());
            }
        });
    }

    public void setFullScreenContentCallback(e4.k_2 callback) {
        this.callback = callback;
    }

    public void show(Activity activity, final e4.q_2 rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.c();
            }
            rewardListener.onUserEarnedReward(new b_2());
            if (callback != null) {
                callback.a();
            }
        });
    }
}
