// Stand-in for Yandex Mobile Ads' ImpressionData (never reported by the stand-ins).
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
