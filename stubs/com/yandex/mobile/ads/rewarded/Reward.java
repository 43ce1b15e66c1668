// Stand-in for Yandex Mobile Ads' Reward: the ad unit's reward, unused by the app.
package com.yandex.mobile.ads.rewarded;

public class Reward {
}
