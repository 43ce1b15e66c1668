// Stand-in for Yandex Mobile Ads' BannerAdView: an empty banner view taking its ad size.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.view.View;

import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends View {

    public AdSize adSize;
    public String adUnitId;
    public AdRequest request;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    // No ad content is served, the view stays empty.
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
                resolveSize((int) (adSize.height * density), heightMeasureSpec));
    }
}
