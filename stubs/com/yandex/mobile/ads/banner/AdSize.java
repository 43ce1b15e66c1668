// Stand-in for Yandex Mobile Ads' banner AdSize: width and height in dp.
package com.yandex.mobile.ads.banner;

public class AdSize {

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize flexibleSize(int width, int height) {
        return new AdSize(width, height);
    }
}
