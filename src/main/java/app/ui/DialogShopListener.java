/*
 * Shop dialog click handler: plays sound 1, logs an "open_shop" event tagged with the dialog
 * activity's class, and starts ShopActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import common.AnalyticsParam;
import net.prirenia.fruitsvegetablesquiz.ShopActivity;

public class DialogShopListener implements View.OnClickListener {
    public final ShopDialog dialog;

    public DialogShopListener(ShopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        GameUtils.playSound(1, dialog.activity.getApplicationContext());
        GameUtils.logEvent(dialog.analytics, "open_shop", new AnalyticsParam("from_activity", dialog.activity.getClass().toString()));

        Intent intent = new Intent(dialog.activity, ShopActivity.class);
        dialog.activity.startActivity(intent);
        // Dismissed after startActivity, so the dialog closes as the shop screen opens.
        dialog.alertDialog.dismiss();
    }

}
