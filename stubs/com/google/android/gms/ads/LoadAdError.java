// Stand-in for AdMob's LoadAdError: why an ad request failed.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
