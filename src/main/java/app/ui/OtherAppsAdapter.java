/*
 * Binds a list of OtherAppData entries to cards showing each app's name and logo, reusing inflated
 * rows through a view holder kept in the row tag. Tapping a card plays a sound, logs an analytics
 * event carrying the app's package id, and opens that app's store page, falling back to the web
 * page when no market handler exists. Logos load with Glide from a remote folder keyed by the
 * entry's image file.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import common.AnalyticsParam;
import net.prirenia.fruitsvegetablesquiz.R;

public class OtherAppsAdapter extends ArrayAdapter<OtherAppData> implements View.OnClickListener {

    /**
     * Supplied by the caller; each card click logs its event through this instance.
     */
    public FirebaseAnalytics analytics;

    // Declares a static view holder class
    public static class OtherAppViewHolder {
        public ConstraintLayout cardLayout;
        public ImageView logoImage;
        public TextView nameText;
    }

    // Constructor
    public OtherAppsAdapter(ArrayList<OtherAppData> data, Context context, FirebaseAnalytics analytics) {
        /* Calls a constructor from the parent class for define a context data and class of custom UI */
        super(context, R.layout.listrow_details_our_app, data);

        this.analytics = analytics;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Gets the data set according to position
        OtherAppData app = getItem(position);


        // View Holder object
        OtherAppViewHolder viewHolder;

        // A null convertView means there is no row to recycle, so one is inflated and its child
        // views are cached in a holder. Recycled rows get that holder back from the tag, which
        // avoids repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new OtherAppViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.listrow_details_our_app, parent, false);
            viewHolder.cardLayout = (ConstraintLayout) convertView.findViewById(R.id.otherOurAppConstraintLayout);
            viewHolder.logoImage = (ImageView) convertView.findViewById(R.id.otherOurAppLogoImageView);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.otherOurAppNameTextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OtherAppViewHolder) convertView.getTag();
        }


        // Apply name
        viewHolder.nameText.setText(Html.fromHtml(app.name));
        // Set on click listener
        viewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
            // A new listener is set on every bind, so a recycled card always opens the app for its
            // current position.
            public void onClick(View v) {
                GameUtils.playSound(1, getContext());

                // Send event
                GameUtils.logEvent(analytics,
                        "open_" + "our_other_app_in_google_play",
                        new AnalyticsParam("id", app.packageId));

                Uri uri = Uri.parse("market://details?id=" + app.packageId);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY drops the store screen from the back stack once it is left, and
                // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                );
                try {
                    getContext().startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + app.packageId)));

                }
            }
        });


        // Apply logo
        try {
            // Any exception while setting up the load is caught, so a logo problem never stops the
            // row from being returned.
            RequestManager requestManager = Glide.with(getContext());
            String url = "https://developer-apps.example/ourapps/" + app.imageFile;
            // Load the logo from the url, with the Google Play icon as fallback
            RequestBuilder<Drawable> requestBuilder = requestManager.load(url);
            // On load failure the Google Play drawable is shown; into() also replaces any earlier
            // request on the recycled ImageView.
            requestBuilder.error(R.drawable.ic_google_play).into(viewHolder.logoImage);
        } catch (Exception e) {
        }


        // Return the completed view
        return convertView;
    }

    /**
     * Clicks are handled by the per-card listeners set in getView, so this method does nothing.
     */
    @Override
    public void onClick(View v) {

    }

}
