/*
 * Main menu click handler that plays sound 1, logs an "open_shop" event whose "from_activity"
 * parameter is the menu activity's class string, and starts ShopActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import common.AnalyticsParam;
import net.prirenia.fruitsvegetablesquiz.MainMenuActivity;
import net.prirenia.fruitsvegetablesquiz.ShopActivity;

public class ShopOpenListener implements View.OnClickListener  {
    public final MainMenuActivity activity;

    public ShopOpenListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GameUtils.playSound(1, activity.getApplicationContext());
        // The same event name is logged by DialogShopListener, so this parameter is what separates
        // menu opens from dialog opens.
        GameUtils.logEvent(this.activity.analytics, "open_shop", new AnalyticsParam("from_activity", activity.getClass().toString()));

        Intent intent = new Intent(activity, ShopActivity.class);
        activity.startActivity(intent);
    }
}
