/*
 * Adds a Yandex banner view to a given layout and tracks whether one has been created, not whether
 * an ad has arrived. hide() makes the view gone and drops the reference, so the next load() builds
 * a new one.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import app.ads.BaseBanner;
import net.prirenia.fruitsvegetablesquiz.R;

/**
 * Yandex banner. Like BannerAd, it counts as loaded once load() has created the view.
 */
public class YandexBanner extends BaseBanner {

    public BannerAdView banner = null;

    public YandexBanner(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    @Override
    public boolean isLoaded() {
        return (banner != null);
    }

    @Override
    public void load(float width, LinearLayout layout) {
        banner = new BannerAdView(activity);
        banner.setAdUnitId(adUnitId);
        // The width arrives in dp and is cut to an int, and the height comes from an integer
        // resource. For example, 1080 px at density 2.625 gives 411.4, which becomes 411.
        banner.setAdSize(AdSize.flexibleSize((int) width,
                activity.getResources().getInteger(R.integer.banner_bottom_ads_height)));
        layout.addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void hide() {
        if (isLoaded()) {
            banner.setVisibility(View.GONE);
            // Clearing the field makes isLoaded() false again. The old view is only made gone here
            // and is not removed from the layout.
            banner = null;
        }
    }
}
