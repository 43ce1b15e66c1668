/*
 * Creates an AdView banner sized to the given width and a height taken from a resource, adds it to
 * the given layout and requests an ad. hide() takes it off screen and drops the reference.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.prirenia.fruitsvegetablesquiz.R;

public class BannerAd extends BaseBanner {

    public AdView banner = null;

    public BannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    @Override
    public boolean isLoaded() {
        // True as soon as load() has created the view, before any ad has actually arrived.
        return (banner != null);
    }

    @Override
    public void load(final float width, final LinearLayout layout) {
        banner = new AdView(activity);
        banner.setAdSize(
                new AdSize((int)
                        width,
                        activity.getResources().getInteger(R.integer.banner_bottom_ads_height))
        );
        banner.setAdUnitId(adUnitId);
        layout.addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void hide() {
        if(isLoaded()) {
            banner.setVisibility(View.GONE);
            banner = null;
        }
    }
}
