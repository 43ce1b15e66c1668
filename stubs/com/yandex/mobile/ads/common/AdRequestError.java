// Stand-in for Yandex Mobile Ads' AdRequestError: why an ad request failed.
package com.yandex.mobile.ads.common;

public class AdRequestError {

    public final int code;
    public final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
