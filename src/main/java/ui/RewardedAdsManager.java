package ui;

import android.app.Activity;
import android.widget.Toast;

import app.ui.BillingManager;
import base.FullScreenAd;
import net.prirenia.fruitsvegetablesquiz.R;

/**
 * Rewarded video for coins. The ad's callbacks report the reward and dismissal here.
 */
public class RewardedAdsManager {

    public static final int REWARD_COINS = 50;

    public Activity activity;
    public BillingManager coinsManager;
    public FullScreenAd ad;
    // Set when the player asked for a video before one was loaded; cleared when one is shown.
    public boolean waitingForAd = false;
    // What the next video pays: REWARD_COINS, or the multiplied bonus that a message dialog offered
    public int rewardCoins = REWARD_COINS;

    public RewardedAdsManager(Activity activity, BillingManager coinsManager, FullScreenAd ad) {
        this.activity = activity;
        this.coinsManager = coinsManager;
        this.ad = ad;
        ad.manager = this;
        ad.load();
    }

    public void showVideo() {
        showVideo(REWARD_COINS);
    }

    public void showVideo(int rewardCoins) {
        this.rewardCoins = rewardCoins;
        if (ad.isLoaded()) {
            ad.show();
        } else {
            waitingForAd = true;
            Toast.makeText(activity, R.string.video_is_not_loaded_yet, Toast.LENGTH_SHORT).show();
            ad.load();
        }
    }

    public void onRewardEarned() {
        coinsManager.addCoins(rewardCoins);
        coinsManager.dialogs.show(activity, activity.getString(R.string.thanks),
                activity.getString(R.string.you_got_additional_coins, rewardCoins),
                activity.getResources().getDrawable(R.drawable.ic_coins), 0, null, false, 4);
    }

    public void onAdDismissed() {
        ad.load();
    }
}
