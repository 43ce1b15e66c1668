package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * A banner of one network, placed into a layout at a width in dp.
 */
public abstract class BaseBanner {

    public Activity activity;
    public String adUnitId;

    public BaseBanner(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public abstract boolean isLoaded();

    public abstract void load(float width, LinearLayout layout);

    public abstract void hide();
}
