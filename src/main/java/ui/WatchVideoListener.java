/*
 * Plays sound 1 and asks the coin manager's RewardedAdsManager for a video at REWARD_COINS; with
 * none loaded, that manager toasts and starts a load.
 */
package ui;

import android.view.View;

import app.ui.GameUtils;
import net.prirenia.fruitsvegetablesquiz.GuessImageByLetterActivity;

/**
 * "Watch video for coins" on the correct-answer panel.
 */
public class WatchVideoListener implements View.OnClickListener {

    public final GuessImageByLetterActivity activity;

    public WatchVideoListener(GuessImageByLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GameUtils.playSound(1, activity);
        activity.coinsManager.rewardedAds.showVideo();
    }
}
