package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import net.prirenia.fruitsvegetablesquiz.R;

/**
 * Counts as loaded as soon as load() creates the view, before any ad arrives.
 */
public class BannerAd extends BaseBanner {

    public e4.h_2 banner = null;

    public BannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    @Override
    public boolean isLoaded() {
        return (banner != null);
    }

    @Override
    public void load(final float width, final LinearLayout layout) {
        // Each call creates a new view and adds it to the layout. The width is truncated to int.
        banner = new e4.h_2(activity);
        banner.setAdSize(
                new e4.f_2((int)
                        width,
                        activity.getResources().getInteger(R.integer.banner_bottom_ads_height))
        );
        banner.setAdUnitId(adUnitId);
        layout.addView(banner);
        final e4.e_2.a_2 builder = new e4.e_2.a_2();
        final e4.e_2 adRequest = new e4.e_2(builder);
        banner.a(adRequest);
    }

    @Override
    public void hide() {
        if(isLoaded()) {
            banner.setVisibility(View.GONE);
            // After this, isLoaded() is false. The view stays in the layout, only hidden.
            banner = null;
        }
    }
}
