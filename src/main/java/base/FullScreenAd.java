package base;

import android.app.Activity;

/**
 * A full-screen ad of one network. The manager that owns it sets itself as manager and gets the
 * ad's events through the network's callbacks.
 */
public abstract class FullScreenAd {

    public Activity activity;
    public String adUnitId;
    public Object manager = null;
    // 1 interstitial, 2 rewarded
    public int type;

    public FullScreenAd(Activity activity, String adUnitId, int type) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.type = type;
    }

    public abstract boolean isLoaded();

    // Does nothing when no ad is loaded.
    public abstract void show();

    public abstract void load();
}
