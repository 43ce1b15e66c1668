package app.ui;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import app.ads.BaseBanner;

/**
 * Keeps the banner at the bottom of a screen: loaded once at the screen's width, hidden (with its
 * layout) while ads are disabled.
 */
public class BannerAdsManager {

    public Activity activity;
    public BillingManager coinsManager;
    public LinearLayout layout;
    public BaseBanner banner;

    public BannerAdsManager(Activity activity, BillingManager coinsManager, LinearLayout layout, BaseBanner banner) {
        this.activity = activity;
        this.coinsManager = coinsManager;
        this.layout = layout;
        this.banner = banner;
    }

    public void resume() {
        if (coinsManager.isAdsDisabled()) {
            banner.hide();
            layout.setVisibility(View.GONE);
        } else if (!banner.isLoaded()) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            banner.load(metrics.widthPixels / metrics.density, layout);
        }
    }
}
