// Stand-in for AdMob's AdView: an empty banner view taking its ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdSize adSize;
    public String adUnitId;
    public AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // No ad content is served, the view stays empty.
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.getWidth() * density), widthMeasureSpec),
                resolveSize((int) (adSize.getHeight() * density), heightMeasureSpec));
    }
}
